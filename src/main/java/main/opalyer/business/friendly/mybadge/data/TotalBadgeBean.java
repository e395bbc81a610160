/*
 * Describes one badge and the game it belongs to, and can be filled in two ways: by Gson through
 * the SerializedName keys, or from an org.json object by the constructor that takes one. Both ways
 * use the same key for each field, so a field added here needs both its annotation and a line in
 * that constructor to be read either way.
 */
package main.opalyer.business.friendly.mybadge.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

public class TotalBadgeBean extends DataBase {
    @SerializedName("b_condition")
    public String        bCondition;
    @SerializedName("condition_desc")
    public String        conditionDesc;
    @SerializedName("b_gindex")
    public int           bGindex;
    @SerializedName("gindex")
    public int           gindex;
    @SerializedName("uid")
    public String        uid;
    @SerializedName("bid")
    public String        bid;
    @SerializedName("get_time")
    public String        getTime;
    @SerializedName("description")
    public String        description;
    @SerializedName("id")
    public String        id;
    @SerializedName("b_name")
    public String        bName;
    @SerializedName("b_type")
    public String        bType;
    @SerializedName("small_pic")
    public String        smallPic;
    @SerializedName("big_pic")
    public String        bigPic;
    @SerializedName("href_url")
    public String        hrefUrl;
    @SerializedName("gname")
    public String        gname;
    @SerializedName("b_level")
    public String        bLevel;

    @SerializedName("author_uid")
    public String authorUid;
    @SerializedName("author_name")
    public String authorName;
    @SerializedName("b_author_uid")
    public String bAuthorUid;

    /**
     * Reads all nineteen fields under their annotated keys. A missing key does not throw:
     * optString leaves the field as an empty string and optInt leaves it as 0.
     */
    public TotalBadgeBean(JSONObject jsonObject) {
        bid = jsonObject.optString("bid");
        bLevel = jsonObject.optString("b_level");
        gindex = jsonObject.optInt("gindex");
        id = jsonObject.optString("id");
        bName = jsonObject.optString("b_name");
        smallPic = jsonObject.optString("small_pic");
        bigPic = jsonObject.optString("big_pic");

        bCondition = jsonObject.optString("b_condition");
        conditionDesc = jsonObject.optString("condition_desc");
        description = jsonObject.optString("description");
        bType = jsonObject.optString("b_type");
        hrefUrl = jsonObject.optString("href_url");
        gname = jsonObject.optString("gname");
        bGindex = jsonObject.optInt("b_gindex");
        getTime = jsonObject.optString("get_time");
        authorUid = jsonObject.optString("author_uid");
        uid = jsonObject.optString("uid");
        authorName = jsonObject.optString("author_name");
        bAuthorUid = jsonObject.optString("b_author_uid");
    }

    /**
     * Leaves every field null or 0; CommonData's constructors use it for rows that carry no badge
     * data.
     */
    public TotalBadgeBean() {
    }

    /**
     * Adds nothing to the DataBase check; present so callers can run check() the same way on every
     * bean.
     */
    @Override
    public void check() {
        super.check();
    }
}
