/*
 * Shows the game's message history as a scrolling text list over the game screen, hiding the
 * character message windows while it is open. onLoad rewraps every logged message to the viewport
 * width, lays the lines out top to bottom, starts the view scrolled to the bottom and fades
 * everything in over five frames. onUpdate ignores input during a fade; afterwards it handles the
 * back key, touch drags, the confirm button and the up/down keys. Back or confirm fades out, and
 * when that fade ends onUnload restores the windows and switches to the screen to resume.
 */
package engine.game.scene;

import engine.asset.BitmapUtils;
import app.anim.SpriteInfo;
import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.Color2;
import app.game.Figure;
import app.game.InputState;
import app.game.ScrollList;
import app.game.Settings;
import app.game.TextLabel;
import engine.asset.GameState;
import engine.game.data.Layout2;
import engine.game.data.NpcEntry;
import engine.game.message.MessageWindow2;
import engine.oplayer.GameTimeTracker;

import java.util.ArrayList;
import java.util.List;

public class TextPageScreen extends BaseScene {
    private Layout2 stage;
    private BitmapSprite background;
    private Figure confirmButton;
    private TextLabel menu;
    private List<String> lines;
    private Color2 tint;
    private int lineHeight;
    private ScrollList scroller;
    private int contentHeight;
    private int scrollMin;
    int transitionFrames;
    boolean exitAfterFade;

    @Override
    public void onLoad() {

        // stats.type sets the button and outline size and stats.color1 their tint; every message
        // window is hidden until onUnload restores it.
        GameState.config.stats.front.play();
        lineHeight = GameState.config.stats.type;
        tint = GameState.config.stats.color1;
        MessageWindow2[] messageWindows = GameState.gameScreen.characterSlots;
        for (MessageWindow2 window : messageWindows) {
            window.hideAll();
        }

        stage = GameState.config.stats.script;

        background = new BitmapSprite(BitmapUtils.createBlank(30, 30));
        // An empty background name gives a blank 10x10 bitmap instead of loading from Graphics/UI.
        if (!stage.background.isEmpty()) {
            background.replaceBitmap(engine.asset.BitmapUtils.loadBitmap("Graphics/UI/" + stage.background));
        } else {
            background.replaceBitmap(BitmapUtils.createBlank(10, 10));
        }
        scroller = new ScrollList(
                stage.frame.x,// startX
                stage.frame.y, // startY
                stage.frame.width, // width
                stage.frame.height);// height
        scroller.setDepth(6002);
        background.setDepth(6000);

        // position.z indexes the tile list, and the tile's tag and description name the button's
        // two images; position.x and y place the button.
        NpcEntry button = GameState.config.stats.tiles[stage.position.z];
        confirmButton = new Figure(engine.asset.BitmapUtils.loadBitmap("Graphics/Button/" + button.tag),
                engine.asset.BitmapUtils.loadBitmap("Graphics/Button/" + button.description),
                "",
                null,
                false,
                false,
                lineHeight,
                tint);
        confirmButton.setLayer(6003);
        confirmButton.setX(stage.position.x);
        confirmButton.setY(stage.position.y);
        confirmButton.setVisible(true);
        menu = new TextLabel(scroller);
        menu.setOutline(lineHeight, tint);
        menu.setDepth(3);//文字置于窗口最上端

        lines = parseLines();

        // A final entry of a single space is dropped so no blank row is added at the end.
        if (this.lines.size() > 0 && this.lines.get(this.lines.size() - 1).equals(" ")) {
            this.lines.remove(this.lines.size() - 1);
        }
        this.contentHeight = 0;
        int j = 0;
        int max = 0;
        for (int i = 0; i < lines.size(); i++) {
            String line = this.lines.get(i);
            // Each row is 120% of the tallest glyph height: a height of 25 gives rows of 30,
            // placed at y 0, 30, 60.
            max = Settings.textureManager.getMaxHeight() * 12 / 10;
            this.contentHeight += max;

            menu.addEntry(new SpriteInfo(line, 0, j, GameState.config.stats.color2));
            j += max;
        }
        // One extra row is added below the text. Three rows of 30 give 120, while an empty list
        // keeps 0 and becomes 1.
        this.contentHeight += max;
        if (this.contentHeight == 0) {
            this.contentHeight = 1;
        }
        // The lowest offset shows the end of the text: a viewport of 400 with content of 1000
        // gives -600, so the view opens on the latest messages. Content shorter than the viewport
        // gives a positive offset that pushes it down.
        this.scrollMin = this.scroller.height2 - this.contentHeight;
        this.scroller.setBounds(0, this.scrollMin, 1);
        fade(0, 1, false);
    }

