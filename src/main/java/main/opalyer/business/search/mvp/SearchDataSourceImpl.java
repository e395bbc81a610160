/*
 * Fetches search data with synchronous HTTP GET calls; the presenter runs them on an io scheduler.
 * Each method sends the logged-in user's token with its parameters, and on a successful result
 * re-serializes the data with Gson to parse it into its own type. A null or unsuccessful result,
 * or any thrown exception, makes the method return null.
 */
package main.opalyer.business.search.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.search.data.SearchHotGameData;
import main.opalyer.business.search.data.ThinkSearch;

public class SearchDataSourceImpl implements SearchDataSource {


    @Override
    public ThinkSearch thinkSearch(String word) {

        try {
            // If userData.login is null, reading token throws and the catch below turns that into
            // a null return.
            OrgHasnMap hasnMap = new OrgHasnMap()
                    .put("action", "think_search")
                    .put("word", word).put("token", MyApplication.userData.login.token);

            // Suggestions go to apiBaseNew, while hot words use apiBase.
            DResult dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(hasnMap.getHashMap()).getResultSyn();
            if (dResult == null) {
                return null;
            }
            if (dResult.isSuccess()) {

                Gson gson = new Gson();

                // getData's value is turned back into JSON and parsed again, the round trip that
                // turns the generic result into a ThinkSearch.
                String search = gson.toJson(dResult.getData());
                ThinkSearch thinkSearch = gson.fromJson(search, ThinkSearch.class);
                if (thinkSearch != null) {

                    // check runs on the parsed object before the caller sees it.
                    thinkSearch.check();
                }
                return thinkSearch;
            }


        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;

    }

    @Override
    public String[] hotWords() {
        try {
            OrgHasnMap hasnMap = new OrgHasnMap()
                    .put("action", "hot_words").put("token", MyApplication.userData.login.token);

            DResult dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).
                    setParam(hasnMap.getHashMap()).getResultSyn();
            if (dResult == null) {
                return null;
            }
            if (dResult.isSuccess()) {

                Gson gson = new Gson();
                String hots = gson.toJson(dResult.getData());
                // The data must be a JSON array of strings; any other shape throws, is caught, and
                // yields null.
                return gson.fromJson(hots, String[].class);
            }


        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    @Override
    public SearchHotGameData searchGameList() {
        SearchHotGameData hotWords = null;
        try {
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("token", MyApplication.userData.login.token);
            // Unlike the other two calls, this one builds a full path on apiApart and sends a
            // plain HashMap.
            String url = MyApplication.webConfig.apiApart+"search/v1/search/search_game_list";
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();
            // There is no null test on dResult here; a null result throws inside the try and still
            // ends as a null return.
            if (dResult.isSuccess()){
                Gson gson = new Gson();
                String arr = gson.toJson(dResult.getData());
                hotWords = gson.fromJson(arr, SearchHotGameData.class);
                if (hotWords != null){
                    hotWords.check();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return hotWords;
    }
}
