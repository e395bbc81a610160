package main.opalyer.homepager.self.gameshop.ordercreate.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * An order the web API created: the order id with the goods, count and price (in fen) it was made
 * for, and, for a WeChat order, the prepay fields that the payment request is built from.
 */
public class OrderNumber extends DataBase {

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("goods_id")
    public String goodsId;

    @SerializedName("goods_name")
    public String goodsName;

    @SerializedName("goods_num")
    public int goodsNum;

    /**
     * In fen: 600 is 6.00 yuan. AlipayClient uses its own price when this is 0 or less.
     */
    @SerializedName("goods_price")
    public int goodsPrice;

    @SerializedName("prepay_id")
    public String prepayId;

    @SerializedName("nonce_str")
    public String nonceStr;

    /**
     * package is a Java keyword, hence packageX.
     */
    @SerializedName("package")
    public String packageX;

    @SerializedName("sign")
    public String sign;

    @SerializedName("timestamp")
    public long timeStamp;

    @SerializedName("encrypt_key")
    public String encryptKey;

    @SerializedName("num_key")
    public String numKey;
}
