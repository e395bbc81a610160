/*
 * Implements the anonymous-binding server calls as synchronous, encrypted POSTs to the configured
 * API base. Each call stamps the current time in seconds, builds the common URL parameters from
 * the login token and an action name, and puts a signed JSON payload under "auth". The three
 * private builders produce those payloads, each repeating the same action name as its URL
 * parameters. Each call blocks the calling thread, so the presenter invokes them on a background
 * scheduler.
 */
package main.opalyer.business.bindsecurity.anonymity.mvp;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnonymityHttpApi implements AnonymityApi {

    /**
     * Returns null when the request throws, which callers must handle.
     */
    @Override
    public DResult getIdentity(String sendAddr, String sendType, String useType, String verifyToken) {
        DResult dResult = null;
        String url = MyApplication.webConfig.apiBaseNew;
        // Seconds, not milliseconds; the same value feeds both the URL parameters and the signed
        // payload's "r" field.
        Long nowLong = DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "user_get_indentity", nowLong);
        HashMap<String, String> map = new HashMap<>();
        String auth = buildIdentitySign(sendAddr, sendType, useType, verifyToken, nowLong);
        map.put("auth", auth);
        try {
            dResult = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(list))
                    .setParam(map).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }

    @Override
    public DResult bindMobile(String sendAddr, String smsCode, String password, String passwordAgain, String verifyToken) {
        DResult dResult = null;
        String url = MyApplication.webConfig.apiBaseNew;
        Long nowLong = DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "user_bind_mobile", nowLong);
        HashMap<String, String> map = new HashMap<>();
        String auth = buildBindSign(sendAddr, smsCode, password, passwordAgain, verifyToken, nowLong);
        map.put("auth", auth);
        try {
            dResult = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(list))
                    .setParam(map).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }

    @Override
    public DResult checkMobileBound(String mobile) {
        DResult dResult = null;
        String url = MyApplication.webConfig.apiBaseNew;
        // Takes its time from System.currentTimeMillis, whereas the other two calls use DateUtils.
        Long nowLong = System.currentTimeMillis() / 1000;
        List<DParamValue> list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "check_mobile_if_bound", nowLong);
        HashMap<String, String> map = new HashMap<>();
        String auth = buildMobileSign(mobile, nowLong);
        map.put("auth", auth);
        try {
            dResult = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(list))
                    .setParam(map).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }

    /**
     * Maps the arguments to the server's field names (ver_addr, model, used, ver_str); returns ""
     * if building the JSON fails, in which case the request is sent with an empty auth.
     */
    private String buildIdentitySign(String send_addr, String send_type, String use_type, String verify_token, Long nowLong) {
        JSONObject json = new JSONObject();
        String result = "";
        try {
            json.put("action", "user_get_indentity");
            json.put("ver_addr", send_addr);
            json.put("model", send_type);
            json.put("used", use_type);
            json.put("ver_str", verify_token);
            json.put("r", UrlParam.getMiS(nowLong));
            result = UrlParam.EncrySign(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The argument order here (mobile, code, pwd, rpwd, token) differs from the key order in the
     * JSON, so each value is matched by key, not by position.
     */
    private String buildBindSign(String mobile, String code, String pwd, String rpwd, String token, Long nowLong) {
        JSONObject json = new JSONObject();
        String result = "";
        try {
            json.put("action", "user_bind_mobile");
            json.put("send_addr", mobile);
            json.put("password", pwd);
            json.put("code", code);
            json.put("re_password", rpwd);
            json.put("ver_str", token);
            json.put("r", UrlParam.getMiS(nowLong));
            result = UrlParam.EncrySign(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the other payloads, this one also carries the login token inside the signed JSON.
     */
    private String buildMobileSign(String mobile, long nowLong) {
        JSONObject json = new JSONObject();
        String result = "";
        try {
            json.put("action", "check_mobile_if_bound");
            json.put("mobile", mobile);
            json.put("token", MyApplication.userData.login.token);
            json.put("r", UrlParam.getMiS(nowLong));
            result = UrlParam.EncrySign(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
