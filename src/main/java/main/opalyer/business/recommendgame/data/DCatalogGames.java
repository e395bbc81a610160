/*
 * Gson model for the catalog games response. The top object holds a "list" object, which holds
 * "fine", an array of game entries. Each entry carries an index, a name, a thumbnail URL and three
 * integer counts that the adapter shows as labels. NetCatalogModel calls check on the top-level
 * object after parsing. Every check and displayAll override here only delegates to DataBase.
 */
package main.opalyer.business.recommendgame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class DCatalogGames extends DataBase {

    /**
     * Null when the response has no "list" key; the presenter then shows a network error instead
     * of games.
     */
    @SerializedName("list")
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    public static class ListBean extends DataBase {
        @SerializedName("fine")
        private List<FineBean> fine;

        public List<FineBean> getFine() {
            return fine;
        }

        public void setFine(List<FineBean> fine) {
            this.fine = fine;
        }

        @Override
        public void check() {
            super.check();
        }

        @Override
        protected void displayAll() {
            super.displayAll();
        }

        public static class FineBean extends DataBase {

            /**
             * Passed back with the name through onGameClick when the row is tapped.
             */
            @SerializedName("gindex")
            private String gindex;
            @SerializedName("gname")
            private String gname;
            /**
             * Loaded into the row's icon by the adapter.
             */
            @SerializedName("real_thumb")
            private String realThumb;
            /**
             * The three counts are primitive ints, so a missing key leaves them at 0 and the label
             * shows the formatted zero.
             */
            @SerializedName("fv_times")
            private int fvTimes;
            @SerializedName("word_sum")
            private int wordSum;
            @SerializedName("play_times")
            private int playTimes;
            @SerializedName("org_encode_sub_array_key")
            private String orgEncodeSubArrayKey;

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

            public String getRealThumb() {
                return realThumb;
            }

            public void setRealThumb(String realThumb) {
                this.realThumb = realThumb;
            }

            public int getFvTimes() {
                return fvTimes;
            }

            public void setFvTimes(int fvTimes) {
                this.fvTimes = fvTimes;
            }

            public int getWordSum() {
                return wordSum;
            }

            public void setWordSum(int wordSum) {
                this.wordSum = wordSum;
            }

            public int getPlayTimes() {
                return playTimes;
            }

            public void setPlayTimes(int playTimes) {
                this.playTimes = playTimes;
            }

            public String getOrgEncodeSubArrayKey() {
                return orgEncodeSubArrayKey;
            }

            public void setOrgEncodeSubArrayKey(String orgEncodeSubArrayKey) {
                this.orgEncodeSubArrayKey = orgEncodeSubArrayKey;
            }

            @Override
            public void check() {
                super.check();
            }

            @Override
            protected void displayAll() {
                super.displayAll();
            }
        }
    }
}
