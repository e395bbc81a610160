/*
 * Runs order creation and order queries off the main thread with RxJava and hands results to the
 * attached OrderCreator. Each call shows the view's loading dialog and does the blocking network
 * call on the io scheduler. Then, on the main thread, it cancels the dialog and, unless the
 * presenter is marked destroyed, routes the result. attachView must run before either call, since
 * both start with getMvpView.
 */
package main.opalyer.homepager.self.gameshop.googlepay.order;

import com.dalveto.R;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.homepager.self.gameshop.googlepay.data.OrderData;
import main.opalyer.homepager.self.gameshop.ordercreate.data.CgOrderNumber;
import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;
import main.opalyer.homepager.self.gameshop.ordercreate.network.OrderRequest;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrderPresenter extends BasePresenter<OrderCreator> {

    private OrderRequest model = new OrderRequest();
    private OrderQueryApi api = new OrderQueryApi();


    @Override
    public void attachView(OrderCreator mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public OrderCreator getMvpView() {
        return super.getMvpView();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void createOrder(final OrderData orderData){

        getMvpView().showLoadingDialog();
        // just("") emits one dummy value so the map body runs once on the io thread; the string
        // itself is unused.
        Observable.just("")
                .map(new Func1<String, OrderNumber>()
                {
                    @Override
                    public OrderNumber call(String s) {
                        return createOrderNumber(s);
                    }

                    public OrderNumber createOrderNumber(String s) {
                        // The encrypt parameter is built from the channel, goods id and count. A
                        // null CgOrderNumber becomes a null order number, which the subscriber
                        // reports as a creation failure.
                        CgOrderNumber cgOrderNumber = model.createOrder(model.fetchEncryptParameter(orderData.channel,orderData.goodsId,orderData.goodsNum),orderData.goodsId,orderData.goodsNum,orderData.goodsPrice,orderData.extra,0,0,0,0,0,0,0,0,"");
                        return cgOrderNumber == null ? null : cgOrderNumber.orderNumber;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderNumber>()
                {
                    @Override
                    public void call(OrderNumber o) {
                        onOrderCreated(o);
                    }

                    public void onOrderCreated(OrderNumber d) {
                        // The dialog is cancelled before the destroyed check, so it does not stay
                        // up after a late response.
                        getMvpView().cancelLoadingDialog();
                        if (!isOnDestroy) {
                            if (d != null) {
                                getMvpView().onOrderCreated(d);
                            } else {
                                getMvpView().showQueryError(ResourceHelper.getString2(R.string.create_order_failed));

                            }

                        }
                    }
                });
    }


    public void queryOrder(final String queryId){
        getMvpView().showLoadingDialog();
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return fetchQueryResult(s);
                    }

                    public DResult fetchQueryResult(String s) {
                        // Blocks until the signed POST completes; OrderQueryApi returns null on an
                        // unsuccessful reply or on an exception.
                        return api.queryOrderResult(queryId);
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        onQueryResult(result);
                    }


                    public void onQueryResult(DResult result) {

                        getMvpView().cancelLoadingDialog();
                        if (!isOnDestroy) {
                            // Only status 1 counts as confirmed. Any other status retries with the
                            // server's message, and a null result, which also covers a failed
                            // request, retries with a network-error message; the callback's
                            // onError decides when to stop.
                            if (result != null) {
                                if (result.getStatus() == 1)
                                getMvpView().onQueryResult(result);
                                else
                                getMvpView().retryQuery(result.getMsg());
                            } else {

                                getMvpView().retryQuery(ResourceHelper.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }
}
