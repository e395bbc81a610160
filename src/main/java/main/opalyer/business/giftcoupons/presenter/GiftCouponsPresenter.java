/*
 * Loads one coupon type away from the main thread and hands it to the attached GiftCouponsView.
 * loadCoupons runs the data-source call on the io scheduler, then switches to the main thread to
 * show the coupons, or the empty state when the result is null. A view must be attached first.
 * detachView sets isOnDestroy, so results that arrive afterwards are dropped.
 */
package main.opalyer.business.giftcoupons.presenter;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.giftcoupons.data.DGiftCoupons;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GiftCouponsPresenter extends BasePresenter {
    private GiftCouponsDataSource dataSource;

    public GiftCouponsPresenter() {
        dataSource = new GiftCouponsRemote();
    }

    @Override
    public void attachView(LoadingView mvpView) {
        // A LoadingView that is not a GiftCouponsView makes this cast throw ClassCastException.
        attachGiftView((GiftCouponsView) mvpView);
    }

    public void attachGiftView(GiftCouponsView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        isOnDestroy = true;
    }

    public void loadCoupons(final int type) {
        // The empty string only starts the chain; map ignores it and performs the real fetch on
        // the io thread.
        Observable.just("")
                .map(new Func1<String, DGiftCoupons>() {
                    @Override
                    public DGiftCoupons call(String uid) {
                        DGiftCoupons dGiftCoupons = null;
                        if (dataSource != null) {
                            dGiftCoupons = dataSource.getGiftCoupons(type);
                        }
                        return dGiftCoupons;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DGiftCoupons>() {
                    @Override
                    public void call(DGiftCoupons dGiftCoupons) {
                        // Stops delivery after detach or while no view is attached, because the
                        // request may finish after the screen is gone.
                        if (!isOnDestroy && getMvpView() != null) {
                            if (dGiftCoupons != null) {
                                ((GiftCouponsView) getMvpView()).showCoupons(dGiftCoupons);
                            } else {
                                ((GiftCouponsView) getMvpView()).showEmpty();
                            }
                        }
                    }
                });
    }


}
