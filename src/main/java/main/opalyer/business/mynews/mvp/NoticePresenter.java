/*
 * Marks all notices read by running NoticeDataSource.markAllRead on the RxJava io scheduler and
 * handling the DResult on the main thread. On success the view is told through onFollowChanged;
 * otherwise a message is shown, and in either case the loading dialog is then cancelled.
 * detachView sets isOnDestroy so that a result arriving later is ignored.
 */
package main.opalyer.business.mynews.mvp;

import android.text.TextUtils;

import com.dalveto.R;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NoticePresenter extends BasePresenter {

    private NoticeDataSource dataSource = new NoticeHttpDataSource();

    @Override
    public void attachView(LoadingView mvpView) {
        attachNoticeView((NoticeView) mvpView);
    }

    public void attachNoticeView(NoticeView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        isOnDestroy = true;
    }

    public void markAllRead() {
        // The emitted action string is only a trigger; requestMarkAllRead ignores its argument.
        Observable.just("multi_read_notice")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String bId) {
                        return requestMarkAllRead(bId);
                    }

                    public DResult requestMarkAllRead(String i) {
                        DResult result = null;
                        if (dataSource != null) {
                            result = dataSource.markAllRead();
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        onMarkAllReadResult(result);
                    }

                    public void onMarkAllReadResult(DResult result) {
                        // The try swallows any exception from the view calls, so a failure here is
                        // only logged.
                        try {
                            if (!isOnDestroy) {
                                // A null result means the request threw or there was no data
                                // source, so the generic network error string is shown.
                                if (result == null) {
                                    ((NoticeView) getMvpView()).showMsg(ResourceHelper.getString2(R.string.net_error));
                                } else {
                                    // Messages are chosen in order: success notifies the view,
                                    // then a non-empty server message, then the generic network
                                    // error.
                                    if (result.isSuccess()) {
                                        ((NoticeView) getMvpView()).onFollowChanged();
                                    } else if (!TextUtils.isEmpty(result.getMsg())) {
                                        ((NoticeView) getMvpView()).showMsg(result.getMsg());
                                    } else {
                                        ((NoticeView) getMvpView()).showMsg(ResourceHelper.getString2(R.string.net_error));
                                    }
                                }
                                ((NoticeView) getMvpView()).cancelLoadingDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
