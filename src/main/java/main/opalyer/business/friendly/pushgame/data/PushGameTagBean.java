/*
 * Gson target for one tag object in a game's game_tag_info list; all four keys are kept as raw
 * strings.
 */
package main.opalyer.business.friendly.pushgame.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class PushGameTagBean extends DataBase {
    @SerializedName("gindex")
    public String gindex;
    @SerializedName("tid")
    public String tid;
    @SerializedName("tname")
    public String tname;
    @SerializedName("ttheme")
    public String ttheme;
}
