/*
 * View contract for the flower-ranking pager, adding nothing to LoadingView.
 */
package main.opalyer.business.detailspager.rankflower.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface RankFlowerView extends LoadingView {
}
