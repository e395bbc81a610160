/*
 * Describes one share payload for Gson: link, text, text id, image, title, a sign value and
 * mini-program fields. Each private field is bound to a JSON key through @SerializedName. The
 * class exposes only getters, so instances are filled by deserialization and read afterwards.
 */
package main.opalyer.business.share.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ShareMessage extends DataBase {
    /**
     * 分享的url
     */
    @SerializedName("url")
    private String url;
    /**
     * 分享的文案
     */
    @SerializedName("msg")
    private String message;
    /**
     * 分享文案id
     */
    @SerializedName("share_msg_id")
    private int msgId;
    /**
     * 分享的图片url
     */
    @SerializedName("pic")
    private String pic;
    /**
     * 分享的标题
     */
    @SerializedName("title")
    private String title;
    /**
     * An int sign flag read from key "sign"; nothing here gives it a meaning, and it is only
     * returned by getSign.
     */
    @SerializedName("sign")
    private int sign;
    /**
     * 小程序id
     */
    @SerializedName("app_id")
    private String appId;
    /**
     * 是否小程序
     */
    @SerializedName("small_routine")
    private int smallRoutine;


    public String getMessage() {
        return message;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public int getSign() {
        return sign;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getUrl() {
        return url;
    }

    public String getAppId() {
        return appId;
    }

    public int getSmallRoutine() {
        return smallRoutine;
    }
}
