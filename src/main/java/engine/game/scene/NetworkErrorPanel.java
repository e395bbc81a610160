/*
 * Builds and runs a modal network-error dialog: a full-screen overlay, a centred rounded panel
 * with a title and message drawn into its bitmap, an error icon, a close icon and one or two text
 * buttons. The constructor packs its four values into a string array for the base class, and
 * setParams unpacks that same four-element layout into the fields onLoad reads for layout.
 * onUpdate watches the back key, the close icon and the buttons, calling onUnload before any
 * callback. isFinished then reports completion once onUnload has cleared the panel.
 */
package engine.game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.BitmapSprite;
import app.game.Color2;
import app.game.Figure;
import app.game.InputState;
import app.game.Settings;
import engine.asset.BitmapUtils;
import engine.asset.GameState;

/**
 * 网络错误提示面板。
 * <p>
 * 显示标题、说明文字和一个按钮，可选显示"存档"按钮。
 * 点击关闭按钮后调用 action 回调。
 */
public class NetworkErrorPanel extends BaseView {
   private BitmapSprite overlay;
   private BitmapSprite panel;
   private BitmapSprite closeButton;
   private BitmapSprite errorIcon;
   private Figure saveButton;
   private Figure okButton;

   private String title;
   private String message;
   private String buttonText;
   /**
    * Set from the fourth parameter; when false only the OK button is built and it is centred
    * alone.
    */
   private boolean showSaveButton;

   final int baseZOrder = 21000;

   public NetworkErrorPanel(String title, String message, String buttonText, boolean showSaveButton) {
      // The flag is packed as "1" or the empty string so all four values fit in one String array.
      super(new String[]{title, message, buttonText, showSaveButton ? "1" : ""});
   }

   @Override
   public void setParams(Object params) {
      if (params instanceof String[]) {
         String[] values = (String[])params;
         // Arrays of any other length are ignored, leaving the text fields null and the save
         // button off.
         if (values.length == 4) {
            this.title = values[0];
            this.message = values[1];
            this.buttonText = values[2];
            // Any non-empty fourth value turns the save button on, matching the "1" the
            // constructor writes.
            this.showSaveButton = values[3] != null && values[3].length() > 0;
         }
      }

   }

