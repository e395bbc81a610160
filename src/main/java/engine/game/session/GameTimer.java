/*
 * Keeps a process-wide countdown for a time-limited play period. The singleton's Timer thread
 * lowers remainingSeconds by one each second down to zero, while configure sets the mode and
 * starting seconds. Once 600 seconds or fewer remain, each update call loads the story status once
 * and, when conditions hold, swaps the current renderer for a LimitFreeScene. It then shows the
 * game screen's pending layer only while a PlayScreen is active. release stops the thread and
 * drops the instance, so the next getInstance starts afresh.
 */
package engine.game.session;

import engine.asset.GameState;
import engine.game.scene.LimitFreeScene;
import engine.game.scene.PlayScreen;
import engine.game.scene.net.PropTask;

import app.game.Settings;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 游戏计时器（限时开放）
 */
public class GameTimer
{
    private Timer ticker;
    private int remainingSeconds = 0; // 剩余秒数，每秒递减至0
    /**
     * When set, update may switch to the limit scene from a renderer other than PlayScreen,
     * unloading that renderer first; the flag is cleared after one switch.
     */
    private boolean forceSwitch = false;
    private String tag;
    private boolean firstRun = true; //  首次运行标记

    private GameTimer()
    {
        ticker = new Timer();
        TimerTask actualTask = new TimerTask()
        {
            @Override
            public void run()
            {
                if (remainingSeconds > 0)
                    remainingSeconds -= 1;
            }
        };
        // Ticks start immediately and run every 1000 ms from construction, before any configure
        // call; at zero they do nothing.
        ticker.schedule(actualTask, 0, 1000);
    }

    private static GameTimer instance = null;

    public static GameTimer getInstance()
    {
        if (instance == null)
            instance = new GameTimer();
        return instance;
    }

    /*
     * 剩余时间不超过600秒时，按条件切换到限时开放界面
     */
    public void update()
    {
        // The check includes zero, so the first update after construction loads the story status
        // even if configure was never called.
        if (remainingSeconds <= 600)
        {
            if (firstRun)
            {
                firstRun = false;
                PropTask.loadStoryStatus(GameState.gindex);
            }

            // The switch needs time still left, a config reporting remaining above zero, and a
            // renderer that isn't already a LimitFreeScene.
            if (remainingSeconds != 0 && GameState.config != null &&
                    GameState.config.getRemaining() > 0 &&
                    !(Settings.renderer instanceof LimitFreeScene))
            {
                if (forceSwitch
                        || (Settings.renderer != null && Settings.renderer instanceof PlayScreen))
                {
                    forceSwitch = false;
                    if (!(Settings.renderer instanceof PlayScreen))
                    {
                        Settings.renderer.onUnload();
                    }
                    Settings.renderer = new LimitFreeScene();
                }
            }
        }

        if(Settings.renderer != null
                && GameState.gameScreen != null
                && GameState.gameScreen.pendingLayer != null
                && GameState.gameScreen.pendingLayer.isDismissed() == false){
            if(Settings.renderer instanceof PlayScreen){
                if(GameState.gameScreen.pendingLayer.isShown() == false){
                    GameState.gameScreen.pendingLayer.setShown(true);
                }
            }else{
                if(GameState.gameScreen.pendingLayer.isShown() == true){
                    GameState.gameScreen.pendingLayer.setShown(false);
                }
            }
        }
    }

    public void release()
    {
        if (ticker != null)
        {
            ticker.cancel();
            ticker = null;
        }
        instance = null;
    }

    final int modeOne = 1;
    final int modeTwo = 2;
    final int modeThree = 3;
    private int mode;

    /**
     * In mode 3 the seconds argument is ignored and the countdown keeps running from its existing
     * value.
     */
    public void configure(int mode, int seconds, String tag){
        this.mode = mode;
        this.tag = tag;
        if(this.mode != modeThree){
            this.remainingSeconds = seconds;
        }
    }

    public int getRemainingSeconds(){
        return remainingSeconds;
    }

    /**
     * Renders hh:mm:ss. For example, 3725 seconds gives hour 1, minutes (3725-3600)/60 = 1 and
     * seconds 5, so "01:01:05". Hours of 100 or more print all their digits.
     */
    public String formatTime(){
        // 返回格式化时间
        int hour = remainingSeconds/60/60;
        String strHour;
        if(hour >= 10){
            strHour = "" + hour;
        }else{
            strHour = "0" + hour;
        }

        int min = (remainingSeconds - hour*60*60)/60;
        String strMin;
        if(min >= 10){
            strMin = "" + min;
        }else{
            strMin = "0" + min;
        }

        int sec = remainingSeconds % 60;
        String strSec;
        if(sec >= 10){
            strSec = "" + sec;
        }else{
            strSec = "0" + sec;
        }
        return strHour + ":" + strMin + ":" + strSec;
    }

    public void setForceSwitch(boolean forceSwitch){
        this.forceSwitch = forceSwitch;
    }

    public boolean isCountingDown(){
        return mode == modeOne && remainingSeconds > 0;
    }

    public boolean isExpired(){
        return mode == modeThree;
    }

    public boolean isWaiting(){
        return mode == modeTwo;
    }

    public boolean isActive(){
        return mode != modeThree && remainingSeconds > 0;
    }

    /**
     * Modes 2 and 3 count as busy whatever the seconds; mode 1 counts only while time remains, and
     * any other mode never does.
     */
    public boolean isBusy(){
        return isExpired() || isWaiting() || isCountingDown();
    }

    public String getTag(){
        return tag;
    }
}
