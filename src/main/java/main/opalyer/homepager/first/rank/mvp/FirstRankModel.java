/*
 * Wraps the ranking page's server calls. Each method puts the logged-in user's token, and usually
 * an action name, into a parameter map, sends a synchronous GET through DefaultHttp and turns the
 * reply into a data object. Most calls go to apiBaseNew, favGame uses apiBase and fetchRankingTags
 * uses apiApart. FirstRankPresenter runs these methods on the io scheduler. Each method catches
 * its own exceptions and prints them, so callers get null, 0 or a possibly partial list rather
 * than an exception.
 */
package main.opalyer.homepager.first.rank.mvp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.first.rank.data.DFirstRankData;
import main.opalyer.homepager.first.rank.data.DPlayFinishStatus;
import main.opalyer.homepager.first.rank.data.DRankingPeakDate;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.rank.data.DTopRankTagDatailData;

import org.json.JSONArray;
import org.json.JSONObject;

public class FirstRankModel
{
    /**
     * Fetches one page of the ranking list. rankLimit goes out as the rankType parameter, and the
     * limit parameter is fixed at 10 whatever the arguments are. The DResult comes back with its
     * data still untyped, and the presenter converts it. Any exception, including a missing login
     * object when the token is read, makes the method return null.
     */
    public DResult<DFirstRankData> fetchFirstRank(int day, int rankLimit, int page, int tag, String yearWeek, int chose)
    {
        DResult<DFirstRankData> result = null;
        try
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("days", day + "");
            params.put("limit", 10+ "");
            params.put("page", page + "");
            params.put("rankType", rankLimit + "");
            params.put("tid", tag + "");
            params.put("chose", chose+ "");
            params.put("token", MyApplication.userData.login.token);
            params.put("action", "get_rank_info");
            // yearWeek is only sent for rank type 5
            if (rankLimit == 5){
                params.put("yearWeek",yearWeek);
            }

            result = new DefaultHttp().createGet()
                .url(MyApplication.webConfig.apiBaseNew)
                .setParam(params)
                .getResultSyn();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the whole response body as a string and maps it straight onto DTopRankCircleData, with
     * no DResult envelope to unwrap as in fetchPeakDate. check() runs only on a parsed object, and
     * a request or parse failure before that leaves data null.
     */
    public DTopRankCircleData fetchPeakYearWeek()
    {
        DTopRankCircleData data = null;
        try
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("action", "ranking_peak_year_week");

            String result = new DefaultHttp().createGet()
                .url(MyApplication.webConfig.apiBaseNew)
                .setParam(params)
                .getResultSynBeString();

            Gson gson = new Gson();
            data = gson.fromJson(result,DTopRankCircleData.class);
            if (data != null){
                data.check();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Looks up the peak ranking date for one year and week. A null result and a non-success result
     * both end at the final return null.
     */
    public DRankingPeakDate fetchPeakDate(String year,String week)
    {
        try
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("year", year);
            params.put("week", week);
            params.put("token", MyApplication.userData.login.token);
            params.put("action", "ranking_peak_date");

            DResult result = new DefaultHttp().createGet()
                .url(MyApplication.webConfig.apiBaseNew)
                .setParam(params)
                .getResultSyn();

            if (result == null){
                return null;
            }

            if (result.isSuccess()){
                Gson gson = new Gson();
                // getData() is not typed to the target class, so it is serialized back to JSON and
                // parsed again into DRankingPeakDate.
                DRankingPeakDate date = gson.fromJson(gson.toJson(result.getData()),DRankingPeakDate.class);
                if (date != null){
                    date.check();
                }
                return date;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends a fav_game action for one game and returns the status the server reports, with
     * platform fixed at 2.
     */
    public int favGame(String fav_type,String gindex){
        int status = 0;
        try
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("action", "fav_game");
            params.put("fav_type", fav_type);
            params.put("gindex", gindex);
            params.put("platform", "2");

            DResult result = new DefaultHttp().createGet()
                .url(MyApplication.webConfig.apiBase)
                .setParam(params)
                .getResultSyn();

            // A null result throws here, and the catch leaves status at its initial 0.
            status = result.getStatus();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Asks for one string per requested game index and returns them in request order.
     */
    public List<String> fetchUserRuntime(List<String> gindexs){
        List<String> result = new ArrayList<>();
        try
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("action", "get_user_runtime");
            // List.toString() produces the bracket form, so a list holding "12" and "34" is sent
            // as "[12, 34]".
            params.put("gindexs", gindexs.toString());

            String json = new DefaultHttp().createGet()
                .url(MyApplication.webConfig.apiBaseNew)
                .setParam(params)
                .getResultSynBeString();

            JSONObject object = new JSONObject(json);

            // Any status other than 1 returns the empty list. An exception partway through keeps
            // the strings already added.
            if (object.optInt("status") == 1){
                JSONObject data = object.optJSONObject("data");
                JSONArray gamesAction = data.optJSONArray("game_actions");
                // Entries are paired by position: entry i is read with gindexs.get(i) as its key,
                // and array entries past the end of gindexs are skipped. With two ids and three
                // entries the result holds two strings, and a key missing from an entry gives an
                // empty string from optString.
                for (int i = 0; i < gamesAction.length(); i++) {

                    if (gindexs.size() > i){
                        JSONObject game = gamesAction.optJSONObject(i);
                        String gauthor = game.optString(gindexs.get(i));
                        result.add(gauthor);
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Handles the response the same way as fetchPeakDate, but for a single game index.
     */
    public DTopRankTagDatailData fetchTagDetail(String gindex)
    {
        try
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex);
            params.put("token", MyApplication.userData.login.token);
            params.put("action", "ranking_peak_gindex_info");

            DResult result = new DefaultHttp().createGet()
                .url(MyApplication.webConfig.apiBaseNew)
                .setParam(params)
                .getResultSyn();

            if (result == null){
                return null;
            }

            if (result.isSuccess()){
                Gson gson = new Gson();
                DTopRankTagDatailData date = gson.fromJson(gson.toJson(result.getData()),DTopRankTagDatailData.class);
                if (date != null){
                    date.check();
                }
                return date;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * This call builds its URL from apiApart plus a fixed path and sends only the token, with no
     * action parameter. Failure handling is the same as in fetchPeakDate.
     */
    public DPlayFinishStatus fetchRankingTags()
    {
        try
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet()
                .url(MyApplication.webConfig.apiApart + "tag/v1/tag/get_ranking_tags")
                .setParam(params)
                .getResultSyn();

            if (result == null){
                return null;
            }

            if (result.isSuccess()){
                Gson gson = new Gson();
                DPlayFinishStatus date = gson.fromJson(gson.toJson(result.getData()),DPlayFinishStatus.class);
                if (date != null){
                    date.check();
                }
                return date;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
