/*
 * Gson model holding one int read from the "self_status" key, with check delegating to DataBase.
 */
package main.opalyer.business.myconcern.myconcencernedpeople.bean;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class SelfStatus extends DataBase
{

    @SerializedName("self_status")
    private int selfStatus;

    public int getSelfStatus()
    {
        return selfStatus;
    }

    @Override
    public void check() {
        super.check();
    }
}
