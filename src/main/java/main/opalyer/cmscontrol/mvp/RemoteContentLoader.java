/*
 * Performs a blocking GET for tag content. It returns the response data serialized again as a JSON
 * string, or an empty string if the request throws or gives no result.
 */
package main.opalyer.cmscontrol.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

public class RemoteContentLoader {

    public String fetchContent(String url, String userTokenId) {
        String retStr = "";
        try {
            // For example, "/tags/${tid}" with the id "42" becomes "/tags/42", and a URL without
            // the placeholder is used as is.
            if (url.contains("${tid}")) {
                url = url.replace("${tid}", userTokenId);
            }
            HashMap<String, String> paramsMap = new HashMap<>();
            // The logged-in user's token is sent as the "token" parameter.
            paramsMap.put("token", MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();
            // getResultSyn blocks, so callers must run this method off the main thread, as
            // ContentPresenter does on the io scheduler.
            DResult dResult = defaultHttp.createGet().url(url).setParam(paramsMap).getResultSyn();
            if (dResult != null) {
                // Gson turns the data back into JSON text, which ChannelTagControl.parseCounts
                // parses per tab.
                retStr = new Gson().toJson(dResult.getData());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;
    }
}
