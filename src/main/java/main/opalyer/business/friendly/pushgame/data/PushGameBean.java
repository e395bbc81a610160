/*
 * Gson-mapped response holding a count and a list of games, each parsed into a PushGameListBean.
 */
package main.opalyer.business.friendly.pushgame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class PushGameBean extends DataBase {

    @SerializedName("count")
    public int count;
    @SerializedName("games")
    public List<PushGameListBean> mPushGames;
}
