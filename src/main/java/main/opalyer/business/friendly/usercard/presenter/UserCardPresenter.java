/*
 * Loads a user's card off the main thread and hands the result to the attached card view on the
 * main thread. loadUserCard runs the data source's fetch on the RxJava io scheduler, and
 * onUserCardLoaded then shows the card, or the no-data state when the fetch gave null. detachView
 * sets isOnDestroy and clears pending main-thread posts, so results that arrive late and queued
 * loading calls do nothing.
 */
package main.opalyer.business.friendly.usercard.presenter;

import android.os.Handler;
import android.os.Looper;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.friendly.usercard.data.CardSummary;

/**
 * DES:用户个人名片 的 Presenter层
 */
public class UserCardPresenter extends BasePresenter {

    private UserCardDataSource dataSource = new UserCardRemoteDataSource();
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public void attachView(LoadingView view) {
        // Any view passed here must be a UserCardView, or the cast throws ClassCastException.
        attachCardView((UserCardView) view);
    }

    public void attachCardView(UserCardView cardView) {
        super.attachView(cardView);
    }

    @Override
    public void detachView() {
        super.detachView();
        isOnDestroy = true;
        // Drops any showLoading posts that notifyLoading queued and that have not run yet, so none
        // reaches a detached view.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Safe to call from any thread, because the view call is posted to the main looper.
     */
    public void notifyLoading() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ((UserCardView) getMvpView()).showLoading();
            }
        });
    }


    public void loadUserCard(final String userId) {

        // The empty string only starts the chain. map runs the fetch on an io thread because of
        // subscribeOn, and observeOn delivers the result on the main thread.
        Observable.just("")
                .map(new Func1<String, CardSummary>() {
                    @Override
                    public CardSummary call(String s) {
                        CardSummary userCard = null;
                        if (null != dataSource) {
                            userCard = dataSource.fetchUserCard(userId);
                        }
                        // Null when there is no data source or the fetch found nothing;
                        // onUserCardLoaded turns null into showNoData.
                        return userCard;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CardSummary>() {
                    @Override
                    public void call(CardSummary userCard) {
                        onUserCardLoaded(userCard);
                    }
                });
    }

    private void onUserCardLoaded(CardSummary userCard) {
        // Results that arrive after detachView, or while no view is attached, are dropped.
        if (!isOnDestroy && null != getMvpView()) {
            if (null != userCard) {
                ((UserCardView) getMvpView()).onDataLoaded(userCard);
            } else {
                ((UserCardView) getMvpView()).showNoData();
            }
        }
    }
}
