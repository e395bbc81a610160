/*
 * Performs the liveness screen's HTTP GET requests and turns each response into a typed bean.
 * Every method adds the logged-in user's token, and some also add the uid, then runs the request
 * through DefaultHttp on the caller's thread; the presenter calls them from an IO scheduler.
 * Exceptions are caught and printed, and failure is reported as null, except in fetchReward, which
 * also carries server refusals in errorMsg. Some endpoints come from MyApplication.webConfig
 * fields, others are built from apiApart plus a fixed path and parsed from the raw JSON string.
 */
package main.opalyer.business.liveness.mvp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.StringUtil;
import main.opalyer.business.liveness.data.ExchangeRecordInfo;
import main.opalyer.business.liveness.data.LivenessConfig;
import main.opalyer.business.liveness.data.LivenessReward;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.liveness.data.LivenessValueBean;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.business.liveness.data.SignInfoBean;
import main.opalyer.business.liveness.data.SignInfoGameList;

import org.json.JSONObject;

public class LivenessRepository {

    /**
     * Returns the task list only when the result reports success; a null result, a failure status
     * or any exception yields null.
     */
    public List<LivenessTaskBean> getTaskList() {
        List<LivenessTaskBean> list = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            // A missing login or user data throws here, and the catch below turns that into a null
            // return.
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult foreResult = http.createGet().url(MyApplication.webConfig.activeTaskList).setParam(param).getResultSyn();
            if (foreResult != null) {
                if (foreResult.isSuccess()) {
                    Gson gson = new Gson();
                    // getData() comes back as generic parsed JSON, so it is written back to JSON
                    // and read again with a TypeToken to get typed LivenessTaskBean elements.
                    list = gson.fromJson(gson.toJson(foreResult.getData()), new TypeToken<List<LivenessTaskBean>>() {
                    }.getType());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The bean starts non-null so that a refusal can be returned carrying only errorMsg; it is
     * replaced with null for a missing result or an exception.
     */
    public LivenessReward fetchReward(int taskType) {
        LivenessReward bean = new LivenessReward();
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("task_type", StringUtil.intToString(taskType));
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult foreResult = http.createGet().url(MyApplication.webConfig.activeReward).setParam(param).getResultSyn();
            if (foreResult != null) {
                // Success here is tested as status 1, not through isSuccess(); any other status,
                // for example 0, takes the errorMsg branch.
                if (foreResult.getStatus() == 1) {
                    Gson gson = new Gson();
                    bean = gson.fromJson(gson.toJson(foreResult.getData()), LivenessReward.class);
                } else {
                    // The server's message is kept so the presenter can show it and treat the
                    // claim as refused rather than failed.
                    bean.errorMsg = foreResult.getMsg();
                }

            } else {
                // A null result is reported as null, which the presenter shows as a network error.
                bean = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    /**
     * Same pattern as getTaskList: data is converted to LivenessValueBean only on success,
     * otherwise null is returned.
     */
    public LivenessValueBean fetchValues() {
        LivenessValueBean bean = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult foreResult = http.createGet().url(MyApplication.webConfig.activeValues).setParam(param).getResultSyn();
            if (foreResult != null) {
                if (foreResult.isSuccess()) {
                    Gson gson = new Gson();
                    bean = gson.fromJson(gson.toJson(foreResult.getData()), LivenessValueBean.class);


                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Same pattern as fetchValues, converting data to LivenessConfig on success and returning null
     * on any failure.
     */
    public LivenessConfig fetchConfig() {
        LivenessConfig bean = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult foreResult = http.createGet().url(MyApplication.webConfig.activeConfig).setParam(param).getResultSyn();
            if (foreResult != null) {
                if (foreResult.isSuccess()) {
                    Gson gson = new Gson();
                    bean = gson.fromJson(gson.toJson(foreResult.getData()), LivenessConfig.class);


                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Returns the user's orange count bean on success, or null otherwise.
     */
    public OrangeBean fetchOrangeCount() {
        OrangeBean bean = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(MyApplication.webConfig.orangeshopGetUserOrangeCount).setParam(param).getResultSyn();
            if (result != null) {
                if (result.isSuccess()) {
                    Gson gson = new Gson();
                    // The whole result is converted, not getData(), so OrangeBean fields are
                    // matched against the top-level fields of DResult.
                    bean = gson.fromJson(gson.toJson(result), OrangeBean.class);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Reads the raw response string instead of a DResult and keeps only its "data" object.
     */
    public SignInfoBean fetchSignInfo() {

        try {
            // The endpoint is the apiApart base plus a fixed path, unlike the webConfig fields
            // used by the methods above.
            final String url = MyApplication.webConfig.apiApart + "user/v2/user/get_sign_info_get";
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put("uid", MyApplication.userData.login.uid);
            DefaultHttp http = new DefaultHttp();
            String json = http.createGet().url(url).setParam(param).getResultSynBeString();
            JSONObject jo = new JSONObject(json);
            // getJSONObject throws when "data" is absent or not an object, so such responses end
            // in the catch and return null; no status field is checked.
            JSONObject dataJO = jo.getJSONObject("data");
            if (dataJO != null) {
                return new Gson().fromJson(dataJO.toString(), SignInfoBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same parsing as fetchSignInfo, mapping "data" to SignInfoGameList; result stays null, so
     * every failure path returns null.
     */
    public SignInfoGameList fetchSignGameList() {
        SignInfoGameList result = null;
        try {
            final String url = MyApplication.webConfig.apiApart + "user/v2/user/sign_in_award_game_list_get";
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put("uid", MyApplication.userData.login.uid);
            DefaultHttp http = new DefaultHttp();
            String json = http.createGet().url(url).setParam(param).getResultSynBeString();
            JSONObject jo = new JSONObject(json);
            JSONObject dataJO = jo.getJSONObject("data");
            if (dataJO != null) {
                return new Gson().fromJson(dataJO.toString(), SignInfoGameList.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the DResult as received, with no status check, or null if the request threw.
     */
    public DResult signIn() {
        DResult result = null;
        try {
            final String url = MyApplication.webConfig.apiApart + "user/v2/user/set_sign_in_get";
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put("uid", MyApplication.userData.login.uid);
            DefaultHttp http = new DefaultHttp();
            result = http.createGet().url(url).setParam(param).getResultSyn();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * sign_in_limit_game
     */
    public DResult limitSignInGame(int gindex, int mark, int integral, int limitTime) {
        // Every argument is sent as a decimal string parameter next to token and uid, and the raw
        // DResult or null is returned.
        DResult result = null;
        try {
            final String url = MyApplication.webConfig.apiApart + "user/v2/user/sign_in_limit_game";
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put("gindex", gindex + "");
            param.put("integral", integral + "");
            param.put("limit_time", limitTime + "");
            param.put("mark", mark + "");
            param.put("uid", MyApplication.userData.login.uid);
            DefaultHttp http = new DefaultHttp();
            result = http.createGet().url(url).setParam(param).getResultSyn();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Requests one page of the user's exchange records and maps "data" to ExchangeRecordInfo,
     * returning null on any failure.
     */
    public ExchangeRecordInfo fetchExchangeRecord(int page) {
        try {
            final String url = MyApplication.webConfig.apiApart + "user/v2/user/my_exchange_record";
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put("page", page + "");
            // The page size is fixed at 10, so page picks which block of 10 records comes back.
            param.put("limit", "10");
            param.put("uid", MyApplication.userData.login.uid);
            DefaultHttp http = new DefaultHttp();
            String json = http.createGet().url(url).setParam(param).getResultSynBeString();
            JSONObject jo = new JSONObject(json);
            JSONObject dataJO = jo.getJSONObject("data");
            if (dataJO != null) {
                return new Gson().fromJson(dataJO.toString(), ExchangeRecordInfo.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
