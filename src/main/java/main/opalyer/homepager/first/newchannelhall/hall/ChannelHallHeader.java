/*
 * One header item that Gson parses from title, pic, url and type. getImageUrl returns pic and
 * getLinkUrl returns url, and all four fields are read-only from outside.
 */
package main.opalyer.homepager.first.newchannelhall.hall;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ChannelHallHeader extends DataBase {

    @SerializedName("title")
    private String title;
    @SerializedName("pic")
    private String pic;
    @SerializedName("url")
    private String url;
    @SerializedName("type")
    private String type;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return pic;
    }

    public String getLinkUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
