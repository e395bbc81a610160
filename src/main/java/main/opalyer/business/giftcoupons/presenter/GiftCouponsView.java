/*
 * Screen contract for the presenter: showCoupons for loaded data, showEmpty when the load returns
 * null.
 */
package main.opalyer.business.giftcoupons.presenter;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.giftcoupons.data.DGiftCoupons;

public interface GiftCouponsView extends LoadingView {
    void showEmpty();

    void showCoupons(DGiftCoupons dGiftCoupons);
}
