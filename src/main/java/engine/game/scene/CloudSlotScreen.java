/*
 * Shows the cloud-backed save and load slot grid and routes slot taps into saving, loading or an
 * upsell dialog. syncLoginState prepares the per-user save folder, then starts a worker thread
 * that syncs cloud slots and sets cloudReady; the next onUpdate redraws every slot from the synced
 * data. onUpdate gives blocking overlays priority in a fixed order: guides, then the cloud-only
 * prompt, then any ConfirmDialog, then pending reloads and frame delays, and only then scrolling
 * and touch. The free-limit rules combine GameTimer's countdown, the remaining flower count and
 * each slot header's isFreeLimit flag to decide whether an action goes ahead or a dialog appears
 * instead.
 */
package engine.game.scene;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import app.anim.SpriteInfo;
import engine.asset.BitmapUtils;
import engine.asset.GameState;
import engine.game.data.SaveManager;
import engine.game.session.GameTimer;
import engine.oplayer.OrgPlayerActivity;
import app.game.BitmapSprite;
import app.game.Color2;
import app.game.Figure;
import app.game.Settings;

import java.io.File;

import main.opalyer.MyApplication;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.share.dialog2.ShareInGameDialog;

import org.json.JSONObject;

/**
 * Save/load slot screen for cloud saves.
 */
public class CloudSlotScreen extends SaveScreen {

    /** Set once the background cloud sync has finished and the slots need redrawing */
    private boolean cloudReady;
    /** Semi-transparent mask for warning dialogs */
    private BitmapSprite warningMask;
    /** Cloud-only save prompt shown over the mask */
    private BitmapSprite networkSprite;

    public CloudSlotScreen(boolean hasBackground, boolean isSave) {
        super(new boolean[]{hasBackground, isSave});
    }

    @Override
    public void setParams(Object object) {
        boolean[] args = (boolean[]) object;
        // The array order matches the constructor: index 0 is the background flag, index 1 is save
        // mode. Cloud mode is forced on whatever the caller passes.
        this.hasBackground = args[0];
        this.isSaveMode = args[1];
        this.isCloudSave = true;
    }

    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    public void syncLoginState() {
        // The user directory is set only once per login, so repeated calls keep the first
        // uid-based path, for example "12345/".
        if (MyApplication.userData.login.isLogin && TextUtils.isEmpty(SaveManager.userDir)) {
            SaveManager.userDir = MyApplication.userData.login.uid + "/";
        }
        // Local slot data is loaded only when the cloud manager holds no saves yet, so slots that
        // are already cached are not overwritten.
        if (isCloudSave && MyApplication.userData.login.isLogin && !engine.game.cache.SaveManager.getInstance().hasSaves()) {
            engine.game.cache.SaveManager.getInstance().loadLocalSlots();
        }
        // The flag is cleared before the worker starts, so the slot refresh in onUpdate waits for
        // this sync rather than acting on an earlier one.
        cloudReady = false;
        setupCloudSwitches();
    }

    @Override
    public Figure createSlot(int slot, Bitmap bgBitmap, Bitmap labelBitmap) {
        Figure slotFigure = new Figure(bgBitmap, labelBitmap, "", this.scroller, true, false, this.drawOrder, this.layer);
        // offsetY acts as the column count here. For example, with offsetY 3, scrollX 200 and
        // scrollY 150, slot 4 falls in column 1 and row 1, which puts it at x 200 and y 150.
        int slotX = (slot % this.slotConfig.offsetY) * this.slotConfig.scrollX;
        int slotY = (slot / this.slotConfig.offsetY) * this.slotConfig.scrollY;
        slotFigure.setX(slotX);
        slotFigure.setY(slotY);
        slotFigure.setVisible(true);
        slotFigure.tag = "Click";
        // The slot index is kept in angle, so the figure itself records which slot it stands for.
        slotFigure.angle = slot;
        loadSlotPreview(slotFigure, slot);
        return slotFigure;
    }

