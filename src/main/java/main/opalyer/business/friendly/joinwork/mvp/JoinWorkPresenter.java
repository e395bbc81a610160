/*
 * Connects JoinWorkPager and JoinWorkModel: a page request runs the blocking model call on
 * RxJava's io scheduler and delivers the bean on the Android main thread. attachView and
 * getMvpView cast between the generic LoadingView and JoinWorkPager, so only a JoinWorkPager may
 * be attached. After detachView, the isOnDestroy flag makes any late result be dropped.
 */
package main.opalyer.business.friendly.joinwork.mvp;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.friendly.joinwork.JoinWorkPager;
import main.opalyer.business.friendly.joinwork.data.JoinWorkBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class JoinWorkPresenter extends BasePresenter{
    private JoinWorkModel model = new JoinWorkModel();

    @Override
    public void attachView(LoadingView view){
        // Throws ClassCastException if handed any other LoadingView.
        attachPager((JoinWorkPager)view);
    }


    @Override
    public LoadingView getMvpView(){
        return getPager();
    }

    public void attachPager(JoinWorkPager fragment){
        super.attachView(fragment);
    }

    @Override
    public void detachView(){
        super.detachView();
        isOnDestroy = true;
    }

    public JoinWorkPager getPager(){
        return (JoinWorkPager)super.getMvpView();
    }

    public void loadJoinWorkList(final String uid, final int page){
        Observable.just("")
                .map(new Func1<String, JoinWorkBean>(){
                    @Override
                    public JoinWorkBean call(String s){
                        // Observable.just("") only starts the chain; the empty string is ignored
                        // and the request runs inside map on an io thread.
                        return model != null ? model.requestJoinWorkList(uid, page) : null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JoinWorkBean>(){
                    @Override
                    public void call(JoinWorkBean bean){
                        // Results that arrive after detach, or when no view is attached, are
                        // dropped.
                        if (isOnDestroy || getPager() == null) {
                            return;
                        }
                        // A null bean covers every model failure and becomes a network-error
                        // toast; nothing here retries.
                        if(bean!=null){
                            getPager().showJoinWorkList(bean);
                        }else{
                            getPager().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                        }
                    }
                });
    }
}
