package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The whole answer of orangeshop_get_user_orange_count (status, msg and data), parsed from the
 * DResult envelope: data holds the user's orange count and the orange shop's url.
 */
public class OrangeBean extends DataBase {

    /**
     * Gson leaves status at 0 when the answer has no such field, so 0 also covers a missing value.
     */
    @SerializedName(value ="status")
    private int status;
    @SerializedName(value ="msg")
    private String msg;
    @SerializedName(value ="data")
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * mOrange and mUrl are public and read directly; mOrange stays 0 and mUrl null when data lacks
     * them.
     */
    public static class DataBean extends DataBase {
        @SerializedName(value ="orange")
        public int mOrange;
        @SerializedName(value ="url")
        public String mUrl;
    }
}
