package com.dalveto.testing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import main.opalyer.Root.nl.NetEncryptNative;

/**
 * Stands in for the app's native library "NetEncrypt" (libNetEncrypt.so), which is not to be had
 * here: the class's static initializer would load it. The secrets it holds stay unknown, so the
 * salt and keys are empty and the request digest goes through as it is; the stubs/ server does not
 * check signatures.
 */
@Implements(NetEncryptNative.class)
public class ShadowNetEncryptNative {

    /**
     * Replacing the static initializer is what lets the class load at all under Robolectric;
     * static fields it would have set keep their Java defaults.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String getAndroidSalt() {
        return "";
    }

    @Implementation
    protected static String getGtsKey() {
        return "";
    }

    @Implementation
    protected static String getStringFromNative(String str) {
        // The argument comes back unchanged, so any value built from it equals its plain input.
        return str;
    }

    @Implementation
    protected static String getGtsPassward() {
        return "";
    }
}
