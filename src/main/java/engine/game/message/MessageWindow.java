/*
 * Builds and scrolls a vertical stack of message lines on one ScrollList layer. A line is either a
 * text box or a choice menu. A text box is the text drawn over a frame image stretched to fit it,
 * with an optional face image. Each add method places the new line at the running totalHeight,
 * grows totalHeight by that line's height plus padding, and resets the layer's scroll bounds so
 * content taller than viewHeight gets a negative offset equal to the overflow. The reader
 * constructor rebuilds a window from the stream that write() produces. update() steps the layer's
 * scroll and then the lines; outside inline mode it disposes lines far above the view.
 */
package engine.game.message;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import engine.asset.BitmapUtils;
import engine.asset.ByteReader;
import engine.asset.GameState;
import engine.game.command.StoryProcessor;
import engine.game.data.MapConfig;
import engine.game.data.NpcEntry;
import engine.game.data.Story;

import app.game.BitmapSprite;
import app.game.Figure;
import app.game.InputState;
import app.game.ScrollList;
import app.game.Settings;
import app.game.TextLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息窗口,负责预读取事件,显示文字，图片文字，选择框
 */
public class MessageWindow {

    /**
     * Folder prefix for frame image names; MessageLine loads uiPath + imageName.
     */
    private String uiPath = "Graphics/UI/";
    /**
     * Lines in top-to-bottom order; each line's top is the sum of the heights added before it.
     */
    public List<MessageLine> lines;
    public int textLeft;
    public int textTop;
    public int textWidth;
    /**
     * Passed to each MessageLine as its gap, which buildFrame uses as the width of the frame's
     * left column and as the text label's x inset.
     */
    public int lineGap;
    //为每行文字创建一个精灵，并放入scrollList用于处理滚动
    private ScrollList layer;
    /**
     * Running height of all lines plus padding; the next line is placed at this y, and scroll
     * bounds are derived from it.
     */
    private int totalHeight;
    /**
     * Vertical space added after each line's height, fixed at 5 by every constructor.
     */
    private int padding;

    /**
     * Incremented by each add method and by the reader constructor, so it counts lines added,
     * including ones later disposed.
     */
    public int lineCount;

    /**
     * The four view fields only reach the layer through updateViewport.
     */
    public int viewWidth;
    public int viewHeight;
    public int originX;
    public int originY;
    /**
     * Third argument to layer.setBounds in the add methods; the reader constructor passes 1
     * instead.
     */
    public int scrollSpeed;
    /**
     * Default frame image name under uiPath for text lines whose options give no name of their
     * own.
     */
    public String speakerName;

    /**
     * Chooses per-line behaviour: inline lines may carry faces and click handlers and are never
     * disposed by update; other lines can be choice menus and older ones are disposed.
     */
    public boolean inlineMode;
    public boolean closed;
    public boolean visible = true;



    /**
     * Creates an empty window; viewWidth and viewHeight stay 0 until set, so with no set any line
     * gives totalHeight > viewHeight and a negative scroll bound.
     */
    public MessageWindow(boolean isInline) {
        inlineMode = isInline;
        if (inlineMode) {
            layer = new ScrollList(
                    0,
                    0,
                    Settings.maxSize,
                    Settings.minSize
            );
            layer.setDepth(5100);
            totalHeight = 0;
            lineCount = 0;
            originX = 0;
            originY = 0;
            padding = 5;
            lines = new ArrayList<>();
            // Only the inline branch enables the layer here; the other branch leaves its enabled
            // state to ScrollList.
            layer.setEnabled(true);
        } else {
            layer = new ScrollList(
                    0,
                    0,
                    Settings.maxSize,
                    Settings.minSize
            );
            layer.setDepth(5100);
            totalHeight = 0;
            lineCount = 0;
            originX = 0;
            originY = 0;
            padding = 5;
            lines = new ArrayList<>();
        }
    }


    /**
     * Copies origin and view size into the layer's own fields; call it after changing them, since
     * the layer does not read this window's fields.
     */
    public void updateViewport() {
        layer.positionX = originX;
        layer.positionY = originY;
        layer.width2 = viewWidth;
        layer.height2 = viewHeight;
    }

