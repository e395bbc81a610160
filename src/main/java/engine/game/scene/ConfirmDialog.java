/*
 * Builds and runs a modal confirmation dialog from a JSON configuration. setParams copies sizes,
 * texts and button definitions into fields. onLoad renders a title bar, a markup-formatted body
 * and an up/down bitmap pair per button into sprites at depths 9200 to 9202. onUpdate polls the
 * close area and the buttons each frame and reports the pressed index to the listener, and
 * onUnload drops the sprites. layoutText turns the content string into colored text and image
 * spans grouped by line, and onLoad centers each line with them. A confirmWidth of zero or less
 * makes onLoad return before building anything; this happens when params are not JSON or when
 * button texts and highlights differ in count.
 */
package engine.game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.Color2;
import app.game.Figure;
import app.game.Settings;
import engine.asset.BitmapUtils;

public class ConfirmDialog extends BaseScene
{
    /**
     * One run of same-styled content on one line. Type 0 holds text drawn in color at textSize,
     * and type 1 holds a bitmap padded by spacing on both sides. line is the zero-based line index
     * that onLoad turns into a vertical offset.
     */
    class TextSpan
    {
        public TextSpan(String str, Bitmap bmp, int type, Color2 color, int textSize, int spacing, int line)
        {
            text = str;
            this.color = color;
            this.line = line;
            this.bitmap = bmp;
            this.type = type;
            this.textSize = textSize;
            this.spacing = spacing;
        }

        String text;
        Color2 color;
        int line;
        Bitmap bitmap;
        int type;//0 - 文字 / 1 - 图片
        int textSize;
        int spacing;
    }

    /**
     * Result of layoutText: the spans in reading order, and lineWidths, where entry n is the total
     * pixel width of line n, used to center that line horizontally.
     */
    class TextLayout
    {
        public TextLayout(List<TextSpan> spans, List<Integer> lineWidths)
        {
            this.spans = spans;
            this.lineWidths = lineWidths;
        }

        List<TextSpan> spans;
        List<Integer> lineWidths;
    }

    /**
     * onUpdate also calls this with -1 when the close area is touched; when buttons are stacked in
     * portrait, index 0 is the topmost one.
     */
    public interface OnButtonClickListener
    {
        //index 从左到右 从0开始
        void onButtonClick(int index);
    }

    /**
     * Depth of the shadow; the body sprite sits one above and the close area and buttons two
     * above, which fixes their stacking order.
     */
    final int layerBase = 9200;

    /**
     * JSON keys read by setParams; absent integer values become 0 and absent booleans false,
     * except needAdjustPortrait, which defaults to true.
     */
    public static String confirmWidthKey = "confirmWidth";
    public static String confirmHeightKey = "confirmHeight";
    public static String titleHeightKey = "titleHeight";
    public static String buttonWidthKey = "buttonWidth";
    public static String buttonHeightKey = "buttonHeight";
    public static String buttonSpaceKey = "buttonSpace";
    public static String buttonPosYKey = "buttonPosY";
    public static String textTopSpaceKey = "textTopSpace";
    public static String radiusKey = "radius";
    public static String titleFontSizeKey = "titleFontSize";
    public static String textFontSizeKey = "textFontSize";
    public static String buttonFontSizeKey = "buttonFontSize";
    public static String titleKey = "title";
    public static String contentKey = "content";
    public static String lineSpaceKey = "lineSpace";
    public static String buttonInfoKey = "buttonInfo";
    public static String showCloseKey = "showClose";
    public static String showShadowKey = "showShadow";
    public static String needAdjustPortraitKey = "needAdjustPortrait";

    private int confirmWidth;
    private int confirmHeight;
    private int titleHeight;
    private int buttonWidth;
    private int buttonHeight;
    private int buttonSpace;
    private int buttonPosY;
    private int textTopSpace;
    private int radius;
    private int titleFontSize;
    private int textFontSize;
    private int buttonFontSize;
    private int lineSpace;
    private String title;
    private String content;
    /**
     * Parallel arrays split from buttonInfo; a highlight of exactly "1" gives an outlined white
     * button with colored text, any other value a filled button with white text.
     */
    private String[] buttonTexts;
    private String[] buttonHighlights;
    private boolean showClose;
    private boolean showShadow;
    private boolean needAdjustPortrait;
    private OnButtonClickListener listener;

    private Paint paint;
    private BitmapSprite shadow;
    private BitmapSprite contentBitmap;
    private BitmapSprite closeButton;
    /**
     * Number of entries in buttonTexts, bounding every loop over buttons in onLoad, onUpdate and
     * onUnload.
     */
    private int buttonCount;
    private Figure[] buttons;

