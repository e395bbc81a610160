/*
 * Turns a number of seconds into a countdown string: an optional day part, then hours, minutes and
 * seconds joined by colons and padded to two digits. Hours appear only when nonzero or when there
 * are days, so short spans read as mm:ss.
 */
package main.opalyer.business.liveness;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;

public class LivenessTimeFormatter {

    public static String formatDuration(long time) {
        StringBuilder builder = new StringBuilder();

        // 这行代码计算并存储了传入的时间值中包含的总天数
        int day = (int) (time / 86400);
        // 这行代码计算并存储了传入的时间值中除去整天数之后剩余的小时数，即包含在一天中的小时数。
        int hour = (int) (time % 86400 / 3600);
        // 这行代码计算并存储了传入的时间值中除去整天数和整小时数之后剩余的分钟数。
        int min = (int) (time % 86400 % 3600 /60);
        // 这行代码计算并存储了传入的时间值中除去整天数、整小时数和整分钟数之后剩余的秒数。
        int second = (int) (time % 86400 % 3600 % 60);

        // 获取天数
        if (day > 0) {
            // Days carry a localized unit and two spaces. Example: 90061 gives 1 day, 1 hour, 1
            // minute and 1 second, which reads as 1, the unit, then 01:01:01.
            builder.append(day).append(ResourceHelper.getString2(R.string.discount_day)).append("  ");
        }

        // 获取小时数
        if (hour >= 10) {
            builder.append(hour).append(":");
        } else if (hour > 0) {
            builder.append("0").append(hour).append(":");
        } else {
            // Without days, a zero hour is dropped entirely, so 59 seconds prints as 00:59. With
            // days it stays as 00.
            if (day > 0) {
                builder.append("00").append(":");
            }
        }

        // 获取分钟
        if (min >= 10) {
            builder.append(min).append(":");
        } else if (min > 0) {
            builder.append("0").append(min).append(":");
        } else {
            // Minutes and seconds are always printed, padded to two digits.
            builder.append("00").append(":");
        }

        // 获取秒
        if (second >= 10) {
            builder.append(second);
        } else if (second > 0) {
            builder.append("0").append(second);
        } else {
            builder.append("00");
        }

        return builder.toString();
    }
}
