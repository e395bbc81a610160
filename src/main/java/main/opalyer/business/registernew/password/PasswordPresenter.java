/*
 * Runs the password request off the main thread and reports its outcome to the view. The API call
 * runs on the IO scheduler and the result arrives on the Android main thread. There, status 1
 * triggers onFollowChanged on the PasswordView, and any other status shows the server's message.
 */
package main.opalyer.business.registernew.password;

import com.dalveto.R;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PasswordPresenter extends BasePresenter {

    private final String TAG = "RegisterPresenter";

    private PasswordApi api = new PasswordApiImpl();

    public void setPassword(String password) {

        // The empty string only starts the chain; map replaces it with the API result.
        Observable.just("").map(o ->api.setPassword(password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        DResult result = (DResult) o;
                        if (result != null) {
                            if(result.getStatus()==1){
                                if(!isOnDestroy){
                                    ((PasswordView)getMvpView()).onFollowChanged();
                                }
                            }else{
                                if(!isOnDestroy){
                                    getMvpView().showMsg(result.getMsg());
                                }
                            }
                        }else{
                            // A null result is shown as the generic network error text. Each view
                            // call here is skipped once the inherited isOnDestroy flag is set.
                            if(!isOnDestroy){
                                getMvpView().showMsg(ResourceHelper.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }

}
