/*
 * Issues synchronous HTTP GETs against paths under webConfig.japi and parses the body with Gson
 * into ShareConfResponse or LuckyNumResponse. Each method builds a query map with the same action
 * value, the character id and the logged-in user's token, and the request path is what separates
 * the three calls. An empty body, or any exception inside the try block, yields null. The calls
 * block, so SharePresenter runs them on an IO thread.
 */
package main.opalyer.business.share.dialog.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.share.dialog.data.LuckyNumResponse;
import main.opalyer.business.share.dialog.data.ShareConfResponse;

public class ShareApiImpl implements ShareApi {

    @Override
    public ShareConfResponse fetchUserShare(final String characterId, final String shareType, final String gindex) {
        ShareConfResponse response = null;
        String result;
        String apiUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "all_share_award_conf");
        params.put("character_id", characterId);
        params.put("share_type", shareType);
        // gindex is sent only when non-empty, so a null or "" value leaves the key out of the
        // query entirely.
        if (!TextUtils.isEmpty(gindex)) {
            params.put("gindex", gindex);
        }
        // The token is read before the try block, so a failure here propagates to the caller
        // instead of turning into a null result.
        params.put("token", MyApplication.userData.login.token);
        try {
            apiUrl = MyApplication.webConfig.japi + "/j/user-ticket/userShare";
            result = new DefaultHttp().createGet().url(apiUrl).setParam(params).getResultSynBeString();
            // A null or empty body leaves response null rather than passing Gson an empty string.
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                response = gson.fromJson(result, ShareConfResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public ShareConfResponse fetchShareNum(final String characterId) {
        ShareConfResponse response = null;
        String result;
        String apiUrl;
        HashMap<String, String> params = new HashMap<>();
        // Same action value as fetchUserShare; only the path below differs, and no share_type or
        // gindex is sent.
        params.put("action", "all_share_award_conf");
        params.put("character_id", characterId);
        params.put("token", MyApplication.userData.login.token);
        try {
            apiUrl = MyApplication.webConfig.japi + "/j/user-ticket/getUserShareNum";
            result = new DefaultHttp().createGet().url(apiUrl).setParam(params).getResultSynBeString();
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                response = gson.fromJson(result, ShareConfResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public LuckyNumResponse fetchShareReward(final String characterId) {
        LuckyNumResponse response = null;
        String result;
        String apiUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "all_share_award_conf");
        params.put("character_id", characterId);
        params.put("token", MyApplication.userData.login.token);
        try {
            apiUrl = MyApplication.webConfig.japi + "/j/user-ticket/getShareReward";
            result = new DefaultHttp().createGet().url(apiUrl).setParam(params).getResultSynBeString();
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                // Parsed as LuckyNumResponse, whose data is a list rather than the single object
                // used by the other two calls.
                response = gson.fromJson(result, LuckyNumResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
