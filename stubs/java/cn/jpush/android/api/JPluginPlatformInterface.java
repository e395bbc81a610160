// Stand-in for JPush's cn.jpush.android.api.JPluginPlatformInterface (JiGuang push SDK's bridge to
// phone makers' push services), which no registry serves. There is no maker's push service here, so
// the lifecycle calls do nothing.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class JPluginPlatformInterface {

    public JPluginPlatformInterface(Context context) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
