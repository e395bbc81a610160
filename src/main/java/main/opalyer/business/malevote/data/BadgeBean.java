/*
 * Holds one badge entry as Gson fills it from JSON. Each public field is bound to the snake_case
 * key named in its @SerializedName, so a Java field can be renamed freely, but changing an
 * annotation value stops that key from being parsed.
 */
package main.opalyer.business.malevote.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class BadgeBean extends DataBase {

    @SerializedName("id")
    public String id;

    @SerializedName("bid")
    public String bid;

    /**
     * This key and the uid and type keys are ints, while level and exp stay strings. A non-numeric
     * JSON value for an int field makes Gson throw.
     */
    @SerializedName("b_gindex")
    public int bGindex;

    @SerializedName("b_author_uid")
    public int bAuthorUid;

    @SerializedName("b_level")
    public String bLevel;

    @SerializedName("b_name")
    public String bName;

    @SerializedName("b_exp")
    public String bExp;

    @SerializedName("b_type")
    public int bType;

    @SerializedName("b_condition")
    public String bCondition;

    @SerializedName("big_pic")
    public String bigPic;

    @SerializedName("small_pic")
    public String smallPic;

    @SerializedName("get_time")
    public String getTime;

    @SerializedName("condition_desc")
    public String conditionDesc;

    @SerializedName("description")
    public String description;

    @SerializedName("href_url")
    public String hrefUrl;

}
