/*
 * Channel-hall game rankings that Gson parses into four lists of HotGameItem, plus three public
 * fields for page, tab and state. Those three fields have no annotation, so Gson would bind them
 * only to keys named exactly pageIndex, selectedTab and state.
 */
package main.opalyer.homepager.first.newchannelhall.hall;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class ChannelHallData extends DataBase {
    @SerializedName("endGood")
    private List<HotGameItem> endGood;
    @SerializedName("position")
    private List<HotGameItem> position;
    @SerializedName("monthData")
    private List<HotGameItem> monthData;
    @SerializedName("besthistoryData")
    private List<HotGameItem> bestHistoryData;

    public int pageIndex = 1;
    public int selectedTab = 1;
    public int state;

    /**
     * Getter names differ from the keys: getFinishedList reads endGood, getNearList reads position
     * and getHistoryList reads besthistoryData. Each returns the list itself, or null when its key
     * is absent.
     */
    public List<HotGameItem> getFinishedList() {
        return endGood;
    }

    public List<HotGameItem> getNearList() {
        return position;
    }

    public List<HotGameItem> getMonthList() {
        return monthData;
    }

    public List<HotGameItem> getHistoryList() {
        return bestHistoryData;
    }

    /**
     * getTitle returns recommend_language, getAuthorName returns role_name and getIconUrl returns
     * role_thumb, so the getter names do not match the keys.
     */
    public static class HotGameItem extends DataBase {
        @SerializedName("gindex")
        private String gindex;
        @SerializedName("gname")
        private String gname;
        @SerializedName("real_thumb")
        private String realThumb;
        @SerializedName("recommend_language")
        private String recommendLanguage;
        @SerializedName("role_name")
        private String roleName;
        @SerializedName("role_thumb")
        private String roleThumb;
        @SerializedName("linkhref")
        private String linkHref;

        public String getGameId() {
            return gindex;
        }

        public String getGameName() {
            return gname;
        }

        public String getCoverUrl() {
            return realThumb;
        }

        public String getTitle() {
            return recommendLanguage;
        }

        public String getAuthorName() {
            return roleName;
        }

        public String getIconUrl() {
            return roleThumb;
        }

        public String getLinkUrl() {
            return linkHref;
        }

    }
}
