/*
 * Shows the save/load slot list as a scene, either over a running game or from the title with its
 * own background, and saves or loads the slot the player taps or marks with keys. onLoad builds
 * one Figure per slot inside a ScrollList from the stats.effects layout. onUpdate runs a per-frame
 * chain of toast, guides, network dialog, transition countdown, scrolling, touch and keys.
 * onUnload frees every sprite and picks the next renderer from needsReload, active, reloadPending
 * and returnSlot. Slot text, thumbnails and per-user save folders come through the data
 * SaveManager and SaveFileManager, and the shared GameState.bitmap holds a screen capture only
 * while a save runs.
 */
package engine.game.scene;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import app.anim.SpriteInfo;
import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.Color2;
import app.game.Figure;
import app.game.InputState;
import app.game.ScrollList;
import app.game.Settings;
import engine.oplayer.GameTimeTracker;
import engine.asset.BitmapUtils;
import engine.asset.GameState;
import engine.game.data.Battleback;
import engine.game.data.NpcEntry;
import engine.game.data.SaveManager;
import engine.game.message.MessageWindow2;
import engine.oplayer.OrgPlayerActivity;

import java.io.File;
import java.net.URLDecoder;

import main.opalyer.MyApplication;
import main.opalyer.Root.ToastHelper;
import main.opalyer.util.NetworkUtil;

import org.json.JSONObject;

public class SaveScreen extends BaseScene {
    /**
     * Page of the two-step first-run guide: 0 shows the local guide image, 1 the cloud guide
     * image, and a further dismissal ends it.
     */
    private int guideStep;
    protected boolean hasBackground;
    /**
     * True when a chosen slot is written, false when it is loaded.
     */
    protected boolean isSaveMode;
    protected Battleback slotConfig;
    /**
     * One Figure per slot; each stores its slot index in angle and uses dirty as the selection
     * mark shared by debug-mode taps and key navigation.
     */
    protected Figure[] slots;
    protected ScrollList scroller;
    /**
     * Frames left in the current layout transition; while above zero, onUpdate ignores scrolling,
     * taps and keys.
     */
    protected int frameCounter;
    /**
     * When set, onUpdate calls onUnload as soon as frameCounter reaches zero.
     */
    protected boolean finishing;
    public Color2 layer;
    protected int drawOrder;
    protected boolean isCloudSave;
    public Figure cloudSwitch;
    public Figure localSwitch;
    protected BitmapSprite localGuide;
    /**
     * Set when a cloud switch closes this scene, so onUnload opens the other slot screen instead
     * of returning to the game.
     */
    protected boolean reloadPending;
    /**
     * Raised by the cloud switch or after a login; the next onUpdate turns it into a closing
     * transition.
     */
    protected boolean pendingLogin;
    protected ConfirmDialog networkDialog;
    protected boolean networkDialogDone;
    /**
     * GameState.currentScreen captured on load and passed to GameState.startFlowers when returning
     * to the game.
     */
    private int returnSlot;
    private BitmapSprite titleImage;
    private BitmapSprite backgroundImage;
    private Figure backButton;
    /**
     * Largest upward scroll in pixels; scroller.offsetY is kept within [-maxScroll, 0].
     */
    private int maxScroll;
    /**
     * Cleared by exit when the list was opened from the title, so onUnload leaves the new
     * TitleScene renderer in place.
     */
    private boolean active;
    private TipBubble toast;
    private BitmapSprite oldSaveGuide;
    /**
     * Set after a successful load; onUnload then installs a fresh PlayScreen before checking any
     * other case.
     */
    boolean needsReload = false;

    /**
     * Packs the two flags into the boolean[] that setParams unpacks.
     */
    public SaveScreen(boolean hasBackground, boolean isSaveMode) {
        super(new boolean[]{hasBackground, isSaveMode});
    }

    public SaveScreen(Object params) {
        super(params);
    }

    @Override
    public void setParams(Object x) {
        // Expects the two-element array built by the boolean constructor: index 0 is
        // hasBackground, index 1 is isSaveMode; the scene always starts in local mode.
        boolean[] args = (boolean[]) x;
        this.hasBackground = args[0];
        this.isSaveMode = args[1];
        this.isCloudSave = false;
    }

