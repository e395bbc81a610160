/*
 * Performs the three account-safety requests synchronously against the configured API base. It
 * catches every exception, so callers get a fallback value instead of a throw. The two POST calls
 * are encrypted; their hashed base info carries the login token, the action and a timestamp in
 * seconds. They also add an auth parameter signed from a small JSON object built with the same
 * timestamp. The bind-status call is a plain GET with token and action, and all three read the
 * login state from MyApplication.userData.
 */
package main.opalyer.business.accountsafe.mvp;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;
import main.opalyer.business.accountsafe.data.AccountSafeConstant;
import main.opalyer.business.accountsafe.data.DBindStatus;
import main.opalyer.business.accountsafe.data.DUserSecurityInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSafeNetworkSource implements AccountSafeDataSource {

    @Override
    public DUserSecurityInfo fetchSecurityInfo() {
        DUserSecurityInfo securityInfo = null;
        String url = MyApplication.webConfig.apiBaseNew;
        // Seconds since the epoch, so 12345678 ms gives 12345; the same value goes into the base
        // info and the signature.
        Long time = DateUtils.currentTimeMillis() / 1000;

        List<DParamValue> paramValueList = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "get_user_security_info", time);
        HashMap<String, String> param = new HashMap<>();
        param.put("auth", buildSecuritySign(time));
        try {
            DResult result = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(paramValueList)).setParam(param).getResultSyn();
            if (result != null) {
                if (result.isSuccess()) {
                    Gson gson = new Gson();
                    // The reply data is serialized back to JSON and parsed as the target class,
                    // then check() runs on it.
                    securityInfo = gson.fromJson(gson.toJson(result.getData()), DUserSecurityInfo.class);
                    if (securityInfo != null) {
                        securityInfo.check();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, parse errors included, returns null, which the presenter reports as a
            // network error.
            securityInfo = null;
        }
        return securityInfo;
    }

    @Override
    public boolean checkSafeState() {
        // Defaults to true. Only a reply with status 1 and data.rest_time above zero turns it
        // false, so rest_time 30 gives false, while 0, a missing field or a failed request keeps
        // true.
        boolean result = true;
        String url = MyApplication.webConfig.apiBaseNew;
        Long time = DateUtils.currentTimeMillis() / 1000;

        List<DParamValue> paramValueList = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", AccountSafeConstant.ACTION_CHECK_ACCOUNT_SAFE_STATE, time);
        HashMap<String, String> param = new HashMap<>();
        param.put("auth", buildCheckSign(time));
        try {
            String json = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(paramValueList)).setParam(param).getResultSynBeString();
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                int status = jsonObject.optInt("status");
                if (status == 1) {
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                    if (dataJson != null) {
                        int time2 = dataJson.optInt("rest_time");
                        if (time2 > 0) {
                            result = false;
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public DBindStatus fetchBindStatus() {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put("action", "get_bind_status");

            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(param).getResultSyn();
            Gson gson = new Gson();
            if (result != null) {
                if (result.isSuccess()) {
                    DBindStatus status = gson.fromJson(gson.toJson(result.getData()), DBindStatus.class);
                    // A null parse result throws here and is caught below, giving null.
                    status.check();
                    return status;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The signed text is the JSON of action, nick_name and r; if building it throws, the initial
     * value is returned unchanged.
     */
    private String buildSecuritySign(Long time) {
        String auth = "";
        try {
            JSONObject object = new JSONObject();
            object.put("action", "get_user_security_info");
            object.put("nick_name", MyApplication.userData.login.nickName);
            object.put("r", UrlParam.getMiS(time));

            auth = UrlParam.EncrySign(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return auth;
    }

    /**
     * Same scheme as buildSecuritySign, but signs action, model and r.
     */
    private String buildCheckSign(Long time) {
        String auth = "";
        try {
            JSONObject object = new JSONObject();
            object.put("action", AccountSafeConstant.ACTION_CHECK_ACCOUNT_SAFE_STATE);
            object.put("model", AccountSafeConstant.MODEL_MOBILE);
            object.put("r", UrlParam.getMiS(time));

            auth = UrlParam.EncrySign(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return auth;
    }


}
