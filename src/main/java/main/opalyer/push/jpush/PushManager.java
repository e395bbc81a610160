/*
 * Wraps JPushInterface behind a lazily created singleton: the first getInstance call turns on
 * JPush debug mode, init starts the SDK and logs the registration id, and stopPush and resumePush
 * pause and restart push delivery for a context.
 */
package main.opalyer.push.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class PushManager {

    private String tag = "OrgJPush";

    private PushManager() {
        JPushInterface.setDebugMode(true);
    }
    private static PushManager instance;

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                // The second null check inside the lock stops two callers who both saw null from
                // each constructing an instance.
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        JPushInterface.init(context);
        Log.e("",JPushInterface.getRegistrationID(context));
    }

    public void stopPush(Context context){
        JPushInterface.stopPush(context);
    }

    public void resumePush(Context context){
        JPushInterface.resumePush(context);

    }
}
