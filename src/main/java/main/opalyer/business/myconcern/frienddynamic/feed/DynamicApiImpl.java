/*
 * Implements the feed API as HTTP GET requests to the configured apiBaseNew URL, each carrying the
 * logged-in user's token and an action name. The three list fetches turn a successful response
 * into a typed model and return null for every failure: a null response, an unsuccessful result or
 * a caught exception. The follow and unfollow calls hand back the server's DResult itself, so the
 * caller checks success. DynamicPresenter calls all five from an RxJava io thread, so the blocking
 * getResultSyn request stays off the main thread.
 */
package main.opalyer.business.myconcern.frienddynamic.feed;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.myconcern.frienddynamic.model.BestListData;
import main.opalyer.business.myconcern.frienddynamic.model.CosplayListData;
import main.opalyer.business.myconcern.frienddynamic.model.ViewListData;

public class DynamicApiImpl implements DynamicApi {

    /**
     * 获取cosplay的feed列表
     * @param version 版本号
     */
    @Override
    public CosplayListData getCosplayFeedList(String isShow, String version) {
        // The token is read before the try block, so an exception while reading the login data is
        // not caught here and reaches the caller.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MyApplication.userData.login.token);
        params.put("action", "feed_cosplay_list");
        params.put("is_show",isShow);
        params.put("version",version);

        try {
            DResult result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params)
                    .getResultSyn();
            // A null result returns null, like the other failure paths, so the presenter shows its
            // network-error message.
            if (result == null){
                return null;
            }
            if (result.isSuccess()){
                Gson gson = new Gson();
                // getData() is serialized back to JSON and parsed again, so Gson maps the untyped
                // payload onto CosplayListData fields. Unknown JSON fields are ignored and missing
                // ones keep their defaults.
                CosplayListData data = gson.fromJson(gson.toJson(result.getData()),CosplayListData.class);
                if (data != null){
                    // Gson yields null for a JSON null payload, hence the guard; otherwise check()
                    // runs on the parsed object before it is handed out.
                    data.check();
                }
                return data;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached when the result is unsuccessful or any exception was thrown, so callers cannot
        // tell these cases apart.
        return null;
    }
    /**
     * 获取view的feed列表
     */
    @Override
    public ViewListData getViewFeedList(String editor, String needCosplay) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MyApplication.userData.login.token);
        params.put("action", "feed_view_list");
        params.put("editor",editor);
        params.put("need_cosplay",needCosplay);
        try {
            DResult result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params)
                    .getResultSyn();
            if (result == null){
                return null;
            }
            if (result.isSuccess()){
                Gson gson = new Gson();
                // Same JSON round-trip and check() step as the cosplay fetch, targeting
                // ViewListData.
                ViewListData data = gson.fromJson(gson.toJson(result.getData()),ViewListData.class);
                if (data != null){
                    data.check();
                }
                return data;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取best的feed列表
     */
    @Override
    public BestListData getBestFeedList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MyApplication.userData.login.token);
        params.put("action", "feed_best_list");
        try {
            DResult result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params)
                    .getResultSyn();
            if (result == null){
                return null;
            }
            if (result.isSuccess()){
                Gson gson = new Gson();
                // Same round-trip into BestListData; this request sends only the token and action.
                BestListData data = gson.fromJson(gson.toJson(result.getData()),BestListData.class);
                if (data != null){
                    data.check();
                }
                return data;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 关注
     */
    @Override
    public DResult createFollow(String targetUid) {
        // Starts as null, so an exception during the request returns null. Otherwise the DResult
        // is returned whether or not it reports success.
        DResult result = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MyApplication.userData.login.token);
        params.put("action","create_follow");
        params.put("target_uid",targetUid);
        params.put("platform", "2");

        try {
            result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params)
                    .getResultSyn();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public DResult deleteFollow(String targetUid) {
        // Mirrors createFollow with the delete_follow action, and follows the same rule of
        // returning null only on an exception.
        DResult result = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MyApplication.userData.login.token);
        params.put("action","delete_follow");
        params.put("target_uid",targetUid);
        params.put("platform", "2");

        try {
            result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params)
                    .getResultSyn();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
