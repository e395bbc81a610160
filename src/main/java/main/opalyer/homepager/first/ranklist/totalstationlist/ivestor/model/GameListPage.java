/*
 * Gson model for a page of GameInfo items and its is_end flag, read directly from the public
 * fields since it has no getters.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameListPage{
    @SerializedName("games")
    public List<GameInfo> games;

    @SerializedName("is_end")
    public boolean isEnd;

}
