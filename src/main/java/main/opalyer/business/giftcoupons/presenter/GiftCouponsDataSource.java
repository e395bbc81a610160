package main.opalyer.business.giftcoupons.presenter;

import main.opalyer.business.giftcoupons.data.DGiftCoupons;

/**
 * Fetches coupon data for one type; the presenter holds only this interface.
 */
public interface GiftCouponsDataSource {
    DGiftCoupons getGiftCoupons(int type);
}
