/*
 * Drives the report screen: each public load or submit runs one blocking GameReportApi call on an
 * io thread and hands the result to GameReportFragment on the main thread. Both flows use the same
 * chain, Observable.just, then map calling the data source, then subscribe. The isOnDestroy flag,
 * set in detachView, is shared by both callbacks, so results that arrive after detach are dropped.
 * The view must be attached as a GameReportFragment, since every callback casts getMvpView to that
 * type.
 */
package main.opalyer.business.gamedetail.report.mvp2;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.gamedetail.report.data.GameReportDubRoleList;
import main.opalyer.business.gamedetail.report.ui.GameReportFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GameReportPresenter extends BasePresenter {
    /**
     * Created with the presenter; the null checks inside each map call guard this field.
     */
    private GameReportApi dataSource = new GameReportRepository();

    /**
     * Passing any LoadingView that is not a GameReportFragment throws ClassCastException here.
     */
    @Override public void attachView(LoadingView view) {
        attachFragment(((GameReportFragment)view));
    }

    public void attachFragment(GameReportFragment view) {
        super.attachView(view);
    }

    /**
     * Setting the flag after super.detachView makes any request still in flight skip its view
     * update once it completes.
     */
    @Override public void detachView() {
        super.detachView();
        isOnDestroy = true;
    }


    public void submitReport(String gindex, String reportReason, String reportComment, String bid, String wid, String roleId,String type){
        // The empty string only starts the chain; map runs the repository call on Schedulers.io
        // and the result is observed on the main thread.
        Observable.just("").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String s) {
                DResult dResult = null;
                if (dataSource != null){
                    dResult = dataSource.submitReport(gindex,reportReason,reportComment,bid,wid,roleId,type);
                }
                return dResult;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override public void call(DResult dResult) {
                handleResult(dResult);
            }

            public void handleResult(DResult dResult){
                // Checks in order: not destroyed, a view is attached, then a result exists;
                // failing either of the first two discards the result silently.
                if (!isOnDestroy) {
                    if (getMvpView() != null){
                        // A non-null result shows the server's message in a dialog chosen by
                        // isSuccess; a null result, from a caught exception or a null data source,
                        // shows a fixed string resource.
                        if (dResult != null){
                            if (dResult.isSuccess()){
                                ((GameReportFragment) getMvpView()).showErrorDialog(dResult.getMsg());
                            }else {
                                ((GameReportFragment) getMvpView()).showMessageDialog(dResult.getMsg());
                            }
                        }else {
                            ((GameReportFragment) getMvpView()).showMessageDialog(ResourceHelper.getString2(R.string.pay_for_game_fail));
                        }
                    }
                }
            }
        });
    }

    /**
     * Same threading and detach checks as submitReport, applied to one page of a group's dub
     * roles.
     */
    public void loadDubRoleList(String gindex,int page,String groupId){
        Observable.just("").map(new Func1<String, GameReportDubRoleList>() {
            @Override
            public GameReportDubRoleList call(String s) {
                GameReportDubRoleList dubRoleList = null;
                if (dataSource != null){
                    dubRoleList = dataSource.getDubRoleList(gindex,page,groupId);
                }
                return dubRoleList;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GameReportDubRoleList>() {
            @Override public void call(GameReportDubRoleList gameReportDubRoleList) {
                handleDubRoleList(gameReportDubRoleList);
            }

            public void handleDubRoleList(GameReportDubRoleList gameReportDubRoleList){
                if (!isOnDestroy) {
                    if (getMvpView() != null) {
                        // A null list only hides the loading indicator, so a failed load shows no
                        // error dialog.
                        if (gameReportDubRoleList != null) {
                            ((GameReportFragment) getMvpView()).showDubRoleList(gameReportDubRoleList);
                        }else {
                            ((GameReportFragment) getMvpView()).hideLoading();
                        }
                    }
                }
            }
        });
    }
}
