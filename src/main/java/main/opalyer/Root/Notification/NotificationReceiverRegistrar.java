/*
 * Holds one tap receiver and a filter for the notification-clicked action. From Android 13 it
 * registers the receiver as not exported, so other apps cannot send to it. Each register must be
 * paired with an unregister on the same context.
 */
package main.opalyer.Root.Notification;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public class NotificationReceiverRegistrar {


    private NotificationBroadcastReceiver receiver;
    private IntentFilter filter;

    public NotificationReceiverRegistrar() {
        this.receiver = new NotificationBroadcastReceiver();
        this.filter = new IntentFilter("notification_clicked");
    }

    public void register(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver,filter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver,filter);
        }
    }

    public void unregister(Context context) {
        context.unregisterReceiver(receiver);
    }
}
