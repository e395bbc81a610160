/*
 * View contract that receives a loaded page of games, in addition to LoadingView's callbacks.
 */
package main.opalyer.business.classicalgame.fragment.gamelist;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.classicalgame.fragment.data.DClassicalGame;

public interface GameListView extends LoadingView {

    void showGameList(DClassicalGame games);
}
