/*
 * Wraps three blocking GET calls to the app's API: fetching a game's recent visitors, fetching the
 * follow type of each visitor, and following or unfollowing one user. Each call sends the stored
 * login token and parses the reply itself. Inside the try block, any exception becomes a sentinel
 * result instead of being thrown. fetchFollowStatus writes into beans that getVisitorList
 * produced, so it runs on a list that already exists.
 */
package main.opalyer.business.gamedetail.flowerrank.visitor.mvp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitorApi {

    /**
     * 最近访问
     *
     * @param gindex gindex
     */
    public List<VisitorBean> getVisitorList(int gindex) {
        // Stays null when the request throws or the status is not 1, and the presenter shows that
        // as a network error. An empty list means the call succeeded with no visitors.
        List<VisitorBean> visitorList = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "visit_game_list");
            map.put("gindex", gindex + "");
            map.put("token", MyApplication.userData.login.token);
            String jsonString = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(map).getResultSynBeString();
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.optInt("status") == 1) {
                visitorList = new ArrayList<>();
                JSONObject data = jsonObject.optJSONObject("data");
                JSONArray visitInfoArray = data.optJSONArray("visitInfo");
                if (visitInfoArray != null && visitInfoArray.length() > 0) {
                    for (int i = 0; i < visitInfoArray.length(); i++) {
                        JSONObject object = visitInfoArray.optJSONObject(i);
                        VisitorBean visitorBean = new VisitorBean(object);
                        visitorBean.check();
                        visitorList.add(visitorBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return visitorList;
    }


    /**
     * 获取关注状态
     *
     * @param visitorBeanList visitorBeanList
     * @return 1 有数据修改  0 无数据修改
     */
    public int fetchFollowStatus(List<VisitorBean> visitorBeanList) {
        // 获得访问Uid 集合
        int status = 0;
        ArrayList<Integer> visitorUidList = new ArrayList<>();
        for (int i = 0; i < visitorBeanList.size(); i++) {
            // Integer.valueOf throws on a non-numeric userId, and because this loop is outside the
            // try, that exception reaches the caller.
            visitorUidList.add(Integer.valueOf(visitorBeanList.get(i).userId));
        }
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "get_user_fav_userlist");
            // ArrayList.toString sends the ids as a bracketed, comma-separated list, e.g. [12,
            // 34].
            map.put("fav_uid_list", visitorUidList.toString());
            map.put("token", MyApplication.userData.login.token);
            String jsonString = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(map).getResultSynBeString();
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.optInt("status") == 1) {
                JSONObject datajsonObject = jsonObject.optJSONObject("data");
                JSONArray jsonArray = datajsonObject.optJSONArray("follow_info");
                // A missing or empty follow_info array counts as no change, so 0 is returned and
                // the beans keep their current type.
                if (jsonArray == null || jsonArray.length() == 0) {
                    return status;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    String type = object.optString("type");
                    // Replies are matched to beans by position, so the i-th entry is applied to
                    // the i-th visitor. If the reply has more entries than the list, get throws,
                    // and the catch leaves status 0 with the earlier beans already updated.
                    VisitorBean bean = visitorBeanList.get(i);
                    bean.typeAttention = type;
                }
                status = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }


    /**
     * 更新用户的关注状态
     *
     * @param aimUserId 被关注人的id
     * @param aimOper   目标的状态 ,关注 = 1 ,其他 = 取消关注
     * @return 11 关注成功, 22 取消关注成功, -999 失败
     */
    public int updateFollow(int aimUserId, int aimOper) {
        // Stays -999 when the request throws, returns null, or reports a status other than 1.
        int status = -999;
        try {
            HashMap<String, String> requestMap = new HashMap<>();
            if (aimOper == 1) {
                requestMap.put("action", "create_follow");
            } else {
                requestMap.put("action", "delete_follow");
            }
            requestMap.put("target_uid", aimUserId + "");
            requestMap.put("platform", "2");
            requestMap.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(requestMap).getResultSyn();
            if (result != null && result.getStatus() == 1) {
                // 11 reports a follow and 22 an unfollow, chosen by the same aimOper test that
                // picked the action.
                status = aimOper == 1 ? 11 : 22;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }
}
