/*
 * Runs the main gameplay scene each frame. It writes pending variable saves at most once a minute,
 * pushes cloud uploads, advances overlay layers and any pending scene, then handles menu and back
 * transitions, hotkeys for auto-play speed, fast-forward and other screens, and exit requests.
 * Scene changes happen by assigning a new renderer to Settings.renderer, and hotkey handling
 * checks that this scene is still the renderer. reportStat sends an analytics GET on a background
 * executor, separate from the frame loop.
 */
package engine.game.scene;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import app.engine.BaseScene;
import engine.asset.GameState;
import engine.asset.SoundManager;
import engine.game.data.SaveManager;
import engine.game.session.GameTimer;
import engine.oplayer.OrgPlayerActivity;
import app.game.InputState;
import app.game.Settings;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.executor.TaskExecutor;

import org.json.JSONObject;

public class PlayScreen extends BaseScene {
    /**
     * Holds the result of the last gameScreen.update; when it is false, settings updates are
     * skipped for that frame.
     */
    private boolean running;
    /**
     * One Toast is reused across messages, so rapid key presses update its text rather than
     * stacking new toasts.
     */
    private Toast toast = null;

    @Override
    public void onLoad() {
        Analytics.onEventWithLabel(Settings.context, "作品界面", GameState.defaultTitle);
        GameState.currentScreen = -1;
        // A pending scene value of 2 hides both menu controls and value 1 shows them; either way
        // the value is then reset to 0 so it is applied only once.
        if (GameState.gameScreen.pendingScene != null) {
            if (GameState.gameScreen.pendingScene.getValue() == 2) {
                GameState.gameScreen.menuButton.setVisible(false);
                GameState.gameScreen.orgMenuIcon.setVisible(false);
                GameState.gameScreen.pendingScene.setValue(0);
            } else if (GameState.gameScreen.pendingScene.getValue() == 1) {
                GameState.gameScreen.menuButton.setVisible(GameState.config.stats.visible);
                GameState.gameScreen.orgMenuIcon.setVisible(true);
                GameState.gameScreen.pendingScene.setValue(0);
            }
        } else {
            GameState.gameScreen.menuButton.setVisible(GameState.config.stats.visible);
            GameState.gameScreen.orgMenuIcon.setVisible(true);
        }
        // The map event layer is created lazily, and only for screen indices of 104 or more.
        if (GameState.gameScreen.auxiliaryLayer == null && GameState.screenIndex >= 104) {
            GameState.gameScreen.auxiliaryLayer = new MapEventLayer();
        }
        GameTimer.getInstance().setForceSwitch(true);
        // Resetting lastTime to 0 lets the first pending variable save after loading run at once,
        // without waiting out the throttle.
        SaveManager.lastTime = 0L;
        this.running = true;
    }

