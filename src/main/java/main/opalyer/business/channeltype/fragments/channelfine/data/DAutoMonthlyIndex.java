/*
 * Gson response model for the auto-monthly entry: the JSON root holds a "list" object with a cover
 * image string and a "monthly" object, which in turn holds four entries named fine_list,
 * complete_list, passed_list and rank_list. Despite the "_list" names, each entry maps to a single
 * object, not an array, so a JSON array under one of those keys makes Gson throw while parsing.
 * Every class here extends DataBase, and every check and displayAll override only calls the
 * DataBase version, adding nothing of its own. Missing keys leave object fields null and the int
 * fields 0.
 */
package main.opalyer.business.channeltype.fragments.channelfine.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class DAutoMonthlyIndex extends DataBase {

    /**
     * Filled from the root "list" key and null when the response lacks it, so a chain such as
     * getList().getMonthly() needs a null check at each step.
     */
    @SerializedName("list")
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Payload object pairing one cover image string with the monthly block; being a static nested
     * class, Gson can build it with no reference to an outer instance.
     */
    public static class ListBean extends DataBase{

        /**
         * Kept as the raw string sent under cover_map; no URL or format check happens here.
         */
        @SerializedName("cover_map")
        private String coverMap;
        /**
         * Holds the four monthly entries; when this key is absent the field is null and none of
         * the entries can be reached.
         */
        @SerializedName("monthly")
        private MonthlyBean monthly;

        /**
         * Delegates to DataBase only; neither coverMap nor monthly is checked for null here.
         */
        @Override
        public void check() {
            super.check();
        }

        /**
         * Adds no output of its own to what DataBase prints.
         */
        @Override
        protected void displayAll() {
            super.displayAll();
        }

        public String getCoverMap() {
            return coverMap;
        }

        public void setCoverMap(String coverMap) {
            this.coverMap = coverMap;
        }

        public MonthlyBean getMonthly() {
            return monthly;
        }

        public void setMonthly(MonthlyBean monthly) {
            this.monthly = monthly;
        }

        /**
         * Container for four entries with identical shapes. Each has its own class, so an entry of
         * one kind cannot be assigned to a field of another even though all four carry the same
         * five keys.
         */
        public static class MonthlyBean extends DataBase{

            /**
             * Each of these four fields is parsed independently: one absent key leaves only that
             * field null while the others still fill.
             */
            @SerializedName("fine_list")
            private FineListBean fineList;
            @SerializedName("complete_list")
            private CompleteListBean completeList;
            /**
             * Mapped from passed_list; like its siblings, a single object rather than an array.
             */
            @SerializedName("passed_list")
            private PassedListBean passedList;
            @SerializedName("rank_list")
            private RankListBean rankList;

            /**
             * Only delegates to DataBase; none of the four entries is checked for null here.
             */
            @Override
            public void check() {
                super.check();
            }

            @Override
            protected void displayAll() {
                super.displayAll();
            }

            public FineListBean getFineList() {
                return fineList;
            }

            public void setFineList(FineListBean fineList) {
                this.fineList = fineList;
            }

            public CompleteListBean getCompleteList() {
                return completeList;
            }

            public void setCompleteList(CompleteListBean completeList) {
                this.completeList = completeList;
            }

            public PassedListBean getPassedList() {
                return passedList;
            }

            public void setPassedList(PassedListBean passedList) {
                this.passedList = passedList;
            }

            public RankListBean getRankList() {
                return rankList;
            }

            public void setRankList(RankListBean rankList) {
                this.rankList = rankList;
            }

            /**
             * One entry of the monthly block with five keys: monthly_name, url, update_time, image
             * and monthly_type. The same layout repeats in CompleteListBean, PassedListBean and
             * RankListBean, so a key added to one must be added to all four for them to stay
             * alike.
             */
            public static class FineListBean extends DataBase {

                @SerializedName("monthly_name")
                private String monthlyName;
                @SerializedName("url")
                private String url;
                /**
                 * Stored as the received string, not parsed into a date; any sorting or formatting
                 * by time has to parse it first.
                 */
                @SerializedName("update_time")
                private String updateTime;
                @SerializedName("image")
                private String image;
                /**
                 * Read as a JSON number; a missing key leaves it at 0, so a sent 0 cannot be told
                 * apart from an absent value.
                 */
                @SerializedName("monthly_type")
                private int monthlyType;

                /**
                 * Delegates to DataBase only; none of the five fields is validated here.
                 */
                @Override
                public void check() {
                    super.check();
                }

                @Override
                protected void displayAll() {
                    super.displayAll();
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getMonthlyName() {
                    return monthlyName;
                }

                public void setMonthlyName(String monthlyName) {
                    this.monthlyName = monthlyName;
                }

                public int getMonthlyType() {
                    return monthlyType;
                }

                public void setMonthlyType(int monthlyType) {
                    this.monthlyType = monthlyType;
                }
            }

            /**
             * Same five keys as FineListBean, mapped under complete_list.
             */
            public static class CompleteListBean extends DataBase{

                @SerializedName("monthly_name")
                private String monthlyName;
                @SerializedName("url")
                private String url;
                @SerializedName("update_time")
                private String updateTime;
                @SerializedName("image")
                private String image;
                /**
                 * Defaults to 0 when the key is missing, as in the other three entry classes.
                 */
                @SerializedName("monthly_type")
                private int monthlyType;

                @Override
                public void check() {
                    super.check();
                }

                @Override
                protected void displayAll() {
                    super.displayAll();
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getMonthlyName() {
                    return monthlyName;
                }

                public void setMonthlyName(String monthlyName) {
                    this.monthlyName = monthlyName;
                }

                public int getMonthlyType() {
                    return monthlyType;
                }

                public void setMonthlyType(int monthlyType) {
                    this.monthlyType = monthlyType;
                }
            }

            /**
             * Same five keys again, mapped under passed_list.
             */
            public static class PassedListBean extends DataBase{

                @SerializedName("monthly_name")
                private String monthlyName;
                @SerializedName("url")
                private String url;
                @SerializedName("update_time")
                private String updateTime;
                @SerializedName("image")
                private String image;
                @SerializedName("monthly_type")
                private int monthlyType;

                @Override
                public void check() {
                    super.check();
                }

                @Override
                protected void displayAll() {
                    super.displayAll();
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getMonthlyName() {
                    return monthlyName;
                }

                public void setMonthlyName(String monthlyName) {
                    this.monthlyName = monthlyName;
                }

                public int getMonthlyType() {
                    return monthlyType;
                }

                public void setMonthlyType(int monthlyType) {
                    this.monthlyType = monthlyType;
                }
            }

            /**
             * Same five keys, mapped under rank_list; the last of the four entries held by
             * MonthlyBean.
             */
            public static class RankListBean extends DataBase{

                @SerializedName("monthly_name")
                private String monthlyName;
                @SerializedName("url")
                private String url;
                @SerializedName("update_time")
                private String updateTime;
                @SerializedName("image")
                private String image;
                /**
                 * Being an int, a JSON string here that is not numeric makes Gson throw while
                 * parsing, which fails the whole response rather than just this entry.
                 */
                @SerializedName("monthly_type")
                private int monthlyType;

                @Override
                public void check() {
                    super.check();
                }

                @Override
                protected void displayAll() {
                    super.displayAll();
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getMonthlyName() {
                    return monthlyName;
                }

                public void setMonthlyName(String monthlyName) {
                    this.monthlyName = monthlyName;
                }

                public int getMonthlyType() {
                    return monthlyType;
                }

                public void setMonthlyType(int monthlyType) {
                    this.monthlyType = monthlyType;
                }
            }
        }
    }
}
