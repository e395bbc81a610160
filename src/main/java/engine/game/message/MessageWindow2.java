/*
 * Runs a message window: it builds the background, name box, optional side panel and face sprites
 * from the loaded config, lays them out, and types message text out over successive updates.
 * showMessage reads an argument array, builds options, places the sprites and queues the raw text
 * in sourceText. A later updateText hands that text to beginText, which resolves \v, \x and \t
 * references with expandText and turns the other escapes into the single control characters
 * 200-212 with convertCodes. updateText then takes pendingText one character at a time, acting on
 * those control characters, wrapping lines and waiting for confirm input, held back by delayTicks
 * and waitFrames. hideAll and restoreVisibility share the saved visibility flags, and most state
 * lives in instance fields and GameState globals.
 */
package engine.game.message;

import engine.asset.BitmapUtils;
import android.text.TextUtils;
import android.util.Log;

import engine.asset.GameState;
import engine.asset.PlayStats;
import engine.game.data.MapConfig;
import engine.game.data.Scene;
import engine.game.data.Story;

import app.game.BitmapSprite;
import app.game.Color2;
import app.game.InputState;
import app.game.Settings;
import app.game.TextLabel;

import app.anim.SpriteInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Create one instance per window slot, only after GameState.config is loaded, because the
 * constructor reads its stats and window layout.
 */
public class MessageWindow2 {

    /**
     * Number of updateText calls that return early before the next character; each printed
     * character sets it to 1, and extraDelay is added after each print pass.
     */
    private int delayTicks;
    /**
     * Counts line breaks (newline, page break and \m), not characters; it is compared with
     * linesPerPage to choose between a plain wrap and a page-break wait.
     */
    private int charsShown;
    /**
     * Set once pendingText runs out; while set, updateText waits for confirm, fast-forward or
     * cancel before clearing the finished text.
     */
    private boolean pausing;
    /**
     * Set by readTextSpeed or forced to 102: values 1-10 give a per-update character budget,
     * values above 100 keep printing until a code stops the loop.
     */
    public int speed;
    /**
     * Remaining character budget for the current print pass when speed is 1-10; it is refilled
     * from speed before each pass.
     */
    private int savedSpeed;
    private int tickCount;
    public int textColor;
    public Color2 font;
    private boolean pendingPause;
    private int pauseOffset;
    /**
     * Pen x within the current line, relative to textOffset; reset to 0 at every line break.
     */
    private int lineOffsetX;
    /**
     * Pen y of the current line inside textLayer; it grows by lineHeight, or by the grid line
     * space times 1.5 when the background is hidden.
     */
    private int lineY;
    /**
     * Extra ticks per print pass set by \s[n]; cleared by fast-forward, by a confirm press and by
     * showMessage.
     */
    private int extraDelay;
    /**
     * While positive, updateText does nothing at all; tickWait counts it down, and the \w, \| and
     * \. codes add to it alongside delayTicks.
     */
    public int waitFrames;
    /**
     * Line step in pixels, 1.5 times the tallest glyph; for example a max height of 24 gives 36.
     */
    private int lineHeight;
    /**
     * Slot index from the constructor; when options.hasCount is set it picks the top or bottom
     * place, and it is compared with options.countBase to set displayedLine.
     */
    public int position;
    public String displayedLine;
    final int margin;
    /**
     * 0 for the normal window, 1 for placed moving text, 2 for text handed to
     * GameState.gameScreen.messageWindow; modes 1 and 2 force speed 102.
     */
    public int mode;
    private boolean hasText;
    private Scene windowConfig;
    /**
     * Set by the page-break code; a confirm or cancel press clears it and starts the 5-tick
     * scroll.
     */
    private boolean waitingForKey;
    /**
     * Copy of the last argument array; set to null by reset, clearText and a hiding restore.
     */
    public String[] params;
    public MapConfig options;
    /**
     * Horizontal shift added to every text entry; it equals the face width only when a face sits
     * at the left with windowConfig.level 0.
     */
    private int textOffset;
    private boolean faceAtLeft;
    private int linesPerPage;
    /**
     * Names of the loaded window and name-box bitmaps, compared before loading so a bitmap is
     * reloaded only when the name changes.
     */
    private String backgroundName;
    private String nameBoxName;
    /**
     * Converted text still to print; consumed codes drop their bracket arguments, and value codes
     * push their expansion back onto the front.
     */
    private String pendingText;
    /**
     * Raw text waiting to start; when it is non-empty, updateText calls beginText, which copies it
     * into pendingText and empties it.
     */
    public String sourceText;
    /**
     * Set by the \= code (char 207); it blocks all printing until a confirm press, unless
     * fast-forward is active.
     */
    private boolean waitingInput;
    private int pauseTicks;
    /**
     * Colour for new text entries; beginText resets it to color2 and \c[r,g,b] codes replace it.
     */
    private Color2 currentFont;
    /**
     * Remaining ticks of the upward text scroll started after a page-break confirm.
     */
    private int shakeTicks;
    /**
     * When set, isBusy also waits for waitFrames, and a finished text restarts from sourceText
     * instead of clearing it.
     */
    public boolean autoAdvance;
    /**
     * Snapshot taken by hideAll and applied by restoreVisibility.
     */
    private boolean savedWindowVisible;
    private boolean savedTextVisible;
    private boolean savedNameVisible;
    private boolean savedNameTextVisible;
    private boolean savedFaceVisible;
    private boolean savedPanelVisible;
    public BitmapSprite background;
    public TextLabel textLayer;
    public BitmapSprite nameBox;
    public TextLabel nameText;
    public BitmapSprite secondaryPanel;
    public BitmapSprite faceSprite;

