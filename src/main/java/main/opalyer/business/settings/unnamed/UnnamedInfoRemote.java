/*
 * Fetches DUnnamedInfo from the server with a blocking GET and turns the JSON reply into that
 * object. Callers must therefore run it off the main thread, as the presenter does.
 */
package main.opalyer.business.settings.unnamed;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.settings.data.DUnnamedInfo;
import main.opalyer.business.settings.data.SettingsConstant;

public class UnnamedInfoRemote implements UnnamedInfoSource {

    @Override
    public DUnnamedInfo getUnnamedInfo() {
        DUnnamedInfo dUnnamedInfo= null;
        try {
            HashMap<String, String> param = new HashMap<>();
            // The token is read from the logged-in user data; a missing login throws here and
            // lands in the catch below.
            param.put("token", MyApplication.userData.login.token);
            param.put("action", SettingsConstant.ACTION_CHECK_UNNAMED_USER);
            String result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).
                    setParam(param).getResultSynBeString();
            dUnnamedInfo = new Gson().fromJson(result, DUnnamedInfo.class);
            if (dUnnamedInfo != null) {
                dUnnamedInfo.check();
            }
        }catch (Exception e){
            // Exceptions are printed and swallowed. The method then returns whatever was assigned,
            // which is null unless parsing had already succeeded.
            e.printStackTrace();
        }
        return dUnnamedInfo;
    }
}
