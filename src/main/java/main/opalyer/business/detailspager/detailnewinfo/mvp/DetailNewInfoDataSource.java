/*
 * Declares the fetches for one game's detail page; nearly all are keyed by the int game index.
 * DetailNewInfoPresenter calls every one of them from a pool thread or an Rx background scheduler,
 * never from the main thread. Many of its loaders turn a null return into an error or empty view
 * callback, so null is the failure value the caller handles.
 */
package main.opalyer.business.detailspager.detailnewinfo.mvp;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManList;
import main.opalyer.business.detailspager.detailnewinfo.data.CommentCommunicationData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailAdverBean;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailEditRecomment;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMineRelation;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailRelateData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsNewStudioInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.GameLabelBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameScoreBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.detailspager.detailnewinfo.data.MineInstruction;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.detailnewinfo.data.RuleBean;
import main.opalyer.business.detailspager.detailnewinfo.data.UpGameSummary;
import main.opalyer.business.detailspager.detailnewinfo.data.WordList;
import main.opalyer.business.downwmod.data.ModData.GroupData;

/**
 * 游戏详情
 */

public interface DetailNewInfoDataSource {

    /**
     * 获取游戏详情
     */
    NewGameDetailBean getGameDetail(int gameIndex, String userId);

    /**
     * 获取游戏标签
     */
    List<GameLabelBean> getGameLabels(int gameIndex);


    /**
     * 相关专题
     */
    DetailRelateData getRelateData(int gameIndex, int page);

    WordList getWordList(int gameIndex);

    DetailEditRecomment getEditRecommend(int gameIndex);

    /**
     * The presenter calls this only after getGameDetail returns non-null, passing that detail's
     * author uid, and stores the result, null included, on the detail bean as upDataInfo.
     */
    UpGameSummary getUpGameSummary(int gameIndex, int authorUid);

    /**
     * 我的内容
     */
    DetailMineRelation getMineRelation(int gameIndex);

    /**
     * 游戏简介徽章
     */
    GameSynopsisBadge getSynopsisBadge(int gameId);

    /**
     * 加载游戏大神
     */
    BastManList getBastManList(int gameIndex, int pageIndex);


    CommentCommunicationData getCommunication(int gameIndex);


    /**
     * 游戏规则
     */
    RuleBean getRules();

    /**
     * 工作室信息
     */
    List<DetailsNewStudioInfo> getStudioInfo(int gameIndex);

    /**
     * The presenter treats only the exact string "1" as success; any other value, null included,
     * is passed to the view as the error text.
     */
    String getWmodStatus(GroupData data,int id);

    /**
     * gid is a string id, unlike the int game index used elsewhere; the presenter hands the result
     * to the view unchanged, even when it is null.
     */
    DResult requestResult(String gid,int pageIndex,int pageSize);

    /**
     * 清除游戏缓存
     * */
    void removeGameCache(int gameIndex);

    /**
     * The presenter never shows a negative state, and it substitutes -1 itself when it has no
     * source.
     */
    int getGameState(int gameIndex);

    MineInstruction getMineInstruction(int gameIndex);

    /**
     * The presenter discards the returned flag.
     */
    int getReadFlag(int gameIndex);

    DetailAdverBean getAdvert(int gameIndex);

    GameScoreBean getGameScore(int gameIndex);

}
