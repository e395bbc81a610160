/*
 * Creates a payment order and reports the outcome to an OrderCallback on the main thread. The
 * constructor prepares the request helper and a main-looper Handler, then starts a 30-second
 * timeout. createOrder shows a progress dialog and runs a two-step request on a new thread:
 * encrypted header parameters first, then order creation. The shared cancelled flag, set by the
 * back key or the timeout, suppresses later callbacks, while requestDone tells the timeout that a
 * response arrived.
 */
package main.opalyer.homepager.self.gameshop.ordercreate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dalveto.R;

import java.util.Map;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.homepager.self.gameshop.ordercreate.data.CgOrderNumber;
import main.opalyer.homepager.self.gameshop.ordercreate.network.OrderRequest;
import main.opalyer.util.NetworkUtil;

/**
 * 创建订单管理器
 *
 */
public class OrderCreator implements DialogInterface.OnKeyListener {

    private Context context;
    private OrderCallback callback;
    private boolean cancelled = false;
    /**
     * requestDone is written by the request thread and read by the timeout thread. It flips as
     * soon as the request returns, before any outcome is posted.
     */
    private boolean requestDone = false;

    public OrderCreator(Context context) {
        this.context = context;
        orderApi = new OrderRequest();
        handler = new Handler(Looper.getMainLooper());
        // The timeout window starts here at construction, not when createOrder is called. The task
        // relies on handler being assigned on the line above.
        startTimeoutThread();
    }

    private ProgressDialog progressDialog;
    private OrderRequest orderApi;
    private Handler handler;

    /**
     * 创建订单
     *
     * @return 当前实例
     */
    public OrderCreator createOrder(final String productId, final String channelId, final String orderId,
                                    final String gameName, final String desc, final int payPlatform, final int productType,
                                    final int gameId, final int chapterId, final int gameType, final int price,
                                    final int number, final int firstBonus, final String extParams) {
        // Without a network, the failure fires synchronously on the calling thread, so a callback
        // registered after createOrder returns, for example through chaining, misses it.
        if (NetworkUtil.isNetworkAvailable(context)) {
            showProgress();
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // productId is used only to build these header parameters; it is not passed to
                    // createOrder below.
                    Map<String, String> header=orderApi.fetchEncryptParameter(productId,channelId,orderId);
                    final CgOrderNumber orderNumber = orderApi.createOrder(
                            header,channelId,orderId,
                            gameName,desc,payPlatform,
                            productType,gameId,chapterId,
                            gameType,price,number,firstBonus,
                            extParams);
                    requestDone=true;
                    // There are three outcomes. A null response is reported with the fixed status
                    // 6000 and a generic failure text. A response without an order number carries
                    // the server's status and message. Otherwise the order number is delivered.
                    if (orderNumber == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The check runs on the main thread when the posted task executes,
                                // so a back press or timeout between posting and running still
                                // suppresses the callback.
                                if (callback != null && !cancelled) {
                                    ToastHelper.showToast(context,ResourceHelper.getString2(R.string.pay_fail_by_created_error));
                                    callback.onGetOrderNumberFail(6000,
                                            ResourceHelper.getString2(R.string.pay_fail));
                                }
                            }
                        });
                    } else if (orderNumber.orderNumber == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null && !cancelled) {
                                    callback.onGetOrderNumberFail(
                                            orderNumber.status, orderNumber.msg);
                                    // The server message is also shown in a dialog after the
                                    // callback; an empty message shows nothing.
                                    showErrorDialog(orderNumber.msg);
                                }
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null && !cancelled) {
                                    callback.onGetOrderNumber(orderNumber.orderNumber);
                                }
                            }
                        });
                    }

                    // Reached on every path of the request thread once the outcome has been
                    // posted.
                    dismissProgress();
                }
            }).start();

        } else {
            if (callback != null && !cancelled) {
                ToastHelper.showToast(context,ResourceHelper.getString2(R.string.webpat_neterror));
                callback.onGetOrderNumberFail(6000,
                        ResourceHelper.getString2(R.string.pay_fail));
            }
        }
        return this;
    }

    /**
     * 显示进度条加载框
     */
    private void showProgress() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressDialog = new ProgressDialog(context, R.style.App_Progress_dialog_Theme);
        } else {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(ResourceHelper.getString2(R.string.order_creat));
        // The dialog is non-cancelable, so back does not close it implicitly; onKey handles back
        // instead and records the cancellation.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(this);
    }

    /**
     * 关闭进度条loading框
     */
    private void dismissProgress() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public void setCallback(OrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press abandons the order: later results from the request thread are ignored,
            // and no failure callback is sent here.
            cancelled = true;
            dismissProgress();
        }
        // Returning false leaves the key event unconsumed.
        return false;
    }

    /**
     * 显示错误弹框信息
     */
    public void showErrorDialog(String msg){
        if (!TextUtils.isEmpty(msg)) {
            if (context == null) {
                return;
            }
            new DetailsMessageDialog(
                    context,
                    ResourceHelper.getString2(R.string.wmod_dialog_title_prompt),
                    msg,
                    "",
                    false
            ).showDialog();
        }
    }

    /**
     * 开启检测线程是否超时线程
     *
     */
    private void startTimeoutThread() {
        Thread timeoutThread = new Thread(timeoutTask);
        timeoutThread.setDaemon(true);
        timeoutThread.start();
    }

    /**
     * Initialized with the other field initializers before the constructor body runs, so it is
     * non-null when startTimeoutThread uses it, despite being declared later.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(30_000L);
                // If no response has arrived 30 seconds after construction, the order is treated
                // as failed.
                if (handler != null && !requestDone) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Setting cancelled first means a response that arrives later does not
                            // also send a success or failure callback.
                            cancelled = true;
                            dismissProgress();
                            ToastHelper.showToast(context,ResourceHelper.getString2(R.string.web_loadingfail));
                            // Unlike the request paths, this does not check cancelled, so an
                            // earlier back press still receives this failure callback.
                            if (callback != null) {
                                callback.onGetOrderNumberFail(
                                        6000,
                                        ResourceHelper.getString2(R.string.pay_fail));
                            }
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
