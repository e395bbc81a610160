/*
 * Fetches details for one game from the web API with a GET request carrying the game id and the
 * logged-in user's token. It converts the entry for that id into a GameInfo, stores it as the
 * current session in GameState and returns it. Any exception or unsuccessful result returns null.
 */
package engine.game.session;

import com.google.gson.Gson;

import engine.asset.GameInfo;
import engine.asset.GameState;

import java.util.HashMap;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

import org.json.JSONObject;

/**
 * 游戏信息加载器
 */
public class GameInfoLoader
{
    public GameInfo loadGameInfo(String gameId)
    {
        /*
         * 获取游戏详细信息
         */
        OrgHasnMap gameInfoParams = new OrgHasnMap();
        gameInfoParams.put("action", "game_info");
        gameInfoParams.put("gindex", String.valueOf(gameId));
        gameInfoParams.put("token", MyApplication.userData.login.token);
        try
        {
            DefaultHttp http = new DefaultHttp();
            DResult gameInfoResult = http.createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(gameInfoParams.getHashMap())
                    .getResultSyn();

            if (gameInfoResult == null) {
                return null;
            }

            if (gameInfoResult.isSuccess() == true)
            {
                Gson gson = new Gson();
                // The response data is serialized back to JSON and re-read as a HashMap so the
                // entry keyed by the game id can be picked out; that entry is serialized again to
                // build the JSONObject that GameInfo takes.
                Object stringGInfoResult = gson.fromJson(gson.toJson(gameInfoResult.getData()), HashMap.class).get(gameId);
                String getGameInfo = gson.toJson(stringGInfoResult);
                GameInfo gameInfo = new GameInfo(new JSONObject(getGameInfo));
                GameState.session = gameInfo;
                return gameInfo;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
