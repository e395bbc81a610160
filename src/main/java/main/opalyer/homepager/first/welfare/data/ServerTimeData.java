package main.opalyer.homepager.first.welfare.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Answer of get_server_time: the server's clock in unix seconds.
 */
public class ServerTimeData extends DataBase {
    /**
     * Seconds, not milliseconds, and 0 when the key is absent.
     */
    @SerializedName("timestamp")
    private long timestramp;

    public long getTimestramp() {
        return timestramp;
    }
}
