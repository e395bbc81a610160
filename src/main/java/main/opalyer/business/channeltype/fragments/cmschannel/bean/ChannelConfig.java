/*
 * Gson-mapped response whose "data" object carries the channel API URL, read from the
 * "cms_channel_api_url" key.
 */
package main.opalyer.business.channeltype.fragments.cmschannel.bean;

import com.google.gson.annotations.SerializedName;

public class ChannelConfig {

    @SerializedName("data")
    private ApiUrlConfig data;

    public ApiUrlConfig getData() {
        return data;
    }

    public static class ApiUrlConfig{
        @SerializedName("cms_channel_api_url")
        private String apiUrl;


        public String getApiUrl() {
            return apiUrl;
        }

    }
}
