/*
 * Performs a blocking GET to the configured API base with the token, action, tid and page, and
 * turns the response data into DCatalogGames. It returns null on a null response, an unsuccessful
 * status or any exception, so callers treat null as failure. Because it blocks, the presenter runs
 * it on the IO scheduler.
 */
package main.opalyer.business.recommendgame.model;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.recommendgame.data.DCatalogGames;
import main.opalyer.business.recommendgame.data.RecommendConstant;

public class NetCatalogModel implements CatalogModel {
    @Override
    public DCatalogGames requestCatalog(String tid, int page) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // Any exception here or in the request, such as missing login data, ends in the catch
            // and a null result.
            hashMap.put("token", MyApplication.userData.login.token);
            hashMap.put("action", RecommendConstant.ACTION_GET_CATALOG_GAMES);
            hashMap.put(RecommendConstant.KEY_TID, tid);
            // The page number is sent as a decimal string, e.g. 2 becomes "2".
            hashMap.put(RecommendConstant.KEY_PAGE, page + "");

            DefaultHttp http = new DefaultHttp();
            DResult json = http.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(hashMap).getResultSyn();
            if (json == null) return null;

            if (json.isSuccess()) {
                Gson gson = new Gson();
                // Serialising the data back to JSON and parsing it again turns whatever getData
                // returns into the typed model.
                String gameStr = gson.toJson(json.getData());
                DCatalogGames result = gson.fromJson(gameStr, DCatalogGames.class);
                if (result != null) result.check();
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
