/*
 * Gson model holding two RelateGamesBean lists (relate_games and other_game_list), each with its
 * own count, plus a link and an is_studio int. The counts are separate fields read from the
 * response, not computed from list sizes. If a key is absent, Gson leaves its list null and its
 * count 0.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class DetailRelateData extends DataBase{
    @SerializedName("relate_games")
    private List<RelateGamesBean> relateGames;
    @SerializedName("other_game_list")
    private List<RelateGamesBean> otherGameList;
    @SerializedName("relate_games_count")
    private int relateGamesCount;
    @SerializedName("other_game_count")
    private int otherGameCount;
    @SerializedName("link")
    private String link;
    @SerializedName("is_studio")
    private int isStudio;

    /**
     * Returns the raw is_studio int despite the boolean-style name, and pairs with setStudio.
     */
    public int isStudio() {
        return isStudio;
    }

    public void setStudio(int is_studio) {
        this.isStudio = is_studio;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Comes from relate_games_count as sent; it is not derived from getRelateGames().size().
     */
    public int getRelateGamesCount() {
        return relateGamesCount;
    }

    public void setRelateGamesCount(int relate_games_count) {
        this.relateGamesCount = relate_games_count;
    }

    public int getOtherGameCount() {
        return otherGameCount;
    }

    public void setOtherGameCount(int other_game_count) {
        this.otherGameCount = other_game_count;
    }

    public List<RelateGamesBean> getRelateGames() {
        return relateGames;
    }

    public void setRelateGames(List<RelateGamesBean> relate_games) {
        this.relateGames = relate_games;
    }

    public List<RelateGamesBean> getOtherGameList() {
        return otherGameList;
    }

    public void setOtherGameList(List<RelateGamesBean> other_game_list) {
        this.otherGameList = other_game_list;
    }


}
