/*
 * Handles taps on app notifications: it first dismisses the notification whose id came with the
 * intent, then routes a "notification_clicked" action. If the app process is not running, it
 * starts the app's launch activity and passes on the notification extras. If the app is running
 * and no game renderer is active, it reads the TranBundleData payload and opens a web page, the
 * download queue or a game detail page.
 */
package main.opalyer.Root.Notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.game.Settings;

import main.opalyer.Data.TranBundleData;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.downningQueue.DownningQueueActivity;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.util.AppProcessUtil;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    private String tag = "NotificationBroadcastReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.logDebug(tag,"onReceive");
        String action = intent.getAction();
        // An id of -1 means no id was sent, so there is nothing to cancel.
        int id = intent.getIntExtra("id", -1);
        if (id != -1) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(id);
        }

        if (action.equals("notification_clicked")) {
            DebugLog.logDebug(tag,"id:" + id);
            boolean isAppRunning = AppProcessUtil.isAppRunning(context, "main.opalyer");
            if (!isAppRunning) {
                DebugLog.logDebug(tag,"app 没有运行");
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // Forwarding the extras lets the launch activity receive the same payload that is
                // routed below when the app is running.
                launchIntent.putExtras(intent.getExtras());
                context.startActivity(launchIntent);
            } else {
                DebugLog.logDebug(tag,"app 运行中");
                // A non-null renderer is taken as a game in progress, so the click only dismisses
                // the notification and opens nothing.
                if (Settings.renderer != null){
                    //游戏中
                    DebugLog.logDebug(tag,"游戏中无法启动");
                    return;
                }

                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    TranBundleData tranBundleData = (TranBundleData) bundle.getSerializable("extra_bundle");
                    // Type 2 passes the whole extras bundle to the web activity. Any type other
                    // than 1 or 2 opens nothing.
                    if (tranBundleData.type == 2) {
                        NavigationHelper.startNewTask(context, BaseWebActivity.class, bundle);

                    }else if (tranBundleData.type == 1) {
                        // For type 1, a content of "0" opens the download queue. Any other content
                        // is sent as the game index.
                        if (tranBundleData.content.equals(String.valueOf(0))) {
                            NavigationHelper.startActivity(context,DownningQueueActivity.class,null);
                        }else {
                            DebugLog.logDebug(tag,"启动游戏");
                            Bundle bunlde = new Bundle();
                            bunlde.putString("gindex",tranBundleData.content);
                            bunlde.putString("gName",tranBundleData.name);
                            NavigationHelper.startActivity(context,DetailRevisionNewPager.class,bunlde);
                        }
                    }

                }
            }


        }
    }

}
