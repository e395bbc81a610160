/*
 * Decides, once per timer broadcast, whether to post a local notification and which one.
 * onStartCommand goes on only when the main.opalyer process is not running, isEvent7Today returns
 * false and the network is connected. It then restores app globals and creates a TimerPresenter
 * with this service as its TimerView. The showDayNum, showUpdate and onNoUpdate implementations
 * each choose a message and extras from stored events and end in sendNotification, which posts a
 * JPush local notification and records an analytics event. The static taskType and typeName carry
 * the day number and notification kind into that event.
 */
package main.opalyer.localnotify.localtimer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.cjj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.util.AppProcessUtil;
import main.opalyer.util.NetworkUtil;
import main.opalyer.db.GreenDaoUtil;
import main.opalyer.localnotify.data.bean.GameNotice;
import main.opalyer.localnotify.data.bean.NotifyItem;
import main.opalyer.localnotify.localtimer.mvp.TimerPresenter;
import main.opalyer.localnotify.localtimer.mvp.TimerView;

import org.json.JSONObject;

/**
 * Function:服务接受通知
 */

public class WorkServer extends Service implements TimerView {

    public String tag = "------>WorkServer";

    /**
     * Category of the stored event with id "8", refreshed on each start that passes all checks.
     */
    public static String currentNotice;

    /**
     * Written by setTypeName just before sendNotification reads it; a kind with no match leaves
     * the previous label in place.
     */
    public static String typeName;

    /**
     * Day number last given to showDayNum; a later showUpdate or onNoUpdate call reports this
     * stored value, not a day of its own.
     */
    public static int taskType;

