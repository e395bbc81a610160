/*
 * Sends one synchronous GET with the multi_read_notice action and the user's token, and returns
 * the raw DResult.
 */
package main.opalyer.business.mynews.mvp;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

public class NoticeHttpDataSource implements NoticeDataSource {
    @Override
    public DResult markAllRead() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "multi_read_notice");
        params.put("token", MyApplication.userData.login.token);
        // Null if the request throws, which the presenter reports as a network error; the token
        // read above sits outside the try, so a failure there propagates.
        DResult result = null;
        try {
            result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(
                    params).getResultSyn();
            if (result.isSuccess()) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
