/*
 * Gson model of a user in the follow footer list. A followState of 0 gets FollowFooterAdapter's
 * follow style, and any other value gets its already-followed style. check and displayAll only
 * defer to DataBase.
 */
package main.opalyer.business.myconcern.frienddynamic.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 1.数据模型
 */
public class FollowUser extends DataBase
{
    @SerializedName("uid")
    public String userId;
    @SerializedName("follow")
    public int followState;
    @SerializedName("uname")
    public String userName;
    @SerializedName("avatar")
    public String avatarUrl;

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
