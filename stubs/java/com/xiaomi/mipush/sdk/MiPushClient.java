// Stand-in for Xiaomi's push SDK class com.xiaomi.mipush.sdk.MiPushClient, which no registry serves.
// There is no Xiaomi push server here: the alias is only kept.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private static String alias;

    public static void setAlias(Context context, String newAlias, String category) {
        alias = newAlias;
    }
}
