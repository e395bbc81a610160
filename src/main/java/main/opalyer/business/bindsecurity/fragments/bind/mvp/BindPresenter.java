/*
 * Drives the screen that binds an email or mobile number. Each public method wraps one blocking
 * BindModel call in an RxJava chain. The chain runs the call on the io scheduler and delivers the
 * result on the Android main thread, where it goes to BindView callbacks. Every callback checks
 * isOnDestroy before touching the view. Mobile binding takes two steps: verifyCode first asks
 * whether the number is already bound, and only on status 1 continues into submitIdentity or
 * submitBind, passing the server's data string along.
 */
package main.opalyer.business.bindsecurity.fragments.bind.mvp;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.bindsecurity.fragments.bind.data.DQuestionList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BindPresenter extends BasePresenter {

    /**
     * Backend access for every request this presenter makes.
     */
    private BindModel model;

    public BindPresenter() {
        // The model is always the remote one, so every request goes to the network. Callbacks cast
        // getMvpView() to BindView, so the attached view has to implement that interface.
        model = new BindRemoteModel();
    }
    /**
     * 绑定
     *
     * @param vertiAddr 地址
     * @param vertiWay  绑定方式mobile，email
     * @param ver       验证码或者密码
     */
    public void bindAccount(String vertiAddr, String vertiWay, String ver) {
        // A mobile address first goes through the bound-number check with handlerType 1, so on
        // status 1 it continues to submitIdentity with the server data as buzInfo; the -1 status
        // is not used on that path. Any other way goes straight to submitIdentity with an empty
        // buzInfo.
        if ("mobile".equals(vertiWay)) {
            verifyCode(vertiAddr, vertiWay, ver, 1, "",-1);
        } else {
            submitIdentity(vertiAddr, vertiWay, ver,"");
        }
    }

    public void submitBind(final String vertiAddr, final String ver, final String vertiWay, final int handlerType, final String verStr, final boolean isEmailIdentity) {
        // The string passed to just is only a label; map ignores it and performs the bind request
        // on the io thread.
        Observable.just("bind_account_security")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return model.bindAccountSecurity(vertiAddr, ver, vertiWay, handlerType,verStr);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        if (!isOnDestroy) {
                            getMvpView().cancelLoadingDialog();
                            if (result != null) {
                                if (result.isSuccess()) {
                                    // A successful mobile binding marks the user as real-name
                                    // verified in both the login object and the shared user data.
                                    if ("mobile".equals(vertiWay)) {
                                        MyApplication.userData.login.isRealName = true;
                                        MyApplication.userData.isRealName = true;
                                    }
                                    // After an email-identity bind, or when handlerType is 2,
                                    // getAppUserInfo and getFavGameGindexs are called on the login
                                    // object before the view is told of success.
                                    if (isEmailIdentity || handlerType == 2) {
                                        MyApplication.userData.login.getAppUserInfo();
                                        MyApplication.userData.login.getFavGameGindexs();
                                    }
                                    ((BindView) getMvpView()).onBindSuccess();
                                } else {
                                    // A refusal from the server shows the server's own message. A
                                    // null result, from a request that threw or returned nothing,
                                    // goes to onBindFailed instead.
                                    getMvpView().showMsg(result.getMsg());
                                }
                            } else {
                                ((BindView) getMvpView()).onBindFailed();
                            }
                        }
                    }
                });
    }

    public void loadSecurityQuestions() {
        Observable.just("account_security_question")
                .map(new Func1<String, DQuestionList>() {
                    @Override
                    public DQuestionList call(String s) {
                        return model.getSecurityQuestions();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DQuestionList>() {
                    @Override
                    public void call(DQuestionList list) {
                        // The dialog is cancelled only while the view is still attached.
                        if (!isOnDestroy)
                            getMvpView().cancelLoadingDialog();
                        // The view always receives exactly seven entries, in fixed order from
                        // value1 to value7.
                        if (list != null) {
                            List<String> questions = new ArrayList<>();
                            questions.add(list.getValue1());
                            questions.add(list.getValue2());
                            questions.add(list.getValue3());
                            questions.add(list.getValue4());
                            questions.add(list.getValue5());
                            questions.add(list.getValue6());
                            questions.add(list.getValue7());
                            if (!isOnDestroy)
                                ((BindView) getMvpView()).showSecurityQuestions(questions);
                        } else {
                            // A null list covers a failed request, an unsuccessful response and a
                            // parse error alike, so all of them show the generic network-error
                            // text.
                            if (!isOnDestroy)
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                        }
                    }
                });
    }

    /**
     * Checks whether vertiAddr is already bound, then branches on handlerType. A value of 1
     * continues to submitIdentity; any other value submits the bind in mobile mode, with verStr as
     * the code and status as the bind's handlerType. This step does not dismiss the loading dialog
     * itself; on status 1 the chained call does.
     */
    public void verifyCode(final String vertiAddr, final String vertiWay, final String ver, final int handlerType, final String verStr, final int status) {
        Observable.just("bind_account_security")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return model.checkMobileBound(vertiAddr);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        if (!isOnDestroy) {
                            if (result != null) {
                                // Status 1 means the check passed. For example, bindAccount(addr,
                                // "mobile", code) arrives here with handlerType 1 and continues as
                                // submitIdentity(addr, "mobile", code, data), where data is the
                                // reply's getData() as a string.
                                if (result.getStatus() == 1) {
                                    if (handlerType == 1) {
                                        submitIdentity(vertiAddr, vertiWay, ver,result.getData().toString());
                                    } else {
                                        submitBind(vertiAddr, verStr, "mobile", status,result.getData().toString(),false);
                                    }
                                } else if (result.getStatus() == -212) {
                                    ((BindView) getMvpView()).showStatusError(result, handlerType);
                                } else {
                                    // Any other status just shows the server message. Status -212
                                    // is instead handed to showStatusError together with the
                                    // handlerType of this call.
                                    getMvpView().showMsg(result.getMsg());
                                }
                            } else {
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }

    /**
     * Arguments map onto getIdentity by position, so verStr becomes the request's used field and
     * buzInfo its ver_str field. For example, bindAccount(addr, "email", x) sends used x and an
     * empty ver_str.
     */
    public void submitIdentity(final String verAddr, final String verWay, final String verStr, final String buzInfo) {
        Observable.just("user_get_indentity")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return model.getIdentity(verAddr,verWay,verStr,buzInfo);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        if (!isOnDestroy) {
                            getMvpView().cancelLoadingDialog();
                            if (result != null) {
                                // Success only reports onIdentitySuccess; the binding itself is a
                                // later, separate submitBind call.
                                if (result.isSuccess()) {
                                    ((BindView) getMvpView()).onIdentitySuccess();
                                } else {
                                    getMvpView().showMsg(result.getMsg());
                                }
                            } else {
                                ((BindView) getMvpView()).onRequestFailed();
                            }
                        }
                    }
                });
    }
}
