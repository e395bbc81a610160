/*
 * Holds the parsed games of one list page; check passes on to each game.
 */
package main.opalyer.business.classicalgame.fragment.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * One page of a classics level's game list.
 */
public class DClassicalGame extends DataBase {
    @SerializedName("games")
    private List<GamesBean> games;

    public List<GamesBean> getGames() {
        return games;
    }

    @Override
    public void check() {
        super.check();
        // An absent games list stays null rather than becoming empty, and null entries are
        // skipped.
        if (games != null) {
            for (GamesBean game : games) {
                if (game != null) {
                    game.check();
                }
            }
        }
    }
}
