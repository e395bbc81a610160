/*
 * Fetches a user's recently played games with a synchronous GET to the app's API base URL and
 * parses the result into a RecentGameBean. The call blocks the calling thread, which is why
 * RecentGamePresenter runs it on an IO scheduler.
 */
package main.opalyer.business.friendly.recentgame.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.recentgame.data.RecentGameBean;

public class RecentGameModel {
    /**
     * Returns null when the result is null, is not successful, or any step throws; otherwise
     * returns the parsed bean after its check() has run.
     */
    public RecentGameBean fetchRecentGames(String uid) {
        RecentGameBean bean = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "get_play_of_late_game");
            params.put("uid", uid);
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (result != null) {
                if (result.isSuccess()) {
                    Gson gson = new Gson();
                    // The data payload arrives already deserialized, so it is turned back into
                    // JSON and parsed again to get the typed bean.
                    String dataJson = gson.toJson(result.getData());
                    bean = gson.fromJson(dataJson, RecentGameBean.class);
                    //本地检查网络返回的数据是否可用
                    if (bean != null) bean.check();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bean;
    }
}
