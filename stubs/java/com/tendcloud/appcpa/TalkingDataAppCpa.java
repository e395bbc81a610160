// Stand-in for TalkingData's ad-tracking SDK class com.tendcloud.appcpa.TalkingDataAppCpa, which no
// registry serves. It accepts the calls and sends nothing.
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {

    public static void init(Context context, String appId, String channelId) {
    }

    public static void onLogin(String accountId) {
    }

    public static void onRegister(String accountId) {
    }

    public static void onPay(String orderId, String productId, int amount, String currencyType, String productName,
                             String accountId, int currencyAmount) {
    }
}
