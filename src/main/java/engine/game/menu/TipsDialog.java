/*
 * Modal message box made of a frame image, a 260 by 100 text panel and an OK button, centred as a
 * 300 by 253 box on the screen. A caller opens it with a message, a frame countdown and a state.
 * Each onUpdate then redraws the text, polls the button, and either keeps every part shown or
 * hides them all. With state 1 the OK button is shown and the box stays until it is pressed;
 * otherwise it stays for countdown frames with no button. GameScene reads the public visible flag
 * to block choices while the box is up, and onLoad must run before any other call.
 */
package engine.game.menu;

import android.text.TextUtils;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.BitmapUtils;
import app.game.Color2;
import app.game.Figure;
import app.game.Settings;
import engine.asset.GameState;

public class TipsDialog extends BaseScene {

    /**
     * Set by applyState and hide. Read by drawMessage and by GameScene.
     */
    public boolean visible;
    private String imageDir;
    private String message;
    private int fontSize;
    /**
     * Panel width divided by font size, 260 / 20 = 13. drawMessage also uses it as the base of the
     * line step.
     */
    private int charsPerLine;
    /**
     * Frames left to show the box when state is not 1.
     */
    private int countdown;
    private int state;
    private int originX;
    private int originY;

    private int depth;
    private String[] buttonLabels;
    private String[] buttonNames;
    private Figure okButton;

    private BitmapSprite frame;
    private BitmapSprite textPanel;

    @Override
    public void onLoad() {
        // Centres the box. For example, a maxSize of 1280 gives originX (1280 - 300) * 0.5 = 490.
        originX = (int) ((Settings.maxSize - 300) * 0.5);
        originY = (int) ((Settings.minSize - 253) * 0.5);
        depth = 20000;
        imageDir = "system/orgmenu/tips/";
        buttonLabels = new String[]{"ok"};
        buttonNames = new String[]{"", "back"};
        // The order matters. The empty name builds textPanel and "back" builds frame. The OK
        // button is placed using frame's size, and charsPerLine reads textPanel.width.
        createElement(buttonNames[0]);
        createElement(buttonNames[1]);
        createElement(buttonLabels[0]);
        state = 0;
        countdown = 0;
        message = "";
        visible = false;
        fontSize = 20;
        charsPerLine = textPanel.width / fontSize;
    }

    private void createElement(String elementName) {
        // Chooses what to build by name: "ok" builds the button, "back" the frame and "" the text
        // panel. Any other name builds nothing.
        if (elementName.equals(buttonLabels[0])) {
            okButton = new Figure(
                    BitmapUtils.loadAsset(imageDir + "ok_b.png"),
                    BitmapUtils.loadAsset(imageDir + "ok_b_s.png"),
                    "",
                    null,
                    false,
                    false,
                    GameState.config.stats.type,
                    GameState.config.stats.color1);
            // Centres the button across the frame. Its top sits 1.2 button heights above the
            // frame's bottom edge, which leaves a 0.2-height gap below it.
            okButton.setX((int) (originX + (frame.width - okButton.getWidth()) * 0.5));
            okButton.setY((int) (originY + frame.height - okButton.getHeight() * 1.2));
            okButton.setLayer(depth + 6);
            okButton.setAngle(0);
            okButton.setVisible(false);
            okButton.tag = elementName;
        } else if (elementName.equals(buttonNames[1])) {
            frame = new BitmapSprite(BitmapUtils.loadAsset(imageDir + "tips_backgroung.png"));
            frame.positionX = originX;
            frame.positionY = originY;
            frame.setDepth(depth + 3);
            frame.visible = false;
            frame.tag = elementName;
            frame.alpha = 0;
        } else if (elementName.equals(buttonNames[0])) {
            // Offset by 20,70 inside the frame. Depth +10 puts it above the frame at +3, and the
            // button at +6 lies between them.
            textPanel = new BitmapSprite(BitmapUtils.createBlank(260, 100));
            textPanel.positionX = originX + 20;
            textPanel.positionY = originY + 70;
            textPanel.setDepth(depth + 10);
            textPanel.visible = false;
            textPanel.tag = elementName;
            textPanel.alpha = 0;
        }
    }

