/*
 * Blocking helpers for the splash prefetch: they fetch the user's most recently played game, check
 * whether a mod group can be used, and decide a game's orientation from its size. Both network
 * methods send synchronous GET requests with the login token, turn the result data into a typed
 * bean by round-tripping it through Gson, and catch any exception. Because the calls block, they
 * need to run off the main thread, as SplashGamePresenter does.
 */
package main.opalyer.splash.prefetch;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameConstants;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameResponse;

public class SplashGameLoader {

    public SplashGameLoader() {
    }

    public BrowseGameResponse.GameItem fetchLatestPlayedGame() {
        try {
            HashMap<String, String> params = new HashMap<>();
            // Only page 1 of the "overtime" list is requested, and only its first item is used.
            params.put(BrowseGameConstants.pageKey, "1");
            params.put(BrowseGameConstants.typeKey, "overtime");
            // If no user is logged in, this dereference throws; the catch below handles it and the
            // method returns null.
            params.put("token", MyApplication.userData.login.token);

            String url = MyApplication.webConfig.apiApart + "friend/v2/friend/user_played_game_history_list";
            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(params).getResultSyn();

            if (result.isSuccess()) {
                Gson gson = new Gson();
                // The result data is serialized back to JSON and parsed into the typed response
                // class.
                BrowseGameResponse response = gson.fromJson(gson.toJson(result.getData()), BrowseGameResponse.class);
                if (response != null) {
                    response.check();
                    if (response.getGames() != null && response.getGames().size() > 0) {
                        BrowseGameResponse.GameItem game = response.getGames().get(0);
                        if (game != null) {
                            return game;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isModGroupReady(String token, int gindex, String groupId) {
        boolean enabled = false;
        // The group counts as ready only when it is not already active for this game and a group
        // with the given id is found.
        if (!DownWmodManager.getInstance().isGroupActive(gindex + "", token)) {
            GroupData groupData = DownWmodManager.getInstance().findGroupByModId(groupId);
            if (groupData != null) {
                groupData.getMods();
                enabled = true;
            }
        }
        return enabled;
    }

    // Falls back to landscape when the request fails
    public boolean isLandscapeGame(String gindex) {
        String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_info";
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex);
            params.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(params).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                NewGameDetailBean bean = gson.fromJson(gson.toJson(result.getData()), NewGameDetailBean.class);
                bean.dataStatus = result.getStatus();
                bean.check();
                // A game counts as landscape when it is wider than it is tall: 1280x720 gives
                // true, while 720x1280 or a square size gives false.
                return bean.getWidth() > bean.getHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the request is unsuccessful or any step throws.
        return true;
    }
}
