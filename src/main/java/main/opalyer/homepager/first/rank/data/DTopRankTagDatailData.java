/*
 * Gson model for one game's detail: the top-level object wraps a DataBean under "data", which
 * holds counters as strings plus a list of GameTagInfoBean tags. Setters store raw strings, but
 * the getters of the six counters parse them and return display text, abbreviating values of 10000
 * or more in tenths of 万 units. The org_encode_sub_array_key getter and the tag list pass through
 * unchanged. check and displayAll only defer to the inherited DataBase versions.
 */
package main.opalyer.homepager.first.rank.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * A response without a "data" key leaves data null, so getData() must be null-checked before use.
 */
public class DTopRankTagDatailData extends DataBase {

    /**
     * data : {"release_word_sum":"","flower":"90848","comment_count":"","fv_times":"1236",
     * "play_times":"","org_encode_sub_array_key":"3696f459199b92b","praise_sum":"","game_tag_info":[
     * {"tid":"17","tname":"每日更新","ttheme":"19","gindex":"20766"},{"tid":"19","tname":"真人","ttheme":"28","gindex":"20766"},
     * {"tid":"36","tname":"SD人设","ttheme":"81","gindex":"20766"},{"tid":"48","tname":"白色人设","ttheme":"44","gindex":"20766"},
     * {"tid":"72","tname":"凡尔赛","ttheme":"16","gindex":"20766"},{"tid":"6","tname":"无论如何都要攻略","ttheme":"47","gindex":"20766"},
     * {"tid":"5","tname":"养成","ttheme":"23","gindex":"20766"},{"tid":"9","tname":"TY引擎","ttheme":"54","gindex":"20766"},
     * {"tid":"34","tname":"萌女","ttheme":"67","gindex":"20766"},{"tid":"35","tname":"00后","ttheme":"76","gindex":"20766"},
     * {"tid":"8","tname":"EXE引擎","ttheme":"10","gindex":"20766"},{"tid":"883","tname":"校园","ttheme":"43","gindex":"20766"},
     * {"tid":"910","tname":"游戏名含有少女","ttheme":"83","gindex":"20766"},{"tid":"26","tname":"爽点清奇","ttheme":"17","gindex":"20766"},
     * {"tid":"51","tname":"彬俐美人","ttheme":"58","gindex":"20766"},{"tid":"66","tname":"可攻略","ttheme":"33","gindex":"20766"},
     * {"tid":"76","tname":"免费人设","ttheme":"89","gindex":"20766"},{"tid":"921","tname":"模板制作","ttheme":"32","gindex":"20766"},
     * {"tid":"14","tname":"厨力75分以上","ttheme":"9","gindex":"20766"},{"tid":"1","tname":"黄金比手感","ttheme":"12","gindex":"20766"},
     * {"tid":"45","tname":"情人","ttheme":"49","gindex":"20766"},{"tid":"88","tname":"高自由度","ttheme":"2","gindex":"20766"},
     * {"tid":"43","tname":"社团限定","ttheme":"75","gindex":"20766"},{"tid":"58","tname":"场景合理","ttheme":"3","gindex":"20766"}]}
     */

    @SerializedName("data")
    private DataBean data;

