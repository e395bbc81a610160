/*
 * Exposes the two native-held strings from which GameTimeTracker.init derives its file password.
 */
package engine.oplayer;

import main.opalyer.Root.nl.NetEncryptNative;

public class GtsCredentials {
    public static String getPassword() {
        return NetEncryptNative.getGtsPassward();
    }

    public static String getKey() {
        return NetEncryptNative.getGtsKey();
    }
}
