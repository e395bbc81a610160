/*
 * Holds two game lists from JSON, editor favourites and all games, each with its own over flag.
 */
package main.opalyer.homepager.first.nicechioce.data;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 热门游戏和小编热游
 *
 */

public class GameListData {
    /**
     * editor_over_flag : 1
     * all_over_flag : 0
     */

    @SerializedName("editor_over_flag")
    public int editorOverFlag;
    /**
     * The over flags stay plain ints and are not turned into booleans here, so callers decide
     * which value means finished.
     */
    @SerializedName("all_over_flag")
    public int allOverFlag;

    @SerializedName("editor_fav")
    public List<GameItem> editorFav;
    @SerializedName("all")
    public List<GameItem> allGames;


    /**
     * Both lists start empty, so a missing key does not leave null.
     */
    public GameListData() {
        allGames = new ArrayList<GameItem>();
        editorFav = new ArrayList<GameItem>();

    }




}
