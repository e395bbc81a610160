/*
 * Shows a message window for one layer of the message list in GameState.config.spriteJson, laid
 * out as RenderedLine entries, composed into one bitmap and shown through a BitmapSprite.
 * loadLayout must run first to size the window and create the sprite. loadMessage then measures
 * one message, adds its touch hotspots and appends it below the earlier ones by growing
 * scrollOffset; it renders the face, name and body bitmaps at once or leaves them for the next
 * redraw. Each update call recomposes the visible lines in redrawLines, advances the entry
 * animation, scrolls on drags and sends taps to voice playback, a full-screen picture overlay or
 * an event. Display state (alpha, scale, mirror, pivot, scrollOffset2) is shared by drawing and
 * hit testing, so the setters change both the fields and the sprite.
 */
package engine.game.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.BitmapSprite;
import app.game.Color2;
import app.game.InputState;
import app.game.Settings;
import app.game.TouchTrack;

import engine.asset.BitmapUtils;
import engine.asset.ByteReader;
import engine.asset.GameState;
import engine.asset.SoundManager;
import engine.game.data.ItemInfo;
import engine.game.scene.AdvancedUiScene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses paint, ready, scrollOffset, cursorPosition, font, highlightFont and maxWidth from
 * TextRenderer; here textWidth and textHeight hold the window position, and lineSpacing and
 * lineCount hold its full width and height including padding.
 */
public class MessageBox extends TextRenderer {
    /** Padding from edges */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    /** Flip orientation */
    private boolean mirrored;
    /** Scale in percent */
    private int scaleXPercent;
    private int scaleYPercent;

    /** 0-255 */
    private int alpha;
    /** Rotation pivot in screen coordinates */
    private int pivotX;
    private int pivotY;

    /** Width and height of content, minus padding */
    private int contentWidth;
    private int contentHeight;

    /** Sprite holding the rendered content */
    private BitmapSprite sprite;

    /**
     * Touch areas in content coordinates before scrolling, kept in the order the messages were
     * loaded; checkTouch acts only on the first visible one that is hit, and loadLayout starts a
     * new list.
     */
    private List<Hotspot> hotspots;
    /**
     * pos_z as text: it is both the key of this layer's message array in
     * GameState.config.spriteJson and the sprite depth.
     */
    private String layerKey;
    /**
     * Vertical scroll in pixels, 0 at the top and negative when scrolled down; dragScroll keeps it
     * between contentHeight - scrollOffset and 0, and drawing, culling and hit tests add it to
     * every y.
     */
    private int scrollOffset2;
    /** Scroll offset and line count of the last redraw */
    private int lastScrollOffset;
    private int lastLength;
    /**
     * Values of a message's type field; modePicture and modeBubble also serve as Hotspot kinds,
     * and kind 4 marks an avatar hotspot that triggers an event.
     */
    final int modeText = 0;
    final int modeSlide = 1;
    final int modePicture = 2;  // graphics/chat
    final int modeBubble = 3;   // system/chat/left-24, right-24
    final int modeShake = 4;
    final int modeBounce = 5;
    final int modeFlash = 6;

    /**
     * Laid-out messages keyed by their index in the layer's JSON array; an index found here is not
     * laid out again until the cache is cleared.
     */
    private HashMap<Integer, RenderedLine> lineCache;
    /**
     * Steps of the single entry animation in progress, played in order by drawTween on the line at
     * animIndex.
     */
    private List<Tween> tweens;

