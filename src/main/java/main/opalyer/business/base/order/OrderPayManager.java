package main.opalyer.business.base.order;

import android.content.Context;

import main.opalyer.MyApplication;
import main.opalyer.business.base.payment.PayManager;
import main.opalyer.business.base.payment.PayOrderInfo;
import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;

/**
 * Pays an order that a web page created (the order it was given and the chosen way of paying) through
 * the app's PayManager, which reports the outcome to the listener.
 */
public class OrderPayManager {

    /**
     * Told the outcome of the payment; does nothing unless overridden.
     */
    public static class OrderPayListener {
        public void onPayResult(String payWay, boolean success, String code, String msg) {
        }
    }

    private final Context context;
    private final OrderPayListener listener;

    public OrderPayManager(Context context, OrderPayListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void pay(String payWay, OrderNumber orderNumber) {
        // A null order is dropped and the listener hears nothing.
        if (orderNumber == null) {
            return;
        }
        // uid is empty when no one is logged in, rather than failing on null login data.
        String uid = MyApplication.userData != null && MyApplication.userData.login != null
                ? MyApplication.userData.login.uid : "";
        // Only the goods fields and payWay come from the order; the other arguments are fixed.
        PayOrderInfo info = new PayOrderInfo(uid, orderNumber.goodsId, orderNumber.goodsName, "",
                orderNumber.goodsNum, "", payWay, 0, orderNumber.goodsPrice, 0, 0, 0, 0, 0, 1, 0, "");
        new PayManager(context, new PayManager.PayCallback() {
            @Override
            public void onPayResult(String payMethod, boolean success, String code, String msg) {
                if (listener != null) {
                    listener.onPayResult(payMethod, success, code, msg);
                }
            }

            // An error reaches the listener as a failed result with the error code, an empty pay
            // way and an empty message. The flower and coin balances are dropped.
            @Override
            public void onPayError(String code, String nowFlower, String nowCoin) {
                if (listener != null) {
                    listener.onPayResult("", false, code, "");
                }
            }
        }).pay(info);
    }
}
