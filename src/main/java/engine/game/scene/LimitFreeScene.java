/*
 * Full-screen panel that shows the GameTimer countdown as glyphs cut from a digit sheet, plus a
 * clock image that alternates between two frames and three buttons, all over a background
 * stretched to the screen. onLoad picks landscape or portrait assets by comparing Settings.maxSize
 * with Settings.minSize and lays everything out in background pixels before multiplying by the
 * scale factors. Each onUpdate first exits the game when the timer runs out. While the reward
 * ConfirmDialog is open, only the dialog is updated. Otherwise the buttons are polled: they switch
 * Settings.renderer, open the dialog or exit the game. The dialog's listener only sets
 * closePending, and the next onUpdate closes it.
 */
package engine.game.scene;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import engine.oplayer.OrgPlayerActivity;

import org.json.JSONObject;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.BitmapUtils;
import app.game.Color2;
import app.game.Figure;
import app.game.Settings;
import engine.asset.GameState;
import engine.game.session.GameTimer;

public class LimitFreeScene extends BaseScene {
    final int bgZOrder = 9000;
    BitmapSprite bgSprite;
    BitmapSprite clockSprite;
    BitmapSprite numberSprite;
    Figure saveButton;
    Figure purchaseButton;
    Figure quitButton;
    /**
     * Frames between clock image swaps: with 10, the clock image changes on every tenth onUpdate.
     */
    final int numberDivisor = 10;
    /**
     * Remaining seconds last drawn into numberSprite.
     */
    int lastFlowers;

    private int fontSize;
    private Color2 textColor;
    private Bitmap numberSheet;
    private float scaleX;
    private float scaleY;
    private ConfirmDialog rewardDialog;
    /**
     * Set by the dialog listener and consumed in onUpdate, so the dialog is unloaded after its own
     * update returns rather than from inside its callback.
     */
    private boolean closePending;
    private int frameCount;
    private int clockFrame;

