/*
 * Game record parsed from JSON by Gson, with each field bound to the key in its annotation. Most
 * values stay strings as sent. The five if_* keys bind to primitive booleans, so a key absent from
 * the JSON leaves that flag false.
 */
package main.opalyer.homepager.first.hall.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class GameData extends DataBase{
    @SerializedName("gindex")
    public String gindex;
    @SerializedName("gname")
    public String gname;
    @SerializedName("pub_time")
    public String pubTime;
    @SerializedName("author_uname")
    public String authorUname;
    @SerializedName("author_uid")
    public String authorUid;
    @SerializedName("real_thumb")
    public String realThumb;
    @SerializedName("release_word_sum")
    public String releaseWordSum;
    @SerializedName("flower")
    public String flower;
    @SerializedName("check_level")                 //游戏审核等级
    public String checkLevel;
    @SerializedName("if_new")
    public boolean ifNew;
    @SerializedName("if_classic")
    public boolean ifClassic ;
    @SerializedName("if_complate")                 //是否完结
    public boolean ifComplate;
    @SerializedName("if_fine")                     //是否精品
    public boolean ifFine;
    @SerializedName("if_update")                   //是否更新
    public boolean ifUpdate;
    /**
     * Counts such as fv_times and flower are kept as strings, so callers must parse them before
     * doing any arithmetic.
     */
    @SerializedName("fv_times")
    public String fvTimes;
    @SerializedName("classic_flag")
    public String classicFlag;
    @SerializedName("complete_flag")
    public String completeFlag;
    @SerializedName("passed_time")
    public String passedTime;
    @SerializedName("f_release_time")
    public String fReleaseTime;
}
