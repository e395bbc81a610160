/*
 * Gson model of a response whose view_list array holds DynamicItem entries; check and displayAll
 * only defer to DataBase.
 */
package main.opalyer.business.myconcern.frienddynamic.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class ViewListData extends DataBase
{
    @SerializedName("view_list")
    public List<DynamicItem> viewList;

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
