/*
 * Builds request parameter maps and sends synchronous HTTP calls through DefaultHttp to list,
 * blacklist, delete and praise comments and to list fine-comment types. Every public method blocks
 * on getResultSyn, so callers must run it off the main thread, as CommentPresenter does on the io
 * scheduler. Each reads the login token from MyApplication.userData and the server address from
 * MyApplication.webConfig. Exceptions are caught and printed rather than thrown, so callers see
 * only the returned value. Only getFineCommentTypes uses buildSign, to add an auth parameter.
 */
package main.opalyer.business.gamedetail.comment.mvp;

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

/**
 * 评论数据API处理类，负责网络请求
 */
public class CommentApi {

    /**
     * 获取评论列表数据
     *
     * @param type 0=普通评论，其他=精评
     * @param gindex 游戏ID
     * @param page 页码
     * @param limit 每页数量
     * @param sort 排序方式
     * @return 评论列表，请求失败时为null
     */
    public List<CommentBean> getCommentList(int type, int gindex, int page, int limit, int sort) {
        // Stays null unless the server reports success, so a failed request (null) can be told
        // apart from a successful one with no comments (empty list).
        List<CommentBean> list = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            // The type argument picks the server action, while sort, not type, is sent as the
            // "type" parameter.
            if (type == 0) {
                params.put("action", "comments");
            } else {
                params.put("action", "fine_comments_game");
            }
            params.put("gindex", gindex + "");
            params.put("page", page + "");
            params.put("type", sort + "");
            params.put("limit", limit + "");
            params.put("token", MyApplication.userData.login.token);

            // Blocks the calling thread until the GET to apiBase returns.
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(params).getResultSyn();
            if (null != result && result.isSuccess()) {
                list = new ArrayList<>();
                Gson gson = new Gson();
                // The data payload is serialized back to JSON with Gson and parsed as a
                // JSONObject, so its fields can be read with optJSONArray and optInt.
                String jsonString = gson.toJson(result.getData());
                JSONObject dataObj = new JSONObject(jsonString);
                JSONArray array = dataObj.optJSONArray("comment");
                int topNum = 0;
                try {
                    // optInt yields 0 when the key is absent, and the inner try keeps a failure
                    // here from discarding the whole page.
                    topNum = dataObj.optInt("praise_top_nu");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    // Each bean is built from its JSON object and checked before the page-wide
                    // praise_top_nu value is copied onto it, so every comment in one page carries
                    // the same count.
                    CommentBean commentBean = new CommentBean(obj);
                    commentBean.check();
                    commentBean.praiseTopNu = topNum;
                    list.add(commentBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 添加用户评论到黑名单
     * @param cid 评论id
     * @param gindex 游戏id
     * @param target_uid 拉黑评论对应用户id
     * @param comment_type 评论类型
     * @param type_id 类型id
     * @return 请求状态，失败时为0
     */
    public int addToBlacklist(int cid, int gindex, int target_uid, int comment_type, String type_id) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "blacklist");
            params.put("cids", cid + "");
            params.put("target_uid", target_uid + "");
            params.put("comment_type", comment_type + "");
            params.put("type_id", type_id + "");
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            // Blacklisting and deletion go to apiBaseNew, not to the apiBase used for listing.
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            // Returns the server status as-is; any exception inside the try ends at 0, and
            // CommentPresenter treats 0 or below as failure.
            return result.getStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 删除评论
     * @param cid 评论ID
     * @param gindex 游戏ID
     * @return 请求结果，异常时为null
     */
    public DResult destroyComment(int cid, int gindex) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "comment_destroy");
            params.put("cid", cid + "");
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            // The raw result is returned; CommentPresenter counts only status 1 as a successful
            // delete.
            return new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 对评论进行点赞/取消点赞
     *
     * @param cid 评论ID
     * @param gindex 游戏ID
     * @param tuid 点赞时提交的内容
     * @param isPraise 是否为点赞操作（true=点赞，false=取消点赞）
     * @return 操作结果
     */
    public DResult praiseComment(int cid, int gindex, String tuid, boolean isPraise) {
        DResult result;
        // Seconds since the epoch, passed to UrlParam.getBaseUrlInfo with the token and action.
        long currentTimestamp = DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> dParamValues = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            // Praise and unpraise differ only in the action name given to getBaseUrlInfo and in
            // whether tuid is sent as "content"; the action and token travel in dParamValues
            // through setExpress, not in params.
            if (isPraise) {
                dParamValues = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "comment_great", currentTimestamp);
                params.put("content", tuid);
            } else {
                dParamValues = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "uncomment_great", currentTimestamp);
            }

            params.put("cid", cid + "");
            params.put("gindex", gindex + "");
            result = new DefaultHttp().createPostEncrypt().url(MyApplication.webConfig.apiBaseNew).setExpress(UrlParam.getHashValues(dParamValues)).setParam(params).getResultSyn();
            if (null == result) {
                return null;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取精评类型数据
     * @param gindex 游戏ID
     * @return 精评类型对象
     */
    public FineCommentTypeData getFineCommentTypes(int gindex) {
        // One timestamp feeds both getBaseUrlInfo and buildSign, so both carry the same time
        // value.
        long currentTimestamp = DateUtils.currentTimeMillis() / 1000;
        FineCommentTypeData typeData = null;
        try {
            List<DParamValue> dParamValues = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "comment_type_list", currentTimestamp);
            // gindex goes both into the list hashed for setExpress and into the plain params.
            dParamValues.add(new DParamValue("gindex", gindex + ""));
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "comment_type_list");
            params.put("token", MyApplication.userData.login.token);
            params.put("gindex", gindex + "");
            params.put("auth", buildSign(gindex, currentTimestamp));
            // This endpoint uses a fixed path under apiApart instead of an action-based base
            // address.
            String url = MyApplication.webConfig.apiApart + "comment/v1/comment/comment_type_list";
            DResult result = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(dParamValues)).setParam(params).getResultSyn();
            // If anything in the try throws, typeData keeps null, which CommentPresenter reports
            // through onFineTypesEmpty.
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String jsonStr = gson.toJson(result.getData());
                // Gson turns the generic data payload into FineCommentTypeData; check() runs only
                // when parsing yields an object.
                typeData = gson.fromJson(jsonStr, FineCommentTypeData.class);
                if (typeData != null) {
                    typeData.check();
                }
            } else {
                typeData = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return typeData;
    }

    /**
     * 请求评论点赞接口
     * @param cid 评论ID
     * @param gindex 游戏ID
     * @param type 未使用
     * @return 请求结果，异常时为null
     */
    public DResult getCommentPraise(int cid, int gindex, int type) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("cid", cid + "");
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            // Like getFineCommentTypes, this request uses a fixed path under apiApart, but it is
            // sent as a plain GET without setExpress or auth.
            String url = MyApplication.webConfig.apiApart + "comment/v1/comment/comments_praise";
            return new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 构建加密签名
     * @param gindex 游戏ID
     * @param timestamp 时间戳
     * @return 加密签名字符串
     */
    private String buildSign(int gindex, long timestamp) {
        // Signs a JSON object holding action, gindex and r, where r is derived from the timestamp
        // by UrlParam.getMiS, using UrlParam.EncrySign; if building the JSON throws, sign stays
        // empty and is still sent as auth.
        String sign = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "comment_type_list");
            jsonObject.put("gindex", gindex + "");
            jsonObject.put("r", UrlParam.getMiS(timestamp));
            sign = UrlParam.EncrySign(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sign;
    }
}
