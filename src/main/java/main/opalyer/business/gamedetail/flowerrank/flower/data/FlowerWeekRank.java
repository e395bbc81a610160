/*
 * Wraps the weekly flower ranking response, reading its entries from the data key into a list of
 * FlowerWeekChild.
 */
package main.opalyer.business.gamedetail.flowerrank.flower.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class FlowerWeekRank extends DataBase {

    @SerializedName("data")
    public List<FlowerWeekChild> weekChildList;

    @Override
    public void check() {
        super.check();

    }
}
