/*
 * Gson model of one ranked role. It holds the order, the game it belongs to, its image, vote total
 * and nickname, plus a nested user comment and a list of music links. The nested types are static,
 * so Gson can build them without an outer instance.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoleInfo {
        @SerializedName("rank_order")
        public int rankOrder;
        @SerializedName("gindex")
        public String gameIndex;
        @SerializedName("gname")
        public String gameName;
        @SerializedName("role_img_url")
        public String roleImageUrl;
        @SerializedName("vote_total")
        public int voteTotal;
        @SerializedName("role_nick")
        public String roleNick;
        @SerializedName("role_id")
        public int roleId;

        /**
         * The JSON key word maps to a whole user object, not a string.
         */
        @SerializedName("word")
        public UserInfo userInfo;
        /**
         * Has no initializer, so it stays null when the key is missing.
         */
        @SerializedName("role_music")
        public List<MicInfo> musicList;


        public static class UserInfo {
            @SerializedName("uid")
            public String uid;
            @SerializedName("uname")
            public String userName;
            @SerializedName("avatar")
            public String avatar;
            @SerializedName("words")
            public String words;

        }

        public static class MicInfo {
            @SerializedName("mic_url")
            public String micUrl;
        }
    }
