/*
 * Runs the two registration calls off the UI thread and routes their results to the view. Each
 * method wraps a blocking RegisterApi call in an Observable that does the work on the io scheduler
 * and delivers the DResult on the Android main thread. There, status 1 triggers a RegisterView
 * callback and any other status becomes a message. The isOnDestroy flag from BasePresenter is
 * checked before every view call, so nothing is shown once the presenter is torn down.
 */
package main.opalyer.business.register.registration;

import com.dalveto.R;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;

import rx.functions.Func1;

public class RegisterPresenter extends BasePresenter{

    private final String TAG = "RegisterPresenter";
    private RegisterApi api;

    public RegisterPresenter() {
        api = new RegisterApiImpl();
    }


    /**
     * 获取身份，手机号码、类型
     */
    public void verifyIdentity(final String phone, final String model) {

        // just("") emits one placeholder item, so map runs the blocking call exactly once on the
        // io thread.
        rx.Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object data) {
                        return  api.getIdentity(phone,model);
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io())//后台线程处理
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())//UI线程处理
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object data) {
                        DResult dResult = (DResult) data;
                        if(dResult !=null){
                            if(dResult.getStatus() == 1){
                                if(!isOnDestroy){
                                    ((RegisterView) getMvpView()).onIdentityVerified();
                                }
                            }else {
                                if(!isOnDestroy){
                                    // Status 0 shows the prompt to enter a phone number instead of
                                    // the server message. Any other failing status shows getMsg().
                                    if(dResult.getStatus() == 0)
                                        getMvpView().showMsg(ResourceHelper.getString2(R.string.bind_input_phone_number));
                                    else
                                        getMvpView().showMsg(dResult.getMsg());
                                }
                            }
                        }else {
                            // Here null means getIdentity caught an exception during the request.
                            if(!isOnDestroy){
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }


    /**
     * 提交注册
     */
    public void submitRegister(final String phone, final String nickName, final String password, final String rePassword, final String verify) {

        rx.Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object data) {
                        return  api.registerRealName(phone,nickName,password,rePassword,verify);
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io())//后台线程处理
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())//UI线程处理
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object data) {
                        DResult result = (DResult) data;

                        if(result !=null){
                            if(result.getStatus() == 1){
                                // By this point RegisterApiImpl has already registered the user
                                // and the follow-up login has succeeded.
                                if(!isOnDestroy){
                                    ((RegisterView) getMvpView()).onRegisterSuccess();
                                }
                            }else{
                                if(!isOnDestroy){
                                    getMvpView().showMsg(result.getMsg());
                                }
                            }
                        }else{
                            // For registration, null also covers a failed automatic login after a
                            // successful sign-up, so that case is reported as a network error too.
                            if(!isOnDestroy){
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }
}
