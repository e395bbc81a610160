/*
 * Holds a Gson-mapped response whose "list" array becomes TryGameItem objects. Each
 * @SerializedName maps a JSON key onto a private field that TryGamesAdapter reads through a
 * getter. Only time and countTime have setters, so they are the only fields that can change after
 * parsing.
 */
package main.opalyer.homepager.mygame.trygame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class TryGameList extends DataBase{

    @SerializedName("list")
    private List<TryGameItem> list;

    public static class TryGameItem extends DataBase{

        @SerializedName("if_complete")
        private boolean complete;

        /**
         * Kept as a string; the adapter parses it to an int when checking whether the game has
         * finished downloading.
         */
        @SerializedName("gindex")
        private String gameIndex;

        @SerializedName("gname")
        private String gameName;

        @SerializedName("real_thumb")
        private String thumbUrl;

        @SerializedName("release_word_sum")
        private String releaseWordSum;

        @SerializedName("count_down")
        private long countDown;

        @SerializedName("countTime")
        private long countTime;

        @SerializedName("author_name")
        private String authorName;

        @SerializedName("version")
        private String version;

        /**
         * Passed to ByteReader.formatSizeLong to produce the size line in the row.
         */
        @SerializedName("size")
        private long size;

        /**
         * Shown after the countdown tag; setTime changes what the next updateCountdowns pass
         * displays.
         */
        @SerializedName("time")
        private String time;

        public boolean isComplete() {
            return complete;
        }

        public String getGameIndex() {
            return gameIndex;
        }

        public String getGameName() {
            return gameName;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getReleaseWordSum() {
            return releaseWordSum;
        }

        public long getCountDown() {
            return countDown;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getVersion() {
            return version;
        }

        public long getSize() {
            return size;
        }

        public long getCountTime() {
            return countTime;
        }

        public void setCountTime(long countTime) {
            this.countTime = countTime;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Gson leaves this null when the response has no "list" key.
     */
    public List<TryGameItem> getList() {
        return list;
    }
}
