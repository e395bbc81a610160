/*
 * Keeps one instance whose constructor reads the package name, version name and version code once
 * from the package manager. If that fails, the fields keep "" and 0. The many version getters all
 * return the same version name, and the channel getters all go through getChannel. The static
 * helpers look at running processes and at the activity counters kept in MyApplication, and
 * measure storage with StatFs, giving 0 bytes for a path that can't be read.
 */
package main.opalyer.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import main.opalyer.MyApplication;

/**
 * The app's own facts (package, version, channel, push alias) read once from the package manager,
 * plus checks on running processes and on free storage.
 */
public class AppProcessUtil {
    private static AppProcessUtil instance;

    /**
     * These defaults stay when the lookup throws, so the getters still return a value.
     */
    private String packageName = "";
    private String versionName = "";
    private int versionCode = 0;

    private AppProcessUtil(Context context) {
        try {
            packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // The package info may carry a null version name; "" keeps every version getter from
            // returning null.
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so concurrent first calls build only one instance. The first caller's context
     * decides the values, and contexts passed on later calls are ignored.
     */
    public static synchronized AppProcessUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AppProcessUtil(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getCurrentVersion() {
        return versionName;
    }

    public String getVersion() {
        return versionName;
    }

    public String getAppVersion() {
        return versionName;
    }

    public String getUserAgentVersion() {
        return versionName;
    }

    /**
     * The distribution channel: the analytics partner id, else the manifest's TD_CHANNEL_ID.
     */
    public String getChannel(Context context) {
        return MyApplication.getChannelId(context);
    }

    public String getChannelName(Context context) {
        return getChannel(context);
    }

    public String getUtmName(Context context) {
        return getChannel(context);
    }

    /**
     * The push alias of this install: the signed-in user's uid, "" when nobody is signed in.
     */
    public String getPushAlias(Context context) {
        // Each link of the chain is checked for null; any exception is logged and the method falls
        // through to "".
        try {
            if (MyApplication.userData != null && MyApplication.userData.login != null
                    && MyApplication.userData.login.isLogin && !TextUtils.isEmpty(MyApplication.userData.login.uid)) {
                return MyApplication.userData.login.uid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Matches whole process names exactly. A null process list or any failure gives false.
     */
    public static boolean isProcessRunning(Context context, String processName) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (processName.equals(info.processName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isAppRunning(Context context, String packageName) {
        // Also true when the process isn't listed but the app's activity stack still holds an
        // activity.
        return isProcessRunning(context, packageName) || !MyApplication.activityStack.isEmpty();
    }

    /**
     * True when none of the app's activities is started (the app is behind another one).
     */
    public static boolean isAppInBackground(Context context) {
        return MyApplication.startedActivityCount <= 0;
    }

    public static long getAvailableSize(File path) {
        try {
            StatFs stat = new StatFs(path.getPath());
            // Free bytes are available blocks times block size, both longs, so large cards don't
            // overflow: 1000 blocks of 4096 bytes give 4096000.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long getTotalSize(File path) {
        try {
            StatFs stat = new StatFs(path.getPath());
            // Counts every block on the volume, so total minus available also includes space the
            // app can't use.
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Free bytes on the external storage.
     */
    public static long getAvailableSpace() {
        return getAvailableSize(Environment.getExternalStorageDirectory());
    }
}
