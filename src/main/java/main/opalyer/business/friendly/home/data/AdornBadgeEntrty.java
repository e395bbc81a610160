/*
 * One badge entry, filled either by Gson through the @SerializedName keys or by hand from an
 * org.json object through the constructor. Both paths read the same key names, so an entry built
 * either way maps the server fields to the same members.
 */
package main.opalyer.business.friendly.home.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

public class AdornBadgeEntrty extends DataBase{

    @SerializedName("b_gindex")
    public int gindex = 0;

    @SerializedName("gname")
    public String gName = "";

    @SerializedName("description")
    public String description;

    @SerializedName("get_time")
    public String getTime;

    @SerializedName("b_type")
    public int bType;

    @SerializedName("href_url")
    public String hrefUrl;

    @SerializedName("id")
    public String id;

    @SerializedName("bid")
    public String bid;

    @SerializedName("b_level")
    public String bLevel;

    @SerializedName("b_name")
    public String bName;

    @SerializedName("small_pic")
    public String smallPic;

    @SerializedName("big_pic")
    public String bigPic = "";

    @SerializedName("b_condition")
    public String bCondition;

    @SerializedName("condition_desc")
    public String conditionDesc;

    /**
     * Every key is read with optInt or optString, so a missing key gives 0 or an empty string
     * instead of throwing. Each field is set here, which overwrites the "" defaults of gName and
     * bigPic.
     */
    public AdornBadgeEntrty(JSONObject jsonObject){
        gindex = jsonObject.optInt("b_gindex");
        gName = jsonObject.optString("gname");
        description = jsonObject.optString("description");
        getTime = jsonObject.optString("get_time");
        bType = jsonObject.optInt("b_type");
        hrefUrl = jsonObject.optString("href_url");
        id = jsonObject.optString("id");
        bid = jsonObject.optString("bid");
        bLevel = jsonObject.optString("b_level");
        bName = jsonObject.optString("b_name");
        smallPic = jsonObject.optString("small_pic");
        bigPic = jsonObject.optString("big_pic");
        bCondition = jsonObject.optString("b_condition");
        conditionDesc = jsonObject.optString("condition_desc");
    }

    @Override
    public void check(){
        super.check();
    }
}