    @Override
    public void onLoad() {
        fontSize = GameState.config.stats.type;
        textColor = GameState.config.stats.color1;
        numberSheet = BitmapUtils.loadAsset("system/limitFree/number.png");
        frameCount = 0;
        clockFrame = 1;
        clockSprite = new BitmapSprite(BitmapUtils.loadAsset("system/limitFree/clock" + clockFrame + ".png"));
        clockSprite.setDepth(bgZOrder + 1);
        clockSprite.visible = true;
        // The digit sheet is split into 11 equal columns, and the displayed number is sized for
        // five of them; a 440-wide sheet gives 40-pixel units and a 200-pixel strip.
        int unitWidth = numberSheet.getWidth() / 11;
        int numberTotalWidth = unitWidth * 5;
        // Starts as a 1×1 bitmap; onUpdate replaces it with the drawn digits.
        numberSprite = new BitmapSprite(BitmapUtils.createBlank(1, 1));
        numberSprite.setDepth(bgZOrder + 1);
        numberSprite.visible = true;

        // Landscape only when the longer side exceeds the shorter; equal sides take the portrait
        // branch.
        if (Settings.maxSize > Settings.minSize) {
            bgSprite = new BitmapSprite(BitmapUtils.loadAsset("system/limitFree/BG.png"));
            bgSprite.setDepth(bgZOrder);
            bgSprite.visible = true;
            // The background is stretched to maxSize × minSize separately on each axis; a
            // 1280-wide background on a 1920-wide screen gives scaleX 1.5. Positions below are in
            // background pixels and are multiplied by these factors.
            scaleX = Settings.maxSize * 1.0f / bgSprite.width;
            scaleY = Settings.minSize * 1.0f / bgSprite.height;
            clockSprite.positionX = (int) (96 * scaleX);
            clockSprite.positionY = (int) (65 * scaleY);
            numberSprite.positionX = (int) ((bgSprite.width - 436 - 216) * scaleX);
            numberSprite.positionY = (int) (150 * scaleY);
            // Stretches the five-unit digit strip to 436 × 120 background pixels, then to the
            // screen through scaleX and scaleY.
            numberSprite.scaleX = 436 * scaleX / numberTotalWidth;
            numberSprite.scaleY = 120 * scaleY / numberSheet.getHeight();
            saveButton = new Figure(BitmapUtils.loadAsset("system/limitFree/save.png"),
                    BitmapUtils.loadAsset("system/limitFree/save_hover.png"), "", null, false, true, fontSize, textColor);
            saveButton.setLayer(bgZOrder + 2);
            saveButton.setVisible(true);
            purchaseButton = new Figure(BitmapUtils.loadAsset("system/limitFree/purchase.png"),
                    BitmapUtils.loadAsset("system/limitFree/purchase_hover.png"), "", null, false, true, fontSize, textColor);
            purchaseButton.setLayer(bgZOrder + 2);
            purchaseButton.setVisible(true);
            quitButton = new Figure(BitmapUtils.loadAsset("system/limitFree/quit.png"),
                    BitmapUtils.loadAsset("system/limitFree/quit_hover.png"), "", null, false, true, fontSize, textColor);
            quitButton.setLayer(bgZOrder + 2);
            quitButton.setVisible(true);
            // All three buttons share one row, 80 background pixels above the bottom edge.
            int buttonsY = (int) ((bgSprite.height - 80 - saveButton.getHeight()) * scaleY);
            int buttonGap = 56;
            int totalButtonsWidth = saveButton.getWidth() + buttonGap * 2 + purchaseButton.getWidth() + quitButton.getWidth();
            // Centres the row within the unscaled background width. With 200-wide buttons on a
            // 1280 background, the row is 600 + 112 = 712 wide and starts at 284, so purchase,
            // save and quit sit at 284, 540 and 796 before scaling.
            int buttonsStartX = (bgSprite.width - totalButtonsWidth) / 2;
            purchaseButton.setX((int) (buttonsStartX * scaleX));
            saveButton.setX((int) ((buttonsStartX + purchaseButton.getWidth() + buttonGap) * scaleX));
            quitButton.setX((int) ((buttonsStartX + purchaseButton.getWidth() + buttonGap + saveButton.getWidth() + buttonGap) * scaleX));
            purchaseButton.setY(buttonsY);
            saveButton.setY(buttonsY);
            quitButton.setY(buttonsY);
        } else {
            bgSprite = new BitmapSprite(BitmapUtils.loadAsset("system/limitFree/BG_vertical.png"));
            bgSprite.setDepth(bgZOrder);
            bgSprite.visible = true;
            scaleX = Settings.maxSize * 1.0f / bgSprite.width;
            scaleY = Settings.minSize * 1.0f / bgSprite.height;
            clockSprite.positionX = (int) (98 * scaleX);
            clockSprite.positionY = (int) (46 * scaleY);
            // Digits are centred horizontally and placed 32 background pixels below the clock
            // image.
            numberSprite.positionX = (int) ((bgSprite.width - 436) / 2 * scaleX);
            numberSprite.positionY = (int) ((46 + clockSprite.height + 32) * scaleY);
            numberSprite.scaleX = 436 * scaleX / numberTotalWidth;
            numberSprite.scaleY = 120 * scaleY / numberSheet.getHeight();
            saveButton = new Figure(BitmapUtils.loadAsset("system/limitFree/save_vertical.png"),
                    BitmapUtils.loadAsset("system/limitFree/save_vertical_hover.png"), "", null, false, true, fontSize, textColor);
            // Portrait buttons are centred on the screen width using their scaled widths, whereas
            // the landscape row is centred in background pixels.
            saveButton.setX((Settings.maxSize - (int) (saveButton.getWidth() * scaleX)) / 2);
            saveButton.setLayer(bgZOrder + 2);
            saveButton.setVisible(true);
            purchaseButton = new Figure(BitmapUtils.loadAsset("system/limitFree/purchase_vertical.png"),
                    BitmapUtils.loadAsset("system/limitFree/purchase_vertical_hover.png"), "", null, false, true, fontSize, textColor);
            purchaseButton.setX((Settings.maxSize - (int) (purchaseButton.getWidth() * scaleX)) / 2);
            purchaseButton.setLayer(bgZOrder + 2);
            purchaseButton.setVisible(true);
            quitButton = new Figure(BitmapUtils.loadAsset("system/limitFree/quit_vertical.png"),
                    BitmapUtils.loadAsset("system/limitFree/quit_vertical_hover.png"), "", null, false, true, fontSize, textColor);
            quitButton.setX((Settings.maxSize - (int) (quitButton.getWidth() * scaleX)) / 2);
            quitButton.setLayer(bgZOrder + 2);
            quitButton.setVisible(true);
            int verticalGap = 24;
            int totalVerticalHeight = saveButton.getHeight() + verticalGap * 2 + purchaseButton.getHeight() + quitButton.getHeight();
            // The buttons stack top to bottom as purchase, save, quit with 24-pixel gaps, and the
            // stack ends 90 background pixels above the bottom.
            int startY = bgSprite.height - totalVerticalHeight - 90;
            purchaseButton.setY((int) (startY * scaleY));
            saveButton.setY((int) ((startY + verticalGap + purchaseButton.getHeight()) * scaleY));
            quitButton.setY((int) ((startY + verticalGap + saveButton.getHeight() + verticalGap + purchaseButton.getHeight()) * scaleY));
        }
        bgSprite.scaleX = scaleX;
        bgSprite.scaleY = scaleY;
        clockSprite.scaleX = scaleX;
        clockSprite.scaleY = scaleY;
        saveButton.moveTo(scaleX, scaleY, 1);
        purchaseButton.moveTo(scaleX, scaleY, 1);
        quitButton.moveTo(scaleX, scaleY, 1);
    }

