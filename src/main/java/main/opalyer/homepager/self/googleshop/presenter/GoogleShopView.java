/*
 * Screen callbacks: showGoods for a status-1 goods response, showBasketHint after a logged-in
 * check.
 */
package main.opalyer.homepager.self.googleshop.presenter;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.self.googleshop.data.GoogleShopResponse;

public interface GoogleShopView extends LoadingView
{
    void showGoods(GoogleShopResponse response);

    void showBasketHint();
}
