// Stand-in for TalkingData's analytics SDK class com.tendcloud.tenddata.TCAgent, which no registry
// serves. It accepts the calls and sends nothing; init keeps the application context (in ab, where
// the real SDK keeps it) and the partner (channel) id, which getPartnerId answers.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {

    private static final String TAG = "TCAgent";

    public static boolean LOG_ON = false;

    private static String partnerId;
    private static boolean reportUncaughtExceptions;

    public static void init(Context context, String appId, String partner) {
        if (context != null) {
            ab.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        partnerId = partner;
        log("init " + partner);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        // Only kept, so no crash is ever reported; TalkingData reports uncaught exceptions once
        // this is on.
        reportUncaughtExceptions = report;
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map map) {
        log("event " + eventId + " " + label + " " + map);
    }

    public static void onPageStart(Context context, String pageName) {
        log("page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("page end " + pageName);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /** TalkingData's own device id; none is made here, so the caller's fallback is used. */
    public static String getDeviceId(Context context) {
        return null;
    }

    public static String getPartnerId(Context context) {
        return partnerId;
    }

    private static void log(String msg) {
        if (LOG_ON) {
            Log.d(TAG, msg);
        }
    }
}
