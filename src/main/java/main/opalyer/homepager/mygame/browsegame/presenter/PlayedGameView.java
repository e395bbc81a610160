/*
 * View callbacks for the played-game list: show a loaded page or the empty state.
 */
package main.opalyer.homepager.mygame.browsegame.presenter;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameResponse;

public interface PlayedGameView extends LoadingView {

    void showPlayedGames(BrowseGameResponse response);

    void showEmpty();
}