    private void drawMessage() {
        if (textPanel != null) {
            textPanel.stepScale();
            if (!TextUtils.isEmpty(this.message)) {
                String[] lines = splitMessage();
                // cx centres the widest line: 13 chars × 20 = 260 gives cx 0. cy centres the block
                // using a step of charsPerLine × 1.5 = 19.5, so three lines give (100 - 58.5) ×
                // 0.5 = 20.
                int cx = (int) ((textPanel.width - this.measureText(lines)) * 0.5);
                int cy = (int) ((textPanel.height - charsPerLine * 1.5 * lines.length) * 0.5);
                if (!visible) {
                    // Before the box is shown, the text is pushed down by 1.4 button heights, so
                    // okButton must exist whenever a message is set.
                    cy = (int) (cy + okButton.getHeight() * 1.4);
                }
                for (int i = 0; i < lines.length; i++) {
                    String line = lines[i];
                    textPanel.drawText(
                            line,
                            cx,
                            (int) (cy + charsPerLine * 1.5 * i),
                            new Color2(67, 67, 67),
                            fontSize,
                            0,
                            new Color2(0, 0, 0)
                    );
                }
            }
        }
    }

    // Cuts the message into lines of at most charsPerLine characters.
    private String[] splitMessage() {
        // For a 30-char message with 13 per line, count is 3 and the slices are 0–13, 13–26 and
        // 26–30, because stop is clamped to the length. A 26-char message also gives count 3, and
        // its last slice is empty.
        int count = this.message.length() / charsPerLine + 1;
        String[] res = new String[count];
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                String line;
                int start = charsPerLine * i;
                int stop = message.length() < charsPerLine * (i + 1) ? message.length() : charsPerLine * (i + 1);
                line = this.message.substring(start, stop);
                res[i] = line;
            }
        }
        return res;
    }

    public int measureText(String[] arr) {
        int res = 0;
        for (String it : arr) {
            if (it.length() > res) {
                res = it.length();
            }
        }
        if (res == 0) {
            // When every line is empty, the panel width stands in as the character count, so the
            // result is width × fontSize.
            res = this.textPanel.width;
        }
        return res * fontSize;
    }

    @Override
    public void onUpdate() {
        drawMessage();
        if (textPanel != null) {
            textPanel.stepRotation();
        }
        if (okButton != null) {
            okButton.updateBitmap();
            if (okButton.tryShow()) {
                // A click counts only while the button's sprite is visible, which applyState sets
                // only for state 1.
                if (okButton.mainSprite.visible) {
                    this.onButtonClick((String) okButton.tag);
                }
            }
        }
        // State 1 keeps the box up until OK clears it. Otherwise the box shows for countdown
        // frames: open(60, 0, text) stays up for 60 updates, and the next update hides it.
        if (state == 1) {
            applyState();
        } else if (countdown > 0) {
            applyState();
            countdown--;
        } else {
            hide();
        }
    }

    @Override
    public void onUnload() {
        if (okButton != null) {
            okButton.recycle2();
            okButton = null;
        }
        if (textPanel != null) {
            textPanel.updateTexCoords();
            textPanel = null;
        }
        if (frame != null) {
            frame.updateTexCoords();
            frame = null;
        }
    }

    /**
     * Parks every part at -9999,-9999 with zero alpha. message, state and countdown are left
     * unchanged.
     */
    public void hide() {
        if (okButton != null) {
            okButton.setVisible(false);
            okButton.setAngle(0);
            okButton.setX(-9999);
            okButton.setY(-9999);
        }
        if (textPanel != null) {
            textPanel.visible = false;
            textPanel.alpha = 0;
            textPanel.positionX = -9999;
            textPanel.positionY = -9999;
        }
        if (frame != null) {
            frame.visible = false;
            frame.alpha = 0;
            frame.positionX = -9999;
            frame.positionY = -9999;
        }
        visible = false;
    }

    private void applyState() {
        // okButton, textPanel and frame must all be non-null, which holds between onLoad and
        // onUnload. The button is positioned exactly as in createElement.
        if (state == 1) {
            okButton.setVisible(true);
            okButton.setAngle(1);
            okButton.setX((int) (originX + (frame.width - okButton.getWidth()) * 0.5));
            okButton.setY((int) (originY + frame.height - okButton.getHeight() * 1.2));
        } else {
            okButton.setVisible(false);
            okButton.setAngle(0);
            okButton.setX(-9999);
            okButton.setY(-9999);
        }
        textPanel.visible = true;
        textPanel.alpha = 1f;
        frame.visible = true;
        frame.alpha = 1f;
        textPanel.positionX = originX + 20;
        textPanel.positionY = originY + 70;
        frame.positionX = originX;
        frame.positionY = originY;
        visible = true;
    }

    /**
     * Draws at once, but the countdown and state only take effect on the next onUpdate.
     */
    public void open(int countdown, int state, String text) {
        this.message = text;
        this.drawMessage();
        this.countdown = countdown;
        this.state = state;
    }

    public void onButtonClick(String result) {
        // Only the "ok" tag acts. Clearing countdown, state and message makes the next onUpdate
        // hide the box.
        if (result.equals(buttonLabels[0])) {
            this.countdown = 0;
            this.state = 0;
            this.message = "";
        }
    }
}
