/*
 * Answers connectivity questions from the active network's NetworkInfo: whether it is connected,
 * whether it is wifi or mobile, and a numeric or readable type label. It also reads the wifi MAC
 * address. The checks start from activeInfo, which turns a null context, a missing
 * ConnectivityManager or any exception into null, and they then report no connection.
 */
package main.opalyer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The device's connection state as Android's ConnectivityManager reports it.
 */
public class NetworkUtil {

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo itself may give null when no network is up, which callers treat
            // as disconnected.
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkOk(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // The type matters only once the network is connected, so a wifi network that is still
        // connecting gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The request parameter "nt": "1" on wifi, "2" on mobile data, "0" with no connection, "3" on
     * any other network.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // No active network gives "0"; a connected network that is neither wifi nor mobile, such
        // as ethernet, gives "3".
        if (info == null || !info.isConnected()) {
            return "0";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "1";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "2";
        }
        return "3";
    }

    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // For mobile and other types the subtype name is preferred; when it is null or empty, the
        // type name is returned instead.
        String sub = info.getSubtypeName();
        return sub == null || sub.length() == 0 ? info.getTypeName() : sub;
    }

    public static String getMacAddress(Context context) {
        // A null context throws inside the try and is caught, so this returns "" rather than
        // failing.
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                WifiInfo wi = wm.getConnectionInfo();
                if (wi != null && wi.getMacAddress() != null) {
                    return wi.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
