/*
 * Wraps an in-app billing helper as a process-wide singleton. Construction connects the helper;
 * once setup succeeds, it consumes owned purchases and reports the first of them to the server
 * through OrderCreator. createOrderAndBuy creates a server order, turns it into a payload with
 * ShopUtils.buildOrderKey and launches the purchase flow; a successful purchase is confirmed by a
 * server query, consumed and reported to the PurchaseListener. The host activity must forward its
 * activity results to handleActivityResult for the flow to finish. After release, every method
 * that needs the helper returns early.
 */
package main.opalyer.homepager.self.gameshop.googlepay;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Inventory;
import com.android.vending.billing.Purchase;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.homepager.self.gameshop.ShopUtils;
import main.opalyer.homepager.self.gameshop.googlepay.data.OrderData;
import main.opalyer.homepager.self.gameshop.googlepay.order.OrderCreator;
import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;

/**
 * 谷歌支付辅助类
 */
public class GooglePayManager {


    /**
     * Holds the context from the first getInstance call for the life of the singleton; toasts and
     * restore-time order queries use it.
     */
    private Context context;
    private String TAG = "GooglePay";
    private final int REQUEST_CODE = 9000;
    private static GooglePayManager instance;
    private IabHelper helper;
    /**
     * Counts failed order queries and is shared by the restore path and every purchase query. Each
     * QueryCallback.onError adds one and stops further retries once the count reaches 3.
     */
    private int retryCount;

    /**
     * The first caller's context builds the instance and later contexts are ignored. The second
     * null check, inside the lock, keeps two threads from both constructing it.
     */
    public static GooglePayManager getInstance(Context c){

        if(instance == null){
            synchronized (GooglePayManager.class){
                if (instance == null){
                    instance = new GooglePayManager(c);
                }
            }
        }

        return instance;
    }

    /**
     * The helper must exist before initHelper, because initHelper starts its setup; debug logging
     * is switched on only after setup has begun.
     */
    private GooglePayManager(Context context) {
        this.context = context;
        //创建helper
        helper = new IabHelper(context, "YOUR_GOOGLE_PLAY_LICENSE_KEY");
        initHelper(context);
        helper.enableDebugLogging(true);
    }

