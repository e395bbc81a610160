/*
 * Runs one payment. It validates a PayOrderInfo, dispatches it to one of three payment clients by
 * pay type, records the chosen type in preferences, and turns client results into calls on the
 * caller's PayCallback. Certain error codes start a balance lookup through FlowerFetcher, whose
 * answer comes back through onFlowerInfo as either onPayError or a failed result. orderInfo is set
 * by pay() and read by later callbacks and dialogs, so pay() has to run before results arrive. The
 * static internalCallback lets code elsewhere report results into the most recently created
 * manager.
 */
package main.opalyer.business.base.payment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalveto.R;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.payment.flower.FlowerFetcher;
import main.opalyer.util.PrefsHelper;
import main.opalyer.homepager.self.gameshop.paymentways.alipayclient.AlipayClient;
import main.opalyer.homepager.self.gameshop.paymentways.payment.PaymentStarter;
import main.opalyer.homepager.self.gameshop.paymentways.weichat.WeichatOrder;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;

/**
 * @Description 支付管理器
 */

public class PayManager implements FlowerFetcher.FlowerInfoListener {
    private Context context;
    private PayCallback callback;
    private FlowerFetcher flowerFetcher;
    /**
     * Set by pay() once an order validates and null until then; the internal callback,
     * onFlowerInfo and the fail dialog all read it.
     */
    private PayOrderInfo orderInfo;
    private ProgressDialog progressDialog;
    /**
     * Preferences file "pay_type_key" that holds the mapped code of the last dispatched pay type.
     */
    private PrefsHelper payTypeStore;
    /**
     * Static and replaced by every constructor, so only the newest manager receives results
     * reported through it.
     */
    public static PayCallback internalCallback;

    public PayManager(Context context, PayCallback callback) {
        this.context = context;
        this.callback = callback;
        this.flowerFetcher = new FlowerFetcher(this.context);
        this.flowerFetcher.setListener(this);
        payTypeStore = new PrefsHelper(MyApplication.appContext, "pay_type_key");
        internalCallback = new PayCallback() {
            @Override
            public void onPayResult(String payType, boolean success, String code, String msg) {
                // Codes consumed by handleErrorCode (-101 to -104) are not forwarded here; they
                // finish through onFlowerInfo instead.
                if (!handleErrorCode(code)) {
                    // Code 12333 also shows the fail dialog before forwarding. The pay type
                    // reported comes from orderInfo, not from the payType argument.
                    if (code.equals("12333")) {
                        showPayFailDialog();
                    }
                    notifyResult(orderInfo.payType, success, code, msg);
                }
            }

            @Override
            public void onPayError(String code, String nowFlower, String nowCoin) {

            }
        };
    }

    public void pay(final PayOrderInfo info) {
        // An invalid order is dropped without any callback.
        if (!isOrderValid(info)) {
            return;
        }

        orderInfo = info;

        // Stays empty when payType matches none of "6", "7" or "11", and the empty string is still
        // stored below.
        String type = "";

        // Type "6" is the only branch whose outcome this method listens for; types "7" and "11"
        // register no listener here.
        if (info.payType.equals("6")) {
            type = String.valueOf(1);
            AlipayClient alipay = new AlipayClient(context, info.gameId, info.productName,
                    info.productDesc, info.price, info.orderNo, info.amount, info.userId,
                    info.coinCount, info.discount, info.flowerCount,
                    info.failType, info.payChannel, info.quantity, info.serverId, 0, info.gindex);
            alipay.alipayCientPay();
            alipay.setOnFinish(new AlipayClient.OnFinish() {
                @Override
                public void isOnFinish(QueryOrderBean content) {
                    boolean canSendFlower;
                    // Only orders with a positive failType are checked against the cached flower
                    // count, and all others count as success. When the check fails, the fail
                    // dialog shows and success stays true, but the code becomes 12333.
                    if (info.failType > 0) {
                        canSendFlower = FlowerSendChecker.canSendFlower(info.gindex, content);
                    } else {
                        canSendFlower = true;
                    }
                    if (canSendFlower) {
                        // The status of the queried order becomes the result code.
                        notifyResult(info.payType, true, String.valueOf(content.getStatus()), "");
                    } else {
                        showPayFailDialog();
                        notifyResult(info.payType, true, "12333", "");
                    }
                }

                @Override
                public void isOnFail(String code, String msg) {
                    if (!handleErrorCode(code)) {
                        notifyResult(info.payType, false, code, msg);
                    }
                }
            });
        } else if (info.payType.equals("7")) {
            type = String.valueOf(2);
            WeichatOrder weichatOrder = new WeichatOrder(context);
            weichatOrder.createOrder(info.orderNo, info.productName,
                    info.productDesc, info.price, info.amount, info.gameId, info.userId,
                    info.coinCount, info.discount, info.flowerCount, info.failType,
                    info.payChannel, info.quantity, info.serverId, 0, info.gindex);
        } else if (info.payType.equals("11")) {
            type = String.valueOf(10);
            PaymentStarter paymentStarter = new PaymentStarter(context);
            paymentStarter.pay(info.orderNo, info.productName,
                    info.productDesc, info.price, info.amount, info.gameId, info.userId,
                    info.coinCount, info.discount, info.flowerCount, info.failType,
                    info.payChannel, info.quantity, info.serverId, 0, info.gindex);
        }
        // Pay types "6", "7" and "11" are stored as "1", "2" and "10" and committed right away.
        if (payTypeStore != null) {
            payTypeStore.putString("pay_type_value", type);
            payTypeStore.commit2();
        }
    }

