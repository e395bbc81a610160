/*
 * Gson model for the data object returned after a successful flower send. It maps the JSON keys
 * flower_add and wild_add onto read-only ints, which FlowerSender fills in and SendFlowerDialog
 * reads.
 */
package main.opalyer.business.flower.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 送花后，服务器返回的result数据
 */

public class FlowerResult extends DataBase{
    @SerializedName("flower_add")
    private int flowerAdd;

    @SerializedName("wild_add")
    private int wildAdd;

    /**
     * 送花数量
     * {@link main.opalyer.business.flower.send.FlowerSender}
     */
    public int getFlowerAdd() {
        return flowerAdd;
    }

    /**
     * 送野花的数量 {@link main.opalyer.business.flower.send.FlowerSender}
     */
    public int getWildAdd() {
        return wildAdd;
    }
}
