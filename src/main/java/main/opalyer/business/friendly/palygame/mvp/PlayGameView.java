/*
 * Marker interface for the play-game screen that adds nothing to LoadingView.
 */
package main.opalyer.business.friendly.palygame.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface PlayGameView extends LoadingView {


}
