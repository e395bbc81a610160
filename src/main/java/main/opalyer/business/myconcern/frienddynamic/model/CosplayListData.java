/*
 * Gson model of a response whose cosplay_list array holds CosplayUser entries; check and
 * displayAll only defer to DataBase.
 */
package main.opalyer.business.myconcern.frienddynamic.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class CosplayListData extends DataBase
{
    @SerializedName("cosplay_list")
    public List<CosplayUser> cosplayList;

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
