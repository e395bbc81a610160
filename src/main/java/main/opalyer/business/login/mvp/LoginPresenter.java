package main.opalyer.business.login.mvp;

import android.graphics.Bitmap;

import com.dalveto.R;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.login.thirdlogin.data.DThirdUserInfo;
import main.opalyer.business.loginnew.presenter.LoginService;
import main.opalyer.business.loginnew.presenter.LoginServiceImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the account login screen (LoginActivity). Each call runs one blocking request of
 * the login service off the main thread and answers the view on the main thread, unless the view
 * has been detached meanwhile.
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    private LoginService model = new LoginServiceImpl();

    /**
     * Logs in with account and password; result is filled by the service with the server's
     * status and message, which the view reads on failure.
     */
    public void login(final String account, final String password, final DResult result, final String idCode, final String verifyCode) {
        // just("") only starts the chain; the blocking service call runs inside map on the io
        // scheduler chosen by subscribeOn.
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // The service fills result with the server's status and message; the view
                        // reads them in onLoginResult.
                        return model.loginRealName(account, password, result, idCode, verifyCode);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        // The request is not cancelled when the screen goes away, so its answer is
                        // dropped once isOnDestroy is set.
                        if (isOnDestroy) {
                            return;
                        }
                        // A null and a false answer both count as failure.
                        if (ok != null && ok) {
                            getMvpView().onLoginSuccess(2);
                        } else {
                            getMvpView().onLoginResult();
                        }
                    }
                });
    }

    /**
     * Asks for a new image code for the account; the view receives the code's key.
     */
    public void requestIdCode(final String account) {
        Observable.just("")
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return model.getPicCode(account);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String code) {
                        if (isOnDestroy) {
                            return;
                        }
                        // A null code means the request failed; the view then gets the
                        // network-error text.
                        if (code != null) {
                            getMvpView().onVerifyCodeReceived(code);
                        } else {
                            getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                        }
                    }
                });
    }

    /**
     * Loads the image of the code given by requestIdCode.
     */
    public void checkVerifyCode(final String account, final String verifyCode) {
        Observable.just("")
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String s) {
                        // verifyCode is the key handed to onVerifyCodeReceived by requestIdCode.
                        return model.getCaptcha(account, verifyCode);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if (isOnDestroy) {
                            return;
                        }
                        // A null bitmap means loading failed and is shown as a network error.
                        if (bitmap != null) {
                            getMvpView().showIdCodeImage(bitmap);
                        } else {
                            getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                        }
                    }
                });
    }

    /**
     * Loads the login page's information: the answer holding the find-password url.
     */
    public void loadLoginInfo() {
        Observable.just("")
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return model.getFindPwdUrl();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        // Unlike the other calls, failure here is silent: a null answer shows
                        // nothing.
                        if (json != null && !isOnDestroy) {
                            getMvpView().parseForgotUrl(json);
                        }
                    }
                });
    }

    /**
     * Logs in with a third-party account; on failure result holds the server's answer (for
     * example that the account must first be bound).
     */
    public void loginByThirdInfo(final DThirdUserInfo thirdUserInfo, final DResult result) {
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // The outcomes match login: success goes to onLoginSuccess(2), anything
                        // else to onLoginResult, which reads result.
                        return model.loginThird(thirdUserInfo, result);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        if (isOnDestroy) {
                            return;
                        }
                        if (ok != null && ok) {
                            getMvpView().onLoginSuccess(2);
                        } else {
                            getMvpView().onLoginResult();
                        }
                    }
                });
    }

    /**
     * Binds the third-party account to an account of the app (type 1: a new one, 2: an existing
     * one given by username and password) and logs in.
     */
    public void thirdLogin(final String username, final String password, final DThirdUserInfo thirdUserInfo, final int type) {
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // type is passed on as given; only the values 1 and 2 have a meaning here.
                        return model.quickBindLogin(username, password, thirdUserInfo, type);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        if (isOnDestroy) {
                            return;
                        }
                        if (ok != null && ok) {
                            getMvpView().onLoginSuccess(2);
                        } else {
                            // Failure goes to onLoginFailed, not onLoginResult, because no DResult
                            // is filled by this call.
                            getMvpView().onLoginFailed();
                        }
                    }
                });
    }
}
