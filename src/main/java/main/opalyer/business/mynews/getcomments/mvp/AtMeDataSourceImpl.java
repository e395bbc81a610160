/*
 * Calls the web API and blocks until the response arrives: fetchAtList requests one page of
 * mentions, and markAsRead reports mention ids as read. The presenter therefore invokes both on
 * background threads.
 */
package main.opalyer.business.mynews.getcomments.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.mynews.getcomments.data.DAtData;

public class AtMeDataSourceImpl implements AtMeDataSource {
    @Override
    public DAtData fetchAtList(int page, int pageSize){
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "list_at");
        params.put("token", MyApplication.userData.login.token);
        params.put("page", page + "");
        params.put("limit", pageSize + "");
        DAtData result = null;
        try {
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(MyApplication.webConfig.apiBase).setParam(params).getResultSyn();
            if (dResult == null) {
                return null;
            }
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                // The data field is serialized back to JSON and parsed again to map it onto
                // DAtData, and check() then runs on the parsed object.
                String s = gson.toJson(dResult.getData());
                result = gson.fromJson(s, DAtData.class);
                if (result!=null){
                    result.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void markAsRead(String ids) {
        HashMap<String, String> params = new HashMap<>();
        String url = MyApplication.webConfig.apiApart + "notice/v1/notice/set_at_read";
        params.put("token", MyApplication.userData.login.token);
        params.put("atIds", ids);
        try {
            DefaultHttp http = new DefaultHttp();
            http.createGet().url(url).setParam(params).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
