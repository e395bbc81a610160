/*
 * Fetches minimal game records for a JSON array of gindexes with a synchronous GET to the
 * configured API base. The request sends the action name, the list and the logged-in user's token.
 * On success, the result data is converted through Gson into TempGameDataRe and checked. Null
 * comes back on a null or unsuccessful result, or on any exception.
 */
package main.opalyer.business.downningQueue.mvp;

import com.google.gson.Gson;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.mygame.downgame.data.TempGameDataRe;

public class GameListApi {

    public TempGameDataRe requestGames(String gindexList) {
        OrgHasnMap orgHasnMap = new OrgHasnMap()
                .put("action", "list_games_min")
                .put("gindex_list", gindexList)
                .put("token", MyApplication.userData.login.token);
        DResult result;
        TempGameDataRe myGameTempData = null;
        try {
            // getResultSyn blocks the calling thread; the presenter only calls this from an
            // io-scheduler worker.
            result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                    .setParam(orgHasnMap.getHashMap())
                    .getResultSyn();
            if (result == null) {
                return null;
            }
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // The data is turned back into JSON and re-parsed so that whatever generic
                // structure getData returns becomes the typed TempGameDataRe.
                myGameTempData = gson.fromJson(gson.toJson(result.getData()), TempGameDataRe.class);
                if (myGameTempData != null) {
                    myGameTempData.check();
                }
                return myGameTempData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
