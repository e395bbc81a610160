/*
 * Gson-mapped reply whose "data" array becomes a list of LuckyNum entries, each holding one
 * integer read from "lucky_num"; fetchShareReward fills it for SharePresenter.
 */
package main.opalyer.business.share.dialog.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class LuckyNumResponse extends DataBase {
    /**
     * A reply without "data" leaves this list null, so callers must check it before iterating.
     */
    @SerializedName(value = "data")
    private List<LuckyNum> luckyNums;

    public List<LuckyNum> getLuckyNums() {
        return luckyNums;
    }

    public static class LuckyNum extends DataBase {
        @SerializedName(value = "lucky_num")
        private int luckyNum;

        public int getLuckyNum() {
            return luckyNum;
        }
    }
}
