/*
 * Builds push notifications and push launches that both end as a "notification_clicked" broadcast
 * to NotificationBroadcastReceiver. clickIntent carries the payload's TranBundleData extras and an
 * id. showPushNotice wraps the intent in a PendingIntent and posts a notification on the given
 * handler, or on the caller's thread when the handler is null. launchFromPush sends the same
 * intent at once with id -1.
 */
package main.opalyer.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.Notification.NotificationBroadcastReceiver;
import main.opalyer.Root.log.DebugLog;

/**
 * Turns a push message into a notification, and a tapped one into the screen it names. Both go
 * through NotificationBroadcastReceiver's "notification_clicked", like the local notifications.
 */
public class PushUtils {
    private static final String TAG = "PushUtils";
    /**
     * On Android O and later, notifications are posted to this one channel.
     */
    private static final String CHANNEL_ID = "push";

    private static Intent clickIntent(Context context, PushPayload payload, int id) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        Bundle bundle = payload.getBundle();
        // A payload whose type is not a number adds no screen extras; only the id is sent.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Posts the message as a notification; tapping it opens the payload's screen. The title
     * defaults to the app's name. Posted on the handler's thread.
     */
    public static void showPushNotice(final String title, final PushPayload payload, final Context context,
                                      Handler handler, final String msgId) {
        if (payload == null || context == null) {
            return;
        }
        Runnable post = new Runnable() {
            @Override
            public void run() {
                try {
                    // Equal msgIds give equal ids, so a repeated message replaces its
                    // notification. Without a msgId, the low 28 bits of the clock keep the id
                    // non-negative.
                    int id = TextUtils.isEmpty(msgId) ? (int) (System.currentTimeMillis() & 0xfffffff) : msgId.hashCode();
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (manager == null) {
                        return;
                    }
                    // The id is also the request code, so each notification keeps its own
                    // PendingIntent; FLAG_UPDATE_CURRENT refreshes extras for a reused id.
                    PendingIntent pIntent = PendingIntent.getBroadcast(context, id, clickIntent(context, payload, id),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    Notification.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Creating a channel whose id already exists does not add a second
                        // channel.
                        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                                ResourceHelper.getStringRes(context, R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
                        builder = new Notification.Builder(context, CHANNEL_ID);
                    } else {
                        builder = new Notification.Builder(context);
                    }
                    // An empty or null title falls back to the app name.
                    String noticeTitle = TextUtils.isEmpty(title) ? ResourceHelper.getStringRes(context, R.string.app_name) : title;
                    Notification n = builder.setContentTitle(noticeTitle)
                            .setContentText(payload.message)
                            .setSmallIcon(context.getApplicationInfo().icon)
                            .setContentIntent(pIntent)
                            .setAutoCancel(true)
                            .build();
                    manager.notify(id, n);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // With no handler, the notification is posted synchronously on the calling thread.
        if (handler != null) {
            handler.post(post);
        } else {
            post.run();
        }
    }

    /**
     * Opens the screen a tapped push message names.
     */
    public static void launchFromPush(PushPayload payload, Context context) {
        if (payload == null || context == null) {
            return;
        }
        DebugLog.logDebug(TAG, "launch type:" + payload.type + " content:" + payload.content);
        // Goes straight to the receiver, with no notification shown.
        context.sendBroadcast(clickIntent(context, payload, -1));
    }
}