    /**
     * Create the message window and load its layout
     * @param json[in]
     */
    public MessageBox(JSONObject json) {
        // Runs before lineCache, tweens and paint are created; loadLayout uses none of them.
        loadLayout(json, true);

        lineCache = new HashMap<>();
        tweens = new ArrayList<>();

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Load layout configuration for another message element
     * @param json[in]
     * @param unloadOld true to reset the display state (mirror, scale, alpha) first
     */
    public void loadLayout(JSONObject json, boolean unloadOld) {
        // Both scrolls restart at 0 because the new layout holds no messages yet; scrollOffset is
        // the running total height of the loaded messages.
        scrollOffset2 = 0;
        scrollOffset = 0;

        // With unloadOld false, the earlier mirror, scale and alpha carry over to the new sprite
        // made below.
        if (unloadOld) resetState();
        // The inherited fields hold pos_x, pos_y, width and height here, not text metrics;
        // Hotspot.contains and setTransform read them as the window position.
        textWidth = json.optInt("pos_x");
        textHeight = json.optInt("pos_y");
        lineSpacing = json.optInt("width");
        lineCount = json.optInt("height");

        int depth = json.optInt("pos_z");
        layerKey = depth + "";
        paddingLeft = json.optInt("space_left");
        paddingRight = json.optInt("space_right");
        paddingTop = json.optInt("space_top");
        paddingBottom = json.optInt("space_bottom");

        hotspots = new ArrayList<>();
        // The old sprite gets updateTexCoords before its reference is replaced, the same step
        // reset takes before dropping sprites.
        if (sprite != null) sprite.updateTexCoords();
        // A blank bitmap the size of the whole window; redrawLines later draws the content into it
        // at the padding offset.
        sprite = new BitmapSprite(BitmapUtils.createBlank(lineSpacing, lineCount), GameState.gameScreen.rootList);
        sprite.positionX = textWidth;
        sprite.positionY = textHeight;
        sprite.setDepth(depth);
        sprite.setOrientation(mirrored ? 2 : 0);
        // Reapplies the stored alpha and scale with duration 1. For example, after a reset alpha
        // 255 becomes 1.0 and scaleXPercent 100 becomes 1.0.
        sprite.fadeTo(alpha * 1f / 255, 1);
        sprite.scaleTo(scaleXPercent * 1f / 100, scaleYPercent * 1f / 100, 1);

        // Example: width 640 with space_left 16 and space_right 24 leaves a contentWidth of 600.
        contentWidth = lineSpacing - paddingLeft - paddingRight;
        contentHeight = lineCount - paddingTop - paddingBottom;
    }

    /**
     *
     * @param lineOffset[in] index of the message in this layer
     * @param realTime[in] true to render the line now, false to render it on the next redraw
     */
    public void loadMessage(int lineOffset, boolean realTime) {
        // Each index is laid out only once; setActive clears the cache before reloading, so
        // scrollOffset grows only for messages that are not cached yet.
        if (lineCache.containsKey(lineOffset)) return;

        // A missing entry returns before anything is cached, so a later call with the same index
        // can still load it.
        JSONObject json = GameState.config.spriteJson.optJSONArray(layerKey).optJSONObject(lineOffset);
        if (json == null) return;

        RenderedLine line = new RenderedLine();
        // The line is cached before its bitmaps exist; renderLine fills them now or, when the line
        // is dirty, redrawLines does so once the line becomes visible.
        lineCache.put(lineOffset, line);

        int messageType = json.optInt("type", 0);
        String message = json.optString("message", "");
        String largePic = json.optString("largePic", "");
        int fontSize = json.optInt("size", 0);
        int characterIndex = json.optInt("characterIndex", 0);
        // The character record supplies every metric below: sortKey is the avatar side (1 left, 3
        // right, 2 no face but reserved width), price and rarity are the avatar size, and the
        // other fields serve as margins, frame insets and text sizes.
        ItemInfo character = GameState.config.findEvent(characterIndex);

        // hitRate is added as a gap above the line, and the line's top is taken from the running
        // total. Example: hitRate 10 and two lines of height 80 give tops 10 and 100 and a total
        // of 180.
        scrollOffset += character.hitRate;

        int avatarWidth = 0;
        int avatarHeight = 0;
        int contentOffsetY = 0;
        int contentHeight = 0;
        line.characterIndex = characterIndex;
        line.text = message;
        line.fontSize = fontSize;
        line.messageType = messageType;
        line.dirty = !realTime;

        int avatarPos = character.sortKey;
        String spritePath = ("graphics/face/" + character.description).replace("\\", "/");
        String soundPath = ("audio/se/" + character.model).replace("\\", "/");

        // play sound
        if (ready) {
            // Sound and the entry animation run only while ready is set, and setActive assigns
            // ready only after its preload loop.
            SoundManager.stopEffect();
            if (GameState.assetLoader.hasResource(soundPath)) {
                SoundManager.playEffect(soundPath, 100);
            }
        }

        // avatar image
        line.top = scrollOffset;
        // A face hotspot needs a face file and a sortKey other than 2; with sortKey 2 the avatar
        // width is still reserved, so the body width shrinks the same way.
        if (avatarPos != 2 && GameState.assetLoader.hasResource(spritePath)) {
            avatarWidth = character.price;
            avatarHeight = character.rarity;
            // avatar hotspot that triggers an event
            if (character.level >= 0
                    && GameState.config != null && GameState.config.events != null
                    && GameState.config.events != null
                    && character.level < GameState.config.events.length) {

                int spriteX = (avatarPos == 1) ? 0 : contentWidth - avatarWidth;
                // Left edge for sortKey 1, otherwise flush with the right edge, as drawLine places
                // the face. Kind 4 carries the event index as text, which checkTouch parses for
                // triggerEvent, so the level must index GameState.config.events.
                Hotspot spot = new Hotspot(spriteX, line.top, avatarWidth, avatarHeight, 4, character.level + "");
                hotspots.add(spot);
            }
        } else if (avatarPos == 2) {
            avatarWidth = character.price;
            avatarHeight = character.rarity;
        }

        // content
        int maxTextWidth = contentWidth - avatarWidth * 2 - character.cooldown *2;

        // nameImage line height
        if (avatarPos != 2) {
            // The name row is the font spacing at text size slot plus duration, the same height
            // renderLine gives nameImage, so the body starts this far below the line top.
            paint.setTextSize(character.slot);
            contentOffsetY = character.duration + (int) paint.getFontSpacing();
        }

        // Heights computed here must stay in step with the bitmaps renderLine creates, because the
        // tops of later lines and the hotspot rectangles rely on them.
        if (messageType == modePicture) {
            // message is filename of smallPic
            String localPath = ("graphics/chat/" + message.toLowerCase()).replace("\\", "/");
            if (GameState.assetLoader.hasResource(localPath)) {
                // Only the bounds are decoded, so the picture height is known before renderLine
                // loads the image.
                int[] pictureRect = loadImageSize(localPath);
                int bodyWidth = pictureRect[0];
                contentHeight = pictureRect[1];

                // hotspot opening the large picture
                String hotPath = ("graphics/chat/" + largePic.toLowerCase()).replace("\\", "/");
                if (GameState.assetLoader.hasResource(hotPath)) {

                    int hotspotX;
                    // Left side after the avatar for sortKey 1, right side before the avatar for
                    // 3, and centred for any other value.
                    if (1 == avatarPos) {
                        hotspotX = character.cooldown + avatarWidth;
                    } else if (3 == avatarPos) {
                        hotspotX = contentWidth - character.cooldown - avatarWidth - bodyWidth;
                    } else hotspotX = (contentWidth - bodyWidth) / 2;

                    Hotspot hotspot = new Hotspot(hotspotX, line.top + contentOffsetY, bodyWidth, contentHeight, messageType, hotPath);
                    this.hotspots.add(hotspot);
                }
            }
        } else if (messageType == modeBubble) {
            // bubble width grows with the message size, from two to seven units
            int rowSize = 7;
            // Example: size 25 gives 2 + 1 + 1 = 4 columns; size 60 gives 7; size 0 gives 1, which
            // is raised to 2; size 61 gives 8, which is capped at 7.
            int columnSize = (fontSize / 10 + 1) + ((fontSize % 10 == 0) ? 0 : 1);

            columnSize = (columnSize < 2) ? 2 : (columnSize > rowSize) ? rowSize : columnSize;
            // Width is the columns times the text size flags plus the frame insets luck and
            // critical; height is one flags row plus the insets defense and speed. renderLine
            // repeats this formula for the bitmap.
            int bubbleWidth = columnSize * character.flags + character.luck + character.critical;
            int bubbleHeight = character.flags + character.defense + character.speed;
            contentHeight = bubbleHeight;

            int bubbleX = (1 == avatarPos) ? character.cooldown + avatarWidth : contentWidth - character.cooldown - avatarWidth - bubbleWidth;
            // In bubble mode the message text is a voice file name; checkTouch plays it from
            // Audio/voice/ when the bubble is tapped.
            Hotspot hotspot = new Hotspot(bubbleX, line.top + contentOffsetY, bubbleWidth, bubbleHeight, messageType, message.toLowerCase());
            this.hotspots.add(hotspot);
        } else {
            // Body width is contentWidth minus the avatar and cooldown margin on both sides, then
            // minus the frame insets. Example: 600 - 2*96 - 2*8 = 392, then minus luck and
            // critical.
            LayoutResult layoutResult = layoutText(message, character.flags, maxTextWidth - character.luck - character.critical);

            paint.setTextSize(character.flags);
            int lineHeight = (int) paint.getFontSpacing();  // line stride
            // The first line, plus each further line with its shop spacing, plus top and bottom
            // insets. Example: lineHeight 30, 3 lines, shop 4, defense and speed 10 give 30 + 2*34
            // + 20 = 118.
            int actualHeight = lineHeight +
                    (layoutResult.lineTotal - 1) *  (lineHeight + character.shop)
                    + character.defense + character.speed;
            // Text that lays out to zero width keeps a body height of 0, which matches renderLine
            // making no body image for it.
            contentHeight = (layoutResult.maxLineWidth > 0) ? actualHeight : contentHeight;
        }

        // The line is as tall as its name row plus body, or as its avatar if that is taller.
        contentHeight = (contentOffsetY + contentHeight > avatarHeight) ? contentOffsetY + contentHeight : avatarHeight;
        line.height = contentHeight;

        scrollOffset += line.height;

        // keep the scroll offset inside the content
        if (scrollOffset2 > this.contentHeight - scrollOffset) {
            // this.contentHeight is the window's height, not the local above. When the total
            // exceeds the window the limit is negative and any higher scroll moves to it, so the
            // newest line's bottom meets the window's bottom.
            scrollOffset2 = this.contentHeight - scrollOffset;
        }

        // A new message replaces any entry animation still running on an earlier line.
        if (tweens.size() > 0) tweens.clear();
        if (realTime) {
            renderLine(line);
        }
        // animate the new line only while the window is active
        if (ready) {
            startAnimation(character.category, lineOffset, avatarPos);
        } else {
            animIndex = -1;  // no line is animating
        }
        // Starts the countdown that update decrements; canAdvance lets a held press advance only
        // after it reaches 0, which takes five update calls.
        cursorPosition = 5;
    }

    /**
     * Load all messages of this layer, or clear the window
     *
     * @param loadMessages true to load and display all messages, false to clear
     */
    public void setActive(boolean loadMessages) {
        if (loadMessages) {
            // Clearing the cache lets every message be laid out again, appended to the current
            // scrollOffset.
            if (lineCache != null) lineCache.clear();

            sprite.stepScale();
            sprite.stepRotation();

            // preload message in local lineCache
            if (GameState.config.spriteJson != null && GameState.config.spriteJson.has(layerKey)) {
                // Every message is laid out with realTime false, so redrawLines makes bitmaps
                // lazily and only for visible lines.
                for (int offset = 0; offset < GameState.config.spriteJson.optJSONArray(layerKey).length(); offset++) {
                    // load lineCache without rendering
                    loadMessage(offset, false);
                }
            }
        } else {
            reset();
        }

        // Assigned last, so the loadMessage calls in the loop above see the previous value.
        ready = loadMessages;
    }

    /**
     * Empties the window and drops the sprite and both overlay sprites; loadLayout must run again
     * before drawing, since redrawLines uses the sprite.
     */
    public void reset() {
        scrollOffset2 = 0;
        scrollOffset = 0;
        resetState();
        // maxWidth holds the index of the bubble hotspot tapped last in checkTouch; -1 means none.
        maxWidth = -1;

        if (sprite != null) {
            sprite.updateTexCoords();
            sprite = null;
        }
        if (highlightFont != null) {
            highlightFont.updateTexCoords();
            highlightFont = null;
        }
        if (font != null) {
            font.updateTexCoords();
            font = null;
        }
        if (lineCache != null) lineCache.clear();
    }

    /**
     * Redraws if needed, then either handles the picture overlay alone or counts down
     * cursorPosition and routes input to scrolling or tapping.
     */
    public void update() {
        redrawLines();

        // the enlarged picture closes on touch
        if (font != null) {
            // While the overlay opened by a picture tap exists, no other input is handled; once
            // its onTouchDrag returns true, the dim layer in font and the picture in highlightFont
            // are both released.
            if (font.onTouchDrag()) {
                font.updateTexCoords();
                font = null;
                if (highlightFont != null) {
                    highlightFont.updateTexCoords();
                    highlightFont = null;
                }
            }
            return;
        }
        if (cursorPosition > 0) cursorPosition--;

        // a drag scrolls the content, a tap hits the hotspots
        if (sprite != null && !dragScroll()) {
            checkTouch();
        }
    }

    /**
     * Hit-tests a finished tap against the hotspots and runs the first visible one that is hit.
     */
    private void checkTouch() {
        TouchTrack track = InputState.getTouchTrack();

        // Acts only on touch state 3 without a drag, not while the superclass reports an enabled
        // item, and not while the window is fully transparent.
        if (track.getState() != 3 || track.isDragged() || hasEnabledItem()) {
            return;
        }
        if (alpha <= 0) {
            return;
        }

        float transformedX = track.getX2();
        float transformedY = track.getY2();
        int angle = Math.round(sprite.rotation);
        // The touch is rotated back about the screen pivot from setTransform so it can be compared
        // with unrotated rectangles. Example: at 90 degrees x becomes pivotX + dy and y becomes
        // pivotY - dx, where dx and dy are the offsets from the pivot.
        if (angle % 360 != 0) {
            // world coords rotated to (0,0)
            transformedX = (float) (pivotX + (track.getX2() - pivotX) * Math.cos(angle * Math.PI / 180)
                    + (track.getY2() -  pivotY) * Math.sin(angle * Math.PI / 180));
            transformedY = (float) (pivotY - (track.getX2() - pivotX) * Math.sin(angle * Math.PI / 180)
                    + (track.getY2() - pivotY) * Math.cos(angle * Math.PI / 180));
        }

        for (int i = 0; i < hotspots.size(); i++) {
            Hotspot spot = hotspots.get(i);
            if (!spot.isOnScreen()) continue;
            if (!hitTest(spot, transformedX, transformedY)) continue;

            // Tapping the last-tapped bubble while a voice plays stops it without replaying; any
            // other tap stops the current voice and plays this one. Example: tap bubble 2 to play
            // it, tap again to stop, tap again to play.
            if (spot.kind == modeBubble) {
                boolean existingSound = SoundManager.isVoicePlaying();
                if (existingSound) SoundManager.stopVoice();
                if (maxWidth != i || !existingSound) {
                    SoundManager.playVoice("Audio/voice/" + spot.payload, 100);
                }
                maxWidth = i;
            } else if (spot.kind == modePicture) {
                // show the large picture over a dimmed screen
                if (GameState.assetLoader.hasResource(spot.payload)) {
                    // A dim full-screen sprite at depth 10000 with the picture above it at 10001;
                    // both stay until update sees the overlay touched.
                    font = new BitmapSprite(Settings.maxSize, Settings.minSize, new Color2(0, 0, 0, 204));
                    font.setDepth(10000);

                    highlightFont = new BitmapSprite(GameState.assetLoader.loadBitmap(spot.payload));
                    int paddingX = highlightFont.width;
                    int paddingY = highlightFont.height;
                    float scaleX = Settings.maxSize * 1f / highlightFont.width;
                    float scaleY = Settings.minSize * 1f / highlightFont.height;
                    // The smaller ratio fits the picture inside the screen, and pictures that
                    // already fit are not enlarged. Example: maxSize 1280, minSize 720 and a
                    // 640x1440 picture give ratios 2 and 0.5, so it is drawn 320x720 at x 480.
                    float scale = (scaleX - scaleY > 0) ? scaleY : scaleX;
                    if (scale < 1.0f) {
                        highlightFont.scaleX = scale;
                        highlightFont.scaleY = scale;
                        paddingX = (int) (highlightFont.width * scale);
                        paddingY = (int) (highlightFont.height * scale);
                    }

                    highlightFont.positionX = (Settings.maxSize - paddingX) / 2;
                    highlightFont.positionY = (Settings.minSize - paddingY) / 2;
                    highlightFont.visible = true;
                    highlightFont.setDepth(10001);
                }
                return;
            } else if (spot.kind == 4) {
                triggerEvent(Integer.parseInt(spot.payload));
            }
            // Only the first hotspot hit is handled, including kinds that match no branch.
            return;
        }
    }

    /**
     * A hit consumes the touch through InputState.consumeTouch; a miss leaves it in place.
     */
    private boolean hitTest(Hotspot hotspot, float transformedX, float transformedY) {
        boolean passed = hotspot.contains(transformedX, transformedY);
        if (passed) {
            InputState.consumeTouch();
        }
        return passed;
    }

    /**
     *
     * @return true when content is being scrolled
     */
    private boolean dragScroll() {
        // Scrolling is off while the superclass reports a visible item or the window is fully
        // transparent.
        boolean disabled = hasVisibleItem();
        if (!disabled&& sprite != null && alpha > 0) {
            // Only content taller than the window scrolls, and only while a drag stays over the
            // sprite.
            if (contentHeight < scrollOffset && InputState.getTouchTrack().isDragged() && checkSpriteTouch()) {
                // The drag is read along whichever screen axis lies closer to the rotated
                // content's vertical. At 0 degrees shiftY is the y movement; at 90 degrees it
                // comes from the x movement, signed by -sin.
                int angle = Math.round(sprite.rotation);
                int shiftY;
                // check rotation angle against shiftY/shiftX
                if (Math.abs(Math.sin(angle * Math.PI / 180)) > Math.abs(Math.cos(angle * Math.PI / 180))) {
                    shiftY = (int) ((InputState.prevX - InputState.lastX) * (-Math.sin(angle * Math.PI / 180)));
                } else {
                    shiftY = (int) ((InputState.prevY - InputState.lastY) * (Math.cos(angle * Math.PI / 180)));
                }

                // shiftY is previous minus current, so subtracting it makes the content follow the
                // finger.
                scrollOffset2 -= shiftY;

                // Clamped to the range contentHeight - scrollOffset to 0. Example: a window of 400
                // and a total of 1000 allow -600 to 0.
                if (scrollOffset2 > 0) scrollOffset2 = 0;
                if (scrollOffset2 < contentHeight - scrollOffset) scrollOffset2 = contentHeight - scrollOffset;

                // Storing the current point makes the next call measure only the new movement.
                InputState.prevY = InputState.lastY;
                InputState.prevX = InputState.lastX;
                return true;
            }
        }
        return false;
    }

    private void redrawLines() {
        // redraw the visible lines when scrolled, extended or animating
        JSONArray lines = GameState.config.spriteJson.optJSONArray(layerKey);
        if (lines == null) return;

        int lineCount = lines.length();
        // A redraw is skipped only when the scroll and message count are unchanged and no line
        // animates; while animIndex is set every call redraws, and that is what advances
        // drawTween.
        if (this.scrollOffset2 == this.lastScrollOffset && this.lastLength == lineCount && animIndex == -1) {
            return;  // no changes
        }

        this.lastLength = lineCount;
        lastScrollOffset = this.scrollOffset2;
        sprite.stepScale();
        // A fresh bitmap the size of the window content on each redraw, recycled after the sprite
        // has drawn it at the padding offset.
        Bitmap canvas = BitmapUtils.createBlank(this.contentWidth, this.contentHeight);
        Canvas canvas2 = new Canvas(canvas);

        // compose line bitmaps to layer images
        for (int i = 0; i < lineCount; i++) {
            if (lineCache.containsKey(i)) {
                RenderedLine line = lineCache.get(i);
                // Lines wholly above or below the window are skipped, so their dirty bitmaps stay
                // unrendered.
                if (line.top + scrollOffset2 > this.contentHeight || line.top + line.height + scrollOffset2 < 0) continue;
                // render lines that were not rendered yet
                if (line.dirty) renderLine(line);
                drawLine(i, canvas2);
            }
        }

        sprite.drawBitmap2(canvas, paddingLeft, paddingTop);
        canvas.recycle();

        sprite.stepRotation();
    }

    /**
     * Draws one cached line shifted by scrollOffset2: the name row first, then the face and body,
     * either as they are or through drawTween when this is the animating line.
     */
    private void drawLine(int index, Canvas canvas) {
        if (lineCache.containsKey(index)) {
            RenderedLine line = lineCache.get(index);
            ItemInfo characterItem = GameState.config.findEvent(line.characterIndex);
            int top = line.top + scrollOffset2;

            int avatarWidth = 0;

            if (line.faceImage != null) {
                avatarWidth = line.faceImage.getWidth();
            }

            // draw nameImage
            if (line.nameImage != null) {
                // For sortKey 1 the name follows the avatar on the left; otherwise it ends before
                // the avatar on the right, with weight as the margin.
                int startX = (characterItem.sortKey == 1) ? characterItem.weight + avatarWidth
                        : contentWidth - avatarWidth - characterItem.weight - line.nameImage.getWidth();

                canvas.drawBitmap(line.nameImage, startX, top, null);
                top += line.nameImage.getHeight();
            }

            // compute animation for both avatarImage and bodyImage
            if (index == animIndex && !isBlocked()) {
                // While the screen is pressed without a drag, the animating line is drawn as it is
                // and its animation does not advance.
                drawTween(line, canvas);
            } else {
                // avatarImage
                if (line.faceImage != null) {
                    int spriteX = (characterItem.sortKey == 1) ? 0 : contentWidth - avatarWidth;
                    // The face is aligned with the line top, beside the name row rather than below
                    // it.
                    canvas.drawBitmap(line.faceImage, spriteX, line.top + scrollOffset2, null);
                }
                // bodyImage below nameImage
                if (line.bodyImage != null) {
                    // Centred for sortKey 2, placed after the avatar and cooldown margin for 1,
                    // otherwise right-aligned before the avatar.
                    int startX = (characterItem.sortKey == 2)
                            ? (contentWidth - line.bodyImage.getWidth()) / 2
                            : (characterItem.sortKey == 1) ? avatarWidth + characterItem.cooldown
                            : contentWidth - avatarWidth - characterItem.cooldown - line.bodyImage.getWidth();
                    canvas.drawBitmap(line.bodyImage, startX, top, null);
                }
            }
        }
    }

    /**
     * Nine-slice scaling: going by where the pieces are placed, mp and attack act as left and
     * right insets and power and hp as top and bottom insets. Corners keep their size while the
     * edges and centre stretch.
     */
    private Bitmap stretchFrame(Bitmap bitmap, int targetWidth, int targetHeight, ItemInfo characterItem) {
        // nine-patch: split into 3x3 pieces, stretch edges and center to the target size
        List<Bitmap> pictogram = BitmapUtils.splitBitmap(bitmap, 3, 3,
                characterItem.mp, characterItem.power, characterItem.attack, characterItem.hp);

        // Pieces run row by row: 1 and 7 are the top and bottom edges, 3 and 5 the sides, 4 the
        // centre, and each stretched size is at least 1. Example: target 300x120 with insets 20
        // and 16 gives middles 260 wide and 88 high.
        if (pictogram.size() >= 9) {
            // scale frame middle sections h,v,c
            int stretchX = targetWidth - characterItem.mp - characterItem.attack;
            int stretchY = pictogram.get(1).getHeight();
            pictogram.set(1, BitmapUtils.scaleBitmap(pictogram.get(1), (stretchX <= 0) ? 1 : stretchX, stretchY, false));
            stretchX = pictogram.get(3).getWidth();
            stretchY = targetHeight - characterItem.power - characterItem.hp;
            pictogram.set(3, BitmapUtils.scaleBitmap(pictogram.get(3), stretchX, (stretchY <= 0) ? 1 : stretchY, false));
            stretchX = targetWidth - characterItem.mp - characterItem.attack;
            stretchY = targetHeight - characterItem.power - characterItem.hp;
            pictogram.set(4, BitmapUtils.scaleBitmap(pictogram.get(4), (stretchX <= 0) ? 1 : stretchX, (stretchY <= 0) ? 1 : stretchY, false));
            stretchX = pictogram.get(5).getWidth();
            stretchY = targetHeight - characterItem.power - characterItem.hp;
            pictogram.set(5, BitmapUtils.scaleBitmap(pictogram.get(5), stretchX, (stretchY <= 0) ? 1 : stretchY, false));
            stretchX = targetWidth - characterItem.mp - characterItem.attack;
            stretchY = pictogram.get(7).getHeight();
            pictogram.set(7, BitmapUtils.scaleBitmap(pictogram.get(7), (stretchX <= 0) ? 1 : stretchX, stretchY, false));
        }

        // If splitting gives fewer than nine pieces, they are drawn unscaled at the same grid
        // positions.
        Bitmap framed = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        for (int i = 0; i < pictogram.size(); i++) {
            int row = (i / 3);
            int column = (i % 3);
            int columnX = (column == 0) ? 0 : (column == 1) ? characterItem.mp : targetWidth - characterItem.attack;
            int rowY = (row == 0) ? 0 : (row == 1) ? characterItem.power : targetHeight - characterItem.hp;
            canvas.drawBitmap(pictogram.get(i),
                    columnX, rowY, null);

            if (pictogram.get(i) != null && !pictogram.get(i).isRecycled()) pictogram.get(i).isRecycled();
        }
        pictogram.clear();
        // The source bitmap is recycled, so callers must use only the returned bitmap.
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();

        return framed;
    }

    /**
     * Consume a click or key press that advances the message
     * @return true when the message may advance
     */
    public boolean canAdvance() {
        // Never advances while the picture overlay is shown; with no sprite nothing blocks
        // advancing.
        if (highlightFont != null || font != null) return false;
        if (sprite == null) return true;

        // Holding the screen without dragging advances once the countdown set by loadMessage has
        // run out.
        if (isBlocked() && cursorPosition <= 0) {
            return true;
        }

        // With Settings.initialized set only a key press counts, otherwise a finished tap (state
        // 3) without a drag; either one is consumed.
        if (Settings.initialized) {
            if (InputState.keyPressed) {
                InputState.consumeKey();
                return true;
            }
        } else {
            if (InputState.getTouchTrack().getState() == 3 && !InputState.getTouchTrack().isDragged()) {
                InputState.consumeTouch();
                return true;
            }
        }
        return false;
    }

    /**
     * Alpha is kept as 0-255 for the touch and drag checks; 0.5 is stored as 127.
     */
    public void setAlpha(float alpha, int duration) {
        this.alpha = (int) (255 * alpha);
        if (sprite != null) sprite.fadeTo(alpha, duration);
    }

    /**
     * textWidth and textHeight hold the window position that the hit tests use; the sprite moves
     * to that point plus the padding.
     */
    public void setPosition(int x, int y, int duration) {
        textWidth = x;
        textHeight = y;
        if (sprite != null) sprite.moveTo(x + paddingLeft, y + paddingTop, duration);
    }

    /**
     * The percentages feed Hotspot.contains; a scale of 1.5 is stored as 150.
     */
    public void setScale(float x, float y, int duration) {
        scaleXPercent = (int) (x * 100);
        scaleYPercent = (int) (y * 100);
        if (sprite != null) sprite.scaleTo(x, y, duration);
    }

    public BitmapSprite getSprite() {
        return sprite;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getScaleXPercent() {
        return scaleXPercent;
    }

    public int getScaleYPercent() {
        return scaleYPercent;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    /**
     * Blend mode 2 when additive, 0 otherwise.
     */
    public void setBlend(boolean additive) {
        if (sprite != null) sprite.setBlendMode(additive ? 2 : 0);
    }

    /**
     * Mirroring also flips the hotspot x positions in Hotspot.contains.
     */
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
        if (sprite != null) sprite.setOrientation(mirrored ? 2 : 0);
    }

    /**
     * @param pivotMode 10 uses customPivotX/customPivotY, 1 the top left corner, otherwise the center
     */
    public void setTransform(int picture, float angle, int duration, int pivotMode, int customPivotX,
                             int customPivotY, boolean covered) {
        // a window cleared by setActive(false) has no sprite until loadLayout makes a new one
        if (sprite == null) return;
        // The pivot starts in window coordinates (custom, top left or sprite centre), gets the
        // window position added and is converted to screen pixels to match the touches. Example:
        // centre mode, sprite 400x200 at 100,50, scale 2 and offset 0 give a pivot of 600,300.
        if (pivotMode == 10) {
            pivotX = customPivotX;
            pivotY = customPivotY;
        } else if (pivotMode == 1) {
            pivotX = 0;
            pivotY = 0;
        } else {
            pivotX = sprite.width/2;
            pivotY = sprite.height/2;
        }
        pivotX += textWidth;
        pivotY += textHeight;

        pivotX = (int) (Settings.offsetX + pivotX * Settings.scale);
        pivotY = (int) (Settings.offsetY + pivotY * Settings.scale);

        if (sprite != null) sprite.startRotation(picture, angle, duration, pivotMode, customPivotX, customPivotY, covered);
    }

    /**
     * Applies the same inverse rotation as checkTouch, then asks the sprite whether the point lies
     * inside it.
     */
    private boolean checkSpriteTouch() {
        TouchTrack track = InputState.getTouchTrack();
        // match with angle of rotated, scaled sprite
        int angle = Math.round(sprite.rotation);

        float transformedX = track.getX2();
        float transformedY = track.getY2();
        if (angle % 360 != 0) {
            // world coords rotated to (0,0)
            transformedX = (float) (pivotX + (track.getX2() - pivotX) * Math.cos(angle * Math.PI / 180)
                    + (track.getY2() -  pivotY) * Math.sin(angle * Math.PI / 180));
            transformedY = (float) (pivotY - (track.getX2() - pivotX) * Math.sin(angle * Math.PI / 180)
                    + (track.getY2() - pivotY) * Math.cos(angle * Math.PI / 180));
        }

        return sprite.containsPoint(transformedX, transformedY);
    }

    private void drawTween(RenderedLine line, android.graphics.Canvas canvas) {
        if (tweens == null || tweens.size() <= 0) return;

        ItemInfo characterItem = GameState.config.findEvent(line.characterIndex);
        int offset = 0;
        int lastOffset = 0;
        Tween tween = null;
        // get frame from steps list
        for (int i = 0; i < tweens.size(); i++) {
            // Adds up durations until animStep falls inside a tween, and lastOffset becomes the
            // step within it. Example: durations 5 and 2 at animStep 6 pick the second tween with
            // lastOffset 1.
            tween = tweens.get(i);
            offset += tweens.get(i).duration;
            if (animStep < offset) {
                lastOffset = animStep - lastOffset;
                break;
            }
            lastOffset = offset;
        }

        int top = line.top + scrollOffset2;
        int contentHeight = 0;
        int avatarWidth = 0;
        int avatarHeight = 0;

        if (line.nameImage != null) {
            contentHeight = line.nameImage.getHeight();
        }

        // face image
        if (line.faceImage != null) {
            avatarWidth = line.faceImage.getWidth();
            avatarHeight = line.faceImage.getHeight();
            int spriteX = (characterItem.sortKey == 1) ? 0 : contentWidth - avatarWidth;

            // calc intermediate state of alpha/scale/translate
            int avatarAlpha = tween.alphaStart + (tween.alphaEnd - tween.alphaStart) * (lastOffset + 1) / tween.duration;
            // Progress is (lastOffset + 1) / duration, so a tween's last step reaches its end
            // value. Example: a fade from 0 to 75 over 5 steps gives 15 on the first step; alpha
            // uses integer division and scale uses float.
            float avatarScale = tween.scaleStart * 1f / 100 + (tween.scaleEnd - tween.scaleStart) * 1f * (lastOffset+1) / tween.duration / 100;

            int avatarOffsetX, avatarOffsetY;
            // mirror tweens centre the scaled images on the line block instead of using offsets:
            // each shift is half of the width or height the scale leaves uncovered. Example: a
            // width of 200 at scale 0.3 shifts by 70.
            if (tween.mirror && line.bodyImage != null) {
                int rightY = characterItem.cooldown + avatarWidth + line.bodyImage.getWidth();
                int bottomY = line.bodyImage.getHeight() + contentHeight > avatarHeight ? line.bodyImage.getHeight() + contentHeight : avatarHeight;
                avatarOffsetX = (int) (rightY * (1 - avatarScale) / 2);
                avatarOffsetY = (int) (bottomY * (1 - avatarScale) / 2);
            } else {
                avatarOffsetX = tween.offsetStartX + (tween.offsetEndX - tween.offsetStartX) * (lastOffset + 1) / tween.duration;
                avatarOffsetY = tween.offsetStartY + (tween.offsetEndY - tween.offsetStartY) * (lastOffset + 1) / tween.duration;
            }

            // draw with effects
            Paint paint1 = new Paint();
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // Scaling before translating keeps the given position at the image's top-left corner.
            matrix.postScale(avatarScale, avatarScale);
            matrix.postTranslate(spriteX + avatarOffsetX, top + avatarOffsetY);
            paint1.setAlpha(avatarAlpha);
            canvas.drawBitmap(line.faceImage, matrix, paint1);
        }

        top += contentHeight;
        // bodyImage: draw below nameImage
        if (line.bodyImage != null) {
            int startX = (characterItem.sortKey == 2)
                    ? (contentWidth - line.bodyImage.getWidth()) / 2
                    : (characterItem.sortKey == 1) ? avatarWidth + characterItem.cooldown
                    : contentWidth - avatarWidth - characterItem.cooldown - line.bodyImage.getWidth();

            // calc intermediate state of alpha/scale/translate
            int bodyAlpha = tween.alpha2Start + (tween.alpha2End - tween.alpha2Start) * (lastOffset + 1) / tween.duration;
            float bodyScale = tween.scale2Start * 1f / 100 + (tween.scale2End - tween.scale2Start) * 1f * (lastOffset + 1) / tween.duration / 100;

            int bodyOffsetX, bodyOffsetY;
            if (tween.mirror) {
                int rightY = characterItem.cooldown + avatarWidth + line.bodyImage.getWidth();
                int bottomY = line.bodyImage.getHeight() + contentHeight > avatarHeight ? line.bodyImage.getHeight() + contentHeight : avatarHeight;
                bodyOffsetX = (int) (rightY * (1 - bodyScale) / 2);
                bodyOffsetY = (int) (bottomY * (1 - bodyScale) / 2);
            } else {  // default tween
                bodyOffsetX = tween.offset2StartX + (tween.offset2EndX - tween.offset2StartX) * (lastOffset + 1) / tween.duration;
                bodyOffsetY = tween.offset2StartY + (tween.offset2EndY - tween.offset2StartY) * (lastOffset + 1) / tween.duration;
            }

            // draw with effects
            Paint paint2 = new Paint();
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.postScale(bodyScale, bodyScale);
            matrix.postTranslate(startX + bodyOffsetX, top + bodyOffsetY);
            paint2.setAlpha(bodyAlpha);
            canvas.drawBitmap(line.bodyImage, matrix, paint2);
        }

        // One step per drawn frame; after the last step, animIndex -1 lets redrawLines stop
        // redrawing.
        animStep++;
        if (animStep >= animLength) {
            animStep = 0;
            animIndex = -1;
        }
    }

    /**
     * True while the screen is pressed without dragging
     */
    private boolean isBlocked() {
        return InputState.touching && !InputState.getTouchTrack().isDragged();
    }

    /**
     * An AdvancedUiScene renderer is reloaded in place with the scene as its parameter, unloading
     * before loading. Otherwise the scene starts at once, or while GameState.loadingFlag is set it
     * is only recorded in currentScreen with flowersActive set.
     */
    private void triggerEvent(int scene) {
        if (Settings.renderer instanceof AdvancedUiScene) {
            Settings.renderer.onUnload();
            Settings.renderer.setParams(scene);
            Settings.renderer.onLoad();
        } else {
            if (!GameState.loadingFlag) {
                GameState.startFlowers(scene);
            } else {
                GameState.currentScreen = scene;
                GameState.flowersActive = true;
            }
        }
    }

    /**
     * animIndex is the cache index of the animating line, -1 for none; animStep counts drawn
     * frames and animLength is the sum of the tween durations.
     */
    private int animStep;
    private int animIndex;
    private int animLength;

    /**
     * Builds the tween steps for the character's category. direction is +1 when the avatar is on
     * the right (sortKey 3), otherwise -1. Totals: type 0 7 steps, types 1 and 2 10, types 3 and 4
     * 12, type 5 14, type 6 13; any other type sets no animation.
     */
    private void startAnimation(int type, int frameOffset, int avatarPos) {
        animStep = 0;
        animLength = 0;
        animIndex = frameOffset;

        // Fade only: both images reach 75 in 5 steps, then 255 in 2.
        if (type == 0) {
            Tween tween = new Tween();
            tween.duration = 5;
            tween.setFadeIn(0, 75);
            tween.setFadeOut(0, 75);
            tweens.add(tween);
            animLength += tween.duration;

            tween = new Tween();
            tween.duration = 2;
            tween.setFadeIn(75, 255);
            tween.setFadeOut(75, 255);
            tweens.add(tween);
            animLength += tween.duration;
        } else if (type == 1) {
            // Slides in from 50 px to 10 px while fading to 75, then settles at 0 while fading to
            // 255.
            int direction = (avatarPos == 3) ? 1 : -1;

            Tween tween = new Tween();
            tween.duration = 6;
            tween.setFadeIn(0, 75);
            tween.setFadeOut(0, 75);
            tween.setOffsetIn(direction*50, 0, direction*10, 0);
            tween.setOffsetOut(direction*50, 0, direction*10, 0);
            tweens.add(tween);
            animLength += tween.duration;

            tween = new Tween();
            tween.duration = 4;
            tween.setFadeIn(75, 255);
            tween.setFadeOut(75, 255);
            tween.setOffsetIn(direction*10, 0, 0, 0);
            tween.setOffsetOut(direction*10, 0, 0, 0);
            tweens.add(tween);
            animLength += tween.duration;
        } else if (type == 2) {
            // Scales from 0 to 30% while sliding from 50 px, then grows to 100%; alpha stays 255.
            int direction = (avatarPos == 3) ? 1 : -1;

            Tween tween = new Tween();
            tween.duration = 8;
            tween.setScaleIn(0, 30);
            tween.setScaleOut(0, 30);
            tween.setOffsetIn(direction*50, 0, 0, 0);
            tween.setOffsetOut(direction*50, 0, 0, 0);
            tweens.add(tween);
            animLength += tween.duration;

            tween = new Tween();
            tween.duration = 2;
            tween.setScaleIn(30, 100);
            tween.setScaleOut(30, 100);
            tweens.add(tween);
            animLength += tween.duration;
        } else if (type == 3) {
            // Rises from 50 px below to 20 px while fading in, then to 0.
            Tween tween = new Tween();
            tween.duration = 5;
            tween.setFadeIn(0, 75);
            tween.setFadeOut(0, 75);
            tween.setOffsetIn(0, 50, 0, 20);
            tween.setOffsetOut(0, 50, 0, 20);
            tweens.add(tween);
            animLength += tween.duration;

            tween = new Tween();
            tween.duration = 7;
            tween.setFadeIn(75, 255);
            tween.setFadeOut(75, 255);
            tween.setOffsetIn(0, 20, 0, 0);
            tween.setOffsetOut(0, 20, 0, 0);
            tweens.add(tween);
            animLength += tween.duration;
        } else if (type == 4) {
            // The face and body slide in from opposite sides, because the body offsets are
            // negated.
            int direction = (avatarPos == 3) ? 1 : -1;

            Tween tween = new Tween();
            tween.duration = 3;
            tween.setFadeIn(0, 75);
            tween.setFadeOut(0, 75);
            tween.setOffsetIn(direction*70, 0, direction*20, 0);
            tween.setOffsetOut(-direction*70, 0, -direction*20, 0);
            tweens.add(tween);
            animLength += tween.duration;

            tween = new Tween();
            tween.duration = 9;
            tween.setFadeIn(75, 255);
            tween.setFadeOut(75, 255);
            tween.setOffsetIn(direction*20, 0, 0, 0);
            tween.setOffsetOut(-direction*20, 0, 0, 0);
            tweens.add(tween);
            animLength += tween.duration;
        } else if (type == 5) {
            // Slides in, overshoots to -20 on the far side, then returns to 0 over 8 steps.
            int direction = (avatarPos == 3) ? 1 : -1;

            Tween tween = new Tween();
            tween.duration = 2;
            tween.setFadeIn(0, 75);
            tween.setFadeOut(0, 75);
            tween.setOffsetIn(direction*50, 0, direction*10, 0);
            tween.setOffsetOut(direction*50, 0, direction*10, 0);
            tweens.add(tween);
            animLength += tween.duration;

            tween = new Tween();
            tween.duration = 4;
            tween.setFadeIn(75, 255);
            tween.setFadeOut(75, 255);
            tween.setOffsetIn(direction*10, 0, direction*-20, 0);
            tween.setOffsetOut(direction*10, 0, direction*-20, 0);
            tweens.add(tween);
            animLength += tween.duration;

            tween = new Tween();
            tween.duration = 8;
            tween.setOffsetIn(direction*-20, 0, 0, 0);
            tween.setOffsetOut(direction*-20, 0, 0, 0);
            tweens.add(tween);
            animLength += tween.duration;
        } else if (type == 6) {  // zoom from 0 to 110% and back to 100%, centered
            Tween tween = new Tween();
            tween.duration = 2;
            tween.mirror = true;
            tween.setScaleIn(0, 30);
            tween.setScaleOut(0, 30);
            tweens.add(tween);
            animLength += tween.duration;

            tween = new Tween();
            tween.duration = 5;
            tween.mirror = true;
            tween.setScaleIn(30, 110);
            tween.setScaleOut(30, 110);
            tweens.add(tween);
            animLength += tween.duration;

            tween = new Tween();
            tween.duration = 6;
            tween.mirror = true;
            tween.setScaleIn(110, 100);
            tween.setScaleOut(110, 100);
            tweens.add(tween);
            animLength += tween.duration;
        } else {
            animIndex = -1;
        }
    }

    // single line; text that does not fit is cut off with an ellipsis
    private LayoutResult wrapText(String source, int textSize, int targetWidth) {
        Color2 color = new Color2(66, 66, 66);
        source = replaceEscapes(source);
        // replaceEscapes turns each colour escape into the split character, so every segment after
        // the first starts with its bracketed colour. Example: the segment [255,0,0]Hi passes
        // 255,0,0 to Color2 and keeps Hi as text.
        String[] segments = source.split(String.valueOf('\u00CA'));

        int actualWidth = 0;
        boolean isCropped = false;
        List<TextLine> textLines = new ArrayList<>();
        for (int j = 0; j < segments.length; j++) {
            String line = segments[j];
            if (line.length() > 0) {  // only segments after the first start with a color in brackets
                if (j == 0) {
                    line = MessageWindow2.expandText(line, 0, 0);
                } else {
                    int start = line.indexOf("]");
                    color = new Color2(line.substring(1, start));
                    line = MessageWindow2.expandText(line.substring(start+1, line.length()), 0, 0);
                }

                // Width accumulates across segments, so each later segment only gets the space
                // left by the earlier ones.
                int lineWidth = measureTextWidth(line, textSize);
                int threshold = line.length() - 1;
                // Each pass keeps one character fewer before the ellipsis. Example: Alexander
                // becomes Alexande..., then Alexand..., and so on until it fits.
                while (actualWidth + lineWidth > targetWidth) {
                    // shorten the text and append an ellipsis until it fits
                    line = line.substring(0, threshold) + "...";
                    lineWidth = measureTextWidth(line, textSize);

                    threshold--;
                    isCropped = true;
                }
                actualWidth += lineWidth;
                textLines.add(new TextLine(line, color, 1));
                // stop after the first shortened segment
                if (isCropped) break;
            }
        }
        // Always reports a single line.
        return new LayoutResult(actualWidth, 1, textLines);
    }

    /**
     * Rewrites \C[r,g,b] (either letter case, ASCII or full-width commas) into the character
     * wrapText splits on; \V, \X and \T with a bracketed number get their own characters, and the
     * bracket text is kept.
     */
    private String replaceEscapes(String source) {
        String newText = new String(source);
        newText = newText.replaceAll("\\\\[Cc]\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]", String.valueOf('\u00CA') + "[$1]");
        newText = newText.replaceAll("\\\\[Vv]\\[([0-9| ]+)]", String.valueOf('\u00D0') + "[$1]");
        newText = newText.replaceAll("\\\\[Xx]\\[([0-9| ]+)]", String.valueOf('\u00D1') + "[$1]");
        newText = newText.replaceAll("\\\\[Tt]\\[([0-9| ]+)]", String.valueOf('\u00D2') + "[$1]");
        return newText;
    }

    /**
     * Also clears ready; lastLength 0 makes the next redrawLines redraw whenever the layer has
     * messages.
     */
    private void resetState() {
        ready = false;
        mirrored = false;
        scaleXPercent = 100;
        scaleYPercent = 100;
        alpha = 255;
        lastLength = 0;
    }

    /**
     * Get the dimensions of an image file in the game's resource file
     *
     * @param path[in] path or name of an image
     * @return {width, height}
     */
    private int[] loadImageSize(String path) {
        int[] dimensions = new int[2];

        // The file index gives the image's offset and size inside GameState.resourcePath, and only
        // that slice is read.
        int offset = GameState.fileIndex.get(path.toLowerCase()).startPos;
        int size = GameState.fileIndex.get(path.toLowerCase()).fileSize;

        // query dimensions without loading image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeByteArray fills outWidth and outHeight without
        // creating a bitmap.
        options.inJustDecodeBounds = true;

        byte[] bytes = ByteReader.readGameBytes(GameState.resourcePath, offset, size);
        BitmapFactory.decodeByteArray(bytes, 0, size, options);

        dimensions[0] = options.outWidth;
        dimensions[1] = options.outHeight;

        return dimensions;
    }

    // canvas drawing is single threaded
    private void renderLine(RenderedLine line) {
        ItemInfo characterItem = GameState.config.findEvent(line.characterIndex);
        String spritePath = ("graphics/face/" + characterItem.description).replace("\\", "/");
        String uiPath = ("graphics/ui/" + characterItem.icon).replace("\\", "/");

        int avatarWidth = 0;

        // face image framed to the avatar size
        if (characterItem.sortKey != 2 && GameState.assetLoader.hasResource(spritePath)) {
            Bitmap upBitmap = GameState.assetLoader.loadBitmap(spritePath);

            avatarWidth = characterItem.price;

            // The face is stretched as a nine-slice to price by rarity, the avatar size that
            // loadMessage reserved.
            upBitmap = stretchFrame(upBitmap, characterItem.price, characterItem.rarity, characterItem);
            line.faceImage = upBitmap;
        } else if (characterItem.sortKey == 2) {
            avatarWidth = characterItem.price;
        }

        if (characterItem.sortKey != 2) {
            // The name is a single line, cut with an ellipsis to the width left between both
            // avatars and their weight margins.
            LayoutResult layoutResult = wrapText(characterItem.name, characterItem.slot,
                    contentWidth - avatarWidth *2 - characterItem.weight *2);

            paint.setTextSize(characterItem.slot);
            if (layoutResult.maxLineWidth > 0) {
                line.nameImage = BitmapUtils.createBlank(layoutResult.maxLineWidth,
                        (int) paint.getFontSpacing() + characterItem.duration);
                android.graphics.Canvas canvas = new android.graphics.Canvas(line.nameImage);

                int leftX = 0;
                for (int j = 0; j < layoutResult.lines.size(); j++) {
                    TextLine textSegment = layoutResult.lines.get(j);
                    paint.setColor(textSegment.style.getColor());

                    // Baseline at y = slot, the text size, with coloured segments placed side by
                    // side.
                    canvas.drawText(textSegment.text, leftX, characterItem.slot, paint);
                    leftX += measureTextWidth(textSegment.text, characterItem.slot);
                }
            } else {  // empty place holder
                // A blank 1-pixel-wide image keeps the name row height that loadMessage counted.
                line.nameImage = BitmapUtils.createBlank(1,
                        (int) paint.getFontSpacing() + characterItem.duration);
            }
        }

        Bitmap uiImage = null;
        if (GameState.assetLoader.hasResource(uiPath)) {
            uiImage = GameState.assetLoader.loadBitmap(uiPath);
        }

        if (line.messageType == modePicture) {
            String localPath = ("graphics/chat/" + line.text.toLowerCase()).replace("\\", "/");
            Bitmap localBitmap = null;

            if (GameState.assetLoader.hasResource(localPath)) {
                localBitmap = GameState.assetLoader.loadBitmap(localPath);

                int maxCorner = 6;
                // Used at its own size, which loadMessage read with loadImageSize for the line
                // height.
                localBitmap = BitmapUtils.toRoundedCorners(localBitmap, maxCorner);
                line.bodyImage = localBitmap;
            }

        } else if (line.messageType == modeBubble) {
            Bitmap half = null;
            String name = "";

            int rowSize = 7;
            // Same column formula as loadMessage, so the bitmap matches the height and hotspot
            // computed there.
            int columnSize = (line.fontSize / 10 + 1) + ((line.fontSize % 10 == 0) ? 0 : 1);
            columnSize = (columnSize < 2) ? 2 : (columnSize > rowSize) ? rowSize : columnSize;
            int bubbleWidth = columnSize * characterItem.flags + characterItem.luck + characterItem.critical;
            int bubbleHeight = characterItem.flags + characterItem.defense + characterItem.speed;

            if (uiImage != null) {
                uiImage = stretchFrame(uiImage, bubbleWidth, bubbleHeight, characterItem);
            }

            // icon on the speaker's side of the bubble
            if (characterItem.sortKey == 1) {
                name = "system/chat/left-24.png";
            } else if (characterItem.sortKey == 3) {
                name = "system/chat/right-24.png";
            }

            if (name.length() > 0 && uiImage != null) {
                half = BitmapUtils.loadAsset(name);
                // The icon is scaled so its width equals flags, the size of one bubble column.
                half = BitmapUtils.scaleBitmapByFactor(half, characterItem.flags * 1f / half.getWidth(), true);

                if (half != null) {
                    // Drawn inside the frame: at the right inset for sortKey 3, at the left inset
                    // otherwise, and below the top inset defense.
                    new Canvas(uiImage)
                            .drawBitmap(half, (characterItem.sortKey == 3) ? uiImage.getWidth() - characterItem.critical - characterItem.flags : characterItem.luck,
                                    characterItem.defense, null);
                    half.recycle();
                }
            }

            line.bodyImage = uiImage;
        } else {
            int maxTextWidth = contentWidth - avatarWidth * 2 - characterItem.cooldown * 2;
            LayoutResult layoutResult = layoutText(line.text, characterItem.flags, maxTextWidth - characterItem.luck - characterItem.critical);

            paint.setTextSize(characterItem.flags);
            int lineHeight = (int) paint.getFontSpacing();  // line stride
            int actualWidth = layoutResult.maxLineWidth + characterItem.luck + characterItem.critical;
            int actualHeight = lineHeight +
                    (layoutResult.lineTotal - 1) *  (lineHeight + characterItem.shop)
                    + characterItem.defense + characterItem.speed;

            if (layoutResult.maxLineWidth > 0) {
                // stretch the frame around the text
                if (uiImage != null) {
                    uiImage = stretchFrame(uiImage, actualWidth, actualHeight, characterItem);
                }

                // Exactly the laid-out width, with one stride of lineHeight plus shop per line.
                Bitmap bitmap = BitmapUtils.createBlank(layoutResult.maxLineWidth, layoutResult.lineTotal * (characterItem.shop + lineHeight));
                android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);

                int leftX = 0;
                int lastLineNo = 0;

                for (int j = 0; j < layoutResult.lines.size(); j++) {
                    TextLine textSegment = layoutResult.lines.get(j);
                    // a new line starts at the left edge
                    leftX = (textSegment.lineNumber > lastLineNo) ? 0 : leftX;
                    if (textSegment.lineNumber > lastLineNo) lastLineNo++;

                    paint.setColor(textSegment.style.getColor());
                    // lineNumber starts at 1, and the baseline sits (3 * flags - lineHeight) / 2
                    // into each stride. Example: flags 24 and lineHeight 28 put the first baseline
                    // at 22.
                    canvas.drawText(textSegment.text, leftX,
                            (textSegment.lineNumber - 1) * (characterItem.shop + lineHeight)
                                    + (characterItem.flags * 3 - lineHeight) / 2, paint);

                    leftX += measureTextWidth(textSegment.text, characterItem.flags);
                }

                if (uiImage != null) {
                    // The text sits inside the frame's left and top insets; without a frame file
                    // the plain text bitmap becomes the body.
                    new Canvas(uiImage)
                            .drawBitmap(bitmap, characterItem.luck, characterItem.defense, null);
                    bitmap.recycle();
                } else {
                    uiImage = bitmap;
                }

                // includes padding for frame
                line.bodyImage = uiImage;
            }
        }

        // Clearing dirty stops redrawLines from rendering this line again.
        line.dirty = false;
    }

    //<editor-fold desc="In-class declarations">
    // touch area inside the content
    class Hotspot {
        private int x;
        private int y;
        private int width;
        private int height;
        public int kind;
        public String payload;

        public Hotspot(int x, int y, int width, int height, int runtimeType, String payload) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;

            this.kind = runtimeType;
            this.payload = payload;
        }

        /**
         * Maps content coordinates to screen pixels the way the window is drawn: flip x within
         * contentWidth when mirrored, apply the scale percentages, add position and padding, then
         * Settings.scale and offset. Example: x 10, width 50, 100%, window x 100, padding 8, scale
         * 2 accept 236 < x < 336.
         */
        public boolean contains(float transformedX, float transformedY) {
            boolean passed = false;
            int startX = (mirrored) ? contentWidth - x - width : x;
            passed = (transformedX - Settings.offsetX > (startX * scaleXPercent * 1f / 100 + textWidth + paddingLeft) * Settings.scale)
                    && (transformedX - Settings.offsetX < ((startX + width) * scaleXPercent * 1f / 100 + textWidth + paddingLeft) * Settings.scale);
            if (passed) {
                passed = (transformedY - Settings.offsetY > ((y + scrollOffset2) * scaleYPercent * 1f/ 100 + textHeight + paddingTop) * Settings.scale)
                        && (transformedY - Settings.offsetY < ((y + scrollOffset2 + height) * scaleYPercent * 1f / 100 + textHeight + paddingTop) * Settings.scale);

            }
            return passed;
        }

        public boolean isOnScreen() {
            // Same visibility rule that redrawLines uses for lines, checked against the window's
            // contentHeight after scrolling.
            if (y + scrollOffset2 > contentHeight || y + height + scrollOffset2 < 0) return false;
            return true;
        }
    }