    @Override
    public void onUpdate() {
        if (SaveManager.pending) {
            // The save runs when none has happened yet or when more than 60 seconds have passed.
            // For example, after a save at 10 s, a pending flag set at 50 s waits until the first
            // frame after 70 s.
            if (SaveManager.lastTime == 0L || System.currentTimeMillis() - SaveManager.lastTime > 60000L) {
                SaveManager.saveVars(true);
                SaveManager.pending = false;
                SaveManager.lastTime = System.currentTimeMillis();
            }
        }
        engine.game.cache.SaveManager.getInstance().uploadNow();
        if (GameState.gameScreen != null) {
            if (GameState.gameScreen.extraLayer != null) {
                GameState.gameScreen.extraLayer.onUpdate();
            }
            if (GameState.gameScreen.pendingScene != null) {
                if (GameState.gameScreen.pendingScene.getValue() == 2) {
                    GameState.gameScreen.menuButton.setVisible(false);
                    GameState.gameScreen.orgMenuIcon.setVisible(false);
                    GameState.gameScreen.pendingScene.setValue(0);
                } else if (GameState.gameScreen.pendingScene.getValue() == 1) {
                    GameState.gameScreen.menuButton.setVisible(GameState.config.stats.visible);
                    GameState.gameScreen.orgMenuIcon.setVisible(true);
                    GameState.gameScreen.pendingScene.setValue(0);
                }
                // While the pending scene is unfinished, it takes over the frame and nothing below
                // runs.
                if (!GameState.gameScreen.pendingScene.isFinished()) {
                    GameState.gameScreen.pendingScene.onUpdate();
                    return;
                }
            }
        }
        handleTransitions();
        updateProgress();
        if (!(GameState.gameScreen == null || GameState.gameScreen.auxiliaryLayer == null || GameState.screenIndex < 104)) {
            GameState.gameScreen.auxiliaryLayer.onUpdate();
        }
        if (GameState.gameScreen != null) {
            // A false result ends the frame here, so exit handling, sound fades and debug logging
            // are skipped.
            this.running = GameState.gameScreen.update();
            if (!this.running) {
                return;
            }
        }
        if (GameState.gameSettings != null && this.running) {
            GameState.gameSettings.update();
        }
        // An exit request is held back while loadingFlag is set and handled on a later frame.
        if (InputState.exitRequested && !GameState.loadingFlag) {
            InputState.exitRequested = false;
            ((OrgPlayerActivity) Settings.context).exitGame(0);
        }
        SoundManager.updateFades();
        if (Settings.debugMode) {
            ((OrgPlayerActivity) Settings.context).logMemory(Settings.context);
        }
    }

    public void handleTransitions() {
        if (GameState.gameScreen.menuButton != null) {
            GameState.gameScreen.menuButton.updateBitmap();
        }
        // The back key, the menu key or a tap on the menu button opens a menu only when
        // stats.visible is set.
        if ((InputState.keyBack || GameState.gameScreen.menuButton.tryShow() || InputState.keyMenu) && GameState.config.stats.visible) {
            GameState.config.stats.back.play();
            InputState.reset();
            // The shared screenshot bitmap is freed before the scene changes, so the next screen
            // starts without a stale capture.
            if (GameState.bitmap != null) {
                GameState.bitmap.recycle();
                GameState.bitmap = null;
            }
            // Extra value 0 with no blocks, or the value 10001, goes to the built-in menu. Any
            // other value is passed to startFlowers.
            if (GameState.config.stats.extra == 0 && (GameState.config.stats.blocks == null || GameState.config.stats.blocks.length <= 0)) {
                Settings.renderer = new MenuScreen();
            } else if (GameState.config.stats.extra == 10001) {
                Settings.renderer = new MenuScreen();
            } else {
                GameState.startFlowers(GameState.config.stats.extra);
            }
        }
        if (!handleInput()) {
        }
    }

    private void updateProgress() {
        if (GameState.gameScreen.orgMenuIcon != null) {
            GameState.gameScreen.orgMenuIcon.updateBitmap();
            // A tap on the platform menu icon always opens the built-in MenuScreen, whatever
            // stats.visible says.
            if (GameState.gameScreen.orgMenuIcon.tryShow()) {
                Settings.renderer = new MenuScreen();
            }
        }
    }