    /**
     * Places the window at the bottom: with minSize 480, rows 10 and a background height of 150,
     * positionY = 480 - (10 + 150) = 320. All bitmaps come from Graphics/UI/ plus the configured
     * names.
     */
    public MessageWindow2(int slotIndex) {
        speed = 0;
        savedSpeed = speed;
        tickCount = 0;
        displayedLine = "";
        mode = 0;
        margin = 5;
        position = slotIndex;
        textColor = GameState.config.stats.type;
        font = GameState.config.stats.color1;
        // readTextSpeed runs here so speed reflects GameState.fontMode before any text is shown.
        readTextSpeed();
        extraDelay = 0;
        pendingPause = false;
        windowConfig = GameState.config.stats.audio;
        backgroundName = windowConfig.body.sprite.text;
        background = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + backgroundName));
        background.positionX = windowConfig.body.columns;
        background.positionY = Settings.minSize - (windowConfig.body.rows + background.height);
        background.visible = false;
        textLayer = new TextLabel();
        textLayer.setOutline(textColor, font);
        textLayer.positionX = background.positionX + windowConfig.body.speed;
        textLayer.positionY = background.positionY + windowConfig.body.loopStart;
        // Integer math: a glyph height of 25 gives 25*3/2 = 37.
        lineHeight = Settings.textureManager.getMaxHeight() * 3 / 2;
        nameBoxName = windowConfig.effect.image.text;
        nameBox = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + nameBoxName));
        nameBox.positionX = background.positionX + windowConfig.effect.offsetX;
        nameBox.positionY = background.positionY + windowConfig.effect.offsetY;
        nameBox.visible = false;
        // Keeps the name box at least 1x1 even when the bitmap reports no size; the centred name
        // layout in showMessage divides these sizes.
        if(nameBox.width <= 0) {
            nameBox.width = 1;
        }
        if(nameBox.height <= 0) {
            nameBox.height = 1;
        }
        nameText = new TextLabel();
        nameText.setOutline(textColor, font);
        nameText.positionX = nameBox.positionX + windowConfig.effect.width;
        nameText.positionY = nameBox.positionY + windowConfig.effect.height;
        nameText.visible = false;
        // The side panel exists only when windowConfig.isActive(); other methods check it for
        // null, but the level 1 face layout in showMessage uses it directly.
        if(windowConfig.isActive()) {
            secondaryPanel = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + windowConfig.body.shadow));
            secondaryPanel.visible = false;
        }
        // Starts as a 32x32 blank bitmap; showMessage swaps in a face image when a face name is
        // given.
        faceSprite = new BitmapSprite(BitmapUtils.createBlank(32, 32));
        faceSprite.visible = false;
        pendingText = "";
        sourceText = "";
        charsShown = 0;
        currentFont = GameState.config.stats.color2;
        shakeTicks = 0;
    }

    /**
     * Changes only the live sprites and leaves the saved flags untouched, so a later
     * restoreVisibility still returns to the state hideAll captured.
     */
    public void setAllVisible(boolean visible) {
        background.visible = visible;
        textLayer.visible = visible;
        nameBox.visible = visible;
        nameText.visible = visible;
        faceSprite.visible = visible;
        if(secondaryPanel != null) {
            secondaryPanel.visible = visible;
        }
    }

    /**
     * Only meaningful after hideAll: a second hideAll before this call records the already hidden
     * state, so nothing reappears.
     */
    public void restoreVisibility() {
        background.visible = savedWindowVisible;
        textLayer.visible = savedTextVisible;
        nameBox.visible = savedNameVisible;
        nameText.visible = savedNameTextVisible;
        faceSprite.visible = savedFaceVisible;
        if(secondaryPanel != null) {
            secondaryPanel.visible = savedPanelVisible;
        }
    }

    /**
     * The effects are refreshed through applyStates only when the options carry a name-box limit,
     * matching showOptions, which applies the highlight in the same case.
     */
    public void hideAll() {
        if(options != null && options.hasLimit) {
            GameState.gameScreen.effects.applyStates();
        }
        savedWindowVisible = background.visible;
        savedTextVisible = textLayer.visible;
        savedNameVisible = nameBox.visible;
        savedNameTextVisible = nameText.visible;
        savedFaceVisible = faceSprite.visible;
        if(secondaryPanel != null) {
            savedPanelVisible = secondaryPanel.visible;
        }
        background.visible = false;
        textLayer.visible = false;
        nameBox.visible = false;
        nameText.visible = false;
        faceSprite.visible = false;
        if(secondaryPanel != null) {
            secondaryPanel.visible = false;
        }
    }

    /**
     * Hides the window with a saved snapshot and drops params, so restoreVisibility can bring it
     * back.
     */
    public void reset() {
        hideAll();
        textLayer.stepFade();
        params = null;
    }

    public void clearText() {
        nameText.stepFade();
        textLayer.stepFade();
        params = null;
    }

    /**
     * With autoAdvance, a window whose text is finished still counts as busy until waitFrames
     * reaches zero.
     */
    public boolean isBusy() {
        boolean busy = false;
        if(autoAdvance) {
            if(hasText || pendingText.length() > 0 || waitFrames != 0) {
                busy = true;
            }
        } else
        if(hasText || pendingText.length() > 0) {
            busy = true;
        }
        return busy;
    }

    public boolean hasPendingText() {
        return pendingText.length() > 0;
    }

    /**
     * True also before a queued text has started, since sourceText stays non-empty until beginText
     * empties it.
     */
    public boolean isShowing() {
        return background.visible || sourceText.length() > 0;
    }

    public boolean isNoTextVisible() {
        return !textLayer.visible && !nameText.visible;
    }

    public int getHeight() {
        return background.height;
    }

    /**
     * windowPlace selects the window position: 0 top, 1 centre, 2 bottom. With hasCount, position 1 or 2
     * takes the top or bottom place explicitly. An explicit window position in options overrides
     * all of this.
     */
    public void layoutForPosition(int windowPlace) {
        // Picks the background bitmap (options name first, then the config name, reloading only on
        // change), sets the window position, then derives the text, name box, name text and panel
        // positions from it.
        if(options != null && options.hasName) {
            backgroundName = options.name;
            background.replaceBitmap(BitmapUtils.loadBitmap("Graphics/UI/" + backgroundName));
        } else
        if(!windowConfig.body.sprite.text.equals(backgroundName)) {
            backgroundName = windowConfig.body.sprite.text;
            background.replaceBitmap(BitmapUtils.loadBitmap("Graphics/UI/" + backgroundName));
        }
        // The x position always comes back to the config column; only y depends on windowPlace.
        background.positionX = windowConfig.body.columns;
        switch(windowPlace) {
        case 0:
            background.positionY = windowConfig.body.rows;
            // With hasCount, position 1 forces the top place and position 2 the bottom place; any
            // other position keeps the place chosen above.
            if(options != null && options.hasCount) {
                if(position == 1) {
                    background.positionY = windowConfig.body.rows;
                    break;
                }
                if(position == 2) {
                    background.positionY = Settings.minSize - (windowConfig.body.rows + background.height);
                }
            }
            break;

        case 1:
            // Centre: with minSize 480 and a height of 150, y = (480 - 150) / 2 = 165.
            background.positionY = (Settings.minSize - background.height) / 2;
            break;

        case 2:
            // Bottom: with minSize 480, rows 10 and a height of 150, y = 480 - 160 = 320.
            background.positionY = Settings.minSize - (windowConfig.body.rows + background.height);
            if(options != null && options.hasCount) {
                if(position == 1) {
                    background.positionY = windowConfig.body.rows;
                    break;
                }
                if(position == 2) {
                    background.positionY = Settings.minSize - (windowConfig.body.rows + background.height);
                }
            }
            break;

        default:
            break;
        }
        // An explicit range in options overrides both coordinates, using rangeMin as x and
        // rangeMax as y.
        if(options != null && options.hasRange) {
            background.positionX = options.rangeMin;
            background.positionY = options.rangeMax;
        }
        textLayer.positionX = background.positionX + windowConfig.body.speed;
        textLayer.positionY = background.positionY + windowConfig.body.loopStart;
        // Stops any running scroll, since textLayer was just placed afresh.
        shakeTicks = 0;
        if(options != null && options.hasLimit) {
            nameBox.positionX = options.limitMin;
            nameBox.positionY = options.limitMax;
        } else {
            nameBox.positionX = background.positionX + windowConfig.effect.offsetX;
            nameBox.positionY = background.positionY + windowConfig.effect.offsetY;
        }
        // When flipped, nameText sits at the box origin and showMessage centres the name inside
        // the box; otherwise the config width and height act as offsets.
        if(windowConfig.effect.flipped) {
            nameText.positionX = nameBox.positionX;
            nameText.positionY = nameBox.positionY;
        } else {
            nameText.positionX = nameBox.positionX + windowConfig.effect.width;
            nameText.positionY = nameBox.positionY + windowConfig.effect.height;
        }
        if(secondaryPanel != null) {
            // Only the panel's y is set here; its x depends on the face side and is set in
            // showMessage.
            secondaryPanel.positionY = background.positionY + windowConfig.body.flags;
        }
    }

    /**
     * args[] layout as used here: [0] name, [1] name colour, [2] text, [3] face, [4] face side ("0"
     * means left), [5] window position, [7] background shown when "1", [16] options, [17]
     * placement string. The array length decides which options are built.
     */
    public void showMessage(String args[], boolean restoring) {
        // Only a null array together with restoring hides the window. A null array without restoring throws
        // at clone.
        if(restoring && args == null) {
            params = null;
            hideAll();
        } else {
            // options is rebuilt from the array length: for example, 12 entries give MapConfig("")
            // with a Story from [3], [4], [9] and [10], while 4 or fewer give null.
            params = args.clone();
            if(params.length >= 17) {
                options = new MapConfig(params[16]);
                options.reward = new Story(params[3], params[4], params[9], params[10], true);
            } else
            if(params.length > 10) {
                options = new MapConfig("");
                options.reward = new Story(params[3], params[4], params[9], params[10], false);
            } else
            if(params.length > 4) {
                options = new MapConfig("");
                options.reward = new Story(params[3], params[4], "0", null, false);
            } else
            {
                options = null;
            }
            // Mode 2 skips all window layout: the text is started at once and passed to the other
            // message window through showChoices.
            if(mode == 2) {
                hideAll();
                sourceText = args[2];
                if(!TextUtils.isEmpty(sourceText)) {
                    hasText = true;
                    waitingInput = false;
                    beginText();
                    updateText(restoring);
                    showChoices(textLayer, args[2], options);
                    textLayer.stepFade();
                }
            } else {
                // Any other message window on the game screen is disposed before this one takes
                // over.
                if(GameState.gameScreen.messageWindow != null) {
                    GameState.gameScreen.messageWindow.dispose();
                    GameState.gameScreen.messageWindow = null;
                }
                // The text layer goes to 0,0 first; layoutForPosition moves it again when there is
                // text to show.
                textLayer.positionX = 0;
                textLayer.positionY = 0;
                showOptions();
                // A placement string whose first field is "1" switches to mode 1 and returns
                // without laying out the window.
                if(params.length >= 18) {
                    String[] placement = params[17].split("\\|");
                    if(placement[0].equals("1")) {
                        hideAll();
                        mode = 1;
                        showPlacedMessage(placement, params[2]);
                        return;
                    }
                }
                mode = 0;
                if(TextUtils.isEmpty(params[0]) && nameText != null) {
                    nameText.visible = false;
                }
                // The Java literal "\\>" is a backslash followed by '>', the close code that
                // convertCodes maps to char 206, so that text counts as empty here.
                if(!params[2].equals("") && !params[2].equals("\\>")) {
                    // args[5] must parse as an integer; Integer.valueOf throws
                    // NumberFormatException otherwise.
                    layoutForPosition(Integer.valueOf(args[5]).intValue());
                    extraDelay = 0;
                    // The background and name box appear only when args[7] is "1", and the box
                    // also needs a non-empty name.
                    background.visible = args[7].equals("1");
                    nameBox.visible = args[7].equals("1") && args[0].length() > 0;
                    if(nameBox.visible) {
                        // The options note names a different name-box bitmap; without it the
                        // config image is restored if another one was loaded.
                        if(options != null && options.hasNote) {
                            if(!options.note.equals(nameBoxName)) {
                                nameBoxName = options.note;
                                nameBox.replaceBitmap(BitmapUtils.loadBitmap("Graphics/UI/" + nameBoxName));
                            }
                        } else
                        if(!windowConfig.effect.image.text.equals(nameBoxName)) {
                            nameBoxName = windowConfig.effect.image.text;
                            nameBox.replaceBitmap(BitmapUtils.loadBitmap("Graphics/UI/" + nameBoxName));
                        }
                    }
                    textLayer.visible = args[2].length() > 0;
                    nameText.visible = args[0].length() > 0;
                    if(nameText.visible) {
                        nameText.stepFade();
                        // The log gets the name expanded with codeMode 0, so line breaks become
                        // "|n" and backslashes become '/'.
                        GameState.gameState.textLog.addMessage(expandText(args[0], 0, 0));
                        String speakerName = expandText(args[0], 0, 215);
                        // Resolve nested \t[..], \v[..] and \x[..] references in the speaker name
                        if(speakerName.contains("\\t[") || speakerName.contains("\\v[")) {
                            int scanPos = 0;
                            while(true) {
                                String rest = speakerName.substring(scanPos, speakerName.length());
                                if(rest.length() < 3) {
                                    break;
                                }
                                if(!rest.substring(0, 3).equals("\\t[") && !rest.substring(0, 3).equals("\\v[") && !rest.substring(0, 3).equals("\\x[")) {
                                    scanPos++;
                                    continue;
                                }
                                String code = extractBracketCode(rest);
                                if(TextUtils.isEmpty(code)) {
                                    break;
                                }
                                String value = resolveVariable(code, "\\t[", "\\v[", "\\x[");
                                // The first occurrence of the code is replaced and scanning
                                // restarts at 0, so a value that holds further codes is scanned
                                // again.
                                String head = speakerName.substring(0, speakerName.indexOf(code));
                                int codeStart = speakerName.indexOf(code);
                                speakerName = head + value + speakerName.substring(code.length() + codeStart, speakerName.length());
                                scanPos = 0;
                            }
                        }

                        Color2 color;
                        // An empty colour argument falls back to the config's color2; otherwise
                        // Color2 parses args[1].
                        if(TextUtils.isEmpty(args[1])) {
                            color = GameState.config.stats.color2;
                        } else {
                            color = new Color2(args[1]);
                        }
                        int nameWidth = Settings.textureManager.measureText(speakerName);
                        int nameHeight = Settings.textureManager.getMaxHeight();
                        if(windowConfig.effect.flipped) {
                            // Centres the name: a box 120 wide and a name 80 wide put it at x =
                            // (120 - 80) / 2 = 20.
                            nameText.addEntry(new SpriteInfo(speakerName, (nameBox.width - nameWidth) / 2, (nameBox.height - nameHeight) / 2, color));
                        } else {
                            nameText.addEntry(new SpriteInfo(speakerName, 0, 0, color));
                        }
                        // displayedLine keeps the name only for the slot that matches
                        // options.countBase.
                        if(options != null && options.countBase == position) {
                            displayedLine = speakerName;
                        }
                    }
                    // Cleared before face layout; only a left face at level 0 sets it again.
                    textOffset = 0;
                    // A face appears only with visible text and a face name, and the side panel is
                    // shown exactly when the face is.
                    faceSprite.visible = textLayer.visible && args[3].length() > 0;
                    if(secondaryPanel != null) {
                        secondaryPanel.visible = faceSprite.visible;
                    }
                    if(faceSprite.visible) {
                        faceSprite.stepFade();
                        faceSprite.replaceBitmap(BitmapUtils.loadBitmap("Graphics/Face/" + args[3]));
                        // args[4] equal to "0" puts the face on the left; any other value puts it
                        // on the right.
                        faceAtLeft = params[4].equals("0");
                        if(faceAtLeft) {
                            // Level 0 anchors the face to the window's bottom corner, level 1 fits
                            // it into the side panel, and level 2 places it above the window.
                            switch(windowConfig.level) {
                            case 0:
                                textOffset = faceSprite.width;
                                faceSprite.positionX = background.positionX;
                                faceSprite.positionY = (background.positionY + background.height) - faceSprite.height;
                                faceSprite.scaleX = 1.0F;
                                faceSprite.scaleY = 1.0F;
                                break;

                            case 1:
                                secondaryPanel.positionX = background.positionX + windowConfig.body.id;
                                // Fit scale: a 96x96 panel and a 144x192 face give scaleX 0.667
                                // and scaleY 0.5, and the smaller value, 0.5, is used for both
                                // axes.
                                faceSprite.scaleX = ((float)secondaryPanel.width * 1.0F) / (float)faceSprite.width;
                                faceSprite.scaleY = ((float)secondaryPanel.height * 1.0F) / (float)faceSprite.height;
                                float fitScale;
                                if(faceSprite.scaleX < faceSprite.scaleY) {
                                    fitScale = faceSprite.scaleX;
                                } else {
                                    fitScale = faceSprite.scaleY;
                                }
                                faceSprite.scaleX = fitScale;
                                faceSprite.scaleY = fitScale;
                                faceSprite.positionX = secondaryPanel.positionX;
                                // Centres the scaled face vertically in the panel: (96 - 192*0.5)
                                // / 2 = 0 in the example above.
                                faceSprite.positionY = secondaryPanel.positionY + (int)(((float)secondaryPanel.height - (float)faceSprite.height * fitScale) / 2.0F);
                                textOffset = 0;
                                break;

                            case 2:
                                textOffset = 0;
                                faceSprite.positionX = background.positionX;
                                // Level 2 puts the face on top of the window, so the text needs no
                                // offset.
                                faceSprite.positionY = background.positionY - faceSprite.height;
                                faceSprite.scaleX = 1.0F;
                                faceSprite.scaleY = 1.0F;
                                break;

                            default:
                                break;
                            }
                        } else {
                            // A face on the right never shifts the text; needsWrap instead
                            // shortens the line by the face width.
                            textOffset = 0;
                            switch(windowConfig.level) {
                            case 0:
                                faceSprite.positionX = (background.positionX + background.width) - faceSprite.width;
                                faceSprite.positionY = (background.positionY + background.height) - faceSprite.height;
                                faceSprite.scaleX = 1.0F;
                                faceSprite.scaleY = 1.0F;
                                break;

                            case 1:
                                // Mirrors the left panel position: the window's right edge minus
                                // the panel width and the body.id gap.
                                secondaryPanel.positionX = (background.positionX + background.width) - (secondaryPanel.width + windowConfig.body.id);
                                faceSprite.scaleX = ((float)secondaryPanel.width * 1.0F) / (float)faceSprite.width;
                                faceSprite.scaleY = ((float)secondaryPanel.height * 1.0F) / (float)faceSprite.height;
                                float fitScale;
                                if(faceSprite.scaleX < faceSprite.scaleY) {
                                    fitScale = faceSprite.scaleX;
                                } else {
                                    fitScale = faceSprite.scaleY;
                                }
                                faceSprite.scaleX = fitScale;
                                faceSprite.scaleY = fitScale;
                                faceSprite.positionX = secondaryPanel.positionX;
                                faceSprite.positionY = secondaryPanel.positionY + (int)(((float)secondaryPanel.height - (float)faceSprite.height * fitScale) / 2.0F);
                                break;

                            case 2:
                                faceSprite.positionX = (background.positionX + background.width) - faceSprite.width;
                                faceSprite.positionY = background.positionY - faceSprite.height;
                                faceSprite.scaleX = 1.0F;
                                faceSprite.scaleY = 1.0F;
                                break;

                            default:
                                break;
                            }
                        }
                    }
                    // The text is only queued here; updateText starts it through beginText once
                    // waitFrames and the input waits allow.
                    sourceText = args[2];
                    hasText = true;
                    updateText(restoring);
                } else {
                    // With empty text, the window stays up if a name is still showing; only the
                    // text layer is hidden.
                    if(textLayer != null) {
                        if(!nameText.visible) {
                            hideAll();
                        } else {
                            textLayer.visible = false;
                        }
                    }
                    hasText = false;
                }
            }
        }
    }

    /**
     * Stacking from the bottom up: background, text, face, panel, name box, name text; the name
     * box stays above the face.
     */
    public void setDepth(int depth) {
        background.setDepth(depth);
        textLayer.setDepth(depth + 1);
        nameBox.setDepth(depth + 20);
        nameText.setDepth(depth + 21);
        faceSprite.setDepth(depth + 10);
        if(secondaryPanel != null) {
            secondaryPanel.setDepth(depth + 11);
        }
    }

    public void releaseImages() {
        faceSprite.updateTexCoords();
        if(secondaryPanel != null) {
            secondaryPanel.updateTexCoords();
        }
        background.updateTexCoords();
        textLayer.updateTexCoords();
        nameText.updateTexCoords();
        nameBox.updateTexCoords();
    }

    public void update() {
        updateText(false);
    }

    /**
     * The pen position is left as it is, so callers reset lineOffsetX and lineY when the next text
     * must start at the top.
     */
    public void clearState() {
        sourceText = "";
        hasText = false;
        pendingText = "";
        delayTicks = 0;
        pausing = false;
        waitingForKey = false;
    }

    /**
     * Either a held skip key or the game's skip mode counts as fast-forward.
     */
    public boolean isFastForward() {
        return InputState.skipHeld || GameState.gameState.skipMode;
    }

    /**
     * Before Settings.initialized it checks for an input action code of 3, afterwards for a key
     * press. The input is consumed, so within one update only the first call sees it.
     */
    public boolean isConfirmPressed() {
        boolean pressed = true;
        if(!Settings.initialized) {
            if(InputState.getCurrent().getAction() == 3) {
                InputState.consumeTap();
                return pressed;
            }
        } else
        if(InputState.keyDown) {
            InputState.consumeKey();
            return pressed;
        }
        return false;
    }

    /**
     * Cancel is only the game's skip mode, so when it is on, isFastForward is true as well.
     */
    public boolean isCancelPressed() {
        return GameState.gameState.skipMode;
    }

    // Advances the typewriter output by one step, handling the control characters produced by convertCodes
    private void updateText(boolean skipPause) {
        // Nothing happens while waitFrames is positive. Otherwise the checks run in order: a \=
        // input wait, a running scroll, a page-break key wait, and only then the end-of-text pause
        // and printing.
        if(waitFrames <= 0) {
            boolean throttle = true;
            // The scroll advances before the input checks, so it keeps running while a key wait is
            // pending.
            tickShake();
            if(waitingInput && !isFastForward()) {
                if(isConfirmPressed()) {
                    waitingInput = false;
                }
            } else
            if(!isShaking()) {
                if(waitingForKey && !isFastForward()) {
                    if(isConfirmPressed() || isCancelPressed()) {
                        startShake();
                        tickCount++;
                        waitingForKey = false;
                    }
                } else
                {
                    // The pause state is skipped when skipPause is set, so a first update started by
                    // showMessage or setText cannot close the text it just began.
                    if(pausing && !skipPause) {
                        // pauseTicks holds the pause check back; for example 60 means 60 further
                        // updates before the text can be closed.
                        if(pauseTicks > 0) {
                            pauseTicks--;
                            return;
                        }
                        // With skip mode on, a finished text is cleared without restarting, and
                        // the pen goes back to the top-left.
                        if(isCancelPressed() && pauseTicks == 0 && pendingText.length() <= 0) {
                            clearState();
                            lineOffsetX = 0;
                            lineY = 0;
                            pausing = false;
                        }
                        // A finished text closes on fast-forward or confirm; with autoAdvance,
                        // sourceText is kept so the start check at the end of this call begins it
                        // again.
                        if((isFastForward() || isConfirmPressed()) && pendingText.length() <= 0) {
                            String restartText = "";
                            if(autoAdvance) {
                                restartText = sourceText;
                            }
                            clearState();
                            sourceText = restartText;
                            lineOffsetX = 0;
                            lineY = 0;
                            pausing = false;
                        }
                    }
                    // Fast-forward drops every pending delay, so the print loop below runs in this
                    // same call.
                    if(isFastForward()) {
                        throttle = false;
                        extraDelay = 0;
                        delayTicks = 0;
                    }
                    if(pendingText.length() > 0) {
                        // throttled ends up false only when confirm is pressed during printing,
                        // which prints the rest without per-character stops.
                        boolean throttled = throttle || isFastForward();
                        if(isConfirmPressed()) {
                            throttled = false;
                            extraDelay = 0;
                            delayTicks = 0;
                        }
                        // Each update with delayTicks above zero only counts it down, unless
                        // fast-forward is active.
                        if(delayTicks > 0 && !isFastForward()) {
                            delayTicks--;
                            return;
                        }
                        // Refills the per-pass budget for speeds 1-10 from the speed left by the
                        // previous pass.
                        if(speed > 0 && speed <= 10) {
                            savedSpeed = speed;
                        }
                        do {
                            // The speed is re-read for every character, so a speed setting change
                            // applies mid-text.
                            if(isFastForward() || mode == 1 || mode == 2) {
                                speed = 102;
                            } else {
                                readTextSpeed();
                            }
                            if(pendingText.length() <= 0) {
                                break;
                            }
                            // Takes one character off the front of pendingText; any code arguments
                            // still follow it as "[...]".
                            String ch = pendingText.substring(0, 1);
                            pendingText = pendingText.substring(1, pendingText.length());
                            char c = ch.toCharArray()[0];
                            if(speed == 101 && pendingPause) {
                                lineOffsetX = lineOffsetX + pauseOffset;
                                delayTicks = 4;
                                waitFrames = 4;
                                pendingPause = false;
                            }
                            // Char 200 (octal 310) is a line break: it starts a new empty entry at
                            // x 0 on the next line and counts a line.
                            if(c == '\310') {
                                lineOffsetX = 0;
                                if(!background.visible) {
                                    lineY = (int)(lineY + GameState.config.stats.grid.lineSpace * 1.5);
                                } else {
                                    lineY = lineY + lineHeight;
                                }
                                textLayer.addEntry(new SpriteInfo(String.valueOf(""), textOffset + lineOffsetX, lineY, currentFont));
                                charsShown++;
                                // Only speed 101 stops at a line break, holding 4 updates through
                                // both counters.
                                if(speed != 101) {
                                    continue;
                                }
                                delayTicks = 4;
                                waitFrames = 4;
                                break;
                            }
                            // \w[n]: for example \w[30] adds 30 to both delayTicks and waitFrames,
                            // then the loop carries on.
                            if(c == '\311') {
                                int waitTicks = Integer.valueOf(consumeCode("[", "]", "\\[([0-9| ]+)]")).intValue();
                                delayTicks = delayTicks + waitTicks;
                                waitFrames = waitFrames + waitTicks;
                                continue;
                            }
                            // \c[r,g,b] starts a new entry in the new colour, moved right by
                            // textLayer.stepScale().
                            if(c == '\312') {
                                currentFont = new Color2(consumeCode("[", "]", "\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]"));
                                lineOffsetX = lineOffsetX + textLayer.stepScale();
                                textLayer.addEntry(new SpriteInfo(String.valueOf(""), textOffset + lineOffsetX, lineY, currentFont));
                                continue;
                            }
                            // \s[n] sets the extra delay added after each print pass, until the
                            // next message.
                            if(c == '\313') {
                                extraDelay = Integer.valueOf(consumeCode("[", "]", "\\[([0-9| ]+)]")).intValue();
                                continue;
                            }
                            // \| waits 10 ticks, and \. (char 205) below waits 5.
                            if(c == '\314') {
                                delayTicks = delayTicks + 10;
                                waitFrames = waitFrames + 10;
                                continue;
                            }
                            if(c == '\315') {
                                delayTicks = delayTicks + 5;
                                waitFrames = waitFrames + 5;
                                continue;
                            }
                            // \> ends the message at once, dropping both the queued and the
                            // remaining text.
                            if(c == '\316') {
                                clearState();
                                break;
                            }
                            // \= stops printing until a confirm press, checked at the top of
                            // updateText.
                            if(c == '\317') {
                                waitingInput = true;
                                break;
                            }
                            // \v[n] is 1-based: \v[1] reads variables.getValue(0), and the value's
                            // digits are pushed back to print like normal text.
                            if(c == '\320') {
                                int varIndex = Integer.valueOf(consumeCode("[", "]", "\\[([0-9| ]+)]")).intValue();
                                pendingText = GameState.gameState.variables.getValue(varIndex - 1) + pendingText;
                                continue;
                            }
                            if(c == '\321') {
                                int exVarIndex = Integer.valueOf(consumeCode("[", "]", "\\[([0-9| ]+)]")).intValue();
                                pendingText = GameState.gameState.exVariables.getValue(exVarIndex - 1) + pendingText;
                                continue;
                            }
                            // \t[n] inserts string n-1, expanded with codeMode 210 so its own
                            // references are resolved first.
                            if(c == '\322') {
                                int textIndex = Integer.valueOf(consumeCode("[", "]", "\\[([0-9| ]+)]")).intValue();
                                pendingText = expandText(GameState.gameState.strings.getString(textIndex - 1), 0, 210) + pendingText;
                                continue;
                            }
                            // \l is a page break only when the background is visible: it moves
                            // down a line, waits for a key, and the confirm then scrolls the text
                            // up one line.
                            if(c == '\323') {
                                if(!background.visible) {
                                    continue;
                                }
                                lineOffsetX = 0;
                                lineY = lineY + lineHeight;
                                charsShown++;
                                textLayer.addEntry(new SpriteInfo(String.valueOf(""), textOffset + lineOffsetX, lineY, currentFont));
                                waitingForKey = true;
                                delayTicks = 1;
                                break;
                            }
                            // \m (char 212) always moves down a line; when wrapping is active and
                            // the line falls below the window, a page break is queued in front of
                            // the rest.
                            if(c == '\324') {
                                lineOffsetX = 0;
                                lineY = lineY + lineHeight;
                                charsShown++;
                                if(!GameState.effectEnabled && background.visible && lineY >= background.height) {
                                    pendingText = convertCodeStatic(211) + pendingText;
                                }
                                continue;
                            }
                            // The first printed character needs an entry to hold it, placed at the
                            // current pen position.
                            if(textLayer.isEmpty()) {
                                textLayer.addEntry(new SpriteInfo(String.valueOf(""), textOffset + lineOffsetX, lineY, currentFont));
                            }
                            // Wrapping runs only when GameState.effectEnabled is false; the
                            // character is pushed back behind a line-break or page-break code and
                            // printed on the next loop pass.
                            if(!GameState.effectEnabled) {
                                int charX = textOffset + lineOffsetX + textLayer.stepScale();
                                if(charX <= background.positionX + background.width && needsWrap(ch, charX)) {
                                    // A full page waits for a key: with linesPerPage 3, the wrap
                                    // after three line breaks becomes a page break.
                                    if(background.visible && charsShown >= linesPerPage) {
                                        pendingText = convertCodeStatic(211) + ch + pendingText;
                                    } else {
                                        pendingText = convertCodeStatic(200) + ch + pendingText;
                                    }
                                } else {
                                    textLayer.appendText(ch);
                                }
                            } else {
                                textLayer.appendText(ch);
                            }
                            // After a printed character the loop decides whether to keep going in
                            // this frame. With no throttling (throttled false) the whole text prints
                            // at once. Speeds 1-10 print savedSpeed characters per frame, speeds
                            // above 100 keep looping, and anything else prints one character.
                            delayTicks = 1;
                            if(!throttled) {
                                continue;
                            }
                            // Speed 2 gives two characters per update: the budget goes 2 to 1,
                            // continue, then 1 to 0, stop.
                            if(speed > 0 && speed <= 10) {
                                savedSpeed--;
                                if(savedSpeed > 0) {
                                    continue;
                                }
                            } else if(speed > 100) {
                                continue;
                            }
                            break;
                        } while(true);
                        // With \s[3], the last character's delay of 1 becomes 4, so three updates
                        // are skipped plus the one that counts delayTicks to zero.
                        delayTicks = delayTicks + extraDelay;
                        waitFrames = waitFrames + extraDelay;
                        // An empty pendingText marks the end of the message and enters the pause
                        // handled at the top of this method.
                        if(pendingText.length() <= 0) {
                            pendingText = "";
                            pausing = true;
                            if(isCancelPressed()) {
                                pauseTicks = 60;
                            }
                        }
                    }
                    // A queued sourceText is started here, after any printing, so the first
                    // characters of a text set by showMessage appear on a later update.
                    if(sourceText.length() > 0) {
                        hasText = true;
                        beginText();
                    }
                }
            }
        }
    }

    // True when a character drawn at x has to move to the next line
    private boolean needsWrap(String ch, int x) {
        // Returns true when the character at x must go to the next line. Past maxSize minus the
        // window x minus 100 it always wraps; below that it wraps only beyond the text width
        // limit.
        boolean wraps = true;
        if(x <= Settings.maxSize - background.positionX - 100) {
            try {
                int j = GameState.config.stats.audio.body.index;
                int k;
                // A face on the right shortens the usable line by the face width.
                if(faceSprite != null && faceSprite.visible && !faceAtLeft) {
                    k = j - faceSprite.width;
                } else {
                    k = j;
                }
                // The listed punctuation never starts a new line, so it stays at the end of the
                // current one even past the limit.
                if(x > k && !Pattern.matches("，|。|！|、|…|（|）|《|》|？|“|”|\"|", ch)) {
                    return wraps;
                }
            }
            catch(Exception exception) {
                // Any failure while reading the config limit means no wrap.
                return false;
            }
            wraps = false;
        }
        return wraps;
    }

    /**
     * Resets the pen, counters and colour, logs the raw text, then builds pendingText from
     * sourceText and empties sourceText, so it runs once per queued text.
     */
    private void beginText() {
        lineOffsetX = 0;
        lineY = 0;
        delayTicks = 0;
        charsShown = 0;
        pausing = false;
        pendingText = "";
        tickCount = 0;
        textLayer.stepFade();
        currentFont = GameState.config.stats.color2;
        GameState.gameState.textLog.addMessage(expandText(sourceText, 0, 0));
        GameState.gameState.textLog.addMessage(" ");
        pendingText = new String(sourceText);
        // PlayStats receives the text length, or 0 for a null text.
        PlayStats.getInstance().addEnergy(sourceText == null ? 0 : sourceText.length());
        // The wrap setup runs only when the pass wraps text itself. Example: a body.delay of 120,
        // max height 24 and lineHeight 36 give (120 - 24) / 36 + 1 = 3 lines per page.
        if(!GameState.effectEnabled) {
            pendingText = stripNewlines(pendingText);
            linesPerPage = (GameState.config.stats.audio.body.delay - Settings.textureManager.getMaxHeight()) / lineHeight + 1;
        }
        // References are expanded first with codeMode 215, which keeps the other escapes, and
        // convertCodes then turns those escapes into control characters.
        pendingText = convertCodes(expandText(pendingText, 0, 215));
        sourceText = "";
    }

    /**
     * Only with a visible background: "\n\n" becomes "\m", and single \n markers are removed so
     * wrapping decides the line breaks; "a\nb\n\nc" becomes "ab\mc".
     */
    private String stripNewlines(String s) {
        if(background.visible) {
            s = s.replaceAll("\\\\[Nn]\\\\[Nn]", "\\\\m");
            String lines[] = s.split("\\\\[Nn]");
            if(lines.length > 0) {
                String joined = "";
                for(int i = 0; i < lines.length; i++) {
                    joined = joined + lines[i];
                }

                s = joined;
            }
        }
        return s;
    }

    /**
     * Five ticks of scroll; layoutForPosition cancels it by setting the count to zero.
     */
    private void startShake() {
        shakeTicks = 5;
    }

    /**
     * Moves textLayer up by exactly one lineHeight over five ticks: with 36 it moves 7 on each of
     * four ticks and 36 - 28 = 8 on the last.
     */
    private void tickShake() {
        if(shakeTicks > 0) {
            shakeTicks--;
            int step = lineHeight / 5;
            if(shakeTicks == 0) {
                step = lineHeight - (lineHeight * 4) / 5;
            }
            textLayer.positionY = textLayer.positionY - step;
        }
    }

    private boolean isShaking() {
        return shakeTicks > 0;
    }

    /**
     * Converts only \v, \x and \t with numeric brackets and leaves every other escape as it is;
     * expandText uses this with codeMode 215.
     */
    public static String convertTextCodes(String text) {
        return new String(text).replaceAll("\\\\[Vv]\\[([0-9| ]+)]", convertCodeStatic(208) + "[$1]").replaceAll("\\\\[Xx]\\[([0-9| ]+)]", convertCodeStatic(209) + "[$1]").replaceAll("\\\\[Tt]\\[([0-9| ]+)]", convertCodeStatic(210) + "[$1]");
    }

    // Replaces escape sequences with the single control characters 200-212 handled by updateText
    public static String convertCodes(String text) {
        // Line breaks, including the "|n" form that expandText writes, are handled before the
        // other codes, and every argument code keeps its "[...]" after the control character for
        // consumeCode.
        return new String(text)
                .replaceAll("\\\\[Nn]", convertCodeStatic(200))
                .replaceAll("\\|[Nn]", convertCodeStatic(200))
                .replaceAll("\\\\[Mm]", convertCodeStatic(212))
                .replaceAll("\\\\[Ww]\\[([0-9| ]+)]", convertCodeStatic(201) + "[$1]")
                .replaceAll("\\\\[Cc]\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]", convertCodeStatic(202) + "[$1]")
                .replaceAll("\\\\[Ss]\\[([0-9| ]+)]", convertCodeStatic(203) + "[$1]")
                .replaceAll("\\\\\\|", convertCodeStatic(204))
                .replaceAll("\\\\\\.", convertCodeStatic(205))
                .replaceAll("\\\\\\>", convertCodeStatic(206))
                .replaceAll("\\\\\\=", convertCodeStatic(207))
                .replaceAll("\\\\[Vv]\\[([0-9| ]+)]", convertCodeStatic(208) + "[$1]")
                .replaceAll("\\\\[Xx]\\[([0-9| ]+)]", convertCodeStatic(209) + "[$1]")
                .replaceAll("\\\\[Tt]\\[([0-9| ]+)]", convertCodeStatic(210) + "[$1]")
                .replaceAll("\\\\[Ll]", convertCodeStatic(211));
    }

    /**
     * Removes the same escapes as convertCodes, except that \m, \l and "|n" pass through
     * unchanged; measureMaxWidth uses it to measure plain text.
     */
    public static String stripCodes(String text) {
        return new String(text)
                .replaceAll("\\\\[Nn]", "")
                .replaceAll("\\\\[Ww]\\[([0-9| ]+)]", "")
                .replaceAll("\\\\[Cc]\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]", "")
                .replaceAll("\\\\[Ss]\\[([0-9| ]+)]", "")
                .replaceAll("\\\\\\|", "")
                .replaceAll("\\\\\\.", "")
                .replaceAll("\\\\\\>", "")
                .replaceAll("\\\\\\=", "")
                .replaceAll("\\\\[Vv]\\[([0-9| ]+)]", "")
                .replaceAll("\\\\[Xx]\\[([0-9| ]+)]", "")
                .replaceAll("\\\\[Tt]\\[([0-9| ]+)]", "");
    }

    /**
     * depth is the nesting depth; at depth 19 and beyond an empty string is returned, which stops \t
     * values that refer to each other in a loop.
     */
    public static String expandText(String text, int depth, int codeMode) {
        // Walks the converted text, replacing value codes with their values and writing other
        // characters through. Nested \t strings recurse with depth + 1, so a chain of 19 ends in
        // an empty string.
        String result = "";
        int nextDepth = depth + 1;
        if(nextDepth >= 20) {
            return "";
        }
        String rest;
        // codeMode 215 converts only the reference codes; 0 and 210 convert all escapes, which
        // turns line breaks into "|n" and drops colour codes when the mode is 0.
        if(codeMode == 215) {
            rest = convertTextCodes(text);
        } else {
            rest = convertCodes(text);
        }
        do {
            if(rest.length() <= 0) {
                break;
            }
            String head = rest.substring(0, 1);
            rest = rest.substring(1, rest.length());
            char c = head.toCharArray()[0];
            if(c == '\310') {
                result = result + "|n";
            } else
            if(c == '\312') {
                String colorParts[] = splitBracket(rest, "[", "]", "\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]");
                rest = colorParts[1];
                // With a non-zero mode, the colour digits themselves are appended to the result.
                if(codeMode != 0) {
                    result = result + colorParts[0];
                }
            } else
            if(c == '\320') {
                String varParts[] = splitBracket(rest, "[", "]", "\\[([0-9| ]+)]");
                rest = varParts[1];
                // The bracket must hold digits once spaces are trimmed by the pattern; otherwise
                // Integer.valueOf throws.
                int varIndex = Integer.valueOf(varParts[0]).intValue();
                result = result + String.valueOf(GameState.gameState.variables.getValue(varIndex - 1));
            } else
            if(c == '\321') {
                String exVarParts[] = splitBracket(rest, "[", "]", "\\[([0-9| ]+)]");
                rest = exVarParts[1];
                int exVarIndex = Integer.valueOf(exVarParts[0]).intValue();
                result = result + String.valueOf(GameState.gameState.exVariables.getValue(exVarIndex - 1));
            } else
            if(c == '\322') {
                String textParts[] = splitBracket(rest, "[", "]", "\\[([0-9| ]+)]");
                rest = textParts[1];
                int textIndex = Integer.valueOf(textParts[0]).intValue();
                result = result + expandText(GameState.gameState.strings.getString(textIndex - 1), nextDepth, codeMode);
            } else {
                result = result + head;
            }
        } while(true);
        // In every mode but 215, any backslash left is replaced with '/'.
        if(codeMode != 215) {
            result = result.replace('\\', '/');
        }
        return result;
    }

    /**
     * Expects pendingText to start with the bracket: "[12]abc" returns "12" and leaves "abc".
     * Spaces are removed and full-width commas become ASCII, so "[255， 0, 0]" gives "255,0,0".
     */
    public String consumeCode(String open, String close, String pattern) {
        String code = pendingText.substring(pendingText.indexOf(open) + 1, pendingText.indexOf(close));
        pendingText = pendingText.substring(code.length() + open.length() + close.length(), pendingText.length());
        code = code.replaceAll(pattern, "$1");
        code = code.replaceAll(" ", "");
        code = code.replaceAll("，", ",");
        return code;
    }

    /**
     * Strips nested prefixes from the outside in, recording a kind for each: 1 for text, 0 for
     * variable, 2 for the third prefix. It then resolves from the innermost number outward. For
     * example, "\v[\v[5]]" reads variable 5 and uses that value as the next index.
     */
    public String resolveVariable(String code, String textPrefix, String varPrefix, String exVarPrefix) {
        List kinds = new ArrayList();
        try {
            // The loop runs only while a text or variable prefix remains somewhere in the code.
            while(code.contains(textPrefix) || code.contains(varPrefix)) {
                String prefix = code.substring(0, 3);
                if(prefix.equals(textPrefix)) {
                    code = code.substring(code.indexOf(textPrefix) + textPrefix.length(), code.length() - 1);
                    kinds.add(Integer.valueOf(1));
                } else if(prefix.equals(varPrefix)) {
                    code = code.substring(code.indexOf(varPrefix) + varPrefix.length(), code.length() - 1);
                    kinds.add(Integer.valueOf(0));
                } else if(prefix.equals(exVarPrefix)) {
                    code = code.substring(code.indexOf(exVarPrefix) + exVarPrefix.length(), code.length() - 1);
                    kinds.add(Integer.valueOf(2));
                } else {
                    break;
                }
            }
            // The remaining core must be a plain integer; a failure here goes to the catch below.
            int index = Integer.valueOf(code).intValue();
            do {
                if(kinds.size() <= 0) {
                    break;
                }
                if(((Integer)kinds.get(kinds.size() - 1)).intValue() == 0) {
                    if(kinds.size() == 1) {
                        return String.valueOf(GameState.gameState.variables.getValue(index - 1));
                    }
                    index = GameState.gameState.variables.getValue(index - 1);
                } else if(((Integer)kinds.get(kinds.size() - 1)).intValue() == 1) {
                    if(kinds.size() == 1) {
                        return GameState.gameState.strings.getString(index - 1);
                    }
                    index = Integer.valueOf(GameState.gameState.strings.getString(index - 1)).intValue();
                } else if(((Integer)kinds.get(kinds.size() - 1)).intValue() == 2) {
                    if(kinds.size() == 1) {
                        return String.valueOf(GameState.gameState.variables.getValue(index - 1));
                    }
                    index = GameState.gameState.variables.getValue(index - 1);
                }
                kinds.remove(kinds.size() - 1);
            } while(true);
        }
        catch(Exception exception) {
            exception.printStackTrace();
            Log.d("WEB", exception.toString());
            // Any failed parse or lookup returns this fixed message, which then appears as the
            // name text.
            return "索引值错误";
        }
        // Reached only when no prefix was recorded, so a bare number such as "5" gives an empty
        // string.
        return "";
    }

    // Returns the leading part of s up to the bracket that closes the first code
    private String extractBracketCode(String s) {
        // Counts brackets from the start: "\t[\v[2]] san" returns "\t[\v[2]]", the part ending at
        // the bracket that balances the first one.
        try {
            int opens = 0;
            int pos = 0;
            int closes = 0;
            do {
                if(pos >= s.length()) {
                    // Unbalanced brackets reset pos, so only the first character is returned.
                    pos = 0;
                    break;
                }
                String ch = s.substring(pos, pos + 1);
                if(ch.equals("[")) {
                    opens++;
                } else if(ch.equals("]")) {
                    closes++;
                    if(opens == closes) {
                        break;
                    }
                }
                pos++;
            } while(true);
            pos++;
            return s.substring(0, pos > s.length() ? s.length() : pos);
        }
        catch(Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    /**
     * This returns the bracket contents and the rest of text. Like consumeCode, it expects the
     * bracket to start at index 0.
     */
    public static String[] splitBracket(String text, String open, String close, String pattern) {
        // Expects the bracket at index 0: "[3]rest" returns {"3", "rest"}; unlike consumeCode it
        // keeps spaces and full-width commas.
        String contents = text.substring(text.indexOf(open) + 1, text.indexOf(close));
        String rest = text.substring(contents.length() + open.length() + close.length(), text.length());
        contents = contents.replaceAll(pattern, "$1");
        return new String[] { contents, rest };
    }

    /**
     * Turns a code number into its one-character control string, so 200 gives the char written as
     * '\310' in updateText.
     */
    private static String convertCodeStatic(int code) {
        return String.valueOf((char)code);
    }

    /**
     * Maps GameState.fontMode: 0 gives 102, 1 gives 101 (line breaks also pause), 2 gives two
     * characters per update, and anything else gives 0, which prints one character per update.
     */
    private void readTextSpeed() {
        if(GameState.fontMode == 0) {
            speed = 102;
        } else if(GameState.fontMode == 1) {
            speed = 101;
        } else if(GameState.fontMode == 2) {
            speed = 2;
        } else {
            speed = 0;
        }
    }

    /**
     * placement fields: [1] is passed to setOffset, [2] holds the start anchors x,y, [3] the end
     * anchors, [4] and [5] the custom start and end points. Anchor x values are 0 left, 1 centre,
     * 2 right, 3 custom. Anchor y values are 0, minSize/2, minSize, or 3 for custom.
     */
    private void showPlacedMessage(String placement[], String text) {
        // Places textLayer at a start point computed from anchors, starts the text, and moves it
        // to the end point; the window sprites stay hidden.
        sourceText = text;
        textLayer.visible = true;
        // The first placement field is the move's frame count; a bad number gives 0.
        int frames = parseIntSafe(placement[1]);
        // Anchor maths uses the widest line: with maxSize 800 and a text width of 300, the centre
        // anchor gives x = 250 and the right anchor gives 500.
        int textWidth = measureMaxWidth(text);
        String startAnchors[] = placement[2].split(",");
        String endAnchors[] = placement[3].split(",");
        String startPoint[] = placement[4].split(",");
        String endPoint[] = placement[5].split(",");
        int startAnchorX = parseIntSafe(startAnchors[0]);
        int startX = 0;
        // Any anchor value other than 0-3 leaves the coordinate at 0.
        switch(startAnchorX) {
        case 0:
            startX = 0;
            break;

        case 1:
            startX = (Settings.maxSize - textWidth) / 2;
            break;

        case 2:
            startX = Settings.maxSize - textWidth;
            break;

        case 3:
            startX = parseIntSafe(startPoint[0]);
            break;
        }
        int startAnchorY = parseIntSafe(startAnchors[1]);
        int startY = 0;
        switch(startAnchorY) {
        case 0:
            startY = 0;
            break;

        case 1:
            startY = Settings.minSize / 2;
            break;

        case 2:
            startY = Settings.minSize;
            break;

        case 3:
            startY = parseIntSafe(startPoint[1]);
            break;
        }
        int endAnchorX = parseIntSafe(endAnchors[0]);
        int endX = 0;
        switch(endAnchorX) {
        case 0:
            endX = 0;
            break;

        case 1:
            endX = (Settings.maxSize - textWidth) / 2;
            break;

        case 2:
            endX = Settings.maxSize - textWidth;
            break;

        case 3:
            endX = parseIntSafe(endPoint[0]);
            break;
        }
        int endAnchorY = parseIntSafe(endAnchors[1]);
        int endY = 0;
        switch(endAnchorY) {
        case 0:
            endY = 0;
            break;

        case 1:
            endY = Settings.minSize / 2;
            break;

        case 2:
            endY = Settings.minSize;
            break;

        case 3:
            endY = parseIntSafe(endPoint[1]);
            break;
        }
        sourceText = text;
        hasText = true;
        textLayer.positionX = startX;
        textLayer.positionY = startY;
        // beginText needs sourceText set just before; mode is already 1 here, so the text prints
        // at speed 102.
        beginText();
        updateText(false);
        // The move starts after the first print pass, from the start point set above.
        textLayer.moveTo(endX, endY, frames);
    }

    /**
     * Returns 0 for any value that fails to parse, such as "" or "1.5".
     */
    public static int parseIntSafe(String s) {
        int value = 0;
        try {
            value = Integer.valueOf(s).intValue();
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        return value;
    }

    /**
     * Measures each "\n"-separated line with escapes removed and keeps the largest width; for
     * lines of 120 and 300 pixels it returns 300.
     */
    private int measureMaxWidth(String text) {
        String lines[] = text.split("\\\\[Nn]");
        int maxWidth = 0;
        int count = lines.length;
        for(int k = 0; k < count; k++) {
            String line = lines[k];
            String plain = stripCodes(line);
            int width = Settings.textureManager.measureText(plain);
            if(width > maxWidth) {
                maxWidth = width;
            }
        }

        return maxWidth;
    }

    /**
     * Applies the highlight effect only when the options carry a name-box limit; hideAll calls
     * applyStates in the same case.
     */
    private void showOptions() {
        if(options != null && options.hasLimit) {
            GameState.gameScreen.effects.applyWithHighlight(options);
        }
    }

    /**
     * True only for a non-zero slot whose options have a count with countMax 1.
     */
    public boolean isSelectionChoice() {
        if(position != 0 && options != null && options.hasCount) {
            return options.countMax == 1;
        } else {
            return false;
        }
    }

    /**
     * Does nothing when no other message window exists on the game screen.
     */
    private void showChoices(TextLabel label, String text, MapConfig config) {
        if(GameState.gameScreen.messageWindow != null) {
            GameState.gameScreen.messageWindow.addText(label, text, config);
        }
    }

    /**
     * Returns false while it counts waitFrames down, one per call; fast-forward zeroes the counter
     * and returns true at once.
     */
    public boolean tickWait() {
        boolean flag = false;
        if(!isFastForward()) {
            if(waitFrames > 0) {
                waitFrames--;
                return flag;
            }
        } else {
            waitFrames = 0;
        }
        return true;
    }

    /**
     * True when a visible window sprite contains the current touch; the two text labels are not
     * checked.
     */
    public boolean isAnimating() {
        return (background != null && background.visible && background.containsTouch()) || (nameBox != null && nameBox.visible && nameBox.containsTouch()) || (secondaryPanel != null && secondaryPanel.visible && secondaryPanel.containsTouch()) || (faceSprite != null && faceSprite.visible && faceSprite.containsTouch());
    }

    /**
     * Only the four sprites count; visible text or name labels alone do not make this true.
     */
    public boolean isVisible() {
        return background != null && background.visible || nameBox != null && nameBox.visible || secondaryPanel != null && secondaryPanel.visible || faceSprite != null && faceSprite.visible;
    }

    /**
     * Starts the text immediately and runs the first print pass with the pause check skipped;
     * waitFrames is zeroed so later updates are not held back.
     */
    public void setText(String text) {
        sourceText = text;
        if(!TextUtils.isEmpty(sourceText)) {
            waitingInput = false;
            beginText();
            updateText(true);
            waitFrames = 0;
        }
    }
}
