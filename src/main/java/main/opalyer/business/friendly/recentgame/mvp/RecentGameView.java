/*
 * Marker view contract for the recent-games screen, adding nothing beyond LoadingView.
 */
package main.opalyer.business.friendly.recentgame.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface RecentGameView extends LoadingView {
}