    /**
     * Reads fields in the order write() emits them after its flag word; that word is not read
     * here, so the reader must already be past it, and its 0x10 bit carries isInline. withChoices
     * decides whether each streamed line holds a kind and choice data.
     */
    public MessageWindow(
            ByteReader reader,
            boolean isInline,
            boolean withChoices

    ) {
        padding = 5;
        layer = new ScrollList(
                0,
                0,
                Settings.maxSize,
                Settings.minSize
        );
        layer.setDepth(5100);
        layer.setEnabled(true);
        if (lines == null) {
            lines = new ArrayList<MessageLine>();
        } else {
            lines.clear();
        }
        totalHeight = 0;
        lineCount = 0;
        inlineMode = isInline;
        if (inlineMode) {
            padding = 5;

        }
        // These eight reads must match the order of the writes in write().
        scrollSpeed = reader.readInt();
        //speakerName
        speakerName = reader.readString();
        lineGap = reader.readInt();
        textWidth = reader.readInt();
        textLeft = reader.readInt();
        textTop = reader.readInt();
        originX = reader.readInt();
        originY = reader.readInt();
        // Resets every character slot before lines are rebuilt, because the line reader lays out
        // text through slot 0 and copies it from that slot's text layer.
        for (MessageWindow2 messageWindow2 : GameState.gameScreen.characterSlots) {
            messageWindow2.mode = 2;
            messageWindow2.autoAdvance = inlineMode;
            messageWindow2.reset();
            if (inlineMode) {
                messageWindow2.hideAll();
            }
        }
        // Local count from the stream; it shadows the field, which is incremented separately
        // below.
        int lineCount = reader.readInt();
        for (int i = 0; i < lineCount; ++i) {
            // Each line is placed at the current totalHeight, so lines restack from the top
            // regardless of the positions they were saved at.
            MessageLine messageLine = new MessageLine(
                    reader,
                    lineGap,
                    textLeft,
                    textWidth,
                    textTop,
                    layer,
                    totalHeight,
                    inlineMode,
                    withChoices
            );
            lines.add(
                    messageLine
            );
            ++this.lineCount;
            // An inline line with a face takes faceHeight + padding + faceOffset; e.g. a 40-high
            // text image and a 64-high face give 64 + 5 + 5 = 74 instead of 45.
            int height = messageLine.lineHeight + padding;
            if (inlineMode && messageLine.faceInfo != null && messageLine.faceInfo.hasName()) {
                height = (messageLine.faceHeight + padding) + messageLine.faceOffset;
            }
            totalHeight += height;
        }
        viewWidth = reader.readInt();
        viewHeight = reader.readInt();
        // If all lines fit the view, the bound is 0; else it is the negative overflow, e.g.
        // viewHeight 300 and totalHeight 420 give -120.
        if (totalHeight <= viewHeight) {
            layer.setBounds(0, 0, 1);
        } else {
            layer.setBounds(0, viewHeight - totalHeight, 1);
        }
        updateViewport();
        if (inlineMode) {
            // Right-aligned faces are placed again after updateViewport, because layer.width2 is
            // only known here and the stream constructor ran before it was set.
            for (int i = 0; i < lineCount; i++) {
                MessageLine messageLine = lines.get(i);
                if ((messageLine.faceInfo != null && messageLine.faceInfo.hasName()) && messageLine.faceInfo.type != 0 && messageLine.faceInfo.locked) {
                    // E.g. width2 800, face 96 wide, faceOffset 5 and text image 400 wide give
                    // left = 800 - 96 - 10 - 400 = 294: text at 299, frame at 294 + lineGap + 5,
                    // face at 704.
                    messageLine.left = (layer.width2 - messageLine.faceSprite.width) - messageLine.faceOffset * 2 - messageLine.textImage.width;
                    messageLine.textImage.positionX = messageLine.left + messageLine.faceOffset;
                    messageLine.frame.positionX = messageLine.left + lineGap + messageLine.faceOffset;
                    messageLine.faceSprite.positionX = layer.width2 - messageLine.faceSprite.width;
                }
            }
        }
    }

    /**
     * Adds a text line. options may be null; then no custom image, no face and default placement
     * apply. options.name replaces speakerName as the frame image, and options.reward supplies the
     * face and click handler.
     */
    public void addText(
            TextLabel labelPrototype,
            String text,
            MapConfig options

    ) {
        MessageLine messageLine;
        ++lineCount;
        boolean isScrollLine = false;
        int leftOffset = 0;
        int topOffset = 0;
        String speaker = "";
        boolean withImage = false;

        if (options != null) {
            if (options.hasName) {
                speaker = options.name;
            }
            // Faces are only drawn in inline mode.
            if (inlineMode && options != null && options.reward != null && options.reward.hasName()) {
                withImage = true;
            }
            // A range turns this into an offset line: rangeMin becomes its x and rangeMax extra
            // space above it.
            if (options.hasRange) {
                isScrollLine = true;
                leftOffset = options.rangeMin;
                topOffset = options.rangeMax;
            }
        }
        if (!isScrollLine) {
            messageLine = new MessageLine(
                    0,
                    totalHeight,
                    lineGap,
                    textLeft,
                    textWidth,
                    textTop,
                    speakerName,
                    layer,
                    labelPrototype,
                    text,
                    speaker,
                    withImage,
                    options == null ? null : options.reward
            );
            // The reward's optionTree becomes the handler that update() runs when this line is
            // tapped.
            messageLine.setHandler(options != null && options.reward != null ? options.reward.optionTree : null);
            // Height is the larger of text height + padding and face height + padding +
            // faceOffset, so a tall face never overlaps the next line.
            int lineHeight = padding + messageLine.lineHeight;
            int faceHeight = 0;
            if (withImage) {
                faceHeight = (messageLine.faceHeight + padding) + messageLine.faceOffset;
            }
            if (faceHeight > lineHeight) {
                lineHeight = faceHeight;
            }
            totalHeight += lineHeight;
        } else {
            // The extra top space is added before the line is built, so the line starts below that
            // gap.
            totalHeight += topOffset;
            messageLine = new MessageLine(
                    leftOffset,
                    totalHeight,
                    lineGap,
                    textLeft,
                    textWidth,
                    textTop,
                    speakerName,
                    layer,
                    labelPrototype,
                    text,
                    speaker,
                    withImage,
                    options == null ? null : options.reward
            );
            messageLine.setHandler(options != null && options.reward != null ? options.reward.optionTree : null);
            int lineHeight = padding + messageLine.lineHeight;
            int faceHeight = 0;
            if (withImage) {
                faceHeight = (messageLine.faceHeight + padding) + messageLine.faceOffset;
            }
            if (faceHeight > lineHeight) {
                lineHeight = faceHeight;
            }
            totalHeight += lineHeight;
        }
        messageLine.lineHeight = totalHeight + topOffset;
        lines.add(messageLine);
        // Recomputes scroll bounds with the new total, as in the reader constructor but using
        // scrollSpeed.
        if (totalHeight <= viewHeight) {
            layer.setBounds(0, 0, scrollSpeed);
        } else {
            layer.setBounds(0, viewHeight - totalHeight, scrollSpeed);
        }
    }

