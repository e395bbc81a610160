package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Alipay's mobile payment SDK (com.alipay.sdk.app.PayTask), which no registry
 * serves. No payment is made: payV2 answers resultStatus "6001" (the user cancelled), unless a
 * test has called setPaidForTest(true), in which case it answers "9000" (paid) and the app then
 * asks its own server whether the order is paid.
 */
public class PayTask {

    private static volatile boolean paidForTest = false;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes the next payments answer paid (true) or cancelled (false). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * This answers at once; the real payV2 blocks while the Alipay screen is open, so it must not
     * run on the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", orderInfo == null ? "" : orderInfo);
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "cancelled");
            result.put("result", "");
        }
        return result;
    }

    public String getVersion() {
        return "stand-in";
    }
}
