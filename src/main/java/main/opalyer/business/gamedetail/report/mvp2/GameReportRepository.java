/*
 * Backs GameReportApi with blocking HTTP calls made through DefaultHttp and getResultSyn, so
 * callers must run them off the main thread. getDubRoleList sends a GET with a fixed page size and
 * turns the response data into a GameReportDubRoleList; submitReport sends an encrypted POST
 * signed with a timestamped hash. Both read the login token from MyApplication.userData, catch
 * every exception, print it and return null, which the presenter treats as failure.
 */
package main.opalyer.business.gamedetail.report.mvp2;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;
import main.opalyer.business.gamedetail.report.data.GameReportDubRoleList;

public class GameReportRepository implements GameReportApi {
    @Override
    public GameReportDubRoleList getDubRoleList(String gindex,int page,String groupId) {
        GameReportDubRoleList data = null;
        try {
            HashMap<String,String> param = new HashMap<>();
            param.put("gindex",gindex);
            param.put("group_id",groupId);
            param.put("page",page+"");
            // The page size is fixed at 10; callers choose only the page number.
            param.put("limit","10");
            param.put("token", MyApplication.userData.login.token);
            String apiPath = MyApplication.webConfig.wmodGame
                    +"/get_group_role_list";
            DResult dResult = new DefaultHttp()
                    .createGet()
                    .url(apiPath)
                    .setParam(param)
                    .getResultSyn();
            // On a failed result data stays null and null is returned.
            if (dResult.isSuccess()){
                // Round-trip the raw data through JSON to get the typed list
                Gson gson = new Gson();
                String json = gson.toJson(dResult.getData());
                data = gson.fromJson(json,GameReportDubRoleList.class);
                // check is called only when parsing produced an object, since fromJson may return
                // null.
                if (data != null) data.check();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public DResult submitReport(String gindex, String reportReason, String reportComment, String bid, String wid, String roleId,String type) {
        DResult dResult = null;
        try {
            // Converts milliseconds to whole seconds by integer division, e.g. 12345678 ms gives
            // 12345.
            long time = DateUtils.currentTimeMillis()/1000;
            // The same token and action name, with this time, feed the hash passed to setExpress
            // below.
            List<DParamValue> values = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token,
                    "", "game_report_submit_post", time);
            HashMap<String, String> map = new HashMap<>();
            map.put("gindex",gindex);
            map.put("report_reason",reportReason);
            map.put("report_comment",reportComment);
            map.put("bid",bid);
            map.put("wid",wid);
            map.put("roleid",roleId);
            map.put("type",type);
            map.put("token", MyApplication.userData.login.token);
            // Builds the same path as GameReportConstant.ACTION_GAME_REPORT_SUBMIT_POST, appended
            // to the apiApart base.
            String apiPath = MyApplication.webConfig.apiApart
                    +"report/v1/gameReport/"
                    +"game_report_submit_post";
            DefaultHttp defaultHttp = new DefaultHttp();
            dResult = defaultHttp.createPostEncrypt()
                    .url(apiPath).setExpress(UrlParam.getHashValues(values))
                    .setParam(map)
                    .getResultSyn();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dResult;
    }
}
