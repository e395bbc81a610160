/*
 * Gson target for one advert response: "adtitle" gives the title and the "data" array gives the
 * advert items; either is null when its key is absent.
 */
package main.opalyer.homepager.self.gameshop.finishpage.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * 广告位响应数据模型
 *
 */
public class AdvertResponse extends DataBase {

    @SerializedName("adtitle")
    private String adTitle;

    @SerializedName("data")
    private List<AdvertItem> ads;

    public String getAdTitle() {
        return adTitle;
    }

    public List<AdvertItem> getAds() {
        return ads;
    }
}
