/*
 * A Gson-mapped record of the account's binding state. @SerializedName maps each snake_case JSON
 * key onto an int field, with separate flags for mobile, email and question binding and their
 * re-bind counterparts.
 */
package main.opalyer.business.accountsafe.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import main.opalyer.Data.DataBase;

public class DBindStatus extends DataBase implements Serializable{

    @SerializedName("mobile_bind")
    public int mobileBind;

    @SerializedName("email_bind")
    public int emailBind;

    @SerializedName("que_bind")
    public int queBind;

    @SerializedName("mobile_re_bind")
    public int mobileReBind;

    @SerializedName("email_re_bind")
    public int emailReBind;

    @SerializedName("que_re_bind")
    public int queReBind;



    /**
     * check and displayAll only defer to DataBase and add no validation or output of their own.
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
