/*
 * Loads a page of orders off the main thread and hands the result to the attached view. The
 * OrderListSource call runs on the RxJava IO scheduler, and the result is delivered on the Android
 * main thread. There a null result becomes the empty state and anything else becomes the list.
 */
package main.opalyer.business.givefriend.orders;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.givefriend.data.ShareListResponse;

public class OrderListPresenter extends BasePresenter<OrderListView> {

   private OrderListSource source = new OrderListFetcher();

    public void loadOrders(int page) {
        // The empty string is only a seed that gives map something to run on, and its value is
        // ignored.
        Observable.just("")
                .map(new Func1<String, ShareListResponse>() {
                    @Override
                    public ShareListResponse call(String seed) {
                        return source != null ? source.fetchOrders(page) : null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShareListResponse>() {
                    @Override
                    public void call(ShareListResponse bean) {
                        // Results that arrive after the presenter is destroyed or the view is
                        // detached are dropped, so a closed screen is never touched.
                        if (!isOnDestroy && getMvpView() != null) {
                            if (bean != null) {
                                getMvpView().showOrders(bean);
                            } else {
                                getMvpView().showEmpty();
                                }

                            }
                        }

                });
    }


}