    /**
     * Builds the screen in a fixed order: hide the game overlay, read the stats.effects layout,
     * size the slot array, sync login folders, create the sprites, fill every slot, start the
     * opening fade, compute the scroll limit, then add the switches and guides.
     */
    @Override
    public void onLoad() {
        // The toolbar and side bar are hidden while the slot list is open and restored in onUnload
        // only when returning to a running game. Note that gameScreen may be null here when the
        // list is opened from the title.
        if (GameState.gameScreen != null && GameState.gameScreen.menuButton != null) {
            GameState.gameScreen.menuButton.setVisible(false);
        }
        if (GameState.gameScreen != null && GameState.gameScreen.orgMenuIcon != null) {
            GameState.gameScreen.orgMenuIcon.setVisible(false);
        }
        if (GameState.gameScreen != null) {
            GameState.gameScreen.running = false;
        }
        this.reloadPending = false;
        GameState.config.stats.front.play();
        this.drawOrder = GameState.config.stats.type;
        this.layer = GameState.config.stats.color1;
        // Remembered so onUnload can hand control back to the same game screen.
        this.returnSlot = GameState.currentScreen;
        this.active = true;
        this.slotConfig = GameState.config.stats.effects;
        // offsetX is the slot count; syncLoginState below reads slots.length, so the array must
        // exist before that call even though its entries are still null.
        this.slots = new Figure[this.slotConfig.offsetX];
        syncLoginState();
        if (this.hasBackground) {
            this.backgroundImage = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/Background/" + GameState.config.stats.layers.header.text));
            // Depths stack the background (5999) under the title (6000), the list (6002) and the
            // back button (6003).
            this.backgroundImage.setDepth(5999);
        }
        if (!this.slotConfig.image.isEmpty()) {
            this.titleImage = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + this.slotConfig.image));
        } else {
            // A 1×1 blank keeps titleImage non-null, so updateLayout and onUnload can use it
            // without checks.
            this.titleImage = new BitmapSprite(BitmapUtils.createBlank(1, 1));
        }
        this.titleImage.setDepth(6000);
        // origin.z picks the tile entry whose tag and description name the back button's normal
        // and pressed images; origin.x and origin.y place it.
        NpcEntry buttonEntry = GameState.config.stats.tiles[this.slotConfig.origin.z];
        this.backButton = new Figure(BitmapUtils.loadBitmap("Graphics/Button/" + buttonEntry.tag),
                BitmapUtils.loadBitmap("Graphics/Button/" + buttonEntry.description), "", null, false, true, this.drawOrder,
                this.layer);
        this.backButton.setLayer(6003);
        this.backButton.setX(this.slotConfig.origin.x);
        this.backButton.setY(this.slotConfig.origin.y);
        this.backButton.setVisible(true);
        this.backButton.tag = "Back";
        // Angle -1 sets the back button apart from slots, whose angle holds an index of 0 or more.
        this.backButton.angle = -1;
        this.scroller = new ScrollList(this.slotConfig.bounds.x, this.slotConfig.bounds.y, this.slotConfig.bounds.width,
                this.slotConfig.bounds.height);
        this.scroller.setDepth(6002);
        // Every slot shares the one normal and one selected bitmap loaded from the target.z tile
        // entry.
        buttonEntry = GameState.config.stats.tiles[this.slotConfig.target.z];
        Bitmap normal = BitmapUtils.loadBitmap("Graphics/Button/" + buttonEntry.tag);
        Bitmap selected = BitmapUtils.loadBitmap("Graphics/Button/" + buttonEntry.description);

        for (int i = 0; i < this.slots.length; ++i) {
            this.slots[i] = this.createSlot(i, normal, selected);
        }

        // Starts the opening transition; because destroy is false, the countdown reaching zero
        // only re-enables input.
        this.updateLayout(0.0F, 1.0F, false);
        // number of rows times row height, minus the visible scroll area
        this.maxScroll = (this.slots.length / this.slotConfig.offsetY
                + (this.slots.length % this.slotConfig.offsetY == 0 ? 0 : 1)) * this.slotConfig.scrollY
                - this.scroller.height2;
        // Example: 10 slots, 3 per row, row height 120 and a 400-pixel view give (3 + 1) × 120 −
        // 400 = 80; a 600-pixel view gives −120, which is clamped here to 0 so the list cannot
        // scroll.
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }

        this.setupCloudSwitches();
        this.showGuidesIfNeeded();
    }

    /**
     * Runs on load and after a cloud sync. When logged in with no folder set, the per-user save
     * folder becomes the uid plus "/". Saves for the current slot count are migrated once, guarded
     * by the loginSynced flag on the cache SaveManager singleton. When logged out nothing changes.
     */
    public void syncLoginState() {
        if (MyApplication.userData.login.isLogin && TextUtils.isEmpty(SaveManager.userDir)) {
            SaveManager.userDir = MyApplication.userData.login.uid + "/";
        }

        if (MyApplication.userData.login.isLogin && !engine.game.cache.SaveManager.getInstance().loginSynced) {
            SaveManager.migrateSaves(this.slots.length);
            engine.game.cache.SaveManager.getInstance().loginSynced = true;
        }

    }

    /**
     * Resets frameCounter to 5 and hands alpha, scale and that count to every slot, the back
     * button, the title and any toast, while onUpdate counts the frames down. It is called with
     * (0, 1, false) on open and with (1, 0, true) to close, where destroy makes the countdown end
     * in onUnload.
     */
    public void updateLayout(float alpha, float scale, boolean destroy) {
        this.frameCounter = 5;

        for (int i = 0; i < this.slots.length; ++i) {
            this.slots[i].setAngle(alpha);
            this.slots[i].setFade(scale, this.frameCounter);
        }

        this.backButton.setAngle(alpha);
        this.backButton.setFade(scale, this.frameCounter);
        this.titleImage.alpha = alpha;
        this.titleImage.setSize(scale, this.frameCounter);
        if (this.toast != null) {
            this.toast.fadeSprite(scale, this.frameCounter);
        }

        this.finishing = destroy;
    }

    /**
     * Places slot index in a grid of offsetY columns: column = index % offsetY and row = index /
     * offsetY, scaled by scrollX and scrollY. Example: index 4 with 3 columns sits at column 1,
     * row 1, so at (scrollX, scrollY). A slot with no cached info keeps only its button images.
     */
    public Figure createSlot(int index, Bitmap normal, Bitmap selected) {
        int x = index % this.slotConfig.offsetY;
        int x0 = x * this.slotConfig.scrollX;
        int y0 = index / this.slotConfig.offsetY * this.slotConfig.scrollY;
        // Passing the scroller as parent makes the slot move with the scroller's offsetY.
        Figure slot = new Figure(normal, selected, "", this.scroller, true, false, this.drawOrder, this.layer);
        slot.setX(x0);
        slot.setY(y0);
        slot.setVisible(true);
        slot.tag = "Click";
        // The index stored in angle is what onSlotSelected receives and what refreshSlot searches
        // for.
        slot.angle = index;
        String[] info = SaveManager.getSaveInfoCached(index, this.isCloudSave);
        if (info != null) {
            try {
                // Limit -1 keeps trailing empty parts. When a '|' is present, the first part is
                // URL-decoded as UTF-8 and replaces info[1], so "a%20b|x" becomes "a b". Decode
                // failures are only logged, and the text stays as it was.
                String[] split = info[1].split("\\|", -1);
                if (split.length > 1) {
                    info[1] = URLDecoder.decode(split[0], "utf-8");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // When tileX is on and a thumbnail exists, it is painted into the slot's shadow bitmap
            // at (speedX, speedY). The loaded Bitmap is recycled right after, since only the
            // painted pixels are kept.
            if (this.slotConfig.tileX && (new File(SaveFileManager.getSavePath() + SaveManager.userDir + "save_pic" + index + ".jpg0")).exists()) {
                Canvas canvas0 = new Canvas(slot.getShadowSprite().getBitmap());
                Bitmap bmp = BitmapUtils.loadFileWithOptions(SaveFileManager.getSavePath() + SaveManager.userDir + "save_pic" + index + ".jpg", null);
                if (bmp != null) {
                    canvas0.drawBitmap(bmp, this.slotConfig.speedX, this.slotConfig.speedY, new Paint());
                    bmp.recycle();
                    slot.getShadowSprite().stepRotation();
                }
            }

            // tileY shows info[0] and mirrored shows info[1], each with its own position fields
            // and the shared color2.
            if (this.slotConfig.tileY) {
                slot.label.addEntry(new SpriteInfo(info[0], this.slotConfig.zoomX, this.slotConfig.zoomY, GameState.config.stats.color2));
            }

            if (this.slotConfig.mirrored) {
                slot.label.addEntry(new SpriteInfo(info[1], this.slotConfig.alpha, this.slotConfig.blendMode, GameState.config.stats.color2));
            }
        }

        return slot;
    }

    /**
     * Per-frame order matters: the toast always updates; an open guide takes all input; then the
     * network dialog; then a pending login closes the scene; then the transition countdown. Only
     * when idle can a drag scroll, and a frame that scrolls skips taps and keys.
     */
    @Override
    public void onUpdate() {
        this.updateToast();
        if (!this.updateOldSaveGuide() && !this.updateCloudGuide()) {
            if (this.networkDialog != null) {
                this.networkDialog.onUpdate();
                // The dialog's button only sets networkDialogDone, and the dialog is dropped here
                // on the next frame rather than inside its own callback.
                if (this.networkDialogDone) {
                    this.stopNetworkDialog();
                }

            } else {
                if (this.pendingLogin) {
                    // Closing with reloadPending set makes onUnload open the other slot screen.
                    this.reloadPending = true;
                    this.updateLayout(1.0F, 0.0F, true);
                    this.pendingLogin = false;
                }

                if (this.frameCounter > 0) {
                    --this.frameCounter;
                    if (this.finishing && this.frameCounter == 0) {
                        this.onUnload();
                    }

                } else if (!this.applyScroll()) {
                    this.handleTouch();
                    this.handleKeyNavigation();
                }
            }
        }
    }

    /**
     * The mode now shown gets a single image with no pressed state, while the other mode's switch
     * gets a normal/selected pair. Both sit at the right edge, 1.3 widths in from
     * Settings.maxSize: the local switch 0.3 of its height from the top, the cloud switch 1.6.
     * They go on layer 9999, above the list.
     */
    private void setupCloudSwitches() {
        if (this.isCloudSave) {
            this.cloudSwitch = new Figure(BitmapUtils.loadAsset("system/cloud/cloud_switch_cloud_select.png"),
                    null, "", null, false, false, GameState.config.stats.type,
                    GameState.config.stats.color1);
            this.localSwitch = new Figure(BitmapUtils.loadAsset("system/cloud/cloud_switch_local_nomal.png"),
                    BitmapUtils.loadAsset("system/cloud/cloud_switch_local_select.png"), "", null, false,
                    false, GameState.config.stats.type, GameState.config.stats.color1);
        } else {
            this.cloudSwitch = new Figure(BitmapUtils.loadAsset("system/cloud/cloud_switch_cloud_nomal.png"),
                    BitmapUtils.loadAsset("system/cloud/cloud_switch_cloud_select.png"), "", null, false,
                    false, GameState.config.stats.type, GameState.config.stats.color1);
            this.localSwitch = new Figure(BitmapUtils.loadAsset("system/cloud/cloud_switch_local_select.png"),
                    null, "", null, false, false, GameState.config.stats.type,
                    GameState.config.stats.color1);
        }

        this.cloudSwitch.setX((int) (Settings.maxSize - this.cloudSwitch.getWidth() * 1.3D));
        this.cloudSwitch.setY((int) ((double) this.cloudSwitch.getHeight() * 1.6D));
        this.cloudSwitch.setVisible(true);
        this.cloudSwitch.tag = "cloudSwitchButton";
        this.cloudSwitch.setLayer(9999);
        this.localSwitch.setX((int) (Settings.maxSize - this.localSwitch.getWidth() * 1.3D));
        this.localSwitch.setY((int) ((double) this.localSwitch.getHeight() * 0.3D));
        this.localSwitch.setVisible(true);
        this.localSwitch.tag = "localSwitchButton";
        this.localSwitch.setLayer(9999);
    }

    /**
     * Back, by button or hardware key, wins over slot taps in the same frame. Otherwise every slot
     * is updated and checked, so a tap on any one opens it; in debug mode a first tap only marks
     * it.
     */
    protected void handleTouch() {
        this.handleCloudSwitch();
        this.backButton.updateBitmap();
        if (this.backButton.tryShow() || InputState.keyBack) {
            // Cleared so the same key press is not handled again on the next frame.
            InputState.keyBack = false;
            GameState.config.stats.front.play();
            this.exit();
        } else {
            Figure[] all = this.slots;
            int count = all.length;

            for (int i = 0; i < count; ++i) {
                Figure slot = all[i];
                slot.updateBitmap();
                if (slot.tryShow()) {
                    if (GameState.debugMode) {
                        // first tap selects the slot, a second tap on it confirms
                        if (!slot.dirty) {
                            slot.dirty = true;
                            // Keeps exactly one slot marked, which is also the slot Enter confirms
                            // in handleKeyNavigation.
                            Figure[] others = this.slots;
                            int otherCount = others.length;

                            for (int j = 0; j < otherCount; ++j) {
                                Figure other = others[j];
                                if (other != slot) {
                                    other.dirty = false;
                                }
                            }
                        } else {
                            GameState.config.stats.front.play();
                            this.onSlotSelected(slot.angle);
                        }
                    } else {
                        GameState.config.stats.front.play();
                        this.onSlotSelected(slot.angle);
                    }
                }
            }
        }

    }

    /**
     * Only the cloud switch is checked. With no connection it shows the network dialog, with no
     * login it opens the login screen, and otherwise pendingLogin starts the switch on the next
     * frame.
     */
    protected void handleCloudSwitch() {
        if (this.cloudSwitch != null) {
            this.cloudSwitch.updateBitmap();
            if (this.cloudSwitch.tryShow()) {
                if (!NetworkUtil.isConnected(Settings.context)) {
                    this.showNetworkError();
                } else if (!MyApplication.userData.login.isLogin) {
                    this.promptLogin();
                } else {
                    this.pendingLogin = true;
                }
            }
        }

    }

    /**
     * Only drags that scroller.stepMove accepts count. The finger's change since the last frame,
     * times Settings.density, moves offsetY, clamped to [-maxScroll, 0]. Example: maxScroll 80,
     * offsetY -70 and a finger moving up 20 px at density 1 give -90, clamped to -80. Storing
     * touchY as lastTouchY keeps each frame to its own delta.
     */
    public boolean applyScroll() {
        boolean scrolled = false;
        if (InputState.touching && this.scroller != null && this.scroller.stepMove()) {
            int scrollY = (int) (this.scroller.offsetY - (InputState.lastTouchY - InputState.touchY) * Settings.density);
            if (scrollY > 0) {
                scrollY = 0;
            }

            if (scrollY < this.maxScroll * -1) {
                scrollY = -this.maxScroll;
            }

            this.scroller.offsetY = scrollY;
            InputState.lastTouchY = InputState.touchY;
            scrolled = true;
        }

        return scrolled;
    }

    /**
     * When opened from the title (hasBackground), the renderer switches at once to a new
     * TitleScene and active is cleared so onUnload keeps it. In game, the 5-frame closing fade
     * runs and onUnload follows from onUpdate.
     */
    public void exit() {
        if (GameTimeTracker.getInstance() != null) {
            GameTimeTracker.getInstance().resetTimer(this.getClass().getName() + "CmdBack");
        }
        if (this.hasBackground) {
            Settings.renderer = new TitleScene(false);
            this.setActive(false);
            this.onUnload();
        } else {
            this.updateLayout(1.0F, 0.0F, true);
        }

    }

    /**
     * While gameSettings.restoring is set, saves and loads are refused with a toast. The timer key
     * joins the class name and the mode flag, so save and load reset separate timers.
     */
    public void onSlotSelected(int slotIndex) {
        if (GameState.gameSettings != null && GameState.gameSettings.restoring) {
            showBusyToast();
        } else {

            if (GameTimeTracker.getInstance() != null) {
                GameTimeTracker.getInstance().resetTimer(this.getClass().getName() + this.isSaveMode);
            }
            if (this.isSaveMode) {
                this.saveSlot(slotIndex);
            } else {
                this.loadSlot(slotIndex);
            }

        }
    }

    /**
     * Result 1 means loaded: needsReload makes onUnload start a new PlayScreen after the closing
     * fade. Result -1 shows an error toast, posted through runOnUiThread to the activity's UI
     * thread. Any other result changes nothing, and the list stays open.
     */
    public void loadSlot(final int index) {
        int state = SaveManager.loadSlot(index, this.isCloudSave);

        if (state == 1) {
            needsReload = true;
            this.updateLayout(1.0F, 0.0F, true);
        } else if (state == -1) {
            ((Activity) Settings.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showToast(Settings.context, "存档异常");
                }
            });
        }
    }

    /**
     * Captures the screen before saving and keeps it in GameState.bitmap. The thumbnail is written
     * and related files copied only when a capture exists. The slot's label is then refreshed, and
     * the shared bitmap is recycled and cleared before exit, so later code never sees a recycled
     * image.
     */
    public void saveSlot(int index) {
        GameState.bitmap = GameState.getFlippedBitmap();
        SaveManager.saveSlot(index, this.isCloudSave);
        if (GameState.bitmap != null) {
            BitmapUtils.saveBitmap(SaveManager.userDir + "save_pic" + index + ".jpg0", GameState.bitmap,
                    Bitmap.CompressFormat.JPEG, true);
            SaveFileManager.copyFilesForSlot(6, index);
        }

        this.refreshSlot(index);
        if (GameState.bitmap != null && !GameState.bitmap.isRecycled()) {
            GameState.bitmap.recycle();
        }

        GameState.bitmap = null;
        this.exit();
    }

    /**
     * Finds the Figure by the index stored in angle, clears its label with stepFade, and adds the
     * same text entries as createSlot. It repaints the thumbnail when the file exists.
     */
    public void refreshSlot(int index) {
        Figure slot = null;
        Figure[] all = this.slots;
        int count = all.length;

        for (int i = 0; i < count; ++i) {
            Figure candidate = all[i];
            if (candidate.angle == index) {
                slot = candidate;
                break;
            }
        }

        String[] info = SaveManager.getSaveInfoCached(index, this.isCloudSave);
        if (info != null) {
            slot.label.stepFade();
            if (this.slotConfig.tileY) {
                slot.label.addEntry(
                        new SpriteInfo(info[0], this.slotConfig.zoomX, this.slotConfig.zoomY, GameState.config.stats.color2));
            }

            if (this.slotConfig.mirrored) {
                slot.label.addEntry(
                        new SpriteInfo(info[1], this.slotConfig.alpha, this.slotConfig.blendMode, GameState.config.stats.color2));
            }

            if ((new File(SaveFileManager.getSavePath() + SaveManager.userDir + "save_pic" + index
                    + ".jpg0")).exists()) {
                Canvas canvas = new Canvas(slot.getShadowSprite().getBitmap());
                Bitmap bmp = BitmapUtils.loadFileWithOptions(SaveFileManager.getSavePath() + SaveManager.userDir + "save_pic"
                        + index + ".jpg", null);
                if (bmp != null) {
                    canvas.drawBitmap(bmp, this.slotConfig.speedX, this.slotConfig.speedY, new Paint());
                    bmp.recycle();
                    slot.getShadowSprite().stepRotation();
                }
            }
        }

    }

    /**
     * Frees everything, then picks the next renderer. In game, message windows are hidden before
     * the sprites are freed and restored afterwards. needsReload wins and gives a PlayScreen.
     * Otherwise, only when active: reloadPending swaps slot screens, and in game a known
     * returnSlot restores the toolbar and resumes through startFlowers. With active false, the
     * renderer is left alone.
     */
    @Override
    public void onUnload() {
        if (this.hasBackground) {
            this.backgroundImage.updateTexCoords();
        }

        MessageWindow2[] windows;
        int count;
        int i;
        MessageWindow2 window;
        if (!this.hasBackground) {
            windows = GameState.gameScreen.characterSlots;
            count = windows.length;

            for (i = 0; i < count; ++i) {
                window = windows[i];
                window.hideAll();
            }
        }

        this.titleImage.updateTexCoords();
        this.backButton.recycle2();
        Figure[] all = this.slots;
        int slotCount = all.length;

        for (int j = 0; j < slotCount; ++j) {
            Figure slot = all[j];
            slot.recycle2();
        }

        if (this.scroller != null) {
            if (this.scroller.children != null) {
                for (i = 0; i < this.scroller.children.size(); ++i) {
                    BitmapSprite child = (BitmapSprite) this.scroller.children.get(i);
                    child.updateTexCoords();
                    this.scroller.removeChild(child);
                }
            }

            this.scroller.updateTexCoords();
            // Dropping the reference makes applyScroll's null check stop any scrolling after
            // unload.
            this.scroller = null;
        }

        if (this.cloudSwitch != null) {
            this.cloudSwitch.recycle2();
            this.cloudSwitch = null;
        }

        if (this.localSwitch != null) {
            this.localSwitch.recycle2();
            this.localSwitch = null;
        }

        this.hideOldSaveGuide();
        // The shared capture is recycled here too, so it never outlives this scene.
        if (GameState.bitmap != null && !GameState.bitmap.isRecycled()) {
            GameState.bitmap.recycle();
        }

        GameState.bitmap = null;
        this.hideToast();
        this.hideLocalGuide();
        this.stopNetworkDialog();
        if (!this.hasBackground) {
            windows = GameState.gameScreen.characterSlots;
            count = windows.length;

            for (i = 0; i < count; ++i) {
                window = windows[i];
                window.restoreVisibility();
            }
        }

        if (this.needsReload) {
            Settings.renderer = new PlayScreen();
        } else if (this.active) {
            if (this.reloadPending) {
                // Closing from cloud mode reopens this local SaveScreen; closing from local mode
                // opens CloudSlotScreen.
                if (this.isCloudSave) {
                    Settings.renderer = new SaveScreen(this.hasBackground, this.isSaveMode);
                } else {
                    Settings.renderer = new CloudSlotScreen(this.hasBackground, this.isSaveMode);
                }
            } else if (!this.hasBackground) {
                if (this.returnSlot != -1) {
                    if (GameState.gameScreen.menuButton != null) {
                        // The menu button comes back only when the config's visible flag allows
                        // it, while the side icon always comes back.
                        GameState.gameScreen.menuButton.setVisible(GameState.config.stats.visible);
                    }
                    if (GameState.gameScreen.orgMenuIcon != null) {
                        GameState.gameScreen.orgMenuIcon.setVisible(true);
                    }

                    GameState.startFlowers(this.returnSlot);
                } else if (this.reloadPending) {
                    Settings.renderer = new CloudSlotScreen(this.hasBackground, this.isSaveMode);
                } else {
                    Settings.renderer = new PlayScreen();
                }
            }
        }

    }

    /**
     * Saves a slot without opening the list. It writes the game data, captures and stores the
     * thumbnail, copies the related files, and releases GameState.bitmap as saveSlot does;
     * copyFilesForSlot runs even when no capture was made.
     */
    public static void quickSave(int slot) {
        SaveManager.saveGame(slot);
        GameState.bitmap = GameState.getFlippedBitmap();
        if (GameState.bitmap != null) {
            BitmapUtils.saveBitmap(SaveManager.userDir + "save_pic" + slot + ".jpg0", GameState.bitmap, Bitmap.CompressFormat.JPEG, true);
        }

        SaveFileManager.copyFilesForSlot(6, slot);
        if (GameState.bitmap != null && !GameState.bitmap.isRecycled()) {
            GameState.bitmap.recycle();
        }

        GameState.bitmap = null;
    }

    /**
     * Removes the slot's data file and thumbnail only when deleteFiles is set and
     * SaveManager.loadGame(slot) returns true; files that do not exist are skipped.
     */
    public static void deleteSave(int slot, boolean deleteFiles) {
        if (SaveManager.loadGame(slot) && deleteFiles) {
            File saveFile = new File(SaveFileManager.getSavePath() + "save" + slot + ".oge");
            if (saveFile.exists()) {
                saveFile.delete();
            }

            File picFile = new File(SaveFileManager.getSavePath() + "save_pic" + slot + ".jpg0");
            if (picFile.exists()) {
                picFile.delete();
            }
        }

    }

    /**
     * Opens the login screen and registers a result callback. After a login in local mode, the
     * cache SaveManager syncs with the cloud, and its completion refreshes the folder and
     * migration state. onLoginDone then raises pendingLogin, which the next onUpdate turns into a
     * close that opens CloudSlotScreen.
     */
    protected void promptLogin() {
        ((OrgPlayerActivity) Settings.context).openLogin();
        ((OrgPlayerActivity) Settings.context).setResultCallback(new OrgPlayerActivity.ResultCallback() {
            @Override
            public void onResult(int code) {
                if (MyApplication.userData.login.isLogin && !SaveScreen.this.isCloudSave) {
                    engine.game.cache.SaveManager.getInstance().syncWithCloud(new engine.game.cache.SaveManager.SyncCallback() {
                        @Override
                        public void onDone() {
                            if (!SaveScreen.this.isCloudSave) {
                                SaveScreen.this.syncLoginState();
                            }

                            SaveScreen.this.onLoginDone();
                        }
                    });
                }

            }
        });
    }

    /**
     * Only a successful login raises the flag; otherwise the list stays as it is.
     */
    protected void onLoginDone() {
        if (MyApplication.userData.login.isLogin) {
            this.pendingLogin = true;
        }

    }

    /**
     * Builds the dialog layout as JSON (sizes, fonts, title, message and button text) and opens
     * it. Any button click only sets networkDialogDone, and onUpdate closes the dialog on the next
     * frame. A JSON error is logged, and the dialog opens with whatever keys were already set.
     */
    private void showNetworkError() {
        JSONObject config = new JSONObject();

        try {
            config.put(ConfirmDialog.confirmWidthKey, 345);
            config.put(ConfirmDialog.confirmHeightKey, 220);
            config.put(ConfirmDialog.titleHeightKey, 50);
            config.put(ConfirmDialog.buttonWidthKey, 120);
            config.put(ConfirmDialog.buttonHeightKey, 36);
            config.put(ConfirmDialog.buttonPosYKey, 20);
            config.put(ConfirmDialog.textTopSpaceKey, 32);
            config.put(ConfirmDialog.radiusKey, 6);
            config.put(ConfirmDialog.titleFontSizeKey, 24);
            config.put(ConfirmDialog.textFontSizeKey, 20);
            config.put(ConfirmDialog.buttonFontSizeKey, 18);
            config.put(ConfirmDialog.titleKey, "网络提示");
            config.put(ConfirmDialog.contentKey, "网络异常，请检查网络设置");
            config.put(ConfirmDialog.buttonInfoKey, "确定;;0");
            config.put(ConfirmDialog.showShadowKey, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.networkDialogDone = false;
        this.networkDialog = new ConfirmDialog(config);
        this.networkDialog.setListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(int button) {
                SaveScreen.this.networkDialogDone = true;
            }
        });
    }

    /**
     * Handles confirm, left/right and up/down (page) keys only after Settings is initialized.
     * Clearing the key state prevents one press from repeating. Left/right moves the marked slot
     * and wraps around at both ends. If no slot is marked yet, nothing moves, but the key still
     * counts as handled.
     */
    public boolean handleKeyNavigation() {
        boolean handled = false;
        if (Settings.initialized) {
            int target;
            if (InputState.keyEnter) {
                // Enter confirms the first marked slot and returns at once; with none marked, it
                // falls through to the direction checks.
                InputState.clearKeys();
                Figure[] all = this.slots;
                int count = all.length;

                for (int i = 0; i < count; ++i) {
                    Figure slot = all[i];
                    if (slot != null) {
                        try {
                            if (slot.dirty) {
                                this.onSlotSelected(slot.angle);
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            if (InputState.keyLeft) {
                InputState.clearKeys();

                for (int current = 0; current < this.slots.length; ++current) {
                    try {
                        if (this.slots[current] != null && this.slots[current].dirty) {
                            // previous non-empty slot, wrapping around to the last one
                            target = current - 1;
                            // Example with 10 slots and slot 0 marked: target -1 fails the check,
                            // --target gives -2, so it wraps to 9, and slot 9 becomes the marked
                            // one.
                            while (target < 0 || target >= this.slots.length || this.slots[target] == null) {
                                if (--target < 0) {
                                    target = this.slots.length - 1;
                                }
                            }

                            this.slots[target].dirty = true;
                            this.slots[current].dirty = false;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Returns true even when no slot was marked, so the press still counts as handled.
                return true;
            }

            if (InputState.keyRight) {
                InputState.clearKeys();

                for (int current = 0; current < this.slots.length; ++current) {
                    try {
                        if (this.slots[current] != null && this.slots[current].dirty) {
                            // next non-empty slot, wrapping around to the first one
                            int next = current + 1;
                            // Example with 10 slots and slot 9 marked: next is 10, so it steps to
                            // 11, wraps to 0, and slot 0 becomes the marked one.
                            while (next < 0 || next >= this.slots.length || this.slots[next] == null) {
                                next++;
                                if (next >= this.slots.length) {
                                    next = 0;
                                }
                            }

                            this.slots[next].dirty = true;
                            this.slots[current].dirty = false;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return true;
            }

            if (InputState.keyUp) {
                InputState.clearKeys();
                target = 0;
                // Up pages 50 px toward the top but never past 0: offsetY -30 would give 20, so
                // the target stays 0.
                if (this.scroller.offsetY + 50 < 0) {
                    target = this.scroller.offsetY + 50;
                }

                this.scroller.setBounds(this.scroller.offsetX, target, 10);
                handled = true;
            } else if (InputState.keyDown) {
                InputState.clearKeys();
                // Down pages 50 px the other way, clamped to -maxScroll: offsetY -60 with
                // maxScroll 80 gives -110, which becomes -80.
                target = this.scroller.offsetY - 50;
                if (target <= this.maxScroll * -1) {
                    target = this.maxScroll * -1;
                }

                this.scroller.setBounds(this.scroller.offsetX, target, 10);
                handled = true;
            }
        }

        return handled;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Repeated refusals reuse the bubble and restart its timer instead of stacking new ones.
     */
    private void showBusyToast() {
        if (this.toast == null) {
            this.toast = new TipBubble("正在剧情鉴赏中，无法进行存读档操作",
                    500);
        } else {
            this.toast.resetTimer();
        }

    }

    /**
     * The bubble is dropped once hidden, so the next refusal creates a fresh one.
     */
    private void updateToast() {
        if (this.toast != null) {
            this.toast.onUpdate();
            if (this.toast.isHidden()) {
                this.toast = null;
            }
        }

    }

    private void hideToast() {
        if (this.toast != null) {
            this.toast.onUnload();
            this.toast = null;
        }

    }

    /**
     * Shows the old-save guide only when the tip file is missing (under the user folder when
     * logged in) and hasSave reports a save for any of the offsetX slot indexes. The image name
     * carries Settings.maxSize in landscape and is the vertical file otherwise. It is stretched to
     * maxSize × minSize at depth 10010, above the switches.
     */
    private void showCloudGuide() {
        String path = SaveFileManager.getSavePath();
        if (MyApplication.userData.login.isLogin) {
            path = path + SaveManager.userDir;
        }

        path = path + "cloudSaveTip.oge";
        File tipFile = new File(path);
        if (!tipFile.exists()) {
            boolean found = false;

            for (int i = 0; i < GameState.config.stats.effects.offsetX; ++i) {
                if (SaveManager.hasSave(i)) {
                    found = true;
                    break;
                }
            }

            if (found) {
                String fileName;
                if (Settings.maxSize > Settings.minSize) {
                    fileName = "oldSaveGuide_" + Settings.maxSize + ".png";
                } else {
                    fileName = "oldSaveGuide_vertical.png";
                }

                this.oldSaveGuide = new BitmapSprite(BitmapUtils.loadAsset(
                        "system/cloud/oldSaveGuide/" + fileName));
                this.oldSaveGuide.scaleX = (float) Settings.maxSize * 1.0F / (float) this.oldSaveGuide.width;
                this.oldSaveGuide.scaleY = (float) Settings.minSize * 1.0F / (float) this.oldSaveGuide.height;
                this.oldSaveGuide.setDepth(10010);
            }
        }

    }

    /**
     * While the guide is up it takes every input for the frame, including the tap or back key that
     * dismisses it, and returns true so onUpdate does nothing else.
     */
    public boolean updateOldSaveGuide() {
        boolean guideActive = false;
        if (this.oldSaveGuide != null) {
            if (this.oldSaveGuide.onTouchDrag() || InputState.keyBack) {
                InputState.keyBack = false;
                this.hideOldSaveGuide();
            }
            guideActive = true;
        }

        return guideActive;
    }

    private void hideOldSaveGuide() {
        if (this.oldSaveGuide != null) {
            this.oldSaveGuide.updateTexCoords();
            this.oldSaveGuide = null;
        }

    }

    /**
     * Creates the empty marker that showCloudGuide checks, only for a logged-in user, making
     * parent folders first; errors are only logged. Because showGuidesIfNeeded calls it after
     * showCloudGuide, the old-save guide appears once per user while the file remains.
     */
    private void createCloudTipFile() {
        if (MyApplication.userData.login.isLogin) {
            String path = SaveFileManager.getSavePath() + SaveManager.userDir + "cloudSaveTip.oge";
            File tipFile = new File(path);
            if (!tipFile.exists()) {
                try {
                    tipFile.getParentFile().mkdirs();
                    tipFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Starts the first-run guide at step 0 with the local image, chosen by orientation as for the
     * other guides, at depth 6020, above the list.
     */
    private void showLocalGuide() {
        this.guideStep = 0;
        String fileName;
        if (Settings.maxSize > Settings.minSize) {
            fileName = "localSaveGuide_" + Settings.maxSize + ".png";
        } else {
            fileName = "localSaveGuide_vertical.png";
        }

        this.localGuide = new BitmapSprite(BitmapUtils.loadAsset("system/cloud/localSaveGuide/" + fileName));
        this.localGuide.setDepth(6020);
    }

    /**
     * Each tap or back press advances guideStep: the first swaps in the cloud guide image, and the
     * second hides the guide and calls SaveFileManager.createFirstSave. Returns true while the
     * guide exists, so onUpdate skips all other input.
     */
    public boolean updateCloudGuide() {
        boolean guideActive = false;
        if (this.localGuide != null) {
            if (this.localGuide.onTouchDrag() || InputState.keyBack) {
                InputState.keyBack = false;
                ++this.guideStep;
                if (this.guideStep > 1) {
                    this.hideLocalGuide();
                    SaveFileManager.createFirstSave();
                } else {
                    String fileName;
                    if (Settings.maxSize > Settings.minSize) {
                        fileName = "cloudSaveGuide_" + Settings.maxSize + ".png";
                    } else {
                        fileName = "cloudSaveGuide_vertical.png";
                    }

                    this.localGuide.replaceBitmap(BitmapUtils.loadAsset("system/cloud/cloudSaveGuide/" + fileName));
                }
            }

            guideActive = true;
        }

        return guideActive;
    }

    private void hideLocalGuide() {
        if (this.localGuide != null) {
            this.localGuide.updateTexCoords();
            this.localGuide = null;
        }

    }

    /**
     * The first-run guide takes priority; the old-save guide is only considered in cloud mode.
     * SaveManager.loaded records the mode, and the tip file is written only after showCloudGuide
     * has checked for it.
     */
    private void showGuidesIfNeeded() {
        if (!SaveFileManager.hasFirstSave()) {
            this.showLocalGuide();
        } else if (this.isCloudSave) {
            this.showCloudGuide();
        }

        SaveManager.loaded = this.isCloudSave;
        this.createCloudTipFile();
    }

    /**
     * Resets networkDialogDone before unloading so a later dialog starts unclosed; with no dialog
     * open, only the flag changes.
     */
    protected void stopNetworkDialog() {
        this.networkDialogDone = false;
        if (this.networkDialog != null) {
            this.networkDialog.onUnload();
            this.networkDialog = null;
        }

    }
}
