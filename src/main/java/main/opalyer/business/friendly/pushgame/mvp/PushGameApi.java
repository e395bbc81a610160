/*
 * Makes the two blocking HTTP calls behind the pushed-game screen: one fetches a page of a user's
 * games, the other sets or clears a favourite. Both send the stored login token, and they catch
 * every exception so callers only see a sentinel: null for the list and -999 for the favourite.
 */
package main.opalyer.business.friendly.pushgame.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.pushgame.data.PushGameBean;

public class PushGameApi {

    /**
     * Blocks until the response arrives, so it must run off the main thread; the presenter calls
     * it on the io scheduler.
     */
    public PushGameBean fetchUserGames(int page,String uid){
        PushGameBean bean = null;
        try {
            HashMap paraMap = new HashMap();
            paraMap.put("action", "get_user_make_gamelist");
            paraMap.put("page",page+"");
            paraMap.put("uid",uid);
            paraMap.put("token", MyApplication.userData.login.token);

            DResult results = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(paraMap).getResultSyn();
            if (results.isSuccess()){
                Gson gson = new Gson();
                // getData is written back to JSON so Gson can map it onto PushGameBean whatever
                // object type the result holds.
                bean = gson.fromJson(gson.toJson(results.getData()),PushGameBean.class);

                if (bean!=null){
                    bean.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null covers both a non-success result and any exception, including a parse failure.
        return bean;
    }

    public int favGame(boolean isFav,String gindex){
        // Keeps -999 when there is no result or anything throws. Otherwise the server's status is
        // returned as is, including failure codes.
        int result = -999;
        try {
            HashMap paraMap = new HashMap();
            paraMap.put("action", "fav_game");
            if (isFav) {
                // fav_type is "1" when isFav is true and "0" otherwise.
                paraMap.put("fav_type", "1");
            } else {
                paraMap.put("fav_type", "0");
            }
            paraMap.put("gindex", "" + gindex);
            paraMap.put("platform", "2");
            paraMap.put("token", MyApplication.userData.login.token);
            DResult results = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(paraMap).getResultSyn();
            if (results != null) {
                result = results.getStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
