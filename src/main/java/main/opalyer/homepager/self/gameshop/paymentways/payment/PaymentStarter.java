/*
 * Starts one QQ wallet payment. pay first checks that mobile QQ is installed and supports "pay",
 * then asks OrderCreator for an order. On success it writes the order into PaymentCache.paramCache
 * and builds a PayApi from the server's signed fields. Every failure before QQ takes over reports
 * through PayManager.internalCallback, which is cleared after one report so a payment reports at
 * most once from here.
 */
package main.opalyer.homepager.self.gameshop.paymentways.payment;

import android.content.Context;

import com.dalveto.R;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.util.HashMap;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.payment.PayManager;
import main.opalyer.homepager.self.gameshop.ShopUtils;
import main.opalyer.homepager.self.gameshop.ordercreate.OrderCallback;
import main.opalyer.homepager.self.gameshop.ordercreate.OrderCreator;
import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;
import main.opalyer.util.StringUtil;

/**
 * Pays through the QQ wallet: checks that mobile QQ can pay, creates the order on the web API (pay
 * way "11"), keeps it in PaymentCache for the finish page, and hands it to QQ. A failure before
 * QQ is reached goes to PayManager.internalCallback, as the WeChat order does.
 */
public class PaymentStarter {

    public static final String APP_ID = "YOUR_QQ_APP_ID";
    public static final String BARGAINOR_ID = "YOUR_QQ_BARGAINOR_ID";
    public static final String PAY_WAY = "11";

    private final Context context;
    /**
     * The factory is keyed by the app id; the same id also forms the callback scheme below.
     */
    private final IOpenApi openApi;

    public PaymentStarter(Context context) {
        this.context = context;
        this.openApi = OpenApiFactory.getInstance(context, APP_ID);
    }

    public void pay(String goodsId, String goodsName, String goodsDesc, int price, int count, int coinType,
                    String uid, int voucherType, int voucherCount, int giveNum, int actionType,
                    int payChannel, int quantity, int serverId, int realName, String gindex) {
        // Both checks must pass. Otherwise the user sees a toast and the payment ends as cancelled
        // with status "6001", without any order being created.
        if (!openApi.isMobileQQInstalled() || !openApi.isMobileQQSupportApi("pay")) {
            ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.phone_not_have_qq));
            cancelPay("6001", ResourceHelper.getString(R.string.pay_cancel));
            return;
        }
        // Copied to finals because the callback reads them after pay returns. A null gindex
        // becomes "" in both the order and the cache.
        final String orderGindex = gindex == null ? "" : gindex;
        final int orderCoinType = coinType;
        String subject = ShopUtils.getPayType(goodsId, coinType);
        new OrderCreator(context).createOrder(uid, goodsId, StringUtil.intToString(count), subject, PAY_WAY,
                voucherType, voucherCount, giveNum, actionType, payChannel, quantity, serverId, realName,
                orderGindex)
                .setCallback(new OrderCallback() {
                    @Override
                    public void onGetOrderNumber(OrderNumber orderNumber) {
                        // Goods fields come from the server's order rather than the caller's
                        // arguments; only coinType and gindex come from the caller.
                        HashMap<String, String> cache = new HashMap<>();
                        cache.put("goodName", orderNumber.goodsName);
                        cache.put("goodId", orderNumber.goodsId);
                        // Numbers are stored as text; a null orderId is stored as "null".
                        cache.put("unitPrice", "" + orderNumber.goodsPrice);
                        cache.put("goodNum", "" + orderNumber.goodsNum);
                        cache.put("orderId", "" + orderNumber.orderId);
                        cache.put("coinType", StringUtil.intToString(orderCoinType));
                        cache.put("gindex", orderGindex);
                        // Replaces any earlier cache, so only the latest order is kept.
                        PaymentCache.paramCache = cache;
                        // Caching happens first so the cache is in place before QQ opens.
                        sendPayRequest(orderNumber);
                    }

                    @Override
                    public void onGetOrderNumberFail(int status, String errorMsg) {
                        cancelPay(String.valueOf(status), errorMsg);
                    }
                });
    }

    private void sendPayRequest(OrderNumber orderNumber) {
        PayApi api = new PayApi();
        api.appId = APP_ID;
        // The order id doubles as QQ's serial number. Token, nonce, timestamp and sig all come
        // from the server's order, and the sig type stays "HMAC-SHA1" to match it.
        api.serialNumber = orderNumber.orderId;
        api.callbackScheme = "qwallet" + APP_ID;
        api.tokenId = orderNumber.prepayId;
        api.nonce = orderNumber.nonceStr;
        api.timeStamp = orderNumber.timeStamp;
        api.bargainorId = BARGAINOR_ID;
        api.sig = orderNumber.sign;
        api.sigType = "HMAC-SHA1";
        // execApi is not reached when checkParams fails. Either failure ends the payment with
        // status "6000".
        if (!api.checkParams() || !openApi.execApi(api)) {
            cancelPay("6000", ResourceHelper.getString(R.string.pay_fail));
        }
    }

    /**
     * Does nothing if no callback is set. After reporting, the callback is cleared, so a later
     * failure cannot report again.
     */
    private void cancelPay(String status, String msg) {
        if (PayManager.internalCallback != null) {
            PayManager.internalCallback.onPayResult(PAY_WAY, false, status, msg);
            PayManager.internalCallback = null;
        }
    }
}
