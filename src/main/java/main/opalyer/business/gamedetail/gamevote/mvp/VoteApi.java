/*
 * Fetches a game's role-vote information with one blocking GET carrying the game index and login
 * token, and builds a RoleVoteBean from the reply's data object. It returns null when the status
 * is not 1 or any step throws, and VotePresenter shows that as a network error.
 */
package main.opalyer.business.gamedetail.gamevote.mvp;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.gamedetail.gamevote.data.RoleVoteBean;

import org.json.JSONObject;

public class VoteApi {

    public RoleVoteBean getVoteInfo(int gindex) {
        RoleVoteBean voteInfoBean = null;

        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "show_vote");
            map.put("gindex", gindex + "");
            map.put("token", MyApplication.userData.login.token);
            String jsonString = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(map).getResultSynBeString();
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.optInt("status") == 1) {
                JSONObject object = jsonObject.optJSONObject("data");
                voteInfoBean = new RoleVoteBean(object);
            } else {
                voteInfoBean = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            voteInfoBean = null;
        }

        return voteInfoBean;
    }
}
