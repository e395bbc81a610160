/*
 * Gson model of one purchasable item. Each private field is filled from the JSON key in its
 * @SerializedName, and the getters expose the fields read-only. Several getters are named
 * differently from the key they return, so callers must go by the key each getter reads, not by
 * the getter's name.
 */
package main.opalyer.Root.payment;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class PayGoods extends DataBase {

    @SerializedName(value = "payee_id")
    private String payeeId;
    @SerializedName(value = "goods_name")
    private String goodsName;
    @SerializedName(value = "goods_desc")
    private String goodsDesc;
    @SerializedName(value = "goods_id")
    private String goodsId;
    @SerializedName(value = "goods_num")
    private int goodsNum;
    @SerializedName(value = "coin_type")
    private int coinType;
    @SerializedName(value = "price")
    private int price;
    @SerializedName(value = "pay_type")
    private String payType;
    @SerializedName(value = "extra")
    private String extra;
    @SerializedName(value = "voucher_type")
    private int voucherType;
    @SerializedName(value = "voucher_count")
    private int voucherCount;
    @SerializedName(value = "action_num")
    private int actionNum;
    @SerializedName(value = "action_type")
    private int actionType;
    @SerializedName(value = "gindex")
    private String gindex;
    @SerializedName(value = "rebate")
    private int rebate;
    @SerializedName(value = "shop_account")
    private int shopAccount;
    @SerializedName(value = "user_account")
    private int userAccount;


    /**
     * Returns the payee_id value.
     */
    public String getUid() {
        return payeeId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    /**
     * Returns the goods_num value.
     */
    public int getGoodsCount() {
        return goodsNum;
    }

    /**
     * Returns the coin_type value.
     */
    public int getActivityId() {
        return coinType;
    }

    public int getPrice() {
        return price;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Returns the extra value.
     */
    public String getPayFlag() {
        return extra;
    }

    /**
     * Returns the voucher_type value.
     */
    public int getCouponId() {
        return voucherType;
    }

    /**
     * Returns the voucher_count value.
     */
    public int getCouponPrice() {
        return voucherCount;
    }

    /**
     * Returns the action_num value.
     */
    public int getDiscount() {
        return actionNum;
    }

    /**
     * Returns the action_type value.
     */
    public int getGoodsType() {
        return actionType;
    }

    public String getGindex() {
        return gindex;
    }

    public int getRebate() {
        return rebate;
    }

    /**
     * Returns the shop_account value.
     */
    public int getBonus() {
        return shopAccount;
    }

    /**
     * Returns the user_account value.
     */
    public int getVoucherId(){
       return  userAccount;
    }

}