    /**
     * Draw the limited-free badge over a slot preview.
     */
    private void drawLimitBadge(Figure slotFigure) {
        Bitmap limitBmp = BitmapUtils.loadAsset("system/cloud/cloud_Limit_free.png");
        if (limitBmp != null) {
            // The badge is painted straight into the shadow sprite's bitmap at the same
            // speedX/speedY offset that the preview uses, so it sits over the preview image.
            Canvas canvas = new Canvas(slotFigure.getShadowSprite().getBitmap());
            canvas.drawBitmap(limitBmp, this.slotConfig.speedX, this.slotConfig.speedY, new Paint());
            // The asset bitmap is only needed for this single draw and is freed right away.
            limitBmp.recycle();
            slotFigure.getShadowSprite().stepRotation();
        }
    }

    @Override
    public void onUnload() {
        super.onUnload();
        // Leaving the screen also removes the cloud-only mask and prompt, so they never stay on
        // top of the next scene.
        showBusyToast();
    }

    @Override
    public void onUpdate() {
        // Either guide consumes the frame while it is active, and nothing below it runs.
        if (!updateOldSaveGuide() && !updateCloudGuide()) {
            // While the cloud-only prompt is shown, all other input is blocked; dragging on it
            // dismisses both the prompt and its mask.
            if (networkSprite != null) {
                if (networkSprite.onTouchDrag()) {
                    showBusyToast();
                }
                return;
            }
            if (this.networkDialog != null) {
                this.networkDialog.onUpdate();
                // The dialog's listener only sets networkDialogDone, so the dialog is torn down
                // here on the update loop and not inside the click callback.
                if (this.networkDialogDone) {
                    stopNetworkDialog();
                    return;
                }
                return;
            }
            // pendingLogin is set by handleCloudSwitch, and the layout switch runs here on the
            // next frame.
            if (this.pendingLogin) {
                this.reloadPending = true;
                updateLayout(1.0f, 0.0f, true);
                this.pendingLogin = false;
            }
            // While frames are being counted down, slots do not react to input. When the countdown
            // reaches zero with finishing set, the screen unloads itself.
            if (this.frameCounter > 0) {
                this.frameCounter--;
                if (this.finishing && this.frameCounter == 0) {
                    onUnload();
                    return;
                }
                return;
            }
            // cloudReady is set from the worker thread in setupCloudSwitches; all slots are
            // redrawn once and the flag is cleared so the redraw does not repeat.
            if (this.cloudReady) {
                for (int i = 0; i < this.slots.length; i++) {
                    refreshSlot2(i);
                }
                this.cloudReady = false;
            }
            // Touches are handled only on frames where applyScroll returns false.
            if (!applyScroll()) {
                handleTouch();
            }
        }
    }

