/*
 * Holds share content decoded by Gson. Here @SerializedName maps JSON keys such as img, content
 * and wb_content onto differently named fields.
 */
package main.opalyer.NetWork.Data;

import com.google.gson.annotations.SerializedName;

/**
 * Descrip:分享实体类
 */
public class ShareData {

    @SerializedName(value = "title")
    public String title;
    @SerializedName(value = "img")
    public String imgUrl;
    @SerializedName(value = "is_share")
    public boolean isShare;
    @SerializedName(value = "content")
    public String shareContent;
    @SerializedName(value = "wb_content")
    public String wbShareContent;
    @SerializedName(value = "is_big")
    public boolean isBig = false;
    @SerializedName(value = "bigImg")
    public String bigImg;

    /**
     * The initializers leave isBig false and roleId an empty string when those keys are absent
     * from the JSON.
     */
    @SerializedName(value = "role_id")
    public String roleId = "";

    /**
     * Covers only title, imgUrl, isShare and shareContent; the other fields are left out.
     */
    @Override
    public String toString() {
        return "ShareData{" +
                "title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", isShare=" + isShare +
                ", shareContent='" + shareContent + '\'' +
                '}';
    }
}
