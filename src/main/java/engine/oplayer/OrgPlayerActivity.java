/*
 * Runs a downloaded game in a full-screen activity. onCreate reads the game's identity from the
 * launching intent or a saved bundle and copies it into the static GameState and Settings holders.
 * It then picks landscape or portrait from the game's data file, starts a one-second play timer
 * and shows a GameLoadDialog. When that dialog finishes, startGameHandler builds the MySurfaceView
 * that starts with StartupScene. Lifecycle callbacks pause and resume sound, flush pending saves
 * and record play time. The exit dialog reaches exitGame through exitHandler; exitGame tears down
 * the shared static state and returns RESULT_OK only after fifteen minutes of play, while key
 * presses become InputState flags and flower or login results go back through one ResultCallback.
 */
package engine.oplayer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cjj.R;

import engine.asset.ByteReader;
import engine.asset.GameState;
import engine.asset.ServerClock;
import engine.asset.AssetLoader;
import engine.asset.SoundManager;
import engine.asset.PlayStats;
import engine.game.data.SaveManager;
import engine.game.scene.PlayScreen;
import engine.game.scene.StartupScene;

import meltera.activity.run.MySurfaceView;
import app.game.InputState;
import app.game.Settings;

import java.util.Timer;
import java.util.TimerTask;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.H5GamePlayer.ApopSendFlowerForH5;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.share.dialog2.ShareInGameDialog;
import main.opalyer.business.share.dialog3.InGameShareDialog;
import main.opalyer.db.GreenDaoUtil;
import main.opalyer.localnotify.data.bean.NotifyItem;
import main.opalyer.localnotify.NotifyHelper;

import org.json.JSONObject;

/**
 * Game identity lives in instance fields, but most running state is written to the static
 * GameState, Settings and InputState holders, which the lifecycle callbacks below read back.
 */
public class OrgPlayerActivity extends Activity {

    private String logTag = OrgPlayerActivity.class.getSimpleName();

    private MySurfaceView gameView;