    /**
     * No validation beyond the inherited check. The counter strings are not parsed here, so a
     * malformed number only surfaces when its getter runs.
     */
    @Override
    public void check() {
        super.check();

    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Counters are kept as strings, which lets empty values such as the example's comment_count ""
     * arrive without a parse error; the getters map both empty and null to "0".
     */
    public static class DataBean extends DataBase {
        /**
         * release_word_sum :
         * flower : 90848
         * comment_count :
         * fv_times : 1236
         * play_times :
         * org_encode_sub_array_key : 3696f459199b92b
         * praise_sum :
         * game_tag_info : [{"tid":"17","tname":"每日更新","ttheme":"19","gindex":"20766"},
         * {"tid":"19","tname":"真人","ttheme":"28","gindex":"20766"},
         * {"tid":"36","tname":"SD人设","ttheme":"81","gindex":"20766"},{"tid":"48","tname":"白色人设","ttheme":"44","gindex":"20766"},{"tid":"72","tname":"凡尔赛","ttheme":"16","gindex":"20766"},{"tid":"6","tname":"无论如何都要攻略","ttheme":"47","gindex":"20766"},{"tid":"5","tname":"养成","ttheme":"23","gindex":"20766"},{"tid":"9","tname":"TY引擎","ttheme":"54","gindex":"20766"},{"tid":"34","tname":"萌女","ttheme":"67","gindex":"20766"},{"tid":"35","tname":"00后","ttheme":"76","gindex":"20766"},{"tid":"8","tname":"EXE引擎","ttheme":"10","gindex":"20766"},{"tid":"883","tname":"校园","ttheme":"43","gindex":"20766"},{"tid":"910","tname":"游戏名含有少女","ttheme":"83","gindex":"20766"},{"tid":"26","tname":"爽点清奇","ttheme":"17","gindex":"20766"},{"tid":"51","tname":"彬俐美人","ttheme":"58","gindex":"20766"},{"tid":"66","tname":"可攻略","ttheme":"33","gindex":"20766"},{"tid":"76","tname":"免费人设","ttheme":"89","gindex":"20766"},{"tid":"921","tname":"模板制作","ttheme":"32","gindex":"20766"},{"tid":"14","tname":"厨力75分以上","ttheme":"9","gindex":"20766"},{"tid":"1","tname":"黄金比手感","ttheme":"12","gindex":"20766"},{"tid":"45","tname":"情人","ttheme":"49","gindex":"20766"},{"tid":"88","tname":"高自由度","ttheme":"2","gindex":"20766"},{"tid":"43","tname":"社团限定","ttheme":"75","gindex":"20766"},{"tid":"58","tname":"场景合理","ttheme":"3","gindex":"20766"}]
         */

        @SerializedName("release_word_sum")
        private String releaseWordSum;
        @SerializedName("flower")
        private String flower;
        @SerializedName("comment_count")
        private String commentCount;
        @SerializedName("fv_times")
        private String fvTimes;
        @SerializedName("play_times")
        private String playTimes;
        @SerializedName("org_encode_sub_array_key")
        private String orgEncodeSubArrayKey;
        @SerializedName("praise_sum")
        private String praiseSum;
        @SerializedName("game_tag_info")
        private List<GameTagInfoBean> gameTagInfo;

        @Override
        public void check() {
            super.check();
        }

        @Override
        protected void displayAll() {
            super.displayAll();
        }

        /**
         * Returns "0" for null or empty, otherwise parses to int. At 10000 or more, integer
         * division by 1000 drops the last three digits before dividing by 10 as a double, so the
         * tenths digit is truncated, not rounded: 344206 → 344 → 34.4 → "34.4万", and 19999 → 19 →
         * 1.9 → "1.9万". Exactly 10000 gives "1.0万", because concatenating a double keeps the ".0".
         * Below 10000 the number is returned as is, e.g. "9999". Non-numeric text or a value
         * outside int range makes Integer.parseInt throw NumberFormatException.
         */
        public String getReleaseWordSum() {
            if (releaseWordSum != null && !releaseWordSum.isEmpty()) {
                int temSum = Integer.parseInt(releaseWordSum);
                if (temSum >= 10000) {
                    double pTem = (double) (temSum / 1000) / 10;
                    return pTem + "万";
                } else {
                    return temSum + "";
                }
            }
            return "0";

        }

        /**
         * Stores the raw string. Passing a getter's result back in, such as "34.4万", would make
         * the next get throw, because parseInt rejects that text.
         */
        public void setReleaseWordSum(String releaseWordSum) {
            this.releaseWordSum = releaseWordSum;
        }

        /**
         * Same formatting as getReleaseWordSum; the example's "90848" → 90848 / 1000 = 90 → 9.0 →
         * "9.0万".
         */
        public String getFlower() {
            if (flower != null && !flower.isEmpty()) {
                int temSum = Integer.parseInt(flower);
                if (temSum >= 10000) {
                    double pTem = (double) (temSum / 1000) / 10;
                    return pTem + "万";
                } else {
                    return temSum + "";
                }
            }
            return "0";
        }

        public void setFlower(String flower) {
            this.flower = flower;
        }

        /**
         * Same rule; an empty comment_count, as in the example, yields "0" rather than a parse
         * failure.
         */
        public String getCommentCount() {
            if (commentCount != null && !commentCount.isEmpty()) {
                int temSum = Integer.parseInt(commentCount);
                if (temSum >= 10000) {
                    double pTem = (double) (temSum / 1000) / 10;
                    return pTem + "万";
                } else {
                    return temSum + "";
                }
            }
            return "0";
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        /**
         * Same rule; "1236" stays below the threshold and comes back as "1236".
         */
        public String getFvTimes() {
            if (fvTimes != null && !fvTimes.isEmpty()) {
                int temSum = Integer.parseInt(fvTimes);
                if (temSum >= 10000) {
                    double pTem = (double) (temSum / 1000) / 10;
                    return pTem + "万";
                } else {
                    return temSum + "";
                }
            }
            return "0";
        }

        public void setFvTimes(String fvTimes) {
            this.fvTimes = fvTimes;
        }

        /**
         * Same rule as the other counters; a negative number falls through to the below-threshold
         * branch and prints as is.
         */
        public String getPlayTimes() {
            if (playTimes != null && !playTimes.isEmpty()) {
                int temSum = Integer.parseInt(playTimes);
                if (temSum >= 10000) {
                    double pTem = (double) (temSum / 1000) / 10;
                    return pTem + "万";
                } else {
                    return temSum + "";
                }
            }
            return "0";
        }

        public void setPlayTimes(String playTimes) {
            this.playTimes = playTimes;
        }

        /**
         * Returned as stored, with none of the formatting the counter getters apply.
         */
        public String getOrgEncodeSubArrayKey() {
            return orgEncodeSubArrayKey;
        }

        public void setOrgEncodeSubArrayKey(String orgEncodeSubArrayKey) {
            this.orgEncodeSubArrayKey = orgEncodeSubArrayKey;
        }

        /**
         * Same rule; a leading zero such as "0500" parses to 500 and comes back as "500".
         */
        public String getPraiseSum() {
            if (praiseSum != null && !praiseSum.isEmpty()) {
                int temSum = Integer.parseInt(praiseSum);
                if (temSum >= 10000) {
                    double pTem = (double) (temSum / 1000) / 10;
                    return pTem + "万";
                } else {
                    return temSum + "";
                }
            }
            return "0";
        }

        public void setPraiseSum(String praiseSum) {
            this.praiseSum = praiseSum;
        }

        /**
         * Returns the stored list reference, or null when game_tag_info was absent.
         */
        public List<GameTagInfoBean> getGameTagInfo() {
            return gameTagInfo;
        }

        public void setGameTagInfo(List<GameTagInfoBean> gameTagInfo) {
            this.gameTagInfo = gameTagInfo;
        }

        /**
         * One tag on the game, with all four fields kept as raw strings and no conversion. Every
         * entry in the example carries the same gindex, but nothing here enforces that.
         */
        public static class GameTagInfoBean extends DataBase {
            /**
             * tid : 17
             * tname : 每日更新
             * ttheme : 19
             * gindex : 20766
             */

            @SerializedName("tid")
            private String tid;
            @SerializedName("tname")
            private String tname;
            @SerializedName("ttheme")
            private String ttheme;
            @SerializedName("gindex")
            private String gindex;

            @Override
            public void check() {
                super.check();
            }

            @Override
            protected void displayAll() {
                super.displayAll();
            }

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getTname() {
                return tname;
            }

            public void setTname(String tname) {
                this.tname = tname;
            }

            public String getTtheme() {
                return ttheme;
            }

            public void setTtheme(String ttheme) {
                this.ttheme = ttheme;
            }

            public String getGindex() {
                return gindex;
            }

            public void setGindex(String gindex) {
                this.gindex = gindex;
            }
        }
    }
}