    /**
     * Add choice line
     *
     * @param args Choice list options
     */
    public void addChoices(String[] args) {
        ++lineCount;
        // A choice line built from raw arguments; ButtonMenu lays the options out at this line's
        // top and reports listHeight as the line's height.
        MessageLine messageLine = new MessageLine(
                0,
                totalHeight,
                lineGap,
                textLeft,
                textWidth,
                textTop,
                args,
                layer
        );
        lines.add(messageLine);
        totalHeight += messageLine.lineHeight + padding;
        // This compares against viewHeight, like the other add methods.
        if (totalHeight <= viewHeight) {
            layer.setBounds(0, 0, scrollSpeed);
        } else {
            layer.setBounds(0, viewHeight - totalHeight, scrollSpeed);
        }
    }

    public void addChoiceList(
            List<String> choiceTexts,
            List<Integer> choiceValues,
            int point_x,
            int point_y
    ) {
        ++lineCount;
        // Anchors a ButtonMenu choice list at x 0 and the current totalHeight; point_x and point_y
        // go to ButtonMenu unchanged.
        MessageLine messageLine = new MessageLine(
                0,
                totalHeight,
                lineGap,
                textLeft,
                textWidth,
                textTop,
                choiceTexts,
                choiceValues,
                point_x,
                point_y,
                layer
        );
        lines.add(messageLine);
        totalHeight += messageLine.lineHeight + padding;
        if (totalHeight <= viewHeight) {
            layer.setBounds(0, 0, scrollSpeed);
        } else {
            layer.setBounds(0, viewHeight - totalHeight, scrollSpeed);
        }
    }

    public void addChoiceWindow(
            List<String> choiceTexts,
            List<Integer> choiceValues,
            List<String> choiceImageFiles,
            int point_x,
            int point_y,
            boolean inputNumbers,
            String imageFile,
            int scale_x,
            int scale_y,
            boolean inputCancel
    ) {
        ++lineCount;
        // Like addChoiceList, but the menu is built by showChoiceWindow with per-choice images, a
        // background image, scale, number input and a cancel flag.
        MessageLine messageLine = new MessageLine(
                0,
                totalHeight,
                lineGap,
                textLeft,
                textWidth,
                textTop,
                choiceTexts,
                choiceValues,
                choiceImageFiles,
                point_x,
                point_y,
                inputNumbers,
                imageFile,
                scale_x,
                scale_y,
                inputCancel,
                layer
        );
        lines.add(messageLine);
        totalHeight += messageLine.lineHeight + padding;
        if (totalHeight <= viewHeight) {
            layer.setBounds(0, 0, scrollSpeed);
        } else {
            layer.setBounds(0, viewHeight - totalHeight, scrollSpeed);
        }
    }

    /**
     * Returns false while layer.stepScale() reports true, and lines are not updated on that frame;
     * otherwise updates lines and returns true.
     */
    public boolean update() {
        boolean ret = true;
        if (layer.stepScale()) {
            ret = false;
        } else {
            if (inlineMode) {
                updateLines();
            } else {
                boolean visible = true;
                int scrollHeight = 0;
                // Lines whose running height is still below totalHeight - 2 * viewHeight are
                // disposed; e.g. viewHeight 300 and totalHeight 1000 put the cut at 400. A line
                // just above a choice line and the last line are kept.
                for (int i = 0; i < lines.size(); ++i) {
                    // Only a choice menu on the last line takes input.
                    if (lines.get(i).kind == 1 && i == lines.size() - 1) {
                        lines.get(i).choices.update();
                    }
                    scrollHeight += lines.get(i).lineHeight;
                    if (scrollHeight >= totalHeight - viewHeight * 2) {
                        visible = false;
                    }
                    if (visible) {
                        // A line followed by a choice line skips both disposal and its own update
                        // on this frame.
                        if (i + 1 < lines.size() && lines.get(i + 1).kind == 1) {
                            continue;
                        }
                        if (!lines.get(i).disposed && i != lines.size() - 1) {
                            lines.get(i).dispose();
                        }
                    }
                    lines.get(i).update();
                }
            }
        }
        return ret;
    }

