/*
 * A Gson-mapped record of a user's security profile: a uid, int status codes for mobile, email and
 * security question, and strings for the verified contacts, the question, the email and the
 * mobile. Field names follow the JSON keys in @SerializedName.
 */
package main.opalyer.business.accountsafe.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import main.opalyer.Data.DataBase;

public class DUserSecurityInfo extends DataBase implements Serializable{

    @SerializedName("uid")
    public String uid;
    @SerializedName("mobile_status")
    public int mobileStatus;
    @SerializedName("email_status")
    public int emailStatus;
    @SerializedName("userquestion_status")
    public int userquestionStatus;
    @SerializedName("ver_mobile")
    public String verMobile;
    @SerializedName("ver_email")
    public String verEmail;
    @SerializedName("userquestion")
    public String userquestion;
    @SerializedName("email")
    public String email;
    @SerializedName("mobile")
    public String mobile;


    /**
     * Both overrides only call the DataBase versions.
     */
    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
