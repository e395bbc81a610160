/*
 * Gson data model for a ranked list of games: the top-level object holds a list under the "games"
 * key, each entry is a GamesBean, and each entry nests an AuthorInfoBean under "author_info".
 * Values arrive through the @SerializedName keys when JSON is mapped onto these classes. Most
 * numbers are kept as strings and returned unchanged, with no parsing or formatting here. Every
 * class extends DataBase and overrides check and displayAll only to call the inherited versions.
 */
package main.opalyer.homepager.first.rank.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The whole list lives in games, and a response without a "games" key leaves it null, so callers
 * must null-check getGames() before iterating.
 */
public class DFirstRankData extends DataBase {
    /**
     * games : [{"gindex":"7188","gname":"幸福的格蕾","guid":"27709",
     * "author_info":{"author_level":"0","vip_level":"0"},
     * "classic_flag":"false",
     * "release_word_sum":"344206","best_ranking":"1","last_ranking":"6","list_week":"1",
     * "flower":1341848,"rank_fmtvalue":"45.6万","complete_flag":"1","org_encode_sub_array_key":"e9154e6c4e4fd95",
     * "if_fine":true,"if_complate":false,"update_ymd":"20180118","author_uid":"","rank_flower":"45.6万"}]
     */
    @SerializedName("games")
    private List<GamesBean> games;

    /**
     * The no-arg constructor leaves games null until deserialization or setGames fills it.
     */
    public DFirstRankData() {
    }


