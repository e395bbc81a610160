/*
 * Sends the two registration requests synchronously on the calling thread. After a successful
 * registration it logs the user in and updates the shared login state. Each request builds base
 * URL parameters from the current token, the action name and a timestamp in seconds. It signs a
 * JSON body of the form fields, with the same timestamp, into an "auth" value and posts it as an
 * encrypted POST. An exception from the call is printed and leaves the result null, which
 * RegisterPresenter reports as a network error.
 */
package main.opalyer.business.register.registration;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.AnalyticsHelper;
import main.opalyer.business.register.data.RegisterConstant;
import main.opalyer.util.DateUtils;
import main.opalyer.util.Md5Util;

import org.json.JSONObject;

public class RegisterApiImpl implements RegisterApi {

    /**
     * 格式：
     * {"action":"user_get_indentity","model":"...","ver_addr":"...","r":"..."}
     *
     */
    @Override
    public DResult getIdentity(String phone, String model) {

        DResult dResult = null;
        String url = MyApplication.webConfig.apiBaseNew;
        // The timestamp is in seconds since the epoch. The same r goes into the base parameters
        // and, through getMiS, into the signed JSON, so both belong to one request.
        long r = DateUtils.currentTimeMillis()/1000;
        List<DParamValue> params = UrlParam.getBaseUrlInfo(
                MyApplication.userData.login.token
                ,""
                , RegisterConstant.ACTION_USER_GET_INDENTITY
                , r);
        HashMap<String,String> map = new HashMap<>();
        // The phone and model travel only inside the signed "auth" value, not as separate plain
        // parameters.
        map.put("auth",buildIdentitySign(phone,model,r));
        try {
            // getResultSyn waits for the response, so this must run off the UI thread.
            // RegisterPresenter calls it on the io scheduler.
            dResult = new DefaultHttp().createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(params))
                    .setParam(map)
                    .getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }


    /**
     * 实名注册，成功后自动登录并写入缓存
     */
    @Override
    public DResult registerRealName(String phone, String nickName, String password, String rePassword, String verify) {

        DResult dResult = null;
        // Unlike getIdentity, this posts to apiApart plus REGISTER_INIT, and its base parameters
        // also carry oneId.
        String url = MyApplication.webConfig.apiApart + RegisterConstant.REGISTER_INIT;

        long r = DateUtils.currentTimeMillis()/1000;
        List<DParamValue> params = UrlParam.getBaseUrlInfoLogin(
                MyApplication.userData.login.token
                ,""
                , RegisterConstant.ACTION_REGISTER
                , r
                , MyApplication.userData.login.oneId);
        HashMap<String,String> map = new HashMap<>();
        map.put("auth",buildRegisterSign(phone,nickName,password,rePassword,verify,r));

        try {
            dResult = new DefaultHttp().createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(params))
                    .setParam(map)
                    .getResultSyn();
            // Status 1 means the account was created. Any other status is returned unchanged for
            // the caller to display. A null dResult makes getStatus throw, which the catch turns
            // into a null return.
            if(dResult.getStatus() == 1){
                // Logs in with the phone and password just registered. If that fails, the session
                // is cleared and null is returned, so the caller reports an error even though
                // registration succeeded.
                if (!MyApplication.userData.login.loginRealName(MyApplication.userData.login,phone,password, new DResult(),verify,"")){
                    MyApplication.userData.login.loginExit();
                    dResult = null;
                }else {
                    // The login fields are set and cached only if fetching the user info succeeds.
                    // If it fails, the successful dResult is still returned without these updates.
                    if (MyApplication.userData.login.getAppUserInfo()) {
                        if (MyApplication.userData.login.FavGame != null)
                            MyApplication.userData.login.FavGame.clear();
                        MyApplication.userData.login.isLogin = true;
                        MyApplication.userData.login.userName = phone;
                        MyApplication.userData.login.passWord = Md5Util.md5(password);
                        MyApplication.userData.login.isRealName = true;
                        MyApplication.userData.isRealName = true;
                        // writeCache persists the fields assigned above, so they must be set
                        // before this call.
                        MyApplication.userData.login.writeCache();
                        AnalyticsHelper.register(MyApplication.userData.login.uid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }

    /**
     * Builds {"action", "model", "ver_addr" holding the phone, "r"} and passes its text through
     * EncrySign. On any exception it returns an empty string, which is still sent as auth.
     */
    private String buildIdentitySign(String phone,String model,long r){
        String signParam = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action",RegisterConstant.ACTION_USER_GET_INDENTITY);
            jsonObject.put(RegisterConstant.KEY_MODEL,model);
            jsonObject.put(RegisterConstant.KEY_VER_ADDR,phone);
            jsonObject.put("r", UrlParam.getMiS(r));
            signParam = UrlParam.EncrySign(jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return signParam;
    }


    /**
     * 注册签名
     */
    private String buildRegisterSign(String phone,String nickName,String password,String rePassword,String verify,long r){

        String signParam = "";

        // Besides the form fields, the JSON adds a fixed "android" device, the login's device
        // code, oneId as device_id and the shared timestamp. An exception leaves the signature
        // empty.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action",RegisterConstant.ACTION_REGISTER);
            jsonObject.put(RegisterConstant.KEY_NICK_NAME,nickName);
            jsonObject.put(RegisterConstant. KEY_PASSWORD,password);
            jsonObject.put(RegisterConstant.KEY_RE_PASSWORD,rePassword);
            jsonObject.put(RegisterConstant.KEY_USERNAME,phone);
            jsonObject.put(RegisterConstant.KEY_VERIFY,verify);
            jsonObject.put("device","android");
            jsonObject.put("device_code",MyApplication.userData.login.device);
            jsonObject.put("device_id",MyApplication.userData.login.oneId);
            jsonObject.put("r", UrlParam.getMiS(r));
            signParam = UrlParam.EncrySign(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signParam;
    }
}
