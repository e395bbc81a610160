/*
 * Shows a short text tip at the top of the screen over a background image that is stretched to a
 * requested width, and hides it after three seconds. onLoad builds the sprite, onUpdate polls the
 * timer, onUnload releases it, and isHidden reports whether it is gone.
 */
package engine.game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.Color2;
import app.game.Settings;
import engine.asset.BitmapUtils;
import engine.asset.GameState;

import java.util.List;

public class TipBubble extends BaseScene {
   final int depth = 9000;
   private BitmapSprite tipSprite;
   private String text;
   private int width;
   private long startTime;

   /**
    * Text and width are passed to the superclass as a string array, which setParams unpacks.
    */
   public TipBubble(String text, int width) {
      super(new String[]{text, "" + width});
   }

   @Override
   public void setParams(Object params) {
      // The width travels as decimal text; a non-numeric value makes parseInt throw
      // NumberFormatException.
      String[] values = (String[])params;
      this.text = values[0];
      this.width = Integer.parseInt(values[1]);
   }

   @Override
   public void onLoad() {
      String path = "system/shop/HP_tip_bg.png";
      Bitmap background = engine.asset.BitmapUtils.loadAsset(path);
      // Stretching happens before the scaling below, so on screens other than 1280 the final width
      // is three quarters of the request, e.g. 400 becomes 300.
      if(background.getWidth() != this.width) {
         background = this.stretchBitmap(background, this.width);
      }

      int textY;
      int fontSize;
      if(Settings.maxSize == 1280) {
         textY = 16;
         fontSize = 24;
      } else {
         background = BitmapUtils.scaleBitmapByFactor(background, 0.75F, false);
         textY = 12;
         fontSize = 18;
      }

      this.tipSprite = new BitmapSprite(background);
      // Horizontally centred, e.g. a 300-wide sprite on 1280 sits at x 490.
      this.tipSprite.positionX = (Settings.maxSize - this.tipSprite.width) / 2;
      this.tipSprite.positionY = 10;
      this.tipSprite.setDepth(9050);
      // The text is centred inside the sprite using the measured width at the chosen font size.
      int textX = (this.tipSprite.width - GameState.fontLoader.measureText(this.text, fontSize)) / 2;
      this.tipSprite.drawText(this.text, textX, textY, new Color2(255, 255, 255), fontSize, 0, null);
      this.startTime = System.currentTimeMillis();
   }

   @Override
   public void onUpdate() {
      // the tip hides itself after three seconds
      if(this.tipSprite != null && System.currentTimeMillis() - this.startTime > 3000L) {
         this.onUnload();
      }

   }

   @Override
   public void onUnload() {
      if(this.tipSprite != null) {
         this.tipSprite.updateTexCoords();
         this.tipSprite = null;
      }

      this.startTime = 0L;
   }

   public void fadeSprite(float opacity, int frames) {
      if(this.tipSprite != null) {
         this.tipSprite.fadeTo(opacity, frames);
      }

   }

   // Splits the image into three columns and stretches only the middle one to the target width.
   private Bitmap stretchBitmap(Bitmap source, int targetWidth) {
      int offsetX = 0;
      int sourceWidth = source.getWidth();
      int sourceHeight = source.getHeight();
      // With a 90-wide source and target 300, the three 30-wide cells are kept and the middle one
      // is scaled to 300 - 60 = 240, giving 30 + 240 + 30. The source bitmap is recycled at the
      // end, so callers must use only the returned bitmap.
      List<Bitmap> parts = BitmapUtils.splitBitmap(source, 3, 1, sourceWidth / 3, sourceHeight, sourceWidth / 3, sourceHeight);
      // If fewer than three cells come back, they are drawn side by side unscaled.
      if(parts.size() >= 3) {
         parts.set(1, BitmapUtils.scaleBitmap(parts.get(1), targetWidth - sourceWidth * 2 / 3, sourceHeight, false));
      }

      Bitmap result = Bitmap.createBitmap(targetWidth, sourceHeight, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(result);

      for(int index = 0; index < parts.size(); ++index) {
         canvas.drawBitmap(parts.get(index), (float)offsetX, 0.0F, null);
         offsetX += parts.get(index).getWidth();
         if(parts.get(index) != null && !parts.get(index).isRecycled()) {
            parts.get(index).isRecycled();
         }
      }

      parts.clear();
      if(source != null && !source.isRecycled()) {
         source.recycle();
      }

      return result;
   }

   /**
    * Restarts the three-second window; it has an effect only while the sprite still exists.
    */
   public void resetTimer() {
      this.startTime = System.currentTimeMillis();
   }

   /**
    * True after onUnload, including the automatic hide three seconds after load.
    */
   public boolean isHidden() {
      return this.tipSprite == null;
   }
}
