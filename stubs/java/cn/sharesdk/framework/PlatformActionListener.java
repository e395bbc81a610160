// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (Mob ShareSDK), which no
// registry serves: the callbacks through which a platform reports the outcome of a share or sign-in.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
