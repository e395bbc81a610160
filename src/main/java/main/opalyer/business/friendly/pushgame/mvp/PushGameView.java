/*
 * Marker type for the pushed-game screen; adds nothing to LoadingView.
 */
package main.opalyer.business.friendly.pushgame.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface PushGameView extends LoadingView{
}
