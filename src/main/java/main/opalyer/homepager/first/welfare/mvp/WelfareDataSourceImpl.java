/*
 * Fetches welfare data with a synchronous GET that carries the login token. It then converts the
 * response data into WelfareData through Gson and runs its check. Any thrown exception, including
 * one from a missing login, is printed and yields null.
 */
package main.opalyer.homepager.first.welfare.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.first.welfare.data.WelfareContant;
import main.opalyer.homepager.first.welfare.data.WelfareData;

public class WelfareDataSourceImpl implements WelfareDataSource {

    @Override
    public WelfareData fetchWelfare(boolean isTag) {
        // true requests the free link, false the welfare zone tags
        String url = isTag?
                MyApplication.webConfig.apiApart+ WelfareContant.ACTION_FREE_TAG:
                MyApplication.webConfig.apiApart+WelfareContant.ACTION_GET_WELFARE_ZONE_TAG;
        WelfareData welfareData = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            // getResultSyn returns the result directly, so this call must run off the main thread;
            // the presenter runs it on the io scheduler.
            DResult result = new DefaultHttp().createGet().url(url).setParam(param).getResultSyn();
            if (result.isSuccess()){
                Gson gson = new Gson();
                // The data payload is turned back into JSON and parsed again, so Gson maps
                // whatever shape it has onto WelfareData.
                String responseJson = gson.toJson(result.getData());
                welfareData = gson.fromJson(responseJson, WelfareData.class);
                if (welfareData != null){
                    welfareData.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // null comes from an unsuccessful result, an exception or a null body, and the presenter
        // shows the empty state for it.
        return welfareData;
    }
}
