/*
 * Wraps four synchronous GET calls to the app's apiBaseNew endpoint. Each call selects its server
 * operation with an action parameter and sends the uid and the logged-in user's token.
 * getResultSyn blocks until the reply arrives, so the presenter runs these methods on the io
 * scheduler. Each reply's data is turned back into a JSON string with Gson and then read either as
 * a bean or with org.json. Every exception is caught and printed, so callers see a failure only as
 * a null or partly filled result.
 */
package main.opalyer.business.friendly.palygame.mvp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.palygame.data.PlayGameBadge;
import main.opalyer.business.friendly.palygame.data.PlayGameBean;
import main.opalyer.business.friendly.palygame.data.TotalRunTimeBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayGameApi {

    /**
     * Returns null when the request fails, when anything throws, or when Gson yields no bean;
     * otherwise it returns the bean after its check.
     */
    public TotalRunTimeBean fetchRunTime(String userId) {
        TotalRunTimeBean totalRunTimeBean = null;

        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "get_user_runtime_count");
            map.put("uid", userId);
            map.put("token", MyApplication.userData.login.token);
            //请求网络获取数据
            DResult dResult = new DefaultHttp().createGet().
                    url(MyApplication.webConfig.apiBaseNew).
                    setParam(map).
                    getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                String s = gson.toJson(dResult.getData());
                totalRunTimeBean = gson.fromJson(s, TotalRunTimeBean.class);
                if (totalRunTimeBean != null) {
                    totalRunTimeBean.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalRunTimeBean;
    }

    /**
     * Tells a failure apart from an empty page. It returns null when no reply arrives or the
     * request fails, and a list when the server succeeds, which is empty when "games" has no
     * entries. The fragment treats null as a network error and an empty list as the end of the
     * data.
     */
    public List<PlayGameBean> fetchGames(int pageIndex, String userId, String type) {
        List<PlayGameBean> list = null;

        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "get_play_gameinfo");
            map.put("uid", userId);
            map.put("type", type);
            map.put("page", pageIndex + "");
            map.put("token", MyApplication.userData.login.token);
            //请求网络获取数据
            DResult dResult = new DefaultHttp().createGet().
                    url(MyApplication.webConfig.apiBaseNew).
                    setParam(map).
                    getResultSyn();
            if (dResult != null) {
                if (dResult.isSuccess()) {
                    // The list is created before parsing starts, so a parse error after this point
                    // returns the entries read so far, possibly none, instead of null.
                    list = new ArrayList<>();
                    Gson gson = new Gson();
                    String s = gson.toJson(dResult.getData());
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsa = jsonObject.optJSONArray("games");
                    for (int i = 0; i < jsa.length(); i++) {
                        JSONObject j = jsa.optJSONObject(i);
                        PlayGameBean gameBean = new PlayGameBean(j);
                        gameBean.check();
                        list.add(gameBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fills the runtime, flower, share, comment and favourite fields of the passed beans in place
     * and returns the same list, including when the request fails. Each bean is looked up in
     * game_actions with its gindex as a string key.
     */
    public List<PlayGameBean> fetchGameActions(String userId, String gindexs, List<PlayGameBean> list) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "get_user_to_game_action");
            map.put("uid", userId);
            map.put("gindexs", gindexs);
            map.put("token", MyApplication.userData.login.token);
            //请求网络获取数据
            DResult dResult = new DefaultHttp().createGet().
                    url(MyApplication.webConfig.apiBaseNew).
                    setParam(map).
                    getResultSyn();
            if (dResult != null) {
                if (dResult.isSuccess()) {
                    Gson gson = new Gson();
                    String s = gson.toJson(dResult.getData());
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject gindexJO = jsonObject.optJSONObject("game_actions");
                    // If a bean's gindex is missing from the reply, game is null; the exception
                    // stops the loop and leaves this bean and all later ones unchanged.
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject game = gindexJO.optJSONObject(list.get(i).gindex + "");
                        // Run time and its unit are joined, e.g. runtime "12" with runtime_unit
                        // "h" gives "12h".
                        list.get(i).runtime = game.optString("runtime") + game.optString("runtime_unit");
                        list.get(i).flower = game.optString("flower_num");
                        list.get(i).shareTime = game.optString("share_num");
                        list.get(i).commentCount = game.optString("comment_num");
                        list.get(i).isFav = game.optString("is_fav");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Appends each game's badges, taken from the game_badge array under its gindex, to that bean's
     * badges list, working in place. Because it appends, a second call on the same list adds the
     * badges again. As in the actions call, a missing key stops the loop and leaves the later
     * beans without badges.
     */
    public List<PlayGameBean> fetchGameBadges(String userId, String gindexs, List<PlayGameBean> list) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "get_user_to_game_badge");
            map.put("uid", userId);
            map.put("gindexs", gindexs);
            map.put("token", MyApplication.userData.login.token);
            //请求网络获取数据
            DResult dResult = new DefaultHttp().createGet().
                    url(MyApplication.webConfig.apiBaseNew).
                    setParam(map).
                    getResultSyn();
            if (dResult != null) {
                if (dResult.isSuccess()) {
                    Gson gson = new Gson();
                    String s = gson.toJson(dResult.getData());
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject gindexJO = jsonObject.optJSONObject("game_badge");

                    for (int i = 0; i < list.size(); i++) {
                        JSONArray jsa = gindexJO.optJSONArray(list.get(i).gindex + "");
                        for (int a = 0; a < jsa.length(); a++) {
                            JSONObject j = jsa.optJSONObject(a);
                            PlayGameBadge badge = new PlayGameBadge(j);
                            badge.check();
                            list.get(i).badges.add(badge);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
