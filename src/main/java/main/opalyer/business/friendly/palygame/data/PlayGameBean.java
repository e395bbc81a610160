/*
 * Holds one game entry along with its badge list. The org.json constructor copies gindex, gname,
 * real_thumb, author_name and is_editor_love, and Gson can fill the same fields through their
 * SerializedName keys.
 */
package main.opalyer.business.friendly.palygame.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

public class PlayGameBean extends DataBase {

    @SerializedName("gindex")
    public int gindex;

    @SerializedName("gname")
    public String gname;

    @SerializedName("real_thumb")
    public String realThumb;

    @SerializedName("author_name")
    public String authorName;

    @SerializedName("is_editor_love")
    public String isEditorLove;
    /**
     * The constructor leaves these untouched, so a bean built from JSON keeps runtime and flower
     * at "0", the other strings empty, and badges as an empty list.
     */
    public String runtime = "0";
    public String flower = "0";
    public String shareTime = "";
    public String commentCount = "";
    public String isFav = "";

    public List<PlayGameBadge> badges = new ArrayList<>();


    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }


    public PlayGameBean(JSONObject json) {
        this.gindex = json.optInt("gindex");
        this.gname = json.optString("gname");
        this.realThumb = json.optString("real_thumb");
        this.authorName = json.optString("author_name");
        this.isEditorLove = json.optString("is_editor_love");
    }

}