    /**
     * 初始化helper
     */
    private void initHelper(Context context) {
        //检测谷歌服务是否可用
        if(!isServiceAvailable(context)){
            // Without Play services the setup is skipped, so the helper is never connected and
            // nothing is restored.
            ToastHelper.showToast(context, ResourceHelper.getString2(R.string.not_set_up_google_service));
            return;
        }
        if(helper == null){
            return;
        }
        //连接谷歌服务
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {

                //连接成功 先获取已完成列表
                if(result.isSuccess()){
                    // A failed setup result is ignored, so restore runs only after a successful
                    // connection, and it shows no loading dialog.
                    restorePurchases(false);
                }
            }
        });
    }

    /**
     * 获取购买列表(已完成的 尝试再次获取附加信息)
     * @param showLoading 是否显示等待框
     */
    private void restorePurchases(final boolean showLoading) {
        // Resets the shared counter so the restore query gets its own three attempts.
        retryCount = 0;
        final ArrayList<String> skus = new ArrayList<>();
        helper.queryInventoryAsync(true, skus, new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory goods) {

                if (helper == null) {
                    DebugLog.logDebug(TAG,"iabHelper is null");
                    return;
                }
                if(result == null){
                    DebugLog.logDebug(TAG,"goods is null");
                    return;
                }
                try {
                    goods.getAllOwnedSkus();
                    List<Purchase> purchases = goods.getAllPurchases();
                    //消耗已完成的物品
                    for (Purchase purchase : purchases) {
                        consumePurchase(purchase);
                    }
                    // With no owned purchases there is nothing to report, so no server query is
                    // made.
                    if (purchases.size()<1){
                        return;
                    }
                    // Only the first owned purchase is serialised and sent; on success every owned
                    // purchase is passed to consumePurchase again.
                    OrderCreator orderCreator = new OrderCreator(context);
                    orderCreator.queryOrder(new OrderCreator.QueryCallback() {
                        @Override
                        public void onResult(DResult obj) {
                            for (Purchase purchase : purchases) {
                                consumePurchase(purchase);
                            }
                            retryCount = 0;
                        }

                        @Override
                        public boolean onError(String msg) {

                            // Trace: errors one and two return false, which makes
                            // OrderCreator.retryQuery send the same query again; the third error
                            // shows the message and returns true to stop.
                            retryCount++;
                            if (retryCount>=3){
                                ToastHelper.showToast(context,msg);
                            }
                            return retryCount>=3;
                        }
                    }, ShopUtils.purchaseToJson((purchases.get(0))),showLoading);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 创建订单并启动购买
     *
     */
    public void createOrderAndBuy(OrderData orderData, final Activity activity, final String productId, final PurchaseListener listener){

        // The order is created against the activity, so the creation dialog belongs to the buying
        // screen. buyGoods starts only after the server returns an order number.
        final OrderCreator orderCreate = new OrderCreator(activity);
        orderCreate.createOrder(new OrderCreator.CreateCallback() {
            @Override
            public void onCreated(OrderNumber number) {
                buyGoods(activity, productId, listener, ShopUtils.buildOrderKey(number));

            }

            @Override
            public boolean canRetry() {
                return true;
            }
        },orderData,true);
    }

    /**
     * 调用购买接口
     * @param productId 购买的产品id
     * @param listener 回调监听
     * @param id 用于订单的id
     */
    private void buyGoods(final Activity activity, String productId, final PurchaseListener listener, final String id) {

        DebugLog.logDebug(TAG,"buy start:");
        if(helper == null)return;
        // 1100 is the request code the host must route through handleActivityResult. id, the order
        // key, travels as the developer payload that purchaseToJson later reads back.
        try {
            // 购买物品
            helper.launchPurchaseFlow(activity, productId, "inapp", 1100, new IabHelper.OnIabPurchaseFinishedListener() {
                @Override
                public void onIabPurchaseFinished(final IabResult iabResult, final Purchase purchase) {

                    // A failed or cancelled purchase falls through without any callback, so the
                    // listener hears only about purchases that the server query confirms.
                    if(iabResult.isSuccess()){
                        final OrderCreator orderCreator = new OrderCreator(activity);
                        orderCreator.queryOrder(new OrderCreator.QueryCallback() {
                            @Override
                            public void onResult(DResult obj) {
                                // 销毁当前产品
                                consumePurchase(purchase);
                                if (listener != null) {
                                    listener.onResult(iabResult);
                                }
                            }

                            @Override
                            public boolean onError(String msg) {
                                // After 3 failures the purchase is consumed even without server
                                // confirmation, the message is shown and true ends the retries.
                                retryCount++;
                                if (retryCount>=3){
                                    consumePurchase(purchase);
                                    ToastHelper.showToast(activity,msg);
                                }
                                return retryCount>=3;
                            }
                        },ShopUtils.purchaseToJson(purchase),true);
                    }
                }
            }, id);
        } catch (Exception e) {
            // An exception from starting the flow is printed and shown as a pay-failed toast; no
            // order query follows.
            e.printStackTrace();
            ToastHelper.showToast(activity, ResourceHelper.getString2(R.string.wait_moment_for_pay_fail));

        }
    }

    /**
     * 消耗产品
     * @param purchase 购买完成的产品
     */
    private void consumePurchase(final Purchase purchase) {
        if(helper == null)return;
        if(purchase == null)return;
        // A failed consume is issued again from its own callback, so it repeats until one succeeds
        // or release sets the helper to null.
        helper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                DebugLog.logDebug(TAG,"consume call back :" + purchase.getSku() + "|"+ result.toString() );
                if (result.isFailure()){
                    consumePurchase(purchase);
                }
            }
        });
    }

    /**
     * 销毁资源
     */
    public void release(){
        if (helper!=null){
            helper.dispose();
        }
        // Nulling the helper is what makes the other methods return early after disposal.
        helper = null;
    }

    /**
     * 处理返回结果
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true whenever a helper exists and the call does not throw, whatever the request
        // code, so the result does not show whether billing handled it.
        if (helper != null){
            try {
                helper.handleActivityResult(requestCode,resultCode,data);
                return true;
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 检测谷歌服务是否可用，不可用时弹出提示并返回false
     */
    public boolean isServiceUnavailable(Context context){
        // Returns false when Play services report any error, after showing the resolvable-error
        // dialog if there is one and then the no-service dialog. The context is cast to Activity,
        // so a non-Activity context throws inside the try and yields true.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (code != ConnectionResult.SUCCESS) {
            try {
                if (GoogleApiAvailability.getInstance().isUserResolvableError(code)) {
                    GoogleApiAvailability.getInstance().getErrorDialog((Activity) context, 9000, code)
                            .show();
                }
                showNoServiceDialog(context);
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    /**
     * 检测是否可用
     */
    private boolean isServiceAvailable(Context context){
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * 显示对话框
     */
    private void showNoServiceDialog(Context context) {
        // The positive button's callback is empty, so pressing it triggers no further action.
        new MaterialDialog.Builder(context)
                .title(com.cjj.R.string.app_name)
                .content(R.string.no_google_services)
                .positiveText(R.string.i_knewn)
                .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .show();
    }
}
