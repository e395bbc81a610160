/*
 * Runs a blocking GET against the played-game history endpoint with the page number, method key
 * and the logged-in user's token, and maps the result's data onto a BrowseGameResponse, then runs
 * check() on it. An unsuccessful result or any exception yields null, so callers must treat null
 * as nothing to show.
 */
package main.opalyer.homepager.mygame.browsegame.presenter;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameConstants;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameResponse;

public class PlayedGameApiImpl implements PlayedGameApi {
    @Override
    public BrowseGameResponse fetchPlayedGame(int pageNum, String method) {
        BrowseGameResponse browseGameResponse = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(BrowseGameConstants.pageKey, "" + pageNum);
            map.put(BrowseGameConstants.typeKey, method);
            // The token is read from the global user data; if login were null here, the exception
            // would be caught below and null returned.
            map.put("token", MyApplication.userData.login.token);

            String url = "";
            url = MyApplication.webConfig.apiApart + "friend/v2/friend/user_played_game_history_list";
            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(map).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // The data is written to JSON and read back, so Gson maps it onto
                // BrowseGameResponse fields by name.
                String json = gson.toJson(result.getData());
                browseGameResponse = gson.fromJson(json, BrowseGameResponse.class);
                if (browseGameResponse != null) {
                    browseGameResponse.check();
                }
            } else {
                browseGameResponse = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return browseGameResponse;
    }
}
