package main.opalyer.Root.nl;

/**
 * 网络加密原生工具类
 * <p>
 * 通过 JNI 从 NetEncrypt native 库获取加密相关常量。
 */
public class NetEncryptNative {

    static {
        // The library loads when the class is first used, before any native method runs. If the
        // library is missing, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("NetEncrypt");
    }

    /**
     * Each of these returns a value held in the native library; nothing in Java sets or caches it.
     */
    public static native String getAndroidSalt();

    public static native String getGtsKey();

    public static native String getStringFromNative(String str);

    public static native String getGtsPassward();
}
