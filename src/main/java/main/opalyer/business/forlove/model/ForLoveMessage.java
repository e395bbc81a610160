/*
 * Gson model for a reply carrying a message text and a return code, both read as strings.
 */
package main.opalyer.business.forlove.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ForLoveMessage extends DataBase{

    @SerializedName("message")
    private String message;

    @SerializedName("retCode")
    private String retCode;

    public String getMessage() {
        return message;
    }

    public String getRetCode() {
        return retCode;
    }
}
