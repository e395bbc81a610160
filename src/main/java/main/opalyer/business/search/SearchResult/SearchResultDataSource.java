/*
 * Blocking fetches from the app's web API, one for the author matching a search word and one for a
 * page of matching games. Both send a GET with the word, privacy 0, limit 10 and the logged-in
 * user's token. Both return null when the reply is missing, unsuccessful or cannot be parsed, so
 * callers must treat null as failure and must call them off the main thread.
 */
package main.opalyer.business.search.SearchResult;

import com.google.gson.Gson;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.search.data.AuthorData;
import main.opalyer.business.search.data.SearchResData;

public class SearchResultDataSource {

    public AuthorData getAuthorData(String keyWord){

        AuthorData authorData  = null;

        try {
            OrgHasnMap methods = new OrgHasnMap()
                    .put("action", "search_author")
                    .put("word",keyWord)
                    .put("privacy","0")
                    .put("page","1")
                    .put("limit","10")
                    .put("token", MyApplication.userData.login.token);

            // getResultSyn waits for the reply, which is why the presenter calls this on an IO
            // scheduler.
            DResult dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(methods.getHashMap()).getResultSyn();
            if (dResult == null)
                return null;

            if (dResult.isSuccess()){
                Gson gson = new Gson();
                // The untyped data is written back to JSON and parsed again to turn it into the
                // typed class; check runs on every parsed object.
                authorData  = gson.fromJson(gson.toJson(dResult.getData()), AuthorData.class);

                if (authorData != null)
                    authorData.check();
            }

        }catch (Exception e){
            e.printStackTrace();
            authorData = null;
        }

        return authorData;

    }

    public SearchResData getSearchResData(String keyWord, int page){

        SearchResData resData = null;

        try {
            OrgHasnMap methods = new OrgHasnMap()
                    .put("action", "search_min")
                    .put("word",keyWord)
                    .put("privacy","0")
                    .put("page",page + "")
                    .put("limit","10")
                    .put("token", MyApplication.userData.login.token);

            DResult dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(methods.getHashMap()).getResultSyn();
            if (dResult == null)
                return null;

            if (dResult.isSuccess()){
                Gson gson = new Gson();
                resData  = gson.fromJson(gson.toJson(dResult.getData()), SearchResData.class);

                if (resData != null)
                    resData.check();
            }

        }catch (Exception e){
            e.printStackTrace();
            resData = null;
        }

        return resData;

    }

}
