/*
 * Maps one entry of the weekly flower ranking from JSON: user id, flower count, sort order, name
 * and image url, each read from the key in its annotation.
 */
package main.opalyer.business.gamedetail.flowerrank.flower.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class FlowerWeekChild extends DataBase {

    @SerializedName("uid")
    public String uid;

    @SerializedName("flowernum")
    public int flowernum;

    @SerializedName("sort")
    public int sort;

    @SerializedName("uname")
    public String uname;

    @SerializedName("img")
    public String imgUrl;

    @Override
    public void check() {
        super.check();

    }
}
