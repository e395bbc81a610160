/*
 * Places one named element in the scene, backed by a SceneRenderer or, when none is given, by a
 * static image loaded from Graphics/Oafs/ plus the path. The setters change whichever of the two
 * exists, preferring the renderer. show and hide act only on the renderer, and after dispose every
 * setter does nothing.
 */
package engine.game.message;

import app.game.BitmapSprite;
import app.game.SceneRenderer;
import engine.asset.BitmapUtils;
import engine.asset.GameState;

/**
 * 在场景里的 sprite 项
 *
 */
public class SpriteItem
{
    public String name;
    public String path;
    public String tag;
    public SceneRenderer sprite;
    public BitmapSprite fallbackImage;

    /**
     * depth is used only when the fallback image is created; a given renderer keeps its own depth.
     */
    public SpriteItem(SceneRenderer sprite, String name, String path, String tag, int depth)
    {
        this.name = name;
        this.path = path;
        this.tag = tag;
        this.sprite = sprite;
        if (this.sprite == null)
        {
            // 没有 sprite 时，用 Graphics/Oafs 下的静态图代替
            this.fallbackImage = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/Oafs/" + path), GameState.gameScreen.rootList);
            this.fallbackImage.setDepth(depth);
        }
    }

    /**
     * Both references are set to null, so later setters, show and hide have no effect.
     */
    public void dispose()
    {
        if (this.sprite != null)
        {
            this.sprite.release();
            this.sprite = null;
        }
        if (this.fallbackImage != null)
        {
            this.fallbackImage.updateTexCoords();
            this.fallbackImage = null;
        }
    }

    /**
     * With only a fallback image, show and hide leave it unchanged.
     */
    public void show()
    {
        if (this.sprite != null)
        {
            this.sprite.stepScale();
        }
    }

    public void hide()
    {
        if (this.sprite != null)
        {
            this.sprite.stepMove();
        }
    }

    /*
     * setters
     */

    public void setX(int x)
    {
        if (this.sprite != null) this.sprite.positionX = x;
        else
        {
            if (this.fallbackImage != null) this.fallbackImage.positionX = x;
        }
    }

    public void setY(int y)
    {
        if (this.sprite != null) this.sprite.positionY = y;
        else
        {
            if (this.fallbackImage != null) this.fallbackImage.positionY = y;
        }
    }

    public void setScaleX(float scaleX)
    {
        if (this.sprite != null) this.sprite.scaleX = scaleX;
        else
        {
            if (this.fallbackImage != null) this.fallbackImage.scaleX = scaleX;
        }
    }

    public void setScaleY(float scaleY)
    {
        if (this.sprite != null) this.sprite.scaleY = scaleY;
        else
        {
            if (this.fallbackImage != null) this.fallbackImage.scaleY = scaleY;
        }
    }

    public void setAngle(float angle)
    {
        if (this.sprite != null) this.sprite.rotation = angle;
        else
        {
            if (this.fallbackImage != null) this.fallbackImage.rotation = angle;
        }
    }

    /**
     * A flip sets orientation 2, and no flip sets orientation 0, on whichever image is present.
     */
    public void setFlip(boolean flip)
    {
        if (this.sprite != null) this.sprite.setOrientation(flip ? 2 : 0);
        else
        {
            if (this.fallbackImage != null) this.fallbackImage.setOrientation(flip ? 2 : 0);
        }
    }
}
