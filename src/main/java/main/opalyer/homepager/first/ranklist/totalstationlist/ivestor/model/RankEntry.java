/*
 * Gson model for one user in the rank list, holding profile data, flower count, rank order, follow
 * status and a nested list of GameInfo under the "game" key.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankEntry {
    @SerializedName("uid")
    public int userId;

    @SerializedName("uname")
    public String userName;

    @SerializedName("avatar")
    public String avatarUrl;

    @SerializedName("flower")
    public int flowerCount;

    @SerializedName("rank_order")
    public int rankOrder;

    @SerializedName("is_end")
    public boolean isEnd;

    @SerializedName("follow_status")
    public String followStatus;

    /**
     * The JSON key is the singular "game", but it holds a list, and the field stays null when the
     * key is absent.
     */
    @SerializedName("game")
    public List<GameInfo> games;

    /**
     * Without SerializedName, Gson matches this field by its own name, defaultValue.
     */
    public String defaultValue="-999";



    public int getFlowerCount() {

        return flowerCount;
    }



    public int getUserId() {
        return userId;
    }


    public String getUserName() {
        return userName;
    }

    public List<GameInfo> getGames() {
        return games;
    }


    public boolean isEnd() {
        return isEnd;
    }
}
