/*
 * Books the first daily alarm that drives the local notification flow. The constructor builds a
 * broadcast PendingIntent for the TIMER_ACTION_REPEATING action, cancels any existing one and sets
 * the next trigger time. On API 19 and later the alarm fires once, and OgAlarmReceiver builds an
 * identical PendingIntent to book the following day. Below API 19 a repeating alarm is used
 * instead.
 */
package main.opalyer.localnotify.localtimer;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

import main.opalyer.Root.log.DebugLog;

/**
 * Function:推送定时器
 */

public class LocalTimer {

    public String tag = "------>LocalTimer";

    /**
     * Cancels any pending alarm with the same action, then books 19:25:00 today, or tomorrow if
     * that time has already passed.
     */
    @SuppressLint("ShortAlarm")
    public LocalTimer(Context context) {

        DebugLog.logDebug(tag, "LocalTimer");

        Intent intent = new Intent();
        intent.setAction("main.opalyer.business.localtimer.TIMER_ACTION_REPEATING");
        // Limiting the intent to this package, together with request code 0 below, makes it match
        // the one OgAlarmReceiver builds, so cancel removes an alarm booked by either class.
        intent.setPackage(context.getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (null != am) {
            am.cancel(pi);
        }
        // Example: at 20:10 the 19:25 slot has passed, so the alarm moves to 19:25 tomorrow; at
        // 18:00 it stays today. MILLISECOND is not reset and keeps its current value.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE, 25);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        DebugLog.logError(tag, calendar.getTimeInMillis() + "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (am != null) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (am != null) {
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            }
        } else {
            if (am != null) {
                // 86400000 ms is 24 hours.
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 86400000L, pi);
            }
        }
    }
}