    //  按键抬起后延迟清除返回键状态
    static Handler keyUpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs 50 ms after onKeyUp posts it, so the keyBack flag set in onKeyDown stays true
            // for that short window after the key is released.
            InputState.keyBack = false;
        }
    };

    //  指示是否是横屏
    private boolean isLandscape;

    public final int unitCount = 9;

    /**
     * Static, so it outlives a single instance; it is also written to and read from the
     * saved-instance bundle under gamePath.
     */
    public static String gamePath = null;
    final int startMode = 1;

    private String memoryTag = "memory";

    //  游玩达到该秒数时返回 RESULT_OK
    final long minPlaySeconds = 15 * 60;

    /**
     * Both dialogs are built by buildDialogs at the end of onCreate; showExitDialog and
     * resumeDialogHandler call isShowing on them, so neither may run before that.
     */
    public Dialog exitDialog = null;
    public Dialog resumeDialog = null;

    /**
     * Filled in onCreate from intent extras (defaulting to empty strings or zero) or from the
     * saved bundle, and written back in onSaveInstanceState under the same keys.
     */
    String gameGuid, gameName, recordId, groupId;
    int gameVersion = 0, gameIndex = 0;

    /**
     * Created in startGameLoop; its ready flag is cleared in onPause and set again in onResume and
     * onRestart, and its finish listener posts to startGameHandler.
     */
    private GameLoadDialog gm;
    /**
     * Created as a daemon timer in onCreate and cancelled and cleared in exitGame; it drives
     * playTimerTask once per second.
     */
    private Timer playTimer;

    public String author;
    /**
     * Grows by the flower extra of each successful request-39 result and is returned in the exit
     * intent under flower.
     */
    public int flowerCount = 0;
    private boolean needsRefresh;
    /**
     * Runs on the timer thread once per second from delay 0, so GameState.startTime counts elapsed
     * seconds for the check in exitGame. A TimerTask can be scheduled only once, so startGameLoop
     * must not run twice on the same instance.
     */
    TimerTask playTimerTask = new TimerTask() {
        @Override
        public void run() {
            GameState.startTime++;
            GameTimeTracker.getInstance().tick();
        }
    };

    //加载游戏代码
    Handler startGameHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The branch sets loggedIn to true, so a second completion message does not build
            // another view; it also needs the dialog still showing.
            if (gm.isShowing() && !GameState.loggedIn) {
                gm.dismiss();
                gm.cancel();

                // Requests a collection after the loading dialog is gone and before the surface
                // view is created.
                System.gc();

                // Settings.initialized is set back to false: the game is played by touch, not by
                // keys. The maxSprites value must be written before the view is constructed.
                int maxSpriteCount = 30;

                Settings.maxSprites = maxSpriteCount;
                Settings.initialized = false;
                GameState.loggedIn = true;
                GameState.autoSave = true;

                // Settings.context holds this activity from onCreate until exitGame clears it; the
                // size limits are passed through and StartupScene is the first scene class.
                gameView = new MySurfaceView((Activity) Settings.context,
                        Settings.maxSize, Settings.minSize, StartupScene.class);

                gameView.setFocusable(true);
                gameView.requestFocus();//获取焦点
                setContentView(gameView);
            }


        }
    };

    /**
     * Created on the main thread with the activity, so text posted by showExitConfirm from any
     * thread is handled on the main thread.
     */
    Handler exitDialogHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            String text = (String) msg.obj;
            showExitDialog(text);
        }
    };

    /**
     * Called from onCreate; requestWindowFeature must come before any setContentView, which here
     * only happens later in startGameHandler.
     */
    public void setupFullscreen() {

        //  无标题的全屏设置
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // On KitKat and later, immersive sticky mode hides the status and navigation bars and lets
        // them reappear only briefly after a swipe; older releases just get the visible flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Reports end of play with the tracker's effective time, pauses all sound, marks the loading
     * dialog not ready, flushes pending variable saves and writes the play-time record.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(logTag, "onPause");
        // For a user who is not logged in, the last screen, slot and index are sent as -2; without
        // a session the author uid is null and the author name falls back to pendingUrl, which
        // onCreate fills from the auther extra.
        SensorsTracker.trackEndPlay(this,2,GameState.gindex + "",GameState.defaultTitle,GameTimeTracker.getInstance().slot + "",
                GameState.session != null ? GameState.session.authorUid+"":null,
                GameState.session != null ? GameState.session.authorName :
                        GameState.pendingUrl,
                0, MyApplication.userData.login.isLogin?GameState.lastScreen:-2,
                MyApplication.userData.login.isLogin?GameState.lastSlot:-2, MyApplication.userData.login.isLogin?GameState.lastIndex:-2,
                GameTimeTracker.getInstance().effectiveTime);
        //  关闭声音
        SoundManager.pauseAll();

        if (gm != null) {
            Log.d("WEB", "onPauseAAA");
            gm.ready = false;
        }

        //  保存游戏数据
        if ((GameState.loggedIn) && SaveManager.pending) {
            SaveManager.saveVars(true);
            SaveManager.pending = false;
            SaveManager.lastTime = System.currentTimeMillis();
        }
        if (GameState.config != null) {
            engine.game.session.GameTimer.getInstance().release();
        }
        try {
            // The record is written only while a renderer is set; any exception is logged so the
            // rest of onPause is not cut short.
            if (Settings.renderer != null) {
                GameTimeTracker.getInstance().writeRecord();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the exit type in the static exitType and posts the text to exitDialogHandler so the
     * dialog appears on the main thread. A null or empty msg becomes a default question with the
     * title wrapped in CJK brackets.
     */
    public void showExitConfirm(int type, String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "是否退出 " + "\u3010" + GameState.defaultTitle + "\u3011" + " ?";
        }
        exitType = type;
        android.os.Message message = exitDialogHandler.obtainMessage();
        message.obj = msg;
        exitDialogHandler.sendMessage(message);


    }

    /**
     * Set when the user confirms exit; onWindowFocusChanged checks it so the sensor orientation is
     * not requested again after the switch to portrait.
     */
    boolean exiting = false;

    /**
     * Static so the value stored by showExitConfirm is still there when exitHandler passes it to
     * exitGame and on into the result intent's type extra.
     */
    static int exitType = 0;

    /**
     * Tears the game down in this order: stop sound, save and upload progress for a logged-in
     * user, stop the host and drop the renderer, release caches and static holders, stop the
     * session and clock, write the final time record, then set the result and finish. exitHandler
     * calls it on the main thread.
     */
    public void exitGame(int type) {
        // Cleared first, so startGameHandler and onPause treat the game as stopped while teardown
        // proceeds.
        GameState.loggedIn = false;

        // Adds this run's counted seconds to the stored end time of this game's notification item;
        // for example, an end time of 100 plus a startTime of 30 is saved as 130.
        if(GreenDaoUtil.getGameById(gameIndex)!=null){
            NotifyItem item = GreenDaoUtil.getGameById(gameIndex);
            item.setEndTime(item.getEndTime() + GameState.startTime);
            NotifyHelper.saveNotifyItem(item);
        }

        //  停止音乐
        SoundManager.stopEffect();
        SoundManager.stopMusic();
        SoundManager.stopAmbient();
        SoundManager.stopVoice();
        Settings.enabled = false;

        // Saving and uploading happen only for a logged-in user; this path calls saveVars(false),
        // while onPause calls saveVars(true).
        if (MyApplication.userData.login.isLogin) {
            //  保存游戏变量

            if (SaveManager.pending) {
                SaveManager.saveVars(false);
                SaveManager.pending = false;
            }
            engine.game.cache.SaveManager.getInstance().requestUpload();
            engine.game.cache.SaveManager.getInstance().uploadIfDue(1);
            engine.game.cache.SaveManager.getInstance().reportSaveId();



        }

        // OutOfMemoryError is caught as well as Exception, so teardown still reaches the cache
        // release and finish below.
        try {
            if (Settings.host != null) {
                Settings.host.stop();
                Settings.host = null;
            }

            if (Settings.renderer != null) {
                Settings.renderer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        engine.game.cache.SaveManager.getInstance().release();

        PlayStats.clearInstance();

        if (GameState.gameSettings != null) {
            GameState.gameSettings.release();
            GameState.gameSettings = null;
        }

        if (GameState.gameScreen != null) {
            GameState.gameScreen = null;
        }

        if (GameState.fontLoader != null) {
            GameState.fontLoader.release();
            GameState.fontLoader = null;
        }

        if (GameState.config != null) {
            engine.game.session.GameTimer.getInstance().release();
            GameState.config.release();
            GameState.config = null;
        }

        if (GameState.fileIndex != null) {
            GameState.fileIndex.clear();
        }


        if (GameState.spriteCache != null) {
            GameState.spriteCache.clear();
        }

        if (GameState.imageCache != null) {
            GameState.imageCache.clear();
        }

        if (GameState.bitmap != null) {
            if (!GameState.bitmap.isRecycled()) {
                GameState.bitmap.recycle();
                GameState.bitmap = null;
            }
        }

        GameState.assetLoader = null;


        GameState.resourcePath = "";
        GameState.touchEnabled = false;
        Settings.flagV = true;

        if (GameState.oplayerSession != null) {
            GameState.oplayerSession.stop();
            GameState.oplayerSession.release();
            GameState.oplayerSession = null;
        }
        // The time record is written before reset, so the final play time is stored before the
        // tracker is cleared.
        ServerClock.getInstance().stopClock();
        GameTimeTracker.getInstance().writeRecord();
        GameTimeTracker.getInstance().reset();

        try {
            if (playTimer != null) {
                playTimer.cancel();
                playTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Carries the game index, title, exit type, record id, group id and the flowers sent
        // during play back to whichever activity started this one for a result.
        Intent intent = new Intent();
        intent.putExtra("gindex", GameState.gindex);
        intent.putExtra("name", GameState.defaultTitle);
        intent.putExtra("type", type);
        intent.putExtra("idRecord", recordId);
        intent.putExtra("groupid", groupId);
        intent.putExtra("flower", flowerCount);
        System.gc();


        //  设置返回值
        if (minPlaySeconds <= GameState.startTime) {
            ((Activity) Settings.context).setResult(Activity.RESULT_OK, intent);
        } else {
            ((Activity) Settings.context).setResult(Activity.RESULT_CANCELED, intent);
        }
        // Cleared only after the comparison above: with minPlaySeconds equal to 15 * 60 = 900, a
        // startTime of 900 yields RESULT_OK and 899 yields RESULT_CANCELED.
        GameState.startTime = 0;
        // The result was set through Settings.context, which is this activity, and finish runs
        // before that reference is cleared.
        finish();
        Settings.context = null;
        DebugLog.logDebug(logTag, "exitgame finish");
    }

    /**
     * Must run on the main thread after buildDialogs. The dialog shows the text fixed when it was
     * built, not showStr.
     */
    public void showExitDialog(String showStr) {
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * Builds each dialog only once, using Settings.context and the GameState.defaultTitle present
     * at that moment, so it must run after onCreate has set both.
     */
    void buildDialogs() {
        if (exitDialog == null) {
            exitDialog = new MaterialDialog.Builder(Settings.context)
                    .title(R.string.app_name)
                    .content(ResourceHelper.getString2(com.dalveto.R.string.exit_game_1) + GameState.defaultTitle + ResourceHelper.getString2(com.dalveto.R.string.exit_game_2))
                    .negativeColor(ResourceHelper.getColor2(com.dalveto.R.color.grey_9FA1A5))
                    .negativeText(com.dalveto.R.string.cancel)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .positiveColor(ResourceHelper.getColor2(com.dalveto.R.color.orange_2))
                    .positiveText(com.dalveto.R.string.yes)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            try {
                                // Setting exiting stops onWindowFocusChanged from requesting the
                                // sensor orientation again when focus returns after the dialog
                                // closes.
                                exiting = true;
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            GameState.loggedIn = false;
                            // loggedIn is cleared right away, and exitGame runs 50 ms later on the
                            // main thread, after this click handler has returned.
                            exitHandler.sendMessageDelayed(exitHandler.obtainMessage(), 50);
                        }
                    })
                    .build();

        }
        // Offers to resume from save slot 9999, which onSaveInstanceState writes. Starting over
        // deletes that slot, and resuming hands off to restartHandler.
        if (resumeDialog == null) {
            resumeDialog = new MaterialDialog.Builder(Settings.context)
                    .title(R.string.app_name)
                    .content(ResourceHelper.getString2(com.dalveto.R.string.resume_game_progress))
                    .negativeColor(ResourceHelper.getColor2(com.dalveto.R.color.grey_9FA1A5))
                    .negativeText(com.dalveto.R.string.start_from_beginning)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            SaveManager.deleteSave(9999);
                        }
                    })
                    .positiveColor(ResourceHelper.getColor2(com.dalveto.R.color.orange_2))
                    .positiveText(com.dalveto.R.string.resume)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            restartHandler.sendMessage(restartHandler.obtainMessage());
                        }
                    })
                    .build();
        }
    }

    Handler resumeDialogHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (!resumeDialog.isShowing()) {
                resumeDialog.show();
            }
        }
    };

    /**
     * Posts to resumeDialogHandler so the dialog is shown on the main thread whichever thread
     * calls this.
     */
    public void showResumeDialog() {
        resumeDialogHandler.sendMessage(resumeDialogHandler.obtainMessage());
    }

    Handler restartHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Loads slot 9999, unloads any current renderer, installs a fresh PlayScreen, then
            // deletes the slot so the same snapshot is not loaded again.
            SaveManager.loadGame(9999);
            if (null != Settings.renderer) {
                Settings.renderer.onUnload();
            }
            Settings.renderer = new PlayScreen();
            SaveManager.deleteSave(9999);
        }
    };

    Handler exitHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            exitGame(exitType);
        }
    };

    /**
     * Requests the orientation chosen in onCreate again before super.onResume. Start of play is
     * reported only while GameState.exitFlag is set, which onCreate clears; sound is resumed and
     * any loading indicator left by the share dialogs is closed.
     */
    @Override
    protected void onResume() {

        if (isLandscape) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        super.onResume();
        if (GameState.exitFlag) {
            SensorsTracker.trackPlay(this,2,GameState.gindex + "",GameState.defaultTitle,GameTimeTracker.getInstance().slot + "",
                    GameState.session != null ? GameState.session.authorUid+"" :null,
                    GameState.session != null ? GameState.session.authorName :
                            GameState.pendingUrl,
                    0, MyApplication.userData.login.isLogin?GameState.lastScreen:-2,
                    MyApplication.userData.login.isLogin?GameState.lastSlot:-2, MyApplication.userData.login.isLogin?GameState.lastIndex:-2,
                    0);

        }

        Log.d(logTag, "onResume");
        SoundManager.resumeAll();
        if (shareDialogOne != null)
            shareDialogOne.cancelLoadingDialog();
        if (shareDialogTwo != null)
            shareDialogTwo.cancelLoadingDialog();
        if (gm != null) {
            gm.ready = true;
        }

    }

    /**
     * Marks the loading dialog ready again when the activity comes back from being stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(logTag, "onRestart");
        if (gm != null) {
            gm.ready = true;
        }

    }

    /**
     * Drops the session, resets the shared title to the app name and cancels the loading dialog if
     * one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.logDebug(logTag, "onDestroy");
        if ((GameState.session != null)) {
            GameState.session = null;
        }
        GameState.defaultTitle = ResourceHelper.getString2(R.string.app_name);
        if (null != gm) {
            gm.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(logTag, "onStart");
    }

    /**
     * Writes the keys that onCreate reads back (guid, ver, gindex, gamePath, auther, gamename,
     * idRecord, groupid), so renaming a key needs changes in both places.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DebugLog.logDebug(logTag, "onCreate  save data");
        ((MyApplication) getApplication()).saveCommonVars(outState);

        outState.putString("guid", gameGuid);
        outState.putInt("ver", gameVersion);
        outState.putInt("gindex", gameIndex);
        outState.putString("gamePath", gamePath);
        outState.putString("auther", author);
        outState.putString("gamename", gameName);
        outState.putString("idRecord", recordId);
        outState.putString("groupid", groupId);

        // Snapshots the game into slot 9999 only when settings, their nodes and a non-negative
        // cursor all exist; this is the slot the resume dialog later offers.
        if (GameState.gameSettings != null && GameState.gameSettings.nodes != null && GameState.gameSettings.cursor >= 0) {
            SaveManager.saveGame(9999);

        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        DebugLog.logDebug(logTag, "onRestoreInstanceState  rec data");
    }

    public ShareInGameDialog shareDialogOne;
    public InGameShareDialog shareDialogTwo;

    /**
     * Starts the per-second timer immediately, then shows the load dialog whose finish posts to
     * startGameHandler; playTimer must already exist, as onCreate creates it just before.
     */
    private void startGameLoop() {
        playTimer.schedule(playTimerTask, 0, 1000);

        //  创建一个GameLoadDialog并显示
        gm = new GameLoadDialog(this);
        gm.setListener(new GameLoadDialog.LoadFinishListener() {
            @Override
            public void onFinish() {
                startGameHandler.sendMessage(startGameHandler.obtainMessage());
            }
        });

        gm.show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    //  根据游戏数据文件中的两个尺寸判断是否横屏
    private boolean isLandscapeGame(int gindex, String idRecord) {
        // Defaults to landscape, so a missing or unreadable file, whose exception is caught below,
        // leaves the game in landscape.
        boolean retLandscape = true;
        try {
            String binPath = null;
            // A null or empty record id selects the base folder, and any other value selects
            // gindex_mod_idRecord; for example, gindex 12 with idRecord 5 reads PathBase +
            // "12_mod_5/Data/Game.bin0".
            if ("".equals(idRecord) || idRecord == null) {
                binPath = OrgConfigPath.PathBase + gindex + "/Data/Game.bin0";
            } else {
                binPath = OrgConfigPath.PathBase + gindex + "_mod_" + idRecord + "/Data/Game.bin0";
            }

            ByteReader br = new ByteReader(binPath);
            // The leading string and first int are read only to move past them to the two sizes
            // compared below.
            br.readFixedString();
            br.readInt();
            int windowWidth = br.readInt();
            int logicWidth = br.readInt();
            br.release();
            // Portrait only when the first size is smaller than the second: 540 and 960 give
            // portrait, while 960 and 540, or two equal sizes, stay landscape.
            if (windowWidth < logicWidth) {
                retLandscape = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retLandscape;
    }



    /**
     * Shared with the Runnable in logMemory, which reads them when it shows the toast.
     */
    static String totalMemory;
    static String availableMemory;

    /**
     * Reads system memory through ActivityManager, logs the available amount and toasts the total
     * and available sizes on the UI thread. Before Jelly Bean totalMem is not read, so totalMemory
     * keeps its earlier value, which is null on the first call.
     */
    public void logMemory(Context context) {
        if (null == context) return;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        Log.i(memoryTag, "系统剩余内存:" + Formatter.formatFileSize(context, mi.availMem));//将获取的内存大小规格化
        Log.i(memoryTag, "系统剩余内存:" + (mi.availMem));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            totalMemory = Formatter.formatFileSize(context, mi.totalMem);
        }
        availableMemory = Formatter.formatFileSize(context, mi.availMem);//将获取的内存大小规格化

        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToast(Settings.context, "total:" + totalMemory + "\n可用:" + availableMemory);
            }
        });
    }


    /**
     * Heap limit minus the heap the runtime has already allocated, so free space inside the
     * allocated heap is not counted; a 256 MB limit with 100 MB allocated returns 156 MB, in
     * bytes.
     */
    public long getFreeMemory() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        long usedMemory = Runtime.getRuntime().totalMemory();
        return (maxMemory - usedMemory);
    }

    /**
     * Called from onCreate only when restoring from a saved bundle. It rebuilds resource path,
     * title, index and file index from the finished-download record, and returns early without a
     * record, leaving resourcePath and the asset loader unchanged.
     */
    private void loadDownloadedGame() {

        try {
            Settings.initialized = false;

            GameState.touchEnabled = true;

            DDownOverData downOverData = DownManager.getInstance().getFinishedData(gameIndex, recordId);
            if (null == downOverData)
                return;

            // Uses the same folder rule as isLandscapeGame, with a trailing slash so file names
            // can be appended.
            if ("".equals(recordId) || recordId == null) {
                GameState.resourcePath = OrgConfigPath.PathBase + gameIndex + "/";
            } else {
                GameState.resourcePath = OrgConfigPath.PathBase + gameIndex + "_mod_" + recordId + "/";
            }
            GameState.defaultTitle = gameName;
            GameState.gindex = gameIndex;
            GameState.lastMessage = groupId;

            // The old index is cleared, then replaced by the download's resFiles after GetHashRes
            // has run on that record.
            GameState.fileIndex.clear();
            downOverData.GetHashRes();
            GameState.fileIndex = downOverData.resFiles;
            GameState.assetLoader = new AssetLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears home and menu at once, but clears back only 50 ms later through keyUpHandler. Enter
     * or D-pad center sets keyEnter on release, and returning false keeps default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        keyUpHandler.sendMessageDelayed(keyUpHandler.obtainMessage(), 50);
        InputState.keyHome = false;
        InputState.keyMenu = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER) {
            InputState.keyEnter = true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a loading dialog has ever existed, every key except back goes to the default
        // handling. startGameLoop creates gm in onCreate, so this early return always happens
        // after that point.
        if (gm != null && keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        switch (keyCode) {
            // Only back gets past the early return once gm exists; the cases below apply before
            // that.
            case KeyEvent.KEYCODE_BACK:
                InputState.keyBack = true;
                InputState.keyMenu = false;
                InputState.keyHome = false;
                // Back is consumed so the system never finishes the activity directly. The game
                // sees InputState.keyBack and decides what to do.
                return true; // 返回键屏蔽
            case KeyEvent.KEYCODE_HOME:
                InputState.keyHome = true;
                InputState.keyMenu = false;
                InputState.keyBack = false;
                return true;
            // Menu sets its flag but breaks to return false, so the system still handles the key.
            case KeyEvent.KEYCODE_MENU:
                InputState.keyHome = false;
                InputState.keyMenu = true;
                InputState.keyBack = false;
                break;
            default:
                InputState.keyMenu = false;
                InputState.keyHome = false;
                InputState.keyBack = false;
                break;
        }

        return false;
    }

    /**
     * Each time focus is gained, unless an exit is under way, the sensor orientation is requested
     * again one second later. The immersive flags are also applied again while the game runs.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (exitHandler != null && !exiting) {
                // exitHandler is used only as a main-thread queue here. A posted Runnable runs
                // without going through handleMessage, so exitGame is not triggered.
                exitHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLandscape) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        } else {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        }
                    }
                }, 1000);
            }
            // Applied only once the game view exists (loggedIn is true), with the same flags
            // setupFullscreen uses.
            if (GameState.loggedIn && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                getWindow().
                        getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Order matters: Settings.context first, then identity from bundle or intent, the shared
     * GameState fields, orientation from the game file, window flags, timer, time tracker and load
     * dialog. The dialogs come last because they read Settings.context and defaultTitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        DebugLog.logDebug(logTag, "onCreate");
        Settings.context = this;
        // A non-null bundle means the activity is being recreated: values come from
        // onSaveInstanceState, loadDownloadedGame rebuilds resource state, and GameState.paused is
        // set to true below.
        if (null != savedInstanceState) {
            DebugLog.logDebug(logTag, "exitgame");
            ((MyApplication) this.getApplication()).restoreCommonVars(savedInstanceState);
            gameGuid = savedInstanceState.getString("guid");
            gameVersion = savedInstanceState.getInt("ver");
            gameIndex = savedInstanceState.getInt("gindex");
            gamePath = savedInstanceState.getString("gamePath");
            author = savedInstanceState.getString("auther");
            gameName = savedInstanceState.getString("gamename", ResourceHelper.getString2(R.string.app_name));
            recordId = savedInstanceState.getString("idRecord");
            groupId = savedInstanceState.getString("groupid");

            loadDownloadedGame();
        } else {
            // getExtras returns null when the intent carries no extras, so this path needs the
            // launcher to pass them.
            Bundle extra = this.getIntent().getExtras();
            gameGuid = extra.getString("guid", "");
            gameVersion = extra.getInt("ver", 0);
            gameIndex = extra.getInt("gindex", 0);
            gamePath = extra.getString("gamePath", "");
            author = extra.getString("auther", "");
            gameName = extra.getString("gamename", ResourceHelper.getString2(R.string.app_name));
            recordId = extra.getString("idRecord", "");
            groupId = extra.getString("groupid", "");
        }

        GameState.gindex = gameIndex;
        GameState.lastMessage = groupId;
        GameState.defaultTitle = gameName;
        // pendingUrl holds the author string; onPause and onResume use it as the author name when
        // no session exists.
        GameState.pendingUrl = author;

        GameState.exitFlag = false;
        GameState.paused = savedInstanceState != null;
        GameState.vibrateEnabled = true;
        GameState.netEnabled = true;
        needsRefresh = true;
        Settings.debugMode = false;
        isLandscape = isLandscapeGame(gameIndex, recordId);

        if (isLandscape) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setupFullscreen();
        // The daemon flag keeps this timer thread from holding the process alive; it must exist
        // before startGameLoop schedules on it.
        playTimer = new Timer(true);
        GameState.startTime = 0;
        GameTimeTracker.getInstance().init(gameGuid, gameVersion, gameIndex, true, groupId, recordId);
        startGameLoop();
        buildDialogs();

        // Starts a thread with an empty body; an InternalError from creating it is caught and
        // logged so onCreate still completes.
        try {
            new

                    Thread(emptyTask).

                    start();
        } catch (InternalError e) {
            e.printStackTrace();
        }

    }

    Runnable emptyTask = new Runnable() {
        @Override
        public void run() {
        }
    };


    /**
     * When a cache entry exists for this game, freshFlowerNum and num grow by count, and sum is
     * parsed as a float string and increased; sum "12" with count 3 becomes "15.0". Success (1)
     * then goes to the pending callback, which is cleared so it fires once.
     */
    private void sendFlowerCallBack(int count) {
        needsRefresh = true;
        SendFlowerByMeBean sfbm=new SendFlowerByMeBean();


        if(sfbm.ReadCache(gameIndex)){
            sfbm.freshFlowerNum+=count;
            sfbm.num+=count;
            float sum=0;

            if(TextUtils.isEmpty(sfbm.sum)){
                sfbm.sum="0";
            }

            sum=Float.valueOf(sfbm.sum);
            sum+=count;
            sfbm.sum=""+sum;

            sfbm.WriteCache();
        }

        if (resultCallback != null) {
            resultCallback.onResult(1);
            resultCallback = null;
        }
    }

    /**
     * Only one callback is held: setting a new one replaces any pending one, and each result path
     * clears it after calling it.
     */
    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    private ResultCallback resultCallback;

    /**
     * Uses request code 1; onActivityResult answers the pending callback with 0 for that code
     * whatever the login result.
     */
    public void openLogin(){
        Intent intent = new Intent();
        intent.setClass(OrgPlayerActivity.this, LoginNewActivity.class);
        startActivityForResult(intent,1);
    }

    /**
     * The dialog is told the game is landscape when maxSize exceeds minSize. A finished send goes
     * through sendFlowerCallBack with the count, and a cancel reports 0 and clears the callback.
     */
    public void sendFlower(String quest, int gid, JSONObject callbackObj) {
        ApopSendFlowerForH5 dialog = new ApopSendFlowerForH5(this, gameIndex, Settings.maxSize > Settings.minSize, "", recordId, gid);
        dialog.ShowDialog();

        dialog.SetOnFinish(new ApopSendFlowerForH5.OnSendFinish() {


            @Override
            public void OnFinish(int fg) {

                sendFlowerCallBack(fg);


            }

            @Override
            public void OnCancelFinish() {
                if (resultCallback != null) {
                    resultCallback.onResult(0);
                    resultCallback = null;
                }

            }
        });


    }

    /**
     * Request 39 counts as success only when resultCode is 48, and then adds the flower extra to
     * flowerCount; two such returns of 5 flowers each make it 10. The callback gets 1 or 0 and is
     * cleared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1){//登录
            if (resultCallback != null) {
                resultCallback.onResult(0);
                resultCallback = null;
            }
        }else if (requestCode == 39) {
            boolean ok = false;
            needsRefresh = true;
            if (resultCode ==48) ok = true;
            if (ok && data != null) {
                flowerCount += data.getIntExtra("flower", 0);
            }
            if (resultCallback != null) {
                resultCallback.onResult((ok ? 1 : 0));
                resultCallback = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives 1 for a completed flower send, and 0 for a cancel, a return from login or an
     * unsuccessful request-39 result.
     */
    public interface ResultCallback {
        void onResult(int result);
    }

}
