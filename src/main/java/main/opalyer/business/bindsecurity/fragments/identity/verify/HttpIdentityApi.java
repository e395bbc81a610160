/*
 * Sends the three identity-check requests of the verify screen to the server and waits for each
 * reply on the calling thread. Each public method takes the current time in seconds and builds
 * base URL info from the login token and an action name. A private builder packs the method's
 * arguments, the same action name and an "r" value derived from the time into a JSON object, which
 * UrlParam.EncrySign turns into the "auth" parameter. The request is posted as an encrypted POST
 * to apiBaseNew, and the parsed DResult is returned, or null when the request throws.
 */
package main.opalyer.business.bindsecurity.fragments.identity.verify;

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

public class HttpIdentityApi implements IdentityApi {
    @Override
    public DResult checkPassword(String password, String username) {
        DResult rs = null;
        String url = MyApplication.webConfig.apiBaseNew;
        // Milliseconds are cut to whole seconds, for example 12,345,678 ms gives 12,345; the same
        // value feeds both the base URL info and the signed "r" field.
        Long time = DateUtils.currentTimeMillis() / 1000L;
        List<DParamValue> list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "check_password", time);
        HashMap<String, String> params = new HashMap<>();
        // The builder takes username first, the reverse of this method's parameter order.
        params.put("auth", buildCheckPasswordAuth(username, password, time));
        try {
            // getResultSyn blocks the calling thread until the reply arrives, and the presenter
            // calls this on the io scheduler; any exception leaves rs null, which the caller
            // treats as a network error.
            rs = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(list)).setParam(params).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
     return rs;
    }

    @Override
    public DResult confirmIdentity(String model, String verAddr, String code, String verUid, String issue, String answer, String used) {
        DResult rs = null;
        String url = MyApplication.webConfig.apiBaseNew;
        Long time = DateUtils.currentTimeMillis() / 1000L;
        List<DParamValue> list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "user_confrim_indentity", time);
        HashMap<String, String> params = new HashMap<>();
        params.put("auth", buildConfirmAuth(model, verAddr, code, verUid, issue, answer, used, time));
        try {
            rs = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(list)).setParam(params).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    @Override
    public DResult getIdentity(String verAddr, String model, String used) {
        DResult rs = null;
        String url = MyApplication.webConfig.apiBaseNew;
        Long time = DateUtils.currentTimeMillis() / 1000L;
        List<DParamValue> list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "user_get_indentity", time);
        HashMap<String, String> params = new HashMap<>();
        // The builder takes model before verAddr, the reverse of this method's own order.
        params.put("auth", buildGetIdentityAuth(model, verAddr, used, time));
        try {
            rs = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(list)).setParam(params).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * Serializes action, username, password and r, then signs the JSON; if anything throws, the
     * empty string is returned and the request still goes out with that empty auth.
     */
    private String buildCheckPasswordAuth(String username, String password, Long time) {
        String auth = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "check_password");
            jsonObject.put("username", username);
            jsonObject.put("password", password);
            jsonObject.put("r", UrlParam.getMiS(time));
            auth = UrlParam.EncrySign(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return auth;
    }

    /**
     * Puts all seven answer fields plus r into the signed payload; on a JSONException the result
     * stays an empty string.
     */
    private String buildConfirmAuth(String model, String verAddr, String code, String verUid, String issue, String answer, String used, Long time) {
        JSONObject jsonObject = new JSONObject();
        String result = "";
        try {
            jsonObject.put("action", "user_confrim_indentity");
            jsonObject.put("ver_addr", verAddr);
            jsonObject.put("model", model);
            jsonObject.put("code", code);
            jsonObject.put("ver_uid", verUid);
            jsonObject.put("issue", issue);
            jsonObject.put("answer", answer);
            jsonObject.put("used", used);
            jsonObject.put("r", UrlParam.getMiS(time));
            result = UrlParam.EncrySign(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * time arrives here as a primitive long, unboxed from the caller's Long.
     */
    private String buildGetIdentityAuth(String model, String verAddr, String used, long time) {
        String auth = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "user_get_indentity");
            jsonObject.put("model", model);
            jsonObject.put("ver_addr", verAddr);
            jsonObject.put("used", used);
            jsonObject.put("r", UrlParam.getMiS(time));
            auth = UrlParam.EncrySign(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return auth;
    }
}
