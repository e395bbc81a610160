/*
 * Loads the report reasons and submits a comment report for ReportCommentView. Each request wraps
 * a blocking ReportRepository call in an Observable that runs on the io scheduler and delivers on
 * the Android main thread. bindView must run first, because it creates the repository; without
 * one, each request yields null and takes the failure path. After detachView, the isOnDestroy flag
 * and the null view check make late results be dropped.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.mvp;

import android.support.annotation.NonNull;

import com.dalveto.R;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.gamedetail.report.data.GameReportListData;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;


public class ReportCommentPresenter extends BasePresenter {
    private ReportRepository repository;


    /**
     * Routes the base attach through bindView, so either entry point also creates the repository.
     */
    @Override
    public void attachView(@NonNull LoadingView mvpView) {
        bindView((ReportCommentView) mvpView);
    }

    public void bindView(ReportCommentView mvpView) {
        super.attachView(mvpView);
        repository = new ReportRepositoryImpl();
    }


    @Override
    public void detachView() {
        super.detachView();
        // Set in addition to the base detach so that callbacks already in flight return early.
        isOnDestroy = true;
    }

    public void loadReportSeasons() {
        // The empty string only triggers the chain; the real work runs in map on the io thread.
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return repository != null ? repository.fetchReportSeasons() : null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        GameReportListData data = (GameReportListData) o;
                        // Skips the result if the screen was destroyed while the request ran.
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        // A null result, from a missing repository or a failed request, shows the
                        // load-failure state.
                        if (data != null) {
                            ((ReportCommentView) getMvpView()).showReportList(data);
                        } else {
                            ((ReportCommentView) getMvpView()).onFollowChanged();
                        }
                    }
                });
    }

    public void submitReport(String gindex, String report_reason, String report_comment, String bid, String wid, String roleid, String type, String cid) {
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return repository != null ? repository.submitReport(gindex,report_reason,report_comment,bid,wid,roleid,type,cid) : null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // A null result means no response was obtained, and it is reported with a
                        // generic failure string.
                        DResult resultBean = (DResult) o;
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        if (resultBean != null) {
                            // Success and failure both show the server's message; only success
                            // leads the screen to close.
                            if (resultBean.isSuccess()) {
                                ((ReportCommentView) getMvpView()).showSuccessDialog(resultBean.getMsg());
                            } else {
                                ((ReportCommentView) getMvpView()).showErrorDialog(resultBean.getMsg());
                            }
                        } else {
                            ((ReportCommentView) getMvpView()).showErrorDialog(ResourceHelper.getString2(R.string.pay_for_game_fail));
                        }
                    }
                });
    }

}
