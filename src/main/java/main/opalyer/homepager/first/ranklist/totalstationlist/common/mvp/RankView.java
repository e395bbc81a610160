/*
 * Callbacks the presenter calls on the main thread: showRankList gets either game entries or role
 * entries plus refresh and end flags, showFavResult gets the favorite status and game index, and
 * cancelLoadingDialog dismisses progress.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.mvp;

import java.util.List;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.model.RankGame;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.model.RoleInfo;

public interface RankView extends LoadingView
{
    void showRankList(List<RankGame> rankGames, List<RoleInfo> roleInfos, boolean isTotalStation,boolean refresh,boolean isEnd);

    /**
     * 展示收藏操作结果
     */
    public void showFavResult(int result,int gindex);

    @Override
    void showMsg(String msg);

    void showTopRankCircle(DTopRankCircleData data);

    /**
     * 取消加载框
     */
   @Override
   public void cancelLoadingDialog();
}
