/*
 * Blocking fetch of a game's links: it sends a GET with gindex and the login token, then converts
 * the result's data into a RelationGameLinkBean.
 */
package main.opalyer.business.detailspager.relationgames.relationgamelink.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.detailspager.relationgames.relationgamelink.RelationGameLinkBean;

public class RelationGameLinkModelImpl implements RelationGameLinkModel {
    @Override
    public RelationGameLinkBean fetchLinks(String gameIndex) {
        RelationGameLinkBean relationGameLinkBean = null;
        try{
            String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/get_game_links";
            HashMap<String ,String> params = new HashMap<>();
            params.put("gindex",gameIndex);
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if(result.isSuccess()){
                Gson gson = new Gson();
                // Re-serialising getData() and parsing it again turns its generic form into the
                // bean type.
                String jsonStr = gson.toJson(result.getData());
                relationGameLinkBean = gson.fromJson(jsonStr, RelationGameLinkBean.class);
                if (relationGameLinkBean != null)
                    relationGameLinkBean.check();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return relationGameLinkBean;
    }
}
