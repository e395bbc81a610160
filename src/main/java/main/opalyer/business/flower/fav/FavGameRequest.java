/*
 * Sends one synchronous GET to the API base with action fav_game, fav_type 1 to add or 0 to
 * remove, the game's gindex and the login token. It returns the server status, or -999 when there
 * is no result or any exception is thrown. It blocks the calling thread, and FavGameManager calls
 * it from a worker thread.
 */
package main.opalyer.business.flower.fav;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.StringUtil;

/**
 * 收藏游戏网络请求
 */

public class FavGameRequest {

    /**
     * 请求/取消收藏
     *
     * @param isFav  是，取消：否
     * @param gindex 游戏gindex
     */
    public int requestFav(boolean isFav, int gindex) {
        int contentCode = -999;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("action", "fav_game");
            if (isFav) {
                param.put("fav_type", "1");
            } else {
                param.put("fav_type", "0");
            }
            param.put("gindex", StringUtil.intToString(gindex));
            param.put("platform", "2");
            param.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult d = http.createGet().url(MyApplication.webConfig.apiBase).setParam(param).getResultSyn();
            if (d != null) {
                contentCode = d.getStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentCode;
    }
}
