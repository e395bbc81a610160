/*
 * Gson model of a coupon list with its total count and a flag; each TicketItem holds a name and
 * two voucher integers. Getters are renamed from the JSON keys.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class RechargeInfo extends DataBase {

    @SerializedName("list")
    private List<TicketItem> list;
    /**
     * total_count is kept as sent and is not checked against the size of the list.
     */
    @SerializedName("total_count")
    private int totalCount;

    @SerializedName("has_flag")
    private int hasFlag;

    public List<TicketItem> getCoupons() {
        return this.list;
    }

    public int getCouponCount() {
        return this.totalCount;
    }

    /**
     * Returns the raw has_flag value.
     */
    public int getStatus() {
        return hasFlag;
    }

    public static class TicketItem extends DataBase {

        @SerializedName("name")
        private String name;

        @SerializedName("voucher_type")
        private int voucherType;

        @SerializedName("voucher_count")
        private int voucherCount;

        public String getTitle() {
            return name;
        }

        /**
         * Reads voucher_type, while getCouponNum reads voucher_count.
         */
        public int getCouponValue() {
            return voucherType;
        }

        public int getCouponNum() {
            return voucherCount;
        }
    }

}
