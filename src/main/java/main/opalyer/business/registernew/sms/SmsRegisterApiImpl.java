/*
 * Talks to the backend for phone registration: requestVerifyCode asks the server to send an SMS
 * code, and register submits the phone number and that code. Both take a timestamp in seconds,
 * build base query parameters and put a signed JSON body under the auth key before an encrypted
 * POST. A successful register also turns the response into a logged-in session. It writes skey,
 * login type and flags into the shared MyApplication.userData.login state, saves it, and records
 * analytics and a local notification.
 */
package main.opalyer.business.registernew.sms;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.AnalyticsHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.DateUtils;
import main.opalyer.localnotify.NotifyHelper;
import main.opalyer.localnotify.data.bean.NotifyRecord;

import org.json.JSONObject;

public class SmsRegisterApiImpl implements SmsRegisterApi {

    @Override
    public DResult requestVerifyCode(String phone, String model) {
        String url = MyApplication.webConfig.apiBaseNew;
        long time = DateUtils.currentTimeMillis() / 1000;

        List<DParamValue> _params = UrlParam.getBaseUrlInfo(
                MyApplication.userData.login.token
                , ""
                , "user_get_indentity"
                , time);
        HashMap<String,String> params = new HashMap<>();
        // The same time value goes into the base parameters and into the signed body's r field.
        String authValue = buildVerifyRequest(phone, model,time);
        params.put("auth", authValue);

        DResult result = null;
        try {
            result = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(_params))
                    .setParam(params)
                    .getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  result;
    }

    @Override
    public DResult register(String phone, String verifyCode) {
        String url = MyApplication.webConfig.apiApart +"user/v2/ssoext/message_register";
        long time = DateUtils.currentTimeMillis() / 1000;

        // Registration uses the login form of the base parameters, which also takes the device
        // oneId.
        List<DParamValue> _params = UrlParam.getBaseUrlInfoLogin(
                MyApplication.userData.login.token,
                "",
                "real_name_system_register",
                time,
                MyApplication.userData.login.oneId);
        HashMap<String,String> params = new HashMap<>();
        String authvalue = buildRegisterRequest(phone, verifyCode, time);
        params.put("auth", authvalue);

        DResult result = null;
        try {
            result = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(_params))
                    .setParam(params)
                    .getResultSyn();
            // Only status 1 changes local state; any other status is returned untouched, so the
            // presenter can show its message.
            if(result.getStatus() == 1)
            {
                if(result.getData() != null)
                {
                    // getData is turned back into JSON with Gson so its fields can be read by
                    // name. Missing keys give an empty skey and a login type of -1.
                    String data = new Gson().toJson(result.getData());
                    JSONObject object = new JSONObject(data);
                    MyApplication.userData.login.skey = object.optString("skey");
                    MyApplication.userData.login.loginType = object.optInt("login_type",-1);
                    // The login flags, username and cache are updated only when getAppUserInfo
                    // returns true. The result is returned unchanged either way.
                    boolean isLoginGetInfoSuccess = MyApplication.userData.login.getAppUserInfo();
                    if (isLoginGetInfoSuccess) {
                        if(MyApplication.userData.login.FavGame != null) {
                            MyApplication.userData.login.FavGame.clear();
                        }
                        MyApplication.userData.login.isLogin = true;
                        MyApplication.userData.login.userName = phone;
                        MyApplication.userData.login.isRealName = true;
                        MyApplication.userData.isRealName = true;
                        MyApplication.userData.login.writeCache();
                        AnalyticsHelper.login(MyApplication.userData.login.uid);
                        // Analytics and the notification record have their own try, so a failure
                        // there cannot lose the result.
                        try {
                            SensorsTracker.loginUser(MyApplication.appContext, MyApplication.userData.login.uid);
                            SensorsTracker.setProfile(MyApplication.appContext,String.valueOf(MyApplication.userData.login.loginType));
                            SensorsTracker.trackLogin(MyApplication.appContext, String.valueOf(MyApplication.userData.login.loginType));
                            //登录成功后的提醒
                            Date curDate = new Date();
                            // The record carries today's date as yyyy-MM-dd and the current millis
                            // as a string. isLogin was just set to true, so the flag written is 1.
                            SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                            String saveDate = dateFormater.format(curDate);
                            NotifyHelper.saveDownloadNotice(new NotifyRecord(1L, MyApplication.userData.login.uid, MyApplication.userData.login.nickName, MyApplication.userData.login.isLogin ? 1L : 0L, saveDate, System.currentTimeMillis() + "",MyApplication.userData.login.loginType));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                else
                {
                    // A success with no data cannot start a session, so login state is cleared and
                    // null is returned, which the presenter shows as a network error.
                    MyApplication.userData.login.loginExit();

                    result = null;
                }
            }
        } catch (Exception e) {
            // If the POST throws, result stays null. A failure after the reply arrives, such as a
            // JSON parse error, keeps the server's result and skips the remaining login steps.
            e.printStackTrace();
        }
        return  result;
    }

    /**
     * Signs the SMS request body, with used set to sms_register_login. Any exception yields an
     * empty auth string.
     */
    private String buildVerifyRequest(String phone, String model,long time) {
        JSONObject json = new JSONObject();
        String auth = "";
        try {
            json.put("action", "user_get_indentity");
            json.put("model", model);
            json.put("ver_addr", phone);
            json.put("used", "sms_register_login");
            json.put("r", UrlParam.getMiS(time));

            auth = UrlParam.EncrySign(json.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return auth;
    }



    /**
     * Signs the register body, adding the device code and oneId from the login state. On an
     * exception the auth is empty.
     */
    private String buildRegisterRequest(String phone, String verifyCode,long time) {
        JSONObject json = new JSONObject();
        String auth = "";
        try {
            json.put("action", "real_name_system_register");
            json.put("username", phone);
            json.put("verify", verifyCode);
            json.put("device", "android");
            json.put("device_code", MyApplication.userData.login.device);
            json.put("device_id", MyApplication.userData.login.oneId);
            json.put("r", UrlParam.getMiS(time));
            auth = UrlParam.EncrySign(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return auth;
    }

}
