/*
 * Moves profile network work off the main thread and delivers the results to PersonalProfilePager.
 * Each public load or save method starts an Rx chain from Observable.just(""), calls ProfileApi on
 * the io scheduler, and handles the result on the Android main thread. Before it touches the
 * pager, every callback checks isOnDestroy, which detachView sets, and checks that the pager is
 * still attached. Each chain runs one ProfileApi call per invocation.
 */
package main.opalyer.business.selfprofile.profile;

import com.dalveto.R;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.friendly.home.data.UserInfoBean;
import main.opalyer.business.selfprofile.PersonalProfilePager;
import main.opalyer.business.selfprofile.data.SelfProfileBean;
import main.opalyer.business.selfprofile.data.UserCreditStatus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 个人信息逻辑器
 */
public class ProfilePresenter extends BasePresenter {

    /**
     * Holds no state between calls; each call builds its own request.
     */
    private ProfileApi userApi = new ProfileApi();
    @Override
    public void attachView(LoadingView v) {
        // The cast means any attached view must be a PersonalProfilePager, or attaching throws
        // ClassCastException.
        bindPager((PersonalProfilePager) v);
    }

    @Override
    public LoadingView getMvpView() {
        return getPager();
    }

    public void bindPager(PersonalProfilePager v){
        super.attachView(v);
    }

    public PersonalProfilePager getPager(){
        return (PersonalProfilePager)super.getMvpView();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after the base detach so that requests still in flight see it in their callbacks and
        // skip updating the view.
        isOnDestroy = true;
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo(final String userId){
        // The empty string only starts the chain; the map step does the blocking request on the io
        // thread.
        Observable.just("").map(new Func1<String,UserInfoBean>() {
            @Override
            public UserInfoBean call(String urlPath) {
                UserInfoBean infoBean = null;
                if(userApi != null){
                    infoBean = userApi.getUserInfo(userId);
                }
                return infoBean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserInfoBean>() {
            @Override
            public void call(UserInfoBean userInfo) {
                if(!isOnDestroy && getPager() != null){
                    // A bean that converted but has no userInfo section is treated the same as a
                    // failed request.
                    if(userInfo == null || userInfo.userInfo == null){
                        getPager().showMsg(ResourceHelper.getStringRes(getPager(), R.string.network_abnormal));
                    }else{
                        getPager().showUserInfo(userInfo);
                    }
                }
            }
        });
    }

    /**
     * 提交数据
     * @param data data
     */
    public void saveProfile(final List<SelfProfileBean> data){
        Observable.just("").map(new Func1<String,DResult>() {
            @Override
            public DResult call(String onCall) {
                return userApi.saveProfile(data);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult dResult) {
                if(!isOnDestroy && getPager() != null){
                    // A non-null result is handed over even when unsuccessful, so the pager shows
                    // the server message; a null result means the request threw and a generic
                    // network error is shown instead.
                    if(dResult != null){
                        getPager().onCommitResult(dResult.isSuccess(), dResult.getMsg());
                    } else{
                        getPager().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                    }
                }
            }
        });
    }

    /**
     * 获取用信誉
     * @param isRefresh isRefresh
     */
    public void loadCreditStatus(final boolean isRefresh){
        Observable.just("").map(new Func1<String, UserCreditStatus>() {
            @Override
            public UserCreditStatus call(String s) {
                return userApi.getCreditStatus();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserCreditStatus>() {
            @Override
            public void call(UserCreditStatus userCreditStatus) {
                if(!isOnDestroy && getPager() != null){
                    // The status may be null on failure; isRefresh is passed through so the pager
                    // can tell a refresh from a first load.
                    getPager().onCreditStatusLoaded(userCreditStatus, isRefresh);
                }
            }
        });
    }

    /**
     * 删除通知
     * @param id id
     */
    public void deleteLeavingNote(final int id){
        Observable.just("").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String s) {
                return userApi.deleteLeavingNote(id);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult dResult) {
                if(!isOnDestroy && getPager() != null){
                    // The result is null both when the request failed and when the user's author
                    // level was below 2, so the pager receives no signal to tell these cases
                    // apart.
                    getPager().onLeaveSlipResult(dResult);
                }
            }
        });
    }
}
