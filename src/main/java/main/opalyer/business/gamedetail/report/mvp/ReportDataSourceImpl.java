/*
 * Implements the report fetches as synchronous HTTP GET calls through DefaultHttp, each sending
 * the login token with its parameters. On success, the response data goes through a Gson round
 * trip into a typed object, and check() is called on it. A failed request, a null parse or any
 * thrown exception all end in a null return, so callers treat null as nothing loaded. The methods
 * share no state.
 */
package main.opalyer.business.gamedetail.report.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;
import main.opalyer.business.gamedetail.report.data.GameReportListData;

public class ReportDataSourceImpl implements ReportDataSource {

    /**
     *    获取游戏创意小组
     */
    @Override
    public DubUserGroupData fetchUserGroupList(String gindex) {
        // Starts as null so that an exception at any step below still returns null.
        DubUserGroupData userGroupData = null;
        try {
            HashMap<String,String> params = new HashMap<>();
            params.put("gindex",gindex);
            // Asks for page 1 with a limit of 10, and no other page is requested from here.
            params.put("page","1");
            params.put("limit","10");
            params.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.wmodGame+ "/get_user_group_list";
            DResult resultSyn = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if(resultSyn.isSuccess()){
                Gson gson = new Gson();
                // getData() is written back to JSON and parsed again so its content binds onto
                // DubUserGroupData's fields.
                userGroupData = gson.fromJson(gson.toJson(resultSyn.getData()),DubUserGroupData.class);
                if (userGroupData!=null){
                    userGroupData.check();
                }
            }else {
                userGroupData = null;
            }

        }catch (Exception e)
        {
            // Exceptions are only logged, and the method then returns whatever userGroupData held
            // at that point.
            e.printStackTrace();
        }

        return userGroupData;
    }

    /**
     *    获取季度汇总
     */
    @Override
    public GameReportListData fetchReportSeasons() {
        GameReportListData  reportListData = null;
        try {
            HashMap<String,String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.apiApart+ "report/v1/gameReport/get_game_report_season";
            DResult resultSyn = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if(resultSyn.isSuccess()){
                Gson gson = new Gson();
                reportListData = gson.fromJson(gson.toJson(resultSyn.getData()),GameReportListData.class);
                if (reportListData!=null){
                    reportListData.check();
                }
            }else {
                reportListData = null;
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return reportListData;
    }

    /**
     *    获取游戏勋章
     */
    @Override
    public GameSynopsisBadge fetchGameBadges(String gindex) {
        GameSynopsisBadge synopsisBadge = null;
        try {
            HashMap params = new HashMap();
            // The endpoint is chosen by this action parameter, since the URL is the bare
            // apiBaseNew base.
            params.put("action", "game_badge_list");
            // Concatenating onto "" turns a null gindex into the text "null" rather than throwing.
            params.put("gindex", "" + gindex);
            params.put("token", MyApplication.userData.login.token);
            DResult resultSyn = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            // A null result is skipped explicitly here, leaving synopsisBadge null, whereas the
            // other two methods would throw on isSuccess() and land in the catch.
            if(resultSyn!=null){
                // only published once check() has passed
                GameSynopsisBadge parsedBadge;
                if(resultSyn.isSuccess()){
                    Gson gson = new Gson();
                    parsedBadge = gson.fromJson(gson.toJson(resultSyn.getData()),GameSynopsisBadge.class);
                    if (parsedBadge!=null){
                        parsedBadge.check();
                    }
                }else {
                    parsedBadge = null;
                }
                // Assigned in one step after parsing, so a throw inside check() leaves
                // synopsisBadge null.
                synopsisBadge = parsedBadge;
            }


        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return synopsisBadge;
    }

}
