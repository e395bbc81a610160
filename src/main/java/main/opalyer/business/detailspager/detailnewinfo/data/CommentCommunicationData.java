/*
 * Models a comment response in three parts, each a nested bean filled by Gson: a highlighted
 * comment, recent comments and a role ranking. The outer check is the one entry point that
 * normalises the tree: it calls check on the highlighted comment, the role data and each non-null
 * comment entry. Badge lists and the rank list become empty lists instead of null, while absent
 * sub-objects stay null. String initialisers apply only when a key is absent; an explicit JSON
 * null overwrites them.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The detail page's comment strip (get_game_comments_list): the game's fine comment, its
 * latest comments and its role vote ranks. authorFlag 2 marks the game's author.
 */
public class CommentCommunicationData extends DataBase {
    /**
     * Stays null when the response has none, and check does not create one, so callers test for
     * it; roleData works the same way.
     */
    @SerializedName("fine_comment")
    private FineCommentBean fineComment;
    /**
     * Starts empty, and check restores an empty list if the response sends null, so callers can
     * loop over it without a null test.
     */
    @SerializedName("all_comment")
    private List<AllCommentBean> allCommentBeans = new ArrayList<>();
    @SerializedName("role_data")
    private RoleDataBean roleData;

    public FineCommentBean getFineComment() {
        return fineComment;
    }

    public List<AllCommentBean> getAllCommentBeans() {
        return allCommentBeans;
    }

    public RoleDataBean getRoleData() {
        return roleData;
    }

    @Override
    public void check() {
        super.check();
        if (fineComment != null) {
            fineComment.check();
        }
        // Needed because Gson sets the field to null, over the initial empty list, when the key
        // carries null.
        if (allCommentBeans == null) {
            allCommentBeans = new ArrayList<>();
        }
        // A JSON array can hold null entries, so each one is tested before its own check.
        for (AllCommentBean bean : allCommentBeans) {
            if (bean != null) {
                bean.check();
            }
        }
        if (roleData != null) {
            roleData.check();
        }
    }

    /**
     * This class has no check override, and its holders do not check it, so small_pic is empty
     * only when its key is absent.
     */
    public static class BadgeBean extends DataBase {
        @SerializedName("small_pic")
        private String small_pic = "";

        public String getSmall_pic() {
            return small_pic;
        }
    }

    public static class FineCommentBean extends DataBase {
        @SerializedName("comment")
        private String comment = "";
        @SerializedName("username")
        private String username = "";
        @SerializedName("avatar")
        private String avatar = "";
        @SerializedName("pendant_image")
        private String pendantImage = "";
        @SerializedName("add_time")
        private long addTime;
        @SerializedName("author_flag")
        private int authorFlag;
        @SerializedName("badge")
        private List<BadgeBean> badge;

        public String getComment() {
            return comment;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPendantImage() {
            return pendantImage;
        }

        public long getAddTime() {
            return addTime;
        }

        public int getAuthorFlag() {
            return authorFlag;
        }

        public List<BadgeBean> getBadge() {
            return badge;
        }

        @Override
        public void check() {
            super.check();
            // Only comment, username and badge are defaulted; avatar and pendantImage keep
            // whatever was parsed.
            if (comment == null) comment = "";
            if (username == null) username = "";
            // An empty badge list lets callers loop over badges directly.
            if (badge == null) badge = new ArrayList<>();
        }
    }

    public static class AllCommentBean extends DataBase {
        @SerializedName("content")
        private String content = "";
        @SerializedName("username")
        private String username = "";
        @SerializedName("avatar")
        private String avatar = "";
        @SerializedName("pendant_image")
        private String pendantImage = "";
        @SerializedName("add_time")
        private long addTime;
        @SerializedName("author_flag")
        private int authorFlag;
        /**
         * Only the list entries carry a user level; the fine comment has none.
         */
        @SerializedName("user_level")
        private int userLevel;
        @SerializedName("badge")
        private List<BadgeBean> badge;

        public String getContent() {
            return content;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPendantImage() {
            return pendantImage;
        }

        public long getAddTime() {
            return addTime;
        }

        public int getAuthorFlag() {
            return authorFlag;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public List<BadgeBean> getBadge() {
            return badge;
        }

        @Override
        public void check() {
            super.check();
            // Same defaults as FineCommentBean.check, with content in place of comment.
            if (content == null) content = "";
            if (username == null) username = "";
            if (badge == null) badge = new ArrayList<>();
        }
    }

    /**
     * The role vote card: the leading role's words (intro) and head, and the ranks (list).
     */
    public static class RoleDataBean extends DataBase {
        @SerializedName("intro")
        private String intro = "";
        @SerializedName("avatar")
        private String avatar = "";
        @SerializedName("pendant_image")
        private String pendantImage = "";
        /**
         * Null when absent, until check replaces it with an empty list.
         */
        @SerializedName("list")
        private List<ListBean> list;

        public String getIntro() {
            return intro;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPendantImage() {
            return pendantImage;
        }

        public List<ListBean> getList() {
            return list;
        }

        @Override
        public void check() {
            super.check();
            // Only list is defaulted. Its entries are not checked, and the three strings keep
            // their parsed values.
            if (list == null) list = new ArrayList<>();
        }

        /**
         * One role's line in the rank; flowers and integrals stay 0 when their keys are absent.
         */
        public static class ListBean extends DataBase {
            @SerializedName("role_name")
            private String roleName = "";
            @SerializedName("flowers")
            private int flowers;
            @SerializedName("integrals")
            private int integrals;

            public String getRoleName() {
                return roleName;
            }

            public int getFlowers() {
                return flowers;
            }

            public int getIntegrals() {
                return integrals;
            }
        }
    }
}
