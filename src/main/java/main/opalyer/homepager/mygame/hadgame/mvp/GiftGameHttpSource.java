/*
 * Fetches one page of the user's gift games with a GET request that carries the page number and
 * the login token. On success it turns the reply data into a GameListResponse and calls check() on
 * it. A failed request, a failed parse or any exception gives null, which the presenter runs on an
 * IO thread and treats as a failed load.
 */
package main.opalyer.homepager.mygame.hadgame.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.mygame.hadgame.model.GameListKeys;
import main.opalyer.homepager.mygame.hadgame.model.GameListResponse;

public class GiftGameHttpSource implements GiftGameSource
{
    @Override
    public GameListResponse loadGiftGame(int page)
    {
        String url = MyApplication.webConfig.wwwUrl + "/propShop/interapi/game/v1/game/get_user_gift_game";

        GameListResponse ret = null;

        try
        {

            HashMap<String, String> param = new HashMap<>();
            param.put(GameListKeys.pageKey, page + "");
            // If userData or login is missing, the exception is caught below and the method
            // returns null.
            param.put("token",MyApplication.userData.login.token);

            DResult dResult = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(param)
                    .getResultSyn();

            if (dResult.isSuccess())
            {
                Gson gson = new Gson();

                // getData() is written back to JSON so that Gson can map it onto GameListResponse,
                // whatever form it was parsed into.
                String json = gson.toJson(dResult.getData());

                ret = gson.fromJson(json, GameListResponse.class);

                if (ret != null)
                {
                    ret.check();
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return ret;
    }
}
