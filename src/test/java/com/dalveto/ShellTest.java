/*
 * Drives the app in Robolectric through its reminder, push, download-notification and saved-state
 * paths, checking each by what the shadows record: alarms booked, services and activities started,
 * notifications posted, and records in GreenDaoUtil's database. Most tests first run the splash's
 * first-run choice into the main screen through firstRunToMain and start, which grant permissions,
 * bind DownService and build the activity. A test fires a PendingIntent by hand, then uses
 * waitForIntent or AppHost.waitFor to poll until the app reacts. Tests share static app state
 * across the JVM (MyApplication's statics, a saving executor), so several clear or wait out what
 * earlier tests left behind.
 */
package com.dalveto;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalveto.testing.AppHost;
import com.dalveto.testing.ShadowNetEncryptNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import main.opalyer.Data.DBox;
import main.opalyer.Data.DWebConfig;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MainActive;
import main.opalyer.NetWork.OrgWebStatus.ONetWorkStatusReceiver;
import main.opalyer.MyApplication;
import main.opalyer.SplashActivity;
import main.opalyer.business.Down.DownService;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.downningQueue.DownningQueueActivity;
import main.opalyer.db.GreenDaoUtil;
import main.opalyer.localnotify.NotifyHelper;
import main.opalyer.localnotify.data.bean.GameNotice;
import main.opalyer.localnotify.data.bean.NotifyItem;
import main.opalyer.localnotify.localtimer.WorkServer;
import main.opalyer.localnotify.localtimer.mvp.TimerPresenter;
import main.opalyer.localnotify.localtimer.mvp.TimerView;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

