/*
 * Maps a comment JSON body: the top-level data object holds a list key whose value is a single
 * comment item with a url, text and id.
 */
package main.opalyer.homepager.first.nicechioce.data;

import com.google.gson.annotations.SerializedName;

/**
 * 精品评论的json体
 */

public class CommentResponse {

    @SerializedName("data")
    public CommentData data;

    public static class CommentData {

        /**
         * Although the key is named list, it is read as one object, so the JSON must hold an
         * object here and not an array.
         */
        @SerializedName("list")
        public CommentItem notice;

        public static class CommentItem {
            /**
             * comment : 快来评论吧~
             * id : 20170509114313_1
             */

            @SerializedName("url")
            public String url;
            /**
             * The content field reads the comment key.
             */
            @SerializedName("comment")
            public String content;
            @SerializedName("id")
            public String id;

        }
    }
}
