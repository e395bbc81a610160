/*
 * Runs a scrollable gallery screen: onLoad builds a grid of thumbnail buttons inside a ScrollList
 * from a CollectSection, paints either the unlocked picture or a shared locked picture onto each,
 * and fades everything in. Each onUpdate frame does one of three things: advances a five-frame
 * fade, tears down a finished share popup, or routes input through the back key, drag scrolling,
 * taps and key navigation in that order, stopping at the first that handled the frame. Opening an
 * unlocked thumbnail shows a full image sprite; a further touch on it adds a bottom bar with
 * cancel and share buttons, and share hands the image path and caption to a dialog on the UI
 * thread. Whether popupSprite and bottomBar are null is the state most handlers check to decide
 * between grid input and popup input. Leaving picks the next renderer in onUnload and releases the
 * scene's sprites.
 */
package engine.game.scene;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.Color2;
import app.game.Figure;
import app.game.InputState;
import app.game.ScrollList;
import app.game.Settings;
import engine.asset.BitmapUtils;
import engine.asset.GameState;
import engine.game.data.CollectSection;
import engine.game.data.NpcEntry;
import engine.game.data.SceneLayer;
import engine.game.message.MessageWindow2;
import engine.oplayer.GameTimeTracker;
import engine.oplayer.OrgPlayerActivity;
import main.opalyer.business.share.dialog3.InGameShareDialog;

import java.util.List;

/**
 * Draws at depths 5999 (background) to 6004 (back button), with the popup image at 8000, its bar
 * at 8001 and the bar buttons at 8002, so popup layers cover the grid.
 */
public class GalleryScene2 extends BaseScene {

    private Figure backButton;
    private Color2 buttonTheme;
    private int buttonFontSize;

    private ScrollList scroller;


    /**
     * One Figure per galleryConfig.rules entry, indexed the same way; each Figure's tag holds its
     * index and its dirty flag marks the key-navigation selection.
     */
    private Figure[] thumbnails;
    private int thumbnailCount;
    private int rowCount;
    /**
     * Largest distance the list may scroll up, in pixels; scroller.offsetY is kept within
     * [-maxScroll, 0].
     */
    private int maxScroll;

    private BitmapSprite titleSprite;
    private BitmapSprite backgroundSprite;

    private CollectSection galleryConfig;

    /**
     * Frames left in the current fade; while above zero, onUpdate handles no input.
     */
    int fadeFrames;
    /**
     * When set, onUnload runs on the frame the fade count reaches zero.
     */
    boolean closeAfterFade;
    /**
     * Indices into galleryConfig.rules whose images are unlocked; looked up with indexOf, so int
     * arguments are boxed and matched by value.
     */
    private List<Integer> unlockedIds;

    private boolean standalone;
    private NpcEntry[] buttonStyles;
    private Bitmap[] buttonBitmaps;
    /**
     * Written by the share dialog's listener on the UI thread and read by onUpdate on the game
     * loop, which then closes the popup.
     */
    private boolean shareFinished;
    private boolean toTitle;
    BitmapSprite bottomBar;
    Figure cancelButton, shareButton;
    /**
     * Non-null while the full image is shown; back, drag and tap handling check it to decide what
     * input means.
     */
    private BitmapSprite popupSprite;
    /**
     * Kept from the last showPopup so openShareDialog can pass them on.
     */
    String imagePath, caption;
    final int overlayDepth = 8000;

    public GalleryScene2(boolean standalone, CollectSection galleryConfig, List<Integer> unlockedIds, boolean toTitle) {
        // Packs the arguments in the order standalone, config, toTitle, unlockedIds, which
        // setParams must match; this differs from the parameter order.
        super(new Object[]{standalone, galleryConfig, toTitle, unlockedIds});

    }

    @Override
    public void setParams(Object params) {
        Object[] values = (Object[]) params;
        standalone = (Boolean) values[0];
        galleryConfig = (CollectSection) values[1];
        toTitle = (Boolean) values[2];
        unlockedIds = (List<Integer>) values[3];
    }

