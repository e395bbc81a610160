package main.opalyer.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Converts dp and sp to pixels for the given context's display, and reads query parameters out of
 * URLs.
 */
public class DensityUtil2 {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * The value of the query parameter key in url, or "" when the URL has no such parameter.
     */
    public static String getUrlParameter(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return "";
        }
        String value = null;
        try {
            value = Uri.parse(url).getQueryParameter(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value == null) {
            // Also reads "key=value" pairs from a URL whose query follows a "#" or lacks a "?".
            int start = url.indexOf("?") >= 0 ? url.indexOf("?") + 1 : 0;
            String[] pairs = url.substring(start).split("[&#?]");
            for (String pair : pairs) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(key)) {
                    value = pair.substring(eq + 1);
                    break;
                }
            }
        }
        return value == null ? "" : value;
    }

    public static String getUrlParam(String url, String key) {
        return getUrlParameter(url, key);
    }

    public static String getQueryParam(String url, String key) {
        return getUrlParameter(url, key);
    }
}
