/*
 * Static helpers for the shop's purchase flow. Two methods map product id strings to fixed codes,
 * and one checks the logged-in user's remaining coins. purchaseToJson turns a billing purchase
 * into the JSON that GooglePayManager sends to the order query. buildOrderKey joins a created
 * order's fields and the user id into the payload for the purchase flow.
 */
package main.opalyer.homepager.self.gameshop;

import com.android.vending.billing.Purchase;

import main.opalyer.MyApplication;
import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopUtils {

    /*支付方式*/
    public static String getPayType(String orderType,int currency){
        // Only "13000" depends on currency: 1 gives "3" and any other value gives "2", so
        // ("13000", 0) returns "2". Every other id, listed or not, returns "0".
        String payType;
        switch (orderType){

            case "10002":
            case "10003":
            case "13001":
            case "13002":

            payType = "0";
            break;
            case "10001":
            case "10007":

            payType = "0";
            break;
            case "13000":
                    payType = currency==1?"3":"2";
                    break;
            default:
                payType = "0";
                break;
        }
        return payType;
    }

    /**
     * 检测是否有足够的彩虹币
     */
    public static boolean hasEnoughRainbow(int rainbowCoin) {
        // An equal balance counts as enough, so 5 coins against a price of 5 returns true. If
        // reading the login data throws, the exception is printed and false is returned.
        boolean result = false;
        try {
            if (MyApplication.userData.login.restRainbow >= rainbowCoin) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据商品id获取级别，未知id返回-1
     */
    public static int getProductLevel(String productId){
        // Levels run from 7 to 10, so "13004" gives 10. Unlisted ids give -1, and a null id throws
        // NullPointerException at the string switch.
        int productType = -1;
        switch (productId){

            case "13000":
                productType = 7;
                break;
            case "13001":
            case "13003":
            case "13006":
            case "13007":
            case "13008":
            case "13009":
            case "13013":
                productType = 8;
                break;
            case "13002":
                productType = 9;
                break;
            case "13004":
            case "13005":
                productType = 10;
                break;
        }
        return productType;
    }

    /**
     * 购买信息转换为json
     */
    public static String purchaseToJson(Purchase purchase){
        // The billing sku is stored under the key productId. If a put throws JSONException, the
        // keys added before it are still returned.
        JSONObject purchaseJson = new JSONObject();
        try {
            purchaseJson.put("orderId",purchase.getOrderId());
            purchaseJson.put("packageName",purchase.getPackageName());
            purchaseJson.put("productId",purchase.getSku());
            purchaseJson.put("purchaseTime",purchase.getPurchaseTime());
            purchaseJson.put("purchaseState",purchase.getPurchaseState());
            purchaseJson.put("developerPayload",purchase.getDeveloperPayload());
            purchaseJson.put("purchaseToken",purchase.getToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  purchaseJson.toString();
    }

    /**
     * 通过内置id和价格和商品id 获取字符串
     * @param orderNumber 内置id
     */
    public static String buildOrderKey(OrderNumber orderNumber){
        // Fields are joined by underscores and end with a fixed 11. For example, order A1, goods
        // 13000, count 1, price 6 and uid 42 give A1_13000_1_6_42_11, which buyGoods passes as the
        // purchase payload.
        StringBuilder key = new StringBuilder();
        key.append(orderNumber.orderId).append("_");
        key.append(orderNumber.goodsId).append("_");
        key.append(orderNumber.goodsNum).append("_");
        key.append(orderNumber.goodsPrice).append("_");
        key.append(MyApplication.userData.login.uid).append("_");
        key.append("11");
        return key.toString();
    }
}
