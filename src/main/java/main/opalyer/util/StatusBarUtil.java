package main.opalyer.util;

import main.opalyer.MyApplication;

/**
 * The status bar's height for the app's display.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight() {
        // Uses the application-wide context, so callers need no activity of their own.
        return ScreenUtil.getStatusBarHeight(MyApplication.appContext);
    }
}
