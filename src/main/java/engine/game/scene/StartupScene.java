/*
 * Runs the startup step between launch and the first real screen: onLoad makes sure the shared
 * GameState objects exist and clears their per-run tables, and it may show a guide image at most
 * three times per game index. onUpdate then handles, at most once each, a version-check dialog, a
 * resume prompt for save slot 9999 or the auto save, and the guide. After that it swaps
 * Settings.renderer to PlayScreen or TitleScene. While a ConfirmDialog is open, nothing else in
 * onUpdate runs. Click listeners only set dismissDialog, and the dialog is closed at the start of
 * the next update.
 */
package engine.game.scene;

import android.util.Log;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.InputState;
import app.game.Settings;
import engine.asset.GameState;
import engine.game.command.StoryProcessor;
import engine.game.data.GameVariables;
import engine.game.data.SaveManager;
import engine.game.message.OrgScene;
import engine.game.session.GameTimer;
import engine.oplayer.OrgPlayerActivity;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class StartupScene extends BaseScene {
    /**
     * While true, onUpdate routes nowhere and only watches keys to dismiss the guide; it is
     * cleared by back, an exit request or handleKeyInterrupt.
     */
    boolean guideShown;
    BitmapSprite guideSprite;
    /**
     * onUpdate shows the update dialog when GameState.screenIndex is greater than this value, e.g.
     * 107 does and 106 does not.
     */
    final int requiredVersion = 106;
    /**
     * Non-null while a dialog is open; onUpdate then forwards every frame to it and does nothing
     * else.
     */
    private ConfirmDialog dialog;
    /**
     * Set by the "other" button of either dialog; onUpdate reads it on the next frame and calls
     * closeDialog.
     */
    private boolean dismissDialog;

    public StartupScene() {
    }

    @Override
    public void onLoad() {
        // Stays 0 when no marker file exists, so a first run shows the guide and creates marker 0.
        int guideCount = 0;
        if(Settings.textureManager == null) {
            Settings.textureManager = GameState.fontLoader.createFont();
        }

        if(GameState.gameSettings == null) {
            GameState.gameSettings = new StoryProcessor();
        }

        if(GameState.gameScreen == null) {
            GameState.gameScreen = new OrgScene();
        }

        // Replacing these tables and the variable store drops whatever a previous run left in the
        // shared objects.
        if(GameState.config != null) {
            GameState.config.varJson = new JSONObject();
            GameState.config.talkJson = new JSONObject();
            GameState.config.spriteJson = new JSONObject();
        }

        if(GameState.gameState != null) {
            GameState.gameState.variables = new GameVariables();
        }

        SaveManager.pending = false;
        this.dismissDialog = false;
        // autoSave is consumed here, so the marker check and guide run once per time the flag is
        // set.
        if(GameState.autoSave) {
            GameState.autoSave = false;
            // a numbered marker file counts how often the guide was shown; it is shown at most three times
            String markerPath = OrgConfigPath.PathBase+GameState.gindex+"/guide.oge";

            int index;
            // The first existing marker decides the count, e.g. finding guide.oge1 gives
            // guideCount 2.
            for(index = 0; index < 3; ++index) {
                if(new File(markerPath+ index).exists()) {
                    guideCount = index + 1;
                    break;
                }
            }

            if(guideCount < 3) {
                String guidePath = "system/guide/" + Settings.maxSize + ".jpg";
                this.guideSprite = new BitmapSprite(engine.asset.BitmapUtils.loadAsset(guidePath));
                this.guideShown = true;

                try {
                    // Keeps only one marker: with guideCount 2, guide.oge1 is deleted and
                    // guide.oge2 created, so the next load finds guide.oge2, gets 3 and skips the
                    // guide. With guideCount 0 the lookup is for a name ending in -1.
                    if(new File(markerPath+ (guideCount - 1)).exists()) {
                        new File(markerPath+ (guideCount - 1)).delete();
                    }

                    new File(markerPath+ guideCount).createNewFile();
                } catch (IOException e) {
                    // A failed create is only logged; the guide still shows this time, but the
                    // count does not advance.
                    Log.e("WEB", e.toString());
                }

            }
        }
    }

    @Override
    public void onUpdate() {
        // Closing here rather than inside the click listener keeps the dialog alive until its own
        // update has returned.
        if(this.dismissDialog) {
            this.closeDialog();
        }

        if (this.dialog != null) {
            this.dialog.onUpdate();
        } else {
            // netEnabled is cleared before the check, so the version comparison runs only on the
            // first dialog-free update after it is set.
            if(GameState.netEnabled) {
                GameState.netEnabled = false;
                if(this.requiredVersion < GameState.screenIndex) {
                    this.showUpdateDialog();
                    return;
                }
            }

            // A save in slot 9999 is offered through the activity's own prompt; otherwise the auto
            // save may get this scene's dialog below.
            if(GameState.paused && SaveManager.hasSave(9999)) {
                ((OrgPlayerActivity) Settings.context).showResumeDialog();
                GameState.paused = false;
            } else {
                if(GameState.vibrateEnabled) {
                    GameState.vibrateEnabled = false;
                    if(SaveManager.hasAutoSave()) {
                        this.showResumeDialog();
                        return;
                    }
                }

                // Routing waits until the guide is gone. A pending start jumps to storyRef and
                // plays directly; otherwise the title opens with its logo and music enabled.
                if(!this.guideShown) {
                    if (GameState.config.stats.grid.startPending) {
                        GameState.gameSettings.jumpToStory(GameState.config.stats.grid.storyRef);
                        // A countdown overlay is added only while the timer is active with time
                        // remaining and no undismissed overlay exists, so a live one is never
                        // replaced.
                        if (GameTimer.getInstance().isActive() && GameState.config.getRemaining() > 0 && (GameState.gameScreen.pendingLayer == null || GameState.gameScreen.pendingLayer.isDismissed())) {
                            GameState.gameScreen.pendingLayer = new CountdownOverlay();
                        }

                        Settings.renderer = new PlayScreen();
                    } else {
                        Settings.renderer = new TitleScene(true);
                    }
                } else {
                    // Clearing exitRequested stops TitleScene.onUpdate from reading the same
                    // request as an exit once routing moves on.
                    if(InputState.keyBack || InputState.exitRequested) {
                        InputState.exitRequested = false;
                        this.onUnload();
                        this.guideShown = false;
                    }

                    this.handleKeyInterrupt();
                }
            }
        }
    }

    @Override
    public void onUnload() {
        // Releases the guide image and any open dialog; called when the guide is dismissed and
        // before the resume dialog switches to PlayScreen.
        if(this.guideSprite != null) {
            this.guideSprite.updateTexCoords();
        }

        this.closeDialog();
    }

    /**
     * Any navigation, confirm, back, menu or exit key dismisses the guide, but only when
     * Settings.initialized is set; returns whether that happened.
     */
    public boolean handleKeyInterrupt() {
        boolean handled = false;
        if(Settings.initialized && (InputState.keyBack || InputState.keyEnter || InputState.keyDown || InputState.keyUp || InputState.keyUp || InputState.keyDown || InputState.exitRequested || InputState.keyMenu)) {
            // Input is cleared so the same key press is not handled again by the scene routed to
            // next.
            InputState.clearInput();
            this.onUnload();
            this.guideShown = false;
            handled = true;
        }

        return handled;
    }

    /**
     * Builds the prompt offered when an auto save exists; the listener decides between loading it
     * and carrying on with normal routing.
     */
    private void showResumeDialog() {
        int buttonSpace = 24;
        int buttonPosY = 20;
        this.dismissDialog = false;
        JSONObject dialogConfig = new JSONObject();

        try {
            int confirmWidth;
            int confirmHeight;
            int buttonWidth;
            // Portrait screens (maxSize below minSize) get a 290x284 box with 216-wide buttons at
            // y 38 and spacing 24; otherwise it is 360x204 with 140-wide buttons at y 20 and
            // spacing 20.
            if(Settings.maxSize < Settings.minSize) {
                confirmWidth = 290;
                confirmHeight = 284;
                buttonWidth = 216;
                buttonPosY = 38;
            } else {
                buttonSpace = 20;
                buttonWidth = 140;
                confirmHeight = 204;
                confirmWidth = 360;
            }

            dialogConfig.put(ConfirmDialog.confirmWidthKey, confirmWidth);
            dialogConfig.put(ConfirmDialog.confirmHeightKey, confirmHeight);
            dialogConfig.put(ConfirmDialog.titleHeightKey, 50);
            dialogConfig.put(ConfirmDialog.buttonWidthKey, buttonWidth);
            dialogConfig.put(ConfirmDialog.buttonHeightKey, 38);
            dialogConfig.put(ConfirmDialog.buttonSpaceKey, buttonSpace);
            dialogConfig.put(ConfirmDialog.buttonPosYKey, buttonPosY);
            dialogConfig.put(ConfirmDialog.textTopSpaceKey, 38);
            dialogConfig.put(ConfirmDialog.radiusKey, 8);
            dialogConfig.put(ConfirmDialog.titleFontSizeKey, 24);
            dialogConfig.put(ConfirmDialog.textFontSizeKey, 20);
            dialogConfig.put(ConfirmDialog.buttonFontSizeKey, 18);
            dialogConfig.put(ConfirmDialog.titleKey, "提示");
            dialogConfig.put(ConfirmDialog.contentKey, "是否从上次播放处继续？");
            dialogConfig.put(ConfirmDialog.buttonInfoKey, "从头开始||继续观看;;1||0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.dialog = new ConfirmDialog(dialogConfig);
        this.dialog.setListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                // Value 1 loads the auto save and starts play. Any other value only closes the
                // dialog, and onUpdate then routes on; vibrateEnabled is already false, so the
                // prompt does not return.
                if(which == 1) {
                    SaveManager.autoLoad();
                    StartupScene.this.onUnload();
                    Settings.renderer = new PlayScreen();
                } else {
                    StartupScene.this.dismissDialog = true;
                }

            }
        });
    }

    private void closeDialog() {
        if(this.dialog != null) {
            this.dialog.onUnload();
            this.dialog = null;
        }
    }

    /**
     * Builds the notice shown when the version check fails; value 1 exits through the activity,
     * and anything else lets startup continue.
     */
    private void showUpdateDialog() {
        int textTopSpace = 24;
        int buttonPosY = 20;
        this.dismissDialog = false;
        JSONObject dialogConfig = new JSONObject();
        int confirmWidth = 360;
        int confirmHeight = 204;
        int buttonWidth = 140;

        try {
            String content = "当前版本较低，无法支持新功能。|n建议您升级盒子，享受完整体验。";
            String buttonInfo = "暂不升级||前往升级;;1||0";
            // Without update permission, only one button is offered.
            if(!MyApplication.userData.isCanUpdate) {
                buttonInfo = "我知道了;;1";
            }

            // Portrait screens use the narrower, taller box and more break markers in the text;
            // without update permission, the text and button also move down to 40.
            if(Settings.maxSize < Settings.minSize) {
                confirmWidth = 290;
                confirmHeight = 284;
                buttonWidth = 216;
                if(!MyApplication.userData.isCanUpdate) {
                    textTopSpace = 40;
                    buttonPosY = 40;
                }

                content = "当前版本较低，无法支|n持新功能。建议您升级|n盒子，享受完整体验。";
            }

            dialogConfig.put(ConfirmDialog.confirmWidthKey, confirmWidth);
            dialogConfig.put(ConfirmDialog.confirmHeightKey, confirmHeight);
            dialogConfig.put(ConfirmDialog.titleHeightKey, 50);
            dialogConfig.put(ConfirmDialog.buttonWidthKey, buttonWidth);
            dialogConfig.put(ConfirmDialog.buttonHeightKey, 38);
            dialogConfig.put(ConfirmDialog.buttonSpaceKey, 20);
            dialogConfig.put(ConfirmDialog.buttonPosYKey, buttonPosY);
            dialogConfig.put(ConfirmDialog.textTopSpaceKey, textTopSpace);
            dialogConfig.put(ConfirmDialog.radiusKey, 8);
            dialogConfig.put(ConfirmDialog.titleFontSizeKey, 24);
            dialogConfig.put(ConfirmDialog.textFontSizeKey, 20);
            dialogConfig.put(ConfirmDialog.buttonFontSizeKey, 18);
            dialogConfig.put(ConfirmDialog.titleKey, "提示");
            dialogConfig.put(ConfirmDialog.contentKey, content);
            dialogConfig.put(ConfirmDialog.buttonInfoKey, buttonInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.dialog = new ConfirmDialog(dialogConfig);
        this.dialog.setListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                // netEnabled was already cleared, so dismissing here does not bring the dialog
                // back.
                if(which == 1) {
                    ((OrgPlayerActivity)Settings.context).exitGame(1);
                } else {
                    StartupScene.this.dismissDialog = true;
                }

            }
        });
    }
}
