/*
 * Gson model of one ranked game. It holds identity, author, counts and ranking values, plus
 * boolean flags for its status. Numeric values arrive as either ints or preformatted strings,
 * depending on the key. getStatusLabel combines the played and bought flags into one display
 * string.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.model;

import com.google.gson.annotations.SerializedName;
import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;

/**
 * 榜单游戏信息
 */
public class RankGame {
    @SerializedName("gindex")
    public String gameIndex;
    @SerializedName("gname")
    public String gameName;
    @SerializedName("real_thumb")
    public String thumbUrl;
    @SerializedName("uname")
    public String userName;
    /**
     * Read as an int. The rank, flower, comment and like values are kept as strings.
     */
    @SerializedName("release_word_sum")
    public int wordCount;
    @SerializedName("rank_fmtvalue")
    public String rankValue;

    @SerializedName("flower")
    public String flowerCount;

    @SerializedName("if_fine")
    public boolean isFine;

    @SerializedName("if_complate")
    public boolean isComplete;

    @SerializedName("if_new")
    public boolean isNew;

    @SerializedName("if_classic")
    public boolean isClassic;

    @SerializedName("if_play")
    public boolean isPlayed;

    @SerializedName("if_update")
    public boolean isUpdated;

    /**
     * Joins the two flags with a dot. With both true the result is played·have, with only one true
     * it is that string alone, and with neither it is an empty string.
     */
    public String getStatusLabel() {
        if (isPlayed && isBought) {
            return ResourceHelper.getString2(R.string.played) + "·" + ResourceHelper.getString2(R.string.have);
        } else if (isPlayed && !isBought) {
            return ResourceHelper.getString2(R.string.played);
        } else if (!isPlayed && isBought) {
            return ResourceHelper.getString2(R.string.have);
        }
        return "";
    }

    /**
     * Deserialized like the others even though it is declared below getStatusLabel. Field order
     * has no effect on Gson.
     */
    @SerializedName("if_buy")
    public boolean isBought;

    @SerializedName("list_week")
    public String weekList;

    @SerializedName("best_ranking")
    public String bestRanking;

    @SerializedName("book_ranking")
    public int bookRanking;

    @SerializedName("rank_share")
    public int shareCount;

    @SerializedName("rank_comment")
    public String commentCount;

    @SerializedName("rank_like")
    public String likeCount;

    @SerializedName("f_release_date")
    public String releaseDate;

}