    /**
     * 更新所有消息行,行更新是要考虑检查鼠标点击是否点选了当前选项
     */
    private void updateLines() {
        // Inline mode disposes nothing, so every line is updated each frame.
        for (int i = 0; i < lines.size(); ++i) {
            lines.get(i).update();
        }
    }

    /**
     * Returns the last line's menu, or null when there are no lines or the last line is text,
     * since text lines never set choices.
     */
    public ButtonMenu getLastChoices() {
        ButtonMenu choiceList = null;
        int line_index = lines.size() - 1;
        if (line_index >= 0 && line_index < lines.size()) {
            choiceList = lines.get(line_index).choices;
        }
        return choiceList;
    }

    public void setAllVisible(boolean shown) {
        visible = shown;
        if (layer != null) layer.visible = shown;
    }

    /**
     * Marks the window closed and releases the layer and every line. layer is null afterwards, so
     * update and the add methods must not be called again.
     */
    public void dispose() {
        closed = true;
        if (layer != null) {
            layer.updateTexCoords();
            layer = null;
        }
        for (MessageLine messageLine : lines) {
            messageLine.dispose();
        }
        lines.clear();
    }

    /**
     * Writes a flag word (0x1 | 0x100, plus 0x10 in inline mode) and then the fields the reader
     * constructor expects. The line count is computed by a first pass that selects exactly the
     * lines the second pass writes.
     */
    public void write(List<Byte> list) {
        final int flag = 0x1 | 0x100;
        int writeFlag = flag
                | (inlineMode ? 0x10 : 0x0)
                ;
        ByteReader.writeInt(writeFlag, list);
        ByteReader.writeInt(scrollSpeed, list);
        ByteReader.writeString(speakerName, list);
        ByteReader.writeInt(lineGap, list);
        ByteReader.writeInt(textWidth, list);
        ByteReader.writeInt(textLeft, list);
        ByteReader.writeInt(textTop, list);
        ByteReader.writeInt(originX, list);
        ByteReader.writeInt(originY, list);
        int lineCount = lines.size();
        int writeCount = 0;
        for (int i = 0; i < lineCount; i++) {
            if (lines.get(i).disposed) {
                continue;
            }
            if (inlineMode) {
                writeCount++;
            } else {
                if (i == lineCount - 2) {
                    writeCount = (lines.get(i).kind == 1) ? writeCount + 1 : writeCount;
                } else if (i <= lineCount - 2) {
                    writeCount++;
                } else {
                    break;
                }
            }
        }
        ByteReader.writeInt(writeCount, list);
        for (int i = 0; i < lineCount; i++) {
            if (lines.get(i).disposed) continue;
            if (inlineMode) {
                lines.get(i).write(list);
            } else if (i == lineCount - 2) {
                if (lines.get(i).kind == 1) {
                    lines.get(i).write(list);
                }
            } else if (i <= lineCount - 2) {
                lines.get(i).write(list);
            } else break;
        }
        ByteReader.writeInt(viewWidth, list);
        ByteReader.writeInt(viewHeight, list);
    }

    /**
     * Removes text codes before measuring: \N, |N, \M, \W[n], \C[r,g,b] (ASCII or full-width
     * commas), \S[n], \|, \., \>, \= and \L, letters in either case; e.g. "\C[255,0,0]Hi\N"
     * becomes "Hi".
     */
    private String stripCodes(String textRaw) {
        String text = new String(textRaw);
        text = text.replaceAll("\\\\[Nn]", "");
        text = text.replaceAll("\\|[Nn]", "");
        text = text.replaceAll("\\\\[Mm]", "");
        text = text.replaceAll("\\\\[Ww]\\[([0-9| ]+)]", "");
        text = text.replaceAll("\\\\[Cc]\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]", "");
        text = text.replaceAll("\\\\[Ss]\\[([0-9| ]+)]", "");
        text = text.replaceAll("\\\\\\|", "");
        text = text.replaceAll("\\\\\\.", "");
        text = text.replaceAll("\\\\\\>", "");
        text = text.replaceAll("\\\\\\=", "");
        text = text.replaceAll("\\\\[Ll]", "");
        return text;
    }

    /**
     * One row of the window: kind 0 is text drawn as a framed bitmap plus a TextLabel and an
     * optional face sprite; kind 1 is a ButtonMenu. gap, width, height and padding hold the
     * frame's left column width, right column width, top row height and bottom row height, as
     * buildFrame uses them.
     */
    public class MessageLine {