   @Override
   public void onLoad() {
      // Covers the whole screen, maxSize by minSize, beneath the panel at depth 21000.
      this.overlay = new BitmapSprite(BitmapUtils.createSolidBitmap(Settings.maxSize, Settings.minSize, Integer.MIN_VALUE));
      this.overlay.setDepth(21000);
      byte baseTextSize = 18;
      byte baseTitleSize = 24;
      byte baseIconSize = 80;
      float scale;
      // Only a 1280-wide screen is scaled up; e.g. the 480 by 320 panel becomes 640 by 426 and
      // text size 18 becomes 24, while any other width uses the sizes as written.
      if (Settings.maxSize == 1280) {
         scale = 1.3333334F;
      } else {
         scale = 1.0F;
      }

      int textSize = (int)(baseTextSize * scale);
      int titleSize = (int)(baseTitleSize * scale);
      int iconSize = (int)(baseIconSize * scale);
      int panelWidth = (int)(480.0F * scale);
      int panelHeight = (int)(320.0F * scale);
      int closeMargin = (int)(24.0F * scale);
      int iconTop = (int)(44.0F * scale);
      int iconGap = (int)(22.0F * scale);
      int lineGap = (int)(14.0F * scale);
      int buttonTop = (int)(38.0F * scale);
      int buttonSpacing = (int)(22.0F * scale);
      int buttonWidth = (int)(186.0F * scale);
      int buttonHeight = (int)(45.0F * scale);
      this.panel = new BitmapSprite(BitmapUtils.toRoundedCorners(BitmapUtils.createSolidBitmap(panelWidth, panelHeight, -1), 6));
      // Centred on screen; with maxSize 1280 and panel width 640, x is 320.
      this.panel.positionX = (Settings.maxSize - panelWidth) / 2;
      this.panel.positionY = (Settings.minSize - panelHeight) / 2;
      this.panel.setDepth(21001);
      Color2 textColor = new Color2(46, 47, 49);
      int textWidth = GameState.fontLoader.measureText(this.title, titleSize);
      // Title and message are drawn into the panel bitmap, so their positions are relative to the
      // panel: at scale 1 the title sits at y 146 (44 + 80 + 22) and the message at 184 (146 + 24
      // + 14).
      this.panel.drawText(this.title, (panelWidth - textWidth) / 2, iconTop + iconSize + iconGap, textColor, titleSize, 3, null);
      textWidth = GameState.fontLoader.measureText(this.message, textSize);
      this.panel.drawText(this.message, (panelWidth - textWidth) / 2, iconTop + iconSize + iconGap + titleSize + lineGap, textColor, textSize, 0, null);
      Bitmap icon = app.game.BitmapUtils.loadAsset("system/shop/close.png");
      this.closeButton = new BitmapSprite(BitmapUtils.scaleBitmapByFactor(icon, scale, true));
      // Pinned to the panel's top-right corner, inset by closeMargin from both the top and right
      // edges.
      this.closeButton.positionX = this.panel.positionX + this.panel.width - closeMargin - this.closeButton.width;
      this.closeButton.positionY = this.panel.positionY + closeMargin;
      this.closeButton.setDepth(21002);
      icon = app.game.BitmapUtils.loadAsset("system/shop/network_error.png");
      float iconPixels = iconSize;
      // Scales the icon so its width equals iconSize whatever the asset's own size; e.g. a
      // 160-pixel-wide image at scale 1 is halved to 80.
      float iconScale = iconPixels / icon.getWidth();
      this.errorIcon = new BitmapSprite(BitmapUtils.scaleBitmapByFactor(icon, iconScale, true));
      this.errorIcon.positionX = (Settings.maxSize - this.errorIcon.width) / 2;
      this.errorIcon.positionY = this.panel.positionY + iconTop;
      this.errorIcon.setDepth(21002);
      Paint textPaint = new Paint();
      textPaint.setTextSize(textSize);
      textPaint.setColor((new Color2(255, 255, 255)).getColor());
      int textHeight = GameState.fontLoader.getLineHeight(textSize);
      // Places the button row below the message: at scale 1 it is 240 (184 + 18 + 38) pixels under
      // the panel's top edge.
      int buttonY = this.panel.positionY + iconTop + iconSize + iconGap + titleSize + lineGap + textSize + buttonTop;
      Bitmap okNormal = BitmapUtils.toRoundedCorners(BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, -39424), buttonHeight / 2);
      Bitmap okPressed = BitmapUtils.toRoundedCorners(BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, -1417211), buttonHeight / 2);
      // Labels are painted straight into both the normal and pressed bitmaps, centred across the
      // width and shifted down by half the gap between button height and line height.
      int labelWidth = GameState.fontLoader.measureText(this.buttonText, textSize);
      (new Canvas(okNormal)).drawText(this.buttonText, (buttonWidth - labelWidth) / 2, textSize + (buttonHeight - textHeight) / 2, textPaint);
      (new Canvas(okPressed)).drawText(this.buttonText, (buttonWidth - labelWidth) / 2, textSize + (buttonHeight - textHeight) / 2, textPaint);
      this.okButton = new Figure(okNormal, okPressed, "", null, false, true, 0, null);
      this.okButton.setY(buttonY);
      this.okButton.setLayer(21003);
      if (this.showSaveButton) {
         Bitmap saveNormal = BitmapUtils.toRoundedCorners(BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, -21464), buttonHeight / 2);
         Bitmap savePressed = BitmapUtils.toRoundedCorners(BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, -1401047), buttonHeight / 2);
         int saveLabelWidth = GameState.fontLoader.measureText("存档", textSize);
         (new Canvas(saveNormal)).drawText("存档", (buttonWidth - saveLabelWidth) / 2, textSize + (buttonHeight - textHeight) / 2, textPaint);
         (new Canvas(savePressed)).drawText("存档", (buttonWidth - saveLabelWidth) / 2, textSize + (buttonHeight - textHeight) / 2, textPaint);
         this.saveButton = new Figure(saveNormal, savePressed, "", null, false, true, 0, null);
         this.saveButton.setY(buttonY);
         this.saveButton.setLayer(21003);
         // Two buttons form one centred row; at scale 1 it is 394 wide (186 times 2 plus 22), with
         // Save on the left and OK to its right.
         int rowWidth = buttonWidth * 2 + buttonSpacing;
         this.saveButton.setX((Settings.maxSize - rowWidth) / 2);
         this.okButton.setX(this.saveButton.getX() + buttonWidth + buttonSpacing);
      } else {
         this.okButton.setX((Settings.maxSize - buttonWidth) / 2);
      }

   }

   @Override
   public void onUpdate() {
      // The back key and the close icon share one path: clear the back flag so it is not seen
      // again, free everything, then run action.
      if (InputState.keyBack || this.closeButton != null && this.closeButton.onTouchDrag()) {
         InputState.keyBack = false;
         this.onUnload();
         if (this.action != null) {
            this.action.perform();
         }
      }

      // After an unload above these fields are null, so the same update cannot also fire the save
      // or OK handling.
      if (this.saveButton != null) {
         this.saveButton.updateBitmap();
         if (this.saveButton.tryShow()) {
            this.onUnload();
            // Opens the save-slot screen instead of calling back; neither action nor intCallback
            // runs on this path.
            this.openSave();
         }
      }

      if (this.okButton != null) {
         this.okButton.updateBitmap();
         if (this.okButton.tryShow()) {
            this.onUnload();
            // intCallback, when set, takes priority and receives 0; action runs only when no
            // intCallback is set.
            if (this.intCallback != null) {
               this.intCallback.accept(0);
            } else if (this.action != null) {
               this.action.perform();
            }
         }
      }

   }

   @Override
   public void onUnload() {
      // Each field is nulled after release, so a repeated call skips it and isFinished can tell
      // the dialog is gone.
      if (this.overlay != null) {
         this.overlay.updateTexCoords();
         this.overlay = null;
      }

      if (this.panel != null) {
         this.panel.updateTexCoords();
         this.panel = null;
      }

      if (this.errorIcon != null) {
         this.errorIcon.updateTexCoords();
         this.errorIcon = null;
      }

      if (this.saveButton != null) {
         this.saveButton.recycle2();
         this.saveButton = null;
      }

      if (this.okButton != null) {
         this.okButton.recycle2();
         this.okButton = null;
      }

      if (this.closeButton != null) {
         this.closeButton.updateTexCoords();
         this.closeButton = null;
      }

   }

   @Override
   public boolean isFinished() {
      // Reports completion from the panel field alone, which only onUnload clears.
      return this.panel == null;
   }

   private void openSave() {
      Settings.renderer = SlotScreenFactory.createScreen(false, true);
   }

}
