/*
 * Initializes MobSDK for the given context with the fixed key pair passed below.
 */
package main.opalyer.Root;

import android.content.Context;

import com.mob.MobSDK;

public class MobSdkInitializer {

    public static void init(Context context) {
        MobSDK.init(context, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
    }
}
