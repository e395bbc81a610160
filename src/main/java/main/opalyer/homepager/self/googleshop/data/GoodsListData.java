/*
 * Holds the goods_list array that Gson maps to GoodsItem objects.
 */
package main.opalyer.homepager.self.googleshop.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsListData{
    @SerializedName("goods_list")
    public List<GoodsItem> goodsList;
}
