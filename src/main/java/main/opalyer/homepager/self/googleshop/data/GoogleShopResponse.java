/*
 * Top-level reply with status, msg and data; showGoods reads only data.
 */
package main.opalyer.homepager.self.googleshop.data;

import com.google.gson.annotations.SerializedName;

public class GoogleShopResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public GoodsListData data;
}
