/*
 * Holds one advertisement as Gson reads it from JSON keys such as ad_id and link_url. Every String
 * field starts as an empty string, so a key missing from the JSON leaves "" rather than null when
 * Gson builds the object through the default constructor.
 */
package main.opalyer.homepager.first.nicechioce.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 广告
 */

public class AdData extends DataBase{
    @SerializedName("ad_id")
    public String adId ="";
    @SerializedName("advert_name")
    public String advertName ="";

    @SerializedName("advert_introduce")
    public String advertIntroduce ="";

    @SerializedName("link_url")
    public String linkUrl ="";
    @SerializedName("mobile_img_url")
    public String mobileImgUrl ="";
    /**
     * A primitive boolean, so a missing is_gindex key reads as false.
     */
    @SerializedName("is_gindex")
    public boolean isGindex;

    /**
     * 广告的标签，如果已设置
     */
    @SerializedName("tag")
    public String tag ="";

    @SerializedName("ad_color")
    public String adColor ="";

    @Override
    public String toString() {
        // Builds a debug string under the label SAdData. Unlike the earlier text fields, tag and
        // adColor are printed without quotes.
        return "SAdData{" +
                "adID='" + adId + '\'' +
                ", advertname='" + advertName + '\'' +
                ", advertintroduce='" + advertIntroduce + '\'' +
                ", linkurl='" + linkUrl + '\'' +
                ", mobileImgUrl='" + mobileImgUrl + '\'' +
                ", isGindex=" + isGindex +
                ", tag=" + tag +
                ", adColor=" + adColor +
                '}';
    }
}
