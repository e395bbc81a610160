/*
 * Loads the channel summary off the main thread and hands the result to the attached GuideView.
 * The view is attached through attachView or attachGuideView and read back with a cast. Callers
 * set detached to stop results from reaching the view.
 */
package main.opalyer.homepager.guide.simplechannel.mvp;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummary;

public class HomeGuidePresenter extends BasePresenter {
    private String tag = HomeGuidePresenter.class.getSimpleName();
    /**
     * Public and set by callers; loadSummary checks it before touching the view.
     */
    public boolean detached = false;
    private ChannelSummarySource source = new ChannelSummaryApi();

    @Override
    public void attachView(LoadingView view) {
        // Throws ClassCastException unless the view is a GuideView.
        attachGuideView((GuideView) view);
    }

    @Override
    public LoadingView getMvpView() {
        return getGuideView();
    }

    public void attachGuideView(GuideView guideView) {
        super.attachView(guideView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public GuideView getGuideView() {
        return (GuideView) super.getMvpView();
    }

    public void loadSummary() {
        // The just("") emission only triggers the map, which runs the blocking fetch on the io
        // scheduler; the result is delivered on the main thread.
        Observable.just("").map(new Func1<String, ChannelSummary>() {
            @Override
            public ChannelSummary call(String s) {
                return source != null ? source.fetchSummary() : null;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelSummary>() {
                    @Override
                    public void call(ChannelSummary summary) {
                        // Null from the source means failure, so it becomes showError.
                        if (summary != null) {
                            if (!detached)
                                getGuideView().showChannels(summary);
                        } else {
                            if (!detached)
                                getGuideView().showError();
                        }
                    }
                });
    }
}
