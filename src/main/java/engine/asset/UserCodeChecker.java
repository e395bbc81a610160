/*
 * Sends an encrypted POST with action get_user_code_state, the login token and the current gindex,
 * and returns true only when the reply's status is 1.
 */
package engine.asset;

import android.util.Log;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

import org.json.JSONObject;

public class UserCodeChecker {
    public static  boolean checkUserCodeState(){
        boolean isOk = true;
        String request = MyApplication.webConfig.apiBaseNew;
        HashMap<String, String> param1 = new HashMap<>();
        param1.put("action", "get_user_code_state");
        param1.put("token", MyApplication.userData.login.token);
        param1.put("gindex", GameState.gindex + "");
        try {
            String result = new DefaultHttp().createPostEncrypt().url(request).setParam(param1).getResultSynBeString();
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("status") != 1) {
                isOk = false;
            }
        } catch (Throwable throwable) {
            isOk = false;
            throwable.printStackTrace();
            Log.e("WEB", "周边激活码验证失败" + throwable.toString());
        }

        return isOk;
    }

}
