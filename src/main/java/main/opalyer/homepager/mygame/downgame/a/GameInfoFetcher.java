/*
 * Fetches brief server info for a set of downloaded games: given a JSON array of gindex values, it
 * sends a list_games_min GET with the user's login token to the configured API base and maps the
 * reply into TempGameDataRe. The request completes within the call, which is why DownGamePresenter
 * calls it from an io thread. Failures inside the request yield null instead of an exception.
 */
package main.opalyer.homepager.mygame.downgame.a;

import com.google.gson.Gson;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.mygame.downgame.data.TempGameDataRe;

/**
 * 游戏数据加载器
 */
public class GameInfoFetcher {

    /**
     * 请求游戏信息
     *
     * @param gameIds 游戏ID列表JSON
     * @return 游戏信息，失败返回null
     */
    public TempGameDataRe fetchGameData(String gameIds) {
        OrgHasnMap paramMap = new OrgHasnMap()
                .put("action", "list_games_min")
                .put("gindex_list", gameIds)
                .put("token", MyApplication.userData.login.token);

        try {
            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(paramMap.getHashMap())
                    .getResultSyn();

            if (result == null) {
                return null;
            }

            // A reply that is not a success falls through to the final null.
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // The data is serialized back to JSON and parsed again to turn its untyped form
                // into a TempGameDataRe; check() runs only on a non-null result.
                TempGameDataRe data = gson.fromJson(gson.toJson(result.getData()), TempGameDataRe.class);
                if (data != null) {
                    data.check();
                }
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
