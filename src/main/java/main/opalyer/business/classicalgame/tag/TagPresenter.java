/*
 * Loads the level list on the io scheduler and delivers it on the main thread to the attached
 * view, which must implement TagView.
 */
package main.opalyer.business.classicalgame.tag;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.classicalgame.data.ClassicalGameConstant;
import main.opalyer.business.classicalgame.data.ClassicalGameTag;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TagPresenter extends BasePresenter {

    private TagSource tagSource;

    public TagPresenter() {

        tagSource=new NetTagSource();
    }

    /**
     * attachView and detachView only delegate to BasePresenter.
     */
    @Override
    public void attachView(LoadingView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void loadTags() {

        // The emitted action string is only a trigger that map ignores; the source call runs under
        // subscribeOn, so it stays off the main thread.
        Observable.just(ClassicalGameConstant.ACTION_GET_CLASSIC_LEVEL_LIST)
                .map(new Func1<String, ClassicalGameTag>() {
                    @Override
                    public ClassicalGameTag call(String s) {
                        return tagSource!=null?tagSource.loadTag():null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ClassicalGameTag>() {
                    @Override
                    public void call(ClassicalGameTag tag) {

                        // A null tag, from a failed request or a missing source, becomes the
                        // net_error message through showMsg. Nothing is delivered once isOnDestroy
                        // is set, and the view must implement TagView for the cast to work.
                        if(tag!=null){

                            if(!isOnDestroy)
                                ((TagView) getMvpView()).showTags(tag);

                        }else {
                            if(!isOnDestroy)
                                getMvpView().showMsg(ResourceHelper.getString(R.string.net_error));
                        }
                    }
                });
    }

}
