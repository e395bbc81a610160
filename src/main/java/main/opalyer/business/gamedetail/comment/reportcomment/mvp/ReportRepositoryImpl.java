/*
 * Performs the two report requests synchronously against the configured API base, using the
 * current login token. fetchReportSeasons sends a GET and converts the response data into
 * GameReportListData. submitReport sends an encrypted POST with a signed header. Both catch every
 * exception and return null in that case, and the presenter treats null as failure.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.mvp;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.gamedetail.report.data.GameReportListData;
import main.opalyer.util.DateUtils;

public class ReportRepositoryImpl implements ReportRepository{
    @Override
    public GameReportListData fetchReportSeasons() {
        // Stays null unless the request succeeds and parses, so every failure returns null.
        GameReportListData gameFollowListData=null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.apiApart + "report/v1/gameReport/get_game_report_season";
            // getResultSyn blocks until the response arrives, which is why the caller runs this on
            // an io thread.
            DResult result = new DefaultHttp().createGet().url(url).
                    setParam(params).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // The untyped data payload is serialized to JSON and parsed again to turn it into
                // the typed list class.
                String json = gson.toJson(result.getData());
                gameFollowListData = gson.fromJson(json, GameReportListData.class);
                if (gameFollowListData != null) {
                    gameFollowListData.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameFollowListData;
    }
    @Override
    public DResult submitReport(String gindex,String report_reason,String report_comment,String bid,String wid,String roleid, String type,String cid) {
        DResult resultBean = null;
        try {
            // The timestamp is in seconds, and it is passed with the action name and token into
            // the values hashed for the request header.
            long timestamp = DateUtils.currentTimeMillis() / 1000;
            List<DParamValue> paramValues = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "game_report_submit_post", timestamp);
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex);
            params.put("report_reason", report_reason);
            params.put("report_comment",report_comment);
            params.put("bid", bid);
            params.put("wid", wid);
            params.put("roleid", roleid);
            params.put("type",type);
            params.put("cid", cid);
            params.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.apiApart + "report/v1/gameReport/game_report_submit_post";
            // The hash of the base values goes in through setExpress, separately from the form
            // parameters.
            resultBean = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(paramValues))
                    .setParam(params).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null if building or sending the request threw.
        return resultBean;
    }
}
