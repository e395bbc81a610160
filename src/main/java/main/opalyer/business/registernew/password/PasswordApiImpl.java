/*
 * Sets the account password by sending a blocking, encrypted POST to the user_set_password
 * endpoint. setPassword takes one timestamp in seconds and uses it in both the base query
 * parameters and the signed JSON built by buildPasswordRequest, so both carry the same time. The
 * username and uid come from the shared login state, so registration must have filled them in
 * first. A request that throws leaves the returned result null.
 */
package main.opalyer.business.registernew.password;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;

import org.json.JSONObject;

public class PasswordApiImpl implements PasswordApi {


    /**
     * Signs a JSON body that sends the password twice, as password and repassword. On any
     * exception it returns an empty string, so the request still goes out with an empty auth.
     */
    private String buildPasswordRequest(String phone, String uid, long time, String password) {
        JSONObject json = new JSONObject();
        String auth = "";
        try {
            json.put("action", "real_name_system_register");
            json.put("username", phone);
            json.put("device", "android");
            json.put("device_code", MyApplication.userData.login.device);
            json.put("device_id", MyApplication.userData.login.oneId);
            json.put("r", UrlParam.getMiS(time));
            json.put("uid", uid);
            json.put("password", password);
            json.put("repassword", password);
            auth = UrlParam.EncrySign(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return auth;
    }


    @Override
    public DResult setPassword(String password) {
        String url = MyApplication.webConfig.apiApart+"user/v2/ssoext/user_set_password";
        long time = DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> _params = UrlParam.getBaseUrlInfoLogin(
                MyApplication.userData.login.token,
                "",
                "real_name_system_register",
                time,
                MyApplication.userData.login.oneId);

        HashMap<String, String> params = new HashMap<>();
        String authvalue = buildPasswordRequest(MyApplication.userData.login.userName, MyApplication.userData.login.uid, time, password);
        params.put("auth", authvalue);

        DResult result = null;
        try {
            result = new DefaultHttp().createPostEncrypt().url(url)
                    .setExpress(UrlParam.getHashValues(_params))
                    .setParam(params)
                    .getResultSyn();

            result.getStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
