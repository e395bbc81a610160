/*
 * Gson-mapped record for one recently played game: its gindex, name, author uid and name, fv_times
 * and flower values with their titles, released word sum and thumbnail. Every field is a String,
 * so counts arrive as text and must be parsed before arithmetic.
 */
package main.opalyer.business.friendly.recentgame.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class RecentGameEntry extends DataBase {
    @SerializedName("gindex")
    public String gindex;

    @SerializedName("gname")
    public String gname;

    @SerializedName("author_uid")
    public String authorUid;

    @SerializedName("author_uname")
    public String authorUname;

    @SerializedName("fv_times")
    public String fvTimes;

    @SerializedName("fv_times_title")
    public String fvTimesTitle;

    @SerializedName("release_word_sum")
    public String releaseWordSum;

    @SerializedName("flower")
    public String flower;

    @SerializedName("flower_title")
    public String flowerTitle;

    @SerializedName("real_thumb")
    public String realThumb;
}
