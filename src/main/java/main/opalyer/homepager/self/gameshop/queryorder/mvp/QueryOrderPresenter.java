/*
 * Polls one order's pay status on a background thread and reports the outcome to the attached
 * QueryOrderView. The loop ticks once a second and queries on every fifth tick. It stops on status
 * 1, after the last query, on any exception, or once the view is null.
 */
package main.opalyer.homepager.self.gameshop.queryorder.mvp;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;

public class QueryOrderPresenter extends BasePresenter {
    /**
     * Tick counter shared with the polling loop; startPolling does not reset it, so a second run
     * counts on from the first.
     */
    private int pollCount = 0;

    @Override
    public void attachView(LoadingView mvpView) {
        // Casts to QueryOrderView, so attaching any other LoadingView throws ClassCastException.
        setQueryView((QueryOrderView) mvpView);
    }

    @Override
    public LoadingView getMvpView() {
        return getQueryView();
    }

    public void setQueryView(QueryOrderView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        isOnDestroy = true;
    }

    public QueryOrderView getQueryView() {
        return (QueryOrderView) super.getMvpView();
    }

    public void startPolling(final String orderId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked after each sleep, so a null view ends the thread without a report.
                    if (getQueryView() == null) {
                        break;
                    }
                    try {
                        // Ticks 0, 5, ..., 40 query the server: nine calls over about 41 seconds,
                        // and status 1 ends with the result.
                        if (pollCount <= 40) {
                            if (pollCount % 5 == 0) {
                                OrderQueryModel queryModel = new OrderQueryModel();
                                QueryOrderBean orderBean = queryModel.queryOrder(orderId);
                                if (orderBean != null) {
                                    if (orderBean.getStatus() == 1) {
                                        getQueryView().showQueryResult(orderBean);
                                        break;
                                    } else if (pollCount == 40) {
                                        getQueryView().showQueryError("");
                                        break;
                                    }
                                }
                            }
                            pollCount++;
                        } else {
                            getQueryView().showQueryError("");
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getQueryView().showQueryError("");
                        break;
                    }
                }
            }
        }).start();
    }
}
