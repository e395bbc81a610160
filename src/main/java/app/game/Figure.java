/*
 * Builds a touchable figure from a main sprite, an optional shadow sprite and a text label, all
 * attached to the same ScrollList parent and moved, faded, scaled, shown and layered together.
 * setup keeps two bitmaps, a normal one and one shown while active, and places the caption either
 * centered on the main sprite or at a given position. Each frame, updateBitmap recomputes the
 * active state from the dirty flag and touch input, then swaps the main sprite's bitmap and plays
 * changeSound when the choice changes. tryShow reports a completed touch inside the hit area and
 * plays clickSound.
 */
package app.game;

import android.graphics.Bitmap;

import app.anim.SpriteInfo;

import java.util.List;

public class Figure {
  public TextLabel label;
  public BitmapSprite mainSprite;
  public BitmapSprite shadowSprite;
  public Object tag;
  public Object frames;
  public SoundCue clickSound;
  public SoundCue changeSound;
  public int angle;
  /**
   * Recomputed by every updateBitmap call as dirty or touched.
   */
  public boolean active;
  /**
   * While true, updateBitmap shows the alternate bitmap whatever the touch state; setBitmaps
   * clears it.
   */
  public boolean dirty;

  /**
   * Slot 0 holds the normal bitmap and slot 1 the one shown while active; both slots may hold the
   * same object.
   */
  private Bitmap[] bitmaps;
  private boolean centered = true;
  private int textX;
  private int textY;
  /**
   * Copied from checkPixels; isReady uses it to choose per-pixel hit testing over bounds
   * containment.
   */
  private boolean useAltBounds;
  
  public Figure(final Bitmap mainImage, final Bitmap altImage, final String caption, final ScrollList parent, final boolean addShadow, final boolean checkPixels, final int outlineWidth, final Color2 outlineColor) {
    setup(mainImage, altImage, caption, parent, addShadow, checkPixels, outlineWidth, outlineColor);
  }
  
  public Figure(final Bitmap mainImage, final Bitmap altImage, final String caption, final ScrollList parent, final boolean addShadow, final boolean checkPixels, final int outlineWidth, final Color2 outlineColor, final int posX, final int posY, final boolean isCentered) {
    // The text position and centering must be stored before setup runs, because setup reads them
    // when placing the caption.
    textX = posX;
    textY = posY;
    centered = isCentered;
    setup(mainImage, altImage, caption, parent, addShadow, checkPixels, outlineWidth, outlineColor);
  }

  private void setup(final Bitmap mainImage, final Bitmap altImage, final String caption, final ScrollList parent, final boolean addShadow, final boolean checkPixels, final int outlineWidth, final Color2 outlineColor) {
    useAltBounds = checkPixels;
    bitmaps = new Bitmap[2];
    // a missing or 1x1 alternate image falls back to the main image
    Bitmap blankImage = (altImage != null && (altImage.getWidth() > 1 || altImage.getHeight() > 1)) ? altImage : mainImage;
    bitmaps[0] = mainImage;
    bitmaps[1] = blankImage;
    mainSprite = new BitmapSprite(bitmaps[0], parent);
    mainSprite.replaceBitmap(bitmaps[0]);
    if (addShadow) {
      // The shadow gets a blank bitmap of the main sprite's size, so it must be created after the
      // main sprite.
      shadowSprite = new BitmapSprite(BitmapUtils.createBlank(mainSprite.width, mainSprite.height), parent);
    }
    label = new TextLabel(parent);
    label.setOutline(outlineWidth, outlineColor);
    if (caption.length() > 0) {
      if (centered) {
        int stringWidth = Settings.textureManager.measureText(caption);
        int stringHeight = Settings.textureManager.getMaxHeight();
        // Centers the caption on the sprite: a 200-pixel-wide sprite with 80-pixel text puts the
        // text at x = (200 - 80) / 2 = 60.
        label.addEntry(new SpriteInfo(caption, (mainSprite.width - stringWidth) / 2, (mainSprite.height - stringHeight) / 2, Settings.textColor));
      } else {
        label.addEntry(new SpriteInfo(caption, textX, textY, Settings.textColor));
      }
    }
    // Stacks the parts in order: main sprite at 0, shadow at 1, label at 2.
    setLayer(0);
  }
  
  public void setBitmaps(final Bitmap mainImage, final Bitmap altImage) {
    if (bitmaps[0] != null) {
      if (!bitmaps[0].isRecycled()) {
        bitmaps[0].recycle();
      }
      bitmaps[0] = null;
    }
    // When slot 1 holds the same object as slot 0, it is already recycled here, so the isRecycled
    // check keeps it from being recycled twice.
    if (bitmaps[1] != null) {
      if (!bitmaps[1].isRecycled()) {
        bitmaps[1].recycle();
      }
      bitmaps[1] = null;
    }
    if (mainImage == null) {
      // A missing main image becomes a 1x1 blank, so slot 0 is never null after this call.
      bitmaps[0] = BitmapUtils.createBlank(1, 1);
    } else {
      bitmaps[0] = mainImage;
    }
    // Same fallback as setup: a missing or 1x1 alternate reuses the main bitmap.
    if (altImage == null || (altImage.getWidth() <= 1 && altImage.getHeight() <= 1)) {
      bitmaps[1] = bitmaps[0];
    } else {
      bitmaps[1] = altImage;
    }
    dirty = false;
  }

