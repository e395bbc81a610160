/*
 * Loads welfare data off the main thread and hands it to the attached view. A one-item Observable
 * runs the data source fetch on the io scheduler. On the main thread it then shows the data, or
 * the empty state for null, and skips delivery once the presenter is destroyed or the view is
 * detached.
 */
package main.opalyer.homepager.first.welfare.mvp;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.homepager.first.welfare.data.WelfareData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WelfarePresenter extends BasePresenter<WelfareView> {

    private WelfareDataSource dataSource = new WelfareDataSourceImpl();

    public void loadWelfare(boolean isFree){
        Observable.just("")
                .map(new Func1<String, WelfareData>() {
                    @Override
                    public WelfareData call(String s) {
                        WelfareData data = null;
                        if (dataSource != null){
                            data = dataSource.fetchWelfare(isFree);
                        }
                        return data;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WelfareData>() {
                    @Override
                    public void call(WelfareData welfareData) {
                        // The subscription is not stored, so a late result still arrives here;
                        // this check drops it after destroy or detach.
                        if (!isOnDestroy && getMvpView() != null){
                            if (welfareData != null){
                                getMvpView().showWelfare(welfareData);
                            }else {
                                getMvpView().showEmpty();
                            }
                        }
                    }
                });
    }
}
