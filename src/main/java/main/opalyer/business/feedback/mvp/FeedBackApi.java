/*
 * Sends feedback to the server as a GET request and offers a separate POST for report parameters.
 * Both return null when any exception is thrown.
 */
package main.opalyer.business.feedback.mvp;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

public class FeedBackApi implements FeedBackSource {
    @Override
    public DResult sendFeedBack(String content) {

        DResult result = null;
        try {
            HashMap<String, String> reporterMap = new HashMap<>();
            reporterMap.put("token", MyApplication.userData.login.token);
            reporterMap.put("action", "suggest");
            reporterMap.put("os", "android");
            reporterMap.put("ver", MyApplication.appInfo.getVersionName());
            reporterMap.put("msg", content);

            result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(reporterMap)
                    .getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * 2．POST 请求
     */
    public DResult postReport(HashMap<String, String> params) {
        DResult dResult = null;
        String url = MyApplication.webConfig.reportUrl;
        try {
            dResult = new DefaultHttp().createPost()
                    .url(url)
                    .setNeedSetTimeOut(false)
                    .setParam(params)
                    .getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }
}
