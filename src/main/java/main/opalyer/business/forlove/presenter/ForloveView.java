/*
 * Lists the callbacks ForlovePresenter makes on the main thread. Most data loads have one method
 * for a result and one for an empty or failed load.
 */
package main.opalyer.business.forlove.presenter;

import java.util.List;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.forlove.model.CommentListResult;
import main.opalyer.business.forlove.model.ForLoveMessage;
import main.opalyer.business.forlove.model.NameValueList;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;

/**
 * Function:加冕
 */

public interface ForloveView extends LoadingView{
    /***
     * 展示获取人物的信息
     */
    void showCharacter(NameValueList info);

    /***
     * 展示点心咖啡
     */
    void showGiftConfig(GiftConfig giftConfig);

    /**
     * 展示提示
     */
    void showMessage(String message);

    /**
     * 展示每周排名
     */
    void showWeeklyRanking(List<CommentListResult.CommentItem> data);

    /**
     * 展示总排名
     */
    void showTotalRanking(List<CommentListResult.CommentItem> data);

    /**
     * 展示投票结果
     */
    void showVoteResult(ForLoveMessage result,int voteNum,int voteType);

    /***
     * 展示人物卡
     */
    void showCardInfo(BastManInfo info);

    /**
     * Receives checkVoteTicket's answer, which is empty when voting may proceed. The presenter
     * passes voteType as isNeedPay and voteCount as voteNum.
     */
    void showVoteTip(String message,int isNeedPay,int voteNum);

    void showGiftError();

    void showWeeklyEmpty();

    void showTotalEmpty();

    void showCardEmpty();

    /**
     * Shown when loadCharacter gets a null result.
     */
    void showLoadError();
}
