/*
 * Runs the nickname request from RegisterApiImpl on an IO thread and delivers the result on the
 * main thread to the attached view, which must implement RegisterView. Success calls
 * onSetPasswordSuccess. A failed result shows its message and closes the loading dialog, and a
 * status of -15 also calls onSetPasswordRejected. A null result shows the network-abnormal
 * message.
 */
package main.opalyer.business.registernew.nickname;

import com.dalveto.R;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RegisterPresenter extends BasePresenter {
    private final String tag = "RegisterPresenter";
    private RegisterApi api;

    public RegisterPresenter() {
        api = new RegisterApiImpl();
    }

    public void setPassword(final String password) {
        // 请求在后台线程执行，结果回到主线程处理
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        // just("") only starts the chain; its value is ignored, and the request
                        // runs inside map on the io scheduler set by subscribeOn.
                        return api.modifyNickName(password);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        // Results that arrive after the presenter is destroyed or its view is
                        // detached are dropped, so no view is touched.
                        if (!isOnDestroy && getMvpView() != null) {
                            if (result != null) {
                                if (result.isSuccess()) {
                                    ((RegisterView) getMvpView()).onSetPasswordSuccess();
                                } else {
                                    getMvpView().showMsg(result.getMsg());
                                    getMvpView().cancelLoadingDialog();
                                    if (result.getStatus() == -15) ((RegisterView) getMvpView()).onSetPasswordRejected();
                                }
                            } else {
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                                getMvpView().cancelLoadingDialog();
                            }

                        }
                    }
                });

    }


}
