/*
 * Gson-mapped record for one game entry in a games list response; each field is filled from the
 * JSON key named in its SerializedName annotation. The check and displayAll overrides add nothing
 * of their own and only call through to DataBase.
 */
package main.opalyer.homepager.mygame.othersgame.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class MyGameData extends DataBase {

    @SerializedName("gindex")
    public int gindex;
    @SerializedName("flower")
    public int flower;
    @SerializedName("update_time")
    public int updateTime;
    @SerializedName("price")
    public int price;
    @SerializedName("description")
    public String description;
    @SerializedName("word_num")
    public int wordNum;
    /**
     * size is the only long field here; every other numeric key, update_time included, is read as
     * an int.
     */
    @SerializedName("size")
    public long size;
    @SerializedName("version")
    public int version;
    @SerializedName("guid")
    public String guid;
    @SerializedName("title")
    public String title;
    @SerializedName("flower_unlock")
    public int flowerUnlock;
    @SerializedName("name")
    public String name;
    @SerializedName("complete_flag")
    public int completeFlag;
    @SerializedName("flower_unlock_num")
    public int flowerUnlockNum;
    @SerializedName("author_name")
    public String authorName;
    @SerializedName("entergame")
    public int enterGame;

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
