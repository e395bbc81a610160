/*
 * Loads CMS content off the main thread and hands it to a RadioButtonControl view. loadCmsData
 * fetches through RemoteContentLoader on the IO scheduler and delivers the result on the main
 * thread. There the result reaches reloadItems only while the presenter is not destroyed and a
 * view is attached.
 */
package main.opalyer.cmscontrol.contract;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.cmscontrol.control.RadioButtonControl;
import main.opalyer.cmscontrol.mvp.RemoteContentLoader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CmsPresenter extends BasePresenter {

    private RemoteContentLoader dataSource = new RemoteContentLoader();

    @Override
    public void attachView(LoadingView view) {
        // A view that is not a RadioButtonControl fails here with ClassCastException.
        attachCmsView((RadioButtonControl)view);
    }

    public void attachCmsView(RadioButtonControl view){
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }


    public void loadCmsData(String contentKey,String contentType){
        Observable
                .just(contentType)
                .map(new Func1<String,String>() {
                    @Override
                    public String call(String s) {
                        //根据请求类型获取数据
                        String content;
                        // A null result is still emitted, so reloadItems may receive null.
                        if(dataSource != null){
                            content = dataSource.fetchContent(contentKey,contentType);
                        }else{
                            content = null;
                        }
                        return content;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String info) {
                        //在主线程把数据交给视图
                        if(!isOnDestroy && getMvpView() != null){
                            ((RadioButtonControl) getMvpView()).reloadItems(info);
                        }
                    }
                });
    }
}
