/*
 * Performs a blocking GET for a user's badge list and turns the response into a MyBadgeBean. The
 * response data is serialised with Gson and read back as a JSONObject. From that object the code
 * copies the total count, the game badges split by tier and the system badges, and each badge goes
 * through TotalBadgeBean.check() before it is stored. Because the call blocks, it has to run off
 * the main thread, which BadgePresenter arranges.
 */
package main.opalyer.business.friendly.mybadge.presenter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.mybadge.data.MyBadgeBean;
import main.opalyer.business.friendly.mybadge.data.TotalBadgeBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class BadgeFetcher {

    /**
     * Returns null only when the request yields no result. An unsuccessful result gives an empty
     * bean with count 0 and null lists; if an exception occurs it is printed and the bean is
     * returned with whatever had been filled in before it.
     */
    public MyBadgeBean fetchBadges(String uid)
    {
        MyBadgeBean myBadgeBean = new MyBadgeBean();
        JSONObject root = null;
        try
        {
            HashMap param = new HashMap<>();
            param.put("action","get_friend_user_badge_list");
            param.put("uid",uid+"");
            // If login is null this throws, and the empty bean is returned.
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();
            // getResultSyn blocks until the response arrives.
            DResult result = defaultHttp.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(param).getResultSyn();
            if (null==result)
            {
                myBadgeBean = null;
            }else if (result.isSuccess())
            {
                // Round-trips the data through Gson so an org.json tree is built whatever type
                // getData returns.
                root = new JSONObject(new Gson().toJson(result.getData()));
                //获取用户徽章总数(金,银,铜,系统)
                int count = root.optInt("badge_count");
                myBadgeBean.count = count;
                //获取所有徽章列表
                JSONObject totalList = root.optJSONObject("badge_list");
                //获取游戏徽章
                JSONObject gameByges = totalList.optJSONObject("game");
                if (gameByges != null)
                {
                    //获取金牌
                    JSONArray golds = gameByges.optJSONArray("1");
                    if (golds != null){
                        List<TotalBadgeBean> goldBeages = new ArrayList<>();
                        for (int i=0;i<golds.length();i++){
                            JSONObject goldBades = golds.optJSONObject(i);
                            TotalBadgeBean badgeBean = new TotalBadgeBean(goldBades);
                            badgeBean.check();
                            goldBeages.add(badgeBean);
                        }
                        myBadgeBean.goldBeages = goldBeages;
                    }
                    //获取银牌
                    JSONArray silver = gameByges.optJSONArray("2");
                    if (silver != null){
                        List<TotalBadgeBean> silverBadges = new ArrayList<>();
                        for (int i=0;i<silver.length();i++){
                            JSONObject silverBades = silver.optJSONObject(i);
                            TotalBadgeBean badgeBean = new TotalBadgeBean(silverBades);
                            badgeBean.check();
                            silverBadges.add(badgeBean);
                        }
                        myBadgeBean.silverBadges = silverBadges;
                    }
                    //获取铜牌
                    JSONArray copper = gameByges.optJSONArray("3");
                    if (copper != null){
                        List<TotalBadgeBean> copperBadges = new ArrayList<>();
                        for (int i=0;i<copper.length();i++){
                            JSONObject copperBadgesJson = copper.optJSONObject(i);
                            TotalBadgeBean badgeBean = new TotalBadgeBean(copperBadgesJson);
                            badgeBean.check();
                            copperBadges.add(badgeBean);
                        }
                        myBadgeBean.copperBadges = copperBadges;
                    }
                }
                //获取系统徽章
                JSONArray systemBadges = totalList.optJSONArray("system");
                // Unlike the game tiers, an empty system array leaves systemBadges null.
                if (systemBadges != null&&systemBadges.length() != 0){
                    List<TotalBadgeBean> systemBeages = new ArrayList<>();
                    for (int i=0;i<systemBadges.length();i++){
                          JSONObject systemBagesJson = systemBadges.optJSONObject(i);
                          TotalBadgeBean badgeBean = new TotalBadgeBean(systemBagesJson);
                          badgeBean.check();
                          systemBeages.add(badgeBean);
                    }
                    myBadgeBean.systemBadges = systemBeages;

                }

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return myBadgeBean;
    }
}
