/*
 * Catches uncaught exceptions app-wide, turns each into a text report, sends it to ReportManager
 * and then decides whether the process ends. init saves the previous default handler and installs
 * the singleton, so it must run with a Context before crashes can be handled; buildCrashReport
 * reads that Context together with MyApplication user data and GameState. Main-thread crashes are
 * reported, paused for 500 ms and handed to the previous handler, or end the process when there is
 * none. Crashes on other threads are reported and, while Settings.context is set, close the game
 * unless the trace names the cache-control interceptor.
 */
package main.opalyer.Root;

import android.content.Context;
import android.util.Log;

import engine.asset.GameState;
import engine.oplayer.OrgPlayerActivity;
import app.game.Settings;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.log.LogUploader;
import main.opalyer.Root.log.SystemInfo;
import main.opalyer.Root.report.ReportManager;
import main.opalyer.util.ChannelSettings;
import main.opalyer.util.DeviceUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Set by init; used for the report text and the channel lookup.
     */
    private Context context;
    private String tag = "CrashException";
    // CrashHandler实例
    private static CrashHandler instance;
    /**
     * The previous default handler is saved in init and is called for main-thread crashes.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Lazily creates the single instance, with double-checked locking on the class.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Saves the current default handler before replacing it, so a main-thread crash can still be
     * passed on to it afterwards.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        String errorStr = buildCrashReport(context, e);
        DebugLog.logDebug(tag, "tname" + Thread.currentThread().getName());

        // A crash on the main thread cannot be recovered; it is reported and flushed, then passed
        // to the default handler.
        if (Thread.currentThread().getName().equals("main")) {

            // Settings.context picks the report kind: unset gives reportAppStart with code 1; set
            // gives reportGameStart with the current GameState.gindex, followed by a LogUploader
            // flush.
            if (Settings.context == null) {
                DebugLog.logError(tag, "error" + errorStr);
                ReportManager.getInstance().reportAppStart(1, errorStr);
                try {
                    // Half-second pause before the default handler or killProcess ends the app,
                    // which gives the report call that much time.
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                    Log.e(tag, "error" + errorStr);
                }
            } else {
                DebugLog.logError(tag, "error" + errorStr);
                ReportManager.getInstance().reportGameStart(1, errorStr, GameState.gindex);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                    Log.e(tag, "error" + errorStr);
                }
                LogUploader.getInstance().flush();
            }
            // Without a previous handler the process is killed directly, with exit code 1 as the
            // fallback.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }

        } else {
            DebugLog.logError(tag, "error" + errorStr);
            // Off the main thread the process is not ended here; with a game context set, the
            // crash is reported and the game is closed through exitGame(0).
            if (Settings.context != null) {
                ReportManager.getInstance().reportGameStart(1, errorStr, GameState.gindex);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // A trace that names OrgCacheControlInterceptor as an application interceptor is
                // only reported, and the game keeps running.
                if (errorStr.contains("application interceptor main.opalyer.NetWork.OrgCacheControlInterceptor")) {
                    return;
                } else {
                    ((OrgPlayerActivity) Settings.context).exitGame(0);
                }

            } else {
                // Without a game context, a background crash is reported with code 2 and nothing
                // else happens.
                ReportManager.getInstance().reportAppStart(2, errorStr);
            }
        }

    }

    /**
     * Writes the stack trace of e, then of each cause in its chain, into one string. It wraps that
     * string in a SystemInfo along with the logged-in uid (when there is one), the game title and
     * a model/system/SDK/maker/app version/channel line. The result is
     * SystemInfo.describe(context).
     */
    private String buildCrashReport(Context context, Throwable e) {
        Map<String, String> infos = new HashMap<String, String>();

        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();

        String result = writer.toString();
        SystemInfo logPostEntityInPool = new SystemInfo();
        if (MyApplication.userData.login != null) {
            logPostEntityInPool.userId = MyApplication.userData.login.uid;
        }
        logPostEntityInPool.gameName = GameState.defaultTitle;
        logPostEntityInPool.deviceVersion =
                "手机型号:" + DeviceUtils.getModel() + "_手机系统版本号:" + ChannelSettings.getSystemVersion() + "_SDK版本:" + ChannelSettings.getSdkVersion() +
                "_手机厂商:" + DeviceUtils.getManufacturer() + "_橙光版本" + MyApplication.appInfo.getVersionName() + "_渠道" +
                MyApplication.appInfo.getChannel(this.context);
        logPostEntityInPool.logString = result;
        return logPostEntityInPool.describe(context);
    }

}
