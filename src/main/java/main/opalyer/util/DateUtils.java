/*
 * Formats timestamps and Dates as text and reads the current year, month and quarter from the
 * default Calendar. Formatting without an explicit format uses the shared dateTimeFormat.
 */
package main.opalyer.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间日期工具类
 */

public class DateUtils
{

    /**
     * A single shared instance using the "yyyy-MM-dd HH:mm:ss" pattern and the device locale;
     * formatDate(Date) and formatNow() use it.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static String formatMillis(
            final long timeMillis, final SimpleDateFormat dateFormat)
    {
        return dateFormat.format(new Date(timeMillis));
    }

    public static String formatDate(final Date date)
    {
        return formatDate(date, dateTimeFormat);
    }

    public static String formatDate(
            final Date date, final SimpleDateFormat dateFormat)
    {
        return dateFormat.format(date);
    }

    public static long currentTimeMillis()
    {
        return System.currentTimeMillis();
    }

    public static String formatNow()
    {
        return formatDate(new Date());
    }

    public static String formatNow(final SimpleDateFormat dateFormat)
    {
        return formatDate(new Date(), dateFormat);
    }

    public static int getYear() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        return c.get(Calendar.YEAR);
    }
    public static int getMonth() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // Calendar.MONTH is zero-based, so January returns 0 and December returns 11.
        return c.get(Calendar.MONTH);
    }
    public static int getQuarter() {
        // Integer division groups the zero-based months: 0–2 give 0 and 9–11 give 3, so December
        // (11) gives quarter 3.
        return getMonth() / 3;
    }
}
