/*
 * Gson model for a response with an integer status and a nested data object carrying an info text
 * and a more_url link, exposed read-only through getters.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private InfoData data;

    public int getStatus() {
        return status;
    }

    public InfoData getData() {
        return data;
    }

    /**
     * Static, so it can be built without an enclosing StatusResponse instance.
     */
    public static class InfoData {
        @SerializedName("info")
        private String info;
        @SerializedName("more_url")
        private String moreUrl;

        public String getInfo() {
            return info;
        }

        public String getMoreUrl() {
            return moreUrl;
        }
    }
}