    @Override
    public void onUpdate() {
        // Timer expiry comes before everything else, including an open dialog: the scene unloads
        // and the activity's exitGame(0) runs.
        int remaining = GameTimer.getInstance().getRemainingSeconds();
        if (remaining <= 0) {
            onUnload();
            ((OrgPlayerActivity) Settings.context).exitGame(0);
            return;
        }
        // While a dialog exists, the buttons, digits and clock wait until it has closed.
        if (rewardDialog != null) {
            rewardDialog.onUpdate();
            if (closePending) {
                closeDialog();
            }
            return;
        }
        // With time left, a remaining count of zero unloads this scene and switches
        // Settings.renderer to a new PlayScreen; the later checks then find null fields and skip.
        if (remaining > 0 && GameState.config.getRemaining() <= 0) {
            onUnload();
            Settings.renderer = new PlayScreen();
        }
        if (saveButton != null) {
            saveButton.updateBitmap();
            // When tryShow returns true, the scene unloads and the screen from
            // SlotScreenFactory.createScreen(false, true) takes over.
            if (saveButton.tryShow()) {
                onUnload();
                Settings.renderer = SlotScreenFactory.createScreen(false, true);
            }
        }
        if (purchaseButton != null) {
            purchaseButton.updateBitmap();
            // Purchase keeps the scene loaded and opens the reward dialog over it.
            if (purchaseButton.tryShow()) {
                showRewardDialog();
            }
        }
        if (quitButton != null) {
            quitButton.updateBitmap();
            if (quitButton.tryShow()) {
                onUnload();
                ((OrgPlayerActivity) Settings.context).exitGame(0);
            }
        }

        // lastFlowers starts at 0 and remaining is positive here, so the first update always draws
        // the digits; after that they are redrawn once per change of second.
        if (lastFlowers != remaining) {
            lastFlowers = remaining;
            if (bgSprite != null) {
                String time = GameTimer.getInstance().formatTime();
                // Drops the first three characters; for a time shaped like "00:00:00" that leaves
                // "00:00", the five glyphs numberTotalWidth was sized for.
                String seconds = time.substring(3, time.length());
                int unitCount = (seconds.length());
                int unitWidth = numberSheet.getWidth() / 11;
                Bitmap blank = BitmapUtils.createBlank(unitWidth * unitCount, numberSheet.getHeight());
                Canvas canvas = new Canvas(blank);
                for (int i = 0; i < unitCount; i++) {
                    char ch = seconds.charAt(i);
                    // Each character becomes one unit-wide column at x = unitWidth × i.
                    canvas.drawBitmap(digitBitmap(ch), unitWidth * i, 0, new Paint());
                }
                numberSprite.setBitmap(blank, true);
            }
        }
        frameCount++;
        if (frameCount >= numberDivisor) {
            frameCount = 0;
            // Toggles between 1 and 2, since (1 & 1) + 1 = 2 and (2 & 1) + 1 = 1, and reloads the
            // clock asset on each swap.
            clockFrame = (clockFrame & 1) + 1;
            if (clockSprite != null) {
                clockSprite.setBitmap(BitmapUtils.loadAsset("system/limitFree/clock" + clockFrame + ".png"), true);
            }
        }
    }

