/*
 * Drives the SMS registration screen. Each action runs the API call on an IO thread and handles
 * its DResult on the main thread. sendVerifyCode maps status 1 to onVerifyCodeSent, -30 to
 * showError and any other status to a plain message, while register maps status 1 to
 * onRegisterSuccess. A null result becomes the network error string. Each view call is skipped
 * once the inherited isOnDestroy flag is set.
 */
package main.opalyer.business.registernew.sms;

import com.dalveto.R;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SmsRegisterPresenter extends BasePresenter {

    private final String TAG = "RegisterPresenter";

    private SmsRegisterApi api = new SmsRegisterApiImpl();

    public void sendVerifyCode(String phoneNum, String model) {
        // Observable.just("") only starts the chain; map swaps in the API result.
        Observable.just("").map(o ->api.requestVerifyCode(phoneNum,model))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        DResult result = (DResult) o;
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                if (!isOnDestroy) {
                                    ((SmsRegisterView) getMvpView()).onVerifyCodeSent();
                                }
                            } else if (result.getStatus() == -30) {
                                // Only status -30 goes to SmsRegisterView.showError instead of
                                // showMsg.
                                if (!isOnDestroy) {
                                    ((SmsRegisterView) getMvpView()).showError(result.getMsg());
                                }
                            } else {
                                // Every other status, 0 included, shows the server's message.
                                if (isOnDestroy == false) {
                                    if (result.getStatus() == 0) {
                                        getMvpView().showMsg(result.getMsg());
                                    } else {
                                        getMvpView().showMsg(result.getMsg());
                                    }
                                }
                            }
                        } else {
                            if (isOnDestroy == false) {
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }

    public void register(String phoneNum, String verifyCode){
        Observable.just("").map(o ->api.register(phoneNum,verifyCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        DResult result = (DResult) o;
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                // By the time status 1 reaches here, the API layer has already
                                // written the returned skey and login type.
                                if (!isOnDestroy) {
                                    ((SmsRegisterView) getMvpView()).onRegisterSuccess();
                                }
                            } else {
                                if (isOnDestroy == false) {
                                    getMvpView().showMsg(result.getMsg());
                                }
                            }
                        } else {
                            // Null also covers a success with no data, which the API turns into
                            // null after logging out.
                            if (isOnDestroy == false) {
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }
}
