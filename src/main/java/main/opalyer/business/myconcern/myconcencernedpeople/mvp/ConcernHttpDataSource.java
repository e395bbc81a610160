/*
 * Implements the follow operations as synchronous GET requests to the configured new API base,
 * each built from a parameter map holding an action name and the logged-in user's token. The list
 * and status calls turn the response data into a typed bean and call its check method, returning
 * null on any failure. Follow and unfollow only report whether the server marked the request
 * successful. Every call blocks and swallows exceptions, so callers treat null or false as
 * failure; the presenter runs these calls on an io scheduler.
 */
package main.opalyer.business.myconcern.myconcencernedpeople.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.FanList;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.FollowList;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.SelfStatus;

public class ConcernHttpDataSource implements ConcernDataSource{
    @Override
    public FollowList getFollowList(int mid) {
        // Stays null unless the request succeeds and parsing works, so to the caller null means
        // any kind of failure.
        FollowList followList = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "user_follow_list");
            // The int argument is sent as the page number, so paging is driven entirely by the
            // caller.
            params.put("page", mid + "");
            // If no user is logged in and any link in this chain is null, the NullPointerException
            // is caught below and null is returned.
            params.put("token", MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();
            DResult result = defaultHttp.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // Writing getData back to JSON and parsing it again turns the untyped payload into
                // a FollowList without mapping fields by hand.
                followList = gson.fromJson(gson.toJson(result.getData()), FollowList.class);
                if (followList != null) {
                    followList.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return followList;
    }

    @Override
    public boolean unfollow(int index, String targetUid) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "delete_follow");
            params.put("target_uid", targetUid);
            // Follow sends the same fixed platform value; the index argument is not sent at all.
            params.put("platform", "2");
            params.put("token", MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();
            DResult result = defaultHttp.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (result.isSuccess()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public SelfStatus getFollowStatus(int index, String targetUid) {
        SelfStatus selfStatus = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "get_follow_status");
            // String concatenation sends a null uid as the text null instead of throwing.
            params.put("target_uid", "" + targetUid);
            params.put("token", MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();
            DResult result = defaultHttp.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                selfStatus = gson.fromJson(gson.toJson(result.getData()), SelfStatus.class);
                if (selfStatus != null) {
                    selfStatus.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selfStatus;
    }

    @Override
    public FanList getFanList(int netId) {
        FanList fanList = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "user_fan_list");
            params.put("page", netId + "");
            params.put("token", MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();
            DResult result = defaultHttp.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                fanList = gson.fromJson(gson.toJson(result.getData()), FanList.class);
                if (fanList != null) {
                    fanList.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fanList;
    }

    @Override
    public boolean follow(int index, String targetUid) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "create_follow");
            params.put("target_uid", targetUid);
            params.put("platform", "2");
            params.put("token", MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();
            DResult result = defaultHttp.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (result.isSuccess()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
