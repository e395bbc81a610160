/*
 * Gson wrapper whose single "userInfo" key holds the InfoContent profile; the field stays null if
 * the response lacks that key.
 */
package main.opalyer.business.friendly.home.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class UserInfoBean extends DataBase{

    @SerializedName("userInfo")
    public InfoContent userInfo;

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
