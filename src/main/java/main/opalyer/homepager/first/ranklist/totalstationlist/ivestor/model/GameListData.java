/*
 * Gson model for one page of rank entries, together with the is_end flag from the same JSON
 * object.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameListData {
    @SerializedName("is_end")
    public boolean isEnd;

    @SerializedName("games")
    public List<RankEntry> games;

    public List<RankEntry> getGames() {
        return games;
    }

}
