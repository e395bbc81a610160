/*
 * Loads the YeePay configuration through YiBaoConfigSource on an io thread and hands it to the
 * attached YiBaoPayActivity on the main thread: onOrderInfoLoaded gets a bean, and
 * onOrderInfoFailed is called when the bean is null. attachView casts any LoadingView to
 * YiBaoPayActivity. After detachView sets isOnDestroy, late results are dropped.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.mvp;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.self.gameshop.yibaopay.data.YiBaoOrderBean;
import main.opalyer.homepager.self.gameshop.yibaopay.ui.YiBaoPayActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class YiBaoPayPresenter extends BasePresenter {
    private YiBaoConfigSource configSource = new YiBaoConfigLoader();

    @Override
    public void attachView(LoadingView mvpView) {
        // Attaching any other LoadingView type throws ClassCastException here.
        attachActivity(((YiBaoPayActivity) mvpView));
    }


    public void attachActivity(YiBaoPayActivity mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after the super call; the subscriber checks this flag together with getMvpView, so a
        // late result does nothing.
        isOnDestroy = true;
    }

    public void requestYiBaoConfig() {
        // The empty string only starts the chain and is ignored. The subscription is not kept, so
        // it cannot be cancelled, and the load still runs after detach.
        Observable.just("")
                .map(new Func1<String, YiBaoOrderBean>() {
                    @Override
                    public YiBaoOrderBean call(String s) {
                        return readConfig(s);
                    }

                    public YiBaoOrderBean readConfig(String s) {
                        YiBaoOrderBean yiBaoOrderBean = null;
                        if (configSource != null) {
                            yiBaoOrderBean = configSource.loadConfig();
                        }
                        return yiBaoOrderBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<YiBaoOrderBean>() {
                    @Override
                    public void call(YiBaoOrderBean yiBaoOrderBean) {
                        showConfig(yiBaoOrderBean);
                    }

                    public void showConfig(YiBaoOrderBean yiBaoOrderBean) {
                        if (!isOnDestroy && getMvpView() != null) {
                            if (yiBaoOrderBean != null) {
                                ((YiBaoPayActivity) getMvpView()).onOrderInfoLoaded(yiBaoOrderBean);
                            } else {
                                ((YiBaoPayActivity) getMvpView()).onOrderInfoFailed();
                            }
                        }
                    }
                });
    }
}
