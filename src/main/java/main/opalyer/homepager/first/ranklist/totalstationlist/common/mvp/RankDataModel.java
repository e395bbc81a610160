/*
 * Fetches ranking lists, newcomer lists and peak-ranking circle data, and sends favorite actions,
 * through blocking GET requests built with DefaultHttp. Each method fills a parameter map that
 * carries the logged-in user's token, picks an endpoint from MyApplication.webConfig, waits for
 * the response and maps it onto a model class with Gson. Failures are printed and become null, or
 * 0 for favGame, instead of being thrown. The class keeps no state between calls, and the
 * presenter runs each method on Schedulers.io() because every call blocks until the server
 * answers.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.model.BestManResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.model.GameListResponse;

public class RankDataModel
{
    public RankDataModel()
    {
    }

    /**
     * Loads one page of a game ranking. It returns the parsed GameListResponse when parsing works.
     * It returns an empty GameListResponse when the body cannot be parsed. It returns null when no
     * result came back or when building or sending the request threw.
     */
    public GameListResponse fetchAllRank(String titleType,
                                             String choseType,
                                             String rankType,
                                             String time,
                                             String page,
                                             String tid
                                             )
    {
        try
        {
            String url  =  MyApplication.webConfig.apiApart+ "game/v2/rank/get_all_rank_info";
            HashMap<String,String> params   =  new HashMap<>();
            params.put("title_type",titleType);
            params.put("chose_type",choseType);
            params.put("rank_type",rankType);
            params.put("time",time);
            params.put("page",page);
            // Page size is fixed at 10 here and in the other list requests; only page moves
            // through the list.
            params.put("limit",String.valueOf(10));
            params.put("token", MyApplication.userData.login.token);
            // A non-empty tid switches to the v3 channel endpoint and adds tid; a null or empty
            // tid keeps the v2 all-site URL with no tid parameter.
            if(!TextUtils.isEmpty(tid)){
                params.put("tid",tid);
                url=MyApplication.webConfig.apiApart+"game/v3/rank/get_channel_rank_info";
            }
            DResult result = new DefaultHttp().createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSyn();

            if (result != null)
            {
                GameListResponse  response =  new GameListResponse();
                Gson         gson     =  new Gson();
                try {
                    // getData() is serialized back to JSON and parsed again so Gson can map it,
                    // whatever its runtime form, onto the typed response class.
                    response =  gson.fromJson(gson.toJson(result.getData()), GameListResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Sends exactly the same request as fetchAllRank, with the same URLs, parameters and page
     * size, but maps the data onto BestManResponse. Only JsonSyntaxException is caught around
     * parsing; any other exception there reaches the outer catch and gives null instead of an
     * empty response.
     */
    public BestManResponse fetchAllRankPage(String titleType,
                                                    String choseType,
                                                    String rankType,
                                                    String time,
                                                    String page,
                                                    String tid
                                                   ){
        try
        {
            String url  =  MyApplication.webConfig.apiApart+ "game/v2/rank/get_all_rank_info";
            HashMap<String,String> params   =  new HashMap<>();
            params.put("title_type",titleType);
            params.put("chose_type",choseType);
            params.put("rank_type",rankType);
            params.put("time",time);
            params.put("page",page);
            params.put("limit",String.valueOf(10));
            params.put("token", MyApplication.userData.login.token);
            if(!TextUtils.isEmpty(tid)){
                params.put("tid",tid);
                url=MyApplication.webConfig.apiApart+"game/v3/rank/get_channel_rank_info";
            }
            DResult result = new DefaultHttp().createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSyn();

            if (result != null)
            {
                BestManResponse response =  new BestManResponse();
                Gson         gson     =  new Gson();
                try {
                    response =  gson.fromJson(gson.toJson(result.getData()), BestManResponse.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                return response;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends a fav_game action for one game to apiBase and returns the status the server reports.
     * Returns 0 when sending the request or reading the status throws, so the caller also sees 0
     * on failure.
     */
    public int favGame(String favType,String gameIndex)
    {
        int  result  = 0;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("action", "fav_game");
            params.put("fav_type", favType);
            params.put("gindex", gameIndex);
            params.put("platform", "2");
            DResult dResult = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(params)
                    .getResultSyn();
            return dResult.getStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Fetches the peak-ranking circle data. With a tid it calls the v3 channel path and passes
     * tid. Without one it calls apiBaseNew and names the operation through the action parameter
     * instead of the path. Returns null on any failure.
     */
    public DTopRankCircleData fetchTopRankCircle(String tid) {
        DTopRankCircleData topRankCircleInfo = null;

        try {
            HashMap<String,String> params =  new HashMap<>();
            String url;
            if(!TextUtils.isEmpty(tid)){
                url=MyApplication.webConfig.apiApart+ "game/v3/rank/ranking_peak_year_week";
                params.put("tid",tid);
            }else{
                url=MyApplication.webConfig.apiBaseNew;
                params.put("action","ranking_peak_year_week");
            }
            params.put("token",MyApplication.userData.login.token);
            // The response is read as a plain string and parsed straight into DTopRankCircleData,
            // without the getData round trip the list methods use.
            String resultStr = new DefaultHttp().createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSynBeString();

            Gson gson =  new Gson();
            topRankCircleInfo = gson.fromJson(resultStr,DTopRankCircleData.class);

            // check() runs only on a parsed object; Gson returns null for an empty or null body,
            // which skips it and returns null.
            if (topRankCircleInfo != null) {
                topRankCircleInfo.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topRankCircleInfo;
    }

    /**
     * Loads one page of the newcomer list. rank and type go out as decimal strings, e.g. rank 2
     * and type 1 become "2" and "1". Return values follow the same rules as fetchAllRank.
     */
    public GameListResponse fetchNewcomersList(int rank, int type, String page) {
        try
        {
            String url  =  MyApplication.webConfig.apiApart+ "game/v2/rank/get_newcomers_list_rank";
            HashMap params  = new HashMap<>();
            params.put("rank",""+rank);
            params.put("type",""+type);
            params.put("page",page);
            params.put("limit",String.valueOf(10));
            params.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSyn();

            if (result != null)
            {
                GameListResponse  response =  new GameListResponse();
                Gson         gson     =  new Gson();
                try {
                    response =  gson.fromJson(gson.toJson(result.getData()), GameListResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
