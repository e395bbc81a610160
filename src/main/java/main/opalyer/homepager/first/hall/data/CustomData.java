/*
 * One channel entry, Serializable for Java serialization; with no annotations, Gson matches JSON
 * keys to these field names exactly as written.
 */
package main.opalyer.homepager.first.hall.data;

import java.io.Serializable;

import main.opalyer.Data.DataBase;

/**
 * @attention 频道首页相关Data
 */

public class CustomData extends DataBase implements Serializable {

    public String ticon_url ;

    public String main_custom_set;

    public String tsort;

    public String ttheme = "FFAC28";

    public String tid ;

    public String tname;

    public boolean isFirst = false;
    public boolean isBottom = false;

}
