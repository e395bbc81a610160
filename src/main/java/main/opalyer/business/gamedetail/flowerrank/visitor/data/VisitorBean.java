/*
 * Holds one recent visitor of a game, built from explicit values or from a JSON object. At
 * construction it derives display strings from the visit timestamp: time holds the hour and
 * minute, and date comes from VisitorHelper.formatVisitDate.
 */
package main.opalyer.business.gamedetail.flowerrank.visitor.data;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Locale;

import main.opalyer.Data.DataBase;
import main.opalyer.business.gamedetail.flowerrank.visitor.VisitorHelper;

import org.json.JSONObject;

public class VisitorBean extends DataBase {


    @SerializedName(value = "gindex")
    public int gindex;
    @SerializedName(value = "userId")
    public String userId;
    @SerializedName(value = "userName")
    public String userName;
    @SerializedName(value = "visitTime")
    public String visitTime;
    @SerializedName(value = "userImg")
    public String userImg;

    public String time = "";
    public String date = "";

    /**
     * Default follow type until VisitorApi.fetchFollowStatus overwrites it with the type string
     * from the server.
     */
    public String typeAttention = "101";

    public VisitorBean(int gindex, String userId, String userName, String visitTime, String userImg) {
        this.gindex = gindex;
        this.userId = userId;
        this.userName = userName;
        this.visitTime = visitTime;
        this.userImg = userImg;
        this.time = timeChange(visitTime);
        date = VisitorHelper.formatVisitDate(visitTime);
    }

    public VisitorBean(JSONObject object) {
        this.gindex = object.optInt("gindex");
        this.userId = object.optString("userId");
        this.userName = object.optString("userName");
        this.visitTime = object.optString("visitTime");
        this.userImg = object.optString("userImg");
        this.time = timeChange(visitTime);
        date = VisitorHelper.formatVisitDate(visitTime);
    }


    private String timeChange(String strTime) {
        String time = "";
        try {
            // Appending "000" turns a seconds string into milliseconds without arithmetic, e.g.
            // "1500000000" becomes 1500000000000. A non-numeric value such as null, which becomes
            // "null000", throws and leaves time as "".
            long timeStamp = Long.valueOf(strTime + "000");
            // HH is the 24-hour clock, and formatting uses the default time zone.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
            time = format.format(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }


    @Override
    public void check() {
        super.check();
    }

}
