/*
 * Runs the card-list and wear requests on an IO thread and delivers their results to the attached
 * MyCardFragment on the main thread. Each callback first checks that the presenter is not
 * destroyed and that a view is still attached. It then clears the fragment's loading flag before
 * reporting success or failure. detachView marks the presenter destroyed and drops anything still
 * queued on the main-thread handler, so late results and pending posted refreshes are discarded
 * after detach.
 */
package main.opalyer.business.mycard.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveto.R;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.mycard.MyCardFragment;
import main.opalyer.business.mycard.data.MyCardData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyCardPresenter extends BasePresenter {
    private MyCardApi api;
    private Handler handler = new Handler(Looper.getMainLooper());

    public MyCardPresenter() {
        this.api = new MyCardApiImpl();
    }

    @Override
    public void attachView(LoadingView view) {
        // The cast means only a MyCardFragment may be attached; any other LoadingView throws
        // ClassCastException here.
        attachFragment((MyCardFragment) view);
    }

    public void attachFragment(MyCardFragment fragment) {
        super.attachView(fragment);
    }

    @Override
    public void detachView() {
        super.detachView();
        isOnDestroy = true;

        handler.removeCallbacksAndMessages(null);
    }

    public void notifyPageRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((MyCardFragment) getMvpView()).resetMusicState();
            }
        });
    }

    public void loadCard(final int page, final int level) {
        // just("") only serves as a trigger, so the blocking fetch in map runs on the IO
        // scheduler.
        Observable.just("").map(new Func1<String, MyCardData>() {
            @Override
            public MyCardData call(String s) {
                return api != null ? api.fetchCard(page, level) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MyCardData>() {
            @Override
            public void call(MyCardData cardData) {
                onCardsResult(cardData);
            }

            private void onCardsResult(MyCardData cardData) {
                if (!isOnDestroy && getMvpView() != null) {
                    ((MyCardFragment) getMvpView()).loading = false;

                    // A null result covers both a failed request and an exception inside the API
                    // call.
                    if (cardData != null) {
                        ((MyCardFragment) getMvpView()).onCardsLoaded(cardData);
                    } else {
                        ((MyCardFragment) getMvpView()).onCardsLoadFailed();
                    }
                }
            }
        });
    }

    public void wearCard(final int roleId, final int wear,int position) {
        // position is copied to a final local so the inner subscriber can read it.
        final int pos = position;
        Observable.just("").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String s) {
                return api != null ? api.setCardWear(roleId,wear) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult result) {
                onWearResult(result);
            }

            void onWearResult(DResult result) {
                if (!isOnDestroy && getMvpView() != null) {
                    ((MyCardFragment) getMvpView()).loading = false;

                    if (result != null && result.isSuccess()) {
                        ((MyCardFragment) getMvpView()).updateWearState(pos, wear);
                    } else {
                        // The generic network-error text is the fallback, and a non-empty server
                        // message replaces it. A failed result with an empty message therefore
                        // still shows the generic text.
                        String error = ResourceHelper.getString2(R.string.net_error);
                        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                            error = result.getMsg();
                        }
                        ((MyCardFragment) getMvpView()).onWearError(error);
                    }
                }
            }
        });
    }
}