    /**
     * Created only on the path that passes the checks in onStartCommand, and null otherwise; day 0
     * in showDayNum calls loadUpdate on it, so it must exist by then.
     */
    public TimerPresenter scheduler;

    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.logDebug(tag, "onBind");
        return null;
    }

    @Override
    public void onDestroy() {
        DebugLog.logDebug(tag, "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        DebugLog.logDebug(tag, "onStartCommand");

        // All three checks must pass, or nothing else runs and no notification is posted.
        if (!AppProcessUtil.isProcessRunning(this, "main.opalyer")) {
            if (!GreenDaoUtil.isEvent7Today()) {
                DebugLog.logDebug(tag, "getSwitch");
                // restoreCommonVars runs first because the notification and analytics code reads
                // MyApplication.appInfo and userData.
                if (NetworkUtil.isConnected(this)) {
                    ((MyApplication) getApplication()).restoreCommonVars(null);
                    currentNotice = GreenDaoUtil.getEventById("8").getCategory();
                    scheduler = new TimerPresenter(this);
                    scheduler.checkSwitch();
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Logs the day number, then picks a message by day: 0 recommends a game or checks for updates,
     * 2 and 3 favour the last played game, and 4 to 7 push browsed games or a reward reminder. Day
     * 1 and any other value send nothing. Any exception, such as a null game or an empty list from
     * GreenDaoUtil, is caught below and ends the method with nothing posted.
     */
    @Override
    public void showDayNum(int dayNum) {
        try {
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("utm_name", MyApplication.appInfo.getChannelName(MyApplication.appContext));
            stringMap.put("type_desc", "1-定时器任务执行");
            Map<String, Integer> intMap = new HashMap<>();
            intMap.put("number_value_1", dayNum);
            // Stored before any branch, so that sendNotification, including a later update
            // callback, reports this day.
            taskType = dayNum;
            SensorsTracker.trackDoSomething(12, 1, MyApplication.userData.login.uid, intMap, stringMap);

            switch (dayNum) {
                case 0:

                    // Day 0: when event 7 falls within the last 48 hours, a recommended game is
                    // pushed only if event 3 also does, and nothing is posted otherwise. When
                    // event 7 does not fall in that window, the finished downloads go to the
                    // presenter to check for updates.
                    if (GreenDaoUtil.isEvent7WithinHours(48)) {
                        if (GreenDaoUtil.isEvent3WithinHours(48)) {
                            NotifyItem game = GreenDaoUtil.getRecommendedGame();
                            String title = "橙娘为你精选了一个超好玩的游戏【" + game.getName() + "】";
                            Map<String, String> param = new HashMap<>();
                            param.put("name", game.getName());
                            param.put("type", "8");
                            param.put("value", game.getValue() + "");
                            sendNotification(title, param, 3);
                        }

                    } else {

                        // Reloads finished downloads from disk before the list is read.
                        DownManager.getInstance().loadFinishedFromDisk();

                        List<DDownOverData> list = new ArrayList<>();

                        if (DownManager.getInstance().getFinishedList() != null && DownManager.getInstance().getFinishedList().size() != 0) {
                            list.addAll(DownManager.getInstance().getFinishedList());
                        }

                        // Joins gindex values with commas: 12, 34, 56 gives "12,34,56". A single
                        // entry 12 gives "12," because the first append always adds a comma and
                        // the loop body does not run. An empty list leaves param null, which
                        // String.valueOf turns into "null".
                        StringBuffer param = null;
                        if (list.size() != 0) {
                            param = new StringBuffer(list.get(0).gindex + ",");
                            for (int i = 1; i < list.size(); i++) {

                                if (i != list.size() - 1) {
                                    param.append(list.get(i).gindex).append(",");
                                } else {
                                    param.append(list.get(i).gindex);
                                }

                            }
                        }

                        scheduler.loadUpdate(MyApplication.userData.login.uid, String.valueOf(param));
                    }

                    break;
                case 2:
                    // Day 2: with a last played game, a continue-playing message (kind 1) goes out
                    // if event 5 exists, otherwise the 7-day gift reminder (kind 2). With no such
                    // game, a random browsed game goes out if event 5 exists, otherwise the kind 4
                    // message.
                    GameNotice lastGame = GreenDaoUtil.getEvent1();
                    if (lastGame != null) {
                        if (GreenDaoUtil.hasEvent5()) {
                            String message = "【" + lastGame.getName()
                                    + "】还有更多精彩剧情，快来继续玩吧！";
                            Map<String, String> param = new HashMap<>();
                            param.put("name", lastGame.getName());
                            param.put("type", "8");
                            param.put("value", lastGame.getValue() + "");
                            sendNotification(message, param, 1);
                        } else {
                            Map<String, String> param = new HashMap<>();
                            param.put("name", "");
                            param.put("type", "10");
                            param.put("value", "");
                            sendNotification("坚持7天领礼包，畅玩如丝般顺滑", param, 2);
                        }
                    } else {
                        if (GreenDaoUtil.hasEvent5()) {
                            List<NotifyItem> modalList = GreenDaoUtil.getBrowsedGames();
                            // Both branches pick a random index, so startTime does not change the
                            // choice on this day; the truncated Math.random() * size gives 0 to
                            // size - 1, e.g. 0, 1 or 2 for three items.
                            if (modalList.get(0).getStartTime() == 1) {
                                sendListNotice((int) (Math.random() * modalList.size()), modalList);
                            } else {
                                sendListNotice((int) (Math.random() * modalList.size()), modalList);
                            }
                        } else {
                            Map<String, String> param = new HashMap<>();
                            param.put("name", "");
                            param.put("type", "10");
                            param.put("value", "");
                            sendNotification("见不到你快伤心死了，你还不来看看？", param, 4);
                        }
                    }

                    break;
                case 3:
                    // Day 3: after a recent event 1, the gift message goes out if locked games
                    // exist, otherwise continue-playing for that game. Without a recent event 1, a
                    // random browsed game is pushed.
                    if (GreenDaoUtil.isEvent1Recent()) {
                        if (GreenDaoUtil.hasLockedGames()) {
                            Map<String, String> param = new HashMap<>();
                            param.put("name", "");
                            param.put("type", "10");
                            param.put("value", "");
                            sendNotification("橙娘送你一个通关礼包，再不领就撤回了！", param, 2);
                        } else {
                            GameNotice game = GreenDaoUtil.getEvent1();
                            String message = "【" + game.getName() + "】还有更多精彩剧情，快来继续玩吧！";
                            Map<String, String> param = new HashMap<>();
                            param.put("name", game.getName());
                            param.put("type", "8");
                            param.put("value", game.getValue() + "");
                            sendNotification(message, param, 1);
                        }
                    } else {
                        List<NotifyItem> modalList = GreenDaoUtil.getBrowsedGames();
                        if (modalList.get(0).getStartTime() == 1) {
                            sendListNotice((int) (Math.random() * modalList.size()), modalList);
                        } else {
                            sendListNotice((int) (Math.random() * modalList.size()), modalList);
                        }
                    }
                    break;
                case 4:

                    // Days 4 to 6 share one shape and differ only in the fallback text. With a
                    // recent event 7, a browsed game is pushed only if event 3 is also recent: the
                    // first item when its startTime is 1, else a random one. Without a recent
                    // event 7, the kind 2 reminder is sent.
                    if (GreenDaoUtil.isEvent7Recent()) {
                        if (GreenDaoUtil.isEvent3Recent()) {
                            List<NotifyItem> modalList = GreenDaoUtil.getBrowsedGames();
                            if (modalList.get(0).getStartTime() == 1) {
                                sendListNotice(0, modalList);
                            } else {
                                sendListNotice((int) (Math.random() * modalList.size()), modalList);
                            }
                        }
                    } else {
                        Map<String, String> param = new HashMap<>();
                        param.put("name", "");
                        param.put("type", "10");
                        param.put("value", "");
                        sendNotification("这个免费券只限三小时，不领就作废了！", param, 2);
                    }
                    break;
                case 5:
                    if (GreenDaoUtil.isEvent7Recent()) {
                        if (GreenDaoUtil.isEvent3Recent()) {
                            List<NotifyItem> modalList = GreenDaoUtil.getBrowsedGames();
                            if (modalList.get(0).getStartTime() == 1) {
                                sendListNotice(0, modalList);
                            } else {
                                sendListNotice((int) (Math.random() * modalList.size()), modalList);
                            }
                        }
                    } else {
                        Map<String, String> param = new HashMap<>();
                        param.put("name", "");
                        param.put("type", "10");
                        param.put("value", "");
                        sendNotification("遇到剧情锁？橙娘偷偷送你一个开锁利器", param, 2);
                    }
                    break;
                case 6:
                    if (GreenDaoUtil.isEvent7Recent()) {
                        if (GreenDaoUtil.isEvent3Recent()) {
                            List<NotifyItem> modalList = GreenDaoUtil.getBrowsedGames();
                            if (modalList.get(0).getStartTime() == 1) {
                                sendListNotice(0, modalList);
                            } else {
                                sendListNotice((int) (Math.random() * modalList.size()), modalList);
                            }
                        }
                    } else {
                        Map<String, String> param = new HashMap<>();
                        param.put("name", "");
                        param.put("type", "10");
                        param.put("value", "");
                        sendNotification("距离新手限免福利结束还有两天！", param, 2);
                    }
                    break;
                case 7:
                    // Day 7 skips the event 7 check: a recent event 3 pushes a browsed game,
                    // otherwise the last kind 2 reminder goes out.
                    if (GreenDaoUtil.isEvent3Recent()) {
                        List<NotifyItem> modalList = GreenDaoUtil.getBrowsedGames();
                        if (modalList.get(0).getStartTime() == 1) {
                            sendListNotice(0, modalList);
                        } else {
                            sendListNotice((int) (Math.random() * modalList.size()), modalList);
                        }
                    } else {
                        Map<String, String> param = new HashMap<>();
                        param.put("name", "");
                        param.put("type", "10");
                        param.put("value", "");
                        sendNotification("这波福利的最后一天，没领你就错过一个亿！", param, 2);
                    }
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Builds type "8" extras from the chosen item and posts "【name】:content" as kind 3; index must
     * lie within the list, so index 0 on an empty list throws.
     */
    private void sendListNotice(int index, List<NotifyItem> modalList) {

        NotifyItem itemModal = modalList.get(index);
        Map<String, String> param = new HashMap<>();
        param.put("name", itemModal.getName());
        param.put("type", "8");
        param.put("value", itemModal.getValue() + "");

        sendNotification("【" + itemModal.getName() + "】:" + itemModal.getContent(), param, 3);
    }


    /**
     * Posts an update message for the given game as kind 5, passing gameId through unchanged as
     * the "value" extra.
     */
    @Override
    public void showUpdate(String gameId, String gameName) {

        String message = "【" + gameName + "】更新了，快来继续玩吧！";
        Map<String, String> param = new HashMap<>();
        param.put("name", gameName);
        param.put("type", "8");
        param.put("value", gameId);

        sendNotification(message, param, 5);
    }

    /**
     * Posts the kind 4 message with type "3" and empty name and value extras.
     */
    @Override
    public void onNoUpdate() {

        Map<String, String> param = new HashMap<>();
        param.put("name", "");
        param.put("type", "3");
        param.put("value", "");

        sendNotification("离开这么久，你把伦家忘了吗？", param, 4);

    }

    /**
     * Posts the message through JPush with the app name as title and the current time as broadcast
     * time, then logs analytics type 12 step 2. The param map becomes the extras JSON, e.g.
     * {"name":"X","type":"8","value":"42"}, with key order unspecified since HashMap keeps none.
     */
    public void sendNotification(String message, Map<String, String> param, int typeInt) {

        JPushLocalNotification jPushLocalNotification = new JPushLocalNotification();
        jPushLocalNotification.setBuilderId(0L);
        jPushLocalNotification.setContent(message);
        jPushLocalNotification.setTitle(ResourceHelper.getString2(R.string.app_name));
        // Every call uses this same notification id.
        jPushLocalNotification.setNotificationId(11111111L);
        jPushLocalNotification.setBroadcastTime(System.currentTimeMillis());
        jPushLocalNotification.setExtras(new JSONObject(param).toString());
        JPushInterface.addLocalNotification(getApplicationContext(), jPushLocalNotification);

        // Runs before the analytics block so that string_value_2 carries this post's label.
        setTypeName(typeInt);

        // Analytics failures are caught here, after the notification has already been added.
        try {
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("utm_name", MyApplication.appInfo.getChannelName(MyApplication.appContext));
            stringMap.put("type_desc", "2-通知展示成功");
            stringMap.put("string_value_2", typeName);
            Map<String, Integer> intMap = new HashMap<>();
            intMap.put("number_value_1", taskType);
            SensorsTracker.trackDoSomething(12, 2, MyApplication.userData.login.uid, intMap, stringMap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps kinds 1 to 5 to labels; any other value leaves typeName as it was.
     */
    private void setTypeName(int type) {
        switch (type) {
            case 1:
                typeName = "正在玩";
                break;
            case 2:
                typeName = "7日礼包";
                break;
            case 3:
                typeName = "编推";
                break;
            case 4:
                typeName = "情感";
                break;
            case 5:
                typeName = "更新";
                break;
        }
    }

}
