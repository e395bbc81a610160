/*
 * Runs one Alipay payment. alipayCientPay asks OrderCreator for an order, keeps the returned
 * OrderNumber in a field, builds Alipay's order string and runs PayTask on a new thread. The
 * Alipay result is posted back to the main thread, where a paid result starts an order query with
 * the kept order id. Both failure paths end in fail: order creation passes the server status, and
 * Alipay passes its resultStatus. setOnFinish must be called before paying, or results are
 * dropped.
 */
package main.opalyer.homepager.self.gameshop.paymentways.alipayclient;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.homepager.self.gameshop.ShopUtils;
import main.opalyer.homepager.self.gameshop.ordercreate.OrderCallback;
import main.opalyer.homepager.self.gameshop.ordercreate.OrderCreator;
import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.QueryOrderViewImpl;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;
import main.opalyer.util.StringUtil;

/**
 * Pays through the Alipay client: creates the order on the web API (pay way "6"), hands it to
 * Alipay's PayTask, and on Alipay's "9000" asks the server until the order reads paid, then tells
 * OnFinish.isOnFinish; any other Alipay result (6001 cancelled, 4000 failed, ...) goes to isOnFail.
 */
public class AlipayClient {

    public static final String PAY_WAY = "6";
    public static final String RESULT_PAID = "9000";
    public static final String RESULT_CANCELLED = "6001";

    public interface OnFinish {
        void isOnFinish(QueryOrderBean queryOrderBean);

        void isOnFail(String resultStatus, String memo);
    }

    private final Context context;
    private final int coinType;
    private final String goodsName;
    private final String goodsDesc;
    private final int price;
    private final String goodsId;
    private final int count;
    private final String uid;
    private final int voucherType;
    private final int voucherCount;
    private final int giveNum;
    private final int actionType;
    private final int payChannel;
    private final int quantity;
    private final int serverId;
    private final int realName;
    private final String gindex;
    /**
     * Bound to the main looper, so onAlipayResult and everything after it run on the main thread
     * even though PayTask runs elsewhere.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnFinish onFinish;
    /**
     * Written by the order callback before Alipay starts and read in onAlipayResult; it stays null
     * if no order was created.
     */
    private OrderNumber orderNumber;

    public AlipayClient(Context context, int coinType, String goodsName, String goodsDesc, int price,
                        String goodsId, int count, String uid, int voucherType, int voucherCount,
                        int giveNum, int actionType, int payChannel, int quantity, int serverId,
                        int realName, String gindex) {
        this.context = context;
        this.coinType = coinType;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.price = price;
        this.goodsId = goodsId;
        this.count = count;
        this.uid = uid;
        this.voucherType = voucherType;
        this.voucherCount = voucherCount;
        this.giveNum = giveNum;
        this.actionType = actionType;
        this.payChannel = payChannel;
        this.quantity = quantity;
        this.serverId = serverId;
        this.realName = realName;
        // A null gindex is sent to the order API as an empty string.
        this.gindex = gindex == null ? "" : gindex;
    }

    public void setOnFinish(OnFinish onFinish) {
        this.onFinish = onFinish;
    }

    public void alipayCientPay() {
        // The order's goods_type comes from ShopUtils.getPayType for this goods id and coin type.
        String subject = ShopUtils.getPayType(goodsId, coinType);
        new OrderCreator(context).createOrder(uid, goodsId, StringUtil.intToString(count), subject,
                PAY_WAY, voucherType, voucherCount, giveNum, actionType, payChannel, quantity,
                serverId, realName, gindex)
                .setCallback(new OrderCallback() {
                    @Override
                    public void onGetOrderNumber(OrderNumber number) {
                        // Stored before startAlipay so the paid branch can query this order id.
                        orderNumber = number;
                        startAlipay(buildOrderInfo(number));
                    }

                    @Override
                    public void onGetOrderNumberFail(int status, String errorMsg) {
                        fail(String.valueOf(status), errorMsg);
                    }
                });
    }

    /** The order as Alipay's PayTask takes it: its fields joined as key="value" pairs. */
    private String buildOrderInfo(OrderNumber number) {
        // Without a web config, the notify_url is sent empty.
        String notifyUrl = MyApplication.webConfig != null ? MyApplication.webConfig.androidAlipayClientNotify : "";
        // The server's price wins when positive; otherwise the constructor's price is used. The
        // value is in hundredths: 600 gives total_fee "6.0".
        int amount = number.goodsPrice > 0 ? number.goodsPrice : price;
        return "out_trade_no=\"" + number.orderId + "\"&subject=\"" + goodsName + "\"&body=\"" + goodsDesc
                + "\"&total_fee=\"" + (amount / 100.0f) + "\"&notify_url=\"" + notifyUrl + "\"";
    }

    private void startAlipay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask receives an Activity only when the context is one; any other context
                // passes null.
                PayTask payTask = new PayTask(context instanceof Activity ? (Activity) context : null);
                // payV2 blocks until Alipay returns, which is why it runs on its own thread.
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAlipayResult(result);
                    }
                });
            }
        }).start();
    }

    private void onAlipayResult(Map<String, String> result) {
        // A null result leaves status empty, which matches neither code and so goes to fail.
        String status = result == null ? "" : result.get("resultStatus");
        String memo = result == null ? "" : result.get("memo");
        // "9000" without a stored order is also treated as a failure.
        if (TextUtils.equals(status, RESULT_PAID) && orderNumber != null) {
            QueryOrderViewImpl query = new QueryOrderViewImpl(context);
            // Only onResult is forwarded; a dismissed query reports nothing to OnFinish.
            query.setListener(new QueryOrderViewImpl.ResultListener() {
                @Override
                public void onResult(QueryOrderBean queryOrderBean) {
                    if (onFinish != null) {
                        onFinish.isOnFinish(queryOrderBean);
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
            query.queryOrder(orderNumber.orderId);
        } else {
            fail(status, memo);
        }
    }

    /**
     * With no OnFinish set, failures are silently dropped.
     */
    private void fail(String status, String msg) {
        if (onFinish != null) {
            onFinish.isOnFail(status, msg);
        }
    }
}
