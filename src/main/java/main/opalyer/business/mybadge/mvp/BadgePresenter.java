/*
 * Runs each badge request off the UI thread and hands the outcome to the attached view. Each load
 * method wraps one BadgeApi call in an RxJava chain: the call runs inside map on the io scheduler,
 * and the subscriber runs on the Android main thread. The string given to just only starts the
 * chain, and map ignores it. Before touching the view, each subscriber checks the inherited
 * isOnDestroy flag. getMvpView() is cast to BadgeView, so the attached view must implement it.
 */
package main.opalyer.business.mybadge.mvp;

import com.dalveto.R;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.mybadge.data.DBadgeInfo;
import main.opalyer.business.mybadge.data.DMyBadge;
import main.opalyer.business.mybadge.data.DNotReceiveBadge;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BadgePresenter extends BasePresenter {
    /**
     * Created with the presenter and not reassigned in this class, so the api null checks inside
     * each map always pass.
     */
    private BadgeApi api=new BadgeApiImpl();
    /**
     * Only a non-null result with status 1 counts as badges to show. A null result from a failed
     * request and any other status both go to showNoNotReceiveBadges, so no error message is shown
     * here.
     */
    public void loadNotReceiveBadges(){
     Observable.just("system_badge_list")
             .map(new Func1<String, DNotReceiveBadge>() {
                 @Override
                 public DNotReceiveBadge call(String s) {
                     return api!=null?api.getSystemBadgeList():null;
                 }
             })
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new Action1<DNotReceiveBadge>() {
                 @Override
                 public void call(DNotReceiveBadge notReceiveBadge) {
                     if (notReceiveBadge!=null&&notReceiveBadge.status==1){
                         // The flag is read on the main thread after the request finishes, so a
                         // view torn down during the call is not touched.
                         if (!isOnDestroy){
                             ((BadgeView) getMvpView()).showNotReceiveBadges(notReceiveBadge);
                         }
                     }else {
                         if (!isOnDestroy){
                             ((BadgeView) getMvpView()).showNoNotReceiveBadges();
                         }
                     }
                 }
             });
    }

    /**
     * Any non-null DMyBadge is shown, even one whose slots are null. Only a null result, meaning
     * the request threw or gave no body, shows the net_error message.
     */
    public void loadMyBadges(){
        Observable.just("get_my_badge_list")
                .map(new Func1<String, DMyBadge>() {
                    @Override
                    public DMyBadge call(String s) {
                        return api!=null?api.getMyBadgeList():null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DMyBadge>() {
                    @Override
                    public void call(DMyBadge myBadges) {
                        if (myBadges!=null){
                            if (!isOnDestroy){
                                ((BadgeView) getMvpView()).showMyBadges(myBadges);
                            }
                        }else {
                            if (!isOnDestroy){
                                // showMsg is called without the BadgeView cast, so it comes from
                                // the base view type.
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }

    /**
     * bid and blevel are final so the anonymous map function can capture them. A null badge, from
     * a failed status or an exception, calls onFollowChanged instead of showing an error message.
     */
    public void loadUserBadge(final String bid, final String blevel){
        Observable.just("get_user_system_badge")
                .map(new Func1<String, DBadgeInfo>() {
                    @Override
                    public DBadgeInfo call(String s) {
                        return api!=null?api.getUserBadge(bid,blevel):null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DBadgeInfo>() {
                    @Override
                    public void call(DBadgeInfo badgeInfo) {
                        if (badgeInfo!=null){
                            if (!isOnDestroy){
                                ((BadgeView) getMvpView()).showBadgeInfo(badgeInfo);
                            }
                        }else {
                            if (!isOnDestroy){
                                ((BadgeView) getMvpView()).onFollowChanged();
                            }
                        }
                    }
                });
    }

    /**
     * There are three outcomes: a successful result calls onAdornSuccess, an unsuccessful one
     * calls onAdornFailed, and a null result shows net_error.
     */
    public void adornBadge(final String bid,final String type){
        Observable.just("user_adorn_badge")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return api!=null?api.adornBadge(bid,type):null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        if (result!=null){
                            if (result.isSuccess()){
                                if (!isOnDestroy){
                                    ((BadgeView) getMvpView()).onAdornSuccess();
                                }
                            }else {
                                if (!isOnDestroy){
                                    ((BadgeView) getMvpView()).onAdornFailed();
                                }
                            }
                        }else {
                            if (!isOnDestroy){
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }

    /**
     * Mirrors adornBadge with the take-off callbacks: onTakeOffSuccess, onTakeOffFailed, or
     * net_error when no result came back.
     */
    public void takeOffBadge(final String bid){
        Observable.just("user_takeoff_badge")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return api!=null?api.takeOffBadge(bid):null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        if (result!=null){
                            if (result.isSuccess()){
                                if (!isOnDestroy){
                                    ((BadgeView) getMvpView()).onTakeOffSuccess();
                                }
                            }else {
                                if (!isOnDestroy){
                                    ((BadgeView) getMvpView()).onTakeOffFailed();
                                }
                            }
                        }else {
                            if (!isOnDestroy){
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }
}
