/*
 * Sends the praise request for one game as a GET to the configured API base and returns its
 * result, or null if the call throws.
 */
package main.opalyer.business.praise;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

class PraiseRequest {

    //评价游戏
    DResult requestPraise(int gindex) {
        DResult d = null;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("action", "score_praise_post");
        map.put("type", "5");
        map.put("gindex", gindex + "");
        map.put("token", MyApplication.userData.login.token);
        try {
            // The request finishes within this call, so PraiseTask calls the method from a worker
            // thread.
            d = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(map)
                    .setCache(0)
                    .getResultSyn();
            d.isSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }
}
