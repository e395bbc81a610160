/*
 * Loads adverts off the main thread and hands them to the view. requestAdvert starts a one-item
 * stream whose map step calls the model on an IO scheduler thread, and the result is then
 * delivered on the Android main thread.
 */
package main.opalyer.homepager.self.gameshop.finishpage.advert;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.homepager.self.gameshop.finishpage.data.AdvertResult;

/**
 * 广告位页面逻辑处理类
 *
 */
public class AdvertPresenter extends BasePresenter<AdvertView> {

    private AdvertModel model;

    public AdvertPresenter() {
        model = new AdvertModelImpl();
    }


    public void requestAdvert() {
        // The empty string is only a trigger value; fetchAdvert ignores it.
        Observable.just("")
                .map(new Func1<String, AdvertResult>() {
                    @Override
                    public AdvertResult call(String r) {
                        return fetchAdvert(r);
                    }

                    public AdvertResult fetchAdvert(String param) {
                        return model != null ? model.loadAdvert() : null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AdvertResult>() {
                    @Override
                    public void call(AdvertResult result) {
                        deliverResult(result);
                    }

                    public void deliverResult(AdvertResult advertResult) {
                        // A result that arrives after the presenter is destroyed or the view is
                        // detached is dropped.
                        if (!isOnDestroy && getMvpView() != null) {
                            getMvpView().showAdvert(advertResult);
                        }
                    }
                });
    }
}