    @Override
    public void onUnload() {
        // Sprites get updateTexCoords and Figures get recycle2, and every field is nulled, so a
        // repeated call does nothing and the null checks in onUpdate skip. Any open dialog is
        // closed as well.
        if (bgSprite != null) {
            bgSprite.updateTexCoords();
            bgSprite = null;
        }
        if (clockSprite != null) {
            clockSprite.updateTexCoords();
            clockSprite = null;
        }
        if (numberSprite != null) {
            numberSprite.updateTexCoords();
            numberSprite = null;
        }
        if (saveButton != null) {
            saveButton.recycle2();
            saveButton = null;
        }
        if (purchaseButton != null) {
            purchaseButton.recycle2();
            purchaseButton = null;
        }
        if (quitButton != null) {
            quitButton.recycle2();
            quitButton = null;
        }
        closeDialog();
    }

    private Bitmap digitBitmap(char ch) {
        int unitWidth = numberSheet.getWidth() / 11;
        // The sheet holds 11 glyphs: 1-9, then 0, then the separator
        int index;
        // Maps '1'–'9' to columns 0–8, '0' to column 9, and any other character, such as ':', to
        // column 10.
        if (ch == '0') {
            index = 9;
        } else if (ch >= '1' && ch <= '9') {
            index = ch - '1';
        } else {
            index = 10;
        }
        Bitmap blank = Bitmap.createBitmap(unitWidth, numberSheet.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blank);
        Matrix matrix = new Matrix();
        // Shifts the sheet left by index × unitWidth so the wanted column lands at x 0 of the
        // unit-wide bitmap; for '3' with 40-pixel units the shift is -80.
        matrix.setValues(new float[]{1, 0, -index * unitWidth, 0, 1, 0, 0, 0, 1});
        // A failed draw is only printed, and the glyph stays as the transparent bitmap created
        // above.
        try {
            canvas.drawBitmap(numberSheet, matrix, new Paint());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blank;
    }

    private void closeDialog() {
        // Clears the flag first, so a pending close is consumed even when no dialog exists.
        closePending = false;
        if (rewardDialog != null) {
            rewardDialog.onUnload();
            rewardDialog = null;
        }
    }

    private void showRewardDialog() {
        JSONObject config = new JSONObject();
        try {
            // The hint includes the GameState.config.getRemaining() count as it stands when the
            // dialog opens.
            String hint = "你只需要打赏 " + GameState.config.getRemaining() + " 朵鲜花，就能继续玩";
            config.put(ConfirmDialog.confirmWidthKey, 345);
            config.put(ConfirmDialog.confirmHeightKey, 220);
            config.put(ConfirmDialog.titleHeightKey, 50);
            config.put(ConfirmDialog.buttonWidthKey, 120);
            config.put(ConfirmDialog.buttonHeightKey, 36);
            config.put(ConfirmDialog.buttonSpaceKey, 35);
            config.put(ConfirmDialog.buttonPosYKey, 20);
            config.put(ConfirmDialog.textTopSpaceKey, 32);
            config.put(ConfirmDialog.radiusKey, 6);
            config.put(ConfirmDialog.titleFontSizeKey, 24);
            config.put(ConfirmDialog.textFontSizeKey, 18);
            config.put(ConfirmDialog.buttonFontSizeKey, 18);
            config.put(ConfirmDialog.titleKey, "打赏提示");
            config.put(ConfirmDialog.contentKey, hint);
            config.put(ConfirmDialog.lineSpaceKey, 8);
            config.put(ConfirmDialog.buttonInfoKey, "取消||去打赏;;1||0");
            config.put(ConfirmDialog.showShadowKey, true);
            config.put(ConfirmDialog.needAdjustPortraitKey, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset before the new dialog exists, so a leftover flag cannot close it on the next
        // update.
        closePending = false;
        rewardDialog = new ConfirmDialog(config);
        rewardDialog.setListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(int index) {
                // Button index 1 sends flowers first; a click on either button then marks the
                // dialog for closing.
                if (index == 1) {
                    notifyFlowers();
                }
                closePending = true;
            }
        });
    }

    /**
     * Builds the config and hands sendFlower to the activity's UI thread through runOnUiThread,
     * rather than calling it from the thread running onUpdate. The Runnable captures config, which
     * is never reassigned.
     */
    private void notifyFlowers() {
        JSONObject config = new JSONObject();
        try {
            // Fills defaultFlowers with the count still needed.
            config.put("defaultFlowers", GameState.config.getRemaining());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((OrgPlayerActivity) Settings.context).sendFlower("flower", 7, config);
            }
        });
    }
}
