/*
 * Runs the anonymous-binding requests off the main thread and reports results to the attached
 * AnonymityView. Each operation wraps one blocking api call in an Observable, runs it on the io
 * scheduler and delivers the result on the Android main thread. Results are dropped once
 * isOnDestroy is set. For mobile, sendCode first checks whether the number is already bound and,
 * on status 1, requests the code using the returned data as the verify token.
 */
package main.opalyer.business.bindsecurity.anonymity.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.mvp.BasePresenter;

import rx.functions.Func1;

public class AnonymityPresenter extends BasePresenter {

    private AnonymityApi api;

    public AnonymityPresenter(){
        api = new AnonymityHttpApi();
    }

    /**
     * A null result or one that is not successful reports onFailure, with "" as the message when
     * the result is null.
     */
    public void bindMobile(final String phone, final String verifyCode, final String password, final String confirmPassword, final String verifyToken, final boolean needVerify){
        String account = "user_get_indentity";
        // The just() value is only a seed; the map ignores it and returns the api result.
        rx.Observable.just(account).map(new Func1() {
            @Override
            public Object call(Object o) {
                return api.bindMobile(phone, verifyCode, password, confirmPassword, verifyToken);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        DResult result = (DResult) o;
                        // Results that arrive after the presenter is destroyed are dropped, so no
                        // callback fires.
                        if (!isOnDestroy) {
                            if (result != null && result.isSuccess()) {
                                ((AnonymityView) getMvpView()).onBindSuccess();
                            } else {
                                ((AnonymityView) getMvpView()).onFailure(result != null ? result.getMsg() : "");
                            }
                        }
                    }
                });
    }

    public void sendCode(String mobile, String type, String binding) {
        // Type "mobile" goes through the bound-number check with status 1; any other type requests
        // the code directly with an empty token.
        if (type.equals("mobile")) {
            checkMobileBound(mobile,type,binding,1,"","","");
        } else {
            requestVerifyCode(mobile,type,binding,"");
        }
    }

    public void requestVerifyCode(final String sendAddr, final String sendType, final String useType, final String verifyToken) {
        String account = "user_get_indentity";
        rx.Observable.just(account).map(new Func1() {
            @Override
            public Object call(Object o) {
                return api.getIdentity(sendAddr, sendType, useType, verifyToken);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        DResult result = (DResult) o;
                        if (!isOnDestroy) {

                            if (result != null && result.isSuccess()) {
                                ((AnonymityView) getMvpView()).onCodeSent();
                            } else {
                                // Failures are shown as a message only; onCodeSent is not called,
                                // so no countdown starts.
                                getMvpView().showMsg(result != null ? result.getMsg() : "");
                            }
                        }
                    }
                });
    }

    public void checkMobileBound(final String mobile, final String sendType, final String useType, final int status, final String smsCode, final String password, final String confirmPassword) {
        String account = "user_get_indentity";
        rx.Observable.just(account).map(new Func1() {
            @Override
            public Object call(Object o) {
                return api.checkMobileBound(mobile);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        DResult result = (DResult) o;
                        // A null result or a destroyed presenter produces no callback at all, so
                        // the view gets neither a code nor a message.
                        if (!isOnDestroy && result != null) {
                            // Status 1 means the number can be used: its data string becomes the
                            // verify token for the next step. Status -212 shows the server message
                            // in a confirm dialog. Any other status is silently ignored.
                            if(result.getStatus()==1){
                                if(status==1){
                                    if(status==1){
                                        // With the status of 1 that sendCode passes, this step
                                        // requests the code.
                                        requestVerifyCode(mobile,sendType,useType,result.getData().toString());
                                    }else{
                                        bindMobile(mobile,smsCode,password,confirmPassword,result.getData().toString(),false);
                                    }
                                }
                            }else if(result.getStatus()==-212) {
                                ((AnonymityView) getMvpView()).showConfirmDialog(mobile,smsCode, result.getData().toString(),password, confirmPassword, status, result.getMsg());
                            }
                        }
                    }
                });
    }

}
