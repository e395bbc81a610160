/*
 * Holds small display helpers for the detail info pages: static constants, a helper that puts a
 * tinted arrow icon at the right end of a TextView, and a formatter that turns a count of seconds
 * into a countdown string.
 */
package main.opalyer.business.detailspager.detailnewinfo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalveto.R;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Root.ResourceHelper;

public class DetailInfoUtils {
    public static String sharePicPath = OrgConfigPath.PathBase + "share/share.png" + "0";
    public static int defaultValue = 17;
    public static int typeOne = 1;
    public static int typeTwo = 2;
    public static int typeThree = 3;
    public static int typeFour = 4;

    /**
     * 在文本右侧加上灰色箭头图标
     */
    public static void addArrowIcon(TextView txt) {
        // Any failure while loading or tinting the icon is printed and swallowed, leaving the text
        // view without the arrow.
        try {
            Context context = txt.getContext();
            Drawable rightIcon = context.getResources().getDrawable(R.mipmap.right_nc);
            if (rightIcon != null) {
                rightIcon = ResourceHelper.tintDrawable(rightIcon, ColorStateList.valueOf(ResourceHelper.getColor
                        (R.color.color_font_grey4_A9A9A9)));
                // setCompoundDrawables draws a drawable at its own bounds, so an 11dp square is
                // set first; without bounds the icon would not appear.
                rightIcon.setBounds(0, 0, ResourceHelper.dpToPx(11.0F, context), ResourceHelper.dpToPx(11.0F, context));
                txt.setCompoundDrawables(null, null, rightIcon, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 将秒转换为天时分秒
     */
    public static String formatCountdown(long second) {
        StringBuilder builder = new StringBuilder();
        // Splits the total into days, hours, minutes and seconds; for example 90061 seconds gives
        // 1 day, 1 hour, 1 minute and 1 second, printed as the localized day text, two spaces,
        // then 01:01:01.
        int day = (int) (second / (24 * 3600));
        int hour = (int) (second % (24 * 3600) / 3600);
        int minute = (int) (second % (24 * 3600) % 3600 / 60);
        int sec = (int) (second % (24 * 3600) % 3600 % 60);
        if (day > 0) {
            builder.append(day).append(ResourceHelper.getString(R.string.discount_day)).append("  ");
        }
        // The hour field is left out when both hour and day are zero, so 65 seconds prints 01:05;
        // minutes and seconds always appear, and negative input prints 00:00.
        if (hour >= 10) {
            builder.append(hour).append(":");
        } else if (hour > 0) {
            builder.append("0").append(hour).append(":");
        } else if (day > 0) {
            builder.append("00").append(":");
        }
        if (minute >= 10) {
            builder.append(minute).append(":");
        } else if (minute > 0) {
            builder.append("0").append(minute).append(":");
        } else {
            builder.append("00").append(":");
        }
        if (sec >= 10) {
            builder.append(sec);
        } else if (sec > 0) {
            builder.append("0").append(sec);
        } else {
            builder.append("00");
        }
        return builder.toString();
    }
}
