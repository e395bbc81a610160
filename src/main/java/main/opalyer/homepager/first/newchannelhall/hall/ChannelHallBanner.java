package main.opalyer.homepager.first.newchannelhall.hall;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.homepager.first.nicechioce.data.GameItem;

/**
 * Banner response; activeData stays null if the key is missing, so callers check before iterating.
 */
public class ChannelHallBanner extends DataBase {
    @SerializedName("activeData")
    private List<InsertAdData> activeData;

    public List<InsertAdData> getActiveData() {
        return activeData;
    }

    /**
     * One banner entry. Only some fields have setters, so flag, subhead and gameData can be set
     * only through Gson.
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

        public String getMobileImgUrl() {
            return mobileImgUrl;
        }

        public void setMobileImgUrl(String mobileImgUrl) {
            this.mobileImgUrl = mobileImgUrl;
        }

        public String getFlag() {
            return flag;
        }

        public String getActiveName() {
            return activeName;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public String getSubheadName() {
            return subheadName;
        }

        public List<GameItem> getGameData() {
            return gameData;
        }
    }
}
