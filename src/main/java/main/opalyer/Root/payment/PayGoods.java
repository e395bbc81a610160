package main.opalyer.Root.payment;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Payment item that Gson deserializes from snake_case JSON keys; it has getters only.
 */
public class PayGoods extends DataBase {

    @SerializedName(value = "payee_id")
    private String payeeId;
    @SerializedName(value = "goods_name")
    private String goodsName;
    @SerializedName(value = "goods_desc")
    private String goodsDesc;
    @SerializedName(value = "goods_id")
    private String goodsId;
    /**
     * The int fields default to 0 when their JSON key is absent, so 0 cannot be told apart from a
     * missing value.
     */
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
    /**
     * The JSON key and the getter both use gindex as written.
     */
    @SerializedName(value = "gindex")
    private String gindex;
    @SerializedName(value = "rebate")
    private int rebate;
    @SerializedName(value = "shop_account")
    private int shopAccount;
    @SerializedName(value = "user_account")
    private int userAccount;


    public String getPayeeId() {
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

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getCoinType() {
        return coinType;
    }

    public int getPrice() {
        return price;
    }

    public String getPayType() {
        return payType;
    }

    public String getExtra() {
        return extra;
    }

    public int getVoucherType() {
        return voucherType;
    }

    public int getVoucherCount() {
        return voucherCount;
    }

    public int getActionNum() {
        return actionNum;
    }

    public int getActionType() {
        return actionType;
    }

    public String getGindex() {
        return gindex;
    }

    public int getRebate() {
        return rebate;
    }

    public int getShopAccount() {
        return shopAccount;
    }

    public int getUserAccount (){
       return  userAccount;
    }

}
