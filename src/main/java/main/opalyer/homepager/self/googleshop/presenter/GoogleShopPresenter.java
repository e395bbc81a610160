/*
 * Drives the goods screen: it loads the goods list and checks the login state on an IO thread,
 * then hands results to the attached GoogleShopView on the Android main thread. The view must be
 * attached through attachView or bindView before results arrive. detachView sets isOnDestroy, and
 * both subscribers then drop late results. Each call to either load builds its own Observable and
 * subscription.
 */
package main.opalyer.homepager.self.googleshop.presenter;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.self.googleshop.data.GoogleShopResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GoogleShopPresenter extends BasePresenter
{
    /**
     * Set to the network fetcher here, and null-checked before each use.
     */
    private GoogleShopGoodsSource goodsSource = new GoogleShopGoodsFetcher();

    /**
     * Casts to GoogleShopView, so passing any other LoadingView throws ClassCastException.
     */
    @Override
    public void attachView(LoadingView view)
    {
        bindView((GoogleShopView) view);
    }

    @Override
    public LoadingView getMvpView()
    {
        return getView();
    }

    public void bindView(GoogleShopView view)
    {
        super.attachView(view);
    }

    @Override
    public void detachView()
    {
        super.detachView();
        // Both subscribers check this flag, so results that arrive after detach are ignored.
        isOnDestroy = true;
    }

    public GoogleShopView getView()
    {
        return (GoogleShopView) super.getMvpView();
    }

    public void loadGoods()
    {
        // Results that come back after detach are filtered by isOnDestroy, because the
        // subscription is not kept.
        Observable.just("")
                .map(new Func1<String, GoogleShopResponse>() {
                    @Override
                    public GoogleShopResponse call(String s) {
                        // Stays null when there is no source; the subscriber then shows the
                        // network error message.
                        GoogleShopResponse response = null;
                        if (goodsSource != null) {
                            response = goodsSource.getGoods();
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Action1<GoogleShopResponse>() {
                    @Override
                    public void call(GoogleShopResponse response) {
                        if (!isOnDestroy && getView() != null) {
                            if (response != null) {
                                // A status of 1 shows the goods; any other status shows the
                                // server's msg.
                                if (response.status == 1) {
                                    getView().showGoods(response);
                                } else {
                                    getView().showMsg(response.msg);
                                }
                            } else {
                                getView().showMsg(ResourceHelper.getString2(com.dalveto.R.string.network_abnormal));
                            }
                        }
                    }
                }));
    }

    /**
     * Reads the user info on an IO thread and shows the basket hint when the check reports a
     * login.
     */
    public void checkLoginState()
    {
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        boolean isLogin = false;
                        // isLogin stays false when goodsSource is null; otherwise the result of
                        // getUserInfo alone decides it.
                        MyApplication.userData.login.getBuybasket();
                        if (goodsSource != null) {
                            isLogin = MyApplication.userData.login.getUserInfo();
                        }
                        return isLogin;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isLogin) {
                        // The hint appears only for a logged-in result while the view is still
                        // attached.
                        if (!isOnDestroy && getView() != null && isLogin == true) {
                            getView().showBasketHint();
                        }
                    }
                }));
    }
}
