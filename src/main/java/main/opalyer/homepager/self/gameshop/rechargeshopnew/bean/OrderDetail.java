/*
 * Gson model of a user's uid, avatar, nick name and level, with plain getters.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.bean;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class OrderDetail extends DataBase {

    @SerializedName("uid")
    private String uid;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("nick_name")
    private String nickName;

    /**
     * A missing user_level leaves 0.
     */
    @SerializedName("user_level")
    private int userLevel;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserLevel() {
        return userLevel;
    }

    /**
     * Only delegates to DataBase.check, so any validation comes from the base class.
     */
    @Override
    public void check() {
        super.check();
    }
}
