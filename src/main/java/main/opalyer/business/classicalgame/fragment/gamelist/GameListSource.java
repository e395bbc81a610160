/*
 * Supplies one page of a level's games; callers treat a null result as a failed load.
 */
package main.opalyer.business.classicalgame.fragment.gamelist;

import main.opalyer.business.classicalgame.fragment.data.DClassicalGame;

public interface GameListSource {

    DClassicalGame requestGameList(int page, int levelId);
}
