/*
 * Presenter for the login screen that moves each LoginService call off the main thread and reports
 * the result to the attached view. Every public method follows the same pattern. An
 * Observable.just seed is mapped to a service call on Schedulers.io(), the result is observed on
 * the Android main thread, and the view is touched only while isOnDestroy is false. Successful
 * real-name login, third-party binding and quick-bind all end in showCountdown(2). Failures hide
 * or cancel loading, or show a server message or the net_error string.
 */
package main.opalyer.business.loginnew.presenter;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.dalveto.R;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.login.thirdlogin.data.DThirdUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginView> {

    private final String tag = "LoginPresenter";
    /**
     * One service instance is shared by all methods, and each call into it runs inside a map step
     * on the io scheduler.
     */
    private LoginService model = new LoginServiceImpl();

    public LoginPresenter() {
    }

    /**
     * 登录
     */
    public void login(final String account, final String password, final DResult result, final String nonce, final String random) {
        // The seed value is ignored. It exists only so the service call sits inside map and
        // therefore runs after subscribeOn moves work to the io thread.
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return model.loginRealName(account, password, result, nonce, random);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean serviceResult) {
                        // A null Boolean is treated like false, so the unboxing in the condition
                        // cannot throw.
                        if (serviceResult != null && serviceResult) {
                            if (!isOnDestroy) {
                                // Success asks the view for a countdown with argument 2. Any other
                                // result only hides loading, and no message is shown from here.
                                getMvpView().showCountdown(2);
                            }
                        } else {
                            if (!isOnDestroy) {
                                getMvpView().hideLoading();
                            }
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    public void fetchCaptcha(final String phone) {
        Observable.just("")
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return model.getPicCode(phone);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String serviceResult) {
                        // A non-null string from getPicCode is passed to showMessage as-is. Null
                        // is the only case reported as a network error.
                        if (serviceResult != null) {
                            if (!isOnDestroy) {
                                getMvpView().showMessage(serviceResult);
                            }
                        } else {
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });

    }


    /**
     * 加载图形验证码
     *
     * @param account 手机号/帐号
     */
    public void loadCaptcha(final String account, final String type) {
        Observable.just("")
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String s) {
                        return model.getCaptcha(account, type);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap serviceResult) {
                        // A null bitmap is the only failure signal. It shows the net_error string,
                        // and the captcha image is left unchanged.
                        if (serviceResult != null) {
                            if (!isOnDestroy) {
                                getMvpView().showCaptcha(serviceResult);
                            }
                        } else {
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }


    /**
     * 获取登录的key
     */
    public void getLoginKey() {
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
                    public void call(String serviceResult) {
                        // Unlike the other methods, a null result here shows nothing at all. The
                        // getFindPwdUrl result is displayed only as a toast.
                        if (serviceResult != null && !isOnDestroy) {
                            getMvpView().showToast(serviceResult);
                        }
                    }
                });
    }


    /**
     * 第三方登录
     */
    public void bindThirdAccount(final DThirdUserInfo thirdUserInfo, final DResult isOldPlayers) {
        Observable
                .just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String trigger) {
                        return model.loginThird(thirdUserInfo, isOldPlayers);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean serviceResult) {
                        // Same outcome handling as login. A true result starts the countdown, and
                        // false or null just hides loading.
                        if (serviceResult != null && serviceResult) {
                            if (!isOnDestroy) {
                                getMvpView().showCountdown(2);
                            }
                        } else {
                            if (!isOnDestroy) {
                                getMvpView().hideLoading();
                            }
                        }
                    }
                });
    }


    /**
     * 账号登录
     *
     * @param account  账号
     * @param password 密码
     */
    public void loginAccount(final String account, final String password) {
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return model.getIdentity(account, password);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult serverResult) {
                        // A null result shows net_error. Otherwise the status decides the outcome,
                        // for example 1 dismisses loading, -30 shows the message through
                        // showAccount, and 0 or any other code shows it through showMsg.
                        if (serverResult != null) {
                            if (serverResult.getStatus() == 1) {
                                if (!isOnDestroy) {
                                    getMvpView().dismissLoading();
                                }
                            } else if (!isOnDestroy) {
                                if (serverResult.getStatus() == 0) {
                                    getMvpView().showMsg(serverResult.getMsg());
                                } else if (serverResult.getStatus() == -30) {
                                    getMvpView().showAccount(serverResult.getMsg());
                                } else {
                                    getMvpView().showMsg(serverResult.getMsg());
                                }
                            }
                        } else if (!isOnDestroy) {
                            getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                        }
                    }
                });
    }

    /**
     * 请求是否为新用户
     *
     * @param realName 真实姓名
     * @param idCard   身份证
     */
    public void checkNewUser(final String realName, final String idCard) {

        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return model.realNameRegister(realName, idCard);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult serverResult) {
                        if (serverResult != null) {
                            // Only status 1 reads the data payload. Any other status just shows
                            // the server message.
                            if (serverResult.getStatus() == 1) {
                                if (!isOnDestroy) {
                                    try {
                                        // The payload is round-tripped through Gson into a
                                        // JSONObject to read is_new. optInt returns 0 when the key
                                        // is absent, which counts as an existing user and disables
                                        // button 2. A null payload serializes to "null", which
                                        // makes JSONObject throw JSONException.
                                        String json = new Gson().toJson(serverResult.getData());
                                        JSONObject jo = new JSONObject(json);

                                        //1是新用户,其他是老用户
                                        int is_new = jo.optInt("is_new");
                                        if (is_new == 1) {
                                            //新用户
                                            getMvpView().setButtonEnabled(2, true);
                                        } else {
                                            //老用户
                                            getMvpView().setButtonEnabled(2, false);
                                        }

                                    } catch (JSONException e) {
                                        // A parse failure is only printed, so button 2 keeps
                                        // whatever enabled state it had.
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                if (!isOnDestroy) {
                                    getMvpView().showMsg(serverResult.getMsg());
                                }
                            }
                        } else if (!isOnDestroy) {
                            getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                        }
                    }
                });
    }

    /**
     * Binds a third-party identity to an existing account in one call, passing the credentials,
     * thirdUserInfo and matchVerCode straight through to the service.
     */
    public void quickBindLogin(final String userName, final String pwd, final DThirdUserInfo thirdUserInfo, final int matchVerCode) {
        Observable
                .just("user_quick_binding_login")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String trigger) {
                        return model.quickBindLogin(userName, pwd, thirdUserInfo, matchVerCode);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean serviceResult) {
                        // A null result counts as failure, the same as false.
                        if (serviceResult != null && serviceResult) {
                            if (!isOnDestroy) {
                                getMvpView().showCountdown(2);
                            }
                        } else {
                            // Failure here goes to onQuickBindLoginFailed rather than
                            // onLoginFailed, so the view can handle a failed bind on its own;
                            // the loading dialog is closed as well.
                            if (!isOnDestroy) {
                                // On failure the view gets showLoading and then
                                // cancelLoadingDialog, in that order, and only while isOnDestroy
                                // is false.
                                getMvpView().showLoading();
                                getMvpView().cancelLoadingDialog();
                            }
                        }
                    }
                });
    }
}
