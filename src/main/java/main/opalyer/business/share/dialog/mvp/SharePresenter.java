/*
 * Runs the three ShareApi requests off the main thread and hands each result to the attached
 * ShareView. Every load method wraps a dummy item in Observable.just, maps it to the blocking API
 * call on Schedulers.io(), and observes on the Android main thread so the view callback runs on
 * the UI thread. Results, including null from a failed request, are delivered only while the
 * presenter is not destroyed and a view is attached; otherwise they are dropped.
 */
package main.opalyer.business.share.dialog.mvp;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.share.dialog.data.LuckyNumResponse;
import main.opalyer.business.share.dialog.data.ShareConfResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SharePresenter extends BasePresenter<ShareView> {
    /**
     * Assigned only in the constructor and private, so the null checks in the map steps always
     * pass within this class.
     */
    private ShareApi shareApi;

    public SharePresenter() {
        shareApi = new ShareApiImpl();
    }

    public void loadUserShare(final String characterId, final String shareType, final String gindex, final int position) {
        // The emitted empty string is only a trigger; the request ignores it and uses the captured
        // method arguments.
        Observable.just("")
                .map(new Func1<Object, ShareConfResponse>() {
                    @Override
                    public ShareConfResponse call(Object o) {
                        return requestUserShare((String) o);
                    }

                    private ShareConfResponse requestUserShare(String o) {
                        if (shareApi != null) {
                            return shareApi.fetchUserShare(characterId, shareType, gindex);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    // The raw Action1 receives Object, so the value is cast back to
                    // ShareConfResponse; a null result passes through the cast unchanged.
                    @Override
                    public void call(Object o) {
                        deliver((ShareConfResponse) o);
                    }

                    public void deliver(ShareConfResponse shareConfResponse) {
                        // position is handed to showUserShare as its type argument, so the
                        // caller's value comes back alongside the result; a null response is still
                        // delivered.
                        if (!isOnDestroy && getMvpView() != null)
                            getMvpView().showUserShare(shareConfResponse, position);
                    }
                });
    }


    public void loadShareNum(final String characterId) {
        Observable.just("")
                .map(new Func1<Object, ShareConfResponse>() {
                    @Override
                    public ShareConfResponse call(Object o) {
                        // The cast is safe because the chain only ever emits the empty string from
                        // Observable.just.
                        return requestShareNum((String) o);
                    }

                    private ShareConfResponse requestShareNum(String s) {
                        if (shareApi != null) {
                            return shareApi.fetchShareNum(characterId);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShareConfResponse>() {
                    @Override
                    public void call(ShareConfResponse shareConfResponse) {
                        deliver(shareConfResponse);
                    }

                    public void deliver(ShareConfResponse shareConfResponse) {
                        // No null filter here, so showShareNum receives null whenever
                        // fetchShareNum failed.
                        if (!isOnDestroy && getMvpView() != null)
                            getMvpView().showShareNum(shareConfResponse);
                    }
                });
    }

    public void loadShareReward(final String characterId) {
        Observable.just("")
                .map(new Func1<Object, LuckyNumResponse>() {
                    @Override
                    public LuckyNumResponse call(Object o) {
                        return requestShareReward((String) o);
                    }

                    private LuckyNumResponse requestShareReward(String s) {
                        if (shareApi != null) {
                            return shareApi.fetchShareReward(characterId);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // Raw Action1 again, so the emitted value is cast to LuckyNumResponse
                        // before delivery.
                        deliver((LuckyNumResponse) o);
                    }

                    public void deliver(LuckyNumResponse luckyNumResponse) {
                        // A null reply from fetchShareReward reaches showShareReward as null.
                        if (!isOnDestroy && getMvpView() != null)
                            getMvpView().showShareReward(luckyNumResponse);
                    }
                });
    }
}