    @Override
    public void onLoad() {
        GameState.config.stats.front.play();
        buttonFontSize = GameState.config.stats.type;
        buttonTheme = GameState.config.stats.color1;

        shareFinished = false;

        // Standalone, the gallery draws its own background below everything else; inside a game it
        // hides the message windows of each character slot instead.
        if (this.standalone) {
            SceneLayer layer = GameState.config.stats.layers;
            this.backgroundSprite = new BitmapSprite(
                    BitmapUtils.loadBitmap("Graphics/Background/" + layer.header.text));
            this.backgroundSprite.setDepth(5999);
        } else {
            for (MessageWindow2 window : GameState.gameScreen.characterSlots) {
                window.hideAll();
            }
        }
        buttonStyles = GameState.config.stats.tiles;
        // An empty header gives a 1x1 blank title, so fadeTo and onUnload can use titleSprite
        // without a null check.
        if (galleryConfig.header.text.length() > 0) {
            titleSprite = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + galleryConfig.header));
        } else {
            titleSprite = new BitmapSprite(BitmapUtils.createBlank(1, 1));
        }
        titleSprite.setDepth(6000);
        // offset3.z picks the button style and offset3.x/y place the back button on screen,
        // outside the scroller.
        backButton = (new Figure(
                BitmapUtils.loadBitmap("Graphics/Button/" + buttonStyles[galleryConfig.offset3.z].tag.text),
                BitmapUtils.loadBitmap("Graphics/Button/" + buttonStyles[galleryConfig.offset3.z].description.text),
                "", null, false, true, buttonFontSize, buttonTheme));
        backButton.setLayer(6004);
        backButton.setX(galleryConfig.offset3.x);
        backButton.setY(galleryConfig.offset3.y);
        backButton.tag = "cmdBack";


        scroller = new ScrollList(galleryConfig.bounds.x, galleryConfig.bounds.y, galleryConfig.bounds.width, galleryConfig.bounds.height);
        scroller.setDepth(6002);
        thumbnailCount = galleryConfig.rules.length;
        // Normal and pressed faces from style scale.z, shared by every thumbnail; they must exist
        // before createThumbnail runs.
        buttonBitmaps = new Bitmap[]{
                BitmapUtils.loadBitmap("Graphics/Button/" + buttonStyles[galleryConfig.scale.z].tag.text),
                BitmapUtils.loadBitmap("Graphics/Button/" + buttonStyles[galleryConfig.scale.z].description.text)};
        thumbnails = new Figure[thumbnailCount];
        for (int i = 0; i < thumbnails.length; i++) {
            thumbnails[i] = createThumbnail(i);
        }
        // Ceiling division: 7 thumbnails at kind 3 per row gives (7 + 2) / 3 = 3 rows.
        rowCount = (thumbnailCount + galleryConfig.kind - 1) / galleryConfig.kind;
        // Bottom of the last row minus the visible height: 3 rows, group 200, thumbnail height 180
        // and height2 400 give 400 + 180 - 400 = 180. Reads thumbnails[0], so at least one rule is
        // expected.
        maxScroll = ((rowCount - 1) * galleryConfig.group) + thumbnails[0].getHeight() - scroller.height2;
        // Five-frame fade from 0 to 1 with no close afterwards.
        fadeTo(0.0f, 1.0f, false);
    }

    public Figure createThumbnail(int index) {
        int offsetLeft;
        int offsetTop;
        // A missing face is replaced once by a 1x1 blank stored back in buttonBitmaps, so later
        // thumbnails reuse it.
        if (buttonBitmaps[0] == null) {
            buttonBitmaps[0] = BitmapUtils.createBlank(1, 1);
        }
        if (buttonBitmaps[1] == null) {
            buttonBitmaps[1] = BitmapUtils.createBlank(1, 1);
        }

        // The scroller is passed in and the positions set below start from 0, so they are relative
        // to the list's bounds rather than the screen.
        Figure figure = new Figure(buttonBitmaps[0], buttonBitmaps[1], "", scroller, true, false, buttonFontSize, buttonTheme);
        // Grid cell: with kind 3, cost 150 and group 200, index 4 sits in column 1, row 1, at
        // (150, 200).
        offsetLeft = (index % galleryConfig.kind) * galleryConfig.cost;
        offsetTop = (index / galleryConfig.kind) * galleryConfig.group;
        figure.setX(offsetLeft);
        figure.setY(offsetTop);
        figure.setVisible(true);
        // The tag carries the rules index that showPopup later receives.
        figure.tag = index;

        Bitmap overlaybitmap = null;
        // Unlocked entries get their own thumbnail picture; locked ones get the shared picture
        // named by galleryConfig.title.
        if (unlockedIds.indexOf(index) >= 0) {
            BitmapUtils.loadBitmap("Graphics/System/" + toShadowName("" + galleryConfig.rules[index].tip));
            overlaybitmap = BitmapUtils.loadBitmap(thumbnailPath(index));
        } else {
            if (galleryConfig.title.text.length() >= 0) {
                overlaybitmap = BitmapUtils.loadBitmap("Graphics/System/" + galleryConfig.title.text);
            }
        }


        // The chosen picture is painted into the shadow sprite's bitmap at offset (time, limit)
        // and then freed with recycle, as only the painted pixels are kept.
        Canvas canvas = new Canvas(figure.getShadowSprite().getBitmap());
        if (overlaybitmap != null) {
            canvas.drawBitmap(overlaybitmap, galleryConfig.time, galleryConfig.limit, new Paint());
            overlaybitmap.recycle();
            figure.getShadowSprite().stepRotation();
        }
        // preselect the first thumbnail for key navigation
        if (Settings.initialized && index == 0) {
            figure.dirty = true;
        }
        return figure;
    }

    public String toShadowName(String str) {
        // Inserts _S before the last dot, so cg01.png becomes cg01_S.png; an empty name gives an
        // empty string, and a non-empty name must contain a dot.
        if (str.length() <= 0) {
            return "";
        }
        return str.substring(0, str.lastIndexOf(".")) + "_S" + str.substring(str.lastIndexOf("."));
    }

    public void fadeTo(float src, float dst, boolean close) {
        // onUpdate counts this down by one per frame and handles no input until it reaches zero.
        this.fadeFrames = 5;
        this.titleSprite.alpha = src;
        this.titleSprite.fadeTo(dst, this.fadeFrames);
        this.backButton.setAngle(src);
        this.backButton.setFade(dst, this.fadeFrames);
        for (int i = 0; i < this.thumbnails.length; i++) {
            this.thumbnails[i].setAngle(src);
            this.thumbnails[i].setFade(dst, this.fadeFrames);
        }
        // With close set, onUpdate calls onUnload on the frame the count hits zero.
        this.closeAfterFade = close;
    }

    @Override
    public void onUpdate() {
        // Fade frames come first, so input is never handled mid-fade; a closing fade from goBack
        // unloads on its fifth update.
        if (this.fadeFrames > 0) {
            this.fadeFrames -= 1;
            if (this.closeAfterFade && this.fadeFrames == 0) {
                onUnload();
            }
        } else if (shareFinished) {
            releasePopup();
            disposePopupButtons();
            shareFinished = false;
        } else {
            // Back is checked every input frame; drag scrolling then takes priority over taps, and
            // key navigation and the popup bar run only when neither acted.
            handleBackPress();
            if (!(handleScrollInput() || handleThumbTap())) {
                if (!handleDpadNav()) {
                    updatePopup();
                }
            }
        }
    }

    @Override
    public void onUnload() {
        // toTitle wins over both other cases; standalone without toTitle leaves Settings.renderer
        // as goBack set it just before calling here.
        if (this.toTitle) {
            Settings.renderer = new TitleScene(standalone);
        } else if (!this.standalone) {
            // With currentScreen at -1 a new PlayScreen becomes the renderer; otherwise that index
            // is passed to startFlowers.
            if (GameState.currentScreen != -1) {
                GameState.startFlowers(GameState.currentScreen);
            } else {
                Settings.renderer = new PlayScreen();
            }
        }
        // The background exists only in standalone mode, hence the null check; the title always
        // exists.
        if (this.backgroundSprite != null) {
            this.backgroundSprite.updateTexCoords();
        }
        this.titleSprite.updateTexCoords();

        releasePopup();
        disposePopupButtons();
        this.backButton.recycle2();
        for (Figure recycle2 : thumbnails) {
            recycle2.recycle2();
        }
    }

    public void goBack() {
        // The timer is keyed by this class's name.
        GameTimeTracker.getInstance().resetTimer(getClass().getName());
        // Standalone leaves at once without a fade; if toTitle is also set, onUnload then replaces
        // this TitleScene(false) with TitleScene(true).
        if (this.standalone) {
            Settings.renderer = new TitleScene(false);
            onUnload();
            return;
        }
        // Inside a game, fade out over five frames and unload afterwards.
        fadeTo(1.0f, 0.0f, true);
    }

    public void handleBackPress() {
        if (InputState.keyBack) {
            // Clearing the flag consumes the key, so one press acts once.
            InputState.keyBack = false;
            // With an image open, back closes the image and any bar instead of leaving.
            if (popupSprite != null) {
                releasePopup();
                disposePopupButtons();
            } else {
                goBack();
            }
        }
    }

    public boolean handleScrollInput() {
        boolean hit = false;
        if (popupSprite == null) {
            // Dragging scrolls only while no image is open and the scroller accepts the move.
            if (InputState.touching && this.scroller.stepMove()) {
                // Content follows the finger: offsetY -100, lastY 300, touchY 320 and density 2
                // give -100 - (-20 * 2) = -60.
                int newPosY = (int) (((float) this.scroller.offsetY) - ((InputState.lastY - InputState.touchY) * Settings.density));
                // Clamp to [-maxScroll, 0] so neither the first nor the last row is scrolled past
                // the view.
                if (newPosY > 0) {
                    newPosY = 0;
                }
                if (newPosY < this.maxScroll * -1) {
                    newPosY = -this.maxScroll;
                }
                this.scroller.offsetY = newPosY;
                // Updating lastY makes the next frame's delta incremental rather than measured
                // from where the touch started.
                InputState.lastY = InputState.touchY;
                // A handled drag skips tap handling this frame, so scrolling does not open an
                // image.
                hit = true;
            }
        }
        return hit;
    }

    public boolean handleThumbTap() {
        if (popupSprite == null) {
            // The back button is checked before any thumbnail.
            if (backButton.tryShow()) {
                GameState.config.stats.front.play();
                goBack();
                return true;
            }
            for (int i = 0; i < thumbnails.length; i++) {
                thumbnails[i].updateBitmap();
                if (thumbnails[i].tryShow()) {
                    // Outside debug mode one tap opens the image; in debug mode the first tap only
                    // selects a thumbnail and a tap on the already selected one opens it.
                    if (!GameState.debugMode) {
                        GameState.config.stats.front.play();
                        showPopup((Integer) thumbnails[i].tag);
                        return true;
                    } else if (thumbnails[i].dirty) {
                        GameState.config.stats.front.play();
                        showPopup((int) (Integer) thumbnails[i].tag);
                        return true;
                    } else {
                        // Selection is exclusive: marking this thumbnail clears dirty on all
                        // others. There is no return here, so the method still reports false.
                        thumbnails[i].dirty = true;
                        for (Figure thumb : thumbnails) {
                            if (thumb != thumbnails[i]) {
                                thumb.dirty = false;
                            }
                        }
                    }
                }
            }

        }
        return false;
    }

    public void showPopup(int i) {
        GameTimeTracker.getInstance().resetTimer(getClass().getName());
        // Locked entries and entries without an image name open nothing, though the timer is still
        // reset.
        if (unlockedIds.indexOf(i) > -1 && this.galleryConfig.rules[i].tip.text.length() > 0) {
            // The popup uses the full image from Graphics/Background, while thumbnails use the _S
            // picture from Graphics/System.
            imagePath = "Graphics/Background/" + this.galleryConfig.rules[i].tip.text;
            caption = galleryConfig.rules[i].label;
            popupSprite = new BitmapSprite(BitmapUtils.loadBitmap(imagePath));
            // overlayDepth places the image above every grid layer.
            popupSprite.setDepth(overlayDepth);
        }
    }

    public boolean handleDpadNav() {
        // Key navigation needs Settings.initialized, the same flag that preselects thumbnail 0 in
        // createThumbnail.
        if (Settings.initialized) {
            if (InputState.keyEnter) {
                // clear() consumes the pressed key before acting, as each key branch below does.
                InputState.clear();
                GameState.config.stats.front.play();
                // confirm: open the selected thumbnail
                for (Figure thumb : thumbnails) {
                    if (thumb != null) {
                        try {
                            if (thumb.dirty) {
                                // Passes the figure's tag as the item index; exceptions are
                                // printed and the loop goes on to the next thumbnail.
                                showPopup((Integer) thumb.tag);
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (InputState.keyLeft) {
                InputState.clear();
                GameState.config.stats.front.play();
                // left: select the previous thumbnail, wrapping around
                int tryIndex;
                for (int i = 0; i < thumbnails.length; i++) {
                    try {
                        if (thumbnails[i] != null) {
                            if (thumbnails[i].dirty) {
                                // Step left: from index 0 of 5, tryIndex -1 fails the test, is
                                // decremented to -2 and wraps to 4, which is then selected; null
                                // slots are skipped the same way.
                                tryIndex = i - 1;
                                while (tryIndex < 0 || tryIndex >= thumbnails.length || thumbnails[tryIndex] == null) {
                                    if (--tryIndex < 0) {
                                        tryIndex = thumbnails.length - 1;
                                    }
                                }
                                thumbnails[tryIndex].dirty = true;
                                thumbnails[i].dirty = false;
                                break;
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // Returns true even when no thumbnail was selected, so the press is consumed.
                return true;
            }
            if (InputState.keyRight) {
                InputState.clear();
                GameState.config.stats.front.play();
                // right: select the next thumbnail, wrapping around
                int tryIndex;
                for (int i = 0; i < thumbnails.length; i++) {
                    try {
                        if (thumbnails[i] != null) {
                            if (thumbnails[i].dirty) {
                                // Step right: from index 4 of 5, tryIndex 5 is out of range,
                                // becomes 6 and wraps to 0.
                                tryIndex = i + 1;
                                while (tryIndex < 0 || tryIndex >= thumbnails.length || thumbnails[tryIndex] == null) {
                                    tryIndex++;
                                    if (tryIndex >= thumbnails.length) {
                                        tryIndex = 0;
                                    }
                                }
                                thumbnails[tryIndex].dirty = true;
                                thumbnails[i].dirty = false;
                                break;
                            }
                        }
                    } catch (Exception e22) {
                        e22.printStackTrace();
                    }
                }
            }
            // The right branch has no return, so the method goes on to these checks and returns
            // false unless one is set, letting updatePopup run this frame.
            if (InputState.keyUp) {
                // Moves 50 pixels toward the top, capped at 0: offsetY -30 gives 0 and offsetY
                // -120 gives -70.
                InputState.clear();
                GameState.config.stats.front.play();
                // up: scroll towards the top
                this.scroller.setBounds(this.scroller.offsetX,
                        this.scroller.offsetY + 50 < 0 ? this.scroller.offsetY + 50 : 0
                        , 10);
                return true;
            } else if (InputState.keyDown) {
                // Moves 50 pixels down, capped at -maxScroll: with maxScroll 180, offsetY -150
                // gives -180.
                InputState.clear();
                GameState.config.stats.front.play();
                // down: scroll towards the bottom
                this.scroller.setBounds(this.scroller.offsetX,
                        this.scroller.offsetY - 50 <= this.maxScroll * -1 ? this.maxScroll * -1
                                : this.scroller.offsetY - 50,
                        10);
                return true;
            }
        }
        return false;
    }

    private void releasePopup() {
        // Null-checked so repeated calls do nothing; setting popupSprite to null is what returns
        // input to the grid.
        if (popupSprite != null) {
            popupSprite.updateTexCoords();
            popupSprite = null;
        }
    }

    private void buildPopup() {

        int margin_btn, height_btn, width_btn, marginBtom, height_bar, fontSize;
        shareFinished = false;
        // When Settings.maxSize exceeds minSize, a maxSize of exactly 1280 scales every size by
        // 4/3 (23 becomes 30, 96 becomes 128, 150 becomes 200) and any other maxSize keeps the
        // base sizes; otherwise only the gap between buttons shrinks to 30.
        if (Settings.maxSize > Settings.minSize) {
            if (Settings.maxSize == 1280) {
                fontSize = (int) (23 * 1.3333334f);
                margin_btn = (int) (96 * 1.3333334f);
                marginBtom = (int) (42 * 1.3333334f);
                height_btn = (int) (69 * 1.3333334f);
                width_btn = (int) (210 * 1.3333334f);
                height_bar = (int) (150 * 1.3333334f);
            } else {
                fontSize = 23;
                margin_btn = 96;
                marginBtom = 42;
                height_btn = 69;
                width_btn = 210;
                height_bar = 150;
            }
        } else {
            fontSize = 23;
            marginBtom = 42;
            margin_btn = 30;
            height_btn = 69;
            width_btn = 210;
            height_bar = 150;
        }

        // The bar spans the full maxSize width, a 2-pixel translucent white line over a
        // translucent black body, with its top height_bar above minSize.
        bottomBar = new BitmapSprite(BitmapUtils.createBlank(Settings.maxSize, height_bar + 2));
        bottomBar.fillRect(new Rect(0, 0, Settings.maxSize, 2), new Color2(255, 255, 255, 166));
        bottomBar.fillRect(new Rect(0, 2, Settings.maxSize, height_bar), new Color2(0, 0, 0, 166));
        bottomBar.positionY = Settings.minSize - height_bar;
        // Depth 8001 keeps the bar above the image at 8000 and below the buttons at 8002.
        bottomBar.setDepth(8001);

        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        int font_heightInversion = GameState.fontLoader.getLineHeight(fontSize);
        //cancel button
        String label = "取消";
        int w_txt = GameState.fontLoader.measureText("取消", fontSize);

        Bitmap normal = BitmapUtils.toRoundedCorners(BitmapUtils.createSolidBitmap(width_btn, height_btn, 0xFFECECEC), 6);
        Bitmap press = BitmapUtils.toRoundedCorners(BitmapUtils.createSolidBitmap(width_btn, height_btn, 0xFFCDCDCD), 6);

        paint.setColor(new Color2(66, 66, 66).getColor());
        // Text is centred: x = (width_btn - w_txt) / 2, and the baseline sits fontSize below the
        // top of a line-height box centred vertically; with width 210 and text width 46, x is 82.
        new Canvas(normal).drawText(label, (width_btn - w_txt) / 2,
                (height_btn - font_heightInversion) / 2 + fontSize, paint);
        new Canvas(press).drawText(label, (width_btn - w_txt) / 2,
                (height_btn - font_heightInversion) / 2 + fontSize, paint);
        cancelButton = new Figure(normal, press, "", null, false, true, 0, null);
        // The two buttons and the gap are centred as a group: maxSize 960 gives (960 - 420 - 96) /
        // 2 = 222 for cancel and 222 + 210 + 96 = 528 for share, leaving 222 pixels on each side.
        cancelButton.setX((Settings.maxSize - width_btn * 2 - margin_btn) / 2);
        // Both buttons sit marginBtom above minSize; with minSize 540 their top is at 540 - 42 -
        // 69 = 429.
        cancelButton.setY(Settings.minSize - marginBtom - height_btn);
        cancelButton.setLayer(8002);
        //share button
        label = "分享";
        w_txt = GameState.fontLoader.measureText("分享", fontSize);

        // Share uses the same layout with an orange face and white text.
        normal = BitmapUtils.toRoundedCorners(BitmapUtils.createSolidBitmap(width_btn, height_btn, 0xFFFEAD28), 6);
        press = BitmapUtils.toRoundedCorners(BitmapUtils.createSolidBitmap(width_btn, height_btn, 0xFFEF9500), 6);
        paint.setColor(new Color2(255, 255, 255).getColor());
        new Canvas(normal).drawText(label, (width_btn - w_txt) / 2, (height_btn - font_heightInversion) / 2 + fontSize, paint);
        new Canvas(press).drawText(label, (width_btn - w_txt) / 2, (height_btn - font_heightInversion) / 2 + fontSize, paint);
        shareButton = new Figure(normal, press, "", null, false, true, 0, null);
        shareButton.setX(cancelButton.getX() + width_btn + margin_btn);
        shareButton.setY(Settings.minSize - marginBtom - height_btn);
        shareButton.setLayer(8002);
    }

    private void disposePopupButtons() {
        // Each part is null-checked and cleared, so the method can run when no bar exists, as
        // onUnload and the back key do.
        if (bottomBar != null) {
            bottomBar.updateTexCoords();
            bottomBar = null;
        }
        if (cancelButton != null) {
            cancelButton.recycle2();
            cancelButton = null;
        }
        if (shareButton != null) {
            shareButton.recycle2();
            shareButton = null;
        }
    }

    private void updatePopup() {
        // Once the bar exists, touches go to its buttons; before that, onTouchDrag on the open
        // image builds it.
        if (bottomBar != null) {
            if (cancelButton != null) {
                cancelButton.updateBitmap();
                // Cancel closes both the bar and the image, returning input to the grid.
                if (cancelButton.tryShow()) {
                    disposePopupButtons();
                    releasePopup();
                }
            }
            if (shareButton != null) {
                shareButton.updateBitmap();
                if (shareButton.tryShow()) {
                    // Share leaves the popup open; it closes only when the dialog reports finished
                    // through shareFinished.
                    openShareDialog();
                }
            }
        } else if (popupSprite != null) {
            if (popupSprite.onTouchDrag()) {

                buildPopup();
            }
        }
    }

    private void openShareDialog() {
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((OrgPlayerActivity) Settings.context).shareDialogTwo = new InGameShareDialog(Settings.context, imagePath, GameState.defaultTitle, GameState.gindex, caption, 2);
                ((OrgPlayerActivity) Settings.context).shareDialogTwo.show();
                ((OrgPlayerActivity) Settings.context).shareDialogTwo.setFinishListener(new InGameShareDialog.OnFinishListener() {
                    @Override
                    public void OnFinish(boolean finished) {
                        // Runs on the UI thread; true makes the next non-fading onUpdate close the
                        // image and bar, while false leaves them open.
                        shareFinished = finished;
                    }
                });
            }

        });

    }

    private String thumbnailPath(int index) {
        String toShadowName = galleryConfig.rules[index].tip.toString();

        String temp = "Graphics/System/" + toShadowName(toShadowName);
        // For tip ch1\cg01.png, Graphics/System/ch1\cg01_S.png is tried first, then
        // Graphics/System/cg01_S.png, which is returned without a second check.
        if (!GameState.assetLoader.hasResource(temp)) {
            // fall back to the bare file name when the stored path has folders
            final String STR_SPLITE = "/";
            String first = toShadowName.replace("\\", "/");
            String[] temps = first.split(STR_SPLITE);
            temp = "Graphics/System/" + toShadowName(temps[temps.length - 1]);
        }
        return temp;
    }
}
