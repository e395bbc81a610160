/*
 * Drives the follow and fan screens: each public method sets the view's loading flag, runs one
 * ConcernDataSource call on the RxJava io scheduler, and delivers the outcome on the Android main
 * thread to a ConcernWithPeople view. Every callback first checks isOnDestroy and whether a view
 * is still attached, so results that arrive after detachView are dropped. The loading flag on the
 * view is shared state that these methods set before the request and clear when a result is
 * handled. The view must be attached before any load, follow or unfollow method is called, because
 * it is cast and used straight away.
 */
package main.opalyer.business.myconcern.myconcencernedpeople.mvp;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.myconcern.myconcencernedpeople.ConcernWithPeople;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.FanList;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.FollowList;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.SelfStatus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConcernPresenter extends BasePresenter{

    /**
     * Created eagerly with the HTTP implementation, so the null checks in each request pass unless
     * the field is reassigned.
     */
    private ConcernDataSource dataSource = new ConcernHttpDataSource();

    @Override
    public void attachView(LoadingView mvpView) {
        // Casts to ConcernWithPeople, so attaching any other LoadingView throws
        // ClassCastException; the later casts in this class rely on this.
        attachConcernView((ConcernWithPeople) mvpView);
    }


    public void attachConcernView(ConcernWithPeople mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after the base detach so that callbacks still in flight see it and return without
        // touching the view.
        isOnDestroy = true;
    }



    //加载关注的好友的数据
    public void loadFollowList(final int page, final boolean isRetryIsLoadMoreLoading,boolean isLoadingFirstInte){
        // The dialog shows only for a first, non-retry load: arguments false and true show it,
        // while a retry or load-more call passing true never does.
        if(!isRetryIsLoadMoreLoading && isLoadingFirstInte){
            ((ConcernWithPeople) getMvpView()).showLoadingDialog();
        }
        ((ConcernWithPeople) getMvpView()).loading = true;
        // The emitted empty string is only a trigger; the mapper ignores it and fetches with the
        // captured page.
        Observable.just("")
                .map(new Func1<String, FollowList>() {
                    @Override
                    public FollowList call(String bId) {
                        return fetchFollowList(bId);
                    }

                    public FollowList fetchFollowList(String bId) {
                        FollowList bookDetail = null;
                        if (dataSource != null) {
                            bookDetail = dataSource.getFollowList(page);
                        }
                        return bookDetail;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowList>() {
                    @Override
                    public void call(FollowList followList) {
                        onFollowListLoaded(followList);
                    }

                    public void onFollowListLoaded(FollowList followList) {
                        // Returns before clearing loading if the presenter is destroyed or the
                        // view is gone, since there is nothing left to update.
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        ((ConcernWithPeople) getMvpView()).loading = false;
                        // A null list, which covers network failure and parse errors alike, goes
                        // to onFansLoadDone instead of onFansDataLoaded, with the same retry flag.
                        if (followList != null) {
                            ((ConcernWithPeople) getMvpView()).onFansDataLoaded(followList, isRetryIsLoadMoreLoading);
                        } else {
                            ((ConcernWithPeople) getMvpView()).onFansLoadDone(isRetryIsLoadMoreLoading);
                        }
                    }
                });
    }

    //取消关注的
    public void unfollow(final int index, final String someoneId){
        ((ConcernWithPeople) getMvpView()).showLoadingDialog();
        ((ConcernWithPeople) getMvpView()).loading = true;
        // Unlike the list loads, this shows the loading dialog every time, and it keeps the list
        // index so the view can drop that row.
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String bId) {
                        return requestUnfollow(bId);
                    }

                    public Boolean requestUnfollow(String bId) {
                        boolean unfollowed = false;
                        if (dataSource != null) {
                            unfollowed = dataSource.unfollow(index, someoneId);
                        }
                        return unfollowed;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean unfollowed) {
                        onUnfollowResult(unfollowed);
                    }

                    public void onUnfollowResult(Boolean unfollowed) {
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        ((ConcernWithPeople) getMvpView()).loading = false;
                        // The Boolean is never null because the mapper returns a primitive, so
                        // unboxing cannot throw; success removes the row at index, and false calls
                        // onRequestFailed.
                        if (unfollowed) {
                            ((ConcernWithPeople) getMvpView()).removeItem(index);
                        } else {
                            ((ConcernWithPeople) getMvpView()).onRequestFailed();
                        }
                    }
                });
    }

    public void loadFollowStatus(final String someoneId, final int index){
        ((ConcernWithPeople) getMvpView()).loading = true;
        // No dialog here: the status check only toggles the loading flag, and the index tells the
        // view which row to refresh.
        Observable.just("")
                .map(new Func1<String, SelfStatus>() {
                    @Override
                    public SelfStatus call(String bId) {
                        return requestFollowStatus(bId);
                    }

                    public SelfStatus requestFollowStatus(String bId) {
                        SelfStatus selfStatus = null;
                        if (dataSource != null) {
                            selfStatus = dataSource.getFollowStatus(index, someoneId);
                        }
                        return selfStatus;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SelfStatus>() {
                    @Override
                    public void call(SelfStatus selfStatus) {
                        onFollowStatusLoaded(selfStatus);
                    }

                    public void onFollowStatusLoaded(SelfStatus selfStatus) {
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        ((ConcernWithPeople) getMvpView()).loading = false;
                        // A null status leaves the row as it was; only the loading flag is
                        // cleared.
                        if (selfStatus != null) {
                            ((ConcernWithPeople) getMvpView()).updateItemState(selfStatus, index);
                        }
                    }
                });
    }












    //加载关注我的信息
    public void loadFanList(final int page, final boolean isRetryIsLoadMoreLoading, boolean isLoadingFirstItem){
        // Follows the same dialog rules as loadFollowList: a first, non-retry fan load shows the
        // dialog.
        if(!isRetryIsLoadMoreLoading && isLoadingFirstItem){
            ((ConcernWithPeople) getMvpView()).showLoadingDialog();
        }
        ((ConcernWithPeople) getMvpView()).loading = true;
        Observable.just("")
                .map(new Func1<String, FanList>() {
                    @Override
                    public FanList call(String bId) {
                        return fetchFanList(bId);
                    }

                    public FanList fetchFanList(String bId) {
                        FanList bookDetail = null;
                        if (dataSource != null) {
                            bookDetail = dataSource.getFanList(page);
                        }
                        return bookDetail;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FanList>() {
                    @Override
                    public void call(FanList fanList) {
                        onFanListLoaded(fanList);
                    }

                    public void onFanListLoaded(FanList fanList) {
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        ((ConcernWithPeople) getMvpView()).loading = false;
                        // Fan lists are handed to onFocusDataLoaded and onFocusLoadDone, while
                        // follow lists use the onFans callbacks.
                        if (fanList != null) {
                            ((ConcernWithPeople) getMvpView()).onFocusDataLoaded(fanList, isRetryIsLoadMoreLoading);
                        } else {
                            ((ConcernWithPeople) getMvpView()).onFocusLoadDone(isRetryIsLoadMoreLoading);
                        }
                    }
                });
    }

    //关注他
    public void follow(final int index, final String someoneId){
        ((ConcernWithPeople) getMvpView()).showLoadingDialog();
        ((ConcernWithPeople) getMvpView()).loading = true;
        // Shows the dialog every time and sends the follow request; the index stays on the client,
        // where it is used to update that row.
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String bId) {
                        return requestFollow(bId);
                    }

                    public Boolean requestFollow(String bId) {
                        boolean hasFollow = false;
                        if (dataSource != null) {
                            hasFollow = dataSource.follow(index, someoneId);
                        }
                        return hasFollow;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasFollowed) {
                        onFollowResult(hasFollowed);
                    }

                    public void onFollowResult(Boolean hasFollowed) {
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        ((ConcernWithPeople) getMvpView()).loading = false;
                        // Success updates the row at index through markItemStatus; failure calls
                        // onConnectFailed rather than the onRequestFailed that unfollow uses.
                        if (hasFollowed) {
                            ((ConcernWithPeople) getMvpView()).markItemStatus(index);
                        } else {
                            ((ConcernWithPeople) getMvpView()).onConnectFailed();
                        }
                    }
                });
    }
}
