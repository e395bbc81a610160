/*
 * Holds the editor template's list id, list name, template id and template type from JSON, each
 * starting as an empty string.
 */
package main.opalyer.homepager.first.nicechioce.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 编辑器模板
 */

public class EditorTemplate extends DataBase{


    @SerializedName("l_tid")
    public String listTid ="";

    @SerializedName("l_tname")
    public String listName="";

    @SerializedName("tpl_id")
    public String tplId="";

    @SerializedName("tpl_type")
    public String tplType="";









}
