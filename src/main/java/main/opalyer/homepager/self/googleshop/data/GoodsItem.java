/*
 * One purchasable entry, filled by Gson from the JSON keys goods_id, name and price_text.
 */
package main.opalyer.homepager.self.googleshop.data;

import com.google.gson.annotations.SerializedName;

public class GoodsItem {
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("name")
    public String name;
    @SerializedName("price_text")
    public String priceText;
}
