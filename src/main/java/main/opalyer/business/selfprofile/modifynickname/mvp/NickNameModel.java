/*
 * Builds token-authenticated GET requests for the nickname change and for the rename quota. Both
 * run synchronously on the caller's thread, so callers must stay off the main thread. Each method
 * swallows every exception and returns null, which is how callers tell a failed request from a
 * server answer.
 */
package main.opalyer.business.selfprofile.modifynickname.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.selfprofile.data.ModifyCountData;

/**
 * Description :修改昵称的数据处理
 * PackageName : main.opalyer.business.selfprofile.modifynickname.mvp
 */

public class NickNameModel
{
    // 修改昵称
    public DResult modifyNickName(String nickName, String newNickNameAgain, String countId)
    {
        // Stays null when anything in the try block throws, so the caller sees null rather than an
        // exception.
        DResult result = null;

        try
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "modify_nick_name");
            params.put("new_nick_name", nickName);
            params.put("new_nick_name_again", newNickNameAgain);
            params.put("cid", countId);
            // Reads the token from global login state; if no login data is present this access
            // throws and the method returns null.
            params.put("token", MyApplication.userData.login.token);

            result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params)
                    .getResultSyn();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public ModifyCountData getRenameInfo()
    {
        ModifyCountData data = null;

        try
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart + "user/v1/user/get_rename_info")
                    .setParam(params)
                    .getResultSyn();

            // A non-success answer leaves data null, the same as a network failure or an
            // exception.
            if (result.isSuccess())
            {
                Gson gson = new Gson();
                // The payload is serialized back to JSON and parsed again so that whatever object
                // getData returns can be mapped onto ModifyCountData by field name.
                String json = gson.toJson(result.getData());

                data = gson.fromJson(json, ModifyCountData.class);
                if (data != null)
                {
                    data.check();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return data;
    }
}