    /**
     * One step of an entry animation: the In setters drive the face image and the Out setters the
     * body image; scales are percent, alpha 0-255, offsets pixels and duration drawn frames.
     */
    class Tween {
        // general properties
        boolean mirror = false;
        /**
         * Must stay above 0, since drawTween divides by it.
         */
        int duration = 1;

        // faceImage
        int offsetStartX = 0;
        int offsetStartY = 0;
        int offsetEndX = 0;
        int offsetEndY = 0;
        int alphaStart = 255;
        int alphaEnd = 255;
        int scaleStart = 100;
        int scaleEnd = 100;

        // bodyImage
        int offset2StartX = 0;
        int offset2StartY = 0;
        int offset2EndX = 0;
        int offset2EndY = 0;
        int alpha2Start = 255;
        int alpha2End = 255;
        int scale2Start = 100;
        int scale2End = 100;

        public Tween() {}

        public void setOffsetIn(int startX, int startY, int endX, int endY) {
            offsetStartX = startX;
            offsetStartY = startY;
            offsetEndX = endX;
            offsetEndY = endY;
        }

        public void setFadeIn(int from, int to) {
            alphaStart = from;
            alphaEnd = to;
        }

        public void setScaleIn(int from, int to) {
            scaleStart = from;
            scaleEnd = to;
        }

        public void setOffsetOut(int startX, int startY, int endX, int endY) {
            offset2StartX = startX;
            offset2StartY = startY;
            offset2EndX = endX;
            offset2EndY = endY;
        }

        public void setFadeOut(int from, int to) {
            alpha2Start = from;
            alpha2End = to;
        }

        public void setScaleOut(int from, int to) {
            scale2Start = from;
            scale2End = to;
        }
    }

    // one message with its rendered images
    class RenderedLine {
        /**
         * top is in content coordinates before scrolling; height covers the name row, the body and
         * the avatar.
         */
        int top;
        int height;
        Bitmap faceImage;
        Bitmap nameImage;
        Bitmap bodyImage;
        /**
         * True until renderLine has made the bitmaps.
         */
        boolean dirty;

        // redraw params
        int characterIndex;
        /**
         * Kept so renderLine can build the bitmaps later from the message fields.
         */
        String text;
        int fontSize;
        int messageType;
    }
    //</editor-fold>
}