    /**
     * Returns true when it consumes the code. For -103 and -104 it shows the loading dialog and
     * fetches the current balance. For -101 and -102 it reports zero balances at once through
     * onFlowerInfo. Any other code returns false so the caller forwards it.
     */
    private boolean handleErrorCode(String code) {
        boolean isError = true;
        if (code.equals("-103") || code.equals("-104")) {
            showLoading();
            cancelOrder(code);
        } else if (code.equals("-101") || code.equals("-102")) {
            onFlowerInfo(code, "0", "0");
        } else {
            isError = false;
        }

        return isError;
    }

    private void cancelOrder(String code) {
        // Needs orderInfo for its game index; without it no fetch starts.
        if (flowerFetcher != null && orderInfo != null) {
            flowerFetcher.fetchFlowers(orderInfo.gindex, code);
        }
    }

    private boolean isOrderValid(PayOrderInfo info) {
        // Needs a non-empty order number and pay type and a positive amount and price; for
        // example, an amount of 0 rejects the order.
        return info != null && !TextUtils.isEmpty(info.orderNo) && info.amount > 0
                && info.price > 0 && !TextUtils.isEmpty(info.payType);
    }

    private void notifyResult(String payMethod, boolean success, String code, String msg) {
        if (callback != null) {
            callback.onPayResult(payMethod, success, code, msg);
        }
    }

    @Override
    public void onFlowerInfo(String code, String nowFlower, String nowCoin) {
        // A non-zero code passes the balances to onPayError. Code "0", which FlowerFetcher sends
        // when offline, becomes a failed result with code 6000 and the pay-fail message.
        if (!code.equals("0")) {
            if (callback != null) {
                callback.onPayError(code, nowFlower, nowCoin);
            }
        } else {
            notifyResult(orderInfo.payType, false, "6000", ResourceHelper.getStringRes(context, R.string.pay_fail));
        }
        // Runs after both branches so the loading dialog opened by handleErrorCode closes; it does
        // nothing if no dialog is showing.
        hideLoading();
    }

    private void showLoading() {
        // API 21 and later use the app's progress dialog theme.
        if (Build.VERSION.SDK_INT >= 21) {
            progressDialog = new ProgressDialog(context, R.style.App_Progress_dialog_Theme);
        } else {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(ResourceHelper.getString2(R.string.order_creat));
        // Not cancelable, so only hideLoading closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    private void showPayFailDialog() {
        if (orderInfo != null) {
            String title = "";
            // failType 1 to 4 each choose a title; any other value leaves the title empty and no
            // dialog is shown.
            if (orderInfo.failType == 1) {
                title = ResourceHelper.getString2(R.string.webpay_sendflowerfail);
            } else if (orderInfo.failType == 2) {
                title = ResourceHelper.getString2(R.string.webpay_gamepayfail);
            } else if (orderInfo.failType == 3) {
                title = ResourceHelper.getString2(R.string.webpay_votefail);
            } else if (orderInfo.failType == 4) {
                title = ResourceHelper.getString2(R.string.webpay_getbadgefail);
            }

            if (!TextUtils.isEmpty(title)) {
                PayFailDialog dialog = new PayFailDialog(context, title,
                        ResourceHelper.getString2(R.string.webpay_neterror));
                dialog.show();
            }
        }
    }

    /**
     * onPayResult carries the final outcome, and onPayError carries an error code with the balance
     * strings from the lookup.
     */
    public interface PayCallback {
        void onPayResult(String payMethod, boolean success, String code, String msg);

        void onPayError(String code, String nowFlower, String nowCoin);
    }
}
