/*
 * Fetches H5 game data from the server with blocking HTTP calls, each returning its parsed result
 * directly to the caller. Every request sends the game's gindex and the current login token from
 * MyApplication.userData. getRecordIsOpen and getGameDetail use DefaultHttp GET results and
 * convert the untyped payload into a bean through Gson. getDownConfig posts to a group-creation
 * endpoint and reads the raw JSON itself. Any exception is printed and turned into a null return,
 * so callers treat null as "no data".
 */
package main.opalyer.business.H5GamePlayer.mvp;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.wmod.data.WmodIsOpenData;
import main.opalyer.business.downwmod.data.ModData.GroupData;

import org.json.JSONObject;

public class H5GameModel implements IH5GetModel {

    @Override
    public WmodIsOpenData getRecordIsOpen(int gindex) {
        HashMap<String, String> param = new HashMap<>();
        param.put("gindex", "" + gindex);
        param.put("token", MyApplication.userData.login.token);
        String stripurl = MyApplication.webConfig.wwwUrl + "/wmodapi/interapi/v3/game/check_game_offical_audio";
        WmodIsOpenData wmodIsOpenData = null;
        try {
            DefaultHttp defaultHttp = new DefaultHttp();
            // When isSuccess() is false nothing is parsed and the method returns null.
            DResult params = defaultHttp.createGet().url(stripurl).setParam(param).getResultSyn();
            if (params.isSuccess()) {
                Gson gson = new Gson();
                // getData() is untyped, so it is serialised back to JSON and parsed again to get a
                // WmodIsOpenData; check() runs only on a non-null result.
                wmodIsOpenData = gson.fromJson(gson.toJson(params.getData()), WmodIsOpenData.class);
                if (wmodIsOpenData != null) {
                    wmodIsOpenData.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wmodIsOpenData;
    }

    @Override
    public GroupData getDownConfig(int gindex, int wid, String guid, int gameVer) {
        try {
            final HashMap<String, String> param = new HashMap<>();
            param.put("gindex", "" + gindex);
            param.put("wid", "" + wid);
            param.put("guid", guid);
            param.put("game_ver", "" + gameVer);
            param.put("token", MyApplication.userData.login.token);
            // Same host as getRecordIsOpen, but this call is a POST and also carries wid, guid and
            // game_ver.
            final String stripurl = MyApplication.webConfig.wwwUrl + "/wmodapi/interapi/v3/game/create_group";
            DefaultHttp defaultHttp = new DefaultHttp();
            // The raw body string is read so status and msg can be inspected directly; a null body
            // falls through to the final null return.
            String string = defaultHttp.createPost().url(stripurl).setParam(param).getResultSynBeString();
            if (string != null) {
                JSONObject jsonObject = new JSONObject(string);
                // Status 1 builds GroupData from the data object; any other status builds it from
                // the msg text, so a server refusal still yields a non-null GroupData and only a
                // missing body or an exception yields null.
                if (jsonObject.optInt("status") == 1) {
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    return new GroupData(jsonData);
                } else {
                    return new GroupData(jsonObject.optString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public NewGameDetailBean getGameDetail(int gindex) {
        // Uses the apiApart base rather than wwwUrl.
        String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_info";
        NewGameDetailBean newGameDetailBean = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("gindex", "" + gindex);
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();
            DResult dResult = defaultHttp.createGet().url(url).setParam(param).getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                newGameDetailBean = gson.fromJson(gson.toJson(dResult.getData()), NewGameDetailBean.class);
                // If fromJson yields null, this call throws, the catch prints it and the method
                // returns null.
                newGameDetailBean.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newGameDetailBean;
    }

    @Override
    public void reportH5PlayMod(int gindex, String groupId) {

    }
}
