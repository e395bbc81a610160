/*
 * Fetches a page of notices and marks notices read through synchronous GET requests to the app's
 * API base, sending the logged-in user's token. fetchNotices returns null on every failure, so
 * callers cannot tell a network error from a rejected request.
 */
package main.opalyer.business.mynews.systemmessages.presenter;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.mynews.systemmessages.data.DNotice;

public class NoticeModelImpl implements NoticeModel {
    @Override
    public DNotice fetchNotices(int page) {
        HashMap<String, String> param = new HashMap<>();
        param.put("action", "get_list_notice");
        param.put("token", MyApplication.userData.login.token);
        param.put("page", page + "");
        try {
            // getResultSyn returns the response directly and so blocks; NoticePresenter runs
            // fetchNotices on the io scheduler.
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(param).getResultSyn();
            // Either isSuccess or a status of 0 accepts the response; any other outcome returns
            // null.
            if (result == null) {
                return null;
            } else if (result.isSuccess() || result.getStatus() == 0) {
                // round-trips the response data through JSON to map it onto DNotice
                Gson g = new Gson();
                String s = g.toJson(result.getData());
                DNotice dNotice = g.fromJson(s, DNotice.class);
                if (dNotice != null) {
                    // check runs only on a parsed, non-null result, before it is handed back.
                    dNotice.check();
                }
                return dNotice;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void markRead(String id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("action", "set_message_read");
        param.put("token", MyApplication.userData.login.token);
        param.put("noticeId", id);
        // The response is ignored and exceptions are only printed, so a failed mark-read call goes
        // unnoticed.
        try {
            new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(param).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
