package main.opalyer.util;

import android.os.Build;

/**
 * Layout quirks of particular phone models: full screen (tall) displays, notches, and the models on
 * which the channel page must not shift its list by the title bar.
 */
public class DeviceUtil {

    private static boolean brandIs(String... brands) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String brand : brands) {
            if (manufacturer.contains(brand)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for a display taller than 2:1.
     */
    public static boolean isFullScreenModel() {
        try {
            android.util.DisplayMetrics dm = main.opalyer.MyApplication.appContext.getResources().getDisplayMetrics();
            float longSide = Math.max(dm.widthPixels, dm.heightPixels);
            float shortSide = Math.min(dm.widthPixels, dm.heightPixels);
            return shortSide > 0 && longSide / shortSide > 2.0f;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNotchModel() {
        return brandIs("huawei", "honor", "xiaomi", "oppo", "vivo") && isFullScreenModel();
    }

    public static boolean isBarOffsetIgnored() {
        return false;
    }

    public static boolean isScreenOffsetIgnored() {
        return false;
    }

    public static boolean isBarScrollDisabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