        /**
         * Top y of this line inside the layer.
         */
        public int index;
        public int gap;
        public int width;
        public int height;
        public BitmapSprite textImage;
        private boolean disposed = false;
        public int padding;
        public String text = "";
        private String imageName = "";
        /**
         * 0 for a text line, 1 for a choice line; dispose and write branch on it.
         */
        private int kind = 0;
        private BitmapSprite faceSprite;
        Story faceInfo;
        public int left;
        private int lineHeight;
        /**
         * 5 when a face is shown, else 0; it spaces the text image from the face.
         */
        private int faceOffset;
        /**
         * Larger of the face sprite's height and lineHeight, so it is at least the text height.
         */
        private int faceHeight;
        public TextLabel frame;
        public ButtonMenu choices;
        StoryProcessor clickHandler;
        /**
         * Keeps the click handler running across frames after a tap until it reports finished.
         */
        private boolean redrawPending;

        /**
         * Text line constructor. kIndex is the default image name and customImage overrides it
         * when not empty. The chosen image under uiPath falls back to system/talking_back.png and
         * is stretched around the text by buildFrame.
         */
        public MessageLine(
                int left_point,
                int top_point,
                int gap_point,
                int left_border,
                int width,
                int top_border,
                String kIndex,
                ScrollList layer,
                TextLabel labelPrototype,
                String lineText,/// 原展文本
                String customImage,
                boolean isChapter,
                Story chapter
        ) {
            this.left = left_point;
            this.index = top_point;
            this.gap = gap_point;
            this.width = left_border;
            this.height = width;
            this.padding = top_border;
            this.text = lineText;
            this.faceInfo = chapter;
            if (customImage.equals("")) {
                this.imageName = kIndex;
            } else {
                this.imageName = customImage;
            }

            Bitmap bitmapImage = BitmapUtils.loadBitmap(uiPath + imageName);
            if (bitmapImage == null) {
                bitmapImage = BitmapUtils.loadBitmap("system/talking_back.png");
            }
            if (bitmapImage != null) {
                if (customImage.equals("")) {
                    long startTime = System.currentTimeMillis();
                    Bitmap subImg = buildFrame(
                            gap_point,
                            left_border,
                            width,
                            top_border,
                            bitmapImage,
                            text
                    );
                    Log.d("WEB", "时间差:" + (System.currentTimeMillis() - startTime));
                    textImage = new BitmapSprite(subImg, layer);
                } else {
                    Bitmap subImg = buildFrame(
                            gap_point,
                            left_border,
                            width,
                            top_border,
                            bitmapImage,
                            text
                    );
                    textImage = new BitmapSprite(subImg, layer);
                }
            } else {
                // Reached only when both loads returned null, so the sprite gets a null bitmap.
                textImage = new BitmapSprite(bitmapImage, layer);
            }
            lineHeight = textImage.height;
            faceOffset = 0;
            int deltaLeftPoint = 0;
            // Face placement: type 0 puts the face at left and shifts text right by its width. A
            // locked face of another type is right-aligned to layer.width2 with text before it.
            // Any other face sits just after the text.
            if (isChapter && chapter != null) {
                faceSprite = new BitmapSprite(
                        BitmapUtils.loadBitmap("Graphics/Face/" + chapter.name),
                        layer
                );
                faceOffset = 5;
                if (chapter.type == 0) {
                    faceSprite.positionX = left;
                    faceSprite.positionY = top_point;
                    deltaLeftPoint = faceSprite.width;
                } else if (chapter.locked) {
                    faceSprite.positionX = layer.width2 - faceSprite.width;
                    faceSprite.positionY = top_point;
                    deltaLeftPoint = 0;
                    // Depends on layer.width2 being set, i.e. on updateViewport having run before
                    // this line was added.
                    left = (layer.width2 - faceSprite.width) - faceOffset * 2 - textImage.width;
                } else {
                    deltaLeftPoint = 0;
                    faceSprite.positionX = left + deltaLeftPoint + faceOffset + textImage.width;
                    faceSprite.positionY = top_point;
                }
                faceHeight = faceSprite.height;
                if (lineHeight > faceHeight) {
                    faceHeight = lineHeight;
                }
            }
            // E.g. type 0 with left 0 and a 96-wide face puts the text image at 0 + 96 + 5 = 101.
            textImage.positionX = left + deltaLeftPoint + faceOffset;
            textImage.positionY = top_point;
            textImage.setDepth(5900);
            frame = new TextLabel(layer);
            // The label is inset by the frame's left column width (gap_point) and, on the next
            // line, by the top row height, which arrives in the parameter named width.
            frame.positionX = (deltaLeftPoint + (left + gap_point)) + faceOffset;
            frame.positionY = top_point + width;
            frame.setDepth(6000);
            // The text itself comes from the prototype label's entries, not from lineText.
            labelPrototype.copyEntriesTo(frame);
        }