    public ConfirmDialog(JSONObject jsonObject)
    {
        super(jsonObject);
    }

    @Override
    public void setParams(Object params)
    {
        // Reset first so that non-JSON params leave the dialog disabled through the early return
        // in onLoad.
        confirmWidth = 0;

        if(! (params instanceof JSONObject))
            return;

        JSONObject config = (JSONObject)params;
        confirmWidth = config.optInt(confirmWidthKey);
        confirmHeight = config.optInt(confirmHeightKey);
        titleHeight = config.optInt(titleHeightKey);
        buttonWidth = config.optInt(buttonWidthKey);
        buttonHeight = config.optInt(buttonHeightKey);
        buttonSpace = config.optInt(buttonSpaceKey);
        buttonPosY = config.optInt(buttonPosYKey);
        textTopSpace = config.optInt(textTopSpaceKey);
        radius = config.optInt(radiusKey);
        titleFontSize = config.optInt(titleFontSizeKey);
        textFontSize = config.optInt(textFontSizeKey);
        buttonFontSize = config.optInt(buttonFontSizeKey);
        lineSpace = config.optInt(lineSpaceKey);
        title = config.optString(titleKey);
        content = config.optString(contentKey);

        // format: "text1||text2;;highlight1||highlight2"
        String buttonInfo = config.optString(buttonInfoKey);
        // An empty buttonInfo yields no buttons. Otherwise "OK||Cancel;;1||0" splits into texts
        // {"OK","Cancel"} and highlights {"1","0"}, giving two buttons with the first one
        // highlighted.
        if(buttonInfo == null || buttonInfo.length() <= 0){
            buttonCount = 0;
        }
        else{
            String[] buttonInfoArray = buttonInfo.split(";;");
            buttonTexts = buttonInfoArray[0].split("\\|\\|");
            buttonHighlights = buttonInfoArray[1].split("\\|\\|");

            // Mismatched counts disable the whole dialog through the confirmWidth check in onLoad.
            if(buttonTexts.length != buttonHighlights.length)
                confirmWidth = 0;
            else
                buttonCount = buttonTexts.length;
        }

        showClose = config.optBoolean(showCloseKey);
        showShadow = config.optBoolean(showShadowKey);
        needAdjustPortrait = config.optBoolean(needAdjustPortraitKey, true);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onLoad()
    {
        if(confirmWidth <= 0)
            return;

        if(showShadow){
            // Half-transparent black covering the whole screen, maxSize by minSize, drawn under
            // the dialog.
            shadow = new BitmapSprite(Settings.maxSize, Settings.minSize, new Color2(0, 0, 0, 128));
            shadow.setDepth(layerBase);
        }

        // The title bar is drawn into its own bitmap, pasted onto the top of the white body, and
        // the corners are rounded after that, so the title shares the body's rounded top corners.
        Bitmap bmp = BitmapUtils.createSolidBitmap(confirmWidth, titleHeight, 0xffffac28);

        Canvas canvas = new Canvas(bmp);
        paint.setTextSize(titleFontSize);
        paint.setColor(0xffffffff);
        int textWidth = (int)paint.measureText(title);
        int lineHeight = (int)paint.getFontSpacing();
        // Text is centered horizontally from its measured width; the baseline is the top of a
        // vertically centered line box plus the font size, e.g. titleHeight 80, font spacing 40
        // and size 32 give a baseline at 20 + 32 = 52.
        canvas.drawText(title, (confirmWidth - textWidth) / 2, (titleHeight - lineHeight) / 2 + titleFontSize, paint);

        Bitmap bodyBitmap = BitmapUtils.createSolidBitmap(confirmWidth, confirmHeight, 0xffffffff);
        new Canvas(bodyBitmap).drawBitmap(bmp, 0, 0, null);
        // The title bitmap is no longer needed once copied into the body.
        bmp.recycle();

        contentBitmap = new BitmapSprite(BitmapUtils.toRoundedCorners(bodyBitmap, radius));
        // The dialog is centered on a screen that is maxSize wide and minSize high.
        contentBitmap.positionX = (Settings.maxSize - confirmWidth) / 2;
        contentBitmap.positionY = (Settings.minSize - confirmHeight) / 2;
        contentBitmap.setDepth(layerBase + 1);

        if(showClose)
        {
            Bitmap closeBitmap = BitmapUtils.loadAsset("system/shop/closeWhite.png");
            // The close icon is drawn into the body one icon width in from the right edge and
            // vertically centered in the title bar.
            contentBitmap.drawBitmap2(closeBitmap, contentBitmap.width - closeBitmap.getWidth() * 2, (titleHeight - closeBitmap.getHeight()) / 2);

            // invisible touch area over the title bar's right end
            closeButton = new BitmapSprite(BitmapUtils.createBlank(titleHeight, titleHeight));
            // The touch area is a titleHeight square aligned to the dialog's top-right corner;
            // onUpdate treats a drag on it as a close.
            closeButton.positionX = contentBitmap.positionX + contentBitmap.width - closeButton.width;
            closeButton.positionY = contentBitmap.positionY;
            closeButton.setDepth(layerBase + 2);
        }

        paint.setTextSize(textFontSize);
        // Body lines advance by this base font spacing plus lineSpace, even for spans whose size a
        // |S[ tag changes, because it is measured before layoutText runs.
        lineHeight = (int)paint.getFontSpacing();

        TextLayout layout = layoutText();
        int line = 0;
        // Each line starts at the offset that centers its width, e.g. confirmWidth 600 and a line
        // width of 400 start x at 100. When a span carries a higher line index, the cursor moves
        // to the next line and re-centers.
        int x = (confirmWidth - layout.lineWidths.get(0)) / 2;
        for (int i = 0; i < layout.spans.size(); ++ i) {
            TextSpan span = layout.spans.get(i);
            if (span.line > line) {
                line += 1;
                x = (confirmWidth - layout.lineWidths.get(line)) / 2;
            }
            if (span.type == 0) {
                contentBitmap.drawText(span.text, x, titleHeight + textTopSpace + span.line * (lineSpace + lineHeight), span.color, span.textSize, 0, null);
                // The paint is set to the span's own size so the measure matches the drawn text.
                paint.setTextSize(span.textSize);
                x += (int) paint.measureText(span.text);
            } else {
                // The image advances x by its spacing both before and after, matching the spacing
                // + spacing + width that layoutText adds to the line width, and is centered
                // vertically in the text line height.
                x += span.spacing;
                contentBitmap.drawBitmap2(span.bitmap, x, titleHeight + textTopSpace + span.line * (lineSpace + lineHeight) + (lineHeight - span.bitmap.getHeight()) / 2);
                x += span.bitmap.getWidth() + span.spacing;
            }
        }

        contentBitmap.stepRotation();

        paint.setTextSize(buttonFontSize);
        lineHeight = (int)paint.getFontSpacing();

        buttons = new Figure[buttonCount];
        for(int i = 0; i < buttonCount; ++ i)
        {
            int textWidth1 = (int)paint.measureText(buttonTexts[i]);
            Bitmap up;
            Bitmap dn;
            // For a highlighted button, a white rounded bitmap two pixels smaller is drawn at
            // (1,1) over the orange up fill and the darker down fill, leaving a one-pixel colored
            // border; the label takes each state's border color.
            if(buttonHighlights[i].equals("1"))
            {
                Bitmap tmpBitmap = BitmapUtils.createSolidBitmap(buttonWidth - 2, buttonHeight - 2, 0xffffffff);
                tmpBitmap = BitmapUtils.toRoundedCorners(tmpBitmap, radius);

                up = BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, 0xffffac28);
                up = BitmapUtils.toRoundedCorners(up, radius);
                dn = BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, 0xffff6600);
                dn = BitmapUtils.toRoundedCorners(dn, radius);

                Canvas cv;
                cv = new Canvas(up);
                cv.drawBitmap(tmpBitmap, 1, 1, null);
                paint.setColor(0xffffac28);
                cv.drawText(buttonTexts[i], (buttonWidth - textWidth1) / 2, (buttonHeight - lineHeight) / 2 + buttonFontSize, paint);
                cv = new Canvas(dn);
                cv.drawBitmap(tmpBitmap, 1, 1, null);
                paint.setColor(0xffff6600);
                cv.drawText(buttonTexts[i], (buttonWidth - textWidth1) / 2, (buttonHeight - lineHeight) / 2 + buttonFontSize, paint);

                // The inset bitmap has been copied into both states and is freed.
                tmpBitmap.recycle();
            }
            else
            {
                // Plain buttons use the same two fills with a white label in both states.
                up = BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, 0xffffac28);
                up = BitmapUtils.toRoundedCorners(up, radius);
                dn = BitmapUtils.createSolidBitmap(buttonWidth, buttonHeight, 0xffff6600);
                dn = BitmapUtils.toRoundedCorners(dn, radius);

                paint.setColor(0xffffffff);
                Canvas cv;
                cv = new Canvas(up);
                cv.drawText(buttonTexts[i], (buttonWidth - textWidth1) / 2, (buttonHeight - lineHeight) / 2 + buttonFontSize, paint);
                cv = new Canvas(dn);
                cv.drawText(buttonTexts[i], (buttonWidth - textWidth1) / 2, (buttonHeight - lineHeight) / 2 + buttonFontSize, paint);
            }

