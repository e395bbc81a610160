/*
 * Fetches the level list in a single GET carrying only the token and the action; the result is
 * read within the call, so TagPresenter runs it on the io scheduler.
 */
package main.opalyer.business.classicalgame.tag;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.classicalgame.data.ClassicalGameConstant;
import main.opalyer.business.classicalgame.data.ClassicalGameTag;

public class NetTagSource implements TagSource {

    @Override
    public ClassicalGameTag loadTag() {

        try {

            HashMap<String,String> params=new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("action",ClassicalGameConstant.ACTION_GET_CLASSIC_LEVEL_LIST);

            DResult result=new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();

            if(result==null)
                return null;

            // A null or unsuccessful result, or any exception, ends in null; otherwise the data
            // goes back to JSON, is parsed into ClassicalGameTag, and is checked.
            if(result.isSuccess()){
                Gson gson=new Gson();
                String json=gson.toJson(result.getData());

                ClassicalGameTag tag=gson.fromJson(json,ClassicalGameTag.class);

                if(tag!=null)
                    tag.check();

                return tag;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
