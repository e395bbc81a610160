package main.opalyer.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;

/**
 * The display's size in pixels, its density, and the heights of the status bar and the title bar.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * True for a display narrower than 360dp.
     */
    public static boolean isSmallScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density < 360;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        if (result == 0) {
            result = DensityUtil2.dpToPx(context, 24);
        }
        return result;
    }

    /**
     * The height of the title (action) bar from the theme, 48dp when the theme has none.
     */
    public static int getBarHeight(Context context) {
        int result = 0;
        try {
            TypedArray ta = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            result = ta.getDimensionPixelSize(0, 0);
            ta.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == 0) {
            result = DensityUtil2.dpToPx(context, 48);
        }
        return result;
    }

    /**
     * The space above the content that the status bar takes.
     */
    public static int getTopOffset(Context context) {
        return getStatusBarHeight(context);
    }
}