    private List<String> parseLines() {
        // The log list is only read; wrapped lines go into a new list, and an empty log returns a
        // new empty list.
        List<String> result = GameState.gameState.textLog.messages;
        if (result.size() <= 0) {
            result = new ArrayList<String>();
        } else {
            List<String> stringList = new ArrayList<String>();

            for (int i = 0; i < result.size(); i++) {
                String content = result.get(i);

                // Existing escaped or bar-marked line breaks are removed, so each message is
                // rewrapped purely by width.
                content = content.replaceAll("\\\\[Nn]", "");
                content = content.replaceAll("\\|[Nn]", "");

                int startIndex = 0;
                // 按显示宽度自动换行
                StringBuilder builder = new StringBuilder(content);
                // Once the text since the last break is wider than the viewport, a two-character
                // break marker is inserted before the character that overflowed. j then skips past
                // the marker and measuring restarts at that character.
                for (int j = 0; j < builder.length(); j++) {
                    String subStr = builder.substring(startIndex, j + 1);
                    int splitWidth = Settings.textureManager.measureText(subStr);
                    if (scroller.width2 < splitWidth) {
                        String wrap = "\\n";
                        builder.insert(j, wrap);
                        j = j + wrap.length();
                        startIndex = j;
                    }
                }
                // Splitting on the marker turns each message into display lines; empty pieces are
                // skipped.
                String[] temp = builder.toString().split("\\\\[Nn]");

                for (int j = 0; j < temp.length; j++) {
                    if (!temp[j].equals("") && !(temp[j].length() == 0 && j > 0 && temp[j - 1].length() == 0)) {
                        stringList.add(temp[j]);
                    }
                }
            }
            result = stringList;
        }
        return result;
    }

    public void fade(float fromAlpha, float toAlpha, boolean closeAfter) {
        // The fade lasts five frames. closeAfter makes onUpdate unload the scene when the
        // countdown reaches zero.
        transitionFrames = 5;
        background.alpha = fromAlpha;
        background.fadeTo(toAlpha, transitionFrames);
        menu.alpha = fromAlpha;
        menu.fadeTo(fromAlpha, toAlpha, transitionFrames);
        confirmButton.setAngle(fromAlpha);
        confirmButton.setFade(toAlpha, transitionFrames);
        scroller.alpha = fromAlpha;
        scroller.fadeTo(toAlpha, transitionFrames);
        exitAfterFade = closeAfter;
    }

    @Override
    public void onUpdate() {
        // Input is ignored while a fade runs, including the closing fade.
        if (transitionFrames > 0) {
            transitionFrames--;
            if (exitAfterFade && transitionFrames == 0) {
                onUnload();
            }
        } else if (!this.consumeBack() && !this.handleDrag()) {
            this.onConfirm();
            if (!this.handleScrollKeys()) {

            }
        }
    }

    private boolean consumeBack() {
        boolean handled = false;
        if (InputState.keyBack) {
            InputState.keyBack = false;
            goBack();
            handled = true;
        }
        return handled;
    }

    private void goBack() {
        GameTimeTracker.getInstance().resetTimer(getClass().getName() + "CmdBack");
        fade(1, 0, true);
    }

    private void onConfirm() {
        if (confirmButton.tryShow()) {
            GameState.config.stats.front.play();
            goBack();
        }
    }

    private boolean handleDrag() {
        boolean result = false;

        // Runs only while touching and when the scroller's stepMove reports true.
        if (!InputState.touching || !this.scroller.stepMove()) {
            return result;
        } else {
            result = true;
        }
        // The finger's movement since the last frame, scaled by density: touchY 300, lastTouchY
        // 290 and density 2 move the text 20 pixels. Storing touchY makes the next frame measure
        // only new movement.
        int newOffsetY = (int) ((InputState.touchY - InputState.lastTouchY) * Settings.density);
        InputState.lastTouchY = InputState.touchY;
        newOffsetY = newOffsetY + this.scroller.offsetY;
        // The offset is clamped to 0 and then to the lowest offset; when content is shorter than
        // the viewport the second clamp wins, keeping it at that positive offset.
        if (newOffsetY > 0) {
            newOffsetY = 0;
        }

        if (newOffsetY < this.scroller.height2 - this.contentHeight) {
            newOffsetY = this.scroller.height2 - this.contentHeight;
        }

        this.scroller.setBounds(0, newOffsetY, 1);
        return result;
    }

    @Override
    public void onUnload() {
        // Restores the windows that onLoad hid before freeing this scene's sprites.
        MessageWindow2[] messageWindows = GameState.gameScreen.characterSlots;
        for (MessageWindow2 window : messageWindows) {
            window.restoreVisibility();
        }

        background.updateTexCoords();
        confirmButton.recycle2();
        menu.updateTexCoords();

        scroller.updateTexCoords();

        // A currentScreen of -1 means no screen to resume, so a new PlayScreen becomes the
        // renderer.
        if (GameState.currentScreen != -1) {
            GameState.startFlowers(GameState.currentScreen);
        } else {
            Settings.renderer = new PlayScreen();
        }
    }

    public boolean handleScrollKeys() {

        boolean handled = false;
        int newOffsetY = 0;

        if (Settings.initialized) {
            // Each key press moves the text 100 pixels and clears all keys: an offset of -250 goes
            // to -150 on up, and -50 goes to 0. Down stops at scrollMin, so -250 with a scrollMin
            // of -300 goes to -300.
            if (InputState.keyUp) {
                InputState.clearKeys();
                if (scroller.offsetY + 100 >= 0) {
                    newOffsetY = 0;
                } else {
                    newOffsetY = scroller.offsetY + 100;
                }
                scroller
                        .setBounds(scroller.offsetX, newOffsetY,
                                10);

                handled = true;
            }

            else if (InputState.keyDown) {
                InputState.clearKeys();
                if (scroller.offsetY - 100 <= scrollMin) {
                    newOffsetY = scrollMin;
                } else {
                    newOffsetY = scroller.offsetY - 100;
                }

                scroller
                        .setBounds(
                                scroller.offsetX, newOffsetY,
                                10);

                handled = true;
            }
        }
        return handled;
    }

}
