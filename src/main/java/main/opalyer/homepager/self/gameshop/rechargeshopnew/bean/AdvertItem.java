/*
 * Advert image URL and link, filled by Gson or by hand from a JSONObject.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.bean;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class AdvertItem {
    @SerializedName("pic")
    public String imageUrl;
    @SerializedName("url")
    public String linkUrl;

    /**
     * optString gives an empty string for missing keys.
     */
    public AdvertItem(JSONObject jsonObject) {
        imageUrl = jsonObject.optString("pic");
        linkUrl = jsonObject.optString("url");
    }
}
