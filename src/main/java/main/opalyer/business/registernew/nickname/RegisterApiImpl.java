/*
 * Sends the nickname change as a blocking GET to the configured API base, with the action, the new
 * name, the register type and the logged-in token. Because it blocks, it must run off the main
 * thread.
 */
package main.opalyer.business.registernew.nickname;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

public class RegisterApiImpl implements RegisterApi {
    @Override
    public DResult modifyNickName(String newNickName) {
        DResult result = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("action", "modify_nick_name");
            param.put("new_nick_name", newNickName);
            param.put("type", "register");
            param.put("token", MyApplication.userData.login.token);

            result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(param)
                    .getResultSyn();
        } catch (Exception e) {
            // Any failure, including a missing login session, is swallowed and null is returned;
            // RegisterPresenter treats null as a network error.
            e.printStackTrace();
        }
        return result;
    }
}
