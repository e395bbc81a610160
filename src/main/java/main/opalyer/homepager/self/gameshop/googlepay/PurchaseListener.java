/*
 * Callback given the billing result once the server query confirms a purchase.
 */
package main.opalyer.homepager.self.gameshop.googlepay;

import com.android.vending.billing.IabResult;

/**
 * 用于商品购买的监听接口
 */

public interface PurchaseListener {
    void onResult(IabResult result);
}
