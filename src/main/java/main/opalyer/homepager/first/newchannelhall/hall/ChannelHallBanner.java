/*
 * Banner and activity data for the channel hall: Gson fills activeData, and each InsertAdData
 * exposes its JSON fields under getter names that differ from the keys. getAdList returns the
 * parsed list itself, not a copy. It is null when activeData is absent, and changes callers make
 * show up in this object.
 */
package main.opalyer.homepager.first.newchannelhall.hall;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.homepager.first.nicechioce.data.GameItem;

public class ChannelHallBanner extends DataBase {
    @SerializedName("activeData")
    private List<InsertAdData> activeData;

    public List<InsertAdData> getAdList() {
        return activeData;
    }

    /**
     * Getters rename fields: getImageUrl reads mobile_img_url, getType reads flag, getTitle reads
     * active_name and getMoreText reads subhead_name. Each setter writes the same field its getter
     * reads, so a value set is the value read back.
     */
    public static class InsertAdData extends DataBase {
        @SerializedName("link_url")
        private String linkUrl;
        @SerializedName("mobile_img_url")
        private String mobileImgUrl;
        @SerializedName("flag")
        private String flag;
        @SerializedName("active_name")
        private String activeName;
        @SerializedName("subhead_name")
        private String subheadName;
        @SerializedName("gameData")
        private List<GameItem> gameData;

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getImageUrl() {
            return mobileImgUrl;
        }

        public void setImageUrl(String mobileImgUrl) {
            this.mobileImgUrl = mobileImgUrl;
        }

        public String getType() {
            return flag;
        }

        public void setType(String flag) {
            this.flag = flag;
        }

        public String getTitle() {
            return activeName;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public String getMoreText() {
            return subheadName;
        }

        public List<GameItem> getGames() {
            return gameData;
        }
    }
}
