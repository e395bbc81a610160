/*
 * Gson model of a user with an id, a name and an avatar URL, with the id kept as a String; check
 * and displayAll only defer to DataBase.
 */
package main.opalyer.business.myconcern.frienddynamic.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 1.数据模型
 */
public class CosplayUser extends DataBase
{
    @SerializedName("uid")
    public String userId;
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
