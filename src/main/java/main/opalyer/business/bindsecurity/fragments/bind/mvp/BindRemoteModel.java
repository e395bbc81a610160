/*
 * Implements BindModel with blocking HTTP calls to the configured apiBaseNew endpoint;
 * BindPresenter runs these calls on the io scheduler. The three POST calls share one pattern. A
 * seconds timestamp feeds both the base URL parameters and an auth value. The auth is a JSON
 * object with the action and request fields, passed through UrlParam.EncrySign and sent as the
 * only auth parameter. The question list instead uses a plain GET. Exceptions during a request are
 * printed and come back as null rather than being thrown.
 */
package main.opalyer.business.bindsecurity.fragments.bind.mvp;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.bindsecurity.fragments.bind.data.DQuestionList;
import main.opalyer.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindRemoteModel implements BindModel {

    @Override
    public DResult getIdentity(String vertiAddr, String model,String used,String verStr) {
        DResult result = null;

        String url = MyApplication.webConfig.apiBaseNew;
        // Milliseconds are divided down to whole seconds, so 1234567 ms gives 1234. The same value
        // goes to the URL parameters and, through getMiS, into the auth's r field.
        long times = DateUtils.currentTimeMillis()/1000;
        List<DParamValue> list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token,"","user_get_indentity",times);
        HashMap<String, String> param = new HashMap<>();
        // If building the auth fails it yields an empty string, and the request is still sent with
        // that value.
        param.put("auth", buildIdentityAuth(vertiAddr,model,used,verStr, times));

        try {
            // An exception from the request is printed and leaves result null, which the presenter
            // treats as a failed request.
            result = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(list)).setParam(param).getResultSyn();
        }   catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public DResult bindAccountSecurity(String vertiAddr, String verCode, String model, int handlerType,String verStr) {
        DResult result = null;

        String url = MyApplication.webConfig.apiBaseNew;
        long times = DateUtils.currentTimeMillis()/1000;
        List<DParamValue> list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token,"","bind_account_security",times);
        HashMap<String, String> param = new HashMap<>();
        // verCode carries the code or password and handlerType is forwarded unchanged;
        // buildBindAuth places them under the code and handler_type fields.
        param.put("auth", buildBindAuth(vertiAddr, verCode, model, handlerType,verStr, times));

        try {
            result = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(list)).setParam(param).getResultSyn();
        }   catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public DQuestionList getSecurityQuestions() {
        HashMap<String, String> param = new HashMap<>();
        // Unlike the POST calls, token and action go as ordinary GET parameters, with no signed
        // auth.
        param.put("token", MyApplication.userData.login.token);
        param.put("action", "account_security_question");

        try {
            DResult baseResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(param).getResultSyn();
            if (baseResult == null) {
                return null;
            }
            if (baseResult.isSuccess()) {
                Gson gson = new Gson();
                // The data is serialised back to JSON and parsed again, so Gson can map whatever
                // generic object getData returned onto DQuestionList's fields.
                DQuestionList questionList = gson.fromJson(gson.toJson(baseResult.getData()), DQuestionList.class);
                // check() runs on each parsed list before it is returned.
                if (questionList != null)
                    questionList.check();
                return questionList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on an unsuccessful response or on any exception, so callers cannot tell the two
        // cases apart.
        return null;
    }

    private String buildIdentityAuth(String vertiAddr, String model,String used, String verStr,long times) {
        String authValue = "";
        JSONObject object = new JSONObject();
        try {
            object.put("action", "user_get_indentity");
            object.put("model", model);
            object.put("ver_addr", vertiAddr);
            object.put("used", used);
            object.put("ver_str", verStr);
            // r carries getMiS of the same times value used for the URL parameters, so the auth
            // and the URL share one timestamp.
            object.put("r", UrlParam.getMiS(times));
            // The JSON text is turned by EncrySign into the single string sent as auth; on any
            // exception authValue stays empty.
            authValue = UrlParam.EncrySign(object.toString());

        }   catch (Exception e) {
            e.printStackTrace();
        }
        return authValue;
    }

    /**
     * 构造绑定邮箱或者手机的auth
     *
     * @param vertiAddr 地址
     * @param pwdOrVer  密码或者验证码
     * @param model     模式，email，mobile
     * @param time      时间错
     */
    private String buildBindAuth(String vertiAddr, String pwdOrVer, String model, int type,String verStr, Long time) {
        String auth = "";
        JSONObject object = new JSONObject();
        try {
            // code holds pwdOrVer and handler_type the int type. time arrives as a boxed Long,
            // auto-converted from the caller's long.
            object.put("action", "bind_account_security");
            object.put("code", pwdOrVer);
            object.put("send_addr", vertiAddr);
            object.put("model", model);
            object.put("handler_type", type);
            object.put("ver_str", verStr);
            object.put("r", UrlParam.getMiS(time));
            auth = UrlParam.EncrySign(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return auth;
    }

    @Override
    public DResult checkMobileBound(String mobile) {
        DResult result = null;

        String url = MyApplication.webConfig.apiBaseNew;
        // Here the seconds come from System.currentTimeMillis, while the other two POST calls use
        // DateUtils.currentTimeMillis.
        long times = System.currentTimeMillis()/1000;
        List<DParamValue> list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token,"","check_mobile_if_bound",times);
        HashMap<String, String> param = new HashMap<>();
        param.put("auth", buildMobileAuth(mobile, times));

        try {
            result = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(list)).setParam(param).getResultSyn();
        }   catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String buildMobileAuth(String mobile, long time) {
        String auth = "";
        JSONObject object = new JSONObject();
        try {
            object.put("action", "check_mobile_if_bound");
            object.put("mobile", mobile);

            // This auth also embeds the login token, which the other two auth builders leave to
            // the URL parameters alone.
            object.put("token", MyApplication.userData.login.token);
            object.put("r", UrlParam.getMiS(time));
            auth = UrlParam.EncrySign(object.toString());

        }   catch (JSONException e) {
            e.printStackTrace();
        }
        return auth;
    }
}
