/*
 * Holds one game entry as read by Gson from a JSON record, with each field mapped to a snake_case
 * key through SerializedName. Apart from getters and setters, it overrides check and displayAll
 * only to defer to DataBase. Some values arrive as int (play_times, flower, release_word_sum,
 * classic_flag) and others as strings (fv_times, check_level, level_id, show_sort).
 */
package main.opalyer.business.classicalgame.fragment.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class GamesBean extends DataBase {

    /**
     * The adapter passes this string, together with gname, to onGameClick.
     */
    @SerializedName("gindex")
    private String gindex;
    @SerializedName("gname")
    private String gname;
    @SerializedName("author_uid")
    private String authorUid;
    @SerializedName("author_uname")
    private String authorUname;
    /**
     * There is no initializer, so an int field whose key is absent from the JSON stays 0.
     */
    @SerializedName("play_times")
    private int playTimes;
    @SerializedName("fv_times")
    private String fvTimes;
    /**
     * The adapter shows this through ResourceHelper.formatCount next to the flower icon.
     */
    @SerializedName("flower")
    private int flower;
    /**
     * The adapter hands this to ImageLoad as the image source and skips loading when it is null.
     */
    @SerializedName("real_thumb")
    private String realThumb;
    /**
     * The adapter shows this through formatCount next to the word icon.
     */
    @SerializedName("release_word_sum")
    private int releaseWordSum;
    @SerializedName("check_level")
    private String checkLevel;
    @SerializedName("classic_flag")
    private int classicFlag;
    @SerializedName("uname")
    private String uname;
    @SerializedName("level_id")
    private String levelId;
    @SerializedName("show_sort")
    private String showSort;

    /**
     * Adds nothing to the DataBase behaviour and simply delegates.
     */
    @Override
    public void check() {
        super.check();
    }

    /**
     * Likewise delegates unchanged to DataBase.
     */
    @Override
    protected void displayAll() {
        super.displayAll();
    }

    public String getGindex() {
        return gindex;
    }

    public void setGindex(String gindex) {
        this.gindex = gindex;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(String authorUid) {
        this.authorUid = authorUid;
    }

    public String getAuthorUname() {
        return authorUname;
    }

    public void setAuthorUname(String authorUname) {
        this.authorUname = authorUname;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public String getFvTimes() {
        return fvTimes;
    }

    public void setFvTimes(String fvTimes) {
        this.fvTimes = fvTimes;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public String getRealThumb() {
        return realThumb;
    }

    public void setRealThumb(String realThumb) {
        this.realThumb = realThumb;
    }

    public int getReleaseWordSum() {
        return releaseWordSum;
    }

    public void setReleaseWordSum(int releaseWordSum) {
        this.releaseWordSum = releaseWordSum;
    }

    public String getCheckLevel() {
        return checkLevel;
    }

    public void setCheckLevel(String checkLevel) {
        this.checkLevel = checkLevel;
    }

    public int getClassicFlag() {
        return classicFlag;
    }

    public void setClassicFlag(int classicFlag) {
        this.classicFlag = classicFlag;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getShowSort() {
        return showSort;
    }

    public void setShowSort(String showSort) {
        this.showSort = showSort;
    }
}