        /**
         * Choice line constructors set kind 1 and build no text image or label, so textImage and
         * frame stay null.
         */
        public MessageLine(
                int left_point,
                int top_point,
                int gap_point,
                int left_border,
                int width,
                int top_border,
                List<String> choiceTexts,
                List<Integer> choiceValues,
                int point_x,
                int point_y,
                ScrollList layer
        ) {
            kind = 1;
            left = left_point;
            index = top_point;
            gap = gap_point;
            this.width = left_border;
            this.height = width;
            padding = top_border;
            choices = new ButtonMenu();
            choices.showChoiceList(choiceTexts, choiceValues, point_x, point_y, left, index, layer);
            lineHeight = choices.listHeight;
        }


        public MessageLine(
                int left_point,
                int top_point,
                int gap_point,
                int left_border,
                int width,
                int top_border,
                List<String> choiceTexts,
                List<Integer> choiceValues,
                List<String> choiceImageFiles,
                int point_x,
                int point_y,
                boolean inputNumbers,
                String imageFile,
                int scale_x,
                int scale_y,
                boolean inputCancel,
                ScrollList layer
        ) {
            kind = 1;
            left = left_point;
            index = top_point;
            gap = gap_point;
            this.width = left_border;
            this.height = width;
            padding = top_border;
            choices = new ButtonMenu();
            choices.showChoiceWindow(choiceTexts, choiceValues, choiceImageFiles, point_x, point_y, inputNumbers, imageFile, scale_x, scale_y, inputCancel, left, index, layer);
            lineHeight = choices.listHeight;
        }


        public MessageLine(
                int left_point,
                int top_point,
                int gap_point,
                int left_border,
                int width,
                int top_border,
                String[] args,
                ScrollList layer
        ) {
            kind = 1;
            left = left_point;
            index = top_point;
            gap = gap_point;
            this.width = left_border;
            this.height = width;
            padding = top_border;
            choices = new ButtonMenu();
            choices.loadArgs(args, left, index, layer);
            lineHeight = choices.listHeight;
        }


        /**
         * Reader constructor; the reads must match write(). warnOnInvalid is the window's inline
         * mode and inlineOnError is its withChoices flag, and they pick which tail of the record
         * is read.
         */
        public MessageLine(
                ByteReader reader,
                int gap,
                int width,
                int height,
                int padding,
                ScrollList layer,
                int index,
                boolean warnOnInvalid,
                boolean inlineOnError
        ) {
            left = reader.readInt();
            this.index = reader.readInt();
            // The stored top is read to advance the stream and then replaced by the caller's
            // running height.
            this.index = index;
            this.text = reader.readString();
            this.imageName = reader.readString();
            this.lineHeight = reader.readInt();
            this.gap = gap;
            this.width = width;
            this.height = height;
            this.padding = padding;
            Bitmap bitmap = BitmapUtils.loadBitmap(uiPath + imageName);
            // The frame is only built from an image larger than 1×1 pixels; otherwise the raw
            // bitmap is used as is.
            if (bitmap != null && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
                Bitmap subImg = buildFrame(gap, width, height, padding, bitmap, text);
                textImage = new BitmapSprite(subImg, layer);
            } else {
                textImage = new BitmapSprite(bitmap, layer);
            }
            // Keeps the streamed lineHeight when the image is 1 pixel high or less.
            if (textImage.height > 1) {
                lineHeight = textImage.height;
            }
            frame = new TextLabel(layer);
            int deltaLeftPoint = 0;
            faceOffset = 0;
            if (warnOnInvalid) {
                if (text.length() > 0) {
                    // Text is laid out through character slot 0, copied into this line's label,
                    // and the slot is cleared again.
                    GameState.gameScreen.characterSlots[0].setText(text);
                    GameState.gameScreen.characterSlots[0].textLayer.copyEntriesTo(frame);
                    GameState.gameScreen.characterSlots[0].clearText();
                }
                boolean isChapter = false;
                // A true flag is followed by a serialized Story that supplies the face and the
                // click handler.
                if (reader.readBoolean()) {
                    faceInfo = new Story(reader);
                    clickHandler = faceInfo.optionTree;
                    isChapter = faceInfo.hasName();
                }
                if (isChapter && faceInfo != null) {
                    faceSprite = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/Face/" + faceInfo.name), layer);
                    faceOffset = 5;
                    if (faceInfo.type == 0) {
                        faceSprite.positionX = left;
                        faceSprite.positionY = this.index;
                        deltaLeftPoint = faceSprite.width;
                    } else if (faceInfo.locked) {
                        faceSprite.positionX = layer.width2 - faceSprite.width;
                        faceSprite.positionY = this.index;
                        deltaLeftPoint = 0;
                        left = (layer.width2 - faceSprite.width) - faceOffset * 2 - textImage.width;
                    } else {
                        deltaLeftPoint = 0;
                        faceSprite.positionX = left + deltaLeftPoint + faceOffset + textImage.width;
                        faceSprite.positionY = this.index;
                    }
                    faceHeight = faceSprite.height;
                    if (lineHeight > faceHeight) {
                        faceHeight = lineHeight;
                    }
                }
            } else if (inlineOnError) {
                // The kind decides whether a text label or a choice menu follows, matching the
                // branch in write().
                kind = reader.readInt();
                if (kind == 0) {
                    GameState.gameScreen.characterSlots[0].setText(text);
                    GameState.gameScreen.characterSlots[0].textLayer.copyEntriesTo(frame);
                    GameState.gameScreen.characterSlots[0].clearText();
                } else {
                    choices = new ButtonMenu();
                    boolean hasPanel = reader.readBoolean();
                    // Optional background panel: image name and position, read in the order
                    // write() stores them.
                    if (hasPanel) {
                        choices.imagePath = reader.readString();
                        choices.panel = new BitmapSprite(
                                BitmapUtils.loadBitmap("Graphics/UI/" + choices.imagePath),
                                layer
                        );
                        choices.panel.positionX = reader.readInt();
                        choices.panel.positionY = reader.readInt();
                        choices.panel.setDepth(5200);
                    }
                    int choiceCount = reader.readInt();
                    for (int i = 0; i < choiceCount; ++i) {
                        int animationIndex = reader.readInt();
                        String choiceTextStr = reader.readString();
                        // Each choice starts with an index into GameState.config.stats.tiles,
                        // whose tag and description name the two button images.
                        NpcEntry animationData = GameState.config.stats.tiles[animationIndex];
                        Figure choice = new Figure(
                                BitmapUtils.loadBitmap("Graphics/Button/" + animationData.tag.text),
                                BitmapUtils.loadBitmap("Graphics/Button/" + animationData.description.text),
                                choiceTextStr,
                                layer,
                                false,
                                false,
                                GameState.config.stats.type,
                                GameState.config.stats.color1
                        );
                        choice.setX(reader.readInt());
                        choice.setY(reader.readInt());
                        choice.angle = reader.readInt();
                        choices.items.add(
                                choice
                        );
                    }
                }
            } else {
                // Reads and ignores the kind word in this mode.
                reader.readInt();
                if (text.length() > 0) {
                    GameState.gameScreen.characterSlots[0].setText(text);
                    GameState.gameScreen.characterSlots[0].textLayer.copyEntriesTo(frame);
                    GameState.gameScreen.characterSlots[0].clearText();
                }
            }
            textImage.positionX = left + deltaLeftPoint + faceOffset;
            textImage.positionY = this.index;
            textImage.setDepth(5900);
            // A line without text puts its label at the line's top; otherwise the label sits below
            // the frame's top row.
            if (text.equals("")) {
                frame.positionY = this.index;
            } else {
                frame.positionY = this.index + height;
            }
            frame.positionX = left + deltaLeftPoint + faceOffset;
            // The left-column inset only applies when there is a frame or text, or in inline mode.
            if (warnOnInvalid || text.length() > 0 || imageName.length() > 0) {
                frame.positionX += gap;
            }
            frame.setDepth(6000);
        }

