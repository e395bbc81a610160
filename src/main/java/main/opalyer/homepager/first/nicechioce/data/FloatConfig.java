/*
 * Holds switches and values read from one JSON config: a show flag and a get flag with silver
 * counterparts, a jump link, a device flag, a first-charge flag, a sign-in day count, and a
 * floating entry's image, edge, link and link type. All fields are private with getters only, so
 * callers cannot change what Gson parsed. Every boolean is primitive, so a missing key reads as
 * false.
 */
package main.opalyer.homepager.first.nicechioce.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class FloatConfig extends DataBase {
    public boolean getShow() {
        return show;
    }

    public boolean getFlag() {
        return flag;
    }

    public boolean getSilverShow() {
        return silverShow;
    }

    public boolean getSilverFlag() {
        return silverFlag;
    }

    @SerializedName("is_show")
    private boolean show;
    @SerializedName("get_flag")
    private boolean flag;
    @SerializedName("silver_is_show")
    private boolean silverShow;
    @SerializedName("silver_get_flag")
    private boolean silverFlag;
    /**
     * jumpUrl defaults to an empty string, while floatImg, edge and floatLink stay null when their
     * keys are missing.
     */
    @SerializedName("jump_url")
    private String jumpUrl = "";

    public String getJumpUrl() {
        return jumpUrl;
    }

    @SerializedName("is_device")
    private boolean device;

    public boolean getDevice() {
        return device;
    }

    //首冲

    @SerializedName("is_first")
    private boolean first;

    public boolean getFirst() {
        return first;
    }

    //签到功能

    @SerializedName("today")
    private int today;


    /**
     * today is an int read from the today key; a missing key gives 0.
     */
    public int getToday() {
        return today;
    }

    //首页悬浮

    @SerializedName("is_float")
    private boolean floatOn;
    @SerializedName("float_img")
    private String floatImg;
    @SerializedName("edge")
    private String edge;
    @SerializedName("float_link")
    private String floatLink;
    /**
     * linkType is a plain int, and no values for it are defined here; a missing key gives 0.
     */
    @SerializedName("link_type")
    private int linkType;

    public boolean isFloatOn() {
        return floatOn;
    }

    public String getFloatImg() {
        return floatImg;
    }

    public String getEdge() {
        return edge;
    }

    public String getFloatLink() {
        return floatLink;
    }

    public int getLinkType() {
        return linkType;
    }
}
