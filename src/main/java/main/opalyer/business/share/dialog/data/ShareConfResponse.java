/*
 * Gson-mapped reply holding a ShareInfo object from "data" and a string "retCode". Both
 * fetchUserShare and fetchShareNum parse their replies into this one type, so a field absent from
 * a given reply stays null, or 0 for the int.
 */
package main.opalyer.business.share.dialog.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ShareConfResponse extends DataBase {
    @SerializedName(value = "data")
    private ShareInfo data;
    @SerializedName(value = "retCode")
    private String retCode;

    public ShareInfo getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public static class ShareInfo extends DataBase {
        @SerializedName(value = "share_msg")
        private String shareMsg;
        /**
         * A missing "share_num" deserializes to 0, so 0 alone does not tell an absent count from a
         * real zero.
         */
        @SerializedName(value = "share_num")
        private int shareNum;

        public String getShareMsg() {
            return shareMsg;
        }

        public int getShareNum() {
            return shareNum;
        }
    }
}
