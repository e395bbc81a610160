/*
 * Fetches one page of a level's games in a single GET whose result is read within the call, so the
 * presenter runs it on the io scheduler.
 */
package main.opalyer.business.classicalgame.fragment.gamelist;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.classicalgame.data.ClassicalGameConstant;
import main.opalyer.business.classicalgame.fragment.data.DClassicalGame;

public class NetGameListSource implements GameListSource {
    @Override
    public DClassicalGame requestGameList(int page, int levelId) {

        try {

            HashMap<String,String> params=new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("action",ClassicalGameConstant.ACTION_GET_CLASSIC_GAMELIST_BYLEVEL);
            // Level id and page are sent as strings alongside the logged-in user's token and the
            // action name.
            params.put(ClassicalGameConstant.KEY_LEVEL_ID,""+levelId);
            params.put(ClassicalGameConstant.KEY_PAGE,""+page);

            DResult result=new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();

            if(result==null)
                return null;

            // A null result, an unsuccessful result or any exception all end in null, which the
            // presenter shows as a network error.
            if(result.isSuccess()){
                Gson gson=new Gson();
                // The response data is serialized back to JSON and parsed again so that Gson can
                // build a DClassicalGame from it.
                String json=gson.toJson(result.getData());

                DClassicalGame game=gson.fromJson(json,DClassicalGame.class);

                if(game!=null)
                    game.check();

                return game;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
}
