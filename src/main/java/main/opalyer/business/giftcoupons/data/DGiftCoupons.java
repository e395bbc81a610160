package main.opalyer.business.giftcoupons.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * 送花券列表: the user's flower vouchers of one status (GiftCouponsConstant.UNUSED, USED or
 * OVERDUE), from paySend/v1/paySend/voucher_list_get.
 */
public class DGiftCoupons extends DataBase {

    /**
     * Null when the response has no "list" key; callers check before reading.
     */
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One kind of voucher: its name, how many the user holds and until when they are valid.
     */
    public static class ListBean extends DataBase {
        @SerializedName("voucher_id")
        private String voucherId;
        @SerializedName("name")
        private String name;
        @SerializedName("voucher_count")
        private int voucherCount;
        @SerializedName("end_date")
        private String endDate;

        public String getVoucherId() {
            return voucherId;
        }

        public String getName() {
            return name;
        }

        public int getVoucherCount() {
            return voucherCount;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
