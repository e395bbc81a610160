/*
 * Gson-mapped model for a fan list: a count plus a list of FanUser entries. Each entry holds
 * profile fields and an optional FanBadge, which has a system slot and a game slot. BadgeDialog
 * reads the badge fields to fill its popup and to pick where a tap navigates. Every check override
 * only delegates to DataBase.check. setRelation is the one setter, so relation is the only field
 * that can change after parsing.
 */
package main.opalyer.business.myconcern.myconcencernedpeople.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class FanList extends DataBase
{

    /**
     * Read from its own key; nothing here ties it to the size of fans.
     */
    @SerializedName("count")
    private int count;

    /**
     * Left null by Gson when the "fans" key is absent, so callers must allow for a null list as
     * well as an empty one.
     */
    @SerializedName("fans")
    private List<FanUser> fans;

    public int getCount() {
        return count;
    }

    public List<FanUser> getFans() {
        return fans;
    }

    @Override
    public void check() {
        super.check();
    }

    /**
     * One list entry. uid is kept as a String while level and the counters are ints.
     */
    public static class FanUser extends DataBase {
        @SerializedName("uid")
        private String userId;

        @SerializedName("author_level")
        private String authorLevel;

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("uname")
        private String userName;

        @SerializedName("level")
        private int level;

        /**
         * Null when the response has no "badge" key; BadgeDialog checks this before reading either
         * slot.
         */
        @SerializedName("badge")
        private FanBadge badge;

        @SerializedName("check_count")
        private int checkCount;

        @SerializedName("played_count")
        private int playedCount;

        @SerializedName("relation")
        private int relation;

        public String getUserId() {
            return userId;
        }

        public String getAuthorLevel() {
            return authorLevel;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUserName() {
            return userName;
        }

        public int getLevel() {
            return level;
        }

        public FanBadge getBadge() {
            return badge;
        }

        public int getCheckCount() {
            return checkCount;
        }

        public int getPlayedCount() {
            return playedCount;
        }

        public int getRelation() {
            return relation;
        }

        /**
         * The only mutator in the model, letting callers update relation in place without
         * re-parsing.
         */
        public void setRelation(int relation) {
            this.relation = relation;
        }

        @Override
        public void check() {
            super.check();
        }

        /**
         * The two slots are filled independently, and either may be null. BadgeDialog picks one by
         * its viewType and ignores the other.
         */
        public static class FanBadge extends DataBase {
            @SerializedName("system")
            private FanSystemBadge systemBadge;

            @SerializedName("game")
            private FanGameBadge gameBadge;

            public FanSystemBadge getSystemBadge() {
                return systemBadge;
            }

            public FanGameBadge getGameBadge() {
                return gameBadge;
            }

            @Override
            public void check() {
                super.check();
            }


            /**
             * BadgeDialog compares type against 1 and 3 and reads authorUid only for type 3.
             */
            public static class FanSystemBadge extends DataBase {
                @SerializedName("get_time")
                private String time;

                @SerializedName("b_name")
                private String badgeName;

                @SerializedName("big_pic")
                private String bigPic;

                @SerializedName("description")
                private String description;

                @SerializedName("b_type")
                private int type;

                @SerializedName("b_author_uid")
                private int authorUid;

                public String getTime() {
                    return time;
                }

                public String getBadgeName() {
                    return badgeName;
                }

                public String getBigPic() {
                    return bigPic;
                }

                public String getDescription() {
                    return description;
                }

                public int getType() {
                    return type;
                }

                public int getAuthorUid() {
                    return authorUid;
                }

                @Override
                public void check() {
                    super.check();
                }
            }

            /**
             * Adds gameIndex and gameName to the system badge's fields. BadgeDialog shows gameName
             * for type 2 and puts both into the game detail intent.
             */
            public static class FanGameBadge extends DataBase {
                @SerializedName("get_time")
                private String time;

                @SerializedName("b_name")
                private String badgeName;

                @SerializedName("big_pic")
                private String bigPic;

                @SerializedName("description")
                private String description;

                @SerializedName("b_type")
                private int type;

                /**
                 * Sent to the game detail page as the "gindex" String extra.
                 */
                @SerializedName("b_gindex")
                private int gameIndex;

                /**
                 * A primitive int, so it stays 0 when the key is absent. BadgeDialog then sees
                 * targetUid 0 and routes a tap to the game page.
                 */
                @SerializedName("b_author_uid")
                private int authorUid;

                @SerializedName("gname")
                private String gameName;

                public String getTime() {
                    return time;
                }

                public String getBadgeName() {
                    return badgeName;
                }

                public String getBigPic() {
                    return bigPic;
                }

                public String getDescription() {
                    return description;
                }

                public int getType() {
                    return type;
                }

                public int getGameIndex() {
                    return gameIndex;
                }

                public int getAuthorUid() {
                    return authorUid;
                }

                public String getGameName() {
                    return gameName;
                }

                @Override
                public void check() {
                    super.check();
                }
            }
        }
    }
}
