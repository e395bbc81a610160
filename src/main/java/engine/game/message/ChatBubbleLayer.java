/*
 * Builds a vertically scrolling chat log from the JSON array stored under key in
 * GameState.config.talkJson, turning each entry into four sprites (avatar, name label, frame,
 * content) on one ScrollList. layoutForWidth must run first to pick a size tier; setActive(true)
 * then creates the list and calls addBubble for each entry, each bubble starting where the
 * previous one ended via scrollOffset and recording its start y in bubbleStates. Per frame, update
 * drives auto-scroll and drag-scroll through scrollIntoView and routes taps on image and voice
 * entries to handleCue, which plays a voice clip or opens a full-screen image overlay held in font
 * and highlightFont. canAdvance tells the caller whether the log may move on, and reset tears
 * everything down.
 */
package engine.game.message;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.BitmapSprite;
import app.game.Color2;
import app.game.InputState;
import app.game.ScrollList;
import app.game.Settings;
import app.game.TouchTrack;

import engine.asset.BitmapUtils;
import engine.asset.GameState;
import engine.asset.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ChatBubbleLayer extends TextRenderer {

    /**
     * Name of the array in talkJson that this layer renders, set from the constructor's json
     * argument.
     */
    private String key;
    /**
     * Field names inside each bubbleStates entry: whether the bubble's sprites currently exist,
     * and the y where the bubble starts.
     */
    final String visibleKey = "bubble_visible";
    final String posKey = "bubble_pos";

    /**
     * Depth base: the layer is drawn at index + 1, and setPosition rewrites it as 1200 + position
     * * 10.
     */
    private int index;
    /**
     * Tappable sprites only: the image sprite of kind 2 entries and the frame of kind 3 entries,
     * each tagged with a {kind, path} String[] that handleCue reads; the index into this list is
     * what handleCue receives.
     */
    List<BitmapSprite> items;

    /**
     * Holds every sprite created by addBubble, four per entry in creation order; its offsetY is
     * the scroll position, which scrollIntoView keeps between lineCount - scrollOffset and 0.
     */
    private ScrollList layer;

    private int padding;  // the padding between the border of screen and the display of a item
    private int gap;      // the gap between name text and frame
    private int innerGap; // the gap between the name text and the frame below it
    private int textPad;  // extra height of the name text bitmap
    private int rowInset;  // the row padding between the border of frame and a item text
    private int rowTop;   // the row padding on the top of a item text
    private int rowGap;   // the gap value between rows

    private int fontSize;
    private int lineHeight;
    private int bodyInset;
    private int textTop;
    private int lineGap;

    /**
     * Per entry index (as a string), a JSON object with visibleKey and posKey; it survives pruning
     * so a re-added bubble reuses its original y.
     */
    private HashMap<String, JSONObject> bubbleStates;
    /**
     * True while scrollIntoView is sliding the layer toward the bottom, 10 px per call.
     */
    private boolean scrolling;
    /**
     * Gates calls to pruneBubbles during auto-scroll and dragging; it starts false.
     */
    private boolean autoScroll;

    /**
     * Avatar side length for the chosen tier, also reserved as empty space for layout "2" entries.
     */
    private int faceSize;
    /**
     * Factor applied to frame images of layouts other than "2".
     */
    private float scale;

    /**
     * Stores json as the talkJson array name and resolution as the depth base; nothing is built
     * until layoutForWidth and setActive run.
     */
    public ChatBubbleLayer(String json, int resolution) {
        this.key = json;
        this.index = resolution;
        items = new ArrayList<>();
        bubbleStates = new HashMap<>();
        scrolling = false;
        ready = false;
        autoScroll = false;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Always clears the previous log first, so calling it again rebuilds from scratch; with active
     * true it relies on layoutForWidth having set the sizes used by the new ScrollList and by
     * addBubble.
     */
    public void setActive(boolean active) {
        reset();
        ready = active;
        if (active) {
            // addBubble attaches its sprites to this layer, so the layer must exist before the
            // loop.
            this.layer = new ScrollList(textWidth, textHeight, lineSpacing, lineCount);
            this.layer.setDepth(index + 1);
            if (GameState.config.talkJson != null && GameState.config.talkJson.has(key)) {
                for (int i = 0; i < GameState.config.talkJson.optJSONArray(key).length(); i ++) {
                    addBubble(i);
                }
                // Starts a long log scrolled to its last entry.
                clampScroll();
            }
        }
    }

    /**
     * Stores the four sizes and picks one of three metric tiers from heightUnits: below 300 small,
     * below 400 medium, otherwise large; e.g. 360 gives faceSize 48 and fontSize 16. lineSpacing
     * then serves as the row width in addBubble's layout math, and lineCount as the visible
     * height.
     */
    public void layoutForWidth(int width, int heightPx, int heightUnits, int maxLines) {
        textWidth = width;
        textHeight = heightPx;
        lineSpacing = heightUnits;
        lineCount = maxLines;
        if (lineSpacing < 300) {
            // small layout
            faceSize = 32;
            padding = 5;
            scale = 0.5f;
            gap = 5;
            innerGap = 4;
            textPad = 2;
            bodyInset = 10;
            textTop = 8;
            lineGap = 4;
            rowInset = 8;
            rowTop = 4;
            rowGap = 2;
            fontSize = 12;
            lineHeight = 16;
        } else if (lineSpacing < 400) {
            // medium layout
            faceSize = 48;
            padding = 8;
            scale = 0.8f;
            gap = 8;
            innerGap = 6;
            textPad = 3;
            bodyInset = 16;
            textTop = 12;
            lineGap = 6;
            rowInset = 12;
            rowTop = 6;
            rowGap = 4;
            fontSize = 16;
            lineHeight = 20;
        } else {
            // large layout
            faceSize = 64;
            padding = 10;
            scale = 1.0f;
            gap = 10;
            innerGap = 8;
            textPad = 4;
            bodyInset = 16;
            textTop = 16;
            lineGap = 8;
            rowInset = 16;
            rowTop = 8;
            rowGap = 6;
            fontSize = 18;
            lineHeight = 24;
        }
        // The first bubble starts one font size below the top; reset restores the same value.
        scrollOffset = fontSize;
    }

    /**
     * Builds the sprites for entry idx in the order avatar, label, frame, content, which
     * pruneBubbles depends on when it removes sprites four at a time. A null entry, including an
     * index past the end of the array, returns before anything is created.
     */
    public void addBubble(int idx) {
        JSONObject item = GameState.config.talkJson.optJSONArray(key).optJSONObject(idx);
        if (item == null) return;

        // Layout "1" anchors left, "3" anchors right, anything else centers; "2" also blanks
        // avatar and name and uses the tighter row* metrics.
        String layout = item.optString("layout", "");
        // Asset paths are lowercased and backslashes turned into slashes before lookup.
        String framePath = "graphics/ui/" + item.optString("bottomPath", "").toLowerCase();
        framePath = framePath.replace("\\", "/");
        int kind = item.optInt("type", 0);
        String name = item.optString("name", "");
        String facePath = "graphics/face/" + item.optString("facePath", "").toLowerCase();
        facePath = facePath.replace("\\", "/");
        String msg = item.optString("message", "");
        int id = item.optInt("size", 0);
        // p is the saved start y when this entry was built before and then pruned, otherwise -1; a
        // saved value pins the bubble in place and leaves scrollOffset untouched.
        int p = -1;
        if (bubbleStates.containsKey("" + idx)) p = bubbleStates.get("" + idx).optInt(posKey, -1);

        // A missing frame image becomes a 1x1 blank so buildFrame still has something to slice.
        Bitmap source = null;
        if (GameState.assetLoader.hasResource(framePath)) {
            source = GameState.assetLoader.loadBitmap(framePath);
            if (!layout.equals("2")) source = BitmapUtils.scaleBitmapByFactor(source, scale, false);
        } else {
            source = BitmapUtils.createBlank(1, 1);
        }

        BitmapSprite avatar;
        int avatarSide = 0;
        // Layout "2" keeps avatarSide at faceSize despite the blank avatar, so its width budget
        // matches entries with faces; a missing face file gives avatarSide 0.
        if ("2".equals(layout) || !GameState.assetLoader.hasResource(facePath)) {
            avatar = new BitmapSprite(
                BitmapUtils.createBlank(1, 1), this.layer);
            if ("2".equals(layout)) {
                avatarSide = faceSize;
            }
        } else {
            Bitmap avatarBmp = GameState.assetLoader.loadBitmap(facePath);
            avatarBmp = renderCentered(avatarBmp, faceSize, faceSize);
            avatar = new BitmapSprite(avatarBmp, this.layer);
            avatarSide = faceSize;
        }

        // Width budget for name and content, e.g. medium tier, lineSpacing 360, faceSize 48: 360 -
        // 96 - 32 - 8 = 224.
        int maxW = lineSpacing - avatarSide * 2 - padding * 4 - gap;
        avatar.positionY = p == -1 ? scrollOffset : p;

        // Names that are too long are cut back one character at a time until the prefix plus three
        // dots measures under maxW, and then the dots are appended.
        if (GameState.fontLoader.measureText(name, fontSize) > maxW) {
            for (int i = name.length(); ; i--) {
                String s = "...";
                if (GameState.fontLoader.measureText(s + name.substring(0, i), fontSize) < maxW) {
                    name = name.substring(0, i) + "...";
                    break;
                }
            }
        }

        int w = GameState.fontLoader.measureText(name, fontSize);
        BitmapSprite label;
        // Layout "2" and an empty name get a 1x1 blank, so label.height stays small when the frame
        // is placed below it.
        if ("2".equals(layout) || w <= 0) {
            label = new BitmapSprite(BitmapUtils.createBlank(1, 1), this.layer);
        } else {
            label = new BitmapSprite(BitmapUtils.createBlank(w, fontSize + textPad), this.layer);
            label.drawText(name, 0, 0, new Color2(66, 66, 66), fontSize, 0, null);
        }
        label.positionY = p == -1 ? scrollOffset : p;

        BitmapSprite frame = new BitmapSprite(BitmapUtils.createBlank(1, 1), this.layer);
        frame.positionY = label.positionY + label.height + innerGap;

        // Layout "2" swaps in the row* paddings and uses fontSize as the row height.
        int inset = bodyInset;
        int top = textTop;
        int rowH = lineHeight;
        int spacing = lineGap;
        if ("2".equals(layout)) {
            inset = rowInset;
            top = rowTop;
            rowH = fontSize;
            spacing = rowGap;
        }

        int endY;
        BitmapSprite bubble;
        // Kind 2: msg names an image under graphics/chat, which is shrunk to fit, given rounded
        // corners and made tappable through items, while the frame stays a 1x1 blank.
        if (kind == 2) {
            String path2 = "graphics/chat/" + msg.toLowerCase();
            path2 = path2.replace("\\", "/");
            if (GameState.assetLoader.hasResource(path2)) {
                Bitmap image = GameState.assetLoader.loadBitmap(path2);
                // Height limit is the view height less the label and padding; width limit is maxW
                // in the small tier, half of it in the medium tier and 200 in the large tier.
                int maxH = lineCount - label.height - padding;
                int maxWidth = 200;
                if (lineSpacing < 300) {
                    maxWidth = maxW;
                } else if (lineSpacing < 400) {
                    maxWidth = maxW / 2;
                }
                image = scaleToFit(image, maxWidth, maxH, false);
                image = BitmapUtils.toRoundedCorners(image, 6);
                bubble = new BitmapSprite(image, this.layer);
            } else {
                bubble = new BitmapSprite(BitmapUtils.createBlank(1, 1), this.layer);
            }
            bubble.positionY = frame.positionY;
            endY = bubble.positionY + (int) (bubble.height * bubble.scaleY) + padding;
            // path2 goes into the tag so handleCue can load the same image full screen.
            bubble.tag = new String[]{"" + kind, path2};
            items.add(bubble);
        } else if (kind == 3) {
            // One step per full ten of size plus one, then one more for any remainder, capped at
            // 7: size 25 gives 3 then 4, size 20 gives 3, size 0 gives 1.
            int lines = id / 10 + 1;
            lines += id % 10 == 0 ? 0 : 1;
            if (lines > 7) lines = 7;
            // Medium tier with 4 steps gives 4 * 20 + 16 * 2 + 8 = 120 px.
            int bw = lines * lineHeight + bodyInset * 2 + gap;
            Bitmap frameImage2 = buildFrame(source, bw, top * 2 + rowH, layout);
            frame.replaceBitmap(frameImage2);
            // The icon is picked by side and lineHeight, e.g. system/chat/left-20.png for layout
            // "1" in the medium tier.
            String v = "system/chat/";
            if (layout.equals("1")) v = v + "left-";
            else if (layout.equals("3")) v = v + "right-";
            String iconName = v + lineHeight + ".png";
            if (iconName.length() > 0) {
                Bitmap icon = BitmapUtils.loadAsset(iconName);
                bubble = new BitmapSprite(icon, this.layer);
            } else {
                bubble = new BitmapSprite(BitmapUtils.createBlank(1, 1), this.layer);
            }
            // Centers the icon vertically inside the frame.
            bubble.positionY = frame.positionY + (frame.height - bubble.height) / 2;
            endY = bubble.positionY + bubble.height + padding;
            frame.tag = new String[]{"" + kind, msg.toLowerCase()};
            items.add(frame);
        } else {
            // Other kinds are text: msg is wrapped to the frame's inner width and drawn segment by
            // segment; text is not added to items, so it takes no taps.
            int textBoxWidth = maxW - inset * 2;
            LayoutResult layout2 = layoutText(msg, rowH, textBoxWidth);
            if (layout2.maxLineWidth > 0 && layout2.lineTotal > 0) {
                int textW = layout2.maxLineWidth;
                // Height covers the first row plus rowH + spacing per extra line: 3 lines at rowH
                // 20 and spacing 6 give 20 + 2 * 26 = 72.
                int textH = rowH + (layout2.lineTotal - 1) * (rowH + spacing);
                bubble = new BitmapSprite(BitmapUtils.createBlank(textW + 5, textH + 5), this.layer);
                int dx = 0;
                int linePos = 0;
                for (int j = 0; j < layout2.lines.size(); j++) {
                    TextLine line = layout2.lines.get(j);
                    // Segments share a row until lineNumber increases, which returns the x cursor
                    // to 0; within a row each segment starts after the measured width of the one
                    // before.
                    if (line.lineNumber > linePos) {
                        linePos++;
                        dx = 0;
                    }
                    bubble.drawText(line.text, dx, (line.lineNumber - 1) * (rowH + spacing), line.style, rowH, 0, null);
                    dx += GameState.fontLoader.measureText(line.text, rowH);
                }
                // Text starts top px into the frame, nudged up by 2.
                bubble.positionY = frame.positionY + top - 2;
                // Frame width is text width plus both insets, plus gap outside layout "2"; e.g.
                // 150 px of text in the medium tier gives 8 + 32 + 150 = 190.
                int frameW = (layout.equals("2") ? 0 : gap) + inset * 2 + textW;
                int frameH = textH + top * 2;
                Bitmap frameImage2 = buildFrame(source, frameW, frameH, layout);
                frame.replaceBitmap(frameImage2);
            } else {
                // Empty text leaves the frame at 1x1 beside a blank content sprite.
                bubble = new BitmapSprite(BitmapUtils.createBlank(1, 1), this.layer);
            }
            endY = frame.positionY + frame.height + padding;
        }

        // The state is recorded as visible with the start y, whether the bubble is new or
        // re-added.
        JSONObject s = new JSONObject();
        try {
            s.put(visibleKey, true);
            s.put(posKey, p == -1 ? scrollOffset : p);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bubbleStates.put("" + idx, s);
        // Only a new bubble advances the log: whichever of content bottom and avatar bottom is
        // lower, plus fontSize as spacing, becomes the next bubble's start, and auto-scroll turns
        // on if the view is above that new bottom.
        if (p == -1) {
            if (endY < avatar.positionY + avatarSide)
                endY = avatar.positionY + avatarSide;
            endY += fontSize;
            scrollOffset = endY;
            scrolling = layer.offsetY > lineCount - scrollOffset;
        }

        // Left layout: avatar at the left edge, name and frame after it.
        if ("1".equals(layout)) {
            avatar.positionX = padding;
            label.positionX = avatar.positionX + avatarSide + padding + gap;
            frame.positionX = avatar.positionX + avatarSide + padding;
            // Kind 1 and kind 3 content is indented by bodyInset past the gap; other kinds only by
            // the gap.
            if (kind == 1) {
                bubble.positionX = frame.positionX + gap + bodyInset;
            } else if (kind == 3) {
                bubble.positionX = frame.positionX + gap + bodyInset;
            } else {
                bubble.positionX = frame.positionX + gap;
            }
        } else if ("3".equals(layout)) {
            // Right layout mirrors the left one: avatar at the right edge, frame and name to its
            // left, and content right-aligned against the avatar.
            avatar.positionX = lineSpacing - avatarSide - padding;
            label.positionX = avatar.positionX - label.width - padding - gap;
            frame.positionX = avatar.positionX - frame.width - padding;
            if (kind == 1) {
                bubble.positionX = frame.positionX + bodyInset;
            } else if (kind == 3) {
                bubble.positionX = avatar.positionX - (int) (bubble.width * bubble.scaleX) - padding - gap - bodyInset;
            } else {
                bubble.positionX = avatar.positionX - (int) (bubble.width * bubble.scaleX) - padding - gap;
            }
        } else {
            // Centered layout has no avatar offset; content is inset by rowInset.
            frame.positionX = (lineSpacing - frame.width) / 2;
            bubble.positionX = frame.positionX + rowInset;
        }
        frame.visible = true;
        avatar.visible = true;
        bubble.visible = true;
        label.visible = true;
        avatar.tag = "face";
        label.tag = "textName";
        // Blocks canAdvance for the next five update calls that do not drag-scroll.
        cursorPosition = 5;
    }

    /**
     * Returns the layer to its state before setActive: scroll origin, overlay sprites, tappable
     * list, saved states and every sprite of the layer are dropped, and maxWidth -1 forgets the
     * last voice entry so the next tap on any voice entry plays.
     */
    public void reset() {
        scrollOffset = fontSize;
        scrolling = false;
        ready = false;
        maxWidth = -1;
        if (highlightFont != null) {
            highlightFont.updateTexCoords();
            highlightFont = null;
        }
        if (font != null) {
            font.updateTexCoords();
            font = null;
        }
        if (items != null)
            items.clear();
        if (bubbleStates != null) {
            bubbleStates.clear();
        }
        if (layer != null) {
            if (layer.children != null && layer.children.size() > 0)
                while (layer.children.size() > 0) {
                    layer.children.get(0).updateTexCoords();
                }
            layer.updateTexCoords();
            layer = null;
        }
    }
    
     // Stretches the frame image as a 3x3 grid to the given size.
     private Bitmap buildFrame(Bitmap source, int width, int height,
            String layout) {
              // Insets (left, top, right, bottom) mark the source edges that stay unscaled.
              int left;
              int top;
              int right;
              int bottom;
              // Small sources derive insets from their own size: a 30x30 image gives top 20,
              // bottom 6, left and right 6; larger ones use fixed insets, with a taller top above
              // lineSpacing 400.
              if (source.getHeight() <= 32) {
                 left = 14;
                 top = 14;
                 right = 14;
                 bottom = 14;
                 top = source.getHeight() / 3 * 2;
                 bottom = source.getHeight() / 5;
                 right = source.getWidth() / 5;
                 left = right;
              } else if (lineSpacing > 400) {
                 left = 14;
                 top = 36;
                 right = 14;
                 bottom = 4;

              } else {
                 left = 14;
                 top = 28;
                 right = 14;
                 bottom = 3;

              }
              // Layout "2" frames use thin 4 px edges on every side.
              if (layout.equals("2")) {
                 left = 4;
                 top = 4;
                 right = 4;
                 bottom = 4;

              }

              // Slices are numbered row by row from 0 to 8; corners keep their size, edges 1 and 7
              // stretch in width, 3 and 5 in height, and the center in both, e.g. a 120 px frame
              // with 14 px sides gets a 92 px middle column.
              List< Bitmap > parts = BitmapUtils.splitBitmap(source, 3, 3, left, top, right, bottom);
              if (parts.size() >= 9) {
                 parts.set(1, BitmapUtils.scaleBitmap(parts.get(1), width - left - right, parts.get(1).getHeight(), false));
                 parts.set(3, BitmapUtils.scaleBitmap(parts.get(3), parts.get(3).getWidth(), height - top - bottom, false));
                 parts.set(4, BitmapUtils.scaleBitmap(parts.get(4), width - left - right, height - top - bottom, false));
                 parts.set(5, BitmapUtils.scaleBitmap(parts.get(5), parts.get(5).getWidth(), height - top - bottom, false));
                 parts.set(7, BitmapUtils.scaleBitmap(parts.get(7), width - left - right, parts.get(7).getHeight(), false));
              }

              Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
              Canvas canvas = new Canvas(output);
              // Each slice is drawn at its column offset (0, left, width - right) and row offset
              // (0, top, height - bottom).
              for (int i = 0; i < parts.size(); i++) {
                 int y = 0;
                 if (i / 3 == 0) y = 0;
                 if (i / 3 == 1) y = top;
                 if (i / 3 == 2) y = height - bottom;
                 int x = 0;
                 if (i % 3 == 0) x = 0;
                 if (i % 3 == 1) x = left;
                 if (i % 3 == 2) x = width - right;
                 canvas.drawBitmap(parts.get(i), x, y, null);
                 if (parts.get(i) != null && !parts.get(i).isRecycled()) {
                    parts.get(i).isRecycled();
                 }
              }
              parts.clear();
              // The source is recycled here, so each source bitmap can go through buildFrame only
              // once; addBubble calls it at most once per entry.
              if (source != null && !source.isRecycled()) {
                 source.recycle();
              }

              return output;

     }    
    
    /**
     * Returns false while an image overlay is open. Otherwise it returns true when input is
     * enabled, no drag is active, the log sits at its bottom and the cursorPosition countdown has
     * reached 0; if any of these fails, a finished tap still yields true and is consumed, read
     * from the touch track in state 3 before Settings is initialized and from touchEnded after.
     * Needs setActive(true) first, as layer is read without a null check.
     */
    public boolean canAdvance() {
        boolean ok = true;
        if (highlightFont == null && font == null) {
            if (!InputState.enabled ||
                InputState.getTouchTrack().isDragged() ||
                layer.offsetY > lineCount - scrollOffset ||
                cursorPosition > 0) {
                if (!Settings.initialized) {
                    if (InputState.getTouchTrack().getState() == 3 &&
                        !InputState.getTouchTrack().isDragged()) {
                        InputState.consumeTouch();
                        return ok;
                    }
                } else if (InputState.touchEnded) {
                    InputState.consumeTap();
                    return ok;
                }
                ok = false;
            }
        } else {
            ok = false;
        }
        return ok;
    }

    /**
     * Call once per frame. With an overlay open it only waits for font.onTouchDrag() to report
     * true and then disposes both overlay sprites. Otherwise it stops a voice when a drag begins,
     * starts auto-scroll when the view is above the bottom and no drag is active, and on frames
     * without a drag scroll counts cursorPosition down and sends the first tapped item to
     * handleCue.
     */
    public void update() {
        if (font != null) {
            if (font.onTouchDrag()) {
                font.updateTexCoords();
                font = null;
                if (highlightFont != null) {
                    highlightFont.updateTexCoords();
                    highlightFont = null;
                }
            }
        } else {
            stopPlayback();
            if (InputState.enabled) {
                if (!InputState.getTouchTrack().isDragged() && !scrolling &&
                    layer.offsetY > lineCount - scrollOffset) {
                    scrolling = true;
                }
            }
            if (!scrollIntoView()) {
                if (cursorPosition > 0) cursorPosition--;
                if (items == null) return;
                for (int i = 0; i < items.size(); i++) {
                    BitmapSprite item = items.get(i);
                    if (isTouched(item)) {
                        handleCue(i, (String[]) item.tag);
                        return;
                    }
                }
            }
        }
    }

    /**
     * index is the item's position in items; con is its tag, with the kind first and the path
     * second.
     */
    private void handleCue(int index, String[] con) {
        if (con == null || con.length < 2) return;
        // Tapping the entry whose voice is playing stops it; tapping another entry, or the same
        // one while silent, stops any current voice and plays Audio/voice/ plus con[1] at 100.
        // maxWidth holds the index of the last tapped voice entry.
        if (con[0].equals("3")) {
            boolean voicePlaying = SoundManager.isVoicePlaying();
            if (voicePlaying) SoundManager.stopVoice();
            if (this.maxWidth != index || !voicePlaying) {
                SoundManager.playVoice("Audio/voice/" + con[1], 100);
            }
            this.maxWidth = index;
        } else if (con[0].equals("2")) {
            String item = con[1];
            if (GameState.assetLoader.hasResource(item)) {
                font = new BitmapSprite(Settings.maxSize, Settings.minSize, new Color2(0, 0, 0, 200));
                font.visible = true;
                font.setDepth(10000);
                highlightFont = new BitmapSprite(GameState.assetLoader.loadBitmap(item));
                // The ratio is the smaller of the width and height fits, applied only below 1 so
                // images are never enlarged: 2560x1024 on 1280x720 gives 0.5 against about 0.70,
                // so 0.5, a 1280x512 image centered at y 104.
                float ratio = (float) Settings.maxSize / highlightFont.width;
                if (ratio - (float) Settings.minSize / highlightFont.height > 0) {
                    ratio = (float) Settings.minSize / highlightFont.height;
                }
                int w = highlightFont.width;
                int h = highlightFont.height;
                if (ratio < 1) {
                    highlightFont.scaleX = ratio;
                    highlightFont.scaleY = ratio;
                    w = (int) (ratio * highlightFont.width);
                    h = (int) (ratio * highlightFont.height);
                }
                highlightFont.positionX = (Settings.maxSize - w) / 2;
                highlightFont.positionY = (Settings.minSize - h) / 2;
                highlightFont.visible = true;
                highlightFont.setDepth(10001);
            }
        }
    }

    /**
     * Returns true only when a drag moved the layer this call, which update uses to skip tap
     * handling; nothing happens unless auto-scroll is on or hasVisibleItem() is false.
     */
    public boolean scrollIntoView() {
        boolean scrolled = false;
        if (layer != null && (scrolling || !hasVisibleItem())) {
            // Auto-scroll decreases offsetY by 10 per call until it reaches lineCount -
            // scrollOffset, the bottom, and stops there.
            if (scrolling) {
                layer.offsetY -= 10;
                if (layer.offsetY < lineCount - scrollOffset) {
                    layer.offsetY = lineCount - scrollOffset;
                    scrolling = false;
                }
                if (autoScroll) pruneBubbles();
            }
            // Dragging applies only when the content is taller than the view and layer.stepMove()
            // agrees; the delta shifts offsetY within lineCount - scrollOffset to 0, cancels
            // auto-scroll, and dragY is set to lastY so the same delta is not applied twice.
            if (lineCount < scrollOffset && InputState.getTouchTrack().isDragged() &&
                layer != null && layer.stepMove()) {
                if (autoScroll) pruneBubbles();
                int delta = (int) (InputState.dragY - InputState.lastY);
                layer.offsetY -= delta;
                if (layer.offsetY > 0) layer.offsetY = 0;
                if (layer.offsetY < lineCount - scrollOffset)
                    layer.offsetY = lineCount - scrollOffset;
                InputState.dragY = InputState.lastY;
                scrolling = false;
                scrolled = true;
            }
        }
        return scrolled;
    }

    /**
     * Position 3 gives index 1230 and layer depth 1231.
     */
    public void setPosition(int position) {
        index = 1200 + position * 10;
        if (layer != null) layer.setDepth(index + 1);
    }

    /**
     * Inverse of setPosition: index 1230 gives 3.
     */
    public int getPosition() {
        return (index - 1200) / 10;
    }

    /**
     * Keeps sprites only for bubbles near the viewport: it finds the entries crossing the top and
     * bottom edges, widens that range by five entries on each side, removes the four sprites of
     * each bubble outside it while marking it invisible, and re-adds entries in range that are
     * missing or invisible at their saved y. Does nothing when the content fits the view.
     */
    private void pruneBubbles() {
        if (layer == null || layer.children == null || layer.children.size() <= 0 ||
            lineCount >= scrollOffset) {
            return;
        }
        int first = -1;
        int last = -1;
        // An entry spans from its own saved y to the next entry's y, or to scrollOffset for the
        // last entry.
        for (int i = 0; i < GameState.config.talkJson.optJSONArray(key).length(); i ++) {
            int startY = -1;
            int endY = -1;
            if (bubbleStates.containsKey("" + i))
                startY = bubbleStates.get("" + i).optInt(posKey);
            if (i + 1 >= GameState.config.talkJson.optJSONArray(key).length())
                endY = scrollOffset;
            else if (bubbleStates.containsKey("" + (i + 1)))
                endY = bubbleStates.get("" + (i + 1)).optInt(posKey);
            // first is the entry crossing the top edge (offset y 0), last the one crossing the
            // bottom edge (offset y lineCount).
            if (layer.offsetY + startY <= 0 && layer.offsetY + endY >= 0) first = i;
            if (startY + layer.offsetY <= lineCount && endY + layer.offsetY >= lineCount) last = i;
            if (first != -1 && last != -1) break;
        }

        // widen the visible range by five bubbles on each side
        if (first != -1) {
            first -= 5;
            if (first < 0) first = 0;
        }
        if (last != -1) last += 5;
        // A range past the array end runs to scrollOffset.
        int startY = first == -1 ? 0 : bubbleStates.get("" + first).optInt(posKey);
        int endY = last != -1 && last < GameState.config.talkJson.optJSONArray(key).length() ?
            bubbleStates.get("" + last).optInt(posKey) : scrollOffset;
        // Walks the children four at a time, relying on addBubble's four sprites per entry, and
        // tests the first sprite of each group.
        for (int i = 0; i < layer.children.size();) {
            BitmapSprite child = (BitmapSprite) layer.children.get(i);
            if (child.positionY >= startY && child.positionY <= endY) {
                i += 4;
                continue;
            }
            // The group's y is looked up to flag that entry invisible, so the re-add loop below
            // rebuilds it once it is back in range.
            int x = indexOfPos(child.positionY);
            if (x != -1) {
                try {
                    JSONObject stateObject = bubbleStates.get("" + x);
                    stateObject.put(visibleKey, false);
                    bubbleStates.put("" + x, stateObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Removing at the same index shifts the next sprite of the group into place.
            for (int j = 0; j < 4; j ++) {
                child = (BitmapSprite) layer.children.get(i);
                child.updateTexCoords();
                layer.removeChild(child);
            }
        }
        // If no entry crosses the top edge, nothing is re-added.
        if (first < 0) return;
        // Indices past the array end reach addBubble, which returns early on the null entry.
        for (int i = first; i < (last == -1 ? GameState.config.talkJson.optJSONArray(key).length() : last + 1);
             i ++) {
            if (!bubbleStates.containsKey("" + i) || !bubbleStates.get("" + i).optBoolean(visibleKey))
                addBubble(i);
        }
    }

    /**
     * Linear search for the entry whose saved start y equals position, -1 when none matches;
     * avatar and label sit at that y, so the first sprite of a group resolves to its entry.
     */
    private int indexOfPos( int position) {
        for (int i = 0; i < GameState.config.talkJson.optJSONArray(key).length(); i ++) {
            int pos = bubbleStates.get("" + i).optInt(posKey);
            if (position == pos) return i;
        }
        return -1;
    }

    /**
     * When content is taller than the view, shows its end: view 600 and content 900 give offsetY
     * -300.
     */
    private void clampScroll() {
        if (lineCount < scrollOffset)
            layer.offsetY = lineCount - scrollOffset;
    }

    /**
     * A drag cuts off any voice that is playing.
     */
    private void stopPlayback() {
        if (!SoundManager.isVoicePlaying()) return;
        if (InputState.getTouchTrack().isDragged()) SoundManager.stopVoice();
    }

    /**
     * A hit needs the touch in state 3 without a drag, both its start and end points inside the
     * sprite, and hasEnabledItem() false; update returns after the first hit, so one tap reaches
     * at most one item.
     */
    private boolean isTouched(BitmapSprite sprite) {
        boolean hit = false;
        TouchTrack touch = InputState.getTouchTrack();

        if (touch.getState() == 3 && !touch.isDragged()) {
            hit = sprite.containsPoint(touch.getX1(), touch.getY1()) &&
                sprite.containsPoint(touch.getX2(), touch.getY2());
            hit = hit && !hasEnabledItem();
            if (hit) InputState.consumeTouch();
        }

        return hit;
    }
}
