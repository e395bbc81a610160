/*
 * Implements MalevoteApi with blocking HTTP requests through DefaultHttp. Each URL is the
 * configured apiApart base plus a fixed path, and each request carries the logged-in user's token.
 * The GET methods turn the DResult payload into a model by serialising getData() back to JSON with
 * Gson and parsing it as the target class, then call check() on the result. They return null when
 * the result is unsuccessful or an exception is thrown. startVote instead sends an encrypted POST
 * with base URL info, an auth signature from buildAuthSign and the device id, and it parses the
 * whole DResult into CardData.
 */
package main.opalyer.business.malevote.api;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManList;
import main.opalyer.business.gamedetail.detail.data.BestManListFromRankBang;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;
import main.opalyer.business.malevote.data.CardData;
import main.opalyer.business.malevote.data.DScoreCountDown;
import main.opalyer.business.malevote.data.RankListData;
import main.opalyer.business.malevote.data.VoteCardInstruction;

import org.json.JSONException;
import org.json.JSONObject;

public class MalevoteRemoteApi implements MalevoteApi {
    @Override
    public BastManList getBestManList(String gindex, int page) {

        BastManList modelData = null;

        try {
            HashMap<String, String> values = new HashMap<>();

            // The gindex and page query values select which list page comes back; page is sent as
            // a decimal string.
            String url = MyApplication.webConfig.apiApart + "bestman/bestman/v1/role/bestman_role_list";
            values.put("gindex", gindex);
            values.put("page", page + "");
            // The token is read from global user data at call time; if that data is missing, the
            // exception is caught below and null is returned.
            values.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(values).getResultSyn();

            // Only a successful result is parsed; an unsuccessful one returns null, the same as an
            // exception.
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                // getData() is serialised again and re-parsed so Gson can map the untyped payload
                // onto BastManList's fields.
                String nJson = gson.toJson(dResult.getData());
                modelData = gson.fromJson(nJson, BastManList.class);

                if (modelData != null) {
                    // check() runs on each model before it is returned, in this and every other
                    // GET method.
                    modelData.check();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelData;
    }

    @Override
    public BestManListFromRankBang getBestManListFromRank(String gindex, String role_id) {
        BestManListFromRankBang modelData = null;
        try {
            HashMap<String, String> values = new HashMap<>();

            // Uses the v2 path and asks by role_id, where getBestManList asks by page.
            String url = MyApplication.webConfig.apiApart + "bestman/bestman/v2/role/bestman_all_role_list";
            values.put("gindex", gindex);
            values.put("role_id", role_id);
            values.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(values).getResultSyn();

            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                String nJson = gson.toJson(dResult.getData());
                modelData = gson.fromJson(nJson, BestManListFromRankBang.class);

                if (modelData != null) {
                    modelData.check();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelData;
    }

    @Override
    public CardData startVote(String role_id, String card, int num, String msg) {
        CardData res = null;
        // rand is the current time in whole seconds, for example 1700000123456 ms becomes
        // 1700000123. The same value feeds both the base URL info and the signature, so request
        // and signature share one timestamp.
        long rand = DateUtils.currentTimeMillis() / 1000;
        // The action name here matches the action that buildAuthSign puts into the signed payload.
        List<DParamValue> values = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "bestman_start_vote", rand);

        HashMap<String, String> maps = new HashMap<>();
        String url = MyApplication.webConfig.apiApart + "bestman/bestman/v1/vote/bestman_start_vote";
        maps.put("role_id", role_id);
        maps.put("vote_type", card);
        maps.put("coin_num", num + "");
        maps.put("role_words", msg);
        maps.put("device_shuzilm", MyApplication.shuzilmDeviceId);
        // The signature covers role_id, vote_type, coin_num, role_words and the token. Changing
        // any of these map entries without changing buildAuthSign the same way makes the request
        // and its signature disagree.
        String sign = this.buildAuthSign(role_id, card, num, msg, rand);
        maps.put("auth", sign);

        try {
            DefaultHttp http = new DefaultHttp();
            // Base URL info goes through setExpress and the vote fields through setParam, in one
            // encrypted POST.
            DResult dResult = http.createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(values)).setParam(maps).getResultSyn();

            // The success flag is not checked and the whole DResult is parsed, not just its data.
            // A rejected vote therefore still yields a CardData, and the presenter reads its
            // status and msg.
            if (dResult != null) {
                Gson gson = new Gson();
                String nJson = gson.toJson(dResult);
                res = gson.fromJson(nJson, CardData.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public RankListData getRankWeek(String role_id) {
        RankListData r = null;
        try {
            HashMap<String, String> values = new HashMap<>();

            String url = MyApplication.webConfig.apiApart + "bestman/bestman/v1/vote/bestman_vote_rank_week";
            values.put("role_id", role_id);
            values.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(values).getResultSyn();

            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                String nJson = gson.toJson(dResult.getData());
                r = gson.fromJson(nJson, RankListData.class);

                if (r != null) {
                    r.check();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    @Override
    public RankListData getRankTotal(String role_id) {
        RankListData r = null;
        try {
            HashMap<String, String> values = new HashMap<>();

            // Identical to getRankWeek except for the total-rank path.
            String url = MyApplication.webConfig.apiApart + "bestman/bestman/v1/vote/bestman_vote_rank_total";
            values.put("role_id", role_id);
            values.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(values).getResultSyn();

            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                String nJson = gson.toJson(dResult.getData());
                r = gson.fromJson(nJson, RankListData.class);

                if (r != null) {
                    r.check();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    @Override
    public GiftConfig getGiftConfig() {
        GiftConfig data = null;

        try {
            String url = MyApplication.webConfig.apiApart + "bestman/bestman/v1/role/bestman_gift_config";
            HashMap<String, String> maps = new HashMap<>();
            maps.put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(maps).getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                String nJson = gson.toJson(dResult.getData());
                data = gson.fromJson(nJson, GiftConfig.class);

                if (data != null) {
                    data.check();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public DScoreCountDown getScoreCountDown(String role_id) {
        DScoreCountDown d = null;

        try {
            // Asks for the countdown of one role; the request needs only the token and role_id.
            String url = MyApplication.webConfig.apiApart + "bestman/bestman/v2/vote/bestman_vost_count_down";
            HashMap<String, String> maps = new HashMap<>();
            maps.put("token", MyApplication.userData.login.token);
            maps.put("role_id", role_id);

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(maps).getResultSyn();

            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                String nJson = gson.toJson(dResult.getData());
                d = gson.fromJson(nJson, DScoreCountDown.class);

                if (d != null) {
                    d.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * 构造签名sign
     */
    private String buildAuthSign(String roleId, String type, int count, String msg, long rand) {
        // Builds a JSON object from the action, the vote fields, the token and the converted
        // timestamp, and passes its string form to UrlParam.EncrySign. If a JSONException occurs,
        // result keeps its initial value.
        JSONObject signObj = new JSONObject();
        String result = "";
        try {
            signObj.put("action", "bestman_start_vote");
            signObj.put("role_id", roleId);
            signObj.put("token", MyApplication.userData.login.token);
            signObj.put("role_words", msg);
            // coin_num is put as a string, the same form as the coin_num sent in the request map.
            signObj.put("coin_num", count + "");
            signObj.put("vote_type", type);
            signObj.put("r", UrlParam.getMiS(rand));
            result = UrlParam.EncrySign(signObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public VoteCardInstruction getVoteInstruction() {
        VoteCardInstruction data = null;
        try {
            HashMap<String, String> values = new HashMap<>();

            // The instructions come from the rank_mark path and need only the token.
            String url = MyApplication.webConfig.apiApart + "bestman/bestman/v1/vote/bestman_vote_rank_mark";
            values.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(values).getResultSyn();

            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                String nJson = gson.toJson(dResult.getData());
                data = gson.fromJson(nJson, VoteCardInstruction.class);
                if (data != null) {
                    data.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
}
