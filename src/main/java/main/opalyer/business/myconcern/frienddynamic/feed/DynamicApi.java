/*
 * Declares the feed operations the feed presenter relies on: three list fetches that return parsed
 * model objects, and follow and unfollow calls that return the raw server result. DynamicApiImpl
 * is the implementation the presenter constructs.
 */
package main.opalyer.business.myconcern.frienddynamic.feed;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.myconcern.frienddynamic.model.BestListData;
import main.opalyer.business.myconcern.frienddynamic.model.CosplayListData;
import main.opalyer.business.myconcern.frienddynamic.model.ViewListData;

public interface DynamicApi {
    /**
     * 获取cosplay的feed列表
     * @param version 版本号
     */
    CosplayListData getCosplayFeedList(String isShow,String version);

    /**
     * 获取view的feed列表
     */
    ViewListData getViewFeedList(String editor,String needCosplay);

    /**
     * 获取best的feed列表
     */
    BestListData getBestFeedList();

    /**
     * 关注
     * @param targetUid 对方uid
     */
    DResult createFollow(String targetUid);

    /**
     * 取消关注
     */
    DResult deleteFollow(String targetUid);

}
