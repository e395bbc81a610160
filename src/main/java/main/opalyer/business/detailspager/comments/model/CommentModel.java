/*
 * Sends the comment requests for a game page and turns the replies into beans or raw results.
 * Every public method builds a parameter map that includes the logged-in token from
 * MyApplication.userData, issues a blocking request with getResultSyn, and catches all exceptions,
 * returning null (or 0 for the blacklist status) on failure. Because the calls block, callers must
 * run them off the UI thread, as CommentPresenter does. The praise and comment-type requests are
 * posted encrypted with a hash of base URL info built from the current time in seconds, and
 * comment types also send an auth signature built from that same time.
 */
package main.opalyer.business.detailspager.comments.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentModel {

    public CommentModel() {
    }

    /**
     * Returns null when the request fails or throws before parsing. Once a successful reply starts
     * parsing, the list already created is returned even if a later step throws, so a partial or
     * empty list is possible, for example when the comment array is missing.
     */
    public List<CommentBean> fetchComments(int model, int gindex, int page, int limit, int type) {
        List<CommentBean> list = null;
        try {
            HashMap<String,String> param = new HashMap<>();

            // model 0 loads all comments, any other value loads the fine comments
            if (model == 0) {
                param.put("action","comments");
            } else {
                param.put("action","fine_comments_game");
            }

            param.put("gindex", "" + gindex);
            param.put("page", "" + page);
            param.put("type", "" + (type));
            param.put("limit", "" + limit);
            param.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(param)
                    .getResultSyn();

            if (result != null && result.isSuccess()) {
                list = new ArrayList<>();

                // getData() is re-serialized with Gson so that org.json can walk the reply as a
                // JSONObject.
                String json = new Gson().toJson(result.getData());
                JSONObject jsonObject = new JSONObject(json);

                JSONArray commentArray = jsonObject.optJSONArray("comment");

                // optInt yields 0 when praise_top_nu is absent, and this one page-level value is
                // then stamped onto each comment below.
                int top_praise_nu = 0;
                try {
                    top_praise_nu = jsonObject.optInt("praise_top_nu");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < commentArray.length(); i++) {
                    JSONObject commentJson = commentArray.optJSONObject(i);
                    CommentBean commentBean = new CommentBean(commentJson);
                    // check() runs before praiseTopNu is assigned, so it cannot see the page-level
                    // value.
                    commentBean.check();
                    commentBean.praiseTopNu = top_praise_nu;
                    list.add(commentBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns the server status, or 0 when anything throws. A null result also ends here, because
     * getStatus() on it throws and is caught. The presenter treats any status above 0 as success.
     */
    public int addToBlacklist(int cid, int gindex, int targetUid, int commentType,String typeId) {
        int status = 0;
        try {
            HashMap<String,String> param = new HashMap<>();
            param.put("action","blacklist");
            param.put("cids", "" + cid);
            param.put("target_uid", "" + targetUid);
            param.put("comment_type", "" + commentType);
            param.put("type_id", "" + typeId);
            param.put("gindex", "" + gindex);
            param.put("token", MyApplication.userData.login.token);

            // Unlike fetchComments, this request and the delete and praise requests go to
            // apiBaseNew.
            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(param)
                    .getResultSyn();

            status = result.getStatus();

        } catch (Exception e) {
            e.printStackTrace();
            status = 0;
        }

        return status;
    }

    /**
     * Returns the raw result so the caller can read its status and message; it is null if building
     * or sending the request throws.
     */
    public DResult deleteComment(int cid, int gindex) {
        DResult result = null;
        try {
            HashMap<String,String> param = new HashMap<>();
            param.put("action","comment_destroy");
            param.put("cid", cid + "");
            param.put("gindex", gindex + "");
            param.put("token", MyApplication.userData.login.token);

            result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(param)
                    .getResultSyn();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public DResult praiseComment(int cid, int gindex, String type, boolean isPraise) {
        // r is the current time in whole seconds (12345678 ms gives 12345) and feeds the base info
        // that is hashed for the request.
        long r = DateUtils.currentTimeMillis() / 1000;
        DResult result = null;
        try {
            HashMap<String,String> param = new HashMap<>();
            List<DParamValue> base = null;

            // The action name inside the hashed base info picks praise or un-praise; only a praise
            // sends the content value.
            if (isPraise) {
                base = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "comment_great", r);
                param.put("content", type);
            } else {
                base = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "uncomment_great", r);
            }

            param.put("cid", cid + "");
            param.put("gindex", gindex + "");

            // base is never added to param; it reaches the request only through getHashValues and
            // setExpress.
            result = new DefaultHttp().createPostEncrypt()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setExpress(UrlParam.getHashValues(base))
                    .setParam(param).getResultSyn();

            if(result==null){
                result=null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns null when the request throws, is unsuccessful, or its data does not map to
     * FineCommentTypeData. A null result lands in the catch through the isSuccess() call.
     */
    public FineCommentTypeData fetchCommentTypes(int gindex) {
        long r = DateUtils.currentTimeMillis() / 1000;
        FineCommentTypeData data = null;
        try {

            // gindex is appended to the base info, so it is part of the hashed values as well as
            // the plain parameters.
            List<DParamValue> values = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "comment_type_list", r);
            values.add(new DParamValue("gindex", gindex + ""));

            HashMap<String, String> param = new HashMap<>();
            param.put("action", "comment_type_list");
            param.put("token", MyApplication.userData.login.token);
            param.put("gindex", gindex + "");

            // The signature reuses r, so the signed time matches the time in the hashed base info.
            String auth = buildCommentTypeAuth(gindex, r);
            param.put("auth", auth);

            String url = MyApplication.webConfig.apiApart + "comment/v1/comment/comment_type_list";

            DResult result = new DefaultHttp().createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(values)).setParam(param).getResultSyn();

            if (result.isSuccess()) {
                Gson gson = new Gson();
                String json = gson.toJson(result.getData());
                data = gson.fromJson(json, FineCommentTypeData.class);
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
     * Signs a JSON object holding the action, gindex and the time formatted by getMiS with
     * EncrySign. If building the JSON throws, the initial empty value is returned and sent as
     * auth.
     */
    private String buildCommentTypeAuth(int gindex, long r) {
        String auth = "";
        try {
            JSONObject params = new JSONObject();
            params.put("action", "comment_type_list");
            params.put("gindex", gindex + "");
            params.put("r", UrlParam.getMiS(r));
            auth = UrlParam.EncrySign(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return auth;
    }

    /**
     * Plain GET to the comments_praise path under apiApart; returns null if it throws.
     */
    public DResult fetchCommentPraise(int cid, int gindex, int type) {
        DResult result = null;
        try {
            HashMap<String,String> param = new HashMap<>();
            param.put("cid", cid + "");
            param.put("gindex", gindex + "");
            param.put("token", MyApplication.userData.login.token);

            String url = MyApplication.webConfig.apiApart + "comment/v1/comment/comments_praise";

            result = new DefaultHttp().createGet()
                    .url(url)
                    .setParam(param)
                    .getResultSyn();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
