package main.opalyer.business.myconcern.frienddynamic.feed;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.myconcern.frienddynamic.model.BestListData;
import main.opalyer.business.myconcern.frienddynamic.model.CosplayListData;
import main.opalyer.business.myconcern.frienddynamic.model.ViewListData;

/**
 * 描述 ：Feed流
 */

public interface DynamicView extends LoadingView {
    /**
     * 显示CosplayList列表数据
     */
    void showCosplayFeedList(CosplayListData cosplayListData);

    /**
     * 显示best列表数据
     */
    void showBestFeedList(BestListData bestListData);

    /**
     * 显示view列表数据
     */
    void showViewFeedList(ViewListData viewListData);

    /**
     * 关注用户成功返回
     */
    void onCreateFollowSuccess();
    /**
     * 取消关注用户成功返回
     */
    void onDeleteFollowSuccess();
}
