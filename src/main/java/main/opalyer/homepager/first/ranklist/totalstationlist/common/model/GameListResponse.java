/*
 * Gson model for one page of ranked games. It holds an end flag and the games, which start as an
 * empty list.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单游戏列表
 */
public class GameListResponse {
    @SerializedName("is_end")
    public boolean isEnd;

    @SerializedName("games")
    public List<RankGame> games = new ArrayList<>();


}
