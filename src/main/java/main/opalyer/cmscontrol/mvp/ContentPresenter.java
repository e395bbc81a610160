/*
 * Runs content requests for a ChannelTagControl. loadContent fetches on an RxJava io thread
 * through RemoteContentLoader and hands the JSON string to the control's refreshTabs on the main
 * thread. The control has to be attached with bindView or attachView before results can be
 * delivered.
 */
package main.opalyer.cmscontrol.mvp;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.cmscontrol.control.ChannelTagControl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContentPresenter extends BasePresenter {
    private RemoteContentLoader loader;

    public ContentPresenter() {
        loader = new RemoteContentLoader();
    }

    @Override
    public void attachView(LoadingView view) {
        // Any LoadingView that is not a ChannelTagControl fails this cast with a
        // ClassCastException.
        bindView((ChannelTagControl) view);
    }

    public void bindView(ChannelTagControl view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * tid fills the URL placeholder, and type is passed through untouched to refreshTabs, where it
     * becomes profileName.
     */
    public void loadContent(final String url, final String tid, final String type) {
        Observable.just(tid).map(new Func1<String, String>() {
            @Override
            public String call(String tid) {
                String response = null;
                if (loader != null) {
                    response = loader.fetchContent(url, tid);
                }
                return response;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String content) {
                // Results that arrive after destroy or detachView are discarded.
                if (!isOnDestroy && getMvpView() != null) {
                    ((ChannelTagControl) getMvpView()).refreshTabs(content, type);
                }
            }
        });
    }
}
