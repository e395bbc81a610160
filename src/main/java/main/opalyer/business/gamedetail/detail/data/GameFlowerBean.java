/*
 * Gson-mapped flower totals for a game: flower and wild_flower are kept as strings and sum as a
 * double, and check only defers to DataBase.
 */
package main.opalyer.business.gamedetail.detail.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class GameFlowerBean extends DataBase
{
    @SerializedName("flower")
    public String flower;
    @SerializedName("sum")
    public double sum;
    @SerializedName("wild_flower")
    public String wildFlower;

    @Override
    public void check()
    {
        super.check();
    }
}
