/*
 * Callbacks that the detail presenter invokes on the main thread to show one page section's data
 * or its failure. Most sections pair a success method with an error or empty method.
 * showCommunication, showAdvert and showResult are called with whatever the source returned, null
 * included.
 */
package main.opalyer.business.detailspager.detailnewinfo.mvp;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.view.ivew.LoadingView;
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
import main.opalyer.business.detailspager.detailnewinfo.data.WordsBean;

public interface DetailNewInfoView extends LoadingView {

    void showGameDetail(NewGameDetailBean newGameDetailBean);

    void showGameLabels(List<GameLabelBean> list);

    void showError(String errorInfo);

    void showEmptyWords();

    void showEditRecommend(DetailEditRecomment recomment);

    void showEditRecommendError(String errorInfo);

    /**
     * first carries the presenter's isSelf flag unchanged.
     */
    void showMineRelation(DetailMineRelation mineRelation, boolean first);

    void showMineError(String errorInfo);

    void showRelateDataError();

    void showRelateData(DetailRelateData detailRelateData);

    void showBadgeError(String errorInfo);

    void showSynopsisBadge(GameSynopsisBadge gameSynopsisBadge);

    void showEmpty();

    void showBastManList(BastManList bastManList);

    void showWords(ArrayList<WordsBean> wordsBeen);

    void showCommunication(CommentCommunicationData communicationData);

    void showRules(RuleBean ruleBean);

    void showStudioInfo(List<DetailsNewStudioInfo> studioInfo);

    /**
     * type is 2 with the generic network text when no detail loaded or the server gave no message,
     * and 1 when message is the server's own datamsg.
     */
    void showMessage(String message, int type);

    /**
     * Receives the status string when it was not "1", or the dub_error text when there is no
     * source; it may also be null or empty.
     */
    void showWmodError(String wmodError);

    void showWmodSuccess();

    /**
     * mineRelation is the object the caller passed to loadGameScore, supplied on success and
     * failure alike.
     */
    void showGameScore(GameScoreBean gameScoreBean,DetailMineRelation mineRelation);

    void showMineRelationError(String error,DetailMineRelation mineRelation);

    /**
     * Called only with a non-negative state.
     */
    void showGameState(int state);

    void showMineInstruction(MineInstruction instruction);

    void showInstructionEmpty();


    void showAdvert(DetailAdverBean advertBean);

    void showResult(DResult result);

    /**
     * Reached through hideLoading, which posts this call to the main thread.
     */
    void dismissLoading();
}
