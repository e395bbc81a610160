package main.opalyer.business.softwarewall.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One app offered on the wall: what the server lists, plus the local download and claim state
 * that the adapter keeps on it.
 */
public class AppInfoBean extends DataBase {
    @SerializedName("app_id")
    public int appId;
    @SerializedName("app_name")
    public String appName;
    @SerializedName("app_icon")
    public String iconUrl;
    @SerializedName("app_summary")
    public String summary;
    /**
     * Size as display text, e.g. "12.5M" or "800K".
     */
    @SerializedName("app_size")
    public String appSize = "";
    /**
     * Size in bytes; 0 when the server sends none.
     */
    @SerializedName("app_size_byte")
    public long appSizefromWeb;
    /**
     * Score paid for the app, as text; "0" or "" pays nothing.
     */
    @SerializedName("app_integral")
    public String appIntegral = "";
    @SerializedName("download_url")
    public String downloadUrl;
    /**
     * 1 downloads through the wall's own manager; anything else opens the url in a browser.
     */
    @SerializedName("download_type")
    public int downloadType;
    @SerializedName("package_name")
    public String pname = "";

    /**
     * Local state only: 0 not downloaded, 2 downloading, 3 installed, 4 waiting.
     */
    public transient int downloadState = 0;
    public transient int downloadSize = 0;
    public transient boolean isGetScore = false;

    /**
     * The number in appSize without its unit, e.g. 12.5 for "12.5M"; 0 when there is none.
     */
    public float getAppSize() {
        if (appSize == null) {
            return 0;
        }
        // Everything but digits and dots is stripped, so the unit is lost. "12.5M" gives 12.5,
        // "800K" gives 800, and "1.2.3M" fails to parse and gives 0.
        String number = appSize.replaceAll("[^0-9.]", "");
        try {
            return number.length() == 0 ? 0 : Float.parseFloat(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Only the text fields are defaulted; iconUrl and downloadUrl may stay null.
     */
    @Override
    public void check() {
        super.check();
        if (appName == null) {
            appName = "";
        }
        if (summary == null) {
            summary = "";
        }
        if (appSize == null) {
            appSize = "";
        }
        if (appIntegral == null) {
            appIntegral = "";
        }
        if (pname == null) {
            pname = "";
        }
    }
}
