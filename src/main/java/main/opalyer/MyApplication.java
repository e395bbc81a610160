/*
 * Boots the app and holds process-wide state in static fields. The constructor creates the web and
 * environment config. onCreate then sets the context, reads the version, installs the crash
 * handler, starts the SDKs and starts the game-update worker once. As its own lifecycle listener
 * it keeps activityStack in creation order and counts started activities, so it can tell a return
 * from the background; that return triggers a prohibit-status check on a new thread.
 * saveCommonVars and restoreCommonVars move web config and user data through files in the app's
 * files directory, and restore also reloads settings, image sizes and download lists.
 */
package main.opalyer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Process;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import cn.shuzilm.core.Main;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.AppUtilityData;
import main.opalyer.Data.DBox;
import main.opalyer.Data.DWebConfig;
import main.opalyer.NetWork.OrgOkhttp.WebFac.OKHttpGet;
import main.opalyer.ResLoad.ImageSize;
import main.opalyer.Root.AnalyticsHelper;
import main.opalyer.Root.CrashHandler;
import main.opalyer.Root.Notification.NotificationHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.Root.sensors.config.SensorsConfig;
import main.opalyer.business.base.view.BaseAppCpmpatActivity;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.environment.EnvironmentConfig;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gameupdate.GameUpdater;
import main.opalyer.business.liveness.LivenessPager;
import main.opalyer.business.prohibit.ProhibitStatus;
import main.opalyer.common.ByteReader;
import main.opalyer.util.AppProcessUtil;
import main.opalyer.util.FileUtil;
import main.opalyer.common.util.SettingsManager;
import main.opalyer.db.GreenDaoUtil;
import main.opalyer.homepager.first.nicechioce.data.WelfareAd;
import main.opalyer.push.jpush.PushManager;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until onCreate runs; the static helpers and restoreCommonVars read it.
     */
    public static Context appContext;

    /**
     * Set by checkDebugVersion to true when the installed version name lacks "debug"; isAppValid
     * reads it.
     */
    public static boolean isDebugVersion = false;
    public final String webCacheKey = "webc";
    public final String loginCacheKey = "login";
    public final String downOverKey = "down_over";
    public final String downIngKey = "down_ing";
    /**
     * Oldest first, newest last. Entries are added in onActivityCreated and removed in
     * onActivityDestroyed or finishActivityByName, and the current and previous activities are
     * read from its end.
     */
    public static List<Activity> activityStack = new ArrayList<>();
    public static String currentKey = "";
    public static DWebConfig webConfig;
    public static AppUtilityData userData;
    /**
     * The app's own facts (version, package, channel); set by SplashActivity.
     */
    public static AppProcessUtil appInfo;
    /**
     * Device id from the shuzilm SDK, sent along with the web pages' device info.
     */
    public static String shuzilmDeviceId = "";
    /**
     * When true, DebugLog prints nothing.
     */
    public static boolean disableLog = false;
    /**
     * MainActive refreshes its current tab on resume unless this is 1.
     */
    public static int resumeFlag = 0;
    public static EnvironmentConfig businessHelper;
    public static SensorsConfig rootHelper;
    public static SettingsManager.SettingsEntry cacheManager;
    public static WelfareAd homeChoiceManager;
    static NotificationHelper notificationManager;
    private String logTag = "MyApplication";
    /**
     * Static, so the guard holds across application instances in one process.
     */
    private static boolean updaterStarted = false;
    /**
     * Cleared after the first prohibit-status check, which runs once splash and main have both
     * started.
     */
    private boolean isFirstLaunch = true;
    /**
     * True only when the last start raised the started count from zero to one.
     */
    public boolean isFromBackground = false;

    /**
     * Runs before onCreate, so restoreCommonVars can rely on businessHelper existing.
     */
    public MyApplication() {
        DebugLog.logDebug(logTag, "MyApplication init");
        webConfig = new DWebConfig();
        businessHelper = new EnvironmentConfig();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        OKHttpGet.getInstance().getOkHttpClient();
        registerActivityLifecycleCallbacks(this);
        // Must be set before appInfo, initSdks and the notification helper, which all take
        // appContext.
        appContext = getApplicationContext();
        appInfo = AppProcessUtil.getInstance(appContext);
        DebugLog.logDebug(logTag, "onCreate" + getProcessName(appContext, Process.myPid()));

        // Runs before the SDKs start, so isDebugVersion is already set for anything that calls
        // isAppValid.
        checkDebugVersion();
        CrashHandler.getInstance().init(appContext);
        notificationManager = new NotificationHelper(appContext);
        initSdks();

        setStrictMode();
        // GameUpdater's worker turns queued updates into download tasks; started here, on the main thread, so that
        // its handler (bound on the first getInstance) calls its listener on it. Once per process: a host may create
        // the application more than once.
        if (!updaterStarted) {
            updaterStarted = true;
            GameUpdater.getInstance().startWorker();
        }
    }


    /**
     * True when isDebugVersion is false; otherwise only when the channel id equals "t". A null
     * channel id or missing meta-data throws inside the try, which leaves the result false.
     */
    public static boolean isAppValid() {
        boolean result = false;
        try {
            if (!isDebugVersion) {
                result = true;
            } else {
                if (getChannelId(MyApplication.appContext).equals("t")) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.logDebug(logTag, "onConfigurationChanged");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, before onCreate.
        android.support.multidex.MultiDex.install(this);
    }


    /**
     * All the SDKs share one try, so an exception from any init skips every init after it.
     * rootHelper is created before SensorsTracker.init, which takes it.
     */
    private void initSdks() {
        try {
            String channelId = getChannelId(this);
            Analytics.init(this, channelId);
            AnalyticsHelper.init(this, channelId);
            PushManager.getInstance().init(appContext);
            rootHelper = new SensorsConfig();
            SensorsTracker.init(appContext, rootHelper);
            SensorsTracker.trackInstall(appContext);
            Main.init(appContext, "YOUR_SHUZILM_API_KEY");
            GreenDaoUtil.init(appContext);
            initX5Core();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the user's data in memory with a fresh, signed-out one, as after a logout.
     */
    public void reloadUserData() {
        userData = new AppUtilityData();
    }

    /**
     * Sends the saved log files to the server.
     */
    public void flushLogs() {
        main.opalyer.Root.log.LogUploader.getInstance().uploadLogs();
    }

    public static NotificationHelper getNotificationManager() {
        return notificationManager;
    }

    /**
     * A missing package or a null version name throws into the catch and leaves isDebugVersion
     * unchanged.
     */
    public void checkDebugVersion() {
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            isDebugVersion = !versionName.contains("debug");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes each tracked activity, then kills this process; System.exit is reached only if the
     * kill returns.
     */
    public void exitApp() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * Paths come out as files/webctemp.oge and files/logintemp.oge, the same names
     * restoreCommonVars reads. Each object gets its path and an empty byte list. userData must be
     * non-null here.
     */
    public void saveCommonVars(Bundle bundle) {
        DebugLog.logDebug(logTag, "saveCommonVar");
        ArrayList<Byte> webConfigBytes = new ArrayList<>();
        String webConfigPath = this.getFilesDir().getAbsolutePath() + "/" + webCacheKey + "temp" + ".oge";
        webConfig.setData(webConfigPath, webConfigBytes);

        ArrayList<Byte> loginBytes = new ArrayList<>();
        String loginPath = this.getFilesDir().getAbsolutePath() + "/" + loginCacheKey + "temp" + ".oge";
        userData.saveData(loginPath, loginBytes);
        DebugLog.logDebug(logTag, "saveCommonVar success");
    }

    /**
     * Order matters: settings and environment are applied first. Then web config is rebuilt from
     * its file when present, and check() runs either way. userData is replaced by a fresh object
     * and filled from its file when present. Any exception skips the remaining steps.
     */
    public void restoreCommonVars(Bundle bundle) {
        try {
            DebugLog.logDebug(logTag, "recCommonVar");
            webConfig = new DWebConfig();
            cacheManager = SettingsManager.loadSettings(appContext);
            businessHelper.applyEnvironment(appContext);
            String webCacheName = getFilesDir().getAbsolutePath() + "/webctemp" + ".oge";
            if (FileUtil.exists(webCacheName)) {
                ByteReader webReader = new ByteReader(webCacheName);
                webConfig.getData(webReader);
                webReader.release();
            }

            webConfig.check();
            String loginCacheName = getFilesDir().getAbsolutePath() + "/logintemp" + ".oge";
            userData = new AppUtilityData();
            if (FileUtil.exists(loginCacheName)) {
                ByteReader loginReader = new ByteReader(loginCacheName);
                userData.getData(loginReader);
            }
            DBox.Read();

            ImageSize.getImageSize(getBaseContext());

            // Loads finished and pending downloads from disk only while the in-memory finished
            // list is empty, so a repeated restore does not load them twice.
            if (DownManager.getInstance().getFinishedList().size() == 0) {
                DownManager.getInstance().loadFinishedFromDisk();
                DownManager.getInstance().loadTasksFromDisk();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the new activity is one of the three listed classes, an older instance of that class is
     * finished and dropped before the new one is added.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(logTag, "onActivityCreated");
        finishActivityByName(activity, FriendlyActivity.class.getName(), true);
        finishActivityByName(activity, ChannelTypeActivity.class.getName(), true);
        finishActivityByName(activity, LivenessPager.class.getName(), true);
        activityStack.add(activity);
    }

    /**
     * Every call in this class passes true. The activity has not been added yet when this runs, so
     * the true branch scans from the oldest entry up to, but not including, the newest existing
     * entry. It finishes and removes the first match.
     */
    private void finishActivityByName(Activity activity, String activityName, boolean isFront) {
        if (isFront) {
            if (activity.getClass().getName().equals(activityName)) {
                int index = -1;
                int stackSize = activityStack.size();
                for (int i = 0; i < stackSize - 1; i++) {
                    if (activityStack.get(i).getClass().getName().equals(activityName)) {
                        index = i;
                        activityStack.get(i).finish();
                        break;
                    }
                }
                if (index >= 0) {
                    activityStack.remove(index);
                }
            }
        } else {
            if (activity.getClass().getName().equals(activityName)) {
                // On an empty stack the index is -1, so nothing is removed.
                int stackSize = activityStack.size();
                // 未找到时默认取最后一个
                int index = stackSize - 1;
                for (int i = stackSize - 1; i >= 0; i--) {
                    if (activityStack.get(i).getClass().getName().equals(activityName)) {
                        index = i;
                        activityStack.get(i).finish();
                        break;
                    }
                }
                if (index >= 0) {
                    activityStack.remove(index);
                }
            }
        }
    }

    // Number of Activities started from this application.
    public static int startedActivityCount = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        // A count of 1 means it rose from zero, so the app is returning to the foreground. The
        // stack is non-empty here because onActivityCreated adds before start.
        startedActivityCount++;
        // 1表示回到前台
        if (startedActivityCount == 1) {
            Context o = getCurrentActivity();
            if (o instanceof BaseAppCpmpatActivity) {
                ((BaseAppCpmpatActivity) o).isFromBackToForeward = true;
            }

            isFromBackground = true;
        } else {
            Log.e("cc", "" + activityStack.size());
            // Clears the flag on all but the newest entry, or all but the newest two when the
            // previous start came from the background. With four entries after a background
            // return, indexes 0 and 1 are cleared.
            for (int i = 0; i < (isFromBackground ? activityStack.size() - 2 : activityStack.size() - 1); i++) {
                Activity o = activityStack.get(i);
                if (o instanceof BaseAppCpmpatActivity) {
                    ((BaseAppCpmpatActivity) o).isFromBackToForeward = false;
                }
            }
            isFromBackground = false;
        }

        Log.e("----->onActivityStarted", "" + startedActivityCount);
        // On first launch the check waits for the second started activity. Later it runs on each
        // return from the background. Both cases run it on a new thread.
        if (isFirstLaunch && startedActivityCount == 2) {
            Log.e("----->", "splash + main");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ProhibitStatus.checkProhibitStatus();
                }
            }).start();
            isFirstLaunch = false;
        } else if (!isFirstLaunch && startedActivityCount == 1) {
            Log.e("------>", "main");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ProhibitStatus.checkProhibitStatus();
                }
            }).start();
        }
    }

    /**
     * Newest entry; throws IndexOutOfBoundsException when the stack is empty.
     */
    public static Context getCurrentActivity() {
        return activityStack.get(activityStack.size() - 1);
    }

    /**
     * Second-newest entry, or null with fewer than two.
     */
    public static Activity getPreviousActivity() {
        return activityStack.size() >= 2 ? activityStack.get(activityStack.size() - 2) : null;
    }

    /**
     * Finishes entries from the newest down to index 1, keeping the oldest: with four entries it
     * finishes 3, 2 and 1. Entries leave the list only later, in onActivityDestroyed.
     */
    public static void finishOtherActivities() {
        for (int i = 0; i < activityStack.size() - 1; ++i) {
            activityStack.get(activityStack.size() - 1 - i).finish();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        Log.e("----->onActivityStopped", "" + startedActivityCount);
        if (startedActivityCount == 0) {
            // App enters background.
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Matches by identity and removes only the first match; an activity not in the stack changes
     * nothing.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            int index = -1;
            for (int i = 0; i < activityStack.size(); i++) {
                if (activityStack.get(i) == activity) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                activityStack.remove(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the system gives no process list or no process has this pid.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Tries the analytics partner id first, then the manifest meta-data TD_CHANNEL_ID. Returns
     * "unknown chanel" when the package is not found, and null when the meta-data lacks the key.
     */
    public static String getChannelId(Context context) {
        String channelId = Analytics.getPartnerId(context);
        if (TextUtils.isEmpty(channelId)) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                channelId = applicationInfo.metaData.getString("TD_CHANNEL_ID");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                channelId = "unknown chanel";
            }
        }

        return channelId;
    }

    /**
     * Empty string when fewer than two activities are tracked; otherwise the page title of the
     * second-newest.
     */
    public static String getPreviousActivityName() {
        String pName = "";
        try {
            if (activityStack == null) {
                return pName;
            }

            if (activityStack.size() <= 1) {
                return pName;
            }

            pName = SensorsTracker.getPageTitle(activityStack.get(activityStack.size() - 2));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pName;
    }

    /**
     * Each call sets the font scale to 1.0 on the returned resources, so the system font size does
     * not scale the app's text.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.fontScale = 1.0f;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    private void setStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Starts the QbSdk web core; the callback logs whether view init succeeded.
     */
    private void initX5Core() {
        com.tencent.smtt.sdk.QbSdk.PreInitCallback cb = new com.tencent.smtt.sdk.QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                DebugLog.logDebug("x5 core init", " " + b);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };

        com.tencent.smtt.sdk.QbSdk.initX5Environment(getApplicationContext(), cb);
    }
}
