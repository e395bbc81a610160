package main.opalyer.util;

import android.os.Build;

import java.util.UUID;

import main.opalyer.MyApplication;

/**
 * Fixed settings of the channel pages (the cap on a channel's game lists) and system facts sent
 * with the requests.
 */
public class ChannelSettings {
    /**
     * A channel's game list counts as ended once it holds this many games.
     */
    private static final int GAME_LIST_CAP = 30;

    public static int getPageSize() {
        return GAME_LIST_CAP;
    }

    public static int getChannelGameLimit() {
        return GAME_LIST_CAP;
    }

    public static int getAllGamesLimit() {
        return GAME_LIST_CAP;
    }

    /**
     * The display's density (pixels per dp); above 2 the images are decoded in full colour.
     */
    public static float getChannelRatio() {
        try {
            return MyApplication.appContext.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return 2f;
        }
    }

    /**
     * The request parameter "sv": the Android release, e.g. "9".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String generateRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
