/*
 * Loads a dialog's messages off the main thread and hands them to CheckDialogActivity. The generic
 * LoadingView attach and get methods are narrowed to that activity by casting. detachView sets
 * isOnDestroy, and the result callback checks it, so a fetch that ends after the activity is
 * destroyed changes no UI.
 */
package main.opalyer.business.gamedetail.checkdialog.presenter;

import com.dalveto.R;

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.gamedetail.checkdialog.data.DialogContent;
import main.opalyer.business.gamedetail.checkdialog.ui.activity.CheckDialogActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DialogPresenter extends BasePresenter {

    private DialogContentFetcher fetcher = new DialogContentFetcher();

    /**
     * Any LoadingView that is not a CheckDialogActivity throws ClassCastException here.
     */
    @Override
    public void attachView(LoadingView view) {
        attachActivity((CheckDialogActivity) view);
    }

    @Override
    public LoadingView getMvpView() {
        return getActivity();
    }

    public void attachActivity(CheckDialogActivity mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after the base detach. A result that arrives later is dropped by the check in
        // handleDialogs.
        isOnDestroy = true;
    }

    public CheckDialogActivity getActivity() {
        return (CheckDialogActivity) super.getMvpView();
    }

    public void loadDialogs(final String gindex, final String cid) {
        // The empty string only starts the chain; the fetch runs on the Schedulers.io() thread and
        // the result goes to the main thread.
        Observable.just("").map(new Func1() {
            @Override
            public Object call(Object o) {
                return fetchList((String) o);
            }

            public List<DialogContent> fetchList(String o) {
                // Returns null when there is no fetcher, and the subscriber treats that the same
                // as a failed request.
                return fetcher != null ? fetcher.fetchDialogs(gindex, cid) : null;
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleDialogs((List<DialogContent>) o);
            }

            public void handleDialogs(List<DialogContent> dialogs) {
                // Both guards are needed, because the fetch can end after the activity has been
                // detached or destroyed.
                if (!isOnDestroy && getActivity() != null) {
                    // A null list, which means failure, and an empty list are both shown as the
                    // network error. An empty dialog is therefore never shown as an empty list.
                    if (dialogs != null && dialogs.size() != 0) {
                        getActivity().showDialogs(dialogs);
                    } else {
                        getActivity().showError(ResourceHelper.getStringRes(getActivity(), R.string.network_abnormal));
                    }
                }
            }
        });
    }


}
