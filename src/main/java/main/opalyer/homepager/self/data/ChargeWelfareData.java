/*
 * Describes one purchasable goods item as read from JSON by Gson, whose @SerializedName
 * annotations map keys such as goods_id and short_desc onto the fields. The fields are public and
 * most also have plain getters and setters. ChargeWelfareDialog reads them directly to fill its
 * text and to start a payment.
 */
package main.opalyer.homepager.self.data;

import com.google.gson.annotations.SerializedName;

public class ChargeWelfareData {

    @SerializedName("name")
    public String name; //商品名称
    @SerializedName("price")
    public int price; //商品的原始价格，单位为分
    @SerializedName("desc")
    public String desc; //商品描述
    @SerializedName("short_desc")
    public String shortDesc = "";//商品价格变动描述
    @SerializedName("goods_id")
    public String goodsId; //商品短id
    @SerializedName("appstore_id")
    public String appstoreId; //Appstore支付ID
    @SerializedName("xiaomi_id")
    public String xiaomiId; //小米支付ID
    @SerializedName("sort")
    public String sort;//商品排序
    @SerializedName("buy_status")
    public int buyStatus;//购买状态 0=初次购买
    @SerializedName("give_num")
    public int giveNum;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getAppstoreId() {
        return appstoreId;
    }

    public void setAppstoreId(String appstoreId) {
        this.appstoreId = appstoreId;
    }

    public String getXiaomiId() {
        return xiaomiId;
    }

    public void setXiaomiId(String xiaomiId) {
        this.xiaomiId = xiaomiId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }
}
