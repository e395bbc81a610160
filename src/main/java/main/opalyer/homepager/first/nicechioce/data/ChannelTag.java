/*
 * Describes one channel tag from JSON: list id and name, link, template id and type, and a color,
 * each defaulting to an empty string.
 */
package main.opalyer.homepager.first.nicechioce.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 频道的tag
 */

public class ChannelTag extends DataBase {
//tag顶部标签


    @SerializedName("l_tid")
    public String listTid ="";

    @SerializedName("l_tname")
    public String listName="";

    @SerializedName("tag_url")
    public String tagUrl="";

    @SerializedName("tpl_id")
    public String tplId="";

    @SerializedName("tpl_type")
    public String tplType="";

    /**
     * The color is kept as the raw string from the server and is not parsed here.
     */
    @SerializedName("color")
    public String color="";
}
