// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (Mob ShareSDK), which no registry serves:
// the account data a platform keeps after a sign-in. The stand-in never signs in, so it stays empty
// (every getter answers null).
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<String, String>();

    public String get(String key) {
        return values.get(key);
    }

    public String getToken() {
        return get("token");
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public void removeAccount() {
        values.clear();
    }
}
