/*
 * Runs a configurable screen built from one stage block of the game config. It creates buttons,
 * text labels, images and bars from the block's entries, keeps them in step with game variables
 * and strings every frame, and starts a button's command list when it is clicked or confirmed by
 * key. onLoad pauses the game and builds everything. The first onUpdate runs the intro commands to
 * completion; later frames refresh items, handle exit, run any pending command list, then handle
 * clicks and key focus. onUnload releases every element and lifts the pause, and a select sprite
 * is scaled over whichever button carries the dirty (focus) flag.
 */
package engine.game.scene;

import android.graphics.Bitmap;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import engine.asset.BitmapUtils;
import app.game.Color2;
import app.game.Figure;
import app.game.InputState;
import app.game.ProgressBar2;
import app.game.Settings;
import app.game.TextLabel;
import app.core.BitmapFont;
import app.anim.GlyphInfo;
import engine.asset.GameState;
import engine.game.cache.SaveManager;
import engine.game.command.StoryProcessor;
import engine.game.data.EventCommand;
import engine.game.data.NpcEntry;
import engine.game.data.SpriteInfo;
import engine.game.data.StageBlock;
import engine.game.message.MessageWindow2;
import engine.oplayer.GameTimeTracker;
import engine.oplayer.OrgPlayerActivity;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.analytics.Analytics;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class AdvancedUiScene extends BaseScene
{
    //surface related
    public boolean pendingBuild;
    //ui items
    private List<Figure> buttons;
    /**
     * Image and text elements keep a Hashtable tag holding the SpriteInfo under "tag" and the last
     * shown path or value under "text", which refreshItems compares to skip reloading; buttons and
     * bars keep the SpriteInfo itself as their tag.
     */
    private List<BitmapSprite> sprites;
    private List<TextLabel> texts;
    private List<ProgressBar2> pictures;
    //animation
    private StoryProcessor introAnim;
    private StoryProcessor outroAnim;
    /**
     * Command list of the last clicked or confirmed button; while it runs, onUpdate returns before
     * any click or focus handling.
     */
    private StoryProcessor pendingAnim;

    /**
     * Layer counter: set to 10000 in onLoad and raised by 10 per built entry, so entry n (from 0)
     * gets layer 10000 + 10n and later entries get higher layers.
     */
    private int delay;
    private Color2 font;
    private int textStyle;
    //config
    private StageBlock config;
    /**
     * True until the first onUpdate, which runs the intro commands to the end within that single
     * frame.
     */
    private boolean firstFrame;
    /**
     * Highlight over the focused button; created only when Settings.initialized is set, at depth
     * 11000, above the layers of the first 100 entries.
     */
    private BitmapSprite selectSprite;
    /**
     * Whether the pending command list contains a call_pay command; onUnload leaves such a list
     * unfinished instead of marking it finished.
     */
    private boolean hasPayCall;
    private String logTag = "XSCUI";
    /**
     * Position of this screen's block in GameState.config.stats.blocks.
     */
    private int index;
    /**
     * Frames since load; clicks are ignored until it reaches clickFrameThreshold, and once it
     * reaches 100 it is set to Settings.maxSprites.
     */
    private int frameCount;
    private final int clickFrameThreshold = 15;

    public AdvancedUiScene(int index)
    {
        super(index);
    }

    @Override
    public void setParams(Object param)
    {
        // Also stored in GameState.currentScreen, which SelectionScene reads to decide whether to
        // call GameState.startFlowers with this index.
        this.index = (int) param;
        GameState.currentScreen = index;
    }

    @Override
    public void onLoad()
    {
        // An index outside the config's blocks releases whatever exists and leaves the element
        // lists unbuilt; onUnload's null checks cover this case.
        if (index < 0 || index >= GameState.config.stats.blocks.length)
        {
            onUnload();
            return;
        }
        Analytics.onEventWithLabel(Settings.context, "高级ui界面", GameState.defaultTitle);
        DebugLog.logDebug(logTag, "come in scui");
        hasPayCall = false;
        //lock screen
        GameState.gameSettings.paused = true;
        // Pause and loading flags stay set for the screen's lifetime and are cleared only in
        // onUnload, which exitToMenu also calls.
        GameState.loadingFlag = true;
        //load state
        textStyle = GameState.config.stats.type;
        font = GameState.config.stats.color1;
        //load config
        config = GameState.config.stats.blocks[this.index];
        pendingBuild = true;
        // Base layer for the first entry; buildItems adds the increment per entry.
        delay = 10000;
        //select
        if (Settings.initialized)
        {
            // Copied into a mutable ARGB_8888 bitmap; it starts hidden at the origin until
            // updateSelector sizes and places it over the focused button.
            selectSprite = new BitmapSprite(BitmapUtils.loadAssetBitmap(Settings.context.getResources(), "system/select_b.png").copy(Bitmap.Config.ARGB_8888, true));
            selectSprite.positionX = 0;
            selectSprite.positionY = 0;
            selectSprite.visible = false;
            selectSprite.setDepth(delay + 1000);
        }
        //animations
        introAnim = new StoryProcessor();
        // Header commands run once on the first frame; footer commands advance one step per later
        // frame.
        introAnim.setNodes(config.headers);
        introAnim.ready = true;
        outroAnim = new StoryProcessor();
        outroAnim.setNodes(config.footers);
        outroAnim.ready = true;
        //surface
        sprites = new ArrayList<>();
        buttons = new ArrayList<>();
        pictures = new ArrayList<>();
        texts = new ArrayList<>();
        firstFrame = true;
        frameCount = 0;
        //ui elements
        buildItems();

    }

    /**
     * Builds each config block entry once, guarded by pendingBuild, then gives focus to the first
     * button when Settings.initialized is set and at least one button exists.
     */
    public void buildItems()
    {
        if (pendingBuild)
        {
            //build elements
            for (SpriteInfo item : config.blocks)
            {
                this.addItem(item);
                // Every entry advances the layer by 10, including entries of a kind addItem does
                // not build.
                delay += 10;
            }
            //save build result
            pendingBuild = false;
        }
        //arrange select button
        if (Settings.initialized && buttons.size() > 0)
        {
            // The dirty flag marks the focused button read by handleFocusMove, findFocused and the
            // Enter handling.
            buttons.get(0).dirty = true;
        }
    }

    @SuppressWarnings("unchecked")
    private void addItem(SpriteInfo item)
    {
        int[] coords = getPosition(item);
        int num;
        Hashtable tag;
        // Kinds: 0 button, 1 string variable, 2 number variable, 3 image, 4 bar; any other kind
        // adds nothing.
        switch (item.kind)
        {
            //button
            case 0:
                // With loop set, duration names a variable whose value minus one is the tile
                // index, e.g. a variable holding 3 selects tile 2; otherwise duration is the tile
                // index itself.
                num = item.loop ? (GameState.gameState.variables.getValue(item.duration) - 1) : item.duration;

                Bitmap temp = BitmapUtils.createBlank(1, 1);
                Figure button = new Figure(temp, temp, "", null, false, true, textStyle, font);
                // Starting value that differs from any tile index below 65535, so the first
                // updateButton call loads the bitmaps.
                button.angle = 0xFFFF;
                button.tag = item;
                button.setLayer(this.delay);
                this.updateButton(button, num, coords[0], coords[1]);
                buttons.add(button);
                break;
            //string or number variable
            case 1:
            case 2:
                TextLabel txtLabel = new TextLabel();
                txtLabel.setOutline(textStyle, font);
                txtLabel.positionX = coords[0];
                txtLabel.positionY = coords[1];
                txtLabel.setDepth(this.delay);
                txtLabel.tag = new Hashtable();
                tag = (Hashtable) txtLabel.tag;
                tag.put("tag", item);
                String txt;
                if (item.kind == 1)
                {
                    // For kind 1 duration indexes the string table; for kind 2 it indexes the
                    // number variables and the cached value is an Integer that refreshItems
                    // compares.
                    txt = GameState.gameState.strings.getString(item.duration);
                    tag.put("text", txt);
                }
                else
                {
                    int val = GameState.gameState.variables.getValue(item.duration);
                    tag.put("text", val);
                    txt = "" + val;

                    // A number label with loop set and a non-empty label uses a ten-glyph bitmap
                    // font loaded from that file; loadFont may return null, in which case no font
                    // is set.
                    if (item.loop && item.label.length() > 0)
                    {
                        txtLabel.setFont(this.loadFont(item.label));
                    }
                }
                // Labels that have a bitmap font are laid out with no tint colour.
                this.layoutText(txtLabel, txt, txtLabel.hasFont() ? null : item.tint);
                texts.add(txtLabel);
                break;
            //graphic
            case 3:
                // With repeat set, the file name is read from the string table at index width
                // instead of the fixed label.
                String img = item.repeat ? GameState.gameState.strings.getString(item.width) : item.label;
                img = "Graphics/Other/" + img;
                // Backslashes become slashes and doubled slashes collapse, e.g. a\b gives
                // Graphics/Other/a/b; refreshItems repeats these exact steps, so both must stay
                // identical or the cached path comparison reloads the bitmap.
                img = img.replace("\\\\", "/");
                img = img.replace("\\", "/");
                img = img.replace("//", "/");
                Bitmap bmp = BitmapUtils.loadBitmap(img);
                // A missing file falls back to a 1x1 blank bitmap.
                BitmapSprite sprt = new BitmapSprite(bmp == null ? BitmapUtils.createBlank(1, 1) : bmp);
                sprt.positionX = coords[0];
                sprt.positionY = coords[1];
                sprt.tag = new Hashtable();
                tag = (Hashtable) sprt.tag;
                tag.put("tag", item);
                tag.put("text", img);
                sprt.setDepth(this.delay);
                sprites.add(sprt);
                break;
            //bar
            case 4:
                Bitmap img0 = BitmapUtils.loadBitmap("Graphics/Other/" + item.label);
                Bitmap img1 = BitmapUtils.loadBitmap("Graphics/Other/" + item.path);
                // The two bar values come from the variables at indexes duration and z;
                // refreshItems and updateLabels reread both each frame.
                ProgressBar2 hBar = new ProgressBar2(img0, img1, GameState.gameState.variables.getValue(item.duration), GameState.gameState.variables.getValue(item.z));
                hBar.setX(coords[0]);
                hBar.setY(coords[1]);
                hBar.setVisible(true);
                hBar.setLayer(delay);
                hBar.tag = item;
                pictures.add(hBar);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    public int[] getPosition(SpriteInfo item)
    {
        // locked means x and y are variable indexes, e.g. x = 5 places the item at the value of
        // variable 5; otherwise they are literal coordinates.
        int posX = item.locked ? GameState.gameState.variables.getValue(item.x) : item.x;
        int posY = item.locked ? GameState.gameState.variables.getValue(item.y) : item.y;
        return new int[]{posX, posY};
    }

    @Override
    public void onUpdate()
    {
        try
        {
            //flowers
            GameState.endFlowers();
            if (Settings.debugMode)
            {
                ((OrgPlayerActivity) Settings.context).logMemory(Settings.context);
            }
            //animation
            if (firstFrame)
            {
                firstFrame = false;
                // The intro runs synchronously to completion before any item is refreshed or input
                // handled.
                while (!introAnim.isFinished())
                {
                    introAnim.pump(false);
                }
            }
            else
            {
                if (!outroAnim.isFinished())
                {
                    // Footer commands advance one step per frame alongside the UI updates.
                    outroAnim.pump(false);
                }
                //update data
                this.refreshItems();
                //handle exit
                this.exitToMenu();
                // While a clicked button's command list runs, it advances one step per frame and
                // the rest of the frame is skipped, so no further clicks or focus moves are taken
                // until it finishes.
                if (pendingAnim != null)
                {
                    if (pendingAnim.isFinished())
                    {
                        pendingAnim = null;
                    }
                    else
                    {
                        pendingAnim.pump(true);
                        return;
                    }
                }
                this.handleClick();
                this.updateLabels();
                this.handleFocusMove();
                this.updateSelector();
            }
            // At 100 the counter is set to Settings.maxSprites instead of growing without bound.
            frameCount++;
            if (frameCount >= 100)
            {
                frameCount = Settings.maxSprites;
            }
        }
        catch (Exception e)
        {
            // An exception anywhere in the frame is printed and swallowed, so the upload below
            // still runs every frame.
            e.printStackTrace();
        }
        //upload data
        SaveManager.getInstance().uploadNow();
    }

    /**
     * Rereads each element's source variable or string and repositions it every frame; bitmap and
     * text reloads happen only when the value differs from what the element last showed.
     */
    public void refreshItems()
    {
        //buttons
        for (Figure button : buttons)
        {
            SpriteInfo tag = (SpriteInfo) button.tag;
            int num = tag.loop ? (GameState.gameState.variables.getValue(tag.duration) - 1) : tag.duration;
            int[] coords = this.getPosition(tag);
            this.updateButton(button, num, coords[0], coords[1]);
        }
        //sprite
        for (BitmapSprite sprite : sprites)
        {
            SpriteInfo tag = (SpriteInfo) ((Hashtable) sprite.tag).get("tag");
            if (tag.kind == 3)
            {
                String img = tag.repeat ? GameState.gameState.strings.getString(tag.width) : tag.label;
                img = "Graphics/Other/" + img;
                img = img.replace("\\\\", "/");
                img = img.replace("\\", "/");
                img = img.replace("//", "/");

                // The bitmap reloads only when the resolved path changed, and the new path is
                // stored back as the cached value.
                if (!img.equals((String) ((Hashtable) sprite.tag).get("text")))
                {
                    //update sprite data
                    Bitmap bmp = BitmapUtils.loadBitmap(img);
                    sprite.setBitmap(bmp);
                    ((Hashtable) sprite.tag).put("text", img);
                }
            }
            //update sprite coord
            int[] coords = this.getPosition(tag);
            sprite.positionX = coords[0];
            sprite.positionY = coords[1];
        }
        //text
        for (TextLabel textLabel : texts)
        {
            SpriteInfo tag = (SpriteInfo) ((Hashtable) textLabel.tag).get("tag");
            if (tag.kind == 1)
            {
                String txt = GameState.gameState.strings.getString(tag.duration);
                if (!txt.equals((String) ((Hashtable) textLabel.tag).get("text")))
                {
                    //update text data
                    this.layoutText(textLabel, txt, tag.tint);
                    ((Hashtable) textLabel.tag).put("text", txt);
                }
            }
            else if (tag.kind == 2)
            {
                int val = GameState.gameState.variables.getValue(tag.duration);
                // The cached value was stored as an Integer by addItem or by this loop, so the
                // cast and unboxing hold for kind 2 labels.
                if (val != ((Integer) ((Hashtable) textLabel.tag).get("text")).intValue())
                {
                    //update text data
                    this.layoutText(textLabel, "" + val, tag.tint);
                    ((Hashtable) textLabel.tag).put("text", val);
                }
            }
            //update sprite coord
            int[] coords = this.getPosition(tag);
            textLabel.positionX = coords[0];
            textLabel.positionY = coords[1];
        }
        //bars
        for (ProgressBar2 hBar : pictures)
        {
            SpriteInfo tag = (SpriteInfo) hBar.tag;
            int[] coords = this.getPosition(tag);
            // Bars keep no cache: both range values are set and the fill recomputed every frame.
            hBar.setRange(GameState.gameState.variables.getValue(tag.duration), GameState.gameState.variables.getValue(tag.z));
            hBar.updateValue();
            hBar.setX(coords[0]);
            hBar.setY(coords[1]);
        }
    }

    /**
     * Refreshes only the bars, which refreshItems has already updated earlier in the same frame.
     */
    public void updateLabels()
    {
        for (ProgressBar2 hBar : pictures)
        {
            if (hBar != null)
            {
                SpriteInfo tag = (SpriteInfo) hBar.tag;
                hBar.setRange(GameState.gameState.variables.getValue(tag.duration), GameState.gameState.variables.getValue(tag.z));
                hBar.updateValue();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void startTransition(SpriteInfo item)
    {
        // Replaces any earlier pending list; onUpdate pumps it with true until it reports
        // finished.
        pendingAnim = new StoryProcessor();
        pendingAnim.ready = true;
        hasPayCall = this.hasPayCall(item.cells);
        pendingAnim.setNodes(item.cells);
    }

    /**
     * Returns true at the first command whose first argument is call_pay; null commands and
     * commands with no arguments are skipped, and an empty array gives false.
     */
    public boolean hasPayCall(EventCommand[] cmds)
    {
        for (EventCommand cmd : cmds)
        {
            if (cmd == null || cmd.argCount < 1)
            {
                continue;
            }
            if (cmd.args[0].equals("call_pay"))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUnload()
    {
        // Message windows are hidden before the elements are released and have their visibility
        // restored at the end of this method.
        for (MessageWindow2 window : GameState.gameScreen.characterSlots)
        {
            window.hideAll();
        }
        //buttons
        if (buttons != null)
        {
            for (Figure button : buttons)
            {
                if (button != null)
                {
                    button.recycle2();
                }
            }
            buttons.clear();
        }
        //sprites
        if (sprites != null)
        {
            for (BitmapSprite sprite : sprites)
            {
                if (sprite != null)
                {
                    sprite.updateTexCoords();
                }
            }
            sprites.clear();
        }
        //bars
        if (pictures != null)
        {
            for (ProgressBar2 hBar : pictures)
            {
                if (hBar != null)
                {
                    hBar.release();
                }
            }
            pictures.clear();
        }
        //texts
        if (texts != null)
        {
            for (TextLabel textLabel : texts)
            {
                if (textLabel != null)
                {
                    textLabel.updateTexCoords();
                }
            }
            texts.clear();
        }
        //select
        if (selectSprite != null)
        {
            selectSprite.updateTexCoords();
            selectSprite = null;
        }
        //release data
        GameState.loadingFlag = false;
        GameState.gameSettings.paused = false;
        pendingBuild = false;
        // A pending list without call_pay is marked finished; one containing call_pay is left
        // unfinished.
        if (!hasPayCall && pendingAnim != null)
        {
            pendingAnim.finished = true;
        }
        MessageWindow2[] alteredByPause = GameState.gameScreen.characterSlots;
        for (MessageWindow2 window : alteredByPause)
        {
            window.restoreVisibility();
        }
        System.gc();
    }

    /**
     * On an exit request, clears the input flags, unloads, resets the close timer and switches the
     * renderer to PlayScreen. onUpdate carries on in the same frame, but the cleared lists leave
     * click and focus handling with no buttons.
     */
    public void exitToMenu()
    {
        if (InputState.exitRequested)
        {
            InputState.exitRequested = false;
            InputState.touchEnded = false;
            this.onUnload();
            GameTimeTracker.getInstance().resetTimer(this.getClass().getName() + ".close");
            Settings.renderer = new PlayScreen();
            InputState.exitRequested = false;
        }
    }

    /**
     * Checks buttons from last to first, so among overlapping buttons the later-built one with the
     * higher layer is tested first; the first pressed button plays the sound and starts its
     * commands, and buttons before it are not updated this frame.
     */
    public void handleClick()
    {
        for (int i = buttons.size() - 1; i >= 0; i--)
        {
            if (buttons.get(i) == null)
            {
                continue;
            }
            buttons.get(i).updateBitmap();
            // Presses during the first 15 frames are ignored.
            if (buttons.get(i).tryShow() && frameCount >= clickFrameThreshold)
            {
                GameState.config.stats.front.play();
                GameTimeTracker.getInstance().resetTimer(this.getClass().getName() + ".click");
                this.startTransition((SpriteInfo) buttons.get(i).tag);
                break;
            }
        }
    }

    /**
     * Enter starts the focused button's commands; prev and next move the dirty flag with
     * wrap-around. Returns true once any of these keys is handled, even when no button is focused,
     * and false otherwise.
     */
    public boolean handleFocusMove()
    {
        boolean res = false;
        //focus moves
        if (Settings.initialized)
        {
            //confirm
            if (InputState.keyEnter)
            {
                InputState.clearState();
                //play sound
                GameState.config.stats.front.play();
                //change screen
                for (Figure button : buttons)
                {
                    if (button == null)
                    {
                        continue;
                    }
                    try
                    {
                        if (button.dirty)
                        {
                            this.startTransition((SpriteInfo) button.tag);
                            return true;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            //move prev
            if (InputState.prevKey || InputState.prevAlt)
            {
                InputState.clearState();
                //play sound
                GameState.config.stats.front.play();
                //swtich focus
                int start = 0;
                while (start < buttons.size())
                {
                    if (buttons.get(start) == null)
                    {
                        start++;
                        continue;
                    }
                    try
                    {
                        if (buttons.get(start).dirty)
                        {
                            // Walks backward from the focused button, wrapping from -1 to the last
                            // index, and skips null buttons and ones 1 pixel wide or high, such as
                            // those given a 1x1 blank in updateButton; e.g. with four buttons,
                            // focus on 1 and button 0 blank, i goes to 0, then wraps to 3. If
                            // every other button is skipped the walk ends back on start.
                            int i = start - 1;
                            while (i != start && (i < 0 || i >= buttons.size() || buttons.get(i) == null || buttons.get(i).getWidth() == 1 || buttons.get(i).getHeight() == 1))
                            {
                                i--;
                                if (i < 0)
                                {
                                    i = buttons.size() - 1;
                                }
                            }
                            buttons.get(start).dirty = false;
                            buttons.get(i).dirty = true;
                            return true;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    start++;
                }
                return true;
            }
            //move next
            if (InputState.nextKey || InputState.nextAlt)
            {
                InputState.clearState();
                //play sound
                GameState.config.stats.front.play();
                //swtich focus
                int start = 0;
                while (start < buttons.size())
                {
                    if (buttons.get(start) == null)
                    {
                        start++;
                        continue;
                    }
                    try
                    {
                        if (buttons.get(start).dirty)
                        {
                            // Same walk forward, wrapping past the last index to 0; e.g. with
                            // focus on the last of three buttons, focus goes to button 0 if it is
                            // usable.
                            int i = start + 1;
                            while (i != start && (i < 0 || i >= buttons.size() || buttons.get(i) == null || buttons.get(i).getWidth() == 1 || buttons.get(i).getHeight() == 1))
                            {
                                i++;
                                if (i >= buttons.size())
                                {
                                    i = 0;
                                }
                            }
                            buttons.get(start).dirty = false;
                            buttons.get(i).dirty = true;
                            return true;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    start++;
                }
                return true;
            }
        }
        return res;
    }

    private void updateSelector()
    {
        if (Settings.initialized && selectSprite != null)
        {
            // The select sprite is scaled and moved to the focused button each frame, e.g. a
            // 200x60 button over a 100x30 select bitmap gives scale 2 by 2; it is hidden only when
            // the button's width equals Settings.maxSize and its height equals Settings.minSize.
            Bounds bound = this.findFocused();
            if (bound != null)
            {
                //visibility
                selectSprite.visible = (bound.width != Settings.maxSize || bound.height != Settings.minSize);
                //size
                float scaleX = (bound.width * 1.0f) / (selectSprite.width * 1.0f);
                float scaleY = (bound.height * 1.0f) / (selectSprite.height * 1.0f);
                selectSprite.scaleTo(scaleX, scaleY, 1);
                //pos
                selectSprite.moveTo(bound.x, bound.y, 1);
            }
        }
    }

    /**
     * Returns the bounds of the first button with the dirty flag; if none has it, the last button
     * is given focus and its bounds returned. An empty or null list gives null, which leaves the
     * select sprite unchanged.
     */
    private Bounds findFocused()
    {
        Bounds region = null;
        if (buttons != null)
        {
            for (int i = 0; i < buttons.size(); i++)
            {
                if (buttons.get(i).dirty)
                {
                    int x = buttons.get(i).getX();
                    int y = buttons.get(i).getY();
                    int width = buttons.get(i).getWidth();
                    int height = buttons.get(i).getHeight();
                    region = new Bounds(x, y, width, height);
                    break;
                }
                else if (i == buttons.size() - 1)
                {
                    buttons.get(i).dirty = true;
                    int x = buttons.get(i).getX();
                    int y = buttons.get(i).getY();
                    int width = buttons.get(i).getWidth();
                    int height = buttons.get(i).getHeight();
                    region = new Bounds(x, y, width, height);
                    break;
                }
            }
        }

        return region;
    }

    /**
     * Reloads the two bitmaps named by the tile's tag and description only when the tile index
     * differs from the one cached in angle, then always updates position. An index outside the
     * tiles table gives a 1x1 blank, which key navigation skips.
     */
    private void updateButton(Figure button, int num, int posX, int posY)
    {
        if (num != button.angle)
        {
            if (num >= 0 && num < GameState.config.stats.tiles.length)
            {
                NpcEntry npc = GameState.config.stats.tiles[num];
                button.setBitmaps(
                        BitmapUtils.loadBitmap("Graphics/Button/" + npc.tag),
                        BitmapUtils.loadBitmap("Graphics/Button/" + npc.description));
            }
            else
            {
                Bitmap temp = BitmapUtils.createBlank(1, 1);
                button.setBitmaps(temp, temp);
            }
            button.angle = num;
            button.setVisible(true);
        }
        button.setX(posX);
        button.setY(posY);
    }

    //text break
    private void layoutText(TextLabel textLabel, String text, Color2 color)
    {
        // Converts escape codes into marker characters, then walks the text one character at a
        // time, adding entries for line breaks, colour changes and, when there is no bitmap font,
        // one before each ordinary character.
        String rest;
        textLabel.stepFade();
        rest = MessageWindow2.convertCodes(text);
        int x = 0;
        int y = 0;
        //break text
        while (rest.length() > 0)
        {
            //fetch a character
            String ch = rest.substring(0, 1);
            rest = rest.substring(1, rest.length());
            char c = ch.toCharArray()[0];
            //line break
            if (c == '\u00c8')
            {
                // Line break marker: the line height comes from the texture manager without a
                // bitmap font, or from stepRotation with one, and x restarts at 0.
                if (!textLabel.hasFont())
                {
                    y += Settings.textureManager.getMaxHeight();
                }
                else
                {
                    y += textLabel.stepRotation();
                }
                textLabel.addEntry(new app.anim.SpriteInfo("", 0, y, color));
                x = 0;
                continue;
            }
            //color code
            else if (c == '\u00ca')
            {
                // Colour marker: the following bracketed group of three comma-separated numbers is
                // split off; tgs[0] builds the new colour and tgs[1] is the remaining text.
                String[] tgs = MessageWindow2.splitBracket(rest, "[", "]", "\\[([0-9| ]+,[0-9| ]+,[0-9| ]+)]");
                rest = tgs[1];
                color = new Color2(tgs[0]);
                x += textLabel.stepScale();
                textLabel.addEntry(new app.anim.SpriteInfo("", x, y, color));
                continue;
            }
            //padding color
            if (!textLabel.hasFont())
            {
                // Without a bitmap font, each ordinary character is preceded by an entry carrying
                // the current position and colour.
                textLabel.addEntry(new app.anim.SpriteInfo("", x, y, color));
            }
            //normal char
            textLabel.appendText(ch);
        }
    }

    /**
     * Builds a ten-glyph font keyed "0" to "9" from one bitmap split into ten equal columns, e.g.
     * a 200x24 image gives 20x24 glyphs; widths and heights are cast to byte, and a missing image
     * or one only 1 pixel wide yields null.
     */
    private BitmapFont loadFont(String path)
    {
        Bitmap bmp = BitmapUtils.loadBitmap("Graphics/Other/" + path);
        BitmapFont font = null;
        if (bmp != null && bmp.getWidth() > 1)
        {
            final byte glyphW = (byte) ((bmp.getWidth() / 10) & 0xff);
            final byte glyphH = (byte) (bmp.getHeight() & 0xff);
            Hashtable glyphs = new Hashtable();
            for (byte j = 0; j < 10; j++)
            {
                GlyphInfo g = new GlyphInfo((short) j, (byte) 0, glyphW, glyphH);
                glyphs.put("" + j, g);
            }
            font = new BitmapFont(glyphs);
            font.loadPages(new Bitmap[]{bmp}, glyphW, glyphH);
        }
        return font;
    }

    /**
     * Rectangle returned by findFocused and used to size and place the select sprite.
     */
    public class Bounds
    {
        public int x;
        public int y;
        public int width;
        public int height;

        public Bounds(int x, int y, int width, int height)
        {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