/** Jobs 16 (notifications) and 17 (local storage) of the shell. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNetEncryptNative.class, instrumentedPackages = "main.opalyer.Root.nl")
public class ShellTest {

    /**
     * One day in milliseconds, 86,400,000; the long literal keeps the product from overflowing int
     * when multiplied again.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Job 16: two days after the user left, the daily alarm posts a reminder; tapping it opens the seven-day page. */
    @Test
    public void dailyReminderTapOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both broadcasts must reach a receiver through the manifest, or the alarm and the
        // notification tap below would be delivered to nothing and the test would fail later with
        // a less clear cause.
        assertManifestDelivers("main.opalyer.business.localtimer.TIMER_ACTION_REPEATING");
        assertManifestDelivers("cn.jpush.android.intent.NOTIFICATION_OPENED");
        MyApplication.activityStack.clear(); // a fresh phone: no screens left from earlier tests in this JVM
        ActivityController<SplashActivity> splash = start(SplashActivity.class, null);
        ActivityController<MainActive> main = firstRunToMain(splash);

        // The user left the app two days ago.
        String uid = MyApplication.userData.login.uid;
        // Two days plus one extra minute back, so the gap is a little over two whole days even
        // after the setup time, and a whole-day count gives 2 rather than 1.
        long left = System.currentTimeMillis() - 2 * DAY - 60000;
        // Records the exit under id "7" with the user's uid as a number, the yyyy-MM-dd date and
        // the timestamp as a string, the shape the timer reads when it counts days since leaving.
        GreenDaoUtil.saveEvent(new GameNotice("7", "exit_box", Integer.parseInt(uid),
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(left)), left + "", 0, null));
        // Destroying both screens empties the activity stack, so the tap later must start the app
        // from scratch instead of reusing a running screen.
        main.pause().stop().destroy();
        splash.pause().stop().destroy();
        assertTrue(MyApplication.activityStack.isEmpty());

        // The alarm LocalTimer booked goes off and starts the reminder service.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm booked during startup; the test fails here if nothing scheduled one.
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // Drains the queue of services started so far, so the next non-null entry can only be the
        // one the alarm starts.
        while (Shadows.shadowOf(app).getNextStartedService() != null) {
            // services the screens started before
        }
        // Sends the alarm's PendingIntent by hand, standing in for the alarm firing.
        alarm.operation.send();
        final Intent[] started = new Intent[1];
        // A one-element array because the lambda may only capture an effectively final local; it
        // keeps the intent the poll found.
        AppHost.waitFor(() -> (started[0] = Shadows.shadowOf(app).getNextStartedService()) != null, 5000);
        Intent service = started[0];
        assertNotNull("the alarm started no service", service);
        assertEquals(WorkServer.class.getName(), service.getComponent().getClassName());
        // It booked the same alarm for the next day: 19:25 of the day after this delivery.
        List<ShadowAlarmManager.ScheduledAlarm> booked = Shadows.shadowOf(alarms).getScheduledAlarms();
        // Exactly one alarm means the receiver replaced the fired alarm with the next one instead
        // of adding a second.
        assertEquals(1, booked.size());
        // Builds today at 19:25:00; milliseconds stay as they were, hence the 1000 ms tolerance.
        // Run at 10:00 or at 21:00, the expected trigger is tomorrow at 19:25 either way.
        Calendar due = Calendar.getInstance();
        due.set(Calendar.HOUR_OF_DAY, 19);
        due.set(Calendar.MINUTE, 25);
        due.set(Calendar.SECOND, 0);
        assertEquals(due.getTimeInMillis() + DAY, booked.get(0).triggerAtTime, 1000);
        // Robolectric only records the startService call, so the service is built from that same
        // intent and its start command run here to make it do its work.
        Robolectric.buildService(WorkServer.class, service).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts its notification off the calling thread, so the test polls for up to
        // ten seconds.
        assertTrue(AppHost.waitFor(() -> !Shadows.shadowOf(manager).getAllNotifications().isEmpty(), 10000));
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("见不到你快伤心死了，你还不来看看？", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // The user taps it: the tap is recorded, the app starts again and opens the seven-day page.
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // activities started before
        }
        shown.contentIntent.send();
        Intent launch = waitForIntent(app, 5000);
        assertNotNull("the tap started nothing", launch);
        // The tap must have saved a record with id "3"; the category check ties that id to
        // notification clicks.
        GameNotice click = GreenDaoUtil.getEventById("3");
        assertNotNull(click);
        assertEquals("click_notification", click.getCategory());
        // Replays the launch the tap produced: splash first, then the main screen the splash
        // starts, then the page the main screen opens.
        ActivityController<SplashActivity> again = start(SplashActivity.class, launch);
        ActivityController<MainActive> main2 = start(MainActive.class, waitForIntent(again.get(), 10000));
        Intent page = waitForIntent(main2.get(), 10000);
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        TranBundleData web = (TranBundleData) page.getSerializableExtra("extra_bundle");
        assertEquals("七日签到", web.name);
        // The page must be the reward address from the web config, not a fixed string; the suffix
        // check guards against an empty or wrong config.
        assertEquals(MyApplication.webConfig.rewardUser, web.content);
        assertTrue(web.content.endsWith("/page/reward_user"));
    }

    /** Job 17: a played game saved through GreenDaoUtil comes back, and the app's saved state survives a restart. */
    @Test
    public void savedRecordAndAppStateComeBack() throws Exception {
        // Runs the first-run flow so a logged-in user and a server config exist before anything is
        // saved.
        ActivityController<SplashActivity> splash = start(SplashActivity.class, null);
        firstRunToMain(splash);
        String uid = MyApplication.userData.login.uid;
        String token = MyApplication.userData.login.token;
        String apiBase = MyApplication.webConfig.apiBaseNew;
        assertTrue(token.length() > 0);
        // The API base must point at the stub server, showing the config came from it.
        assertTrue(apiBase.startsWith(ApiServer.baseUrl()));

        // The player records the game the user plays.
        NotifyHelper.savePlayGameNotice(Integer.parseInt(uid), 1001, "The Lighthouse Keeper");
        // Saving may complete on another thread, so the test polls before reading the record back.
        assertTrue(AppHost.waitFor(() -> GreenDaoUtil.getEvent1() != null, 5000));
        GameNotice played = GreenDaoUtil.getEvent1();
        assertEquals("play_game", played.getCategory());
        assertEquals(1001, played.getValue());
        assertEquals("The Lighthouse Keeper", played.getName());
        // The uid is stored in the record's position field, which is why it is compared with
        // getPosition.
        assertEquals(Integer.parseInt(uid), played.getPosition());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), played.getDate());
        assertTrue(GreenDaoUtil.isEvent1Recent());

        // The app saves its state; after a restart (fresh statics) it restores the same user and addresses.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Saves the in-memory state; null stands for no Bundle, so the saved state must live
        // elsewhere.
        app.saveCommonVars(null);
        // Wiping both statics stands in for a new process; without this, restore could pass while
        // reading nothing.
        MyApplication.userData = null;
        MyApplication.webConfig = new DWebConfig();
        app.restoreCommonVars(null);
        assertEquals(uid, MyApplication.userData.login.uid);
        assertEquals(token, MyApplication.userData.login.token);
        assertEquals(apiBase, MyApplication.webConfig.apiBaseNew);
    }

    /** Job 16, push: a pushed message shows as a notification; tapping it while the app runs opens the game it names. */
    @Test
    public void pushMessageTapOpensTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertManifestDelivers("cn.jpush.android.intent.MESSAGE_RECEIVED");
        // The main screen must be running, since this test checks a tap while the app is up.
        firstRunToMain(start(SplashActivity.class, null));
        // What the push SDK hands the app when a custom message arrives.
        Intent pushed = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        pushed.setPackage(app.getPackageName());
        pushed.putExtra("cn.jpush.android.MSG_ID", "m-42");
        pushed.putExtra("cn.jpush.android.MESSAGE", "new chapter");
        // The extra is a JSON string; type "1" with value "1001" is the case the tap below must
        // turn into the game's detail page.
        pushed.putExtra("cn.jpush.android.EXTRA",
                "{\"type\":\"1\",\"value\":\"1001\",\"name\":\"The Lighthouse Keeper\",\"content\":\"A new chapter is out\"}");
        app.sendBroadcast(pushed);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The app is expected to key the notification by the message id's hashCode, so each
        // message id gets its own slot and the test can look it up.
        int id = "m-42".hashCode();
        assertTrue("no notification for the pushed message",
                AppHost.waitFor(() -> Shadows.shadowOf(manager).getNotification(id) != null, 5000));
        Notification shown = Shadows.shadowOf(manager).getNotification(id);
        assertEquals("A new chapter is out", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));

        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // activities started before
        }
        shown.contentIntent.send();
        Intent detail = waitForIntent(app, 5000);
        assertNotNull("the tap opened nothing", detail);
        assertEquals(DetailRevisionNewPager.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("gindex"));
        assertEquals("The Lighthouse Keeper", detail.getStringExtra("gName"));
        // After the tap the notification must be gone, so a tapped notification is cancelled
        // rather than left on screen.
        assertNull(Shadows.shadowOf(manager).getNotification(id));
    }

    /** Job 16, push: a tapped "self" message (type 11) starts the app on the Self tab; a tap on Home then shows the home page. */
    @Test
    public void pushMessageOpensSelfTabThenHomeTabGoesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyApplication.activityStack.clear(); // a fresh phone: no screens left from earlier tests in this JVM
        ActivityController<SplashActivity> splash = start(SplashActivity.class, null);
        ActivityController<MainActive> first = firstRunToMain(splash);
        // Closing both screens puts the app in the not-running state, so the tap below must launch
        // it fresh.
        first.pause().stop().destroy();
        splash.pause().stop().destroy();
        assertTrue(MyApplication.activityStack.isEmpty());

        Intent pushed = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        pushed.setPackage(app.getPackageName());
        pushed.putExtra("cn.jpush.android.MSG_ID", "m-11");
        pushed.putExtra("cn.jpush.android.MESSAGE", "gifts");
        // Type "11" with empty value and name is the message that should open the Self tab.
        pushed.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"11\",\"value\":\"\",\"name\":\"\",\"content\":\"Your gifts are waiting\"}");
        app.sendBroadcast(pushed);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHost.waitFor(() -> Shadows.shadowOf(manager).getNotification("m-11".hashCode()) != null, 5000));
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // activities started before
        }
        Shadows.shadowOf(manager).getNotification("m-11".hashCode()).contentIntent.send();
        Intent launch = waitForIntent(app, 5000);
        assertNotNull("the tap started nothing", launch);
        ActivityController<SplashActivity> again = start(SplashActivity.class, launch);
        MainActive main = start(MainActive.class, waitForIntent(again.get(), 10000)).get();
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        // Pager page 4 is the Self tab; the switch may happen after the screen is built, so it is
        // polled.
        assertTrue("the Self tab did not open", AppHost.waitFor(() -> pager.getCurrentItem() == 4, 5000));

        AppHost.tap(main.findViewById(R.id.main_first_txt));
        // Page 0 is the home page; the tap on the first bottom label must move the pager back
        // there.
        assertTrue("the Home tab did not bring back the home page", AppHost.waitFor(() -> pager.getCurrentItem() == 0, 2000));
    }

    /** Download notifications: tapping the running-queue one opens the queue, a finished game's opens that game. */
    @Test
    public void downloadNotificationTapOpensQueueOrGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The main screen must exist so MyApplication's notification manager and its intents are
        // set up.
        firstRunToMain(start(SplashActivity.class, null));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test reads these back under ids 0 and 1002, so the second argument serves as the
        // notification id; the running-queue entry uses 0 with progress 0, the finished one uses
        // the game's id with 100 and true.
        MyApplication.getNotificationManager().showNotification(1, 0, "caching", "", 0, false);
        MyApplication.getNotificationManager().showNotification(1, 1002, "《Paper Moons》done", "", 100, true);
        Notification queue = Shadows.shadowOf(manager).getNotification(0);
        Notification done = Shadows.shadowOf(manager).getNotification(1002);
        assertNotNull(queue);
        assertNotNull(done);
        assertEquals("《Paper Moons》done", String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TEXT)));

        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // activities started before
        }
        queue.contentIntent.send();
        Intent opened = waitForIntent(app, 5000);
        assertEquals(DownningQueueActivity.class.getName(), opened.getComponent().getClassName());
        // The queue notification is cancelled by its own tap.
        assertNull(Shadows.shadowOf(manager).getNotification(0));
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // the same tap, delivered twice under Robolectric
        }
        done.contentIntent.send();
        opened = waitForIntent(app, 5000);
        assertEquals(DetailRevisionNewPager.class.getName(), opened.getComponent().getClassName());
        // The game id reaches the detail page as a string extra, the same key the push path uses.
        assertEquals("1002", opened.getStringExtra("gindex"));
        assertNull(Shadows.shadowOf(manager).getNotification(1002));
    }

    /** The reminder service's choice of notice follows the saved records (WorkServer.showDayNum with GreenDaoUtil's queries). */
    @Test
    public void reminderNoticeFollowsSavedRecords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((MyApplication) app).restoreCommonVars(null);
        // Built and created only; showDayNum is then called directly, with no start command.
        WorkServer server = Robolectric.buildService(WorkServer.class).create().get();
        long now = System.currentTimeMillis();
        // an earlier test's home feed may have left its editors' pick on the app's one saving thread (a static pool
        // that outlives a test): it lands in this test's database, so it is waited for and removed first
        main.opalyer.Root.executor.TaskExecutor.getInstance().executor.submit(() -> { }).get();
        GreenDaoUtil.removeRecommendedGame();

        // With no saved records, day 2 falls back to the general notice: type 10 with an empty
        // value.
        server.showDayNum(2);
        assertReminder("见不到你快伤心死了，你还不来看看？", "10", "");
        // A game played an hour ago changes the day-2 choice to the seven-day gift notice.
        GreenDaoUtil.saveEvent(new GameNotice("1", "play_game", 7, "2026-01-01", (now - 3600000) + "", 1002, "Paper Moons"));
        server.showDayNum(2);
        assertReminder("坚持7天领礼包，畅玩如丝般顺滑", "10", "");
        // Adding a register record switches day 2 to the played game's notice: type 8 with the
        // game id 1002 as value.
        GreenDaoUtil.saveEvent(new GameNotice("5", "register_event", 7, "2026-01-01", now + "", 0, null));
        server.showDayNum(2);
        assertReminder("【Paper Moons】还有更多精彩剧情，快来继续玩吧！", "8", "1002");

        // Day 3: a game played within 43 hours and a locked game -> the clearance gift.
        GreenDaoUtil.saveGame(new NotifyItem(1, 1003, "Locked", "x", 1, 0, 0, 0));
        server.showDayNum(3);
        assertReminder("橙娘送你一个通关礼包，再不领就撤回了！", "10", "");

        // Day 4 without a recent exit -> the coupon; with a recent exit and click, the oldest of ten browsed games.
        server.showDayNum(4);
        // Day 4 with no exit record yet gives the coupon notice.
        assertReminder("这个免费券只限三小时，不领就作废了！", "10", "");
        // An exit 40 hours ago and a click an hour ago make day 4 pick a browsed game instead.
        GreenDaoUtil.saveEvent(new GameNotice("7", "exit_box", 7, "2026-01-01", (now - 40 * 3600000L) + "", 0, null));
        GreenDaoUtil.saveEvent(new GameNotice("3", "click_notification", 7, "2026-01-01", (now - 3600000) + "", 0, null));
        for (int i = 0; i < 10; i++) {
            // The last field is 100 - i, so Browsed9 has the smallest value, 91, and the test
            // expects it as the oldest; its fourth field, line9, follows the colon in the text.
            GreenDaoUtil.saveGame(new NotifyItem(10 + i, 2000 + i, "Browsed" + i, "line" + i, 0, 1, 0, 100 - i));
        }
        // This game is not flagged as browsed and must be passed over despite its small last
        // field.
        GreenDaoUtil.saveGame(new NotifyItem(30, 3000, "Unbrowsed", "never", 0, 0, 0, 1));
        server.showDayNum(4);
        assertReminder("【Browsed9】:line9", "8", "2009");

        // Day 0 with an exit and a click within 48 hours -> the recommended game.
        GreenDaoUtil.saveGame(new NotifyItem(40, 1004, "Editor Pick", null, 0, 0, 1, 0));
        server.showDayNum(0);
        assertReminder("橙娘为你精选了一个超好玩的游戏【Editor Pick】", "8", "1004");
    }

    /** The timer counts whole days since the user left (event 7), at most 7, and stays silent when notifications are off. */
    @Test
    public void timerCountsDaysSinceLeaving() throws Exception {
        ((MyApplication) RuntimeEnvironment.getApplication()).restoreCommonVars(null);
        final List<Integer> days = new ArrayList<>();
        // A view that records only the day counts it receives; the other callbacks are ignored
        // here.
        TimerPresenter timer = new TimerPresenter(new TimerView() {
            @Override
            public void showDayNum(int dayNum) {
                days.add(dayNum);
            }

            @Override
            public void showUpdate(String gameId, String gameName) {
            }

            @Override
            public void onNoUpdate() {
            }
        });
        // No exit record yet, so the first count is 0.
        timer.checkSwitch();
        long now = System.currentTimeMillis();
        // Left 3 days minus 1 hour ago, that is 2 days 23 hours, which counts as 2 whole days.
        GreenDaoUtil.saveEvent(new GameNotice("7", "exit_box", 7, "2026-01-01", (now - 3 * DAY + 3600000) + "", 0, null));
        timer.checkSwitch();
        // Left 30 days ago; the count is capped at 7, giving the expected list 0, 2, 7.
        GreenDaoUtil.saveEvent(new GameNotice("7", "exit_box", 7, "2026-01-01", (now - 30 * DAY) + "", 0, null));
        timer.checkSwitch();
        assertEquals(Arrays.asList(0, 2, 7), days);
        // The latest exit is 30 days old, so neither the today check nor the recent check holds.
        assertFalse(GreenDaoUtil.isEvent7Today());
        assertFalse(GreenDaoUtil.isEvent7Recent());

        // With notifications off, checkSwitch must not call showDayNum, so the list stays at three
        // entries.
        MyApplication.userData.isNotify = false;
        timer.checkSwitch();
        assertEquals(3, days.size());
    }

    /** The reminder's update check (TimerPresenter.loadUpdate against the server): the first check reports an updated game, the next none. */
    @Test
    public void updateCheckReportsUpdatedGameThenNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.connect(app);
        ((MyApplication) app).restoreCommonVars(null);
        // Loads the server config so the update check has an address to call.
        new ONetWorkStatusReceiver().getConfigFromNet();
        final List<String> seen = new ArrayList<>();
        TimerPresenter timer = new TimerPresenter(new TimerView() {
            @Override
            public void showDayNum(int dayNum) {
            }

            @Override
            public void showUpdate(String gameId, String gameName) {
                seen.add(gameId + ":" + gameName);
            }

            @Override
            public void onNoUpdate() {
                seen.add("none");
            }
        });
        // Asks for updates for user "7" across the comma-separated game ids; the stub server
        // answers an update for 1002 first and none the second time.
        timer.loadUpdate("7", "1002,1001");
        // The result arrives asynchronously, so each call is followed by a wait for its own
        // callback.
        assertTrue(AppHost.waitFor(() -> seen.size() == 1, 5000));
        timer.loadUpdate("7", "1002,1001");
        assertTrue(AppHost.waitFor(() -> seen.size() == 2, 5000));
        assertEquals(Arrays.asList("1002:Clockwork Detective", "none"), seen);
    }

    /** The user's notification switch is saved and read back on the next start: the reminder service then stays silent. */
    @Test
    public void reminderObeysTheSavedNotifySwitch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.connect(app);
        ((MyApplication) app).restoreCommonVars(null);
        // The self tab's switch: notifications off, saved.
        MyApplication.userData.isNotify = false;
        // Writes the user data with the switch turned off, so the next read finds it off.
        DBox.Write();
        long left = System.currentTimeMillis() - 2 * DAY;
        GreenDaoUtil.saveEvent(new GameNotice("8", "x", 7, "2026-01-01", left + "", 0, null));
        // An exit two days back would normally make the service post a reminder; the switch alone
        // must stop it.
        GreenDaoUtil.saveEvent(new GameNotice("7", "exit_box", 7, "2026-01-01", left + "", 0, null));

        // Later the alarm starts the service in a fresh process.
        MyApplication.userData = null;
        Robolectric.buildService(WorkServer.class, new Intent(app, WorkServer.class)).create().startCommand(0, 1);
        // With a condition that never holds, this serves only as a 300 ms pause for the service's
        // background work.
        AppHost.waitFor(() -> false, 300);
        // The service reloaded the user data, and the switch came back off.
        assertFalse(MyApplication.userData.isNotify);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Shadows.shadowOf(manager).getAllNotifications().isEmpty());
    }

    private static void assertReminder(String text, String type, String value) throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every reminder is posted under the fixed id 11111111, so the latest one is always found
        // there.
        Notification shown = Shadows.shadowOf(manager).getNotification(11111111);
        assertNotNull("no reminder for " + text, shown);
        assertEquals(text, String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The tap's saved intent carries the same JSON extra a push message does, so tapping a
        // reminder goes through the push path; type and value pick where it leads.
        JSONObject extra = new JSONObject(Shadows.shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("cn.jpush.android.EXTRA"));
        assertEquals(type, extra.getString("type"));
        assertEquals(value, extra.getString("value"));
        // Cancelling it lets the next showDayNum be checked without seeing this reminder.
        manager.cancel(11111111);
    }

    /**
     * Fails unless AndroidManifest.xml gives a receiver of the app an intent-filter for the action
     * (OgAlarmReceiver's alarm, OrgJpushReceiver's JPush broadcasts): without it these broadcasts
     * reach no receiver.
     */
    private static void assertManifestDelivers(String action) {
        Application app = RuntimeEnvironment.getApplication();
        // Limiting the query to the app's own package checks only receivers the app declares.
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        assertFalse("AndroidManifest.xml: no receiver has an intent-filter for " + action,
                app.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty());
    }

    /** The splash's first-run choice (boy), then the main screen it opens. */
    private static ActivityController<MainActive> firstRunToMain(ActivityController<SplashActivity> splash) throws Exception {
        // The boy choice on the splash's first-run screen.
        View boy = splash.get().findViewById(R.id.choose_boy_ll);
        // The choice appears only after the splash finishes its startup, so it is polled for up to
        // ten seconds.
        assertTrue(AppHost.waitFor(() -> boy.isShown(), 10000));
        AppHost.tap(boy);
        // Starts the main screen from the intent the splash fired after the tap.
        ActivityController<MainActive> main = start(MainActive.class, waitForIntent(splash.get(), 10000));
        // Waits until the record with id "8" exists, so tests that read or add records do not race
        // the startup's own saves.
        assertTrue(AppHost.waitFor(() -> GreenDaoUtil.getEventById("8") != null, 10000));
        return main;
    }

    /**
     * Builds an activity the way the app would find it on a phone: permissions granted, network
     * set up through AppHost and DownService bound.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front lets the screens' permission checks pass without a prompt.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        AppHost.connect(app);
        Intent down = new Intent(app, DownService.class);
        // Registers DownService's binder, so a bindService call from a screen is connected to a
        // created service instead of nothing.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(down.getComponent(),
                Robolectric.setupService(DownService.class).onBind(down));
        // setup() takes the activity through create, start and resume, so it is visible when
        // returned; a null intent uses Robolectric's default.
        return (intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent)).setup();
    }

    /** The next activity the given activity (or the application) started. */
    private static Intent waitForIntent(Context from, long millis) throws Exception {
        final Intent[] next = new Intent[1];
        // Reads the next started activity from the activity when given one, otherwise from the
        // application; if none shows up in time, null is returned.
        AppHost.waitFor(() -> (next[0] = from instanceof Activity ? Shadows.shadowOf((Activity) from).getNextStartedActivity()
                : Shadows.shadowOf((Application) from).getNextStartedActivity()) != null, millis);
        return next[0];
    }
}