            buttons[i] = new Figure(up, dn, "", null, false, true, 0, null);
            buttons[i].setLayer(layerBase + 2);
        }

        if(buttonCount > 0)
        {
            // In portrait (maxSize below minSize) with adjustment on, the buttons are stacked and
            // centered. The last one sits buttonPosY above the dialog's bottom, and each earlier
            // one goes buttonSpace + buttonHeight higher.
            if(needAdjustPortrait && Settings.maxSize < Settings.minSize){

                buttons[buttonCount - 1].setX(contentBitmap.positionX + (confirmWidth - buttonWidth) / 2);
                buttons[buttonCount - 1].setY(contentBitmap.positionY + confirmHeight - buttonPosY - buttonHeight);

                for(int i = buttonCount - 2; i >= 0; -- i)
                {
                    buttons[i].setX(buttons[buttonCount - 1].getX());
                    buttons[i].setY(buttons[i + 1].getY() - buttonSpace - buttonHeight);
                }
            }
            else
            {
                // Otherwise the row of buttons with buttonSpace gaps is centered. E.g.
                // confirmWidth 600 with two 200-wide buttons and space 40 gives a 440-wide row:
                // the first button starts 80 in from the dialog's left edge and the second at 80 +
                // 240 = 320.
                buttons[0].setX(contentBitmap.positionX + (confirmWidth - buttonSpace * (buttonCount - 1) - buttonWidth * buttonCount) / 2);
                buttons[0].setY(contentBitmap.positionY + confirmHeight - buttonPosY - buttonHeight);
                for(int i = 1; i < buttonCount; ++ i)
                {
                    buttons[i].setX(buttons[i - 1].getX() + buttonSpace + buttonWidth);
                    buttons[i].setY(buttons[0].getY());
                }
            }
        }
    }

    @Override
    public void onUpdate()
    {
        // The close touch is checked first and, when it fires with a listener set, the buttons are
        // skipped for that frame.
        if(closeButton != null && closeButton.onTouchDrag() && listener != null)
        {
            listener.onButtonClick(-1);
        }
        else
        {
            if(buttons != null)
            {
                for(int i = 0; i < buttonCount; ++ i)
                {
                    if(buttons[i] != null)
                    {
                        // Buttons are updated in order until one reports a press; the break makes
                        // at most one index reach the listener per frame.
                        buttons[i].updateBitmap();
                        if(buttons[i].tryShow() && listener != null)
                        {
                            listener.onButtonClick(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onUnload()
    {
        // Each field goes through its cleanup call and is then set to null, so a repeated onUnload
        // skips it.
        if(shadow != null){
            shadow.updateTexCoords();
            shadow = null;
        }

        if(contentBitmap != null){
            contentBitmap.updateTexCoords();
            contentBitmap = null;
        }

        if(buttons != null){
            for(int i = 0; i < buttonCount; ++ i){
                if(buttons[i] != null){
                    buttons[i].recycle2();
                    buttons[i] = null;
                }
            }
            buttons = null;
        }

        if(closeButton != null){
            closeButton.updateTexCoords();
            closeButton = null;
        }
    }

    /**
     * Until a listener is set, presses are not reported.
     */
    public void setListener(OnButtonClickListener listener){
        this.listener = listener;
    }

    // replaces the markup tags |C[ |n |I[ |S[ with single marker characters
    private String replaceMarkup(String text) {
        // Each replaceAll takes a regex, so the pipe and bracket are escaped. Only the opening
        // part of each tag is replaced, and the closing ] stays in place for layoutText to find.
        return new String(text).replaceAll("\\|C\\[", String.valueOf('\u00ca'))
                .replaceAll("\\|n", String.valueOf('\u00c8'))
                .replaceAll("\\|I\\[", String.valueOf('\u00d0'))
                .replaceAll("\\|S\\[", String.valueOf('\u00d1'));
    }

    /**
     * Scans the converted content once, gathering plain characters in tmpStr and flushing them as
     * a text span whenever a marker starts a new line or a color, image or size change.
     * tmpStrWidth sums the width already flushed on the current line. At each newline that line's
     * width is pushed and both counters reset.
     */
    private TextLayout layoutText()
    {
        paint.setTextSize(textFontSize);

        // Dark gray is the text color until a |C[ tag changes it, and the new color then carries
        // across later lines.
        Color2 color = new Color2(44, 44, 44);
        List<TextSpan> spans = new ArrayList<>();
        String tmpStr = "";
        int line = 0;
        int tmpStrWidth = 0;
        List<Integer> lineWidths = new ArrayList<>();

        String tmpContent = replaceMarkup(content);
        for(int i = 0; i < tmpContent.length(); ++ i)
        {
            char temp = tmpContent.charAt(i);
            if (temp == '\u00c8') {
                // new line
                spans.add(new TextSpan(tmpStr, null, 0, color, textFontSize, 0, line));
                lineWidths.add((int)paint.measureText(tmpStr) + tmpStrWidth);
                line += 1;
                tmpStr = "";
                tmpStrWidth = 0;
            } else if (temp == '\u00ca') {
                // color: |C[color]
                int tmpIdx = tmpContent.indexOf(']', i);
                // A tag with no closing ] after it is ignored; the marker itself is dropped and
                // scanning continues with the next character.
                if(tmpIdx != -1 && tmpIdx > i)
                {
                    if(tmpStr.length() > 0){
                        spans.add(new TextSpan(tmpStr, null, 0, color, textFontSize, 0, line));
                        tmpStrWidth += (int)paint.measureText(tmpStr);
                        tmpStr = "";
                    }

                    String colorStr = tmpContent.substring(i + 1, tmpIdx);
                    color = new Color2(colorStr);
                    // Jumping to the ] lets the loop increment resume right after the tag.
                    i = tmpIdx;
                }
            } else if (temp == '\u00d0') {
                // image: |I[path,spacing]
                int tmpIdx = tmpContent.indexOf(']', i);
                if(tmpIdx != -1 && tmpIdx > i)
                {
                    if(tmpStr.length() > 0){
                        spans.add(new TextSpan(tmpStr, null, 0, color, textFontSize, 0, line));
                        tmpStrWidth += (int)paint.measureText(tmpStr);
                        tmpStr = "";
                    }

                    String imageStr = tmpContent.substring(i + 1, tmpIdx);
                    // The first comma-separated part is the asset path and an optional second part
                    // is the spacing in pixels. E.g. |I[icon.png,4] adds an image span and 4 + 4 +
                    // the image width to the line. If the asset does not load, the tag adds
                    // nothing.
                    String[] params = imageStr.split(",");
                    Bitmap imageBitmap = BitmapUtils.loadAsset(params[0]);
                    if (imageBitmap != null) {
                        int spacing;
                        if (params.length > 1) {
                            spacing = Integer.parseInt(params[1]);
                        } else {
                            spacing = 0;
                        }
                        spans.add(new TextSpan("", imageBitmap, 1, color, textFontSize, spacing, line));
                        tmpStrWidth += spacing + spacing + imageBitmap.getWidth();
                    }
                    i = tmpIdx;
                }
            } else if (temp == '\u00d1') {
                // font size: |S[size]
                int tmpIdx = tmpContent.indexOf(']', i);
                if(tmpIdx != -1 && tmpIdx > i)
                {
                    if(tmpStr.length() > 0){
                        spans.add(new TextSpan(tmpStr, null, 0, color, textFontSize, 0, line));
                        tmpStrWidth += (int)paint.measureText(tmpStr);
                        tmpStr = "";
                    }

                    String sizeStr = tmpContent.substring(i + 1, tmpIdx);
                    // This overwrites the field itself, so the new size persists into onLoad and
                    // later loads. Spans created afterwards record it, and the paint is resized
                    // for measuring.
                    textFontSize = Integer.parseInt(sizeStr);
                    paint.setTextSize(textFontSize);
                    i = tmpIdx;
                }
            }
            else{
                tmpStr += temp;
            }
        }

        // Trailing text after the last marker becomes the final span of the last line.
        if(tmpStr.length() > 0){
            spans.add(new TextSpan(tmpStr, null, 0, color, textFontSize, 0, line));
            tmpStrWidth += (int)paint.measureText(tmpStr);
        }

        // A last line with zero width is not recorded, unless no line has been recorded yet, so
        // onLoad can always read index 0.
        if(tmpStrWidth != 0 || lineWidths.isEmpty()){
            lineWidths.add(tmpStrWidth);
        }

        return new TextLayout(spans, lineWidths);
    }
}
