package main.opalyer.business.malevote.api;

import java.util.List;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;
import main.opalyer.business.malevote.data.CardData;
import main.opalyer.business.malevote.data.DScoreCountDown;
import main.opalyer.business.malevote.data.RankBean;
import main.opalyer.business.malevote.data.VoteCardInstruction;

/**
 * Callbacks the presenter makes on the main thread once a request finishes.
 */
public interface MalevoteView extends LoadingView {
    /**
     * index is echoed back from loadScoreCountDown so the view can match the reply to its request.
     */
    void showCountDownFallback(int index);

    void showBestManList(List<BastManInfo> role);

    void showGiftConfig(GiftConfig config);

    void showVoteResult(CardData data);

    void showScoreCountDown(DScoreCountDown data, int index);

    void showVoteInstruction(VoteCardInstruction data);

    /**
     * Lets the caller switch the vote action on or off.
     */
    void setVoteEnabled(boolean enable);

    /**
     * The list may end with the user's own entry, flagged with itsme set to 1.
     */
    void showWeekRank(List<RankBean> rank);

    void showToast2(String s);

    void showTotalRank(List<RankBean> rank);

    /**
     * Shown when the best-man list request returns null or its handling throws.
     */
    void showEmpty2();

    void showRankError();

    void showTotalRankError();

    void showRefreshing();

    void showGiftError();

    void showInstructionError();
}
