/*
 * Gson model for a comment list reply: each SerializedName maps a JSON key to a field, and the
 * nested types cover one comment and its badges. Fields have no initial values, so a key missing
 * from the reply leaves null or zero.
 */
package main.opalyer.business.forlove.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class CommentListResult extends DataBase{

    @SerializedName("data")
    private List<CommentItem> data;

    public List<CommentItem> getData() {
        return data;
    }

    /**
     * One comment with its author data. uid and the two marks are ints, while the level fields and
     * luckNumTotal stay strings as sent.
     */
    public static class CommentItem extends DataBase{

        @SerializedName("author_level")
        private String authorLevel;

        @SerializedName("uid")
        private int uid;

        @SerializedName("self_mark")
        private int selfMark;

        @SerializedName("uname")
        private String uname;

        @SerializedName("comment_mark")
        private int commentMark;

        @SerializedName("luck_num_total")
        private String luckNumTotal;

        @SerializedName("user_level")
        private String userLevel;

        @SerializedName("comment")
        private String comment;

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("pendant_img")
        private String pendantImg;

        /**
         * Read from the singular key badge as a list of badge objects; it is null when the key is
         * absent.
         */
        @SerializedName("badge")
        private List<CommentBadge> badges;

        public String getAuthorLevel() {
            return authorLevel;
        }

        public int getUid() {
            return uid;
        }

        public int getSelfMark() {
            return selfMark;
        }

        public String getUname() {
            return uname;
        }

        public int getCommentMark() {
            return commentMark;
        }

        public String getLuckNumTotal() {
            return luckNumTotal;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public String getComment() {
            return comment;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPendantImg() {
            return pendantImg;
        }

        public List<CommentBadge> getBadges() {
            return badges;
        }

        /**
         * Unlike CommentItem, this is a non-static inner class, so each instance belongs to an
         * enclosing CommentItem. It carries only the big_pic image value.
         */
        public class CommentBadge extends DataBase{

            @SerializedName("big_pic")
            private String bigPic;

            public String getBigPic() {
                return bigPic;
            }
        }
    }
}
