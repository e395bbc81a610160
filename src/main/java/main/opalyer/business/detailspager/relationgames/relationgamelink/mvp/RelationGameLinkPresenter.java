/*
 * Presenter for the links page. loadLinks runs the model's blocking fetch on an io thread and
 * delivers the bean on the main thread to the bound RelationGameLinkView: showLinks when it is
 * non-null, showError with a network message otherwise. detachView sets isOnDestroy so results
 * that arrive after the page is gone are dropped.
 */
package main.opalyer.business.detailspager.relationgames.relationgamelink.mvp;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.detailspager.relationgames.relationgamelink.RelationGameLinkBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RelationGameLinkPresenter extends BasePresenter {

    private RelationGameLinkModel model;

    public RelationGameLinkPresenter(){
        model = new RelationGameLinkModelImpl();
    }

    /**
     * Casts the generic LoadingView, so attaching any other view type throws ClassCastException.
     */
    @Override
    public void attachView(LoadingView mvpView) {
        bindView((RelationGameLinkView) mvpView);
    }

    public void bindView(RelationGameLinkView mvpView){
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after detaching; deliverLinks reads it to ignore late responses.
        isOnDestroy = true;
    }

    public void loadLinks(final String gameIndex){
        // just("") only triggers the chain, and the string is ignored; map performs the fetch on
        // the io scheduler chosen by subscribeOn.
        Observable.just("").map(new Func1<String, RelationGameLinkBean>() {
            @Override
            public RelationGameLinkBean call(String s) {
                return fetchLinkInBackground(gameIndex);
            }

            public RelationGameLinkBean fetchLinkInBackground(String gameIndex) {
                // A null model yields null, which ends in the error branch like a failed request.
                return model != null ? model.fetchLinks(gameIndex) : null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RelationGameLinkBean>() {
                    @Override
                    public void call(RelationGameLinkBean links) {
                        deliverLinks(links);
                    }

                    void deliverLinks(RelationGameLinkBean links){
                        // Both guards are needed: the flag covers a detached presenter and the
                        // null check covers a view that was never bound.
                        if(!isOnDestroy && getMvpView() != null) {
                            if (null != links) {
                                ((RelationGameLinkView) getMvpView()).showLinks(links);
                            } else {
                                ((RelationGameLinkView) getMvpView()).showError(ResourceHelper.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }
}