    public static void reportStat(final int op, final JSONObject extras) {
        // The request runs on the shared executor, so the network call never blocks the frame
        // loop.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String statUrl = MyApplication.webConfig.statisticsGame;
                    // An empty configured URL falls back to a fixed statistics endpoint.
                    if (TextUtils.isEmpty(statUrl)) {
                        statUrl = "http://stats.example/api/oweb_log.php";
                    }
                    HashMap hashMap = new HashMap<>();
                    hashMap.put("token", "");
                    hashMap.put("op", op + "");
                    hashMap.put("mac", Build.ID);
                    hashMap.put("group_id", GameState.lastMessage);
                    hashMap.put("gindex", GameState.gindex + "");
                    hashMap.put("platform", "2");
                    hashMap.put("definition", "2");
                    hashMap.put("engine", "3");
                    hashMap.put("uid", MyApplication.userData.login.uid);
                    // name is URL-encoded while gname carries the same raw value.
                    hashMap.put("name", URLEncoder.encode(GameState.session.name, "UTF-8"));
                    hashMap.put("gname", GameState.session.name);
                    hashMap.put("guid", GameState.session.guid);
                    hashMap.put("version", GameState.session.version + "");
                    hashMap.put("status", GameState.session.status + "");
                    // Extra keys are added after the base fields, so an extra with the same key
                    // replaces the base value.
                    if (extras != null) {
                        Iterator<String> keys = extras.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            hashMap.put(key, extras.optString(key));
                        }
                    }
                    // The GET is synchronous inside the worker, and any failure, including
                    // encoding, is only printed.
                    new DefaultHttp().createGet().url(statUrl).setParam(hashMap).getResultSyn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean handleInput() {
        // Hotkeys are ignored until both the global settings and the game screen are initialised,
        // and while another renderer is active.
        if (!Settings.initialized) {
            return false;
        }
        if (!GameState.gameScreen.initialized) {
            return false;
        }
        if (!(Settings.renderer instanceof PlayScreen)) {
            return false;
        }
        // The branches form an else-if chain, so each call handles at most one key.
        if (InputState.key5 && (Settings.renderer instanceof PlayScreen)) {
            InputState.reset();
            GameState.config.stats.back.play();
            Settings.renderer = new TextPageScreen();
            return true;
        } else if (InputState.key7 && (Settings.renderer instanceof PlayScreen)) {
            InputState.reset();
            GameState.config.stats.back.play();
            if (GameState.gameState.enabled) {
                // Auto-play speed moves in steps of 30 and is clamped at 0.
                int newRate = GameState.frameRate - 30;
                GameState.frameRate = newRate;
                if (newRate <= 0) {
                    GameState.frameRate = 0;
                }
                // The toast shows whole seconds through integer division. For example, a frameRate
                // of 200 shows 6.
                showToast("自动播放速度 " + (GameState.frameRate / 30) + " 秒");
            }
            return true;
        } else if (InputState.key6 && (Settings.renderer instanceof PlayScreen)) {
            InputState.reset();
            GameState.config.stats.back.play();
            if (GameState.gameState.enabled) {
                // A raise clamps at 200. For example, 180 plus 30 gives 210, which is stored as
                // 200.
                int newRate = GameState.frameRate + 30;
                GameState.frameRate = newRate;
                if (newRate >= 200) {
                    GameState.frameRate = 200;
                }
                showToast("自动播放速度 " + (GameState.frameRate / 30) + " 秒");
            }
            return true;
        } else if (InputState.key8 && (Settings.renderer instanceof PlayScreen)) {
            InputState.reset();
            GameState.config.stats.back.play();
            // The key toggles fast-forward, and the toast reports the new state.
            if (!InputState.fastForwardActive) {
                InputState.fastForwardActive = true;
                showToast("快进中...");
            } else {
                InputState.fastForwardActive = false;
                showToast("快进取消");
            }
            return true;
        } else if (InputState.key9 && (Settings.renderer instanceof PlayScreen)) {
            InputState.reset();
            GameState.config.stats.back.play();
            Settings.renderer = new ConfigScene(false);
            return true;
        } else {
            // When no hotkey matched, an exit request still closes the game here, and the method
            // returns false.
            if (InputState.exitRequested) {
                InputState.reset();
                GameState.config.stats.back.play();
                ((OrgPlayerActivity) Settings.context).exitGame(0);
            }
            return false;
        }
    }

    private void showToast(final String str) {
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PlayScreen.this.toast == null) {
                    PlayScreen.this.toast = Toast.makeText(Settings.context, str, Toast.LENGTH_SHORT);
                } else {
                    PlayScreen.this.toast.setText(str);
                }
                PlayScreen.this.toast.show();
            }
        });
    }

    @Override
    public void onUnload() {
    }
}
