/*
 * Runs the recent-games fetch off the main thread and hands the result to the attached
 * RecentGameFragment. loadRecentGames maps a single emission through RecentGameModel on an IO
 * scheduler and delivers the bean on the Android main thread. There the result is dropped if the
 * view was detached in the meantime. detachView sets isOnDestroy, so late results are ignored.
 */
package main.opalyer.business.friendly.recentgame.mvp;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.friendly.recentgame.RecentGameFragment;
import main.opalyer.business.friendly.recentgame.data.RecentGameBean;

import rx.functions.Func1;

/**
 * Description:  最近在玩的游戏
 */
public class RecentGamePresenter extends BasePresenter {
    private RecentGameModel model;

    public RecentGamePresenter() {
        model = new RecentGameModel();
    }

    @Override
    public void attachView(LoadingView v) {
        // Only RecentGameFragment views are accepted; any other LoadingView fails the cast.
        attachFragment((RecentGameFragment) v);
    }

    @Override
    public LoadingView getMvpView() {
        return getFragmentView();
    }

    public void attachFragment(RecentGameFragment v) {
        super.attachView(v);
    }

    @Override
    public void detachView() {
        super.detachView();
        // The flag is set after the base detach; the result callback checks it, together with a
        // null view, before touching the fragment.
        isOnDestroy = true;
    }

    public RecentGameFragment getFragmentView() {
        return (RecentGameFragment) super.getMvpView();
    }

    /**
     * 加载数据
     */
    public void loadRecentGames(final String favorGindex) {
        // The emitted empty string is ignored; fetch uses the captured favorGindex, which the
        // fragment fills with its uid.
        rx.Observable.just("").map(new Func1() {
            @Override public Object call(Object o) {
                return fetch((String) o);
            }

            public RecentGameBean fetch(String o) {
                return model != null ? model.fetchRecentGames(favorGindex) : null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override public void call(Object o) {
                onRecentGamesLoaded((RecentGameBean) o);
            }

            public void onRecentGamesLoaded(RecentGameBean recentGameBean) {
                // A null result means the model failed, so the user sees the network_abnormal
                // toast instead of the list.
                if (!RecentGamePresenter.this.isOnDestroy && RecentGamePresenter.this.getFragmentView() != null) {
                    if (recentGameBean != null) {
                        RecentGamePresenter.this.getFragmentView().showRecentGames(recentGameBean);
                    } else {
                        RecentGamePresenter.this.getFragmentView().showToast(ResourceHelper.getStringRes(RecentGamePresenter.this.getFragmentView().getActivity(), com.dalveto.R.string.network_abnormal));
                    }
                }
            }
        });
    }
}
