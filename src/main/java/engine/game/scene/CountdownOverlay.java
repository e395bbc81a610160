/*
 * Draws a timer panel near the right-hand side, 34 pixels from the top, made of a title label, a
 * time label and a close sprite, and keeps the time label in step with GameTimer. onLoad and
 * setShown(true) build the four sprites; onUnload and setShown(false) release them and null the
 * fields. Each onUpdate redraws the time label only when the timer's remaining seconds change.
 * Once those seconds or the config's remaining count reach zero, it swaps the title for a hint
 * text, runs its own ten-second countdown and then unloads. When closeButton.onTouchDrag() returns
 * true it also unloads, which sets the dismissed flag that callers read through isDismissed.
 */
package engine.game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.BitmapUtils;
import app.game.Color2;
import app.game.Settings;
import engine.asset.FontLoader;
import engine.asset.GameState;
import engine.game.session.GameTimer;

public class CountdownOverlay extends BaseScene {

    /**
     * True between building and releasing the views; setShown checks it so a repeated show does
     * not build a second set of sprites.
     */
    private boolean shown;
    BitmapSprite panel;
    BitmapSprite titleLabel;
    BitmapSprite timeLabel;
    BitmapSprite closeButton;
    /**
     * Wall-clock start of the closing countdown, set only at the moment counting turns true.
     */
    private long startTime;
    boolean counting;
    boolean dismissed;
    /**
     * Remaining seconds last drawn into timeLabel; it starts at 0, so the first nonzero reading
     * triggers a redraw.
     */
    int lastFlowers;
    final int countdownSeconds = 10;
    final String hintText = "送花足够，可以继续玩";
    final String titleText = "免费倒计时";
    final String placeholderTime = "00:00:00";
    final int fontSize = 18;
    final int zOrder = 5950;

    @Override
    public void onLoad() {
        dismissed = false;
        counting = false;
        shown = true;
        buildViews();
    }

    @Override
    public void onUpdate() {
        // After releaseViews every sprite field is null, so this check skips all timer logic once
        // the views are gone.
        if (titleLabel != null) {
            if (counting) {
                // Integer division drops partial seconds: 10,400 ms elapsed gives 10 - 10 = 0, and
                // the overlay unloads.
                int remaining = countdownSeconds - (int) ((System.currentTimeMillis() - startTime) / 1000);
                if (remaining <= 0) {
                    onUnload();
                }
            } else {
                int remaining = GameTimer.getInstance().getRemainingSeconds();
                // The closing phase starts when either GameTimer runs out or
                // GameState.config.getRemaining() drops to zero; once counting is true this branch
                // is not reached again.
                if (remaining <= 0 || GameState.config.getRemaining() <= 0) {
                    // Free time or flowers used up: show the hint and close after a short countdown
                    counting = true;
                    startTime = System.currentTimeMillis();
                    // Makes the same updateTexCoords call that releaseViews makes before it drops
                    // a sprite.
                    timeLabel.updateTexCoords();
                    int measured = GameState.fontLoader.measureText(hintText, fontSize);
                    // The title gets a blank bitmap sized to the measured hint text so the longer
                    // string fits; the height stays 36, as in buildViews.
                    Bitmap blank = BitmapUtils.createBlank(measured, 36);
                    titleLabel.replaceBitmap(blank);
                    titleLabel.drawText(hintText, 0, 0,
                            new Color2(254, 254, 255), fontSize, GameState.config.stats.type, GameState.config.stats.color1);
                    titleLabel.stepRotation();
                    return;
                } else if (lastFlowers != remaining) {
                    lastFlowers = remaining;
                    // Reserves one fontSize per placeholder character, 8 × 18 = 144 pixels,
                    // instead of the measured width that buildViews uses.
                    int width = placeholderTime.length() * fontSize;
                    Bitmap blank = BitmapUtils.createBlank(width, 36);
                    timeLabel.replaceBitmap(blank);
                    String text = GameTimer.getInstance().formatTime();
                    timeLabel.drawText(text, 0, 0,
                            new Color2(254, 254, 255), fontSize, GameState.config.stats.type, GameState.config.stats.color1);
                    timeLabel.stepRotation();
                }
            }
        }
        // This runs even when titleLabel is null, but after a release closeButton is null too, so
        // nothing happens.
        if (closeButton != null && closeButton.onTouchDrag()) {
            onUnload();
        }
    }

