/*
 * Base for menu scenes that place sprites and buttons over a translucent full-screen backdrop,
 * poll them every frame and pass the tag of a touched element to the subclass's onChoice. onLoad
 * must run before onUpdate, because it creates the lists, the backdrop and the TipsDialog that
 * onUpdate reads. A finished touch starts a five-frame fade-out, and the scene unloads itself when
 * that countdown reaches zero. Choices are passed on only while the tips dialog is not visible.
 */
package engine.game.menu;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.Color2;
import app.game.Figure;
import app.game.InputState;
import app.game.Settings;
import engine.asset.GameState;
import engine.game.scene.LoadingScene;

import java.util.ArrayList;
import java.util.List;

public abstract class GameScene extends BaseScene {

    /**
     * Optional child scene; onUnload unloads it and clears the field when a subclass has set it.
     */
    protected LoadingScene loadingScene;
    protected int startDelay;
    protected boolean landscape;
    protected int displayTime;
    protected BitmapSprite mainSprite;
    protected List<BitmapSprite> sprites;
    protected List<Figure> buttons;
    protected String[] options;
    protected String[] labels;
    protected int margin;
    protected boolean exiting;
    protected int countdown;
    protected TipsDialog tips;
    protected String result;

    private void checkLandscape() {
        // Equal sizes give false, so a square screen counts as portrait.
        landscape = Settings.maxSize > Settings.minSize;
    }

    @Override
    public void setParams(Object obj) {
        super.setParams(obj);
    }

    @Override
    public void onLoad() {
        checkLandscape();
        // startDelay is copied from GameState.currentScreen once, at load time.
        startDelay = GameState.currentScreen;
        // displayTime is used as the backdrop's depth in initMainSprite, so it must be set before
        // that call.
        displayTime = 12000;
        margin = 20;
        sprites = new ArrayList<>();
        buttons = new ArrayList<>();
        tips = new TipsDialog();
        this.initMainSprite();
    }

    private void initMainSprite() {
        // The backdrop spans maxSize by minSize and is black with alpha 153 of 255 (about 60
        // percent). Its empty tag keeps it out of touch handling in onUpdate until a subclass
        // gives it one.
        mainSprite = new BitmapSprite(
                Settings.maxSize,
                Settings.minSize,
                new Color2(0, 0, 0, 153));
        mainSprite.positionX = 0;
        mainSprite.positionY = 0;
        mainSprite.setDepth(displayTime);
        mainSprite.visible = true;
        mainSprite.alpha = 1f;
        mainSprite.tag = "";
    }

    @Override
    public void onUnload() {
        // Each element is released, but the lists and mainSprite keep their references. tips and
        // loadingScene are nulled, so a second call skips them.
        releaseSprite(mainSprite);
        for (BitmapSprite sprite : sprites) {
            releaseSprite(sprite);
        }
        for (Figure button : buttons) {
            releaseButton(button);
        }
        if (tips != null) {
            tips.onUnload();
            tips = null;
        }
        if (loadingScene != null) {
            loadingScene.onUnload();
            loadingScene = null;
        }
    }

    @Override
    public void onUpdate() {
        if (tips != null) {
            tips.onUpdate();
        }
        // The flag is reset so one touch is handled only once. animateTransition sets countdown to
        // 5, and result keeps the backdrop's tag for the caller.
        if (InputState.touchEnded) {
            InputState.touchEnded = false;
            this.exiting = true;
            animateTransition(true, 5);
            result = (String) mainSprite.tag;
        } else {
            // No element is polled while the countdown runs. After a touch, five frames pass, and
            // when the decrement takes countdown from 1 to 0 with exiting set, the scene unloads.
            if (countdown > 0) {
                countdown--;
                if (exiting && countdown == 0) {
                    onUnload();
                }
            } else {
                Figure it;
                // Buttons are walked from last to first. Each one whose tryShow reports true is
                // passed to onChoice with state 1.
                for (int i = buttons.size() - 1; i >= 0; i--) {
                    it = this.buttons.get(i);
                    if (it != null) {
                        it.updateBitmap();
                        if (it.tryShow()) {
                            if (this.isTipsClosed()) {
                                this.onChoice((String) it.tag, 1);
                            }
                        }
                    }
                }
                for (BitmapSprite sprite : sprites) {
                    if (sprite != null) {
                        // Sprites with an empty tag are skipped entirely. The others advance their
                        // rotation and report state 0 on a touch drag.
                        if (!sprite.tag.equals("")) {
                            sprite.stepRotation();
                            if (sprite.onTouchDrag()) {
                                if (this.isTipsClosed()) {
                                    this.onChoice((String) sprite.tag, 0);
                                }
                            }
                        }
                    }
                }
                if (mainSprite != null) {
                    if (!mainSprite.tag.equals("")) {
                        mainSprite.stepRotation();
                        if (mainSprite.onTouchDrag()) {
                            if (this.isTipsClosed()) {
                                this.onChoice((String) mainSprite.tag, 0);
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean isTipsClosed() {
        // This reads tips.visible, so it needs tips to be non-null; onUnload sets it to null.
        return !tips.visible;
    }

    protected void releaseSprite(BitmapSprite sprite) {
        if (sprite != null) {
            sprite.updateTexCoords();
        }
    }

    protected void releaseButton(Figure button) {
        if (button != null) {
            button.recycle2();
        }
    }

    // Fades all elements in or out while sliding them right by the margin.
    protected void animateTransition(boolean exit, int time) {
        this.exiting = exit;
        if (!exit) {
            for (BitmapSprite sprite : sprites) {
                sprite.fadeTo(1f, time);
            }
            for (Figure button : buttons) {
                button.setFade(1f, time);
            }
            for (BitmapSprite sprite : sprites) {
                sprite.moveTo(sprite.positionX + margin, sprite.positionY, time);
            }
            for (Figure button : buttons) {
                button.moveTo(button.getX() + margin, button.getY(), time);
            }
        } else {
            this.countdown = time;
            for (BitmapSprite sprite : sprites) {
                sprite.fadeTo(0, time);
            }
            for (Figure button : buttons) {
                button.setFade(0, time);
            }
            for (BitmapSprite sprite : sprites) {
                sprite.moveTo(sprite.positionX + margin, sprite.positionY, time);
            }
            for (Figure button : buttons) {
                button.moveTo(button.getX() + margin, button.getY(), time);
            }
        }
    }

    /**
     * id is the element's tag. state is 1 for buttons and 0 for sprites and the backdrop.
     */
    public abstract void onChoice(String id, int state);
}
