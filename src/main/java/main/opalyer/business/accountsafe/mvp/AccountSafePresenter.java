/*
 * Runs each data-source call on the io scheduler and delivers the result to the attached view on
 * the main thread, so the activity never blocks on the network. Each public method is one
 * independent request: a non-null result goes to the matching view callback, and a null one
 * becomes the net_error message through showMsg. Callbacks are skipped once isOnDestroy is set, so
 * replies never reach a destroyed screen. The only shared state is the data source created in the
 * constructor.
 */
package main.opalyer.business.accountsafe.mvp;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.accountsafe.data.DBindStatus;
import main.opalyer.business.accountsafe.data.DUserSecurityInfo;
import main.opalyer.business.base.mvp.BasePresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccountSafePresenter extends BasePresenter {

    private final String TAG = "AccountSafePresenter";

    private AccountSafeDataSource dataSource;

    public AccountSafePresenter() {
        // Fixed at construction; every request goes through this one network-backed instance.
        dataSource = new AccountSafeNetworkSource();
    }

    public void loadSecurityInfo() {
        // just emits one item, so map runs the blocking fetch once per call; subscribeOn moves
        // that work to io and observeOn moves the callback to the main thread.
        Observable.just("")
                .map(new Func1<String, DUserSecurityInfo>() {

                    @Override
                    public DUserSecurityInfo call(String s) {
                        return dataSource.fetchSecurityInfo();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DUserSecurityInfo>() {
                    @Override
                    public void call(DUserSecurityInfo userSecurityInfo) {
                        // A null result means the fetch failed or the server reported failure.
                        if (userSecurityInfo != null) {
                            if (!isOnDestroy) {
                                ((AccountSafeView) getMvpView()).onSecurityInfoLoaded(userSecurityInfo);
                            }
                        } else {
                            if (!isOnDestroy) {
                                // In the activity, showMsg also hides the loading dialog and
                                // re-enables taps.
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }

    public void checkSafeState() {
        Observable.just("")
                .map(new Func1<String, Boolean>() {

                    @Override
                    public Boolean call(String s) {
                        return dataSource.checkSafeState();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        // The activity receives this as needVerify.
                        if (result != null) {
                            if (!isOnDestroy) {
                                ((AccountSafeView) getMvpView()).onStateChecked(result);
                            }
                        } else {
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }

    public void loadBindStatus() {
        // The activity calls this first; its onBindStatusLoaded then triggers loadSecurityInfo.
        Observable.just("")
                .map(new Func1<String, DBindStatus>() {

                    @Override
                    public DBindStatus call(String s) {
                        return dataSource.fetchBindStatus();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DBindStatus>() {
                    @Override
                    public void call(DBindStatus status) {
                        if (status != null) {
                            if (!isOnDestroy) {
                                ((AccountSafeView) getMvpView()).onBindStatusLoaded(status);
                            }
                        } else {
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }

}
