/*
 * Sets or clears the logged-in user's favorite on a game with a synchronous GET to the main API
 * base using action fav_game, and returns the server status code. It returns -999 when no response
 * arrives or any exception is thrown. FavoriteController calls it from a worker thread.
 */
package main.opalyer.business.detailspager.detailnewinfo.favorite;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

public class FavoriteApi {

    public int requestFavorite(boolean fav, int gindex) {
        int result = -999;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "fav_game");
            if (fav) {
                // fav_type is "1" to add the favorite and "0" to remove it.
                params.put("fav_type", "1");
            } else {
                params.put("fav_type", "0");
            }
            params.put("gindex", "" + gindex);
            params.put("platform", "2");
            params.put("token", MyApplication.userData.login.token);
            DResult des = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(params)
                    .getResultSyn();
            if (des != null) {
                result = des.getStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
