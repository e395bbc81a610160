/*
 * Maps a card summary response: all_count is the total, and list is an object rather than an
 * array, holding five CardList groups under fixed keys. Each getter returns the group for one key,
 * or null when Gson found no such key.
 */
package main.opalyer.business.friendly.usercard.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class CardSummary extends DataBase {

    @SerializedName("all_count")
    private int allCount;

    @SerializedName("list")
    private CardGroups groups;

    public CardGroups getGroups() {
        return groups;
    }

    public int getAllCount() {
        return allCount;
    }

    /**
     * Each field's JSON key is given by its SerializedName, and the Java names follow those keys
     * as they stand.
     */
    public static class CardGroups extends DataBase {

        @SerializedName("chengka")
        private CardList chengKa;

        @SerializedName("hongka")
        private CardList hongKa;

        @SerializedName("jinka")
        private CardList jinKa;

        @SerializedName("yiaizhimingka")
        private CardList yiAiZhiMingKa;

        @SerializedName("yinka")
        private CardList yinKa;

        public CardList getChengKa() {
            return chengKa;
        }

        public CardList getHongKa() {
            return hongKa;
        }

        public CardList getJinKa() {
            return jinKa;
        }

        public CardList getYiAiZhiMingKa() {
            return yiAiZhiMingKa;
        }

        public CardList getYinKa() {
            return yinKa;
        }
    }
}
