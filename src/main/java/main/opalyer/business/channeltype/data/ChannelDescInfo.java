/*
 * Wraps one description string parsed by Gson.
 */
package main.opalyer.business.channeltype.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * A channel's description (tag/v2/tag/tag_desc_info), shown in the member panel.
 */
public class ChannelDescInfo extends DataBase {
    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }

    @Override
    public void check() {
        super.check();
        // check turns a missing msg into an empty string, so it can be shown without a null test.
        if (msg == null) {
            msg = "";
        }
    }
}
