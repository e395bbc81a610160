// Stand-in for MobSDK (com.mob:MobSDK, the Mob platform that hosts ShareSDK), which no registry serves.
// It keeps the application context given to init; ShareSDK's stand-in reads it.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context ctx, String key, String secret) {
        // The key and secret are ignored here, unlike MobSDK, which registers the app with them.
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
