/*
 * Wraps the total flower ranking response, reading its entries from the game_flower_list key into
 * a list of FlowerTotalChild.
 */
package main.opalyer.business.gamedetail.flowerrank.flower.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class FlowerTotalRank extends DataBase {

    @SerializedName("game_flower_list")
    public List<FlowerTotalChild> totalChildList;

    @Override
    public void check() {
        super.check();
    }
}
