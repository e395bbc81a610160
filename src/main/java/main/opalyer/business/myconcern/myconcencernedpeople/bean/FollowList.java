/*
 * Gson-mapped model for a follow list: a count plus a list of FollowUser entries read from the
 * "follow" key. Each entry mirrors FanList.FanUser: profile fields and an optional FollowBadge
 * with system and game slots, which BadgeDialog reads when dataType is 1. Unlike FanList, relation
 * has no setter. Also, FollowList, FollowUser, FollowBadge and FollowGameBadge do not override
 * check; only FollowSystemBadge does, and it just delegates.
 */
package main.opalyer.business.myconcern.myconcencernedpeople.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class FollowList extends DataBase
{

    @SerializedName("count")
    private int count;

    /**
     * The field is named follows but maps to the singular JSON key "follow". It stays null when
     * that key is absent.
     */
    @SerializedName("follow")
    private List<FollowUser> follows;

    public int getCount()
    {
        return count;
    }

    public List<FollowUser> getFollows()
    {
        return follows;
    }

    /**
     * Same fields and keys as FanList.FanUser, but every field is read-only after parsing.
     */
    public static class FollowUser extends DataBase
    {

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
         * Null when the "badge" key is absent, which BadgeDialog checks before reading either
         * slot.
         */
        @SerializedName("badge")
        private FollowBadge badge;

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

        public int getLevel()
        {
            return level;
        }

        public FollowBadge getBadge()
        {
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
         * Both slots may be null independently; BadgeDialog reads the system slot when viewType is
         * 1 and the game slot otherwise.
         */
        public static class FollowBadge extends DataBase
        {
            @SerializedName("system")
            private FollowSystemBadge systemBadge;

            @SerializedName("game")
           private FollowGameBadge gameBadge;

            public FollowSystemBadge getSystemBadge() {
                return systemBadge;
            }

            public FollowGameBadge getGameBadge() {
                return gameBadge;
            }



            /**
             * type is compared against 1 and 3 in BadgeDialog, and authorUid becomes the click
             * target only for type 3.
             */
            public static class FollowSystemBadge extends DataBase
            {
                @SerializedName("get_time")
                private String time;

                @SerializedName("b_name")
                private  String badgeName;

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
             * Besides filling the popup, gameIndex and gameName from this badge are what
             * BadgeDialog.onClick puts into the game detail intent.
             */
            public static class FollowGameBadge extends DataBase {
                @SerializedName("gett_time")
                private String time;

                @SerializedName("b_name")
                private  String badgeName;

                @SerializedName("big_pic")
                private String bigPic;

                @SerializedName("description")
                private String description;

                @SerializedName("b_type")
                private int type;

                /**
                 * A primitive int, defaulting to 0 when the key is absent, and sent on as a String
                 * extra.
                 */
                @SerializedName("b_gindex")
                private int gameIndex;

                /**
                 * Copied into BadgeDialog.targetUid only for type 3; a 0 here routes the tap to
                 * the game page.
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
            }
        }




    }

}
