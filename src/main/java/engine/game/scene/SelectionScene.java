/*
 * Shows the collection menu described by the config's collect system: a background, a back button
 * and one button per collection item, each button built from a tile entry's bitmaps. Each frame,
 * an exit request or the back button closes the menu; otherwise the first pressed item button
 * unloads the menu and opens the matching gallery or story screen with that item's stored record
 * list. Where closing leads depends on the isReturn flag and on GameState.currentScreen, which
 * AdvancedUiScene sets.
 */
package engine.game.scene;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import engine.asset.BitmapUtils;
import app.game.Color2;
import app.game.Figure;
import app.game.InputState;
import app.game.Settings;
import engine.asset.GameState;
import engine.game.data.Actor;
import engine.game.data.CollectBranch;
import engine.game.data.CollectSection;
import engine.game.data.CollectSystem;
import engine.game.data.NpcEntry;

import java.util.ArrayList;

public class SelectionScene extends BaseScene
{
    //components
    private CollectSystem collectSystem;
    //resources
    private BitmapSprite background;
    //ui elements
    private Figure backButton;
    private Figure[] itemButtons;
    //data
    private NpcEntry[] npcs;
    /**
     * Chooses where closing goes: true returns to the title screen, false to the stored screen
     * index or to play.
     */
    private boolean isReturn;
    //style
    private int textStyleId;
    private Color2 fontFace;
    /**
     * Base depth: background at 6000, item buttons at 6003, back button at 6004.
     */
    final int layer = 6000;

    public SelectionScene(boolean isReturn)
    {
        super(isReturn);
    }

    @Override
    public void setParams(Object param)
    {
        this.isReturn = (boolean) param;
    }

    @Override
    public void onLoad()
    {
        //sound
        GameState.config.stats.front.play();
        //style
        textStyleId = GameState.config.stats.type;
        fontFace = GameState.config.stats.color1;
        //components
        collectSystem = GameState.config.gameSettings;
        npcs = GameState.config.stats.tiles;
        //create background
        if (collectSystem.header.text.length() > 0)
        {
            background = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + collectSystem.header.text));
        }
        else
        {
            // An empty header name gives a 1x1 blank background.
            background = new BitmapSprite(BitmapUtils.createBlank(1, 1));
        }
        background.setDepth(layer);
        //return button
        backButton = new Figure(
                BitmapUtils.loadBitmap("Graphics/Button/" + npcs[collectSystem.origin.z].tag.text),
                BitmapUtils.loadBitmap("Graphics/Button/" + npcs[collectSystem.origin.z].description.text),
                "", null, false, true, textStyleId, fontFace);
        // The back button's two bitmaps come from the tile chosen by origin.z, and origin x and y
        // place it; each item below uses its offset the same way.
        backButton.setX(collectSystem.origin.x);
        backButton.setY(collectSystem.origin.y);
        backButton.setLayer(layer + 4);
        //items
        int size = collectSystem.items.size();
        itemButtons = new Figure[size];
        //create figures
        for (int i = 0; i < size; i++)
        {
            itemButtons[i] = new Figure(
                    BitmapUtils.loadBitmap("Graphics/Button/" + npcs[collectSystem.items.get(i).offset.z].tag.text),
                    BitmapUtils.loadBitmap("Graphics/Button/" + npcs[collectSystem.items.get(i).offset.z].description.text),
                    "", null, false, true, textStyleId, fontFace);
            //dimension
            itemButtons[i].setX(collectSystem.items.get(i).offset.x);
            itemButtons[i].setY(collectSystem.items.get(i).offset.y);
            //put on correct depth
            itemButtons[i].setLayer(layer + 3);
        }
    }

    @Override
    public void onUpdate()
    {
        //handle navigation
        this.handleBackButton();
        // checkItemButtons runs every frame after the back button check; when that check closed
        // the menu, itemButtons is null and nothing opens.
        if (checkItemButtons() || !this.isFinished())
        {
            return;
        }
    }

    @Override
    public void onUnload()
    {
        //background
        if (background != null)
        {
            background.updateTexCoords();
            background = null;
        }
        //exit
        if (backButton != null)
        {
            backButton.recycle2();
            backButton = null;
        }
        //items
        if (itemButtons != null)
        {
            for (int i = 0; i < itemButtons.length; i++)
            {
                itemButtons[i].recycle2();
            }
            itemButtons = null;
        }
    }

    public boolean isFinished()
    {
        return false;
    }

    /**
     * Exit requests and back-button presses both close the menu; the exit flag is consumed here.
     */
    private void handleBackButton()
    {
        boolean close = false;
        //exit request
        if (InputState.exitRequested)
        {
            InputState.exitRequested = false;
            close = true;
        }
        //return button press
        if (backButton != null)
        {
            backButton.updateBitmap();
            if (backButton.tryShow())
            {
                close = true;
            }
        }
        //actually exit
        if (close)
        {
            //play sound
            GameState.config.stats.front.play();
            //unload
            this.onUnload();
            //change back
            if (this.isReturn)
            {
                Settings.renderer = new TitleScene(false);
            }
            else
            {
                // A currentScreen other than -1 is passed to GameState.startFlowers; otherwise the
                // renderer switches to PlayScreen.
                if (GameState.currentScreen != -1)
                {
                    GameState.startFlowers(GameState.currentScreen);
                }
                else
                {
                    Settings.renderer = new PlayScreen();
                }
            }
        }
    }

    /**
     * Only the first pressed item in array order opens, and the sound plays before the screen
     * switch.
     */
    private boolean checkItemButtons()
    {
        boolean res = false;
        //items
        if (itemButtons != null)
        {
            for (int i = 0; i < itemButtons.length; i++)
            {
                if (itemButtons[i] != null)
                {
                    itemButtons[i].updateBitmap();
                    if (itemButtons[i].tryShow())
                    {
                        GameState.config.stats.front.play();
                        this.openItem(i);
                        return true;
                    }
                }
            }
        }
        return res;
    }

    private void openItem(int index)
    {
        // The menu is released before the next screen is created.
        this.onUnload();
        //target
        int type = collectSystem.items.get(index).type;
        int id = collectSystem.items.get(index).id;
        //record list
        while (GameState.gameState.collectStore.collections.size() <= id)
        {
            // Pads the record store with empty lists until index id exists; e.g. id 3 with one
            // list present adds three lists, at indexes 1 to 3.
            ArrayList<Integer> list = new ArrayList<>();
            GameState.gameState.collectStore.collections.add(list);
        }
        //retrieve real structure
        if (type == 1)
        {
            // type 1 opens GalleryScene2 with a CollectSection, 2 opens GalleryScene with an
            // Actor, and any other type opens StoryMenu with a CollectBranch, each looked up by id
            // and given that id's record list.
            Settings.renderer = new GalleryScene2(false,
                    (CollectSection) collectSystem.findById(id),
                    GameState.gameState.collectStore.collections.get(id),
                    true);
        }
        else if (type == 2)
        {
            Settings.renderer = new GalleryScene(false,
                    (Actor) collectSystem.findById(id),
                    GameState.gameState.collectStore.collections.get(id),
                    true);
        }
        else
        {
            Settings.renderer = new StoryMenu(false,
                    (CollectBranch) collectSystem.findById(id),
                    GameState.gameState.collectStore.collections.get(id),
                    true);
        }
    }
}
