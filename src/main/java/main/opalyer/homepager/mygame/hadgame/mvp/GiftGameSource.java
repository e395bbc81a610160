/*
 * Source of gift-game pages; the presenter treats a null result as a failed load.
 */
package main.opalyer.homepager.mygame.hadgame.mvp;

import main.opalyer.homepager.mygame.hadgame.model.GameListResponse;

public interface GiftGameSource
{
    GameListResponse loadGiftGame(int page);
}
