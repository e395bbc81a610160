/*
 * Runs each identity request off the main thread and reports the outcome to an IdentityVerifyView.
 * Each public method wraps one IdentityApi call in an RxJava chain: the call runs on the io
 * scheduler and the DResult is handled on the Android main thread. A status of 1 triggers the
 * view's success callback, any other status shows the server message, and a null result shows a
 * network-error text. Every view call is skipped once the inherited isOnDestroy flag is set.
 */
package main.opalyer.business.bindsecurity.fragments.identity.verify;

import com.dalveto.R;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class IdentityVerifyPresenter extends BasePresenter {
    private final String TAG = "IdentityVerifyPresenter";
    /**
     * Always the HTTP implementation, set in the constructor; each public method reads it from the
     * background thread.
     */
    private IdentityApi api;

    public IdentityVerifyPresenter() {
        api = new HttpIdentityApi();
    }

    public void checkPassword(final String password, final String username) {
        // Observable.just("") only serves as a trigger; its value is passed to request but never
        // used.
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        // Because of subscribeOn below, this blocking API call runs on an io
                        // thread, not on the caller's thread.
                        return request(s);
                    }

                    public DResult request(String s) {
                        return api.checkPassword(password, username);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult dResult) {
                        handleResult(dResult);
                    }

                    public void handleResult(DResult dResult) {
                        // The loading dialog is cancelled before the result is inspected, so it
                        // closes on success, failure and network error alike.
                        if (!isOnDestroy) getMvpView().cancelLoadingDialog();
                        if (dResult != null) {
                            // Only status 1 counts as success; any other status shows the server's
                            // own message.
                            if (dResult.getStatus() == 1) {
                                // getMvpView is cast to reach the IdentityVerifyView callbacks,
                                // which the plain view type used for showMsg does not need.
                                if(!isOnDestroy)((IdentityVerifyView) getMvpView()).onVerifyPassed();
                            } else {
                                if(!isOnDestroy)getMvpView().showMsg(dResult.getMsg());
                            }
                        } else {
                            // A null result, which HttpIdentityApi returns when the request
                            // throws, shows the generic net_error string.
                            if(!isOnDestroy)getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                        }
                    }
                });
    }

    /**
     * Same flow as checkPassword, passing all seven arguments through unchanged to the API.
     */
    public void confirmIdentity(final String model, final String verAddr, final String code, final String verUid, final String issue, final String answer, final String used) {
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return request(s);
                    }

                    public DResult request(String s) {
                        return api.confirmIdentity(model, verAddr, code, verUid, issue, answer, used);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult dResult) {
                        handleResult(dResult);
                    }

                    public void handleResult(DResult dResult) {
                        if (!isOnDestroy) getMvpView().cancelLoadingDialog();
                        if (dResult != null) {
                            if (dResult.getStatus() == 1) {
                                if(!isOnDestroy)((IdentityVerifyView) getMvpView()).onVerifyPassed();
                            } else {
                                if(!isOnDestroy)getMvpView().showMsg(dResult.getMsg());
                            }
                        } else {
                           if(!isOnDestroy) getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                        }
                    }
                });
    }

    /**
     * Same flow, but success calls onIdentityLoaded instead of onVerifyPassed.
     */
    public void getIdentity(final String verAddr, final String model, final String used) {
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return request(s);
                    }

                    public DResult request(String s) {
                        return api.getIdentity(verAddr, model, used);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult dResult) {
                        handleResult(dResult);
                    }

                    public void handleResult(DResult dResult) {
                        if (dResult != null) {
                            if (dResult.getStatus() == 1) {
                                if(!isOnDestroy)((IdentityVerifyView) getMvpView()).onIdentityLoaded();
                            } else {
                                if(!isOnDestroy)getMvpView().showMsg(dResult.getMsg());
                            }
                        } else {
                            if(!isOnDestroy)getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                        }
                    }
                });
    }
}
