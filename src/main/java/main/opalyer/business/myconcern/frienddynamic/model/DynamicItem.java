/*
 * Gson model of one feed entry read by MyFollowAdapter. type picks both the action icon and which
 * fields buildMessage joins, and the text fields are the pieces of that sentence. userId is a
 * long, unlike the String ids of the other user models. check and displayAll only defer to
 * DataBase.
 */
package main.opalyer.business.myconcern.frienddynamic.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class DynamicItem extends DataBase
{
    @SerializedName("type")
    public int type;
    @SerializedName("uid")
    public long userId;
    @SerializedName("uname")
    public String userName;
    @SerializedName("gname")
    public String groupName;
    @SerializedName("gindex")
    public String groupIndex;
    @SerializedName("real_thumb")
    public String realThumb;
    @SerializedName("abj")
    public String abjTag;
    @SerializedName("action")
    public String action;
    @SerializedName("desc")
    public String description;
    @SerializedName("obj")
    public String objectName;
    @SerializedName("feed")
    public String feedText;
    @SerializedName("add_date")
    public String addDate;
    @SerializedName("avatar")
    public String avatarUrl;
    /**
     * An absent key leaves the Java default of 0, which buildMessage treats as no count to show.
     */
    @SerializedName("number")
    public int number;
    @SerializedName("content")
    public String content;
    @SerializedName("role_nick")
    public String roleNick;

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
