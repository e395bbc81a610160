/*
 * Makes the blocking HTTP GET requests behind the flower-ranking screen and turns the replies into
 * plain lists or numbers. fetchRank picks the total or seven-day endpoint by tab and maps either
 * reply shape to FlowerRankBean. fetchOwnRank asks for the logged-in user's rank, and
 * fetchVisitors parses the visitor list with org.json. Every method blocks the calling thread,
 * which is why the presenter calls them on the io scheduler. Failures are logged and turned into
 * return values: null, -1 or a partial list.
 */
package main.opalyer.business.detailspager.rankflower.mvp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerRankBean;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerTotalChild;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerTotalRank;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerWeekChild;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerWeekRank;
import main.opalyer.business.gamedetail.flowerrank.flower.data.OwnRank;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankFlowerRemote {

    /**
     * 获取总榜或者周榜
     *
     * @param gindex   游戏编号
     * @param authorID 作者Id
     * @param tab      0-总榜，1-周榜
     * @return 贡献榜信息
     */
    public List<FlowerRankBean> fetchRank(int gindex, String authorID, int tab) {
        // Stays null on a missing response or any exception, which the presenter shows as a
        // network failure; an empty list means the request worked but returned no entries.
        List<FlowerRankBean> flowerRankList = null;
        try {
            String domain = MyApplication.webConfig.apiApart;
            HashMap<String, String> param = new HashMap<String, String>();

            String url = "";
            // Tab 1 uses the seven-day endpoint and is the only request that sends author_id;
            // every other tab value uses the total endpoint.
            if (tab == 1) {
                url = domain + "game/v2/gameinfo/game_flower_seven_last";

                param.put("author_id", authorID);
            } else {
                url = domain + "game/v2/gameinfo/game_flower_total_list";
            }

            param.put("gindex", gindex + "");
            param.put("token", MyApplication.userData.login.token);

            // getResultSyn blocks until the reply arrives.
            DResult result = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(param)
                    .getResultSyn();

            if (result == null)
                return null;

            flowerRankList = new ArrayList<>();

            Gson gson = new Gson();
            if (tab == 1) // 周榜
            {
                // The weekly reply is parsed from the whole result object serialized back to JSON,
                // while the total branch parses only result.getData().
                FlowerWeekRank weekRank =
                        gson.fromJson(gson.toJson(result), FlowerWeekRank.class);

                if (weekRank != null) {
                    weekRank.check();

                    // A null or empty child list leaves flowerRankList empty rather than null.
                    if (weekRank.weekChildList != null &&
                            weekRank.weekChildList.size() != 0) {
                        for (int i = 0; i < weekRank.weekChildList.size(); i++) {
                            FlowerWeekChild c = weekRank.weekChildList.get(i);
                            c.check();

                            // Arguments follow the same order as the total branch: uid, flower
                            // count, name, sort, image URL.
                            FlowerRankBean rank = new FlowerRankBean(c.uid,
                                    c.flowernum,
                                    c.uname,
                                    c.sort,
                                    c.imgUrl);

                            flowerRankList.add(rank);
                        }
                    }
                }
            } else { // 总榜
                FlowerTotalRank totalRank =
                        gson.fromJson(gson.toJson(result.getData()),
                                FlowerTotalRank.class);
                if (totalRank != null) {
                    totalRank.check();

                    if (totalRank.totalChildList != null &&
                            totalRank.totalChildList.size() != 0) {
                        for (int i = 0; i < totalRank.totalChildList.size(); i++) {
                            FlowerTotalChild c = totalRank.totalChildList.get(i);
                            c.check();

                            FlowerRankBean rank = new FlowerRankBean(c.uid,
                                    c.flowerNum,
                                    c.uname,
                                    c.sort,
                                    c.imgUrl);

                            flowerRankList.add(rank);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Drops any entries already added, so a partly parsed reply is reported the same way
            // as a failed request.
            flowerRankList = null;
        }

        return flowerRankList;
    }

    public int fetchOwnRank(int gindex){

        // -1 is returned unless a successful reply parses into an OwnRank.
        int ownRank = -1;

        try{

            HashMap<String, String> param = new HashMap<String, String>();
            // This request goes to apiBaseNew and names its operation with an action parameter
            // rather than a path; it identifies the user by uid and token.
            param.put("action", "user_give_game_flower_rank");
            param.put("gindex", gindex + "");
            param.put("uid", MyApplication.userData.login.uid);
            param.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(param)
                    .getResultSyn();

            // A reply that is not marked as successful keeps the -1 result.
            if(result != null && result.isSuccess()){
                Gson gson = new Gson();


                OwnRank rank = gson.fromJson(gson.toJson(result.getData()), OwnRank.class);
                if (rank != null) {
                    rank.check();
                    ownRank = rank.ownRank;

                }
            }
        }catch (Exception e){

            e.printStackTrace();
        }

        return ownRank;
    }

    public List<VisitorBean> fetchVisitors(int gindex){

        List<VisitorBean> visitors = null;

        try {

            HashMap<String, String> param = new HashMap<String, String>();

            param.put("action", "visit_game_list");
            param.put("gindex", gindex + "");
            param.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            // This reply is read as a raw string and parsed with org.json rather than Gson.
            String result = http.createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(param)
                    .getResultSynBeString();

            // Invalid JSON throws here, before the list exists, so the method returns null.
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            // From here on the list exists, so a missing data object or a later parse error
            // returns the entries collected so far, possibly none.
            visitors = new ArrayList<>();
            JSONArray visitInfo = data.optJSONArray("visitInfo");
            // A missing or empty visitInfo array gives an empty list, which the presenter shows as
            // no visitors.
            if(visitInfo != null && visitInfo.length()>0){

                for (int i = 0; i<visitInfo.length();i++ ){
                    JSONObject obj = visitInfo.optJSONObject(i);
                    VisitorBean vb = new VisitorBean(obj);
                    vb.check();

                    visitors.add(vb);
                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return visitors;
    }
}
