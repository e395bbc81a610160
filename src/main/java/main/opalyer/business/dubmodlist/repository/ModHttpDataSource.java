/*
 * Fetches mod-list data over HTTP for the presenter. Each method builds a GET with the game index,
 * its own ids and the logged-in token, and sends it synchronously to a path under
 * webConfig.wmodGame. A successful result is turned into a typed object. Any failure, whether an
 * unsuccessful result or an exception, comes back as null.
 */
package main.opalyer.business.dubmodlist.repository;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.dubmodlist.data.DubRoleModData;
import main.opalyer.business.gamedetail.record.data.DDubModData;
import main.opalyer.business.gamedetail.record.data.DRandAudioData;

public class ModHttpDataSource implements RoleModDataSource {
    /**
     * Blocks the calling thread until the response arrives. The presenter calls it on the io
     * scheduler.
     */
    @Override
    public DubRoleModData loadRoleMods(String gindex, String rid, int page) {
        DubRoleModData ret = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("gindex", gindex);  //游戏ID
            param.put("page", page + "");//分页
            param.put("rid", rid); //角色ID
            // The page size is fixed at 10 per request.
            param.put("limit", "10"); //分页大小
            // Reads the token from global login state. If any link in that chain is null, the
            // exception is caught below and the method returns null.
            param.put("token", MyApplication.userData.login.token);//登录口令
            String url = MyApplication.webConfig.wmodGame + "/get_role_mod_list";
            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(param).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // result.getData() is serialized back to JSON and parsed as DubRoleModData,
                // turning whatever object the HTTP layer produced into the typed class. check runs
                // only on a non-null parse.
                ret = gson.fromJson(gson.toJson(result.getData()), DubRoleModData.class);
                if (ret != null) {
                    ret.check();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    @Override
    public DRandAudioData loadRandAudio(String gindex, String rid, String roleid, String wmod_id) {
        DRandAudioData ret = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("gindex", gindex);  //游戏ID
            // The rid argument is sent under the wid key and wmod_id under guid, so callers pass
            // the mod id as rid.
            param.put("wid", rid);//工房mod id
            param.put("roleid", roleid); //角色id
            param.put("guid", wmod_id); //接口传递参数
            param.put("token", MyApplication.userData.login.token);//登录口令
            String url = MyApplication.webConfig.wmodGame + "/get_wmod_role_rand_audio";
            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(param).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                ret = gson.fromJson(gson.toJson(result.getData()), DRandAudioData.class);
                if (ret != null) {
                    ret.check();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    @Override
    public DDubModData loadModRoles(String gindex, String wid) {
        DDubModData ret = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("gindex", gindex);  //游戏ID
            param.put("wid", wid);  //工房MODID
            param.put("token", MyApplication.userData.login.token);//登录口令
            // Unlike the other two requests, this one carries no role id, only the game and mod
            // ids.
            String url = MyApplication.webConfig.wmodGame + "/get_mod_role_list";
            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(param).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                ret = gson.fromJson(gson.toJson(result.getData()), DDubModData.class);
                if (ret != null) {
                    ret.check();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }
}