    /** Sync cloud saves on a background thread, then mark the slots for redrawing. */
    private void setupCloudSwitches() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The combined slot data is pushed back to the cloud only when loadCloud succeeds.
                // cloudReady is set either way, so the slots are redrawn even after a failed sync.
                if (engine.game.cache.SaveManager.getInstance().loadCloud()) {
                    engine.game.cache.SaveManager.getInstance().cloudSave(engine.game.cache.SaveManager.getInstance().serializeSlots(), -1);
                }
                cloudReady = true;
            }
        }).start();
    }

    /** Redraw a single slot in cloud mode. */
    private void refreshSlot2(int slot) {
        if (isCloudSave) {
            Figure slotFigure = this.slots[slot];
            // The preview is redrawn from the current save info after the main sprite is stepped.
            // Then the bitmap is rebuilt and both sprites are stepped, which puts the new image on
            // screen.
            slotFigure.mainSprite.stepScale();
            loadSlotPreview(slotFigure, slot);
            slotFigure.updateBitmap();
            if (slotFigure.shadowSprite != null) {
                slotFigure.shadowSprite.stepRotation();
            }
            if (slotFigure.mainSprite != null) {
                slotFigure.mainSprite.stepRotation();
            }
        }
    }

    @Override
    protected void handleCloudSwitch() {
        if (this.localSwitch != null) {
            this.localSwitch.updateBitmap();
            if (this.localSwitch.tryShow()) {
                // The switch goes ahead when no countdown is running, when no flowers remain owed,
                // or in load mode. Only the case of saving during a countdown with a positive
                // remaining count shows the cloud-only prompt.
                if (!GameTimer.getInstance().isCountingDown() || GameState.config.getRemaining() <= 0 || !this.isSaveMode) {
                    this.pendingLogin = true;
                } else {
                    showNetworkError();
                }
            }
        }
    }

    /** Upload a single slot to the cloud. */
    private void syncSlot(int slot) {
        engine.game.cache.SaveManager.getInstance().uploadSlot(slot);
    }

    /** Show a semi-transparent mask with the cloud-only save prompt. */
    private void showNetworkError() {
        // The black mask at alpha 153 of 255 (about 60 percent) covers the size given by Settings,
        // and depth 6009 places it just beneath the prompt at 6010.
        this.warningMask = new BitmapSprite(Settings.maxSize, Settings.minSize, new Color2(0, 0, 0, 153));
        this.warningMask.setDepth(6009);
        this.warningMask.visible = true;
        this.networkSprite = new BitmapSprite(BitmapUtils.loadAsset("system/cloud/onlySaveCloud.png"));
        // The prompt is centred on the mask. For example, a 1280-wide mask and a 400-wide image
        // give x = 440.
        this.networkSprite.positionX = (this.warningMask.width - this.networkSprite.width) / 2;
        this.networkSprite.positionY = (this.warningMask.height - this.networkSprite.height) / 2;
        this.networkSprite.setDepth(6010);
        this.networkSprite.visible = true;
    }

    /** Dismiss the mask and the prompt image. */
    private void showBusyToast() {
        // Both references are dropped after updateTexCoords, so a later call does nothing, and
        // onUpdate stops treating the prompt as blocking.
        if (this.warningMask != null) {
            this.warningMask.updateTexCoords();
            this.warningMask = null;
        }
        if (this.networkSprite != null) {
            this.networkSprite.updateTexCoords();
            this.networkSprite = null;
        }
    }

    /** Show the dialog explaining that only one save slot is open. */
    private void updateToast() {
        // The button spacing starts at 24 and changes to 20 only in the else branch, so every size
        // value is set together with its branch.
        int buttonSpace = 24;
        JSONObject params = new JSONObject();
        try {
            int dialogWidth;
            int dialogHeight;
            int buttonWidth;
            int buttonPosY;
            // When minSize exceeds maxSize the dialog is 290 by 343, otherwise it is 420 by 280,
            // each with its own button width and position.
            if (Settings.minSize > Settings.maxSize) {
                dialogWidth = 290;
                dialogHeight = 343;
                buttonWidth = 216;
                buttonPosY = 30;
            } else {
                buttonSpace = 20;
                buttonPosY = 29;
                buttonWidth = 170;
                dialogHeight = 280;
                dialogWidth = 420;
            }
            params.put(ConfirmDialog.confirmWidthKey, dialogWidth);
            params.put(ConfirmDialog.confirmHeightKey, dialogHeight);
            params.put(ConfirmDialog.titleHeightKey, 50);
            params.put(ConfirmDialog.buttonWidthKey, buttonWidth);
            params.put(ConfirmDialog.buttonHeightKey, 38);
            params.put(ConfirmDialog.buttonSpaceKey, buttonSpace);
            params.put(ConfirmDialog.buttonPosYKey, buttonPosY);
            params.put(ConfirmDialog.textTopSpaceKey, 38);
            params.put(ConfirmDialog.radiusKey, 8);
            params.put(ConfirmDialog.titleFontSizeKey, 24);
            params.put(ConfirmDialog.textFontSizeKey, 18);
            params.put(ConfirmDialog.buttonFontSizeKey, 18);
            params.put(ConfirmDialog.titleKey, "档位提示");
            params.put(ConfirmDialog.contentKey, "您现在只有一个存档位|n|C[255,172,28]送花|C[44,44,44]后可以开启所有存档位|n|C[255,172,28]分享|C[44,44,44]可得野花|I[system/cloud/wild_flower.png,6]");
            params.put(ConfirmDialog.lineSpaceKey, 10);
            // Button 0 opens the flower dialog with a default of 0 and button 1 opens the share
            // dialog, as the listener below maps them.
            params.put(ConfirmDialog.buttonInfoKey, "送花||分享;;0||0");
            params.put(ConfirmDialog.showCloseKey, true);
            params.put(ConfirmDialog.showShadowKey, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.networkDialogDone = false;
        this.networkDialog = new ConfirmDialog(params);
        this.networkDialog.setListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == 0) {
                    sendFlowerEvent(0);
                } else if (button == 1) {
                    sendFlower();
                }
                // Every button sets the done flag, so onUpdate closes the dialog on the next frame
                // whichever button was pressed.
                networkDialogDone = true;
            }
        });
    }

    /** Open the flower dialog with the given default count. */
    private void sendFlowerEvent(int count) {
        final JSONObject params = new JSONObject();
        try {
            params.put("defaultFlowers", count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((OrgPlayerActivity) Settings.context).sendFlower("flower", 7, params);
            }
        });
    }

    /** Open share dialog (guides user to share game). */
    private void sendFlower() {
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((OrgPlayerActivity) Settings.context).shareDialogOne = new ShareInGameDialog(
                        Settings.context, GameState.gindex, GameState.defaultTitle,
                        OrgPlayerActivity.gamePath);
                ((OrgPlayerActivity) Settings.context).shareDialogOne.show();
            }
        });
    }

    @Override
    public void loadSlot(int index) {
        // A normal load happens unless the slot is a free-limit save while no countdown runs and
        // the cloud manager is not empty; that one case opens the flower dialog instead.
        if (engine.game.cache.SaveManager.getInstance().slots.get(index) == null || engine.game.cache.SaveManager.getInstance().slots.get(index).header == null || engine.game.cache.SaveManager.getInstance().slots.get(index).header.isFreeLimit != 1 || GameTimer.getInstance().isCountingDown() || engine.game.cache.SaveManager.getInstance().isEmpty()) {
            int loadResult = SaveManager.loadSlot(index, this.isCloudSave);
            // Any result other than 1 aborts the load. Only the cloud-mode result -1 shows a
            // toast, and it is posted to the UI thread.
            if (loadResult != 1) {
                if (this.isCloudSave && loadResult == -1) {
                    ((Activity) Settings.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.showToast(Settings.context, "读档产生异常，建议退出作品后联网再试");
                        }
                    });
                    return;
                }
                return;
            }
            if (MyApplication.userData.login.isLogin) {
                // Within this branch, a free-limit slot can only arrive here with no countdown
                // running when the manager reported itself empty. Extra version 2 triggers a
                // variable save; a negative result reloads variables from slot 0 before saving
                // them.
                if (!GameTimer.getInstance().isCountingDown() && engine.game.cache.SaveManager.getInstance().slots != null && engine.game.cache.SaveManager.getInstance().slots.get(index) != null && engine.game.cache.SaveManager.getInstance().slots.get(index).header != null && engine.game.cache.SaveManager.getInstance().slots.get(index).header.isFreeLimit == 1) {
                    int loadExVersion = engine.game.cache.SaveManager.getInstance().loadExVersion(101);
                    if (loadExVersion == 2) {
                        SaveManager.saveVars(true);
                    } else if (loadExVersion < 0) {
                        SaveManager.loadVarsSlot(0);
                        SaveManager.saveVars(true);
                    }
                    engine.game.cache.SaveManager.getInstance().uploadPending();
                } else if (!engine.game.cache.SaveManager.getInstance().restored) {
                    engine.game.cache.SaveManager.getInstance().loadExVersion(0);
                }
            }
            this.needsReload = true;
            updateLayout(1.0f, 0.0f, true);
            // appId is incremented before saveGame, so each successful load passes a new, higher
            // id.
            engine.game.cache.SaveManager.getInstance().appId++;
            SaveManager.saveGame(engine.game.cache.SaveManager.getInstance().appId);
            return;
        }
        showShadowSave();
    }

    @Override
    public void saveSlot(int index) {
        // Saving is allowed during a countdown, when no saves exist yet, when the slot is already
        // occupied, or when the user holds flowers. Writing to any further empty slot shows the
        // one-slot dialog instead.
        if (GameTimer.getInstance().isCountingDown() || !engine.game.cache.SaveManager.getInstance().hasSaves() || engine.game.cache.SaveManager.getInstance().slots.get(index) != null || engine.game.cache.SaveManager.getInstance().hasPositiveFlowers()) {
            GameState.bitmap = GameState.getFlippedBitmap();
            SaveManager.saveSlot(index, this.isCloudSave);
            if (GameState.bitmap != null) {
                // The preview is stored under the user directory with a cloud suffix. Uploading
                // and copying files happen only when a screenshot exists.
                BitmapUtils.saveBitmap(SaveManager.userDir + "save_pic" + index + ".jpg0cloud", GameState.bitmap, Bitmap.CompressFormat.JPEG, true);
                syncSlot(index);
                SaveFileManager.copyFilesForSlot(7, index);
            }
            refreshSlot(index);
            // The shared screenshot is freed and cleared after use, so the next save takes a fresh
            // one.
            if (GameState.bitmap != null && !GameState.bitmap.isRecycled()) {
                GameState.bitmap.recycle();
            }
            GameState.bitmap = null;
            exit();
            // The upload request is made after the screen exits, and uploadIfDue(1) then decides
            // whether it is sent now.
            engine.game.cache.SaveManager.getInstance().requestUpload();
            engine.game.cache.SaveManager.getInstance().uploadIfDue(1);
            return;
        }
        updateToast();
    }

    /** Quick-save a slot, serializing cloud slot metadata. */
    public static void quickSave2(int index) {
        // This repeats the save steps of saveSlot without any screen refresh or per-slot upload.
        // It finishes by re-serialising the cloud slot table so the new slot is recorded.
        GameState.bitmap = GameState.getFlippedBitmap();
        SaveManager.saveSlot(index, true);
        if (GameState.bitmap != null) {
            BitmapUtils.saveBitmap(SaveManager.userDir + "save_pic" + index + ".jpg0cloud", GameState.bitmap, Bitmap.CompressFormat.JPEG, true);
            SaveFileManager.copyFilesForSlot(7, index);
        }
        engine.game.cache.SaveManager.getInstance().serializeSlots();
        if (GameState.bitmap != null && !GameState.bitmap.isRecycled()) {
            GameState.bitmap.recycle();
        }
        GameState.bitmap = null;
    }

    /** Load a cloud slot and optionally delete its cloud record. */
    public static void applySlot(int slot, boolean delete) {
        // The load result is ignored here, so deletion still runs when the load fails.
        SaveManager.loadSlot(slot, true);
        if (delete) {
            engine.game.cache.SaveManager.getInstance().deleteSlot(slot);
        }
    }

    /** Show the dialog asking for flowers once the limited-free period has ended. */
    private void showShadowSave() {
        JSONObject params = new JSONObject();
        try {
            // The message embeds the remaining flower count from the config when the dialog is
            // built, and button 1 later sends that same count.
            String message = "作品限免已结束，限免存档需要|n补送 " + GameState.config.getRemaining() + " 朵鲜花才能继续使用。";
            params.put(ConfirmDialog.confirmWidthKey, 345);
            params.put(ConfirmDialog.confirmHeightKey, 220);
            params.put(ConfirmDialog.titleHeightKey, 50);
            params.put(ConfirmDialog.buttonWidthKey, 120);
            params.put(ConfirmDialog.buttonHeightKey, 36);
            params.put(ConfirmDialog.buttonSpaceKey, 35);
            params.put(ConfirmDialog.buttonPosYKey, 20);
            params.put(ConfirmDialog.textTopSpaceKey, 32);
            params.put(ConfirmDialog.radiusKey, 6);
            params.put(ConfirmDialog.titleFontSizeKey, 24);
            params.put(ConfirmDialog.textFontSizeKey, 18);
            params.put(ConfirmDialog.buttonFontSizeKey, 18);
            params.put(ConfirmDialog.titleKey, "档位提示");
            params.put(ConfirmDialog.contentKey, message);
            params.put(ConfirmDialog.lineSpaceKey, 8);
            // Button 1 opens the flower dialog with the remaining count as its default. Button 0
            // only closes the dialog.
            params.put(ConfirmDialog.buttonInfoKey, "取消||送花;;1||0");
            params.put(ConfirmDialog.showShadowKey, true);
            params.put(ConfirmDialog.needAdjustPortraitKey, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.networkDialogDone = false;
        this.networkDialog = new ConfirmDialog(params);
        this.networkDialog.setListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == 1) {
                    sendFlowerEvent(GameState.config.getRemaining());
                }
                networkDialogDone = true;
            }
        });
    }

    private void loadSlotPreview(Figure figure, int slot) {
        // Without cached save info the slot keeps its blank background and gets no text entries.
        String[] saveInfo = SaveManager.getSaveInfoCached(slot, this.isCloudSave);
        if (saveInfo != null) {
            if (this.slotConfig.tileX) {
                File savePic;
                if (this.isCloudSave) {
                    savePic = new File(SaveFileManager.getSavePath() + SaveManager.userDir + "save_pic" + slot + ".jpg0cloud");
                } else {
                    savePic = new File(SaveFileManager.getSavePath() + "save_pic" + slot + ".jpg0");
                }
                // The picture is drawn only when the file exists. The cloud file is decoded from
                // that path, while local mode loads a separate path without the trailing 0.
                if (savePic.exists()) {
                    Canvas canvas = new Canvas(figure.getShadowSprite().getBitmap());
                    Bitmap preview = this.isCloudSave ? BitmapUtils.decodeFileSafely(savePic.getPath()) : BitmapUtils.loadFileWithOptions(SaveFileManager.getSavePath() + "save_pic" + slot + ".jpg", null);
                    if (preview != null) {
                        canvas.drawBitmap(preview, this.slotConfig.speedX, this.slotConfig.speedY, new Paint());
                        preview.recycle();
                        figure.getShadowSprite().stepRotation();
                    }
                }
                // A slot with save info may lack cloud slot metadata; the badge is then skipped.
                engine.game.model.SaveData cloudSlot = engine.game.cache.SaveManager.getInstance().slots.get(slot);
                // The badge appears only while flowers are still owed, so free-limit slots lose it
                // once the remaining count reaches zero.
                if (cloudSlot != null && cloudSlot.header != null && cloudSlot.header.isFreeLimit == 1 && GameState.config.getRemaining() > 0) {
                    drawLimitBadge(figure);
                }
            }
            // The label is stepped before its entries are added. saveInfo[0] is added when tileY
            // is set, and saveInfo[1] when mirrored is set.
            figure.label.stepFade();
            if (this.slotConfig.tileY) {
                figure.label.addEntry(new SpriteInfo(saveInfo[0], this.slotConfig.zoomX, this.slotConfig.zoomY, GameState.config.stats.color2));
            }
            if (this.slotConfig.mirrored) {
                figure.label.addEntry(new SpriteInfo(saveInfo[1], this.slotConfig.alpha, this.slotConfig.blendMode, GameState.config.stats.color2));
            }
        }
    }
}
