/*
 * Declares a view contract that adds nothing to LoadingView.
 */
package main.opalyer.homepager.mygame.presenter;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface GameListView extends LoadingView {
}
