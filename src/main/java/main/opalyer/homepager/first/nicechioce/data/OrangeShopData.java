/*
 * Holds the shop block from JSON: a message, empty by default, and a game list.
 */
package main.opalyer.homepager.first.nicechioce.data;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * classic类型
 * 橙子商店，可能为空
 *
 */

public class OrangeShopData extends DataBase{



    @SerializedName("message")
    public String message="";

    @SerializedName("game_list")
    public List<GameItem> games;


    /**
     * Starts the list empty, so a missing game_list key leaves no null.
     */
    public OrangeShopData() {
        games = new ArrayList<GameItem>();
    }
}
