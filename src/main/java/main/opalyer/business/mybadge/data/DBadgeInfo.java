/*
 * Holds one badge record: ids, level, type, name, picture URLs, condition and description text,
 * author and game fields. It is filled in one of three ways: by Gson through the SerializedName
 * keys, field by field from a JSONObject using the same key strings, or from just an id, a picture
 * and a name. The two JSON paths therefore fill the same fields from the same keys. isOfficel has
 * no key and neither constructor sets it, so it starts as false.
 */
package main.opalyer.business.mybadge.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

public class DBadgeInfo extends DataBase {

    @SerializedName("bid")
    public String bid;

    @SerializedName("b_level")
    public String bLevel;

    @SerializedName("ctime")
    public String ctime;

    @SerializedName("author_uid")
    public String authorUid;

    @SerializedName("uid")
    public String uid;

    @SerializedName("id")
    public String id;

    @SerializedName("b_name")
    public String bName;

    @SerializedName("small_pic")
    public String smallPic;

    @SerializedName("big_pic")
    public String bigPic;

    @SerializedName("b_condition")
    public String bCondition;

    @SerializedName("condition_desc")
    public String conditionDesc;

    @SerializedName("description")
    public String description;

    /**
     * The only numeric field; the JSONObject path stores 0 when the key is absent or not a number.
     */
    @SerializedName("b_type")
    public int bType;

    @SerializedName("href_url")
    public String hrefUrl;

    @SerializedName("author_name")
    public String authorName;

    @SerializedName("b_author_uid")
    public String bAuthorUid;

    @SerializedName("get_time")
    public String getTime;

    @SerializedName("b_gindex")
    public String bGindex;

    @SerializedName("gindex")
    public String gindex;

    @SerializedName("gname")
    public String gname;

    /**
     * No SerializedName and not read in either constructor, so it stays false unless code outside
     * these constructors sets it.
     */
    public boolean isOfficel;


    /**
     * Every field other than these three is left null, so the adapter and header load nothing if
     * bigPic is also null.
     */
    public DBadgeInfo(String bid, String bigPic, String bName) {
        this.bid = bid;
        this.bigPic = bigPic;
        this.bName = bName;
    }

    /**
     * optString returns an empty string for a missing key, so fields filled here are never null
     * and the null checks that pick bigPic over smallPic always choose bigPic.
     */
    public DBadgeInfo(JSONObject jsonObject) {
        bid = jsonObject.optString("bid");
        bLevel = jsonObject.optString("b_level");
        ctime = jsonObject.optString("ctime");
        authorUid = jsonObject.optString("author_uid");
        uid = jsonObject.optString("uid");
        id = jsonObject.optString("id");
        bName = jsonObject.optString("b_name");
        smallPic = jsonObject.optString("small_pic");
        bigPic = jsonObject.optString("big_pic");
        bCondition = jsonObject.optString("b_condition");
        conditionDesc = jsonObject.optString("condition_desc");
        description = jsonObject.optString("description");
        bType = jsonObject.optInt("b_type");
        hrefUrl = jsonObject.optString("href_url");
        authorName = jsonObject.optString("author_name");
        bAuthorUid = jsonObject.optString("b_author_uid");
        getTime = jsonObject.optString("get_time");
        bGindex = jsonObject.optString("b_gindex");
        gindex = jsonObject.optString("gindex");
        gname = jsonObject.optString("gname");
    }

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    /**
     * Labels each field with its JSON key, prints b_type in quotes even though it is an int, and
     * leaves out gindex, gname and isOfficel.
     */
    @Override
    public String toString() {
        return "DBadgeInfo{" +
                "bid='" + bid + '\'' +
                ", b_level='" + bLevel + '\'' +
                ", ctime='" + ctime + '\'' +
                ", author_uid='" + authorUid + '\'' +
                ", uid='" + uid + '\'' +
                ", id='" + id + '\'' +
                ", b_name='" + bName + '\'' +
                ", small_pic='" + smallPic + '\'' +
                ", big_pic='" + bigPic + '\'' +
                ", b_condition='" + bCondition + '\'' +
                ", condition_desc='" + conditionDesc + '\'' +
                ", description='" + description + '\'' +
                ", b_type='" + bType + '\'' +
                ", href_url='" + hrefUrl + '\'' +
                ", author_name='" + authorName + '\'' +
                ", b_author_uid='" + bAuthorUid + '\'' +
                ", get_time='" + getTime + '\'' +
                ", b_gindex='" + bGindex + '\'' +
                '}';
    }
}
