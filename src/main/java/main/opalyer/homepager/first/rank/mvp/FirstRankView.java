/*
 * Callbacks the ranking screen implements for FirstRankPresenter, which calls them on the main
 * thread with model results. Extending LoadingView lets the presenter also call showMsg for
 * network errors.
 */
package main.opalyer.homepager.first.rank.mvp;

import java.util.List;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.first.rank.data.DFirstRankData;
import main.opalyer.homepager.first.rank.data.DPlayFinishStatus;
import main.opalyer.homepager.first.rank.data.DRankingPeakDate;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.rank.data.DTopRankTagDatailData;

public interface FirstRankView extends LoadingView
{
    void showNoData();
    void showFirstRank(DFirstRankData data);

    void showTopRankCircle(DTopRankCircleData data);

    void showPeakDate(DRankingPeakDate data);

    /**
     * Receives the fav_game status, which is 0 or more, and 0 is also what a failed request
     * yields.
     */
    void showFavResult(int i);

    void showUserRuntime(List<String>list);

    void showTagDetail(DTopRankTagDatailData data);

    void showRankingTags(DPlayFinishStatus data);
    void showRankingTagsError(DPlayFinishStatus data);
}
