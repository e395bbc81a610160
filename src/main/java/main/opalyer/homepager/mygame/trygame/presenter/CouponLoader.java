/*
 * Fetches the signed-in user's coupon list with a blocking GET carrying the login token and turns
 * the response into a TryGameList, or gives null on any failure.
 */
package main.opalyer.homepager.mygame.trygame.presenter;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.mygame.trygame.data.TryGameList;

public class CouponLoader {
    public CouponLoader() {
    }

    /**
     * This blocks the calling thread, and TryGamePresenter runs it on an io scheduler. It returns
     * null for a non-success response or for any exception, such as a missing login.
     */
    public TryGameList loadCouponList() {
        TryGameList dMyGame = null;
        String url = MyApplication.webConfig.apiApart + "friend/v2/friend/user_curpon_list";
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // The data is written back to JSON so that Gson can bind it to the typed class.
                String json = gson.toJson(result.getData());
                dMyGame = gson.fromJson(json, TryGameList.class);
                dMyGame.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dMyGame = null;
        }
        return dMyGame;
    }

}
