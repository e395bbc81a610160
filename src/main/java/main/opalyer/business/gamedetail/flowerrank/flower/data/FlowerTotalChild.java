/*
 * Maps one entry of the total flower ranking from JSON, filling each field from the key in its
 * SerializedName annotation. Besides the flower count and sort order, it carries a coin type and a
 * coin count.
 */
package main.opalyer.business.gamedetail.flowerrank.flower.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class FlowerTotalChild extends DataBase {

    @SerializedName("uid")
    public String uid;

    @SerializedName("flowernum")
    public int flowerNum;

    @SerializedName("sort")
    public int sort;

    @SerializedName("uname")
    public String uname;

    @SerializedName("coin_type")
    public int coinType;

    @SerializedName("coin_count")
    public int coinCount;

    @SerializedName("img")
    public String imgUrl;


    @Override
    public void check() {
        super.check();

    }
}
