/*
 * Shows a fast-forward indicator under the finger during play. While a touch is held with
 * PlayScreen as the renderer, it counts frames. Once the count reaches Settings.maxSprites it
 * shows a caption and an arc sprite, then reveals the progress image as a growing pie wedge over
 * the next maxSprites frames. onLoad builds the sprites and paint, onUpdate follows the touch each
 * frame, setVisible resets the counters when hiding, and onUnload frees the sprites and the source
 * bitmap.
 */
package engine.game.message;

import engine.asset.BitmapUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.Color2;
import app.game.InputState;
import app.game.Settings;
import engine.asset.GameState;
import engine.game.scene.PlayScreen;
import engine.oplayer.GameTimeTracker;

public class SpeedFastOverlay extends BaseScene {
    private BitmapSprite textSprite;
    private BitmapSprite arcSprite;
    private Paint arcPaint;
    private Bitmap processBitmap;

    private int bitmapWidth;
    private int bitmapHeight;

    //按住的帧数，达到 maxSprites 后显示
    private int frameCount;
    //画弧步骤
    private int arcStep;

    @Override
    public void onLoad() {
        frameCount = 0;
        arcStep = 0;

        // Sets the shared Settings.fontScale to 2 on each load.
        Settings.fontScale = 2.0f;

        processBitmap = BitmapUtils.loadAsset("system/speedfast/full_process.png");

        // The image is used as a CLAMP shader, so any shape the paint fills shows the matching
        // part of that image.
        BitmapShader shader = new BitmapShader(processBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setShader(shader);
        arcPaint.setStyle(Paint.Style.FILL);

        bitmapWidth = processBitmap.getWidth();
        bitmapHeight = processBitmap.getHeight();

        // The arc sprite starts blank at the image's size and is filled in step by step by
        // drawArc2.
        arcSprite = new BitmapSprite(BitmapUtils.createBlank(bitmapWidth, bitmapHeight));
        arcSprite.setDepth(9000);

        int fontHeight = 36;

        textSprite = new BitmapSprite(BitmapUtils.createBlank(bitmapWidth, fontHeight));
        // The caption is centred with x = (bitmapWidth - text width at size 24) / 2, so a 120-wide
        // image and 48-wide text give x = 36.
        textSprite.drawText("\u5feb\u8fdb", (bitmapWidth - GameState.fontLoader.measureText("\u5feb\u8fdb", 24)) / 2, 0, new Color2(0, 0, 0), 24, 2, new Color2(255, 255, 255));
        textSprite.setDepth(9001);

        setVisible(false);
    }

    @Override
    public void onUpdate() {
        if (InputState.touching && Settings.renderer instanceof PlayScreen) {
            // Touch coordinates are multiplied by density and shifted by half the image size, so
            // the sprite is centred on the finger. The caption sits above it by its own height
            // plus 24.
            int left = (int) (InputState.getX() * Settings.density) - bitmapWidth / 2;
            int top = (int) (InputState.getY() * Settings.density) - bitmapHeight / 2;
            arcSprite.positionX = left;
            arcSprite.positionY = top;

            textSprite.positionX = left;
            textSprite.positionY = top - textSprite.height - 24;

            frameCount++;

            // With maxSprites 30, the overlay appears on held frame 30 and the wedge grows on
            // frames 31 to 60. After that arcStep stays clamped at 30 and nothing more is drawn.
            if (frameCount == Settings.maxSprites) {//达到阈值
                setVisible(true);
                GameTimeTracker.getInstance().resetTimer(this.getClass().getName());
            } else if (frameCount > Settings.maxSprites) {
                arcStep++;

                if (arcStep <= Settings.maxSprites) {
                    drawArc2();
                } else {
                    arcStep = Settings.maxSprites;
                }

            }
        } else {
            // Lifting the finger or leaving PlayScreen hides the overlay and resets both counters
            // through setVisible.
            setVisible(false);
        }
    }

    @Override
    public void onUnload() {
        if (textSprite != null) {
            textSprite.updateTexCoords();
            textSprite = null;
        }

        if (arcSprite != null) {
            arcSprite.updateTexCoords();
            arcSprite = null;
        }

        if (processBitmap != null) {
            // The bitmap is recycled only if it is not already recycled. Fields are set to null so
            // a second unload does nothing.
            if (!processBitmap.isRecycled()) {
                processBitmap.recycle();
            }

            processBitmap = null;
        }
    }

    public void setVisible(boolean visible) {

        // The counters reset on every hide call, even when the overlay is already hidden.
        if (!visible) {
            frameCount = 0;
            arcStep = 0;
        }

        // The XOR skips the update when the visibility does not change.
        if (arcSprite != null && (arcSprite.visible ^ visible)) {
            arcSprite.visible = visible;
            if (!visible) {
                arcSprite.stepScale();
                arcSprite.stepRotation();
            }
        }

        if (textSprite != null && (textSprite.visible ^ visible)) {
            textSprite.visible = visible;
        }

    }

    private void drawArc2() {
        //360/总帧数*n 即得到n帧后扫过的角度
        float angle = ((float) arcStep * 360 / Settings.maxSprites);

        arcSprite.stepScale();

        Canvas cas = new Canvas(arcSprite.getBitmap());

        cas.drawArc(new RectF(0, 0, bitmapWidth, bitmapHeight), -90.0f, angle, true, arcPaint);

        arcSprite.stepRotation();
    }
}
