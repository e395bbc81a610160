/*
 * Draws lines of text, each a SpriteInfo whose name is the text and whose width and height fields
 * are its x and y offsets. On creation, the label registers with its ScrollList parent or, without
 * one, with the scene timer. updateTexCoords clears it and detaches it from that same owner. draw
 * uses the label's own font or Settings.textureManager, clips to the label's size when both
 * dimensions are positive, and draws an optional shadow or outline before each line.
 */
package app.game;

import android.opengl.GLES20;

import app.anim.SpriteInfo;
import app.core.BitmapFont;
import app.core.TweenSprite;

import java.util.ArrayList;
import java.util.List;

public class TextLabel extends TweenSprite {
  public Object tag;
  
  private List<SpriteInfo> entries;
  private BitmapFont font;
  private int outlineMode;
  private Color2 style;
  
  public TextLabel() {
    this(null);
  }
  
  public TextLabel(final ScrollList parent) {
    this.parent = parent;
    reset2();
  }
  
  public void setOutline(int mode, final Color2 outlineColor) {
    outlineMode = mode;
    style = outlineColor;
  }
  
  private void reset2() {
    font = null;
    outlineMode = 0;
    width = 0;
    height = 0;
    entries = new ArrayList<SpriteInfo>();
    if (parent == null) {
      Settings.scene.timer.addSprite(this);
    } else {
      parent.addChild(this);
    }
    // Registering before setDepth lets the owner sort or refresh with this label in it.
    setDepth(zIndex);
  }

  public void setDepth(int layer) {
    zIndex = layer;
    if (parent == null) {
      Settings.scene.timer.sortByDepth();
    } else {
      parent.stepFade();
    }
  }

  @Override
  public void updateTexCoords() {
    stepFade();
    if (parent == null) {
      Settings.scene.timer.removeSprite(this);
    } else {
      parent.removeChild(this);
    }
  }
  
  @Override
  public void draw() {
    if (!visible) return;
    // The font check returns only when both the label font and Settings.textureManager are null;
    // otherwise drawEntries falls back to the manager.
    if (entries == null || entries.size() <= 0) return;
    if (font == null && Settings.textureManager == null) return;
    int renderX = positionX;
    int renderY = positionY;
    if (parent != null) {
      renderX += parent.positionX + parent.offsetX;
      renderY += parent.positionY + parent.offsetY;
    }
    // clip the text to the label's area when a size is set
    if (width > 0 && height > 0) {
      GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
      int nativeY = (int)(renderY * Settings.scale);
      int nativeH = (int) (height * Settings.scale);
      // OpenGL scissor y counts from the bottom, so the top edge is flipped: screen height 1080, y
      // 100, height 50 and scale 2 give 1080 - 100 - 200 = 780.
      GLES20.glScissor((int) (renderX * Settings.scale) + Settings.offsetX, Settings.screenHeight - nativeH - nativeY - Settings.offsetY, (int) (width * Settings.scale), nativeH);
    }
    drawEntries();
    if (width > 0 && height > 0) {
      GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }
  }
  
  public void stepFade() {
    if (entries != null) {
      entries.clear();
    }
  }
  
  public void appendText(final String caption) {
    // With no entries, the text is dropped instead of starting a new line.
    if (entries != null && entries.size() > 0) {
      SpriteInfo info = entries.get(entries.size() - 1);
      info.name += caption;
    }
  }

  public void addEntry(SpriteInfo spriteInfo) {
    if (entries == null) {
      entries = new ArrayList<SpriteInfo>();
    }
    entries.add(spriteInfo);
  }

  /**
   * Returns the last line's text, or an empty string when there are no lines.
   */
  public String stepMove() {
    if (entries != null && entries.size() > 0) {
      return entries.get(entries.size() - 1).name;
    }
    return "";
  }

  /**
   * Measures the last line's width with the active font.
   */
  public int stepScale() {
    BitmapFont activeFont = font;
    if (activeFont == null) {
      activeFont = Settings.textureManager;
    }
    return activeFont.measureText(stepMove());
  }

  public int stepRotation() {
    BitmapFont activeFont = font;
    if (activeFont == null) {
      activeFont = Settings.textureManager;
    }
    return activeFont.getMaxHeight();
  }
  
  public boolean isEmpty() {
    return entries == null || entries.size() <= 0;
  }

  public void setFont(BitmapFont bmpFont) {
    font = bmpFont;
  }
  
  public void copyEntriesTo(TextLabel target) {
    // The target's lines are cleared first, then given the same SpriteInfo objects, so a later
    // appendText on either label changes the line both share.
    target.stepFade();
    if (entries != null) {
      for (int i = 0; i < entries.size(); i++) {
        target.addEntry(entries.get(i));
      }
    }
  }
  
  public boolean hasFont() {
    return font != null;
  }

  private void drawEntries() {
    BitmapFont activeFont = font;
    if (activeFont == null) {
      activeFont = Settings.textureManager;
    }
    int renderX = positionX;
    int renderY = positionY;
    if (parent != null) {
      renderX += parent.positionX + parent.offsetX;
      renderY += parent.positionY + parent.offsetY;
    }
    for (int i = 0; i < entries.size(); i++) {
      SpriteInfo entry = entries.get(i);
      if (entry != null) {
        // Lines are drawn only while their y lies between minus one line height and
        // Settings.minSize.
        if (entry.height + renderY <= Settings.minSize && entry.height + renderY + activeFont.getMaxHeight() >= 0) {
          // mode 1 draws a one-pixel shadow, mode 2 an outline, in the style color
          if (outlineMode == 1) {
            activeFont.drawText(entry.name, entry.width + renderX + 1, entry.height + renderY + 1, style);
          } else if (outlineMode == 2) {
            activeFont.drawText(entry.name, entry.width + renderX + 1, entry.height + renderY, style);
            activeFont.drawText(entry.name, entry.width + renderX + 1, entry.height + renderY - 1, style);
            activeFont.drawText(entry.name, entry.width + renderX, entry.height + renderY - 1, style);
            activeFont.drawText(entry.name, entry.width + renderX, entry.height + renderY + 1, style);
            activeFont.drawText(entry.name, entry.width + renderX - 1, entry.height + renderY, style);
            activeFont.drawText(entry.name, entry.width + renderX - 1, entry.height + renderY + 1, style);
          }
          // The main text goes last, so it sits above any shadow or outline copies.
          activeFont.drawText(entry.name, entry.width + renderX, entry.height + renderY, entry.image);
        }
      }
    }
  }
  
}
