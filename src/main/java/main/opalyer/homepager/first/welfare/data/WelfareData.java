package main.opalyer.homepager.first.welfare.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Welfare-zone tabs (get_welfare_zone_tag) or free-link tabs (get_free_link): each tab is a web
 * page shown in its own WelfareFragment.
 */
public class WelfareData extends DataBase {
    /**
     * There is no check override, so list stays null when the key is absent.
     */
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One tab: its title, the page it loads and whether it is offered on Android.
     */
    public static class ListBean extends DataBase {
        @SerializedName("tag_name")
        private String tagName;
        @SerializedName("tag_url")
        private String tagUrl;
        /**
         * A missing is_android reads false, so that tab counts as not offered on Android.
         */
        @SerializedName("is_android")
        private boolean android;

        public String getTagName() {
            return tagName;
        }

        public String getTagUrl() {
            return tagUrl;
        }

        public boolean isAndroid() {
            return android;
        }
    }
}
