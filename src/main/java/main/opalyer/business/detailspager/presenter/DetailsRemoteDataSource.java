/*
 * Network side of DetailsDataSource. Each method builds a parameter map with the login token and
 * makes a synchronous DefaultHttp request, so callers must keep it off the main thread. Most
 * methods turn a successful DResult's data into a typed bean by re-serialising it with Gson and
 * then call the bean's check(). createGroup instead posts and parses the raw response with
 * org.json. Exceptions are caught and printed, leaving null as the return value.
 */
package main.opalyer.business.detailspager.presenter;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.detailspager.activity.ActivityBean;
import main.opalyer.business.detailspager.wmod.data.WmodDialogMessageData;
import main.opalyer.business.detailspager.wmod.data.WmodIsOpenData;
import main.opalyer.business.detailspager.wmod.data.WmodManagementData;
import main.opalyer.business.downwmod.data.ModData.GroupData;

import org.json.JSONObject;

public class DetailsRemoteDataSource implements DetailsDataSource {

    @Override
    public DResult payForGame(int gindex) {
        DResult dResult = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "pay_for_game");
            map.put("gindex", gindex + "");
            map.put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            // Uses the apiBase endpoint with an action parameter and returns the DResult unparsed.
            // The presenter reads isSuccess and getMsg from it.
            dResult = http.createGet().url(MyApplication.webConfig.apiBase).setParam(map).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }

    @Override
    public WmodIsOpenData checkOfficialAudio(int gindex) {
        WmodIsOpenData data = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("gindex", "" + gindex);
            map.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.wwwUrl + "/wmodapi/interapi/v3/game/check_game_offical_audio";
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();
            // A non-success result leaves data null. If the result itself were null, the exception
            // would be caught and null returned as well.
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                // Turning getData() back into JSON and parsing it again lets Gson bind whatever
                // form the data arrived in to the typed class.
                data = gson.fromJson(gson.toJson(dResult.getData()), WmodIsOpenData.class);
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
    public WmodManagementData getAudioManagement(int gindex) {
        WmodManagementData data = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("gindex", "" + gindex);
            map.put("token", MyApplication.userData.login.token);
            // Same request shape as checkOfficialAudio, against the audio management endpoint.
            String url = MyApplication.webConfig.wwwUrl + "/wmodapi/interapi/v3/game/get_audio_manage";
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                data = gson.fromJson(gson.toJson(dResult.getData()), WmodManagementData.class);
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
    public WmodDialogMessageData getDownloadMark(int gindex, int type) {
        WmodDialogMessageData data = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("gindex", "" + gindex);
            // type is sent as a decimal string alongside the game index.
            map.put("type", "" + type);
            map.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.wwwUrl + "/wmodapi/interapi/v3/game/get_download_mark";
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                data = gson.fromJson(gson.toJson(dResult.getData()), WmodDialogMessageData.class);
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
    public GroupData createGroup(int gindex, int widthChina, String guid, int gameVer) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("gindex", gindex + "");
            map.put("wid", widthChina + "");
            map.put("guid", guid);
            map.put("game_ver", gameVer + "");
            map.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.wwwUrl + "/wmodapi/interapi/v3/game/create_group";
            // A POST whose body is read as a plain string, so the status field is parsed here
            // rather than through DResult.
            String resultStr = new DefaultHttp().createPost().url(url).setParam(map).getResultSynBeString();
            if (resultStr != null) {
                JSONObject object = new JSONObject(resultStr);
                // optInt gives 0 when status is missing, which counts as failure. Status 1 builds
                // the group from the "data" object; any other status builds a GroupData from the
                // server's msg, which the presenter does not show.
                int ret = object.optInt("status");
                if (ret == 1) {
                    JSONObject dataObject = object.optJSONObject("data");
                    return new GroupData(dataObject);
                } else {
                    return new GroupData(object.optString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the response string is null or any step above throws.
        return null;
    }

    @Override
    public ActivityBean getActTip(int gindex) {
        ActivityBean activityBean = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("gindex", gindex + "");
            map.put("token", MyApplication.userData.login.token);
            // Uses the apiApart base with a relative path, unlike the wwwUrl endpoints above.
            String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/get_act_tip";
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                activityBean = gson.fromJson(gson.toJson(dResult.getData()), ActivityBean.class);
                if (activityBean != null) {
                    activityBean.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activityBean;
    }
}
