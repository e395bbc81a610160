/*
 * Performs the comment requests synchronously on the calling thread: a signed POST built by
 * createPostEncrypt for a new comment, and a GET for flower counts. Each call returns null instead
 * of throwing when the request fails.
 */
package engine.game.popLayout.comment.mvp;

import com.google.gson.Gson;

import engine.game.popLayout.comment.fragment.flower.FlowerCount;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentApiImpl implements CommentApi {
    @Override
    public DResult postComment(int gindex, String parentCid, String content, String deviceType) {
        // A single timestamp in seconds, r, feeds both the signature and the base URL info, so the
        // two carry the same time value.
        long r = DateUtils.currentTimeMillis() / 1000L;
        String auth = signComment(gindex, parentCid, content, deviceType, r);
        List<DParamValue> list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "comment_post", r);
        HashMap<String, String> map = new HashMap<>();
        map.put("gindex", gindex + "");
        map.put("parent_cid", parentCid + "");
        map.put("content", content);
        map.put("device_type", deviceType);
        // auth is the signature over the same field values placed in this map, plus the action and
        // r.
        map.put("auth", auth);

        DResult result = null;
        try {
            result = new DefaultHttp().createPostEncrypt()
                    .url(MyApplication.webConfig.apiBase)
                    .setExpress(UrlParam.getHashValues(list))
                    .setParam(map)
                    .getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public FlowerCount getFlowerInfo(int gindex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "game_flower_by_me");
        map.put("gindex", "" + gindex);
        map.put("token", MyApplication.userData.login.token);

        FlowerCount data = null;
        try {
            DResult result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(map)
                    .getResultSyn();
            // A null result, an unsuccessful result or an exception all end in a null return,
            // which the presenter turns into onCommentFailed.
            if (result == null) {
                return null;
            }
            if (result.isSuccess()) {
                // The generic data object is serialized back to JSON and parsed as FlowerCount,
                // mapping whatever structure getData holds onto the bean's fields.
                Gson gson = new Gson();
                String gsonStr = gson.toJson(result.getData());
                data = gson.fromJson(gsonStr, FlowerCount.class);
                if (data != null) {
                    data.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Builds a JSON object of the action, the posted fields and r as converted by UrlParam.getMiS,
     * then signs its text with UrlParam.EncrySign; a JSONException leaves the returned signature
     * as "".
     */
    private String signComment(int gindex, String parentCid, String content, String deviceType, long r) {
        String sign = "";
        JSONObject params = new JSONObject();
        try {
            params.put("action", "comment_post");
            params.put("gindex", gindex + "");
            params.put("parent_cid", parentCid + "");
            params.put("content", content);
            params.put("device_type", deviceType);
            params.put("r", UrlParam.getMiS(r));

            sign = UrlParam.EncrySign(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sign;
    }
}