        private void setHandler(StoryProcessor handler) {
            clickHandler = handler;
        }

        /**
         * Writes the record in the order the reader constructor reads it: position, text, image
         * name and height, then a face record in inline mode or the kind and choice data
         * otherwise.
         */
        public void write(List<Byte> list) {
            ByteReader.writeInt(left, list);
            ByteReader.writeInt(index, list);
            ByteReader.writeString(text, list);
            ByteReader.writeString(imageName, list);
            ByteReader.writeInt(lineHeight, list);
            if (inlineMode) {
                if (faceInfo != null) {
                    ByteReader.writeBoolean(true, list);
                    faceInfo.serialize(list);
                } else {
                    ByteReader.writeBoolean(false, list);
                }
            } else {
                ByteReader.writeInt(kind, list);
                if (kind == 1) {
                    if (choices.panel != null) {
                        ByteReader.writeBoolean(true, list);
                        ByteReader.writeString(choices.imagePath, list);
                        ByteReader.writeInt(choices.panel.positionX, list);
                        ByteReader.writeInt(choices.panel.positionY, list);
                    } else {
                        ByteReader.writeBoolean(false, list);
                    }
                    if (choices.items != null) {
                        int count = choices.items.size();
                        ByteReader.writeInt(count, list);
                        for (int i = 0; i < count; i++) {
                            Figure choice = choices.items.get(i);
                            // Writes choices.ids entries in the slot the reader treats as a tile
                            // index.
                            ByteReader.writeInt(choices.ids.get(i), list);
                            ByteReader.writeString(choice.label.stepMove(), list);
                            ByteReader.writeInt(choice.getX(), list);
                            ByteReader.writeInt(choice.getY(), list);
                            ByteReader.writeInt(choice.angle, list);
                        }
                    } else {
                        ByteReader.writeInt(0, list);
                    }
                }
            }
        }

        /**
         * Returns the widest line in pixels after stripping codes and expanding text, with a floor
         * of 10. If measuring throws, the width found so far is returned.
         */
        private int measureWidth(String[] textRaw) {
            int maxWidth = 10;
            try {
                for (String line : textRaw) {
                    String strippedText = stripCodes(line);
                    String formattedText = MessageWindow2.expandText(strippedText, 0, 0);
                    int textWidth = Settings.textureManager.measureText(formattedText);
                    maxWidth = (textWidth >= maxWidth) ? textWidth : maxWidth;
                }
            } catch (Exception strippedText) {
                strippedText.printStackTrace();
            }
            return maxWidth;
        }

