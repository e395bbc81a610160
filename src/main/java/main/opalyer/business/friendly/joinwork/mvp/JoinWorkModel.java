/*
 * Blocking HTTP GET for one page of a user's games, converted to JoinWorkBean; it runs on the
 * calling thread, which JoinWorkPresenter puts on the io scheduler.
 */
package main.opalyer.business.friendly.joinwork.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.joinwork.data.JoinWorkBean;
import main.opalyer.util.StringUtil;

public class JoinWorkModel{

    /**
     * Returns null on a null result, on a result that is not a success, and on any exception from
     * building the request, the network call or the parsing, which is caught and printed.
     */
    public JoinWorkBean requestJoinWorkList(String uid, int page){
        JoinWorkBean joinWorkBean = null;
        try {
            String url = MyApplication.webConfig.apiApart + "friend/v1/friend/get_users_game_by_heat";
            HashMap<String, String> param = new HashMap<>();
            param.put("uid",uid);
            param.put("page", StringUtil.intToString(page));
            param.put("token",MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();
            DResult result = defaultHttp.createGet().url(url).setParam(param).getResultSyn();
            if (result!=null){
                if (result.isSuccess()){
                    Gson gson=new Gson();
                    // The data is turned back into JSON text and parsed again so Gson can map it
                    // into JoinWorkBean whatever object type getData returns.
                    joinWorkBean = gson.fromJson(gson.toJson(result.getData()),JoinWorkBean.class);
                }else{
                    joinWorkBean = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return joinWorkBean;
    }
}
