package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The data object of get_sign_info_get: how many days in a row the user has signed in, whether
 * today is signed, and the message shown as a hint after the next sign-in.
 */
public class SignInfoBean extends DataBase {

    @SerializedName(value ="count")
    private int count;
    /**
     * is_sign arrives as an int, not a boolean, and stays 0 when the answer lacks the field.
     */
    @SerializedName(value ="is_sign")
    private int isSign;
    /**
     * Distinct from the envelope's own msg: this one comes inside the data object.
     */
    @SerializedName(value ="msg")
    private String msg;

    public int getCount() {
        return count;
    }

    public int getIsSign() {
        return isSign;
    }

    public String getMsg() {
        return msg;
    }
}
