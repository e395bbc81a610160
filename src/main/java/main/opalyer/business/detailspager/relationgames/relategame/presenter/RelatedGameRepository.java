/*
 * Fetches related-game and related-author pages from the web API with GET requests and parses them
 * into list objects. Both methods send the current login token, turn the response's data back into
 * JSON with Gson, parse it into the list type and call check on it. A failed response or any
 * exception yields null, which the presenter treats as a network error.
 */
package main.opalyer.business.detailspager.relationgames.relategame.presenter;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedAuthorList;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedGameList;

public class RelatedGameRepository{

    public RelatedGameList fetchRelatedGames(String gindex,int page){
        RelatedGameList relatedGameList = null;
        try {
            String URL = MyApplication.webConfig.apiApart+"game/v2/gameinfo/get_related_game_list";
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex);
            // The page number goes out as text; for example, page 2 becomes "2".
            params.put("page",""+page);
            params.put("token", MyApplication.userData.login.token);
            DefaultHttp httpUtils = new DefaultHttp();
            // getResultSyn returns the response to the caller directly, and the presenter calls
            // these methods on the io scheduler.
            DResult dResult = httpUtils.createGet().url(URL).setParam(params).getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                // Re-serializing the data object lets Gson map it onto RelatedGameList, whatever
                // form getData returns.
                String data = gson.toJson(dResult.getData());
                relatedGameList = gson.fromJson(data,RelatedGameList.class);
                if(relatedGameList != null) {
                    relatedGameList.check();
                }
            }
        } catch (Exception e) {
            // Any exception ends here and leaves the result null, including one from a missing
            // user or login object during the token lookup.
            e.printStackTrace();
        }
        return relatedGameList;
    }

    public RelatedAuthorList fetchRelatedAuthors(String gIndex,int page,final int studio,final int UID){
        RelatedAuthorList relatedAuthorList = null;
        try {
            String URL = MyApplication.webConfig.apiApart+"game/v2/gameinfo/get_user_other_game_more_list";
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex",gIndex);
            params.put("page",""+page);
            params.put("studio",""+studio);
            params.put("uid",""+UID);
            params.put("token",MyApplication.userData.login.token);

            DefaultHttp httpUtils = new DefaultHttp();
            DResult dResult = httpUtils.createGet().url(URL).setParam(params).getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                String data = gson.toJson(dResult.getData());
                relatedAuthorList = gson.fromJson(data,RelatedAuthorList.class);
                if(relatedAuthorList != null)
                    relatedAuthorList.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return relatedAuthorList;
    }
}
