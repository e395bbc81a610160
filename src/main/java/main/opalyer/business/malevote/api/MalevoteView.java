/*
 * Callbacks that the presenter invokes on the main thread with the outcome of each request: a
 * success and a failure method per request, plus setHeadHidden and notifyLoadingDone. Both
 * role-list loads share onBestManListLoaded and onBestManListFailed.
 */
package main.opalyer.business.malevote.api;

import java.util.List;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;
import main.opalyer.business.malevote.data.CardData;
import main.opalyer.business.malevote.data.DScoreCountDown;
import main.opalyer.business.malevote.data.RankBean;
import main.opalyer.business.malevote.data.VoteCardInstruction;

public interface MalevoteView extends LoadingView {
    /**
     * index is the value the caller passed to loadScoreCountDown, returned unchanged.
     */
    void onScoreCountDownFailed(int index);

    void onBestManListLoaded(List<BastManInfo> role);

    void onGiftConfigLoaded(GiftConfig config);

    void onVoteSuccess(CardData data);

    void onScoreCountDownLoaded(DScoreCountDown data, int index);

    void onVoteInstructionLoaded(VoteCardInstruction data);

    /**
     * Receives checkRes from the rank-based role list, always before the matching
     * onBestManListLoaded.
     */
    void setHeadHidden(boolean enable);

    void onRankWeekLoaded(List<RankBean> rank);

    void onVoteFailed(String s);

    void onRankTotalLoaded(List<RankBean> rank);

    void onBestManListFailed();

    void onRankWeekFailed();

    void onRankTotalFailed();

    void notifyLoadingDone();

    void onGiftConfigFailed();

    void onVoteInstructionFailed();
}
