/*
 * Runs an order-status query for the UI. It creates its own QueryOrderPresenter and starts polling
 * on request. Presenter results come from a background thread and are moved to the main thread,
 * where the loading dialog is closed and the order goes to the ResultListener or a PayFailDialog
 * appears. The caller shows the loading dialog itself and sets the listener.
 */
package main.opalyer.homepager.self.gameshop.queryorder.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveto.R;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.payment.PayFailDialog;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;

public class QueryOrderViewImpl implements QueryOrderView {
    private Context context;
    private ProgressDialogHelper loadingDialog;
    private QueryOrderPresenter presenter;
    private ResultListener listener;
    private Handler handler;

    /**
     * The handler is made before the presenter is attached, so callbacks always have a main-thread
     * handler to post to.
     */
    public QueryOrderViewImpl(Context context) {
        this.context = context;
        initHandler();
        initLoadingDialog();
        initPresenter();
    }

    /**
     * Non-cancelable and ignores outside touches, so it stays until a result or error closes it.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(ResourceHelper.getString(R.string.order_query));
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    private void initPresenter() {
        presenter = new QueryOrderPresenter();
        presenter.setQueryView(this);
    }

    /**
     * Returns at once; results arrive later through showQueryResult or showQueryError.
     */
    public void queryOrder(String orderId) {
        if (presenter != null) {
            presenter.startPolling(orderId);
        }
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        if (context != null) {
            ToastHelper.showToast(context, msg);
        }
    }

    @Override
    public void showQueryResult(final QueryOrderBean queryOrderBean) {
        // Posted to the main looper because the presenter calls this from its polling thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelLoadingDialog();
                if (listener != null) {
                    listener.onResult(queryOrderBean);
                }
            }
        });
    }

    @Override
    public void showQueryError(final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelLoadingDialog();
                // The presenter always passes an empty string, so the pay_fail_toservice message
                // is the one shown.
                if (!TextUtils.isEmpty(error)) {
                    showErrorDialog(error);
                } else {
                    showErrorDialog(ResourceHelper.getString(R.string.pay_fail_toservice));
                }
            }
        });
    }

    public void showErrorDialog(String msg) {
        PayFailDialog payFailDialog = new PayFailDialog(context, ResourceHelper.getString(com.cjj.R.string.app_name), msg);
        // Both buttons end the same way, telling the listener to dismiss; with no listener set,
        // nothing is reported.
        payFailDialog.setListener(new PayFailDialog.PayFailDialogListener() {
            @Override
            public void onPositive() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            @Override
            public void onNegative() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        payFailDialog.show();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the found order, or the dismissal that follows an error dialog.
     */
    public interface ResultListener {
        void onResult(QueryOrderBean queryOrderBean);

        void onDismiss();
    }
}
