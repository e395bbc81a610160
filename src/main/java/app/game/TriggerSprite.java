/*
 * Extends TweenSprite with a list of AnimationController effects drawn on top of the sprite. On
 * creation, the sprite registers with its ScrollList parent or the scene timer. Each draw renders
 * the bitmap, then the current frame of each effect, and advances that effect. enableOnKey and
 * disableOnKey act only when the key matches triggerKey, setting bounce or hold on controllers
 * whose type is 2. updateTexCoords detaches the sprite, releases the bitmap and every effect, and
 * leaves effects null.
 */
package app.game;

import android.graphics.Bitmap;

import app.anim.AnimFrame;
import app.anim.AnimationController;
import app.core.GeometryUtil;
import app.core.Texture;
import meltera.render.core.TextureManager;
import app.core.TweenSprite;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class TriggerSprite extends TweenSprite {
  public List<AnimationController> effects;
  public String caption;
  public String triggerKey;
  
  public TriggerSprite(final Bitmap bmp, final ScrollList parent) {
    super(bmp);
    this.parent = parent;
    effects = new ArrayList<AnimationController>();
    caption = "";
    triggerKey = "";
    stepRotation();
  }
  
  public void setBitmap2(Bitmap bmp) {
    // Replaces the bitmap only when it differs; a recycled bitmap keeps the old width and height.
    if (bitmap != bmp) {
      release();
      if (bmp != null) {
        if (!bmp.isRecycled()) {
          width = bmp.getWidth();
          height = bmp.getHeight();
        }
        loadBitmap(bmp);
      }
    }
  }

  @Override
  public void draw() {
    if (!visible) return;
    // Fully transparent sprites skip the bitmap and every effect frame.
    if (alpha == 0.0f) return;
    super.draw();
    stepScale();
  }
  
  private void stepScale() {
    if (effects != null) {
      int count = effects.size();
      for (int i = 0; i < count; i++) {
        AnimFrame frame = effects.get(i).getCurrentFrame();
        if (frame != null) {
          FloatBuffer bufVertices = computeVertices(frame.texture);
          TextureManager.getInstance().draw(frame.texture.id, bufVertices, texCoordBuffer, 1.0f);
          // Advancing happens only for a controller that had a frame, after that frame is drawn.
          effects.get(i).advance();
        }
      }
    }
  }
  
  @Override
  public void updateTexCoords() {
    if (parent == null) {
      Settings.scene.timer.removeSprite(this);
    } else {
      parent.removeChild(this);
    }
    stepFade();
    // With effects null, later draws, key calls and stepFade skip their effect loops.
    effects = null;
  }

  public void stepFade() {
    reset();
    release();
    if (effects != null) {
      for (int i = 0; i < effects.size(); i++) {
        effects.get(i).release();
      }
      effects.clear();
    }
  }

  public void setDepth(int layer) {
    zIndex = layer;
    if (parent == null) {
      Settings.scene.timer.sortByDepth();
    } else {
      parent.stepFade();
    }
  }
  
  public boolean stepMove() {
    // True when there is neither a bitmap nor any effect to draw.
    return bitmap == null && (effects == null || effects.size() <= 0);
  }
  
  public void enableOnKey(final String key) {
    if (effects == null) return;
    // An empty triggerKey makes the sprite ignore all keys; key must be non-null.
    if (triggerKey.length() <= 0) return;
    if (!key.equals(triggerKey)) return;
    AnimationController controller;
    int count = effects.size();
    for (int i = 0; i < count; i++) {
      controller = effects.get(i);
      if (controller != null && controller.type == 2) {
        controller.setBounce(true);
      }
    }
  }
  
  public void disableOnKey(final String key) {
    if (effects == null) return;
    if (triggerKey.length() <= 0) return;
    if (!key.equals(triggerKey)) return;
    AnimationController controller;
    int count = effects.size();
    for (int i = 0; i < count; i++) {
      controller = effects.get(i);
      if (controller != null && controller.type == 2) {
        controller.setHold(true);
      }
    }
  }
  
  private void stepRotation() {
    if (parent == null) {
      Settings.scene.timer.addSprite(this);
    } else {
      parent.addChild(this);
    }
  }
  
  /**
   * Builds the effect frame's quad from the sprite position plus any parent offset, sized by the
   * texture's offsets times the sprite scale, and normalizes each corner.
   */
  private FloatBuffer computeVertices(final Texture tex) {
    int posLeft = positionX;
    int posTop = positionY;
    if (parent != null) {
      posLeft += parent.positionX + parent.offsetX;
      posTop += parent.positionY + parent.offsetY;
    }
    // A left edge of 10, a texture offsetX of 40 and scaleX 0.5 give a right edge of 30.
    int posRight = (int) (posLeft + tex.offsetX * scaleX);
    int posBottom = (int) (posTop + tex.offsetY * scaleY);
    float v1 = GeometryUtil.getInstance().normalizeX(posLeft);
    float v2 = GeometryUtil.getInstance().normalizeX(posRight);
    float u1 = GeometryUtil.getInstance().normalizeY(posTop);
    float u2 = GeometryUtil.getInstance().normalizeY(posBottom);
    // Corners run top-left, top-right, bottom-right, bottom-left.
    float[] rect = new float[] {v1, u1, v2, u1, v2, u2, v1, u2};
    // Rotation is truncated to whole degrees, so 0.5 draws unrotated, as do 360 and -720.
    int angle = (int) rotation;
    if (angle % 360 != 0) {
      if (angle % 360 != 0) {
        // rotate the four corners around the pivot
        int newX1 = GeometryUtil.getInstance().rotateX(posLeft, posTop, drawX, drawY, rotation);
        int newY1 = GeometryUtil.getInstance().rotateY(posLeft, posTop, drawX, drawY, rotation);
        int newX2 = GeometryUtil.getInstance().rotateX(posRight, posTop, drawX, drawY, rotation);
        int newY2 = GeometryUtil.getInstance().rotateY(posRight, posTop, drawX, drawY, rotation);
        int newX3 = GeometryUtil.getInstance().rotateX(posRight, posBottom, drawX, drawY, rotation);
        int newY3 = GeometryUtil.getInstance().rotateY(posRight, posBottom, drawX, drawY, rotation);
        int newX4 = GeometryUtil.getInstance().rotateX(posLeft, posBottom, drawX, drawY, rotation);
        int newY4 = GeometryUtil.getInstance().rotateY(posLeft, posBottom, drawX, drawY, rotation);
        v1 = GeometryUtil.getInstance().normalizeX(newX1);
        u1 = GeometryUtil.getInstance().normalizeY(newY1);
        v2 = GeometryUtil.getInstance().normalizeX(newX2);
        u2 = GeometryUtil.getInstance().normalizeY(newY2);
        float v3 = GeometryUtil.getInstance().normalizeX(newX3);
        float u3 = GeometryUtil.getInstance().normalizeY(newY3);
        float v4 = GeometryUtil.getInstance().normalizeX(newX4);
        float u4 = GeometryUtil.getInstance().normalizeY(newY4);
        // The rotated corners keep the same order and replace all eight values of the unrotated
        // rect.
        float[] rectRotate = new float[] {v1, u1, v2, u2, v3, u3, v4, u4};
        System.arraycopy(rectRotate, 0, rect, 0, 8);
      }
    }
    return GeometryUtil.getInstance().toBuffer(rect, true);
  }
  
}
