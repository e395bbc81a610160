/*
 * Recent-update data for the bottom of the channel hall, nested in layers: the bean holds a list
 * of time groups, and each group holds games. Gson fills every field from the annotated keys. Each
 * getter returns the parsed field directly, so an absent key comes back as null.
 */
package main.opalyer.homepager.first.newchannelhall.hall;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

//频道广场底部最近更新
public class ChannelHallBean extends DataBase {
    @SerializedName("updataData")
    private List<ChannelHallItem> updataData;


    public List<ChannelHallItem> getNotices() {
        return updataData;
    }

    /**
     * One time group: getTitle returns the timeTile key, and getType returns the integer order
     * key, which stays 0 when the key is absent.
     */
    public static class ChannelHallItem extends DataBase {
        @SerializedName("timeTile")
        private String timeTile;
        @SerializedName("order")
        private int order;
        @SerializedName("gameData")
        private List<ChannelGameItem> gameData;

        public String getTitle() {
            return timeTile;
        }

        public int getType() {
            return order;
        }

        public List<ChannelGameItem> getGameList() {
            return gameData;
        }

        /**
         * getContent returns updatetitle and getImageUrl returns real_thumb; getGameId returns
         * gindex as a string.
         */
        public static class ChannelGameItem extends DataBase {
            @SerializedName("gindex")
            private String gindex;
            @SerializedName("linkhref")
            private String linkHref;
            @SerializedName("updatetitle")
            private String updateTitle;
            @SerializedName("gname")
            private String gname;
            @SerializedName("real_thumb")
            private String imageUrl;

            public String getGameId() {
                return gindex;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getLinkHref() {
                return linkHref;
            }

            public String getContent() {
                return updateTitle;
            }

            public String getGameName() {
                return gname;
            }
        }
    }
}
