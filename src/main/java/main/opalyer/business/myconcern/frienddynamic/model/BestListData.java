/*
 * Gson model of a response whose best_list array holds FollowUser entries; check and displayAll
 * only defer to DataBase.
 */
package main.opalyer.business.myconcern.frienddynamic.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class BestListData extends DataBase
{
    @SerializedName("best_list")
    public List<FollowUser> bestList;

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
