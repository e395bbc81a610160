/*
 * Holds four share strings parsed by Gson; check, run after parsing, turns each missing one into
 * an empty string.
 */
package main.opalyer.business.channeltype.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * What a channel is shared with (share/v1/share/get_channel_share_msg): icon, link, name and text.
 */
public class ShareInfoChannel extends DataBase {
    /**
     * All four fields start null, so before check runs each getter can return null.
     */
    @SerializedName("channel_icon")
    private String channelIcon;
    @SerializedName("channel_url")
    private String channelUrl;
    @SerializedName("channel_name")
    private String channelName;
    @SerializedName("channel_content")
    private String channelContent;

    public String getChannelIcon() {
        return channelIcon;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelContent() {
        return channelContent;
    }

    @Override
    public void check() {
        // The parent check runs first, then each field is defaulted on its own: an absent
        // channel_url becomes an empty string while the other three keep their parsed values.
        super.check();
        if (channelIcon == null) {
            channelIcon = "";
        }
        if (channelUrl == null) {
            channelUrl = "";
        }
        if (channelName == null) {
            channelName = "";
        }
        if (channelContent == null) {
            channelContent = "";
        }
    }
}