        /**
         * Builds a nine-slice bitmap sized to the text. Corners keep their size, the top and
         * bottom edges stretch to the content width, the side edges stretch to the content height,
         * and the centre stretches to both. The source bitmap is recycled, so callers must not use
         * it afterwards.
         */
        private Bitmap buildFrame(
                int gap,
                int width,
                int height,
                int padding,
                Bitmap ninePatch,
                String textRaw
        ) {
            // Text breaks on \N or \n codes; each extra line adds 1.5 line heights, e.g. height 20
            // and three lines give 20 + 2 × 20 × 1.5 = 80.
            String[] lines = textRaw.split("\\\\[Nn]");
            int lineHeight = Settings.textureManager.getMaxHeight();
            int contentWidth = measureWidth(lines);
            int contentHeight = lineHeight;
            int lineCount = lines.length;
            if (lineCount >= 1) {
                contentHeight = (int) (contentHeight + (lineCount - 1) * contentHeight * 1.5);
            }

            List<Bitmap> parts = BitmapUtils.splitBitmap(
                    ninePatch,
                    3, 3,
                    gap, height, width, padding
            );

            // Stretching is skipped if the split returns fewer than nine parts; those parts are
            // drawn at their own sizes.
            if (parts.size() >= 9) {
                parts.set(1, BitmapUtils.scaleBitmap(parts.get(1), contentWidth, parts.get(1).getHeight(), false));
                parts.set(3, BitmapUtils.scaleBitmap(parts.get(3), parts.get(3).getWidth(), contentHeight, false));
                parts.set(4, BitmapUtils.scaleBitmap(parts.get(4), contentWidth, contentHeight, false));
                parts.set(5, BitmapUtils.scaleBitmap(parts.get(5), parts.get(5).getWidth(), contentHeight, false));
                parts.set(7, BitmapUtils.scaleBitmap(parts.get(7), contentWidth, parts.get(7).getHeight(), false));
            }

            // E.g. a 16 px left column, a 16 px right column and 200 px of text give a width of
            // 232.
            int mergedWidth = gap + width + contentWidth;
            int mergedHeight = height + padding + contentHeight;
            Bitmap merged = Bitmap.createBitmap(mergedWidth, mergedHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(merged);

            // Part idx is drawn at row idx / 3 and column idx % 3; the last row and column are
            // aligned to the far edges of the merged bitmap.
            for (int idx = 0; idx < parts.size(); idx++) {
                int top = 0;
                if (idx / 3 == 0) {
                    top = 0;
                }
                if (idx / 3 == 1) {
                    top = height;
                }
                if (idx / 3 == 2) {
                    top = mergedHeight - padding;
                }
                int left = 0;
                if (idx % 3 == 0) {
                    left = 0;
                }
                if (idx % 3 == 1) {
                    left = gap;
                }
                if (idx % 3 == 2) {
                    left = mergedWidth - width;
                }

                canvas.drawBitmap(parts.get(idx), left, top, null);
                if (parts.get(idx) != null && !parts.get(idx).isRecycled()) {
                    parts.get(idx).isRecycled();
                }
            }
            parts.clear();
            if (ninePatch != null && !ninePatch.isRecycled()) {
                ninePatch.recycle();
            }
            return merged;
        }

        /**
         * Inline lines release their face first. Text lines then release the text image and face,
         * and choice lines release the menu. disposed makes write() skip the line and update() not
         * dispose it again.
         */
        public void dispose() {
            if (inlineMode) {
                disposeFace();
            }
            if (kind == 0) {
                if (textImage != null) {
                    textImage.updateTexCoords();
                    textImage = null;
                }
                if (faceSprite != null) {
                    faceSprite.updateTexCoords();
                    faceSprite = null;
                }
            } else if (choices != null) {
                choices.releaseItems();
                choices = null;
            }
            disposed = true;
        }

        /**
         * Only inline lines react to input. A finished touch on the text image claims the touch by
         * clearing touchEnded, and the handler is then stepped each frame. Once it is finished,
         * finished and cursor are reset so the next tap runs it again.
         */
        public void update() {
            if (inlineMode) {
                if ((InputState.touchEnded && clickHandler != null && ((textImage != null && textImage.containsTouch())
                )) || (redrawPending && clickHandler != null)) {
                    InputState.touchEnded = false;
                    redrawPending = true;
                    if (!clickHandler.isFinished()) {
                        clickHandler.update();
                    } else {
                        redrawPending = false;
                        clickHandler.finished = false;
                        clickHandler.cursor = -1;
                    }
                }
            }
        }

        /**
         * Releases the face sprite if present and drops the reference either way.
         */
        private void disposeFace() {
            if (faceSprite != null) {
                faceSprite.updateTexCoords();
            }
            faceSprite = null;
        }

    }
}
