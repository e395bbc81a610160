/*
 * Gson-parsed list of games whose check passes on to each game after the base check.
 */
package main.opalyer.business.search.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The games the search screen offers before anything is typed (search/v1/search/search_game_list).
 */
public class SearchHotGameData extends DataBase {
    @SerializedName("games")
    public List<GamesData> games;

    @Override
    public void check() {
        super.check();
        // A null list stays null, and null entries are skipped rather than removed.
        if (games != null) {
            for (GamesData game : games) {
                if (game != null) {
                    game.check();
                }
            }
        }
    }
}
