/*
 * Gson model of one joined work as received. The adapter reads the thumbnail, name, word, flower
 * and favourite counts, publish time, two flags and gindex for each row. The description, author,
 * creation time, star count and tags are carried but not displayed there.
 */
package main.opalyer.business.friendly.joinwork.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
 * 进驻的作品列表数据
 * */
public class JoinWorkList {
    @SerializedName("author_uid")
    public String authorUid;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("description")
    public String description;
    @SerializedName("flower")
    public int flower;
    @SerializedName("fv_times")
    public int fvTimes;
    @SerializedName("gindex")
    public int gindex;
    @SerializedName("gname")
    public String gname;
    /**
     * Both flags are strings, and the adapter treats only the exact value "1" as set.
     */
    @SerializedName("is_complete")
    public String isComplete;
    @SerializedName("is_editor_love")
    public String isEditorLove;
    @SerializedName("pub_time")
    public String pubTime;
    @SerializedName("real_thumb")
    public String realThumb;
    @SerializedName("release_word_sum")
    public int releaseWordSum;
    @SerializedName("star_times")
    public String starTimes;
    @SerializedName("game_tag_info")
    public List<JoinWorkTag> gameTagInfo;


}
