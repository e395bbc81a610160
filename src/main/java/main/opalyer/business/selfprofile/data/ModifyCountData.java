/*
 * Holds the nickname-rename quota read from JSON through the Gson field names: an id, a remaining
 * count, an expiry in days and a nickname-set flag, with plain getters and setters.
 */
package main.opalyer.business.selfprofile.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ModifyCountData extends DataBase {

    @SerializedName("id")
    private int id;
    @SerializedName("expiry_day")
    private int expiryDay;
    @SerializedName("count")
    private int count;
    /**
     * The rename screen treats "0" here as no quota to show; any other value makes it show count
     * and expiry and send the id.
     */
    @SerializedName("nick_name_set")
    private String nickNameSet;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExpiryDay() {
        return expiryDay;
    }

    public void setExpiryDay(int expiryDay) {
        this.expiryDay = expiryDay;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNickNameSet() {
        return nickNameSet;
    }

    public void setNickNameSet(String nickNameSet) {
        this.nickNameSet = nickNameSet;
    }
}
