/*
 * Adds no methods of its own; it only extends LoadingView.
 */
package main.opalyer.homepager.mygame.trygame.presenter;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface TryGameView extends LoadingView {
}
