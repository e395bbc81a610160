/*
 * Performs the password change as a synchronous encrypted POST. It builds base URL parameters from
 * the login token and a timestamp in seconds. It then packs the passwords and user name into a
 * signed JSON string under the auth field, and returns the server's status. Any failure yields -1,
 * which matches FAIL_CODE. The call blocks, so it must run off the main thread, as the presenter
 * does.
 */
package main.opalyer.business.modifypassword.mvp;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.modifypassword.data.ModifyPwdConstant;
import main.opalyer.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdModelImpl implements ModifyPwdModel {
    @Override
    public int modifyPassword(String oldPwd, String newPwd, String confirmPwd) {
        String url = MyApplication.webConfig.apiBaseNewHttps;
        // This value is in seconds. The same value goes into both the URL parameters and the auth
        // JSON, so they carry one timestamp.
        long time = DateUtils.currentTimeMillis() / 1000L;
        List<DParamValue> param = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", ModifyPwdConstant.ACTION_MODIFY_PASSWORD, time);
        HashMap<String, String> map = new HashMap<>();
        map.put("auth", buildAuthJson(oldPwd, newPwd, confirmPwd, time));
        try {
            final DResult re = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(param)).setParam(map).getResultSyn();
            // A null result and a thrown exception both become -1, so the caller sees a single
            // failure code.
            return (re == null) ? -1 : re.getStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private String buildAuthJson(String oldPwd, String newPwd, String confirmPwd, Long time) {
        JSONObject object = new JSONObject();
        String result = "";
        try {
            object.put("action", ModifyPwdConstant.ACTION_MODIFY_PASSWORD);
            object.put(ModifyPwdConstant.KEY_OLD_PWD, oldPwd);
            object.put(ModifyPwdConstant.KEY_NEW_PWD, newPwd);
            object.put(ModifyPwdConstant.KEY_NEW_PWD_AGAIN, confirmPwd);
            object.put(ModifyPwdConstant.KEY_USERNAME, MyApplication.userData.login.userName);
            // The "r" entry is derived from the same time value passed to the URL parameters.
            object.put("r", UrlParam.getMiS(time));
            result = UrlParam.EncrySign(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
