/*
 * Shows a modal message dialog: a translucent black screen cover, a white panel with a fail icon,
 * the message, a confirm button labelled with the hint text and a small close icon. Parameters
 * travel as a three-string array through the BaseScene constructor into setParams, and onLoad uses
 * them to size and place everything relative to the screen. onUpdate polls the back key, the close
 * icon and the confirm button every frame. Any one of them unloads the dialog, which releases
 * every sprite and, when closeOnFinish is set, installs a new PlayScreen as the renderer.
 */
package engine.game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.BitmapUtils;
import app.game.Color2;
import app.game.Figure;
import app.game.InputState;
import app.game.Settings;

public class ResultDialog extends BaseScene {
    private BitmapSprite overlay;
    private BitmapSprite panel;
    private BitmapSprite failIcon;
    private BitmapSprite messageSprite;
    private Figure okButton;
    private BitmapSprite closeButton;
    // 参数
    private String message;
    /**
     * Set from the second parameter; true only when that parameter equals "1".
     */
    private boolean closeOnFinish;
    /**
     * Button label; an empty third parameter becomes "好的".
     */
    private String hint;
    // 状态
    private boolean finished;
    // 深度常量
    final int baseId = 7000;

    public ResultDialog(String message, boolean closeOnFinish) {
        super(new String[] {message, closeOnFinish ? "1" : "0", ""});
    }

    /**
     * isGood fills the same slot as closeOnFinish, so a true value also restores play on close.
     */
    public ResultDialog(String message, boolean isGood, String hint) {
        super(new String[] {message, isGood ? "1" : "0", hint});
    }

    @Override
    public void setParams(Object value) {
        if (value instanceof String[]) {
            String[] values = (String[]) value;
            if (values != null) {
                if(values.length > 0) {
                    message = values[0];
                }
                if (values.length > 1) {
                    closeOnFinish = values[1].equals("1");
                }
                if (values.length > 2) {
                    hint = values[2].length() > 0 ? values[2] : "好的";
                }
            }
        }
    }

