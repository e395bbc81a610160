/*
 * Holds a single rank number read from the rank key of a JSON response.
 */
package main.opalyer.business.gamedetail.flowerrank.flower.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class OwnRank extends DataBase {

    @SerializedName("rank")
    public int ownRank;

    @Override
    public void check() {
        super.check();

    }
}
