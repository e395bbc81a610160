/*
 * Maps a game-list JSON reply through Gson into a count, a mark string and a list of GameItem
 * records, matching each field by its SerializedName key. Keys missing from the JSON leave object
 * fields null and primitives at zero or false. MyHadGameAdapter reads each GameItem to fill one
 * row.
 */
package main.opalyer.homepager.mygame.hadgame.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class GameListResponse extends DataBase {
    @SerializedName("count")
    private int count;
    @SerializedName("mark")
    private String mark;
    @SerializedName("list")
    private List<GameItem> list;

    public int getCount() {
        return count;
    }

    public String getMark() {
        return mark;
    }

    /**
     * Null when the reply carries no list key.
     */
    public List<GameItem> getList() {
        return list;
    }

    /**
     * Several numeric values arrive as strings. The adapter parses gindex as an int and
     * releaseTime as seconds, and both throw on non-numeric text.
     */
    public static class GameItem {
        @SerializedName("gindex")
        private String gindex;
        @SerializedName("gname")
        private String gname;
        @SerializedName("release_word_sum")
        private String releaseWordSum;
        @SerializedName("real_thumb")
        private String realThumb;
        /**
         * Kept as a boxed Long, so a missing size stays null instead of becoming zero.
         */
        @SerializedName("size")
        private Long size;
        @SerializedName("f_release_time")
        private String releaseTime;
        @SerializedName("author_name")
        private String authorName;
        @SerializedName("version")
        private String version;
        /**
         * Gson matches this key exactly as spelled. When the key is absent the value stays false,
         * so the row shows no completion badge.
         */
        @SerializedName("if_complate")
        private boolean complete;
        @SerializedName("guid")
        private String guid;

        public String getGindex() {
            return gindex;
        }

        public String getGname() {
            return gname;
        }

        public String getReleaseWordSum() {
            return releaseWordSum;
        }

        public String getRealThumb() {
            return realThumb;
        }

        public Long getSize() {
            return size;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getVersion() {
            return version;
        }

        public boolean isComplete() {
            return complete;
        }

        public String getGuid() {
            return guid;
        }
    }

}
