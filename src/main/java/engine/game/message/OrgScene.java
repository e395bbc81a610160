/*
 * Holds and drives the visible state of one scene: fifty numbered picture sprites, a layer of
 * moving pictures, actor sprites, two families of message windows, six character slots, two menus,
 * a colour background that can fade and a screen shake. The constructor builds all of it, update()
 * advances it once per frame, reset() empties it before a load, and dispose() releases it. The
 * remaining methods save and restore that state in two forms: byte lists read and written through
 * ByteReader, whose write and read order must match exactly, and JSON or pipe-separated text
 * stored on CanvasState and SaveData. Save code links the parts by slot number: index i of
 * sprites, the moving-picture layer, oafActors and spriteWindows all use the decimal string of i
 * as the key.
 */
package engine.game.message;

import engine.asset.BitmapUtils;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import engine.asset.ByteReader;
import engine.asset.GameState;
import engine.asset.SoundManager;
import engine.game.data.MapData;
import engine.game.model.CanvasState;
import engine.game.model.ExtraData;
import engine.game.model.SaveData;
import engine.game.scene.BaseView;
import engine.game.scene.CountdownOverlay;
import engine.game.scene.MapEventLayer;
import engine.game.scene.PlayScreen;
import engine.game.scene.TipBubble;
import engine.oplayer.OrgPlayerActivity;

