/*
 * Runs one feedback send off the main thread and routes the outcome to the attached FeedBackView.
 * Success text goes to onSubmitSuccess; a server failure message or a network error string goes to
 * showMsg.
 */
package main.opalyer.business.feedback.mvp;

import com.dalveto.R;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;

import rx.functions.Func1;
import main.opalyer.business.base.mvp.BasePresenter;

public class FeedBackPresenter extends BasePresenter {
    private FeedBackSource api = new FeedBackApi();

    public void submitFeedBack(String content) {
        // The emitted value is only a trigger and is ignored. map performs the request on the io
        // scheduler and passes its DResult, possibly null, to the main thread.
        rx.Observable.just("suggest").map(new Func1() {
            @Override
            public Object call(Object o) {
                DResult dResult = null;
                if (api != null) {
                    dResult = api.sendFeedBack(content);
                }
                return dResult;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult(((DResult) o));
                    }

                    // Each branch checks isOnDestroy first, so the view is not called once that
                    // flag is set. A null result means FeedBackApi caught an exception or the api
                    // field was null.
                    private void handleResult(DResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                if (!isOnDestroy) {
                                    ((FeedBackView) getMvpView()).onSubmitSuccess(result.getMsg());
                                }
                            } else {
                                if (!isOnDestroy) {
                                    getMvpView().showMsg(result.getMsg());
                                }
                            }
                        } else {
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }
}