    @Override
    public void onLoad() {
        // 隐藏加载
        if (engine.asset.GameState.gameScreen.loadingLayer != null) {
            engine.asset.GameState.gameScreen.loadingLayer.setVisible(false);
        }
        finished = false;
        // 计算系数
        int size = 18;
        // Sizes are laid out for scale 1 and grow by 4/3 only when maxSize is 1280, with the text
        // size going from 18 to 24; the 72 icon, for example, becomes 96.
        float ratio = 1.0F;
        if (Settings.maxSize == 1280) {
            size = 24;
            ratio = 1.333333333F;
        }
        int width = (int)(ratio * 390);
        int height = (int)(ratio * 300);
        int icon = (int)(ratio * 72);
        int touch = (int)(ratio * 18);
        int button = (int)(ratio * 186);
        int buttonHeight = (int)(ratio * 45);
        int spacing1 = (int)(ratio * 36);
        int spacing2 = (int)(ratio * 36);
        int spacing3 = (int)(ratio * 36);
        int spacing4 = (int)(ratio * 24);
        // 绘制黑纱
        overlay = new BitmapSprite(Settings.maxSize, Settings.minSize, new Color2(0, 0, 0, 128));
        overlay.setDepth(baseId);
        overlay.visible = true;
        // 绘制悬浮
        panel = new BitmapSprite(engine.asset.BitmapUtils.toRoundedCorners(engine.asset.BitmapUtils.createSolidBitmap(width, height, 0xffffffff), 6));
        panel.positionX = (Settings.maxSize - panel.width) / 2;
        panel.positionY = (Settings.minSize - panel.height) / 2;
        panel.setDepth(baseId + 1);
        // 绘制图标
        Bitmap rawIcon = BitmapUtils.loadAsset("system/shop/fail_icon.png");
        // Scaling by target width over source width makes the icon exactly icon pixels wide
        // whatever the asset's size.
        Bitmap scaledIcon = engine.asset.BitmapUtils.scaleBitmapByFactor(rawIcon, 1.0F * icon / rawIcon.getWidth(), false);
        failIcon = new BitmapSprite(scaledIcon);
        failIcon.positionX = (Settings.maxSize - failIcon.width) / 2;
        // Elements stack down from the panel top: the icon after spacing1, the message after the
        // icon plus spacing2, and the button after the message plus spacing3.
        failIcon.positionY = panel.positionY + spacing1;
        failIcon.setDepth(baseId + 2);
        // 绘制文本
        int measureContent = engine.asset.GameState.fontLoader.measureText(message, size);
        // The message bitmap gets 5 extra pixels each way around the measured text, but it is
        // centred by the text width, not the bitmap width.
        messageSprite = new BitmapSprite(BitmapUtils.createBlank(measureContent + 5, size + 5));
        messageSprite.positionX = (Settings.maxSize - measureContent) / 2;
        messageSprite.positionY = failIcon.positionY + failIcon.height + spacing2;
        messageSprite.setDepth(baseId + 2);
        messageSprite.drawText(message, 0, 0, new Color2(46, 47, 49), size, 0, null);
        // 绘制按钮
        Bitmap normal = engine.asset.BitmapUtils.toRoundedCorners(engine.asset.BitmapUtils.createSolidBitmap(button, buttonHeight, 0xffffac28), buttonHeight / 2);
        Bitmap pressed = engine.asset.BitmapUtils.toRoundedCorners(engine.asset.BitmapUtils.createSolidBitmap(button, buttonHeight, 0xffea9f29), buttonHeight / 2);
        // 白色文字
        Paint paint = new Paint();
        paint.setTextSize(size);
        paint.setColor(new Color2(255, 255, 255).getColor());
        int measureText = engine.asset.GameState.fontLoader.measureText(hint, size);
        int shiftX = (button - measureText) / 2;
        int shiftY = (buttonHeight - engine.asset.GameState.fontLoader.getLineHeight(size)) / 2;
        // Canvas.drawText takes a baseline y, so size is added to the vertical centring offset to
        // bring the text's top near shiftY.
        new Canvas(normal).drawText(hint, shiftX, size + shiftY, paint);
        new Canvas(pressed).drawText(hint, shiftX, size + shiftY, paint);
        okButton = new Figure(normal, pressed, "", null, false, true, 0, null);
        okButton.setX((Settings.maxSize - okButton.getWidth()) / 2);
        okButton.setY(messageSprite.positionY + messageSprite.height + spacing3);
        okButton.setLayer(baseId + 3);
        // 绘制退出
        Bitmap rawClose = BitmapUtils.loadAsset("system/shop/close.png");
        Bitmap scaledClose = engine.asset.BitmapUtils.scaleBitmapByFactor(rawClose, 1.0F * touch / rawClose.getWidth(), false);
        closeButton = new BitmapSprite(scaledClose);
        // The close icon is inset by spacing4 from the panel's top-right corner.
        closeButton.positionX = panel.positionX + panel.width - spacing4 - closeButton.width;
        closeButton.positionY = panel.positionY + spacing4;
        closeButton.setDepth(baseId + 3);
    }

    @Override
    public void onUpdate() {
        // 检查状态
        finished = InputState.keyBack;
        if (closeButton != null) {
            finished = finished || closeButton.onTouchDrag();
        }
        // 检查按钮
        if (okButton != null) {
            okButton.updateBitmap();
            finished = finished || okButton.tryShow();
        }
        // 检查是否返回
        if (finished) {
            // The back and touch-end inputs are consumed here so the scene shown next does not
            // receive the same press.
            InputState.keyBack = false;
            InputState.touchEnded = false;
            onUnload();
        }
    }

    @Override
    public void onUnload() {
        // 释放纹理
        if (overlay != null) {
            overlay.updateTexCoords();
            overlay = null;
        }
        if (panel != null) {
            panel.updateTexCoords();
            panel = null;
        }
        if (failIcon != null) {
            failIcon.updateTexCoords();
            failIcon = null;
        }
        if (messageSprite != null) {
            messageSprite.updateTexCoords();
            messageSprite = null;
        }
        if (okButton != null) {
            okButton.recycle2();
            okButton = null;
        }
        if (closeButton != null) {
            closeButton.updateTexCoords();
            closeButton = null;
        }
        // 恢复游戏
        if (closeOnFinish) {
            Settings.renderer = new PlayScreen();
        }
    }

    /**
     * Reports the value set by the most recent onUpdate.
     */
    public boolean isFinished() {
        return finished;
    }
}
