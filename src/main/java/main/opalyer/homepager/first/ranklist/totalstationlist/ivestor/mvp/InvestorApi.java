/*
 * Wraps the investor screen's server calls, each a blocking GET built from a parameter map that
 * carries the logged-in user's token. The rank, user-games, quarter and invest-info fetches map
 * the reply into model classes with Gson. They return null when the reply is null or any exception
 * is thrown. The follow calls return int codes instead. Nothing here switches threads; the
 * presenter runs these methods on an io scheduler.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.mvp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.InvestorItem;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model.DataResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model.GameListPage;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model.StatusResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model.YearRankResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestorApi {

    public DataResponse fetchRankList(String category, String year, int page) {

        DataResponse result;
        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_all_rank_info";

            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("title_type", category);
            maps.put("time", year);
            maps.put("page", String.valueOf(page));
            // Page size is fixed at 10 here and in fetchUserInvestGames.
            maps.put("limit", String.valueOf(10));
            // A null userData or login throws here; the exception is caught and the method returns
            // null.
            maps.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(maps).getResultSyn();
            if (dResult == null) {
                return null;
            }


            Gson gson = new Gson();
            // Round-trips the whole DResult through JSON so Gson can re-map it into DataResponse,
            // envelope fields included.
            String json = gson.toJson(dResult);
            result = gson.fromJson(json, DataResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
            result = null;

        }
        return result;
    }

    public GameListPage fetchUserInvestGames(int uid, String year, int page) {
        GameListPage result;

        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_user_invest_game_list";

            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("uid", String.valueOf(uid));
            maps.put("season", year);
            maps.put("page", String.valueOf(page));
            maps.put("limit", String.valueOf(10));
            maps.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(maps).getResultSyn();
            if (dResult == null) {
                // A null reply returns null before any parsing.
                return null;
            }

            Gson gson = new Gson();
            // Unlike the rank fetch, only the data payload is re-mapped, so GameListPage describes
            // the inner object.
            String json = gson.toJson(dResult.getData());
            result = gson.fromJson(json, GameListPage.class);

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;

    }

    public int fillFollowTypes(List<InvestorItem> items) {

        boolean success = false;

        List<Integer> fav_uid_list = new ArrayList<>();

        // Builds the uid list in item order; the reply's follow_info entries are matched back to
        // the items by the same index.
        for (int i = 0; i < items.size(); i++) {

            int idUser = items.get(i).data.getUserId();
            fav_uid_list.add(idUser);
        }

        try {
            HashMap<String, String> maps = new HashMap<String, String>();

            maps.put("action", "get_user_fav_userlist");
            // Sent as List.toString output, for example [12, 34] for uids 12 and 34.
            maps.put("fav_uid_list", fav_uid_list.toString());

            maps.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            String response = http.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(maps).getResultSynBeString();

            // A null or non-JSON response makes the constructor throw; the catch then leaves the
            // result at 0.
            JSONObject json = new JSONObject(response);

            int status = json.optInt("status");
            if (status == 1) {
                // A missing data object throws here and is caught below, so the method returns 0.
                JSONArray array = json.optJSONObject("data").optJSONArray("follow_info");
                if (array != null && array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        String type = array.optJSONObject(i).optString("type");
                        // If the reply has more entries than there are items, get throws and the
                        // method returns 0, but the statuses already written stay on the items.
                        items.get(i).data.followStatus = type;
                    }
                    success = true;

                }

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        // Returns 1 only when status is 1 and a non-empty follow_info array was applied, and 0
        // otherwise.
        return success ? 1 : 0;
    }

    public int changeFollow(int uid, int type) {
        int resultType = -999;
        try {
            HashMap<String, String> params = new HashMap<>();


            // type 1 follows the user; any other value unfollows.
            if (type == 1) {

                params.put("action", "create_follow");

            } else {

                params.put("action", "delete_follow");

            }

            params.put("target_uid", "" + uid);
            params.put("platform", "2");
            params.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (dResult != null) {
                int resultStatus = dResult.getStatus();
                // Encodes the outcome: 11 after a successful follow, 22 after a successful
                // unfollow, and -999 on any other status. A null reply or an exception also leaves
                // -999.
                resultType = resultStatus == 1 ? (type == 1 ? 11 : 22) : -999;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultType;
    }

    public YearRankResponse fetchQuarterRanking() {
        YearRankResponse result;

        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/ranking_invest_quarter";

            HashMap<String, String> params = new HashMap<>();

            params.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(params).getResultSyn();

            if (dResult == null) {
                return null;
            }

            Gson gson = new Gson();

            String json = gson.toJson(dResult);
            // Uses the same whole-result mapping as fetchRankList; only the token is sent.
            result = gson.fromJson(json, YearRankResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    public StatusResponse fetchInvestInfo() {
        StatusResponse result;

        try {

            String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_invest_info";

            HashMap<String, String> params = new HashMap<>();

            params.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(params).getResultSyn();
            if (dResult == null) {
                return null;
            }

            Gson gson = new Gson();

            String json = gson.toJson(dResult);
            result = gson.fromJson(json, StatusResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

}
