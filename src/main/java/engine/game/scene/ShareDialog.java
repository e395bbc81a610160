/*
 * Shows a full-screen background image with a translucent bar along the bottom holding a cancel
 * and a share button. The owner polls isFinished to learn when it is done. The constructor hands
 * BaseScene an array of the background name and share text, and setParams reads them back in that
 * order. onLoad sizes and places everything, and onUpdate polls both buttons each frame. The share
 * button opens an InGameShareDialog on the UI thread, and that dialog's finish callback sets the
 * flag.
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
import app.game.Settings;
import engine.asset.BitmapUtils;
import engine.asset.GameState;
import engine.oplayer.OrgPlayerActivity;
import main.opalyer.business.share.dialog3.InGameShareDialog;

public class ShareDialog extends BaseScene
{
    private BitmapSprite background;
    private BitmapSprite titleBar;
    private Figure cancelButton;
    private Figure shareButton;
    private String backgroundName;
    private String shareText;
    /**
     * Read through isFinished; written by onUpdate and also by the share dialog's finish callback.
     */
    private boolean finished;

    /**
     * Depth of the background; the bar sits one above and the buttons two above.
     */
    final int layerBase = 10000;

    public ShareDialog(String bgName, String shareText)
    {
        super(new String[]{bgName, shareText});
    }

    @Override
    public void setParams(Object params)
    {
        // params is a String array: background file name first, then the share text.
        String[] o = (String[])params;
        backgroundName = o[0];
        shareText = o[1];
    }

    @Override
    public void onLoad()
    {
        // Cleared on each load so the scene does not start out reporting itself finished.
        finished = false;

        // The base sizes apply to square and portrait screens. Landscape widens the button gap to
        // 96, and at maxSize 1280 every value scales by 4/3 and truncates to int, e.g. width 210
        // becomes 280, font 23 becomes 30 and the gap 96 becomes 128.
        int fontSize = 23;
        int buttonHeight = 69;
        int buttonWidth = 210;
        int buttonSpace = 30;
        int buttonPosY = 42;
        int barHeight = 150;

        if(Settings.maxSize > Settings.minSize)//等于是正方形 不作处理
        {
            buttonSpace = 96;
            if(Settings.maxSize == 1280)
            {
                fontSize *= 1.3333334f;
                buttonHeight *= 1.3333334f;
                buttonWidth *= 1.3333334f;
                buttonSpace *= 1.3333334f;
                buttonPosY *= 1.3333334f;
                barHeight *= 1.3333334f;
            }
        }

        Bitmap bmpBg = engine.asset.BitmapUtils.loadBitmap("Graphics/Background/" + backgroundName);
        background = new BitmapSprite(bmpBg);
        background.setDepth(layerBase);

        // A two-pixel translucent white line above a translucent black band; the top of the bar
        // sits barHeight above the screen bottom.
        titleBar = new BitmapSprite(BitmapUtils.createBlank(Settings.maxSize, barHeight + 2));
        titleBar.fillRect(new Rect(0, 0, Settings.maxSize, 2), new Color2(255, 255, 255, 166));
        titleBar.fillRect(new Rect(0, 2, Settings.maxSize, barHeight), new Color2(0, 0, 0, 166));
        titleBar.positionY = Settings.minSize - barHeight;
        titleBar.setDepth(layerBase + 1);

        Paint paint = new Paint();
        paint.setTextSize(fontSize);

        int textHeight = GameState.fontLoader.getLineHeight(fontSize);

        {
            String str = "取消";
            int strWidth = GameState.fontLoader.measureText(str, fontSize);
            Bitmap up = BitmapUtils.toRoundedCorners(BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, 0xffececec), 6);
            Bitmap down = BitmapUtils.toRoundedCorners(BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, 0xffcdcdcd), 6);
            paint.setColor(new Color2(66, 66, 66).getColor());
            Canvas canvas = new Canvas(up);
            canvas.drawText(str, (buttonWidth - strWidth) / 2, (buttonHeight - textHeight) / 2 + fontSize, paint);
            canvas = new Canvas(down);
            canvas.drawText(str, (buttonWidth - strWidth) / 2, (buttonHeight - textHeight) / 2 + fontSize, paint);
            cancelButton = new Figure(up, down, "", null, false, true, 0, null);
            // The two buttons are centered as a pair, e.g. maxSize 1280 with width 280 and gap 128
            // puts cancel at 296 and share at 296 + 280 + 128 = 704.
            cancelButton.setX((Settings.maxSize - buttonWidth * 2 - buttonSpace) / 2);
            cancelButton.setY(Settings.minSize - buttonPosY - buttonHeight);
            cancelButton.setLayer(layerBase + 2);
        }

        {
            String str = "分享";
            // This label is measured with Paint.measureText, while the cancel label uses the font
            // loader's measure.
            int strWidth = (int)paint.measureText(str);
            Bitmap up = BitmapUtils.toRoundedCorners(BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, 0xfffead28), 6);
            Bitmap down = BitmapUtils.toRoundedCorners(BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, 0xffef9500), 6);
            paint.setColor(new Color2(255, 255, 255).getColor());
            Canvas canvas = new Canvas(up);
            canvas.drawText(str, (buttonWidth - strWidth) / 2, (buttonHeight - textHeight) / 2 + fontSize, paint);
            canvas = new Canvas(down);
            canvas.drawText(str, (buttonWidth - strWidth) / 2, (buttonHeight - textHeight) / 2 + fontSize, paint);
            shareButton = new Figure(up, down, "", null, false, true, 0, null);
            shareButton.setX(cancelButton.getX() + buttonWidth + buttonSpace);
            shareButton.setY(Settings.minSize - buttonPosY - buttonHeight);
            shareButton.setLayer(layerBase + 2);
        }
    }

    @Override
    public void onUpdate()
    {
        // A cancel press sets finished. A share press only opens the share dialog, which leaves
        // finished unchanged until its callback runs.
        if(background != null && titleBar != null)
        {
            if(cancelButton != null){
                cancelButton.updateBitmap();
                if(cancelButton.tryShow()){
                    finished = true;
                }
            }
            if(shareButton != null){
                shareButton.updateBitmap();
                if(shareButton.tryShow()){
                    launchShare();
                }
            }
        }

        // Any missing sprite or button, as after onUnload, counts as finished.
        if(background == null || titleBar == null || cancelButton == null || shareButton == null)
            finished = true;
    }

    @Override
    public void onUnload()
    {
        // Each field goes through its cleanup call and is cleared, so a repeated onUnload does
        // nothing.
        if(background != null){
            background.updateTexCoords();
            background = null;
        }

        if(titleBar != null){
            titleBar.updateTexCoords();
            titleBar = null;
        }

        if(cancelButton != null){
            cancelButton.recycle2();
            cancelButton = null;
        }

        if(shareButton != null){
            shareButton.recycle2();
            shareButton = null;
        }
    }

    /**
     * Settings.context is cast to Activity and to OrgPlayerActivity. The share dialog is built and
     * shown on the UI thread and kept in the activity's shareDialogTwo field. The callback stores
     * the success flag, so a share that reports failure leaves this scene open.
     */
    private void launchShare()
    {
        ((Activity)(Settings.context)).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String pathFirst = "Graphics/Background/" + backgroundName;
                String pathSecond = shareText;
                ((OrgPlayerActivity)(Settings.context)).shareDialogTwo = new InGameShareDialog(Settings.context, pathFirst, GameState.defaultTitle, GameState.gindex, pathSecond, 2);

                ((OrgPlayerActivity)(Settings.context)).shareDialogTwo.show();
                ((OrgPlayerActivity)(Settings.context)).shareDialogTwo.setFinishListener(new InGameShareDialog.OnFinishListener() {
                    @Override
                    public void OnFinish(boolean success) {
                        finished = success;
                    }
                });
            }
        });
    }

    public boolean isFinished(){
        return finished;
    }
}
