/*
 * Gson maps each game object of the response onto these public fields by their serialized keys.
 * Every scalar, including counts and flags, is kept as a raw String, and this class does no
 * parsing or validation. Tag objects found under game_tag_info become PushGameTagBean entries in
 * mTagList.
 */
package main.opalyer.business.friendly.pushgame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class PushGameListBean extends DataBase {


    @SerializedName("gindex")
    public String gindex;
    @SerializedName("gname")
    public String gname;
    @SerializedName("description")
    public String description;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("author_uid")
    public String authorUid;
    /**
     * Kept as the raw string from the response; no flag value is interpreted in this class.
     */
    @SerializedName("is_complete")
    public String isComplete;
    @SerializedName("release_word_sum")
    public String releaseWordSum;
    @SerializedName("flower")
    public String flower;
    @SerializedName("star_times")
    public String starTimes;
    @SerializedName("fv_times")
    public String fvTimes;
    @SerializedName("real_thumb")
    public String realThumb;
    @SerializedName("is_editor_love")
    public String isEditorLove;
    @SerializedName("pub_time")
    public String pubTime;
    /**
     * Stays null when the response has no game_tag_info key, since Gson leaves absent fields at
     * their default and there is no initializer.
     */
    @SerializedName("game_tag_info")
    public List<PushGameTagBean>mTagList;
}
