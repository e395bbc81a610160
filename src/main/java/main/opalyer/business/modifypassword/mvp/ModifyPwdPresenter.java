/*
 * Runs the blocking model call on an RxJava io thread and delivers its status code to the attached
 * ModifyPwdView on the main thread. On success it also refreshes the stored login session on that
 * worker thread before the result is posted. The screen therefore only hears back after the
 * refresh finishes. Results are dropped once isOnDestroy is set.
 */
package main.opalyer.business.modifypassword.mvp;

import main.opalyer.MyApplication;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.modifypassword.data.ModifyPwdConstant;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ModifyPwdPresenter extends BasePresenter {
    private ModifyPwdModel model = new ModifyPwdModelImpl();

    public void modifyPassword(String oldPwd, String newPwd, String confirmPwd) {
        // The emitted string only triggers the chain. map ignores it and uses the captured
        // passwords instead.
        Observable.just(ModifyPwdConstant.ACTION_MODIFY_PASSWORD)
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        int result = model.modifyPassword(oldPwd, newPwd, confirmPwd);
                        if (result == ModifyPwdConstant.SUCCESS_CODE) {
//                            修改成功后延时1秒再刷新用户信息
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
//                            操作用户信息,重新获取用户数据并写入
                            MyApplication.userData.login.loginExit();
                            MyApplication.userData.login.tokeninit();
                            MyApplication.userData.login.getUserInfo();
                            MyApplication.userData.login.getFavGameGindexs();
                            MyApplication.userData.login.writeCache();
                        }
                        return result;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        handleResult(integer);
                    }

                    private void handleResult(Integer resultCode) {
                        // This prevents delivery to a view that was destroyed while the request
                        // was running.
                        if (!isOnDestroy) {
                            ((ModifyPwdView) getMvpView()).onModifyResult(resultCode);
                        }
                    }
                });
    }
}
