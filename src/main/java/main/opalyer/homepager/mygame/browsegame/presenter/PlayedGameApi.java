/*
 * Fetches one page of played-game history for a method key, synchronously.
 */
package main.opalyer.homepager.mygame.browsegame.presenter;

import main.opalyer.homepager.mygame.browsegame.model.BrowseGameResponse;

public interface PlayedGameApi {

    BrowseGameResponse fetchPlayedGame(int pageNum,String method);
}