    /**
     * Adds no validation of its own, so the result is whatever the inherited check does; the
     * nested classes follow the same pattern.
     */
    @Override
    public void check() {
        super.check();

    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    public List<GamesBean> getGames() {
        return games;
    }

    /**
     * Stores the given list reference as is, so later changes to that list are seen through
     * getGames().
     */
    public void setGames(List<GamesBean> games) {
        this.games = games;
    }

    /**
     * One ranked game entry. Nothing is computed from its fields, so getters return exactly what
     * the JSON held, including display strings such as "45.6万" for rank_flower.
     */
    public static class GamesBean extends DataBase {
        /**
         * gindex : 7188
         * gname : 幸福的格蕾
         * guid : 27709
         * author_info : {"author_level":"0","vip_level":"0"}
         * classic_flag : false
         * release_word_sum : 344206
         * best_ranking : 1
         * last_ranking : 6
         * list_week : 1
         * flower : 1341848
         * rank_fmtvalue : 45.6万
         * complete_flag : 1
         * org_encode_sub_array_key : e9154e6c4e4fd95
         * if_fine : true
         * if_complate : false
         * update_ymd : 20180118
         * author_uid :
         * rank_flower : 45.6万
         */

        @SerializedName("gindex")
        private String gindex;
        @SerializedName("gname")
        private String gname;
        @SerializedName("guid")
        private String guid;
        @SerializedName("author_info")
        private AuthorInfoBean authorInfo;
        @SerializedName("classic_flag")
        private String classicFlag;
        /**
         * real_thumb, uname, is_editor_love, create_time and passed_time do not appear in the
         * example above; a field stays null whenever its key is missing from the response.
         */
        @SerializedName("real_thumb")
        private String realThumb;
        @SerializedName("release_word_sum")
        private String releaseWordSum;
        /**
         * Rankings and list_week are strings, so ordering or arithmetic needs an explicit parse
         * first: "1" and "6" happen to sort correctly as text, but "10" would sort before "6".
         */
        @SerializedName("best_ranking")
        private String bestRanking;
        @SerializedName("last_ranking")
        private String lastRanking;
        @SerializedName("list_week")
        private String listWeek;
        /**
         * flower is a primitive int, so a missing key reads as 0, not null. rank_flower and
         * rank_fmtvalue are separate strings and are not derived from this value; the example
         * pairs 1341848 with "45.6万".
         */
        @SerializedName("flower")
        private int flower;
        @SerializedName("rank_fmtvalue")
        private String rankFmtvalue;
        @SerializedName("complete_flag")
        private String completeFlag;
        @SerializedName("org_encode_sub_array_key")
        private String orgEncodeSubArrayKey;
        /**
         * These are primitive booleans, so when if_fine or if_complate is absent they read as
         * false, indistinguishable from an explicit false.
         */
        @SerializedName("if_fine")
        private boolean ifFine;
        @SerializedName("if_complate")
        private boolean ifComplate;
        @SerializedName("update_ymd")
        private String updateYmd;
        /**
         * This uname sits on the entry itself and is separate from AuthorInfoBean's uname; neither
         * is copied into the other.
         */
        @SerializedName("uname")
        private String uname;
        @SerializedName("author_uid")
        private String authorUid;
        @SerializedName("rank_flower")
        private String rankFlower;

        @SerializedName("is_editor_love")
        private String isEditorLove;
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("passed_time")
        private String passedTime;

        /**
         * rankFmtvalue, classicFlag, createTime, passedTime, uname, flower, both rankings and
         * listWeek have getters but no setters, so in this code they change only through
         * deserialization.
         */
        public String getRankFmtvalue() {
            return rankFmtvalue;
        }

        @Override
        public void check() {
            super.check();
        }

        public String getClassicFlag() {
            return classicFlag;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPassedTime() {
            return passedTime;
        }

        public String getUname() {
            return uname;
        }

        public int getFlower() {
            return flower;
        }

        @Override
        protected void displayAll() {
            super.displayAll();
        }

        public String getLastRanking() {
            return lastRanking;
        }

        public String getBestRanking() {
            return bestRanking;
        }

        public String getListWeek() {
            return listWeek;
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

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public AuthorInfoBean getAuthorInfo() {
            return authorInfo;
        }

        public void setAuthorInfo(AuthorInfoBean authorInfo) {
            this.authorInfo = authorInfo;
        }

        public String getRankFlower() {
            return rankFlower;
        }

        public void setRankFlower(String rankFlower) {
            this.rankFlower = rankFlower;
        }

        public String getCompleteFlag() {
            return completeFlag;
        }

        public void setCompleteFlag(String completeFlag) {
            this.completeFlag = completeFlag;
        }

        public String getIsEditorLove() {
            return isEditorLove;
        }

        public void setIsEditorLove(String isEditorLove) {
            this.isEditorLove = isEditorLove;
        }

        public String getRealThumb() {
            return realThumb;
        }

        public void setRealThumb(String realThumb) {
            this.realThumb = realThumb;
        }

        public String getAuthorUid() {
            return authorUid;
        }

        public void setAuthorUid(String authorUid) {
            this.authorUid = authorUid;
        }

        public String getReleaseWordSum() {
            return releaseWordSum;
        }

        public void setReleaseWordSum(String releaseWordSum) {
            this.releaseWordSum = releaseWordSum;
        }


        public String getOrgEncodeSubArrayKey() {
            return orgEncodeSubArrayKey;
        }

        public void setOrgEncodeSubArrayKey(String orgEncodeSubArrayKey) {
            this.orgEncodeSubArrayKey = orgEncodeSubArrayKey;
        }

        public boolean isIfFine() {
            return ifFine;
        }

        public void setIfFine(boolean ifFine) {
            this.ifFine = ifFine;
        }

        public boolean isIfComplate() {
            return ifComplate;
        }

        public void setIfComplate(boolean ifComplate) {
            this.ifComplate = ifComplate;
        }

        public String getUpdateYmd() {
            return updateYmd;
        }

        public void setUpdateYmd(String updateYmd) {
            this.updateYmd = updateYmd;
        }

        /**
         * Nested author details under "author_info". uid and uname are mapped too, though the
         * example lists only the two levels, which are kept as strings. A missing author_info
         * leaves getAuthorInfo() null, so guard before reading its fields.
         */
        public static class AuthorInfoBean extends DataBase {
            /**
             * author_level : 0
             * vip_level : 0
             */

            @SerializedName("uid")
            private String uid;
            @SerializedName("author_level")
            private String authorLevel;
            @SerializedName("vip_level")
            private String vipLevel;
            @SerializedName("uname")
            private String uname;

            @Override
            public void check() {
                super.check();
            }

            @Override
            protected void displayAll() {
                super.displayAll();
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getAuthorLevel() {
                return authorLevel;
            }

            public void setAuthorLevel(String authorLevel) {
                this.authorLevel = authorLevel;
            }

            public String getVipLevel() {
                return vipLevel;
            }

            public void setVipLevel(String vipLevel) {
                this.vipLevel = vipLevel;
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }
        }
    }
}
