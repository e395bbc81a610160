/*
 * Holds four counters read by Gson from the notice_count, max_level, at_count and count JSON keys,
 * with a getter and setter for each. The check and displayAll overrides only call the DataBase
 * versions and add no checks or output of their own. No relation between the counts is computed
 * here, so count is not derived from the other values.
 */
package main.opalyer.homepager.self.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class DNewInfo extends DataBase {

    @SerializedName("notice_count")
    private int noticeCount;
    @SerializedName("max_level")
    private int maxLevel;
    @SerializedName("at_count")
    private int atCount;
    @SerializedName("count")
    private int count;

    @Override
    public void check() {
        super.check();

    }

    @Override
    protected void displayAll() {
        super.displayAll();

    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getAtCount() {
        return atCount;
    }

    public void setAtCount(int atCount) {
        this.atCount = atCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }
}
