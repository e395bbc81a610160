/*
 * Gson model for one game in a rank list: its name, index, flower count and thumbnail, read
 * through plain getters.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model;

import com.google.gson.annotations.SerializedName;

public class GameInfo {
    @SerializedName("gname")
    public String gameName;

    @SerializedName("gindex")
    public int gameIndex;


    /**
     * Gson maps the JSON key flower_num here, and the field stays 0 when that key is absent.
     */
    @SerializedName("flower_num")
    public int flowerNum;

    @SerializedName("real_thumb")
    public String realThumb;

    public int getFlowerNum() {
        return flowerNum;
    }

    public int getGameIndex() {
        return gameIndex;
    }

    public String getRealThumb() {
        return realThumb;
    }

    public String getGameName() {
        return gameName;
    }
}
