/*
 * Performs the blocking HTTP calls behind comment posting; each call waits for its reply, so
 * callers run it on a background thread, as the presenter does. sendComment builds base parameters
 * from the login token, the action name and a timestamp in seconds. It adds the comment fields and
 * a signature from buildAuth, then turns the encrypted POST reply into a SendCommentBean.
 * validateToken queries the account status endpoint and clears the stored token when the status is
 * -2 or -3. Both read shared login and config state from MyApplication.
 */
package main.opalyer.business.gamedetail.sendcomment.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.prohibit.ProhibitStatus;
import main.opalyer.business.gamedetail.sendcomment.data.SendCommentBean;
import main.opalyer.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

//评论
public class CommentSender {
    /**
     * @param gindex 游戏Id
     * @Description 发布评论
     */
    public SendCommentBean sendComment(final int gindex, final String parentCid, final String content,
                                       final String device, final String reporttp) {
        SendCommentBean data = null;
        String action = "comment_post";

        // Timestamp in seconds; this one value feeds both the base parameters and the signed auth
        // string, so the two stay consistent.
        long time = DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> valueList = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", action, time);

        HashMap<String, String> params = new HashMap<>();
        params.put("gindex", gindex + "");
        params.put("parent_cid", parentCid + "");
        params.put("content", content);
        params.put("device_type", device);

        // monthlyid is sent only when a monthly code exists, and it is not among the signed
        // fields.
        if(!TextUtils.isEmpty(reporttp)){
            params.put("monthlyid", reporttp);
        }
        // The signature covers action, gindex, parent_cid, content, device_type and the timestamp,
        // so these must match the values placed in params.
        String auth = buildAuth(gindex, parentCid, content, device, time);
        params.put("auth", auth);



        try {
            DResult result = new DefaultHttp().createPostEncrypt()
                    .url(MyApplication.webConfig.apiBase)
                    .setExpress(UrlParam.getHashValues(valueList))
                    .setParam(params)
                    .getResultSyn();

            if (result == null) {
                data = null;
            } else {
                // A successful reply with status 22 is not parsed; it goes to the else branch and
                // keeps status 22, so the presenter shows the limit dialog.
                if (result.isSuccess() && result.getStatus() != 22) {
                    Gson gson = new Gson();
                    // Round-trips the untyped data through JSON so Gson can map it onto
                    // SendCommentBean fields.
                    String dataStr = gson.toJson(result.getData());
                    data = gson.fromJson(dataStr, SendCommentBean.class);
                    if (data != null) {
                        data.check();
                    }
                } else {
                    // Failures become a bean that carries the server status and message, which the
                    // presenter uses to choose its response.
                    data = new SendCommentBean();
                    data.status = result.getStatus();
                    data.msg = result.getMsg();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception yields null, which the presenter reports as a network error.
            data = null;
        }

        return data;
    }

    public DResult validateToken() {
        DResult result = null;

        try {

            // GET request with the token as its only parameter; no signature is built for this
            // call.
            String url = MyApplication.webConfig.apiApart + ProhibitStatus.statusUrlPath;
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            result = new DefaultHttp().createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSyn();

            // Statuses 1, -2 and -3 are logged. For -2 and -3 the stored token is blanked, then
            // tokeninit and getUserInfo are called. The reply is returned unchanged for the
            // presenter to act on, and null is returned if the request throws before a reply is
            // assigned.
            if (result.getStatus() == 1) {

                DebugLog.logError("---->", result.getMsg());
            } else if (result.getStatus() == -2) {

                DebugLog.logError("---->", result.getMsg());

                MyApplication.userData.login.token = "";
                MyApplication.userData.login.tokeninit();

                if (MyApplication.userData.login.getUserInfo()) {

                }

            } else if (result.getStatus() == -3) {

                DebugLog.logError("---->", result.getMsg());

                MyApplication.userData.login.token = "";
                MyApplication.userData.login.tokeninit();

                if (MyApplication.userData.login.getUserInfo()) {

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Packs the signed fields into a JSON object and signs its text with UrlParam.EncrySign; on a
     * JSONException the empty auth is returned.
     */
    private String buildAuth(final int gindex, final String parentCid, final String content,
                             final String device, final long mis) {
        String auth = "";
        JSONObject json = new JSONObject();
        try {
            json.put("action", "comment_post");
            json.put("gindex", gindex + "");
            json.put("parent_cid", parentCid + "");
            json.put("content", content);
            json.put("device_type", device);
            json.put("", UrlParam.getMiS(mis));
            auth = UrlParam.EncrySign(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return auth;
    }
}
