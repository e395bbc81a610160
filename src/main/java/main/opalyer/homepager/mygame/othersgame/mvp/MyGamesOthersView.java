/*
 * Declares no members of its own and only extends LoadingView.
 */
package main.opalyer.homepager.mygame.othersgame.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface MyGamesOthersView extends LoadingView {

}
