package main.opalyer.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import main.opalyer.MyApplication;

/**
 * Identifies the device: a stable install id kept in preferences, the Android id, model and
 * maker, and memory and storage sizes.
 */
public class DeviceUtils {
    private static final String PREFS = "device_info";
    private static final String KEY_UNIQUE_ID = "unique_id";
    private static String uniqueId;

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same for
     * this install.
     */
    public static synchronized String getUniqueId() {
        if (!TextUtils.isEmpty(uniqueId)) {
            return uniqueId;
        }
        try {
            SharedPreferences sp = MyApplication.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            uniqueId = sp.getString(KEY_UNIQUE_ID, "");
            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString(KEY_UNIQUE_ID, uniqueId).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            uniqueId = UUID.randomUUID().toString().replace("-", "");
        }
        return uniqueId;
    }

    /**
     * The Android id, or the install id when the system has none.
     */
    public static String getDeviceId() {
        String id = null;
        try {
            id = Settings.Secure.getString(MyApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(id) ? getUniqueId() : id;
    }

    /**
     * The request parameter "device_code": the MD5 of the device id, lower case.
     */
    public static String getDeviceCode() {
        return Md5Util.md5(getDeviceId()).toLowerCase();
    }

    public static String getOneId(Context context) {
        return getUniqueId();
    }

    public static String getMacAddress() {
        return NetworkUtil.getMacAddress(MyApplication.appContext);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getNetworkType(Context context) {
        return NetworkUtil.getNetworkType(context);
    }

    public static String getAppVersion(Context context) {
        return AppProcessUtil.getInstance(context).getVersionName();
    }

    /**
     * Total memory in bytes.
     */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * Total size of the external storage in bytes.
     */
    public static long getStorageSize(Context context) {
        return AppProcessUtil.getTotalSize(Environment.getExternalStorageDirectory());
    }
}
