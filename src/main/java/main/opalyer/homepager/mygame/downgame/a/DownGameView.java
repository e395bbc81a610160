/*
 * Marker interface for the downloaded-games view, adding nothing to LoadingView.
 */
package main.opalyer.homepager.mygame.downgame.a;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface DownGameView extends LoadingView {
}
