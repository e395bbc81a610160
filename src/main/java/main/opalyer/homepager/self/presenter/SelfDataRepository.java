/*
 * Fetches the data behind the personal page from the app's API, with each fetch making a blocking
 * HTTP call. Most responses are DResult envelopes: their data is written back to JSON, bound with
 * Gson and run through the model's check(). Failures are printed and come back as null, or as -1
 * for the real-name status. The real-name check uses a signed, encrypted POST and, on a 0 status,
 * a second request that sets the user's isWxLogin flag. The calls block, so HomeSelfPresenter runs
 * them on background threads.
 */
package main.opalyer.homepager.self.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.mybadge.data.DAdornBadge;
import main.opalyer.business.mybadge.data.DBadgeInfo;
import main.opalyer.business.settings.data.DUnnamedInfo;
import main.opalyer.homepager.self.data.DMyBadgeList;
import main.opalyer.homepager.self.data.DNewInfo;

import org.json.JSONObject;

public class SelfDataRepository implements SelfDataSource {
    @Override
    public DMyBadgeList getBadgeList() {
        try {
            DMyBadgeList data = null;
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("action", "get_my_badge_list");
            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params)
                    .getResultSyn();
            // A null result and a non-success result both give null, and the presenter then shows
            // nothing.
            if (result == null) {
                return null;
            }
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String json = gson.toJson(result.getData());
                data = gson.fromJson(json, DMyBadgeList.class);
                if (data != null) {
                    data.check();
                }
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DNewInfo getNewInfo() {
        try {
            DNewInfo newInfo = null;
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put("action", "get_new_info");
            // Sets a 15000 ms timeout, which the other requests here leave unset.
            DResult result = new DefaultHttp().createGet().setTimeout(15000).url(MyApplication.webConfig.apiBaseNew).setParam(param).getResultSyn();
            if (result == null) {
                return null;
            }
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String json = gson.toJson(result.getData());
                newInfo = gson.fromJson(json, DNewInfo.class);
                if (newInfo != null) {
                    newInfo.check();
                }
            }
            return newInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DAdornBadge getAdornBadges() {
        // Created up front, so once the request succeeds a non-null object is returned even when
        // no section parses.
        DAdornBadge data = new DAdornBadge();
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "get_adorn_badge_list");
        params.put("token", MyApplication.userData.login.token);
        Gson gson;
        JSONObject object;
        try {
            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params)
                    .getResultSyn();
            if (result == null || !result.isSuccess()) {
                return null;
            }
            gson = new Gson();
            String json = gson.toJson(result.getData());
            object = new JSONObject(json);
            // optJSONObject gives null for a missing adorn_list. Both section blocks below then
            // throw and are caught, which leaves an empty DAdornBadge.
            object = object.optJSONObject("adorn_list");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // a missing or malformed section just leaves its field unset
        try {
            String system = object.optJSONObject("system").toString();
            data.system = gson.fromJson(system, DBadgeInfo.class);
            if (data != null) {
                data.check();
            }
        } catch (Exception e) {
        }
        try {
            String game = object.optJSONObject("game").toString();
            data.game = gson.fromJson(game, DBadgeInfo.class);
            if (data != null) {
                data.check();
            }
        } catch (Exception e) {
        }
        return data;
    }

    @Override
    public DUnnamedInfo getUnnamedInfo() {
        DUnnamedInfo data = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("action", "check_unnamed_user");
            // This endpoint's raw body is bound straight to DUnnamedInfo, with no DResult envelope
            // and no success check. A request or parse failure leaves null.
            String result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params)
                    .getResultSynBeString();
            Gson gson = new Gson();
            data = gson.fromJson(result, DUnnamedInfo.class);
            if (data != null) {
                data.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public int getRealNameStatus() {
        // The signature takes the time in seconds; for example, 12345678 ms becomes 12345.
        long timeMillis = DateUtils.currentTimeMillis();
        long currentTime = timeMillis / 1000;
        int status = -1;
        try {
            // Signed parameters for the check_if_real_name action go in as the express part of an
            // encrypted POST. type is sent empty here and as 4 in updateRealNameStatus.
            List<DParamValue> dParamValues = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "check_if_real_name", currentTime);
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "");
            DResult result = new DefaultHttp().createPostEncrypt()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setExpress(UrlParam.getHashValues(dParamValues))
                    .setParam(params)
                    .getResultSyn();
            if (result == null) {
                MyApplication.userData.isWxLogin = false;
            } else {
                // The server status is returned as is. A 0 leads to a second request that decides
                // isWxLogin; any other value, or no response, sets it false. An exception before
                // this point returns -1.
                status = result.getStatus();
                if (status == 0) {
                    updateRealNameStatus();
                } else {
                    MyApplication.userData.isWxLogin = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    public void refreshUser() {
        try {
            // Exceptions are printed only, so the caller cannot tell a failed refresh from a good
            // one.
            MyApplication.userData.login.getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<LivenessTaskBean> getLivenessTasks() {
        List<LivenessTaskBean> data = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.activeTaskList)
                    .setParam(params)
                    .getResultSyn();
            if (result == null) {
                return null;
            }
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String json = gson.toJson(result.getData());
                // A TypeToken keeps the element type that a plain List.class would lose to
                // erasure, so the items bind as LivenessTaskBean.
                data = gson.fromJson(json, new TypeToken<List<LivenessTaskBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Sends the same signed request with type 4, and isWxLogin becomes true only for a status of
     * 1. Any other status gives false. No response or an exception also gives false, unless
     * userData itself is null.
     */
    public void updateRealNameStatus() {
        long timeMillis = DateUtils.currentTimeMillis();
        long currentTime = timeMillis / 1000;
        try {
            List<DParamValue> dParamValues = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "check_if_real_name", currentTime);
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "4");
            DResult result = new DefaultHttp().createPostEncrypt()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setExpress(UrlParam.getHashValues(dParamValues))
                    .setParam(params)
                    .getResultSyn();
            int status;
            if (result != null) {
                status = result.getStatus();
                MyApplication.userData.isWxLogin = status == 1;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (MyApplication.userData != null) {
            MyApplication.userData.isWxLogin = false;
        }
    }
}
