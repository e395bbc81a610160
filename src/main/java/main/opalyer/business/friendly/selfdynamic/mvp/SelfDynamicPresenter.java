/*
 * Connects SelfDynamicFragment to SelfDynamicModel: loadDynamics runs the model's fetch on an IO
 * thread and hands the result back on the main thread. A non-null list goes to onDataLoaded, while
 * null becomes onLoadError with the network-abnormal message. The fragment attaches itself in
 * inflateView and detaches in onDestroyView, and detaching sets isOnDestroy so later results are
 * ignored.
 */
package main.opalyer.business.friendly.selfdynamic.mvp;

import com.dalveto.R;

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.friendly.selfdynamic.SelfDynamicFragment;
import main.opalyer.business.friendly.selfdynamic.data.SelfDynamicBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelfDynamicPresenter extends BasePresenter {

    private SelfDynamicModel model = new SelfDynamicModel();

    @Override
    public void attachView(LoadingView mvpView) {
        // Only a SelfDynamicFragment can be attached; any other LoadingView fails the cast.
        attachFragment((SelfDynamicFragment) mvpView);
    }

    @Override
    public LoadingView getMvpView() {
        return getFragment();
    }

    public void attachFragment(SelfDynamicFragment fragment) {
        super.attachView(fragment);
    }

    @Override
    public void detachView() {
        super.detachView();
        isOnDestroy = true;
    }

    public SelfDynamicFragment getFragment() {
        return (SelfDynamicFragment) super.getMvpView();
    }

    public void loadDynamics(final int page, final String uid) {
        // just("") only starts the chain; the empty string is ignored and the map step does the
        // fetch off the main thread.
        Observable.just("")
                .map(new Func1<String, List<SelfDynamicBean>>() {
                    @Override
                    public List<SelfDynamicBean> call(String input) {
                        return model != null ? model.fetchFeeds(page, uid) : null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SelfDynamicBean>>() {
                    @Override
                    public void call(List<SelfDynamicBean> list) {
                        // Drops the result if the view was detached while the request was running.
                        if (!isOnDestroy && getFragment() != null) {
                            if (list != null) {
                                getFragment().onDataLoaded(list);
                            } else {
                                getFragment().onLoadError(ResourceHelper.getStringRes(getFragment().getActivity(), R
                                        .string.network_abnormal));
                            }
                        }
                    }
                });
    }

}
