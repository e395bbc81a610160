/*
 * Turns a "|"-separated gravity string such as "center_vertical|left" into Android Gravity flags
 * by OR-ing together the flag of each recognised token. The public constants are the accepted
 * token names.
 */
package main.opalyer.cmscontrol;

import android.text.TextUtils;
import android.view.Gravity;

public class GravityParser {

    public static String gravityTop = "top";

    public static String gravityBottom = "bottom";

    public static String gravityLeft = "left";

    public static String gravityRight = "right";

    public static String gravityCenterVertical = "center_vertical";

    public static String gravityFillVertical = "fill_vertical";

    public static String gravityCenterHorizontal = "center_horizontal";

    public static String gravityFillHorizontal = "fill_horizontal";

    public static String gravityCenter = "center";

    public static String gravityFill = "fill";

    public static String gravityClipVertical = "clip_vertical";

    public static String gravityClipHorizontal = "clip_horizontal";

    static int toGravityFlags(String gravityString) {
        // NO_GRAVITY is 0, so null or empty input gives 0 and unknown tokens add nothing.
        int gravity = Gravity.NO_GRAVITY;
        if(!TextUtils.isEmpty(gravityString)){
            try {
                // The pipe is escaped because split takes a regex. Tokens are not trimmed and
                // matching is case-sensitive, so " left" or "Left" is ignored.
                String[] arr = gravityString.split("\\|");
                for(String item:arr){
                    // left and right map to the relative START and END, which follow layout
                    // direction. For example, "center_vertical|left" gives CENTER_VERTICAL |
                    // START. CENTER and FILL already cover both axes, so adding a single-axis
                    // token of the same kind just sets bits that are already set.
                    gravity |= TextUtils.equals(gravityTop, item) ? Gravity.TOP :
                            TextUtils.equals(gravityBottom, item) ? Gravity.BOTTOM :
                            TextUtils.equals(gravityLeft, item) ? Gravity.START :
                                    TextUtils.equals(gravityRight, item) ? Gravity.END :
                                            TextUtils.equals(gravityCenterVertical, item) ? Gravity.CENTER_VERTICAL :
                                                    TextUtils.equals(gravityFillVertical, item) ? Gravity.FILL_VERTICAL :
                                                            TextUtils.equals(gravityCenterHorizontal, item) ? Gravity.CENTER_HORIZONTAL :
                                                                    TextUtils.equals(gravityFillHorizontal, item) ? Gravity.FILL_HORIZONTAL :
                                                                            TextUtils.equals(gravityCenter, item) ? Gravity.CENTER :
                                                                                    TextUtils.equals(gravityFill, item) ? Gravity.FILL :
                                                                                            TextUtils.equals(gravityClipVertical, item) ? Gravity.CLIP_VERTICAL :
                                                                                                    TextUtils.equals(gravityClipHorizontal, item) ? Gravity.CLIP_HORIZONTAL :
                                                                                                            Gravity.NO_GRAVITY;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return gravity;
    }
}
