/*
 * Screen contract: shows a loaded gift-game page, or a failure when loading returned null.
 */
package main.opalyer.homepager.mygame.hadgame.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.mygame.hadgame.model.GameListResponse;

public interface GiftGameView extends LoadingView
{
    void showGiftGame(GameListResponse response);

    void showLoadFailed();
}
