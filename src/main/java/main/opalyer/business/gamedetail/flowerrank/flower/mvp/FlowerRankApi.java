/*
 * Blocking HTTP GET calls that fetch flower-rank data for a game and turn the JSON into
 * FlowerRankBean rows or a single rank number. The presenter runs them off the main thread. Both
 * methods copy the response through Gson (toJson, then fromJson) to get typed objects. For the
 * list, null means failure and an empty list is a valid empty rank; for the rank, -1 means
 * failure.
 */
package main.opalyer.business.gamedetail.flowerrank.flower.mvp;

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

public class FlowerRankApi {

    /**
     * 获取鲜花榜 或 周鲜花榜
     *
     * @param gameIndex 游戏index
     * @param uId       作者uid
     * @param menuType  菜单类型 1为周鲜花榜，其他为鲜花榜
     * @return 鲜花榜 或 周鲜花榜，失败时为null
     */
    public List<FlowerRankBean> getRankList(int gameIndex, int uId, int menuType) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // Menu type 1 requests the weekly list and also sends author_id; every other type
            // requests the total list without an author.
            if (menuType == 1) {
                map.put("action", "get_game_flower_seven_last");
                map.put("author_id", "" + uId);
            } else {
                map.put("action", "game_flower_list");
            }
            map.put("gindex", "" + gameIndex);
            // The login token goes with every request.
            map.put("token", MyApplication.userData.login.token);
            // getResultSyn blocks until the response arrives, so callers must not be on the main
            // thread.
            DResult dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(map).getResultSyn();
            // A null result returns null here; a non-success result skips the block and also
            // reaches the final return null.
            if (null == dResult) {
                return null;
            }
            if (dResult.isSuccess()) {
                List<FlowerRankBean> results = new ArrayList<>();
                Gson gson = new Gson();
                if (menuType == 1) {
                    // The weekly rank is mapped from the whole DResult, while the total rank below
                    // is mapped from dResult.getData().
                    FlowerWeekRank weekRank = gson.fromJson(gson.toJson(dResult), FlowerWeekRank.class);
                    if (null == weekRank) {
                        return results;
                    }
                    // check() runs on the parent and on each child before their fields are read.
                    weekRank.check();
                    if (null != weekRank.weekChildList && weekRank.weekChildList.size() != 0) {
                        for (int i = 0; i < weekRank.weekChildList.size(); i++) {
                            FlowerWeekChild weekChild = weekRank.weekChildList.get(i);
                            weekChild.check();
                            // Rows keep the server's order, and no rank number is set on them
                            // here.
                            FlowerRankBean rankBean = new FlowerRankBean(weekChild.uid, weekChild.flowernum, weekChild.uname);
                            results.add(rankBean);
                        }
                    }
                } else {
                    FlowerTotalRank flowerTotalRank = gson.fromJson(gson.toJson(dResult.getData()), FlowerTotalRank.class);
                    if (null == flowerTotalRank) {
                        return results;
                    }
                    flowerTotalRank.check();
                    if (null != flowerTotalRank.totalChildList && flowerTotalRank.totalChildList.size() != 0) {
                        for (int i = 0; i < flowerTotalRank.totalChildList.size(); i++) {
                            FlowerTotalChild totalChild = flowerTotalRank.totalChildList.get(i);
                            totalChild.check();
                            FlowerRankBean rankBean = new FlowerRankBean(totalChild.uid, totalChild.flowerNum, totalChild.uname);
                            results.add(rankBean);
                        }
                    }
                }
                return results;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取用户鲜花榜 排名
     *
     * @param gameIndex 游戏index
     * @return 排名，失败时为-1
     */
    public int getOwnRank(int gameIndex) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "user_give_game_flower_rank");
            map.put("gindex", "" + gameIndex);
            // The login uid is sent, so the result only has meaning for a logged-in user; the
            // pager checks login before asking.
            map.put("uid", MyApplication.userData.login.uid);
            map.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(map).getResultSyn();
            if (null == dResult) {
                return -1;
            }
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                OwnRank ownRank = gson.fromJson(gson.toJson(dResult.getData()), OwnRank.class);
                if (null != ownRank) {
                    ownRank.check();
                }
                return ownRank.ownRank;
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
