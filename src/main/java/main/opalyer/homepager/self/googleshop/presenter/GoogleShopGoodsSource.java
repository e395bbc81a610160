/*
 * Supplies the goods response that GoogleShopPresenter loads through its goodsSource field.
 */
package main.opalyer.homepager.self.googleshop.presenter;

import main.opalyer.homepager.self.googleshop.data.GoogleShopResponse;

public interface GoogleShopGoodsSource
{
    GoogleShopResponse getGoods();
}
