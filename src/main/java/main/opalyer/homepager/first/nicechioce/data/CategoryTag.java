/*
 * Holds one category tag parsed from the JSON keys tid, tname, ticon and url. The private fields
 * can be read only through getters, and each stays null when its key is missing.
 */
package main.opalyer.homepager.first.nicechioce.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 一级精品的分类标签json体
 */
public class CategoryTag extends DataBase{

    /**
     * tname : 恋爱
     * tid : 272
     */

    @SerializedName("tid")
    private String tagId;
    @SerializedName("tname")
    private String tagName;
    @SerializedName("ticon")
    private String tagIcon;
    /**
     * The url key maps to the tag's link and is kept as a raw string.
     */
    @SerializedName("url")
    private String tagUrl;

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagIcon() {
        return tagIcon;
    }

    public String getTagUrl() {
        return tagUrl;
    }
}
