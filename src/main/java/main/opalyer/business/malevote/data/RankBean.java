/*
 * Describes one ranked user as Gson parses it: name, avatar, score, levels, vote count, an
 * optional words message, and a list of BadgeBean badges.
 */
package main.opalyer.business.malevote.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class RankBean extends DataBase {

    @SerializedName("uid")
    public int uid;
    @SerializedName("uname")
    public String uname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("score")
    public int score;
    @SerializedName("author_level")
    public int authorLevel;
    @SerializedName("user_level")
    public int userLevel;
    /**
     * Gson leaves this null when the badge key is missing, so check it before iterating.
     */
    @SerializedName("badge")
    public List<BadgeBean> badgeList;
    @SerializedName("itsme")
    public int itsme;
    @SerializedName("vote_count")
    public int voteCount;
    @SerializedName("words")
    public String words;
    @SerializedName("words_mark")
    public int wordsMark;
}
