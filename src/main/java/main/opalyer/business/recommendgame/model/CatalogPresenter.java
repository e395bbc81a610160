/*
 * Fetches one page of catalog games off the main thread and delivers it to the attached view. The
 * model call runs inside a map step on the IO scheduler, and the result is handled on the main
 * thread. A result with a non-null list goes to showFineGames; a null result or a null list shows
 * the net_error message. Every view call is skipped once isOnDestroy is set, so a late response
 * after teardown touches no view.
 */
package main.opalyer.business.recommendgame.model;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.recommendgame.data.DCatalogGames;
import main.opalyer.business.recommendgame.data.RecommendConstant;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CatalogPresenter extends BasePresenter {
    private CatalogModel model;

    public CatalogPresenter() {
        this.model = new NetCatalogModel();
    }

    public void loadCatalog(final String tid, final int page) {
        // The emitted action string only starts the chain; the map step ignores it.
        Observable.just(RecommendConstant.ACTION_GET_CATALOG_GAMES)
                .map(new Func1<String, DCatalogGames>() {
                    @Override
                    public DCatalogGames call(String s) {
                        // model is set in the constructor, so the null branch is a fallback only.
                        if (model != null) return model.requestCatalog(tid, page);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DCatalogGames>() {
                    @Override
                    public void call(DCatalogGames result) {
                        if (result != null) {
                            if (result.getList() != null) {
                                // The cast requires the attached view to implement CatalogView.
                                if (!isOnDestroy) {
                                    ((CatalogView) getMvpView())
                                            .showFineGames(result.getList().getFine());
                                }
                            } else if (!isOnDestroy) {
                                getMvpView().showMsg(
                                        ResourceHelper.getString2(R.string.net_error));
                            }
                        } else if (!isOnDestroy) {
                            getMvpView().showMsg(
                                    ResourceHelper.getString2(R.string.net_error));
                        }
                    }
                });
    }
}
