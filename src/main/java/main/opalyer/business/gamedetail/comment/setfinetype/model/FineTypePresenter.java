/*
 * Runs the fine-type request for PopFineChooseDialog. The data-source call runs on an io
 * scheduler, and the result is delivered on the Android main thread. attachView narrows any
 * LoadingView to the dialog type, so only a PopFineChooseDialog can be attached.
 */
package main.opalyer.business.gamedetail.comment.setfinetype.model;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.gamedetail.comment.setfinetype.PopFineChooseDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FineTypePresenter extends BasePresenter {



    private FineTypeDataSource dataSource;
    public FineTypePresenter(){
        dataSource = new FineTypeRemoteDataSource();
    }

    @Override
    public void attachView(LoadingView view) {
        // Any other LoadingView fails here with a ClassCastException.
        attachDialog((PopFineChooseDialog) view);
    }

    public void attachDialog(PopFineChooseDialog dialog){
        super.attachView(dialog);
    }

    public void loadFineTypes(final int gindex,final int cid,final int status,final int type){

        // The empty string only starts the chain and is ignored. The blocking fetch runs inside
        // map, on the io thread.
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return dataSource.fetchFineTypes(gindex,cid,status,type);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult dResult) {
                        // Skips delivery when isOnDestroy is set or no view is attached. A null
                        // result, which the remote source returns when its call throws, becomes
                        // the pay-failed toast.
                        if (!isOnDestroy && getMvpView()!=null){
                            if (dResult!=null){
                             ((PopFineChooseDialog) getMvpView()).handleResult(dResult);
                            }else {
                                ((PopFineChooseDialog) getMvpView()).showPayFailed();
                            }
                        }
                    }
                });



    }


}
