/*
 * Posts notifications whose tap sends a broadcast back to the app. showNotification packs a
 * serializable payload, chosen by type, into an intent aimed at NotificationBroadcastReceiver and
 * wraps it in a PendingIntent. The posted notification shows the app name as its title and the
 * given title as its text. The id links the steps: it is the PendingIntent request code, an intent
 * extra, and the notification id that notify and cancel use through the one NotificationManager
 * fetched at construction.
 */
package main.opalyer.Root.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.cjj.R;

import main.opalyer.Data.TranBundleData;
import main.opalyer.Root.ResourceHelper;

public class NotificationHelper {

    Context context;
    NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        // Fetched once here and shared by posting and cancelling, and the cancel methods check it
        // for null before use.
        this.notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * type picks the payload: 1 carries the id as text, while 2 and 3 carry content, and any other
     * value returns before anything is posted.
     */
    public void showNotification(int type,int id,String title,String content,int platform,boolean hasSound) {
        try{
            TranBundleData data = null;
            if (type == 1) {
                data = new TranBundleData(type,String.valueOf(id),title);
            }else if (type == 2) {
                data = new TranBundleData(type,content,title);
            }else if (type == 3) {
                data = new TranBundleData(type,content,title);
            }else {
                return;
            }

            Intent intent = new Intent(context,NotificationBroadcastReceiver.class);
            // Must match the action filtered by NotificationReceiverRegistrar, or the tap
            // broadcast reaches no registered receiver.
            intent.setAction("notification_clicked");
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle",data);
            intent.putExtras(bundle);
            intent.putExtra("id", id);
            // Using id as the request code keeps PendingIntents for different ids apart. Reusing
            // an id makes FLAG_UPDATE_CURRENT replace the earlier extras, and FLAG_IMMUTABLE keeps
            // the intent from being altered when sent.
            PendingIntent pIntent = PendingIntent.getBroadcast(context,id,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The system default notification sound, attached only when hasSound is true.
            Uri mSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Every API branch builds the same content. They differ in priority support, in build
            // versus getNotification, and in which flags and sound are applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {


                if (!hasSound) {

                    Notification n = new Notification.Builder(context)
                            .setContentTitle(ResourceHelper.getStringRes(context, R.string.app_name))
                            .setContentText(title)
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setSmallIcon(context.getApplicationInfo().icon)
                            .setContentIntent(pIntent)
                            .build();
                    // Plain assignment replaces any flags the builder set and leaves only
                    // auto-cancel, so a tap dismisses the notification.
                    n.flags = Notification.FLAG_AUTO_CANCEL;
                    // Posting again with the same id replaces the shown notification instead of
                    // adding a second one.
                    notificationManager.notify(id, n);
                }else {
                    Notification n = new Notification.Builder(context)
                            .setContentTitle(ResourceHelper.getStringRes(context, R.string.app_name))
                            .setContentText(title)
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setSmallIcon(context.getApplicationInfo().icon)
                            .setContentIntent(pIntent)
                            .build();
                    n.flags = Notification.FLAG_AUTO_CANCEL;
                    n.sound = mSound;
                    notificationManager.notify(id, n);
                }}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (!hasSound) {
                    Notification n = new Notification.Builder(context)
                            .setContentTitle(ResourceHelper.getStringRes(context, R.string.app_name))
                            .setContentText(title)
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setSmallIcon(context.getApplicationInfo().icon)
                            .setContentIntent(pIntent)
                            .build();
                    notificationManager.notify(id, n);
                }else {
                    Notification n = new Notification.Builder(context)
                            .setContentTitle(ResourceHelper.getStringRes(context, R.string.app_name))
                            .setContentText(title)
                            .setPriority(Notification.PRIORITY_DEFAULT)
                            .setSmallIcon(context.getApplicationInfo().icon)
                            .setContentIntent(pIntent)
                            .build();
                    n.flags = Notification.FLAG_AUTO_CANCEL;
                    n.sound = mSound;
                    notificationManager.notify(id, n);
                }
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                if (!hasSound) {
                    Notification n = new Notification.Builder(context)
                            .setContentTitle(ResourceHelper.getStringRes(context, R.string.app_name))
                            .setContentText(title)
                            .setSmallIcon(context.getApplicationInfo().icon)
                            .setContentIntent(pIntent)
                            .getNotification();
                    n.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(id, n);
                }else {
                    Notification n = new Notification.Builder(context)
                            .setContentTitle(ResourceHelper.getStringRes(context, R.string.app_name))
                            .setContentText(title)
                            .setSmallIcon(context.getApplicationInfo().icon)
                            .setContentIntent(pIntent)
                            .getNotification();
                    n.flags = Notification.FLAG_AUTO_CANCEL;
                    n.sound = mSound;
                    notificationManager.notify(id, n);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every notification this app has shown, not only the ones posted through this helper.
     */
    public void cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Removes the notification posted with this id, and an id with nothing shown changes nothing.
     */
    public void cancel(int id) {
        if (notificationManager != null) {
            notificationManager.cancel(id);
        }
    }

}
