package main.opalyer.homepager.self.gameshop.queryorder.mvp.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * An order's payment state as the web API answers it (get_order_pay_status, or a purchase paid in
 * rainbow coins): {"status": 1, "msg": "...", "data": {"success_info": "...", "info": {...}}}.
 * Callers map the whole DResult onto this bean; status 1 means the order is paid.
 */
public class QueryOrderBean extends DataBase {

    /**
     * Gson fills fields by name, and one missing from the answer keeps its default, so a missing
     * status reads as 0, which is not paid.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String msg;

    /**
     * Null when the answer carries no "data" object.
     */
    @SerializedName("data")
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

    public static class DataBean extends DataBase {

        /** The text shown to the buyer after a paid order. */
        @SerializedName("success_info")
        private String successInfo;

        /**
         * Null when "data" has no "info" object.
         */
        @SerializedName("info")
        private InfoBean infoBean;

        public String getSuccessInfo() {
            return successInfo;
        }

        public InfoBean getInfoBean() {
            return infoBean;
        }
    }

    public static class InfoBean extends DataBase {

        /** For a purchase made for a friend: the name it was shared to. */
        @SerializedName("share_id")
        private String shareId;

        /** The buyer's fresh-flower count after the order. */
        @SerializedName("fresh_flower_num")
        private int freshFlowerNum;

        public String getShareId() {
            return shareId;
        }

        /**
         * Reads 0 when the answer leaves fresh_flower_num out.
         */
        public int getFreshFlowerNum() {
            return freshFlowerNum;
        }
    }
}
