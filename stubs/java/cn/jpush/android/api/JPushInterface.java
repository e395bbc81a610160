// Stand-in for JPush's cn.jpush.android.api.JPushInterface (JiGuang push SDK), which no registry
// serves. There is no push server here: init registers nothing (the registration id stays empty) and
// stop/resume only keep the state. A local notification is shown through Android's
// NotificationManager at its broadcast time; tapping it sends the app the broadcast the real SDK
// sends (cn.jpush.android.intent.NOTIFICATION_OPENED with the title, content and extras).
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String CHANNEL_ID = "jpush_local";

    private static boolean debugMode;
    private static boolean stopped;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init: no push server in this build");
        }
    }

    /** The id the push server gave this device; there is none here, so it is empty. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Binds this device to an alias; with no push server here the request is only logged. */
    public static void setAlias(Context context, int sequence, String alias) {
        if (debugMode) {
            Log.d(TAG, "setAlias " + sequence + ": " + alias);
        }
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
        if (debugMode) {
            Log.d(TAG, "notification opened: " + msgId + " (" + whichPushSdk + ")");
        }
    }

    public static void addLocalNotification(Context context, final JPushLocalNotification notification) {
        if (context == null || notification == null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        long delay = notification.getBroadcastTime() - System.currentTimeMillis();
        if (delay <= 0) {
            show(app, notification);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    show(app, notification);
                }
            }, delay);
        }
    }

    private static void show(Context context, JPushLocalNotification n) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        int id = (int) n.getNotificationId();
        String title = n.getTitle() != null ? n.getTitle() : "";
        String content = n.getContent() != null ? n.getContent() : "";

        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.setPackage(context.getPackageName());
        opened.putExtra("cn.jpush.android.NOTIFICATION_ID", id);
        opened.putExtra("cn.jpush.android.MSG_ID", String.valueOf(n.getNotificationId()));
        opened.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        opened.putExtra("cn.jpush.android.ALERT", content);
        opened.putExtra("cn.jpush.android.EXTRA", n.getExtras() != null ? n.getExtras() : "");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent tap = PendingIntent.getBroadcast(context, id, opened, flags);

        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.stat_notify_chat;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        manager.notify(id, builder.build());
    }
}