import meltera.render.core.TextureManager;
import app.core.TweenSprite;
import app.core.VideoRenderer;
import app.game.BitmapSprite;
import app.game.Figure;
import app.game.Color2;
import app.game.SceneRenderer;
import app.game.ScrollList;
import app.game.Settings;
import app.game.WeatherEffect;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrgScene {

    /**
     * Used only by updateShakeOffset to pick the sign of each shake displacement.
     */
    private Random random = new Random();
    /**
     * Container passed to every picture sprite, the moving-picture layer and each actor sprite
     * built in createSprite. updateShakeOffset writes the shake displacement into its offsetX and
     * offsetY.
     */
    public ScrollList rootList = new ScrollList(0, 0, Settings.maxSize, Settings.minSize);

    /**
     * Full-screen colour layer at depth 4999. showBackground replaces it, and updateFade lowers
     * its alpha frame by frame.
     */
    private BitmapSprite background;
    /**
     * Always 50 entries. Each index is also that sprite's depth (0 to 49), and every save loop
     * walks all 50 indexes.
     */
    public BitmapSprite[] sprites;
    public MovePicSprites spriteLayer;
    /**
     * Keyed by the decimal string of the actor id, so actor 7 is stored under "7" and shares its
     * slot with sprites[7] in the rotation and mirror records.
     */
    public HashMap<String, SpriteItem> oafActors;
    public SpriteStateTable effects;

    /**
     * Six slots at depths 5000 + 20·i, so 5000, 5020 … 5100. Slot 0 alone supplies and receives
     * the params strings in writeSoundState and readPlaylist.
     */
    public MessageWindow2[] characterSlots;
    public HashMap<String, ChatBubbleLayer> talkWindows;
    public HashMap<String, MessageBox> spriteWindows;
    /**
     * When this names a visible talk window, updateTalkWindows updates that window first, before
     * its loop over every window.
     */
    public String focusKey;
    public SpeedFastOverlay talkBox;

    public ChoiceMenu touchController;
    public ButtonMenu gestureHandler;
    public Figure menuButton;
    public Figure orgMenuIcon;

    public WeatherEffect menuLayer;
    public MessageWindow messageWindow;
    public boolean running;
    public CursorSelector fxManager;
    /**
     * shakeAmplitude, shakeStep and shakeTime come from setShake. A shakeTime of -1 means the
     * shake never ends, and a positive value counts down one per frame in updateShake.
     */
    private int shakeAmplitude;
    private int shakeStep;
    private int shakeTime;
    /**
     * Not a sign flip: updateShake moves it one unit at a time, so the shake passes through a
     * frame with zero movement before it changes direction.
     */
    private int shakeDirection;
    private int shakeOffset;
    /**
     * Frames left in the background fade. Zero means no fade is running.
     */
    private int fadeFrames;
    /**
     * Flipped on every updateShakeOffset call, so a new displacement is drawn only on every second
     * frame.
     */
    private boolean shakeToggle;
    public boolean initialized;
    public boolean tipPending;

    public MapEventLayer auxiliaryLayer;
    public BaseView pendingScene;
    public CountdownOverlay pendingLayer;
    public TipBubble extraLayer;
    public engine.game.scene.LoadingScene loadingLayer;

    public OrgScene() {
        // Children with depths 0 to 49 sit under this list, which is placed at depth 1000. Message
        // slots start at 5000 and the menu button at 5800, so those draw above it.
        rootList.setDepth(1000);
        // A 1×1 blank stands in until showBackground installs a coloured one. This keeps
        // background non-null for dispose and updateFade.
        background = new BitmapSprite(BitmapUtils.createBlank(1, 1));
        background.setDepth(4999);

        // Each sprite starts with a 1×1 blank bitmap, full alpha and visible. writeSpriteStates
        // therefore finds a live bitmap at every index until reset replaces it with null.
        sprites = new BitmapSprite[50];
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = new BitmapSprite(BitmapUtils.createBlank(1, 1), rootList);
            sprites[i].alpha = 1.0f;
            sprites[i].setDepth(i);
            sprites[i].visible = true;
        }
        spriteLayer = new MovePicSprites(rootList);

        oafActors = new HashMap();
        effects = new SpriteStateTable();

        characterSlots = new MessageWindow2[6];
        for (int i = 0; i < characterSlots.length; i++) {
            // If a slot fails to build, the error is logged and the activity's exitGame(0) is
            // called.
            try {
                characterSlots[i] = new MessageWindow2(i);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("org", "对加框加载异常");
                ((OrgPlayerActivity)Settings.context).exitGame(0);
            }
            characterSlots[i].setDepth(5000 + i * 20);
        }

        talkWindows = new HashMap();
        spriteWindows = new HashMap();
        touchController = new ChoiceMenu();
        gestureHandler = new ButtonMenu();
        // The second image is the selected state. The trailing arguments take their style type and
        // colour from GameState.config.stats.
        menuButton = new Figure(BitmapUtils.loadAsset("system/menu_normal.png"), BitmapUtils.loadAsset("system/menu_select.png"),
                "", null, false, false, GameState.config.stats.type, GameState.config.stats.color1);
        menuButton.setLayer(5800);
        // If the stats flag is set, the button starts flush right and fully above the screen, then
        // setTint, setFade and moveTo run over 60 frames. With maxSize 1280 and a 100×50 button,
        // setTint receives 1150 and 15.
        if (GameState.config.stats.visible) {
            menuButton.setAngle(0);
            menuButton.setX(Settings.maxSize - menuButton.getWidth());
            menuButton.setY(0 - menuButton.getHeight());
            menuButton.setTint((int) (Settings.maxSize - menuButton.getWidth() * 1.3), (int) (menuButton.getHeight() * 0.3), 60);
            menuButton.setFade(1, 60);
            menuButton.moveTo(1.0f, 1.0f, 60);
        } else {
            menuButton.setVisible(false);
        }

        menuLayer = new WeatherEffect();
        menuLayer.setDepth(4999);

        // Must run after menuButton is built, because the icon's x position is taken from
        // menuButton's width.
        initOrgMenuIcon();

        // Zeroes the shake with direction 1 and stops any fade, so the first update() calls leave
        // rootList and the background unchanged.
        resetShake();
        resetFade();
        createTalkBox();
        running = true;
        fxManager = new CursorSelector();
        shakeToggle = true;
        initialized = true;
        // The TextureManager singleton is placed at depth 5900, above the menu button at 5800.
        TextureManager.getInstance().setDepth(5900);
    }

    /**
     * Returns false while the messageWindow window reports it is busy on the play screen. Without a
     * messageWindow it is always true.
     */
    public boolean update() {
        // running changes only while the renderer is the play screen. On any other renderer it
        // keeps its previous value, so a busy message window stays reported as busy.
        if (messageWindow != null) {
            if (Settings.renderer instanceof PlayScreen) {
                running = messageWindow.update();
            }
        } else {
            running = true;
        }
        // Both window updates return at once while either menu reports isClosed(), which freezes
        // the windows for that frame.
        updateTalkWindows();
        updateSpriteWindows();
        if (characterSlots != null) {
            for (int i = 0; i < characterSlots.length; i++) {
                if (characterSlots[i] != null) {
                    characterSlots[i].update();
                }
            }
        }
        if (touchController != null) {
            touchController.update();
        }
        if (gestureHandler != null) {
            gestureHandler.update();
        }
        // updateShake must come before updateShakeOffset, because the second converts the
        // shakeOffset just computed into rootList offsets.
        updateShake();
        updateFade();
        updateShakeOffset();
        // The speed overlay is created by createTalkBox. It is null only after dispose.
        if(talkBox != null){
            // In inline messageWindow mode the speed overlay is hidden rather than updated.
            if(messageWindow!=null&&messageWindow.inlineMode) {
                talkBox.setVisible(false);
            }else{
                talkBox.onUpdate();
            }
        }
        if(fxManager != null) {
            // Runs every frame, whatever the value of running.
            fxManager.moveToCurrent();
        }
        return running;
    }

    public void dispose() {
        // Every picture sprite has updateTexCoords called before its reference is dropped. This
        // class makes the same call wherever it discards a sprite. After dispose most fields are
        // null, so update, reset, fadeOut and the save methods can no longer be called on this
        // instance.
        for (int i = 0; i < sprites.length; i++) {
            sprites[i].updateTexCoords();
            sprites[i] = null;
        }
        spriteLayer.updatePics();
        if (oafActors != null) {
            // Each actor is disposed before the map reference is cleared.
            clearOafActors();
            oafActors = null;
        }
        sprites = null;

        background.updateTexCoords();
        background = null;
        for (MessageWindow2 characterSlot : characterSlots) {
            if (characterSlot != null) {
                characterSlot.releaseImages();
            }
        }
        characterSlots = null;
        clearTalkWindows();
        talkWindows = null;
        clearSpriteWindows();
        spriteWindows = null;
        // The menus and talkBox are not null-checked, so they must still exist. They are null only
        // after an earlier dispose.
        gestureHandler.releaseItems();
        gestureHandler = null;
        touchController.releaseItems();
        touchController = null;
        menuLayer.updateTexCoords();
        menuLayer = null;
        rootList.updateTexCoords();
        rootList = null;
        menuButton.recycle2();
        menuButton = null;
        orgMenuIcon.recycle2();
        orgMenuIcon = null;
        talkBox.onUnload();
        talkBox = null;
        if (messageWindow != null) {
            messageWindow.dispose();
            messageWindow = null;
        }
        // fxManager is released but the field keeps its reference.
        if (fxManager != null) {
            fxManager.release();
        }

        // These four layers may be null here. Only the reset and dispose paths in this class set
        // them to null.
        if (auxiliaryLayer != null) {
            auxiliaryLayer.onUnload();
            auxiliaryLayer = null;
        }
        if (pendingLayer != null) {
            pendingLayer.onUnload();
            pendingLayer = null;
        }
        if (pendingScene != null) {
            pendingScene.onUnload();
            pendingScene = null;
        }
        if (extraLayer != null) {
            extraLayer.onUnload();
            extraLayer = null;
        }

    }

    /**
     * Built the same way as menuButton but shown unconditionally. Its x uses menuButton's width,
     * so both sit at the same right-edge column. Its setTint y factor is 1.6 instead of the
     * button's 0.3, so with a 50-high icon it receives 80 where the button receives 15.
     */
    private void initOrgMenuIcon() {
        orgMenuIcon = new Figure(BitmapUtils.loadAsset("system/orgmenu/org_menu_icon_normal.png"),
                BitmapUtils.loadAsset("system/orgmenu/org_menu_icon_select.png"),
                "", null, false, false, GameState.config.stats.type, GameState.config.stats.color1);
        orgMenuIcon.setLayer(5800);
        orgMenuIcon.setAngle(0);
        orgMenuIcon.setX(Settings.maxSize - menuButton.getWidth());
        orgMenuIcon.setY(0 - orgMenuIcon.getHeight());
        orgMenuIcon.setTint((int) (Settings.maxSize - orgMenuIcon.getWidth() * 1.3), (int) (orgMenuIcon.getHeight() * 1.6), 60);
        orgMenuIcon.setFade(1, 60);
        orgMenuIcon.moveTo(1.0f, 1.0f, 60);
        orgMenuIcon.setVisible(true);
    }

    public void reset() {
        // The 50 sprite objects are kept but emptied: null bitmap, alpha 0, hidden. Slot positions
        // therefore stay valid for the load that follows.
        for (BitmapSprite sprite : sprites) {
            sprite.alpha = 0.0f;
            sprite.visible = false;
            sprite.replaceBitmap(null);
        }
        spriteLayer.updatePics();
        clearOafActors();
        clearTalkWindows();
        clearSpriteWindows();
        resetShake();
        resetFade();
        menuLayer.setMode(0);
        // Old menu items are released, then fresh ButtonMenu and ChoiceMenu instances replace
        // them. The moving-picture layer is likewise replaced, not cleared, and the new one is
        // bound to the same rootList.
        gestureHandler.releaseItems();
        touchController.releaseItems();
        // The speed overlay is unloaded here and rebuilt by createTalkBox further down, after the
        // slots are cleared.
        talkBox.onUnload();
        gestureHandler = new ButtonMenu();
        touchController = new ChoiceMenu();
        spriteLayer = new MovePicSprites(rootList);
        background.alpha = 0.0f;
        // 隐藏对加框
        for (MessageWindow2 characterSlot : characterSlots) {
            if (characterSlot != null) {
                // Each slot is hidden, its text and state are cleared, and auto-advance is turned
                // off. restoreLifeline can set auto-advance again later.
                characterSlot.setAllVisible(false);
                characterSlot.clearText();
                characterSlot.clearState();
                characterSlot.autoAdvance = false;
            }
        }
        // Both menu icons are hidden. Nothing in reset shows them again.
        menuButton.setVisible(false);
        orgMenuIcon.setVisible(false);
        createTalkBox();
        if (auxiliaryLayer != null) {
            auxiliaryLayer.onUnload();
            auxiliaryLayer = null;
        }
        if (pendingScene != null) {
            pendingScene.onUnload();
            pendingScene = null;
        }
        if (extraLayer != null) {
            extraLayer.onUnload();
            extraLayer = null;
        }
        // The message window is dropped. restoreLifeline builds a new one only when the save holds
        // its data.
        if (messageWindow != null) {
            messageWindow.dispose();
            messageWindow = null;
        }
        if (pendingLayer != null) {
            pendingLayer.onUnload();
            pendingLayer = null;
        }
        // Left false until the next update(). That update sets it back to true when no message
        // window exists.
        running = false;
    }

    /**
     * Each fade lasts a single frame. It covers every picture sprite, every moving picture, every
     * actor and each visible sprite window, and then both menus are closed.
     */
    public void fadeOut() {
        for (int i = 0; i < sprites.length; i++) {
            sprites[i].fadeTo(0.0f, 1);
            spriteLayer.setPicOpacity(0.0f, 1, i);
        }
        if (oafActors != null) {
            for (String key : oafActors.keySet()) {
                oafActors.get(key).sprite.fadeTo(0.0f, 1);
            }
        }
        if (spriteWindows != null) {
            for (String key : spriteWindows.keySet()) {
                MessageBox tmp = spriteWindows.get(key);
                if (tmp.isVisible()) {
                    tmp.setAlpha(0.0f, 1);
                }
            }
        }
        gestureHandler.close();
        touchController.close();
    }

    /**
     * Direction is reset to 1 so that the next shake starts by moving in the positive direction.
     */
    public void resetShake() {
        shakeTime = shakeStep = shakeOffset = shakeAmplitude = 0;
        shakeDirection = 1;
    }

    public void resetFade() {
        fadeFrames = 0;
    }

    /**
     * time sets how many frames the shake runs, and -1 makes it run until resetShake is called.
     * Setting amplitude and step does not change shakeOffset or shakeDirection.
     */
    public void setShake(int amplitude, int step, int time) {
        shakeAmplitude = amplitude;
        shakeStep = step;
        shakeTime = time;
    }

    /**
     * The colour sprite is 1×1, scaled up to maxSize × minSize; with 1280 and 720 it covers
     * 1280×720. It starts fully opaque. A frames value of 0 leaves it opaque, and a positive value
     * fades it out over that many frames.
     */
    public void showBackground(Color2 color, int frames) {
        if (background != null) {
            background.updateTexCoords();
            background = null;
        }
        background = new BitmapSprite(1, 1, color);
        background.setDepth(4999);
        background.scaleX = Settings.maxSize * 1.0f;
        background.scaleY = Settings.minSize * 1.0f;
        background.alpha = 1.0f;
        background.visible = true;
        fadeFrames = frames;
    }

    public void updateShake() {
        // Runs while frames remain, while the shake is endless, or for as long as the offset has
        // not yet returned to zero.
        if (shakeTime >= 1 || shakeOffset != 0 || shakeTime == -1) {
            // Example with amplitude 2, step 1 and direction 1, starting at offset 0: the offsets
            // go 2, 4, then 4 again after direction drops to 0, then 2, 0, -2 as direction becomes
            // -1.
            int shakeDelta = shakeAmplitude * shakeStep * shakeDirection;
            // a finite shake stops at the center instead of crossing it
            if (shakeTime != -1 && shakeTime <= 1 && shakeOffset * (shakeOffset + shakeDelta) < 0) {
                shakeOffset = 0;
            } else {
                shakeOffset = shakeOffset + shakeDelta;
            }
            // The turning points are ±2·amplitude. Direction changes by one unit each frame past a
            // bound, so the offset stays put for one frame before it reverses.
            if (shakeOffset >= shakeAmplitude * 2) {
                shakeDirection--;
            }
            if (shakeOffset < -shakeAmplitude * 2) {
                shakeDirection++;
            }
            if (shakeTime >= 1) {
                shakeTime--;
            } else if (shakeTime == -1) {
                // In endless mode the stored offset is overwritten with amplitude·step every
                // frame, so only the random signs in updateShakeOffset vary it.
                shakeOffset = shakeAmplitude * shakeStep;
            } else {
                // Once shakeTime has reached 0, the next pass clears every shake field. Any
                // leftover offset is dropped at that point.
                resetShake();
            }
        }
    }

    private void updateFade() {
        if (fadeFrames >= 1) {
            // Multiplying by (n-1)/n each frame gives a straight-line fade to zero. From alpha 1
            // over 4 frames the values are 0.75, 0.5, 0.25, 0.
            background.alpha = ((fadeFrames - 1) * background.alpha / fadeFrames);
            fadeFrames--;
        }
    }

    public void updateShakeOffset() {
        shakeToggle = !shakeToggle;
        if (!shakeToggle) {
            int temp = random.nextInt(10);
            // The displacement is the whole-number square root of the offset: 10 gives 3 and 4
            // gives 2. For a negative offset Math.sqrt returns NaN, and the int cast turns NaN
            // into 0, so there is no displacement.
            int z = (int) Math.sqrt(shakeOffset);
            // Each axis gets +z or -z from a separate random draw, depending on whether the draw
            // is even. On frames where shakeToggle is true, the previous offsets stay in place.
            rootList.offsetX = (temp % 2 == 0 ? z : z * -1);
            temp = random.nextInt(10);
            rootList.offsetY = (temp % 2 != 0 ? z * -1 : z);
        }
    }

    /**
     * readSaveData reads these three sections in the same order. The third section, written by
     * writeSoundState, is read back by readPlaylist.
     */
    public void writeSaveData(List<Byte> bytes) {
        writeSpriteData(bytes);
        writeMusicState(bytes);
        writeSoundState(bytes);
    }

    public void saveToFile(String filename) {
        File file = new File(filename);
        // Any old file is removed first, so the file holds only this sprite-state record.
        // loadFromFile reads it back.
        if (file.exists()) {
            file.delete();
        }
        List<Byte> bytes = new ArrayList<Byte>();
        writeSpriteStates(bytes);
        ByteReader.writeFile(filename, bytes);
    }

    public void writeSpriteStates(List<Byte> bytes) {
        // step1
        for (int i = 0; i < sprites.length; i++) {
            String key = "" + i;
            TweenSprite sprite = null;
            if (sprites[i] != null && sprites[i].getBitmap() != null && !sprites[i].getBitmap().isRecycled()) {
                sprite = sprites[i];
            } else if (spriteLayer != null && spriteLayer.getPic(i) != null && !spriteLayer.getPic(i).stepMove()) {
                sprite = spriteLayer.getPic(i);
            } else if (oafActors.containsKey(key)) {
                sprite = oafActors.get(key).sprite;
            } else if (spriteWindows.containsKey(key)) {
                sprite = spriteWindows.get(key).getSprite();
            }

            boolean was_rotated = false;
            if (sprite != null && (sprite.rotation > 0 || sprite.rotation < 0)) {
                was_rotated = true;
            }
            ByteReader.writeBoolean(was_rotated, bytes);
            if (was_rotated) {
                // The field order here is what readSpriteStates expects. Rotation is stored scaled
                // by 100 and truncated, so 12.5 becomes 1250.
                ByteReader.writeInt(sprite.rotateTotal, bytes);
                ByteReader.writeInt(sprite.rotateFrames, bytes);
                ByteReader.writeInt((int)sprite.anchorX, bytes);
                ByteReader.writeInt((int)sprite.anchorY, bytes);
                ByteReader.writeInt(sprite.align, bytes);
                ByteReader.writeInt(sprite.rotateType, bytes);
                ByteReader.writeInt((int)(sprite.rotation * 100), bytes);
            }
        }
        // step2
        for (int i = 0; i < sprites.length; i++) {
            String key = "" + i;
            boolean is_mirror = false;
            if (sprites[i] != null && sprites[i].getBitmap() != null && !sprites[i].getBitmap().isRecycled()) {
                is_mirror = sprites[i].getOrientation() == 2;
            } else if (spriteLayer != null && spriteLayer.getPic(i) != null && !spriteLayer.getPic(i).stepMove()) {
                is_mirror = spriteLayer.getPic(i).getOrientation() == 2;
            } else if (oafActors.containsKey(key)) {
                is_mirror = oafActors.get(key).sprite.getOrientation() == 2;
            } else if (spriteWindows.containsKey(key)) {
                is_mirror = spriteWindows.get(key).isMirrored();
            }
            ByteReader.writeBoolean(is_mirror, bytes);
        }

        // step3

        ByteReader.writeInt(menuLayer.stepFade(), bytes);

        // step4

        if (auxiliaryLayer != null && auxiliaryLayer.groups != null) {
            int numbers = auxiliaryLayer.groups.length;
            ByteReader.writeInt(numbers, bytes);
            for (int i = 0; i < numbers; i++) {
                ByteReader.writeBoolean(auxiliaryLayer.groups[i].active, bytes);
            }
        } else {
            ByteReader.writeInt(0, bytes);
        }

    }

    public void writeSoundState(List<Byte> bytes) {
        // Format: int 0 for no params; otherwise int 1, then the count, then each string.
        // readPlaylist reads exactly this layout.
        if (characterSlots[0].params == null) {
            ByteReader.writeInt(0, bytes);
        } else {
            ByteReader.writeInt(1, bytes);
            ByteReader.writeInt(characterSlots[0].params.length, bytes);
            for (int i = 0; i < characterSlots[0].params.length; i++) {
                ByteReader.writeString(characterSlots[0].params[i], bytes);
            }
        }
    }

    public void writeMusicState(List<Byte> bytes) {
        // Names and volumes are written in the same order that readMusicState reads them.
        ByteReader.writeString(GameState.gameState.musicName, bytes);
        ByteReader.writeInt(GameState.gameState.musicVolume, bytes);
        ByteReader.writeString(GameState.gameState.ambientName, bytes);
        ByteReader.writeInt(GameState.gameState.ambientVolume, bytes);
    }

    public void writeSpriteData(List<Byte> bytes) {
        // Each sprite writes a name, x, y, alpha×255, a visible flag, scaleX×100 and scaleY×100,
        // seven values in all. readSpriteData reads them back in the same order.
        for (int i = 0; i < sprites.length; i++) {
            BitmapSprite sprite = sprites[i];
            String name = "";
            // The tag must be null or a Hashtable. The path stored under "path" is written only if
            // the bitmap is still live; otherwise an empty name is written.
            if (sprite.tag != null) {
                name = (String)((Hashtable)sprite.tag).get("path");
            }
            if (sprite.getBitmap() != null && !sprite.getBitmap().isRecycled() && name != null) {
            } else {
                name = "";
            }
            ByteReader.writeString(name, bytes);

            // While an animation is running, its target value is saved rather than the current
            // one, so a reload shows the finished state.
            if (sprite.isMoving()) {
                ByteReader.writeInt(sprite.getTargetX(), bytes);
                ByteReader.writeInt(sprite.getTargetY(), bytes);
            } else {
                ByteReader.writeInt(sprite.positionX, bytes);
                ByteReader.writeInt(sprite.positionY, bytes);
            }

            if (sprite.isFading()) {
                // Alpha 0.5 is written as 127, which readSpriteData reads back as 127/255, about
                // 0.498.
                ByteReader.writeInt((int)(sprite.getTargetAlpha() * 255), bytes);
            } else {
                ByteReader.writeInt((int)(sprite.alpha * 255), bytes);
            }

            // A sprite with no name is always saved as hidden, whatever its visible flag says.
            int tmp = sprite.visible && name.length() > 0 ? 1 : 0;
            ByteReader.writeInt(tmp, bytes);
            if (sprite.isScaling()) {
                ByteReader.writeInt((int)(sprite.getTargetScaleX() * 100), bytes);
                ByteReader.writeInt((int)(sprite.getTargetScaleY() * 100), bytes);
            } else {
                ByteReader.writeInt((int)(sprite.scaleX * 100), bytes);
                ByteReader.writeInt((int)(sprite.scaleY * 100), bytes);
            }
        }
    }

    public void writeOafData(List<Byte> bytes) {
        // The actor JSON is written as one string. readOafData parses it and passes the result to
        // restoreOafData.
        String content = toOafJson().toString();
        if(content != null && content.length() > 0) {
            ByteReader.writeString(content, bytes);
        }
    }

    public void readOafData(ByteReader reader) {
        String content = reader.readString();
        try {
            JSONObject json = new JSONObject(content);
            restoreOafData(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a flag followed by the path and eight ints. readAudioState converts the last two of
     * those values to booleans.
     */
    public void writeAudioState(List<Byte> bytes) {
        // 保存视频数据
        if(!VideoRenderer.getInstance().isFinished()){
            // The video state is saved only while the video renderer is unfinished and getState
            // returns an array. In every other case a single false flag is written.
            int[] state = VideoRenderer.getInstance().getState();
            if(state != null){
                ByteReader.writeBoolean(true,bytes);
                ByteReader.writeString(VideoRenderer.getInstance().getDataSource(), bytes);
                ByteReader.writeInt(state[0], bytes);
                ByteReader.writeInt(state[1], bytes);
                ByteReader.writeInt(state[2], bytes);
                ByteReader.writeInt(state[3], bytes);
                ByteReader.writeInt(state[4], bytes);
                ByteReader.writeInt(state[5], bytes);
                ByteReader.writeInt(state[6], bytes);
                ByteReader.writeInt(state[7], bytes);
            }else{
                ByteReader.writeBoolean(false,bytes);
            }
        }else{
            ByteReader.writeBoolean(false,bytes);
        }
    }

    public void readAudioState(ByteReader reader){
        boolean isNotNull = reader.readBoolean();
        if(isNotNull){
            String path = reader.readString();
            int left = reader.readInt();
            int top = reader.readInt();
            int width = reader.readInt();
            int height = reader.readInt();
            int delay = reader.readInt();
            int duration = reader.readInt();
            boolean loop = reader.readInt() != 0;
            boolean pre = reader.readInt() != 0;
            // Reads all eight ints before the size check, so the stream stays aligned. The video
            // is configured only when both width and height are positive.
            if(width > 0 && height > 0) {
                VideoRenderer.getInstance().configure(path, left, top, width, height, delay, duration, loop, pre);
                // The saved path is resolved to a temporary file descriptor through the asset
                // loader.
                VideoRenderer.getInstance().setDataSource(GameState.assetLoader.createTempFileDescriptor(path));
            }
        }
    }

    public void readSpriteStates(ByteReader reader) {
        // step1
        for (int i = 0; i < sprites.length; i++) {
            String key = "" + i;
            boolean was_rotated = reader.readBoolean();
            if (was_rotated) {
                reader.readInt();
                reader.readInt();
                // These names reflect the write order: "type" receives the written align, and
                // "total_angle" receives the written rotateType.
                int x = reader.readInt();
                int y = reader.readInt();
                int type = reader.readInt();
                int total_angle = reader.readInt();
                reader.readInt();
                if (sprites[i] != null) {
                    BitmapSprite sprite = sprites[i];
                    // The rotation is applied to every source present at this index, not only the
                    // one that was saved. For picture sprites and actors the anchor becomes
                    // (position + anchor) · scale, so position 100, anchor 20 and scale 1.5 give
                    // 180. Moving pictures and sprite windows receive the raw anchor.
                    sprite.startRotation(total_angle, total_angle, 1, type, (int)((sprite.positionX + x) * sprite.scaleX), (int)((sprite.positionY + y) * sprite.scaleY), false);
                }
                if(spriteLayer != null && spriteLayer.getPic(i) != null) {
                    spriteLayer.getPic(i).startRotation(total_angle, total_angle, 1, type, x, y, false);
                }
                if (oafActors.containsKey(key) && oafActors.get(key).sprite != null) {
                    SceneRenderer sprite = oafActors.get(key).sprite;
                    sprite.startRotation(total_angle, total_angle, 1, type, (int)((sprite.positionX + x) * sprite.scaleX), (int)((sprite.positionY + y) * sprite.scaleY), false);
                }
                if (spriteWindows.containsKey(key) && spriteWindows.get(key).getSprite() != null) {
                    spriteWindows.get(key).setTransform(total_angle, total_angle, 1, type, x, y, false);
                }
            } else {
                // An unrotated record resets every source at that index.
                if (sprites[i] != null) {
                    sprites[i].reset();
                }
                if(spriteLayer != null && spriteLayer.getPic(i) != null) {
                    spriteLayer.getPic(i).reset();
                }
                if (oafActors.containsKey(key) && oafActors.get(key).sprite != null) {
                    oafActors.get(key).sprite.reset();
                }
                if (spriteWindows.containsKey(key) && spriteWindows.get(key).getSprite() != null) {
                    spriteWindows.get(key).getSprite().reset();
                }
            }
        }

        // step2
        for (int i = 0; i < sprites.length; i++) {
            boolean is_mirror = reader.readBoolean();
            String key = "" + i;
            // Mirror state 2 or 0 is pushed to each source at the index. sprites[i] is not
            // null-checked here, so the array must still be filled.
            sprites[i].setOrientation(is_mirror ? 2 : 0);
            if (spriteLayer != null) {
                spriteLayer.setPicMode(is_mirror ? 2 : 0, i);
            }
            if (oafActors != null) {
                if (oafActors.containsKey(key) && oafActors.get(key).sprite != null) {
                    oafActors.get(key).sprite.setOrientation(is_mirror ? 2 : 0);
                }
            }
            if (spriteWindows != null) {
                if (spriteWindows.containsKey(key) && spriteWindows.get(key).getSprite() != null) {
                    spriteWindows.get(key).setMirrored(is_mirror);
                }
            }
        }

        // step3
        int fadeStep = reader.readInt();
        menuLayer.setMode(fadeStep);

        // step4
        int number = reader.readInt();
        // Every flag in the count is read, even past the end of the current groups array, so the
        // stream stays aligned. Only indexes that exist are applied.
        for (int i = 0; i<number; i++) {
            boolean shaking = reader.readBoolean();
            if(auxiliaryLayer != null && auxiliaryLayer.groups != null && i < auxiliaryLayer.groups.length){
                auxiliaryLayer.setGroupActive(i, shaking);
            }
        }

    }

    public void readPlaylist(ByteReader reader) {
        // Reads the layout written by writeSoundState. A non-zero flag shows the saved strings on
        // slot 0; a zero flag calls showMessage with null.
        int status = reader.readInt();
        boolean visible = status != 0;
        if (visible) {
            int size = reader.readInt();
            String[] text = new String[size];
            for (int i = 0; i < text.length; i++) {
                text[i] = reader.readString();
            }
            characterSlots[0].showMessage(text, true);
        } else {
            characterSlots[0].showMessage(null, true);
        }
    }

    public void readMusicState(ByteReader reader) {
        // Any voice is stopped before the saved music and ambient tracks start at their saved
        // volumes. GameState is updated first, so it matches what plays.
        SoundManager.stopVoice();
        GameState.gameState.musicName = reader.readString();
        GameState.gameState.musicVolume = reader.readInt();
        GameState.gameState.ambientName = reader.readString();
        GameState.gameState.ambientVolume = reader.readInt();
        SoundManager.playMusic(GameState.gameState.musicName, GameState.gameState.musicVolume);
        SoundManager.playAmbient(GameState.gameState.ambientName, GameState.gameState.ambientVolume);
    }

    public void readSpriteData(ByteReader reader) {
        for (int i = 0; i < sprites.length; i++) {
            BitmapSprite item = sprites[i];
            String name = reader.readString();
            // An empty name gets a 1×1 blank bitmap rather than null, and the tag is rebuilt so
            // that the path is saved again next time.
            if(!TextUtils.equals(name ,"")){
                item.replaceBitmap(BitmapUtils.loadBitmap(name));
            }else{
                item.replaceBitmap(BitmapUtils.createBlank(1,1));
            }
            item.tag = new Hashtable<>();
            ((Hashtable)item.tag).put("path",name);
            item.positionX = reader.readInt();
            item.positionY = reader.readInt();
            // Alpha comes back as a fraction of 255, and scales as a fraction of 100: 150 becomes
            // 1.5.
            item.alpha = reader.readInt() * 1.0f / 255;
            item.visible = reader.readInt() != 0;
            item.scaleX = reader.readInt() * 1.0f/ 100;
            item.scaleY = reader.readInt() * 1.0f/ 100;
        }
    }

    /**
     * items must hold at least 50 strings, each shaped as produced by fillSpriteTexts, for example
     * "a.png|100|50|255|1|100|100". That example gives x 100, y 50, alpha 1.0, visible, scale 1.0.
     * A limit of -1 keeps empty fields, so a blank name still yields seven parts.
     */
    public void applySpriteTexts(String[] items){
        for (int i = 0; i < sprites.length; i++) {
            BitmapSprite item = sprites[i];
            String[] tmp = items[i].split("\\|", -1);
            String name = tmp[0];
            if(!TextUtils.equals(name ,"")){
                item.replaceBitmap(BitmapUtils.loadBitmap(name));
            }else{
                item.replaceBitmap(BitmapUtils.createBlank(1,1));
            }
            item.tag = new Hashtable<>();
            ((Hashtable)item.tag).put("path",name);
            // Numbers are parsed as floats and then truncated, so "100.0" and "100" both give 100.
            item.positionX = Float.valueOf(tmp[1]).intValue();
            item.positionY = Float.valueOf(tmp[2]).intValue();
            item.alpha = Float.valueOf(tmp[3]) * 1.0f / 255;
            item.visible = Integer.valueOf(tmp[4]) != 0;
            item.scaleX = Float.valueOf(tmp[5]) * 1.0f/ 100;
            item.scaleY = Float.valueOf(tmp[6]) * 1.0f/ 100;
        }
    }

    public void fillSpriteTexts(CanvasState state){
        List<String> map = new ArrayList<>();
        for (int i = 0; i < sprites.length; i++) {
            BitmapSprite sprite = sprites[i];
            String name = "";
            if (sprite.tag != null) {
                name = (String)((Hashtable)sprite.tag).get("path");
            }
            if(name != null && !"".equals(name)) {
                // The path is lower-cased with the default locale, so the reload in
                // applySpriteTexts loads the lower-cased name.
                name = name.toLowerCase(Locale.getDefault());
            }
            if (sprite.getBitmap() != null && !sprite.getBitmap().isRecycled() && name != null) {
            } else {
                name = "";
            }

            int visible = sprite.visible && name.length() > 0 ? 1 : 0;

            // Fields are joined with "|" in the order name, x, y, alpha×255, visible, scaleX×100,
            // scaleY×100. The same target-value and empty-name rules apply as in writeSpriteData.
            String data = name + "|";
            if (sprite.isMoving()) {
                data += sprite.getTargetX() + "|";
                data += sprite.getTargetY() + "|";
            } else {
                data += sprite.positionX + "|";
                data += sprite.positionY + "|";
            }

            if (sprite.isFading()) {
                data += (int)(sprite.getTargetAlpha() * 255) + "|";
            } else {
                data += (int)(sprite.alpha * 255) + "|";
            }
            data += visible + "|";
            if (sprite.isScaling()) {
                data += (int)(sprite.getTargetScaleX() * 100) + "|";
                data += (int)(sprite.getTargetScaleY() * 100);
            } else {
                data += (int)(sprite.scaleX * 100) + "|";
                data += (int)(sprite.scaleY * 100);
            }
            map.add(data);
        }
        state.layers = new String[map.size()];
        for(int i=0;i<map.size();i++){
            state.layers[i]=map.get(i);
        }
    }

    public void fillSaveData(CanvasState data, ExtraData soundData){
        // The JSON-based counterpart of the binary save. chatInfo comes from the talk windows and
        // chatNewInfo from the sprite windows. restoreSaveData reads each of these fields back.
        fillSpriteTexts(data);
        fillSpriteRotations(data.layerRotateInfo);
        fillSpriteFlags(data.layerMirrorInfo);
        fillLifeline(data.lifeLine);
        data.chatInfo = buildTalkJson(false);
        data.chatNewInfo = buildTalkJson(true);
        data.weatherType = menuLayer.stepFade();
        applySoundData(soundData);
    }

    public void applySoundData(ExtraData data){
        SoundManager.saveState(data);
    }

    public void restoreSoundData(ExtraData data){
        SoundManager.stopVoice();
        SoundManager.restoreState(data);
    }

    /**
     * Resets the scene first so every slot starts empty. Sprites and actors are restored before
     * the messageWindow, talk windows, mirror flags and rotations that apply to them.
     */
    public void restoreSaveData(SaveData data){
        reset();
        applySpriteTexts(data.canvas.layers);
        restoreOafData(data.oaf2);
        // Runs after reset has installed a fresh moving-picture layer, so the stored pictures load
        // into an empty layer.
        spriteLayer.loadFromStore(data);
        restoreLifeline(data.canvas.lifeLine);
        restoreTalkData(data.canvas.chatInfo, false);
        restoreTalkData(data.canvas.chatNewInfo, true);
        // Mirror flags and rotations are applied last, once the sprites, actors and windows they
        // target exist again.
        restoreSpriteFlags(data.canvas.layerMirrorInfo);
        restoreSpriteRotations(data.canvas.layerRotateInfo);
        menuLayer.setMode(data.canvas.weatherType);
        restoreSoundData(data.music);
    }

    public void readSaveData(ByteReader reader) {
        // Clears the scene, then reads the three sections in the order writeSaveData wrote them.
        reset();
        readSpriteData(reader);
        readMusicState(reader);
        readPlaylist(reader);
    }

    public void loadFromFile(String filename) {
        File file = new File(filename);
        // If the file is missing, the current rotation, mirror, menu and group state is left
        // unchanged.
        if (file.exists()) {
            ByteReader reader = new ByteReader(filename, true);
            readSpriteStates(reader);
            reader.release();
        }
    }

    /**
     * Uses the same source order as writeSpriteStates and adds one object per index. Any exception
     * abandons the remaining indexes without a trace, so the array can end up shorter than 50.
     */
    private void fillSpriteRotations(JSONArray array) {
        try {
            for (int i = 0; i < sprites.length; i++) {
                String key = "" + i;
                TweenSprite sprite = null;
                if (sprites[i] != null && sprites[i].getBitmap() != null && !sprites[i].getBitmap().isRecycled()) {
                    sprite = sprites[i];
                } else if (spriteLayer != null && spriteLayer.getPic(i) != null && !spriteLayer.getPic(i).stepMove()) {
                    sprite = spriteLayer.getPic(i);
                } else if (oafActors.containsKey(key)) {
                    sprite = oafActors.get(key).sprite;
                } else if (spriteWindows.containsKey(key)) {
                    sprite = spriteWindows.get(key).getSprite();
                }

                boolean was_rotated = false;
                if (sprite != null && (sprite.rotation > 0 || sprite.rotation < 0)) {
                    was_rotated = true;
                }

                JSONObject holder = new JSONObject();
                if (was_rotated) {
                    // "haveRotate" is stored as the string "1" or "0". restoreSpriteRotations
                    // reads it with optInt, which converts the numeric string.
                    holder.put("haveRotate",  "1");
                    holder.put("totalFrams",  sprite.rotateTotal);
                    holder.put("currentFrams",  sprite.rotateFrames);
                    holder.put("RotateX",  sprite.anchorX);
                    holder.put("RotateY",  sprite.anchorY);
                    // The keys do not follow the field names: "type" holds align and "totalAngle"
                    // holds rotateType. restoreSpriteRotations reads them back into the same
                    // argument positions, so the values round-trip.
                    holder.put("type",  sprite.align);
                    holder.put("totalAngle",  sprite.rotateType);
                    holder.put("currentAngle", (int)(sprite.rotation * 100));
                } else {
                    holder.put("haveRotate",  "0");
                }
                array.put(holder);
            }
        } catch (Throwable e) {
        }
    }

    private void fillSpriteFlags(JSONObject object){
        try {
            for (int i = 0; i < sprites.length; i++) {
                String key = "" + i;
                boolean is_mirror = false;
                if (sprites[i] != null && sprites[i].getBitmap() != null && !sprites[i].getBitmap().isRecycled()) {
                    is_mirror = sprites[i].getOrientation() == 2;
                } else if (spriteLayer != null && spriteLayer.getPic(i) != null && !spriteLayer.getPic(i).stepMove()) {
                    is_mirror = spriteLayer.getPic(i).getOrientation() == 2;
                } else if (oafActors.containsKey(key)) {
                    is_mirror = oafActors.get(key).sprite.getOrientation() == 2;
                } else if (spriteWindows.containsKey(key)) {
                    is_mirror = spriteWindows.get(key).isMirrored();
                }
                // Only mirrored indexes get a key. restoreSpriteFlags treats a missing key as
                // false.
                if(is_mirror) {
                    object.put(key, is_mirror);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void restoreSpriteFlags(JSONObject object) {
        for (int i = 0; i < sprites.length; i++) {
            // A null object un-mirrors every source at every index.
            boolean is_mirror = object != null && object.optBoolean("" + i, false);
            String key = "" + i;
            sprites[i].setOrientation(is_mirror ? 2 : 0);
            if (spriteLayer != null) {
                spriteLayer.setPicMode(is_mirror ? 2 : 0, i);
            }
            if (oafActors != null) {
                if (oafActors.containsKey(key) && oafActors.get(key).sprite != null) {
                    oafActors.get(key).sprite.setOrientation(is_mirror ? 2 : 0);
                }
            }
            if (spriteWindows != null) {
                if (spriteWindows.containsKey(key) && spriteWindows.get(key).getSprite() != null) {
                    spriteWindows.get(key).setMirrored(is_mirror);
                }
            }

        }
    }

    private void restoreSpriteRotations(JSONArray array) {
        for (int i = 0; i < sprites.length; i++) {
            String key = "" + i;
            JSONObject holder = null;
            try {
                // An index beyond the array gives an empty string. Parsing it throws, holder stays
                // null, and every source at that index is reset.
                holder = new JSONObject(array.optString(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (holder == null || holder.optInt("haveRotate") == 0) {
                if (sprites[i] != null) {
                    sprites[i].reset();
                }
                if(spriteLayer != null && spriteLayer.getPic(i) != null) {
                    spriteLayer.getPic(i).reset();
                }
                if (oafActors.containsKey(key) && oafActors.get(key).sprite != null) {
                    oafActors.get(key).sprite.reset();
                }
                if (spriteWindows.containsKey(key) && spriteWindows.get(key).getSprite() != null) {
                    spriteWindows.get(key).getSprite().reset();
                }
            } else {
                int times = holder.optInt("totalFrams");
                int frams = holder.optInt("currentFrams");
                int x = holder.optInt("RotateX");
                int y = holder.optInt("RotateY");
                int type = holder.optInt("type");
                int angle = holder.optInt("totalAngle");
                int real = holder.optInt("currentAngle");
                if (sprites[i] != null) {
                    BitmapSprite sprite = sprites[i];
                    // The anchor is adjusted exactly as in readSpriteStates: picture sprites and
                    // actors get (position + anchor) · scale, while moving pictures and sprite
                    // windows get the raw values.
                    sprite.startRotation(angle, angle, 1, type, (int)((sprite.positionX + x) * sprite.scaleX), (int)((sprite.positionY + y) * sprite.scaleY), false);
                }
                if(spriteLayer != null && spriteLayer.getPic(i) != null) {
                    spriteLayer.getPic(i).startRotation(angle, angle, 1, type, x, y, false);
                }
                if (oafActors.containsKey(key) && oafActors.get(key).sprite != null) {
                    SceneRenderer sprite = oafActors.get(key).sprite;
                    sprite.startRotation(angle, angle, 1, type, (int)((sprite.positionX + x) * sprite.scaleX), (int)((sprite.positionY + y) * sprite.scaleY), false);
                }
                if (spriteWindows.containsKey(key) && spriteWindows.get(key).getSprite() != null) {
                    spriteWindows.get(key).setTransform(angle, angle, 1, type, x, y, false);
                }
            }
        }
    }

    private void fillLifeline(JSONObject object) {
        if (messageWindow != null) {
            try {
                // Fields are saved under fixed keys. For example, "paddingTop" holds textWidth and
                // "paddingRight" holds textLeft. restoreLifeline reads each key back into the same
                // field. Nothing is written when no message window exists.
                object.put("NewLifeline", messageWindow.inlineMode);
                object.put("frame", messageWindow.scrollSpeed);
                object.put("x", messageWindow.originX);
                object.put("y", messageWindow.originY);
                object.put("width", messageWindow.viewWidth);
                object.put("height", messageWindow.viewHeight);
                object.put("talkWinPath", messageWindow.speakerName);
                object.put("paddingTop", messageWindow.textWidth);
                object.put("paddingBottom", messageWindow.textTop);
                object.put("paddingLeft", messageWindow.lineGap);
                object.put("paddingRight", messageWindow.textLeft);
                messageWindow.updateViewport();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A messageWindow is restored only when the "NewLifeline" key is present. Every character slot is
     * switched to mode 2 with auto-advance set from the inline flag.
     */
    private void restoreLifeline(JSONObject object){
        if (object != null && object.has("NewLifeline")) {
            boolean inlineMode = object.optBoolean("NewLifeline");
            // Every character slot is switched to mode 2, whether or not inline mode is set.
            messageWindow = new MessageWindow(inlineMode);
            for(MessageWindow2 w : characterSlots){
                w.mode = 2;
                w.autoAdvance = inlineMode;
            }
            // Missing numeric keys become 0 through optInt, and a missing "talkWinPath" becomes an
            // empty string.
            messageWindow.scrollSpeed = object.optInt("frame");
            messageWindow.originX = object.optInt("x");
            messageWindow.originY = object.optInt("y");
            messageWindow.viewWidth = object.optInt("width");
            messageWindow.viewHeight = object.optInt("height");
            messageWindow.speakerName = object.optString("talkWinPath");
            messageWindow.textWidth = object.optInt("paddingTop");
            messageWindow.textTop = object.optInt("paddingBottom");
            messageWindow.lineGap = object.optInt("paddingLeft");
            messageWindow.textLeft = object.optInt("paddingRight");
            messageWindow.updateViewport();
        }
    }

    public void saveSpriteFile(String filename, boolean newEngine) {
        List<Byte> bytes = new ArrayList();
        writeTalkData(bytes, newEngine);
        // The file is written only when the talk JSON produced at least one byte.
        if(bytes.size() > 0) {
            ByteReader.writeFile(filename, bytes);
        }
    }

    public void writeTalkData(List<Byte> bytes, boolean newEngine) {
        // The new-engine flag selects sprite windows and config.spriteJson; otherwise talk windows
        // and config.talkJson are used.
        String content = buildTalkJson(newEngine).toString();
        if(content != null && content.length() > 0) {
            ByteReader.writeString(content, bytes);
        }
    }

    public void readTalkData(ByteReader reader, boolean newEngine) {
        String content = reader.readString();
        try {
            JSONObject json = new JSONObject(content);
            restoreTalkData(json, newEngine);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveTalkFile(String filename, boolean newEngine) {
        // Reads rather than writes: it loads the talk JSON string from filename and rebuilds the
        // chosen window family from it.
        ByteReader reader = new ByteReader(filename, false);
        readTalkData(reader, newEngine);
        reader.release();
    }

    private JSONObject buildTalkJson(boolean newEngine) {
        JSONObject result = new JSONObject();
        // The option arrays come from config, one array per window key, and the window layout
        // comes from fillTalkEntry.
        JSONObject union = newEngine ? GameState.config.spriteJson : GameState.config.talkJson;
        if (union != null) {
            String path = "";
            // When the current node has type 221, its first argument names a key whose last option
            // is left out of the save. The old-engine family is keyed one lower, so argument "3"
            // refers to key "2".
            if (GameState.gameSettings.cursor >= 0 && GameState.gameSettings.nodes[GameState.gameSettings.cursor].type == 221) {
                path = GameState.gameSettings.nodes[GameState.gameSettings.cursor].args[0];
                if (!newEngine) {
                    path = "" + (Integer.parseInt(path) - 1);
                }
            }
            Iterator<String> key =  union.keys();
            while(key.hasNext()) {
                String k = key.next();
                JSONArray array = union.optJSONArray(k);
                JSONObject tmp = new JSONObject();
                JSONArray options = new JSONArray();
                try {
                    boolean visible = fillTalkEntry(k, tmp , newEngine);
                    // A key with no option array is still saved when its window is visible.
                    // fillTalkEntry returns true for visible windows, and false when the window is
                    // hidden. For a missing window it returns false, or true if its lookup throws.
                    if (!visible && array == null) {
                        continue;
                    }
                    if (array != null) {
                        int len = array.length();
                        // For that key, for example, four stored options are saved as three.
                        if (path.equals(k)) {
                            len--;
                        }
                        for (int i = 0; i < len; i++) {
                            options.put(array.optJSONObject(i));
                        }
                    }
                    tmp.put("data", options);
                    result.put(k, tmp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * The returned value reports whether the window exists and is visible. If writing to tmp
     * throws before that value is set, the true default is returned.
     */
    private boolean fillTalkEntry(String key, JSONObject tmp, boolean newEngine) {
        boolean out = true;
        try {
            if (newEngine) {
                MessageBox box = spriteWindows.containsKey(key) ? spriteWindows.get(key) : null;
                out = box != null && box.isVisible();
                if (box != null) {
                    tmp.put("visible", box.isVisible());
                    tmp.put("x", box.getX());
                    tmp.put("y", box.getY());
                    tmp.put("width", box.getWidth());
                    tmp.put("height", box.getHeight());
                    tmp.put("spaceLeft", box.getPaddingLeft());
                    tmp.put("spaceRight", box.getPaddingRight());
                    tmp.put("spaceTop", box.getPaddingTop());
                    tmp.put("spaceBottom", box.getPaddingBottom());
                    tmp.put("zoomX", box.getScaleXPercent());
                    tmp.put("zoomY", box.getScaleYPercent());
                    tmp.put("opacity", box.getAlpha());
                } else {
                    tmp.put("visible", false);
                    tmp.put("x", 0);
                    tmp.put("y", 0);
                    tmp.put("width", 0);
                    tmp.put("height", 0);
                    tmp.put("spaceLeft", 0);
                    tmp.put("spaceRight", 0);
                    tmp.put("spaceTop", 0);
                    tmp.put("spaceBottom", 0);
                    tmp.put("zoomX", 100);
                    tmp.put("zoomY", 100);
                    tmp.put("opacity", 255);
                }
            } else {
                ChatBubbleLayer windows = this.talkWindows.containsKey(key) ? talkWindows.get(key) : null;
                out = windows != null && windows.isVisible();
                if (windows != null) {
                    tmp.put("visible", windows.isVisible());
                    tmp.put("x", windows.getX());
                    tmp.put("y", windows.getY());
                    tmp.put("width", windows.getWidth());
                    tmp.put("height", windows.getHeight());
                    tmp.put("level", windows.getPosition());
                } else {
                    tmp.put("visible", false);
                    tmp.put("x", 0);
                    tmp.put("y", 0);
                    tmp.put("width", 0);
                    tmp.put("height", 0);
                    tmp.put("level", 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    private void restoreTalkData(JSONObject object, boolean newEngine) {
        if (object != null ) {
            // The chosen config map is replaced and its windows cleared before any key is read, so
            // the restore discards the current windows of that family.
            if(newEngine) {
                GameState.config.spriteJson = new JSONObject();
                clearSpriteWindows();
            }else{
                GameState.config.talkJson = new JSONObject();
                clearTalkWindows();
            }
            Iterator<String> key = object.keys();
            while (key.hasNext()) {
                String k = key.next();
                try {
                    JSONObject obj = object.optJSONObject(k);
                    JSONArray array = new JSONArray();
                    // A key whose object has no "data" array throws here. The exception is caught,
                    // and that key is left out of both the config map and the windows.
                    for (int i = 0; i < obj.optJSONArray("data").length(); i++) {
                        array.put(obj.optJSONArray("data").optJSONObject(i));
                    }

                    if (newEngine) {
                        GameState.config.spriteJson.put(k, array);
                        JSONObject item = new JSONObject();
                        // Saved keys are renamed to the layout names the window expects: "x"
                        // becomes "pos_x", "spaceLeft" becomes "space_left", and the window key
                        // itself becomes "pos_z".
                        item.put("pos_x", obj.optInt("x", 0));
                        item.put("pos_y", obj.optInt("y", 0));
                        item.put("width", obj.optInt("width", 0));
                        item.put("height", obj.optInt("height", 0));
                        item.put("space_left", obj.optInt("spaceLeft", 0));
                        item.put("space_right", obj.optInt("spaceRight", 0));
                        item.put("space_top", obj.optInt("spaceTop", 0));
                        item.put("space_bottom", obj.optInt("spaceBottom", 0));
                        item.put("pos_z", k);
                        MessageBox box = null;
                        if (spriteWindows.containsKey(k)) {
                            box = spriteWindows.get(k);
                            box.loadLayout(item, true);
                        } else {
                            box = new MessageBox(item);
                            spriteWindows.put(k, box);
                        }
                        // Opacity is restored out of 255 and zoom out of 100, so 128 becomes about
                        // 0.502 and 150 becomes 1.5. Both are applied over a single frame.
                        box.setAlpha(obj.optInt("opacity") * 1.0f / 255, 1);
                        box.setScale(obj.optInt("zoomX") * 1.0f / 100, obj.optInt("zoomY") * 1.0f / 100, 1);
                        box.setActive(obj.optBoolean("visible", false));
                    } else {
                        GameState.config.talkJson.put(k, array);
                        ChatBubbleLayer windows = null;
                        if (talkWindows.containsKey(k)) {
                            windows = talkWindows.get(k);
                        } else {
                            // Old-engine windows are created with the key and the value 1200.
                            windows = new ChatBubbleLayer(k, 1200);
                            talkWindows.put(k, windows);
                        }
                        windows.layoutForWidth(obj.optInt("x", 0), obj.optInt("y", 0), obj.optInt("width", 0), obj.optInt("height", 0));
                        windows.setPosition(obj.optInt("level", 0));
                        windows.setActive(obj.optBoolean("visible", false));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void updateTalkWindows() {
        // Either menu being closed pauses every talk window for this frame.
        boolean formCanClaced = (touchController != null && touchController.isClosed());
        boolean flipButton = (gestureHandler != null && gestureHandler.isClosed());
        if (formCanClaced || flipButton) {
            return;
        }
        if (talkWindows == null) {
            return;
        }
        if (focusKey != null && focusKey.length() > 0 && talkWindows.containsKey(focusKey)) {
            ChatBubbleLayer item = talkWindows.get(focusKey);
            if (item.isVisible()) {
                item.update();
            }
        }
        for (String key : talkWindows.keySet()) {
            ChatBubbleLayer item = talkWindows.get(key);
            if (item.isVisible()) {
                item.update();
            }
        }
    }

    private void clearTalkWindows() {
        if (talkWindows != null) {
            for (String key : talkWindows.keySet()) {
                talkWindows.get(key).reset();
            }
            talkWindows.clear();
        }
    }

    private void updateSpriteWindows() {
        boolean formCanClaced = (touchController != null && touchController.isClosed());
        boolean flipButton = (gestureHandler != null && gestureHandler.isClosed());
        if (formCanClaced || flipButton) {
            return;
        }
        if (spriteWindows == null) {
            return;
        }
        // Only keys "22" down to "0" are visited, highest first. A sprite window stored under any
        // other key is not updated here.
        for (int i = 22; i >= 0; i--) {
            String key = "" + i;
            if (spriteWindows.containsKey(key)) {
                MessageBox item = spriteWindows.get(key);
                if (item.isVisible()) {
                    item.update();
                }
            }
        }
    }

    private void clearSpriteWindows() {
        if (spriteWindows != null) {
            // Each window is reset before the map is emptied, so no window stays active after
            // removal.
            for (String key : spriteWindows.keySet()) {
                spriteWindows.get(key).reset();
            }
            spriteWindows.clear();
        }
    }

    private void clearOafActors() {
        if (oafActors != null) {
            // Each actor is disposed before the map is cleared.
            for (String key : oafActors.keySet()) {
                oafActors.get(key).dispose();
            }
            oafActors.clear();
        }
    }

    /**
     * The file holds the single JSON string from writeOafData. loadOafFile reads it back.
     */
    public void saveOafFile(String filename) {
        List<Byte> bytes = new ArrayList();
        writeOafData(bytes);
        ByteReader.writeFile(filename, bytes);
    }

    public void loadOafFile(String filename) {
        ByteReader reader = new ByteReader(filename, false);
        readOafData(reader);
        reader.release();
    }

    /**
     * The file holds the video record from writeAudioState. loadSoundFile reads it back.
     */
    public void saveSoundFile(String filename) {
        List<Byte> bytes = new ArrayList();
        writeAudioState(bytes);
        ByteReader.writeFile(filename, bytes);
    }

    public void loadSoundFile(String filename) {
        ByteReader reader = new ByteReader(filename, true);
        readAudioState(reader);
        reader.release();
    }

    /**
     * Builds {"OafDataList": [...]} with one object per actor. Position and zoom use animation
     * targets while an animation runs. Unlike the picture sprites, opacity is stored as a 0–1
     * float rather than ×255.
     */
    public JSONObject toOafJson(){
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        if (oafActors != null) {
            Iterator<String> key = oafActors.keySet().iterator();
            while (key.hasNext()) {
                JSONObject obj = new JSONObject();
                String k = key.next();
                SpriteItem entry = oafActors.get(k);
                try {
                    obj.put("id", k);
                    if (entry.sprite.isMoving()) {
                        obj.put("x", entry.sprite.getTargetX());
                        obj.put("y", entry.sprite.getTargetY());
                    } else {
                        obj.put("x", entry.sprite.positionX);
                        obj.put("y", entry.sprite.positionY);
                    }
                    if (entry.sprite.isScaling()) {
                        obj.put("zoom_x", entry.sprite.getTargetScaleX());
                        obj.put("zoom_y", entry.sprite.getTargetScaleY());
                    } else {
                        obj.put("zoom_x", entry.sprite.scaleX);
                        obj.put("zoom_y", entry.sprite.scaleY);
                    }
                    // "rotation" receives rotateType, and "actionType" receives the sprite's
                    // stepFade() result. restoreOafData reads "actionType" as a JSON array of
                    // actions for createSprite.
                    obj.put("rotation", entry.sprite.rotateType);

                    if (entry.sprite.isFading()) {
                        obj.put("opacity", entry.sprite.getTargetAlpha());
                    } else {
                        obj.put("opacity", entry.sprite.alpha);
                    }
                    obj.put("oaf2Path", entry.name);
                    obj.put("errorPic", entry.path);
                    obj.put("mirror", entry.sprite.getOrientation() == 2);
                    obj.put("actionType", entry.sprite.stepFade());
                    obj.put("actionTalkName", entry.tag);
                    array.put(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            json.put("OafDataList", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public void restoreOafData(JSONObject data){
        if(data != null) {
            JSONArray array = data.optJSONArray("OafDataList");
            int len = array == null ? 0 : array.length();
            for (int index = 0; index < len; index++) {
                try {
                    JSONObject entry = new JSONObject(array.optString(index));
                    String path = entry.optString("oaf2Path");
                    // Actor data is looked up by the lower-cased "oaf2Path". An entry whose data
                    // is not in the image cache is skipped.
                    MapData data1 = GameState.imageCache.get(path.toLowerCase());
                    if (data1 != null) {
                        int id = entry.optInt("id");
                        JSONArray acts = entry.optJSONArray("actionType");
                        SpriteItem item = new SpriteItem(createSprite(data1, acts,id), path, entry.optString("errorPic"), entry.optString("actionTalkName"), id);
                        item.setX(entry.optInt("x"));
                        item.setY(entry.optInt("y"));
                        item.setScaleX((float) entry.optDouble("zoom_x"));
                        item.setScaleY((float) entry.optDouble("zoom_y"));
                        // Opacity goes to the sprite, or to the fallback image when createSprite
                        // returned null.
                        if (item.sprite != null) item.sprite.alpha = (float) entry.optDouble("opacity");
                        else if (item.fallbackImage != null) item.fallbackImage.alpha = (float) entry.optDouble("opacity");
                        item.setFlip(entry.optBoolean("mirror"));
                        // Restored actors go into the oafActors map of GameState.gameScreen, not
                        // necessarily into this instance's map.
                        GameState.gameScreen.oafActors.put(id + "", item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public SceneRenderer createSprite(MapData data, JSONArray options, int id) {
        SceneRenderer item = null;
        try {
            Bitmap bitmap = null;
            if (data.mapName != null && data.mapName.length() > 0) {
                // The image comes from "Graphics/Oafs/" plus mapName. It is transformed by
                // parallaxX and parallaxY divided by 100 (150 becomes 1.5) and by tileset, then
                // rotated by scrollSpeed.
                bitmap = BitmapUtils.transformBitmap(BitmapUtils.loadBitmap("Graphics/Oafs/" + data.mapName), data.parallaxX * 1.0f / 100, data.parallaxY * 1.0f / 100, data.tileset, true);
                bitmap = BitmapUtils.rotateBitmap(bitmap,data.scrollSpeed);
            }
            item = new SceneRenderer(data.width, data.height, rootList, false);
            item.setDirection(id);

            if(bitmap != null){
                item.setTexture(bitmap, data.lightLevel, data.fogDensity, data.battleCount);
            }
            item.addActions(data.entries);
            int len = options == null ? 0 : options.length();
            // Each option must be JSON text with "actIndex" and "actType". Textures for that
            // action that are not yet loaded are added before the action is activated.
            for (int i = 0; i < len; i++) {
                JSONObject json = new JSONObject(options.optString(i));
                if(json != null) {
                    int actIndex = json.optInt("actIndex");
                    int actType = json.optInt("actType");
                    List<String> list = item.getActionNames(actIndex);
                    if(list != null) {
                        for (int j = 0; j < list.size(); j++) {
                            String texPath = list.get(j);
                            if (!item.hasTexture(texPath)) {
                                item.addTexture(texPath, BitmapUtils.loadBitmap("Graphics/Oafs/" + texPath));
                            }
                        }
                    }
                    item.activateAction(actIndex, actType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // drop the sprite when less than 10 MB of memory is free
        if (((OrgPlayerActivity) Settings.context).getFreeMemory() < 10 * 1024 * 1024) {
            if (item != null) {
                item.updateTexCoords();
                item = null;
            }
        }
        return item;
    }

    /**
     * Called from the constructor and from reset, so talkBox always holds a new overlay until
     * dispose.
     */
    public void createTalkBox(){
        talkBox = new SpeedFastOverlay();
    }
}
