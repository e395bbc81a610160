/*
 * Thin static wrappers that pass install, login, registration and payment events to the
 * TalkingData AppCpa SDK; init must run first, with the application and channel.
 */
package main.opalyer.Root;

import com.tendcloud.appcpa.TalkingDataAppCpa;

import main.opalyer.MyApplication;

public class AnalyticsHelper {

    public static void init(MyApplication application, String channel) {
        TalkingDataAppCpa.init(application, "YOUR_TALKINGDATA_APP_ID", channel);
    }

    public static void login(String userId) {
        TalkingDataAppCpa.onLogin(userId);
    }

    public static void register(String userId) {
        TalkingDataAppCpa.onRegister(userId);
    }

    public static void pay(String orderId, String productId, int amount, String productName, String account, int currencyAmount){
        // Currency type is fixed to CNY; both amounts are passed through unchanged.
        TalkingDataAppCpa.onPay(orderId, productId, amount, "CNY", productName, account, currencyAmount);
    }
}
