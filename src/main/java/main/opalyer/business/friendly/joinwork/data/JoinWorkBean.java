/*
 * Gson model of one response: a count plus the list of games that the adapter appends through
 * addItems.
 */
package main.opalyer.business.friendly.joinwork.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JoinWorkBean {
    @SerializedName("count")
    private int count;
    @SerializedName("games")
    private List<JoinWorkList> games;

    public int getCount() {
        return count;
    }

    public List<JoinWorkList> getGames() {
        return games;
    }

    public void setGames(List<JoinWorkList> games) {
        this.games = games;
    }
}
