/*
 * Handles JPush broadcasts by their action. A registration reports the registration id to the
 * Sensors profile. A custom message is parsed into a PushBundleParser and shown as a notice. A
 * received notification is only tracked, and an opened one records a click event, launches the
 * payload's target and tracks the click. Rich-push callbacks, connection changes and other actions
 * are only logged, and one outer try catches any exception so a failure ends handling of that
 * broadcast without propagating.
 */
package main.opalyer.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.DateUtils;
import main.opalyer.db.GreenDaoUtil;
import main.opalyer.localnotify.data.bean.GameNotice;
import main.opalyer.localnotify.localtimer.WorkServer;
import main.opalyer.push.PushPayload;
import main.opalyer.push.PushUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgJpushReceiver extends BroadcastReceiver {

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread; it is handed to
     * PushUtils.showPushNotice for custom messages.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // bundleToString runs for every broadcast before the action is checked, so the extras
            // are walked even for actions that end up unhandled.
            JPushLogger.info("JIGUANG-Example", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is stored as the jgAndroidId profile property; a failure
                // while setting it is caught locally, so the id is still logged afterwards.
                String rid = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("jgAndroidId", rid);
                    SensorsDataAPI.sharedInstance(context).profileSet(properties);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                JPushLogger.info("JIGUANG-Example", "[MyReceiver] 接收Registration Id : " + rid);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                JPushLogger.info("JIGUANG-Example", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                String msg_id = bundle.getString("cn.jpush.android.MSG_ID");
                String data = bundle.getString("cn.jpush.android.EXTRA");
                // EXTRA holds the message's JSON fields; if it fails to parse, the outer catch
                // ends handling and no notice is shown.
                JSONObject json = new JSONObject(data);
                PushUtils.showPushNotice("",new PushBundleParser(json),context,mainHandler,msg_id);
                JPushLogger.info("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知的ID: " + msg_id);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                JPushLogger.info("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知");
                String msg_id = bundle.getString("cn.jpush.android.MSG_ID");

                JPushLogger.info("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知的ID: " + msg_id);
                //并未有作任何的预处理,只做上报
                try {
                    // Received notifications get no preprocessing and are only reported; the
                    // nested try keeps a tracking failure from reaching the outer catch.
                    SensorsTracker.trackNotificationReceived("",
                            "",
                            msg_id,
                            bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"),
                            bundle.getString("cn.jpush.android.ALERT"));
                }catch (Exception e) {e.printStackTrace();}
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                JPushLogger.info("JIGUANG-Example", "[MyReceiver] 用户点击打开了通知");
                String data = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject json = new JSONObject(data);
                PushPayload payload = new PushBundleParser(json);
                // The payload type must be a decimal integer; otherwise parseInt throws and the
                // outer catch skips the launch and click tracking below.
                int type = Integer.parseInt(payload.type);
                //点击事件上报
                if(type!=2&&type!=1){
                    // The event date is today's date in yyyy-MM-dd form, and the saved timestamp
                    // is the current time in milliseconds as text.
                    String dateOfCrush = DateUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd"));
                    try{
                        // The logged-in uid is parsed as an int here; any failure in this block,
                        // including a non-numeric uid, is caught so the launch below still
                        // happens.
                        GreenDaoUtil.saveEvent(new GameNotice("3",
                                "click_notification",
                                Integer.parseInt(MyApplication.userData.login.uid),
                                dateOfCrush,System.currentTimeMillis()+"",
                                0,
                                null));
                        // The tracked event carries the channel id plus WorkServer's current
                        // typeName and taskType alongside the uid.
                        Map<String,String> other = new HashMap<>();
                        other.put("",MyApplication.getChannelId(MyApplication.appContext));
                        other.put("type_desc","3-用户点击通知");
                        other.put("string_value_2",WorkServer.typeName);
                        Map<String,Integer> number = new HashMap<>();
                        number.put("number_value_1",WorkServer.taskType);
                        SensorsTracker.trackDoSomething(12,3,MyApplication.userData.login.uid,number,other);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Launching runs after the click event is recorded and before the click is
                // tracked, for every type that parsed, including 1 and 2.
                PushUtils.launchFromPush(payload,context);
                //点击量,后台集成数据
                try {
                    // Click tracking reads MSG_ID straight from the bundle; its own try means a
                    // failure after launching is only printed.
                    SensorsTracker.trackNotificationClicked("",
                            "",
                            "",
                            bundle.getString("cn.jpush.android.MSG_ID"),
                            bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"),
                            bundle.getString("cn.jpush.android.ALERT"));
                }catch (Exception e) {e.printStackTrace();}
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                JPushLogger.info("JIGUANG-Example", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                JPushLogger.debug("JIGUANG-Example", "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
            } else {
                JPushLogger.info("JIGUANG-Example", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is read with the getter matching its stored type: NOTIFICATION_ID as int,
        // CONNECTION_CHANGE as boolean, EXTRA expanded per JSON field, and all others as strings.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA logs a warning and adds nothing for that key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    JPushLogger.warn("JIGUANG-Example", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    // Each JSON field becomes its own line of the form key:EXTRA, value: [field -
                    // value].
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse error is logged and the loop goes on with the remaining keys,
                    // keeping what was already appended.
                    JPushLogger.error("JIGUANG-Example", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }



}