    @Override
    public void onUnload() {
        // Sets the flag and clears "shown", so isShown reports false and a later show rebuilds
        // the views.
        dismissed = true;
        shown = false;
        releaseViews();
    }

    public boolean isDismissed() {
        return dismissed;
    }

    private void buildViews() {
        panel = new BitmapSprite(BitmapUtils.createBlank(240, 40));
        Canvas canvas = new Canvas(panel.getBitmap());
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xCC2E2F31);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, 240, 40);
        canvas.drawRoundRect(rect, 8, 8, paint);
        panel.stepRotation();
        // Anchored from the right edge: with maxSize 1280 the 240-wide panel starts at 1280 - 240
        // - 78 = 962.
        panel.positionX = Settings.maxSize - panel.width - 78;
        panel.positionY = 34;
        panel.setDepth(zOrder);
        panel.visible = true;

        int width = GameState.fontLoader.measureText(titleText, fontSize);
        titleLabel = new BitmapSprite(BitmapUtils.createBlank(width, 36));
        titleLabel.positionX = panel.positionX + 14;
        // Centres the 18-pixel text in the 40-pixel panel and raises it by 2: 34 + (40 - 18) / 2 -
        // 2 = 43.
        titleLabel.positionY = panel.positionY + (panel.height - fontSize) / 2 - 2;
        titleLabel.setDepth(zOrder + 1);
        titleLabel.visible = true;
        titleLabel.drawText(titleText, 0, 0,
                new Color2(254, 254, 255), fontSize, GameState.config.stats.type, GameState.config.stats.color1);
        titleLabel.stepRotation();

        int timeWidth = GameState.fontLoader.measureText(placeholderTime, fontSize);
        timeLabel = new BitmapSprite(BitmapUtils.createBlank(timeWidth, 36));
        // The time label starts 18 pixels after the end of the title and shares the title's y.
        timeLabel.positionX = titleLabel.positionX + titleLabel.width + 18;
        timeLabel.positionY = titleLabel.positionY;
        timeLabel.setDepth(zOrder + 1);
        String time = GameTimer.getInstance().formatTime();
        timeLabel.drawText(time, 0, 0,
                new Color2(254, 254, 255), fontSize, GameState.config.stats.type, GameState.config.stats.color1);
        timeLabel.stepRotation();

        closeButton = new BitmapSprite(BitmapUtils.loadAsset("system/limitFree/countDown_close.png"));
        // Right-aligned 12 pixels inside the panel and centred on its height, with the highest
        // depth of the four sprites.
        closeButton.positionX = panel.positionX + panel.width - closeButton.width - 12;
        closeButton.positionY = panel.positionY + (panel.height - closeButton.height) / 2;
        closeButton.setDepth(zOrder + 2);
        closeButton.visible = true;
    }

    public void setShown(boolean show) {
        // A show request while already shown returns early. A hide while already hidden just runs
        // releaseViews over null fields.
        if (shown && show) {
            return;
        }
        shown = show;
        if (show) {
            buildViews();
        } else {
            releaseViews();
        }
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Each sprite gets updateTexCoords before its field is nulled; the null checks make a second
     * release a no-op.
     */
    private void releaseViews() {
        if (panel != null) {
            panel.updateTexCoords();
            panel = null;
        }
        if (titleLabel != null) {
            titleLabel.updateTexCoords();
            titleLabel = null;
        }
        if (timeLabel != null) {
            timeLabel.updateTexCoords();
            timeLabel = null;
        }
        if (closeButton != null) {
            closeButton.updateTexCoords();
            closeButton = null;
        }
    }
}
