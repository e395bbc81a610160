/*
 * On each timer broadcast, books the next alarm and then starts WorkServer. The alarms set on API
 * 19 and later fire only once, so this re-arming keeps the daily cycle going. Below API 19 nothing
 * is re-booked here, because the repeating alarm from LocalTimer already repeats.
 */
package main.opalyer.localnotify.localtimer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

import main.opalyer.Root.log.DebugLog;

/**
 * Function:广播接受者启动服务
 */

public class OgAlarmReceiver extends BroadcastReceiver {

    public String tag = "------>WorkServer";

    @Override
    public void onReceive(Context context, Intent intent) {

        DebugLog.logDebug(tag, "onReceive");
        Intent timerIntent = new Intent();
        timerIntent.setAction("main.opalyer.business.localtimer.TIMER_ACTION_REPEATING");
        timerIntent.setPackage(context.getPackageName());
        // Uses the same action, package, request code 0 and flag as LocalTimer, so the new alarm
        // replaces the existing one rather than adding a second.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, timerIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The target is today at 19:25:00 plus exactly 86400000 ms, whatever the current time. A
        // broadcast handled at 19:25 books 19:25 the next day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE, 25);
        calendar.set(Calendar.SECOND, 0);

        // next trigger: same time on the following day
        DebugLog.logError(tag, calendar.getTimeInMillis() + 86400000L + "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (am != null) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 86400000L, pi);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (am != null) {
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 86400000L, pi);
            }
        }

        // The service starts only after the next alarm has been booked.
        Intent intentService = new Intent(context, WorkServer.class);
        context.startService(intentService);
    }

}
