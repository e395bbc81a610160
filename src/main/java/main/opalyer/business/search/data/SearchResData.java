/*
 * Search response holding a count, which starts at 0, and the list of matching games parsed as
 * GamesData entries.
 */
package main.opalyer.business.search.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * 搜索结果
 */

public class SearchResData extends DataBase {
    @SerializedName("count")
    public int count=0;

    /**
     * Stays null rather than empty when the JSON has no "games" key.
     */
    @SerializedName("games")
    public List<GamesData> games;


    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
