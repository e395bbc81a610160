/*
 * Runs the visitor API calls off the UI thread and passes their results to the bound
 * RecentFragment. Each load wraps one blocking VisitorApi call in an Observable whose seed value
 * is ignored. The subscriber checks isOnDestroy and that a fragment is attached before calling
 * back, so a result that arrives without a live fragment is dropped. loadFollowStatus needs the
 * list that loadVisitors delivered, because it writes follow types into those same beans.
 */
package main.opalyer.business.gamedetail.flowerrank.visitor.mvp;

import java.util.List;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.gamedetail.flowerrank.visitor.RecentFragment;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for the recent-visitors fragment; each load runs on Schedulers.io() and delivers on the
 * Android main thread.
 */
public class VisitorPresenter extends BasePresenter {

    private VisitorApi visitorApi = new VisitorApi();


    @Override
    public void attachView(LoadingView loadingView) {
        // The cast means only a RecentFragment can be attached; any other LoadingView throws
        // ClassCastException.
        attachFragment((RecentFragment) loadingView);
    }

    @Override
    public LoadingView getMvpView() {
        return getFragment();
    }

    public void attachFragment(RecentFragment recentFragment) {
        super.attachView(recentFragment);
    }

    /**
     * 解绑
     */
    @Override
    public void detachView() {
        super.detachView();
    }


    public RecentFragment getFragment() {
        return (RecentFragment) super.getMvpView();
    }


    /**
     * 加载访问数据
     *
     * @param gindex gindex
     */
    public void loadVisitors(final int gindex) {

        Observable.just("").map(new Func1() {
            @Override
            public Object call(Object s) {
                // A null list reaches the subscriber and is shown as a network error instead of as
                // an empty list.
                List<VisitorBean> visitorBeen = null;
                if (visitorApi != null) {
                    visitorBeen = visitorApi.getVisitorList(gindex);
                }
                return visitorBeen;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                if (!isOnDestroy && getFragment() != null) {
                    if (o != null) {
                        getFragment().showVisitors((List<VisitorBean>) o);
                    } else {
                        getFragment().onRequestError(ResourceHelper.getString2(R.string.network_abnormal));
                    }
                }
            }
        });
    }


    /**
     * 加载访问数据的 关注状态
     *
     * @param visitorList visitorList
     */
    public void loadFollowStatus(final List<VisitorBean> visitorList) {

        Observable.just("").map(new Func1() {
            @Override
            public Object call(Object s) {
                int result = 0;
                if (visitorApi != null) {
                    // Writes into the beans of visitorList on the io thread, so the fragment sees
                    // the new types only after onAttentionResult fires.
                    result = visitorApi.fetchFollowStatus(visitorList);
                }
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                if (!isOnDestroy && getFragment() != null) {
                    // The Integer is 1 when follow types were written into the beans and 0
                    // otherwise.
                    getFragment().onAttentionResult((Integer) o);
                }
            }
        });
    }


    /**
     * 更新用户的关注状态
     *
     * @param aimUserId 被关注人的id
     * @param aimOper   目标的状态 ,关注 = 1 ,其他 = 取消关注
     */
    public void updateFollow(final int aimUserId, final int aimOper) {

        Observable.just("").map(new Func1() {
            @Override
            public Object call(Object s) {
                // -999 matches the failure code of VisitorApi.updateFollow, so the fragment treats
                // a missing api as a failed request.
                int result = -999;
                if (visitorApi != null) {
                    result = visitorApi.updateFollow(aimUserId, aimOper);
                }
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                if (!isOnDestroy && getFragment() != null) {
                    // Receives 11 for a follow, 22 for an unfollow, or -999 for a failure.
                    getFragment().onAttentionResponse((Integer) o);
                }
            }
        });
    }
}
