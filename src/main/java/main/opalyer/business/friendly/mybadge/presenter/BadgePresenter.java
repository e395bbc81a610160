/*
 * Loads badges for MyBadgeFragment off the main thread and hands the outcome back to it.
 * loadBadges runs BadgeFetcher on the IO scheduler and delivers the result on the Android main
 * thread, sending a bean to showBadges and null to showError. detachView sets isOnDestroy, and any
 * result that arrives after that is dropped.
 */
package main.opalyer.business.friendly.mybadge.presenter;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.friendly.mybadge.MyBadgeFragment;
import main.opalyer.business.friendly.mybadge.data.MyBadgeBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BadgePresenter extends BasePresenter {
    private BadgeFetcher fetcher;
    public BadgePresenter()
    {
        fetcher = new BadgeFetcher();
    }

    @Override
    public void attachView(LoadingView view) {
        // Passing any LoadingView other than MyBadgeFragment makes this cast throw.
        attachFragment((MyBadgeFragment)view);
    }

    @Override
    public LoadingView getMvpView() {
        return getFragment();
    }

    public void attachFragment(MyBadgeFragment view)
    {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        isOnDestroy = true;
    }

    public MyBadgeFragment getFragment()
    {
        return (MyBadgeFragment)super.getMvpView();
    }

    public void loadBadges(final String uid) {
        // just("") exists only to trigger the map once; the string itself is ignored.
        Observable.just("")
                .map(new Func1<String, MyBadgeBean>() {
                    @Override
                    public MyBadgeBean call(String param) {
                        if (fetcher != null) {
                            return fetcher.fetchBadges(uid);
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyBadgeBean>() {
                    @Override
                    public void call(MyBadgeBean myBadgeBean) {
                        // Skips delivery when the presenter was detached or the fragment is gone
                        // while the fetch was running.
                        if (!isOnDestroy && getFragment() != null) {
                            if (myBadgeBean != null) {
                                getFragment().showBadges(myBadgeBean);
                            } else {
                                getFragment().showError(ResourceHelper.getStringRes(getFragment().getActivity(), R.string.network_abnormal));
                            }
                        }
                    }
                });
    }
}