  public BitmapSprite getShadowSprite() {
    return shadowSprite;
  }
  
  /**
   * Detaches and clears the label through its updateTexCoords, recycles both bitmaps and every
   * animation frame, and drops the frame list.
   */
  public void recycle2() {
    if (label != null) {
      label.updateTexCoords();
    }
    if (shadowSprite != null) {
      shadowSprite.updateTexCoords();
    }
    if (bitmaps[0] != null && !bitmaps[0].isRecycled()) {
      bitmaps[0].recycle();
      bitmaps[0] = null;
    }
    if (bitmaps[1] != null && !bitmaps[1].isRecycled()) {
      bitmaps[1].recycle();
      bitmaps[1] = null;
    }
    if (mainSprite != null) {
      mainSprite.updateTexCoords();
    }
    if (frames != null) {
      // frames must be null or a List of Bitmap; any other object fails the cast.
      for (Bitmap frame : (List<Bitmap>)frames) {
        if (frame != null && !frame.isRecycled()) {
          frame.recycle();
        }
      }
    }
    frames = null;
  }
  
  public void updateSprites() {
    if (label != null) {
      label.updateTexCoords();
    }
    if (shadowSprite != null) {
      shadowSprite.stepMove();
    }
    if (mainSprite != null) {
      mainSprite.stepMove();
    }
  }
  
  public boolean tryShow() {
    // Plays the click sound only when the touch is inside the hit area and the main sprite reports
    // a touch drag.
    boolean selected = isReady() && mainSprite.onTouchDrag();
    if (selected && clickSound != null) {
      clickSound.play();
    }
    return selected;
  }
  
  public boolean isTouched() {
    return isReady() && InputState.touching;
  }
  
  public int getX() {
    return mainSprite.positionX;
  }

  public int getY() {
    return mainSprite.positionY;
  }
  
  public void setX(int posX) {
    if (mainSprite != null) {
      mainSprite.positionX = posX;
    }
    if (label != null) {
      label.positionX = posX;
    }
    if (shadowSprite != null) {
      shadowSprite.positionX = posX;
    }
  }

  public void setY(int posY) {
    if (mainSprite != null) {
      mainSprite.positionY = posY;
    }
    if (label != null) {
      label.positionY = posY;
    }
    if (shadowSprite != null) {
      shadowSprite.positionY = posY;
    }
  }
  
  public void setLayer(final int layer) {
    if (mainSprite != null) {
      mainSprite.setDepth(layer);
    }
    if (label != null) {
      label.setDepth(layer + 2);
    }
    if (shadowSprite != null) {
      shadowSprite.setDepth(layer + 1);
    }
  }
  
  public void setVisible(boolean visible) {
    if (mainSprite != null) {
      mainSprite.visible = visible;
    }
    if (label != null) {
      label.visible = visible;
    }
    if (shadowSprite != null) {
      shadowSprite.visible = visible;
    }
  }
  
  public void setFade(final float alpha, final int duration) {
    if (mainSprite != null) {
      mainSprite.fadeTo(alpha, duration);
    }
    if (label != null) {
      label.fadeTo(alpha, duration);
    }
    if (shadowSprite != null) {
      shadowSprite.fadeTo(alpha, duration);
    }
  }
  
  public int getWidth() {
    return mainSprite.width;
  }

  public int getHeight() {
    return mainSprite.height;
  }
  
  /**
   * Writes the value to the alpha field of the main sprite, the label and the shadow alike.
   */
  public void setAngle(final float rotation) {
    if (mainSprite != null) {
      mainSprite.alpha = rotation;
    }
    if (label != null) {
      label.alpha = rotation;
    }
    if (shadowSprite != null) {
      shadowSprite.alpha = rotation;
    }
  }
  
  /**
   * Starts a timed scale on each part through scaleTo.
   */
  public void moveTo(final float scaleX, final float scaleY, final int duration) {
    if (mainSprite != null) {
      mainSprite.scaleTo(scaleX, scaleY, duration);
    }
    if (label != null) {
      label.scaleTo(scaleX, scaleY, duration);
    }
    if (shadowSprite != null) {
      shadowSprite.scaleTo(scaleX, scaleY, duration);
    }
  }
  
  /**
   * Starts a timed move of each part to the given point through moveTo.
   */
  public void setTint(final int coordX, final int coordY, final int duration) {
    if (mainSprite != null) {
      mainSprite.moveTo(coordX, coordY, duration);
    }
    if (label != null) {
      label.moveTo(coordX, coordY, duration);
    }
    if (shadowSprite != null) {
      shadowSprite.moveTo(coordX, coordY, duration);
    }
  }
  
  /**
   * Returns true only when the main sprite is visible and active; the bitmap is swapped and
   * changeSound played only when the chosen bitmap differs from the current one, so a steady state
   * is silent.
   */
  public boolean updateBitmap() {
    boolean ready = false;
    if (mainSprite != null) {
      active = dirty || isTouched();
      if (mainSprite.visible) {
        Bitmap target = bitmaps[active ? 1 : 0];
        if (target != mainSprite.getBitmap()) {
          mainSprite.setBitmap(target, false);
          if (changeSound != null) {
            changeSound.play();
          }
        }
        ready = active;
      }
    }
    return ready;
  }
  
  private boolean isReady() {
    // Chooses between the sprite's per-pixel test and its bounds test.
    return useAltBounds ? mainSprite.hitTestPixel() : mainSprite.containsTouch();
  }
  
}
