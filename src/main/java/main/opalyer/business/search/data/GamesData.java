/*
 * Describes one game in a search result, with each field filled by Gson from the JSON key named in
 * its annotation. Most values are plain ints, so Gson can parse them only if the JSON numbers are
 * whole and fit in a Java int. Fields absent from the JSON keep Java defaults: null for strings
 * and 0 for numbers. The check and displayAll overrides defer to DataBase.
 */
package main.opalyer.business.search.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 搜索结果的游戏信息
 */

public class GamesData extends DataBase
{
    @SerializedName("guid")
    public String guid;

    /**
     * An int here, whereas ThinkSearch's own GamesData reads the same key name as a String.
     */
    @SerializedName("gindex")
    public int gindex;

    /**
     * The only long field, so large values are accepted here that the int fields would reject.
     */
    @SerializedName("size")
    public long size;

    @SerializedName("flower")
    public int flower;

    @SerializedName("flower_unlock")
    public int flowerUnlock;

    @SerializedName("flower_unlock_num")
    public int flowerUnlockNum;

    @SerializedName("name")
    public String name;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("price")
    public int price;

    @SerializedName("version")
    public int version;

    @SerializedName("entergame")
    public int entergame;

    /**
     * Read as an int, so the JSON value must be a whole number within int range.
     */
    @SerializedName("update_time")
    public int updateTime;

    @SerializedName("word_num")
    public int wordNum;

    @SerializedName("author_name")
    public String authorName;

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @Override
    public void check() {
        super.check();
    }
}
