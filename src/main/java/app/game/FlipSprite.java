/*
 * Keeps a sprite that flips between a front and a back bitmap and links to a next FlipSprite. When
 * a visible, unflipped sprite is touched, refresh flips it to its back and resets the linked
 * sprite to its front.
 */
package app.game;

import android.graphics.Bitmap;

public class FlipSprite {
  public String text;
  
  private Bitmap[] bitmaps;
  /**
   * The sprite reset to its front whenever this one flips; null ends the chain.
   */
  private FlipSprite next;
  private BitmapSprite sprite;
  private boolean flipped;

  public FlipSprite(final Bitmap frontImage, final Bitmap backImage, final boolean startFlipped) {
    bitmaps = new Bitmap[] {frontImage, backImage};
    sprite = new BitmapSprite(startFlipped ? bitmaps[1] : bitmaps[0]);
    flipped = startFlipped;
  }
  
  public void setNext(FlipSprite nextSprite) {
    next = nextSprite;
  }
  
  /**
   * Recycles both bitmaps and drops the array, so setFlipped must not be called afterward.
   */
  public void release() {
    if (bitmaps[0] != null && !bitmaps[0].isRecycled()) {
      bitmaps[0].recycle();
      bitmaps[0] = null;
    }
    if (bitmaps[1] != null && !bitmaps[1].isRecycled()) {
      bitmaps[1].recycle();
      bitmaps[1] = null;
    }
    bitmaps = null;
    sprite.updateTexCoords();
  }
  
  public void setFlipped(boolean isFlipped) {
    this.flipped = isFlipped;
    sprite.setBitmap(bitmaps[isFlipped ? 1 : 0], false);
  }
  
  public void flipToNext() {
    // The next sprite is reset before this one flips, so a chain that links back to this sprite
    // ends flipped.
    if (next != null) {
      next.setFlipped(false);
    }
    setFlipped(true);
  }
  
  public boolean isFlipped() {
    return this.flipped;
  }
  
  public boolean canInteract() {
    return InputState.touching && sprite.containsTouch();
  }
  
  public void setX(int posX) {
    sprite.positionX = posX;
  }
  
  public void setY(int posY) {
    sprite.positionY = posY;
  }
  
  public void setLayer(int layer) {
    sprite.setDepth(layer);
  }

  public int getX() {
    return sprite.positionX;
  }
  
  public int getWidth() {
    return sprite.width;
  }
  
  public int getHeight() {
    return sprite.height;
  }
  
  public void setVisible(boolean visible) {
    sprite.visible = visible;
  }
  
  public void refresh() {
    if (sprite.visible && !flipped && canInteract()) {
      flipToNext();
    }
  }
  
}
