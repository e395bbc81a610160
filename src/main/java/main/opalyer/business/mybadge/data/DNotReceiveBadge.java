/*
 * Wraps a badge list response: a status code, a message, and a list of badge records under data,
 * each mapped from its JSON key; data stays null when the response has no data key.
 */
package main.opalyer.business.mybadge.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class DNotReceiveBadge extends DataBase {

    @SerializedName("status")
    public int status;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public List<DBadgeInfo> data;

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
