/*
 * Drives the feed screen. Each public method runs one DynamicApi call on an RxJava io thread,
 * switches to the Android main thread, and passes the outcome to the attached view. A non-null
 * list goes to the matching DynamicView show method, and a successful follow or unfollow triggers
 * the matching success callback. Any null or failed result shows the shared net_error message
 * instead. Every view call is skipped once the inherited isOnDestroy flag is set. getMvpView() is
 * cast to DynamicView, so the attached view has to implement that interface. The calls are
 * independent; nothing here keeps the subscriptions or orders one request after another.
 */
package main.opalyer.business.myconcern.frienddynamic.feed;

import com.dalveto.R;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.myconcern.frienddynamic.model.BestListData;
import main.opalyer.business.myconcern.frienddynamic.model.CosplayListData;
import main.opalyer.business.myconcern.frienddynamic.model.ViewListData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 描述 ：Feed流
 */

public class DynamicPresenter extends BasePresenter {
    /**
     * Assigned in the constructor and not reassigned in this class. If it were null, each map step
     * would return null, which the subscriber reports as a network error.
     */
    private DynamicApi service;

    public DynamicPresenter(){
        this.service = new DynamicApiImpl();
    }

    /**
     * 获取cosplay的feed列表
     * @param version 版本号
     */
    public void loadCosplayFeedList(final String isShow, final String version){
        // The emitted action string only starts the chain; the map function ignores it and makes
        // the request itself. subscribeOn(Schedulers.io()) puts the map step on an io thread, so
        // the blocking HTTP call never runs on the main thread.
        Observable.just("feed_cosplay_list")
                .map(new Func1<String, CosplayListData>() {
                    @Override
                    public CosplayListData call(String action) {
                        if (service != null){
                            return service.getCosplayFeedList(isShow,version);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CosplayListData>() {
                    @Override
                    public void call(CosplayListData cosplayListData) {
                        showCosplayList(cosplayListData);
                    }

                    private void showCosplayList(CosplayListData cosplayListData) {
                        if (cosplayListData != null){
                            // The response can arrive after the screen has gone. isOnDestroy stops
                            // the presenter from calling a view it was told is destroyed.
                            if (!isOnDestroy){
                                ((DynamicView) getMvpView()).showCosplayFeedList(cosplayListData);
                            }
                        }else {
                            // A null value here covers three cases alike: no response, an
                            // unsuccessful result and a caught exception.
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });

    }

    /**
     * 获取view的feed列表
     */
    public void loadViewFeedList(final String editor, final String needCosplay){
        // Same pipeline as loadCosplayFeedList. editor and needCosplay are passed through
        // unchanged as the editor and need_cosplay request parameters.
        Observable.just("feed_view_list")
                .map(new Func1<String, ViewListData>() {
                    @Override
                    public ViewListData call(String action) {
                        if (service != null){
                            return service.getViewFeedList(editor,needCosplay);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ViewListData>() {
                    @Override
                    public void call(ViewListData viewListData) {
                        showViewList(viewListData);
                    }

                    private void showViewList(ViewListData viewListData) {
                        if (viewListData != null){
                            if (!isOnDestroy){
                                ((DynamicView) getMvpView()).showViewFeedList(viewListData);
                            }
                        }else {
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }

    /**
     * 获取best的feed列表
     */
    public void loadBestFeedList(){
        // Same pipeline, with no request parameters beyond the token and action.
        Observable.just("feed_best_list")
                .map(new Func1<String, BestListData>() {
                    @Override
                    public BestListData call(String action) {
                        if (service != null){
                            return service.getBestFeedList();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BestListData>() {
                    @Override
                    public void call(BestListData bestListData) {
                        showBestList(bestListData);
                    }

                    private void showBestList(BestListData bestListData) {
                        if (bestListData != null){
                            if (!isOnDestroy){
                                ((DynamicView) getMvpView()).showBestFeedList(bestListData);
                            }
                        }else {
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }

    /**
     * 关注用户
     * @param targetUid 目标用户id
     */
    public void followUser(final String targetUid){
        // Same io-to-main pipeline, but the result is a raw DResult instead of a parsed list.
        Observable.just("create_follow")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String action) {
                        if (service != null){
                            return service.createFollow(targetUid);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        handleFollowResult(result);
                    }

                    private void handleFollowResult(DResult result) {
                        // Success needs both a response and isSuccess(). A refusal by the server
                        // and a network failure therefore end in the same net_error message.
                        if (result != null && result.isSuccess()){
                            if (!isOnDestroy){
                                ((DynamicView) getMvpView()).onCreateFollowSuccess();
                            }
                        }else {
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }
    /**
     * 取消关注用户
     * @param targetUid 目标用户id
     */
    public void unfollowUser(final String targetUid){
        // Mirrors followUser, ending in onDeleteFollowSuccess on success.
        Observable.just("delete_follow")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String action) {
                        if (service != null){
                            return service.deleteFollow(targetUid);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        handleUnfollowResult(result);
                    }

                    private void handleUnfollowResult(DResult result) {
                        // Uses the same success rule as following: a null result or a failed
                        // result both show net_error.
                        if (result != null && result.isSuccess()){
                            if (!isOnDestroy){
                                ((DynamicView) getMvpView()).onDeleteFollowSuccess();
                            }
                        }else {
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }
}
