/*
 * Gson data holder for a single integer, read from and written to JSON under the key given by
 * SettingsConstant.KET_SET_STATUS, with a plain getter and setter.
 */
package main.opalyer.business.settings.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class DMessageRemainedStatus extends DataBase {
    @SerializedName(SettingsConstant.KET_SET_STATUS)
    private int setStatus;

    public int getSetStatus() {
        return setStatus;
    }

    public void setSetStatus(int setStatus) {
        this.setStatus = setStatus;
    }
}
