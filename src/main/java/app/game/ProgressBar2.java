/*
 * Draws a bar from a frame sprite and a fill sprite whose horizontal scale is value divided by
 * maxValue. updateFill recomputes the scale only when value has changed since the last update, and
 * updateValue sets value from a touch inside the frame.
 */
package app.game;

import android.graphics.Bitmap;

public class ProgressBar2 {
  public BitmapSprite frame;
  public BitmapSprite fill;
  public int value;
  public Object tag;
  
  private int maxValue;
  /**
   * Starts at -1 so the first updateFill always applies the scale.
   */
  private int lastValue;
  
  public ProgressBar2(final Bitmap background, final Bitmap foreground, int currentValue, int maxVal) {
    init(background, foreground, currentValue, maxVal, null);
  }
  
  public void init(final Bitmap background, final Bitmap foreground, int currentValue, int maxVal, final ScrollList parent) {
    // With either bitmap missing, nothing is created and both sprites stay null.
    if (background == null || foreground == null) return;
    frame = new BitmapSprite(background, parent);
    fill = new BitmapSprite(foreground, parent);
    fill.scaleX = 0.0f;
    maxValue = maxVal;
    value = currentValue;
    lastValue = -1;
    updateFill();
  }
  
  public void setX(int coordX) {
    if (frame != null) {
      frame.positionX = coordX;
    }
    if (fill != null) {
      fill.positionX = coordX;
    }
  }
  
  public void setY(int coordY) {
    if (frame != null) {
      frame.positionY = coordY;
    }
    if (fill != null) {
      fill.positionY = coordY;
    }
  }
  
  public void setLayer(int layer) {
    if (frame != null) {
      frame.setDepth(layer);
    }
    if (fill != null) {
      fill.setDepth(layer + 1);
    }
  }

  public void setVisible(boolean visible) {
    if (frame != null) {
      frame.visible = visible;
    }
    if (fill != null) {
      fill.visible = visible;
    }
  }
  
  public int getWidth() {
    return frame.width;
  }
  
  public int getHeight() {
    return frame.height;
  }

  public void release() {
    if (frame != null) {
      frame.updateTexCoords();
    }
    if (fill != null) {
      fill.updateTexCoords();
    }
  }
  
  public void updateIfVisible() {
    if (frame.visible) {
      updateFill();
    }
  }
  
  public void updateFill() {
    // A maxValue of zero takes the current value as the maximum, so a first value of 40 fills the
    // bar fully.
    if (lastValue != value) {
      lastValue = value;
      if (maxValue == 0) {
        maxValue = value;
      }
      if (fill != null) {
        // For value 30 and maxValue 120 the fill scale is 0.25.
        float ratio = (value * 1.0f) / maxValue;
        fill.scaleX = ratio;
        fill.setSize(ratio, 1.0f);
      }
    }
  }
  
  public void updateValue() {
    // set the value from the touch position when it lies inside the frame
    if (InputState.getY() > frame.positionY * Settings.scale && InputState.getY() <= (frame.positionY + frame.height) * Settings.scale) {
      if (InputState.getX() >= frame.positionX * Settings.scale && InputState.getX() <= (frame.positionX + frame.width) * Settings.scale) {
        // Maps the touch offset across the frame to a value: frame x 100, width 200, scale 2,
        // touch x 300 and maxValue 100 give (300 - 200) * 100 / 400 = 25.
        value = (int) ((InputState.getX() - frame.positionX * Settings.scale) * maxValue / (frame.width * Settings.scale)); 
      }
    }
    // Caps the value at maxValue whether or not it came from touch.
    if (value > maxValue) {
      value = maxValue;
    }
  }
  
  /**
   * Only stores the numbers; the bar changes on the next updateFill.
   */
  public void setRange(int progress, int max) {
    value = progress;
    maxValue = max;
  }

}
