// Stand-in for the device-id (anti-fraud) SDK class cn.shuzilm.core.Main by Shuzilm, which no
// registry serves. It accepts the call and sends nothing.
package cn.shuzilm.core;

import android.content.Context;

public class Main {

    public static void init(Context context, String apiKey) {
    }
}
