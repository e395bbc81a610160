/*
 * Shows a scrollable grid of music buttons built from a config Actor, and plays an item's BGM when
 * an unlocked item is picked. setParams unpacks the constructor array, and onLoad builds the
 * sprites and starts a fade-in. onUpdate ignores input while the fade counts down, then gives the
 * frame to scrolling, clicks, keys and the back key in that order. Leaving goes through cmdBack:
 * it either switches straight to TitleScene, or fades out so onUnload runs at the end of the fade.
 * onUnload picks the next renderer, recycles the figures and may restore the music that was
 * playing on entry.
 */
package engine.game.scene;

import engine.asset.BitmapUtils;
import android.graphics.Bitmap;
import android.media.MediaPlayer;

import engine.asset.GameState;
import engine.asset.SoundManager;
import engine.game.data.Actor;
import engine.game.data.NpcEntry;
import engine.game.data.SceneLayer;
import engine.game.message.MessageWindow2;
import engine.oplayer.GameTimeTracker;
import app.game.BitmapSprite;
import app.game.Color2;
import app.game.Figure;
import app.game.InputState;
import app.game.ScrollList;
import app.game.Settings;
import app.engine.BaseScene;
import app.anim.SpriteInfo;

import java.util.List;

public class GalleryScene extends BaseScene 
{
	private boolean showBackground;
	private Actor config;
	private List<Integer> unlockedIndices;
	private BitmapSprite background;
	private BitmapSprite titleSprite;
	private Bitmap[] buttonBitmaps;
	private Figure[] pageItems;
	private NpcEntry[] buttonDefs;
	private Figure backButton;
	private boolean useTransition;
	private ScrollList scroller;
	private int pageCount;
	private int maxScroll;
	private Color2 buttonTypeface;
	private int buttonSize;
	int countdown;
	boolean exitAfterFade;
	private String savedBgm;
	
	public GalleryScene(boolean showBackground, Actor collection, List<Integer> unlockedList, boolean transition) 
	{
		// The array order (transition before the list) differs from the parameter order, and
		// setParams reads it by these same indices.
		super(new Object[] {showBackground, collection, transition, unlockedList});
	}
	
	@Override
	public void setParams(Object data) 
	{
		Object[] params = (Object[])data;
		showBackground = (boolean)params[0];
		config = (Actor)params[1];
		useTransition = (boolean)params[2];
		unlockedIndices = (List<Integer>)params[3];
	}
	
	@Override
	public void onLoad()
	{
		// Kept so onUnload can tell whether a track was picked here and restore the earlier one.
		savedBgm = SoundManager.currentMusic;
		
		GameState.config.stats.front.play();
		
		buttonSize = GameState.config.stats.type;
		buttonTypeface = GameState.config.stats.color1;
		
		// With a background, the scene draws its own backdrop just below its UI depths; without
		// one, it hides the game's character windows instead.
		if (showBackground)
		{
			SceneLayer backgroundDefs = GameState.config.stats.layers;
			background = new BitmapSprite(engine.asset.BitmapUtils.loadBitmap("Graphics/Background/" + backgroundDefs.footer));
			background.setDepth(5999);
		}
		else
		{
			for (MessageWindow2 window : GameState.gameScreen.characterSlots)
			{
				window.hideAll();
			}
		}
		
		if (config.image.text.length() > 0)
		{
			Bitmap bitmap = engine.asset.BitmapUtils.loadBitmap("Graphics/UI/" + config.image.text);
			titleSprite = new BitmapSprite(bitmap);
		}
		else
		{
			// A 1x1 blank keeps titleSprite non-null, because setFade and onUnload use it
			// unconditionally.
			titleSprite = new BitmapSprite(BitmapUtils.createBlank(1, 1));
		}
		titleSprite.setDepth(6000);
		
		buttonDefs = GameState.config.stats.tiles;
		
		// alternateState drives the back button: z picks the tiles entry whose tag and description
		// name its two bitmaps, and x/y place it.
		backButton = new Figure(
			engine.asset.BitmapUtils.loadBitmap("Graphics/Button/" + buttonDefs[config.alternateState.z].tag.text),
			engine.asset.BitmapUtils.loadBitmap("Graphics/Button/" + buttonDefs[config.alternateState.z].description.text),
			"", null, false, true, buttonSize, buttonTypeface);
		backButton.setLayer(6004);
		backButton.setX(config.alternateState.x);
		backButton.setY(config.alternateState.y);
		backButton.tag = "cmdBack";
		
		// One normal/pressed bitmap pair, taken from normalState.z, is shared by every page
		// button.
		buttonBitmaps = new Bitmap[] {
			engine.asset.BitmapUtils.loadBitmap("Graphics/Button/" + buttonDefs[config.normalState.z].tag.text),
			engine.asset.BitmapUtils.loadBitmap("Graphics/Button/" + buttonDefs[config.normalState.z].description.text)
		};
		
		// Page buttons are created with this list as their parent, so changing its offsetY moves
		// them all.
		scroller = new ScrollList(config.animation.x, config.animation.y, config.animation.width, config.animation.height);
		scroller.setDepth(6002);
		
		try
		{
			// If pages is empty, pageItems[0] throws; the exception is printed and the fade-in
			// never starts.
			pageItems = new Figure[config.pages.length];
			for (int i = 0; i < pageItems.length; i++)
			{
				pageItems[i] = createPageButton(i);
			}
			
			// Row count rounds up, e.g. 7 items at width 3 gives (7+2)/3 = 3 rows; with height 60
			// and a 50-tall button, maxScroll = 2*60+50 = 170.
			pageCount = (pageItems.length + config.width - 1) / config.width;
			maxScroll = (pageCount - 1) * config.height + pageItems[0].getHeight();
			
			setFade(0f, 1.0f, false);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void setFade(float start, float end, boolean exit)
	{
		// onUpdate skips input on each frame from 5 down to 0, so a fade blocks six frames.
		countdown = 5;
		
		titleSprite.alpha = start;
		titleSprite.fadeTo(end, countdown);
		
		backButton.setAngle(start);
		backButton.setFade(end, countdown);
		
		for (int i = 0; i < pageItems.length; i++)
		{
			pageItems[i].setAngle(start);
			pageItems[i].setFade(end, countdown);
		}
		
		// When set, the frame on which countdown reaches 0 calls onUnload.
		exitAfterFade = exit;
	}
	
	public Figure createPageButton(int index)
	{
		Figure f = new Figure(buttonBitmaps[0], buttonBitmaps[1], "", scroller, true, false, buttonSize, buttonTypeface);

		// Column is index % width times offsetX and row is index / width times height, e.g. width
		// 3, index 4 gives column 1, row 1.
		int left = (index % config.width) * config.offsetX;
		int top = (index / config.width) * config.height;
		
		f.setX(left);
		f.setY(top);
		f.tag = index;
		
		// Locked items show the shared caption instead of their own page text.
		String title = (unlockedIndices.indexOf(index) >= 0 ? config.pages[index].text : config.caption);
		
		f.label.addEntry(new SpriteInfo(
			title, config.width, config.height, GameState.config.stats.color2));
		
		// The first button starts marked dirty, which handleInput treats as the selected item for
		// key navigation.
		if (Settings.initialized && index == 0)
		{
			f.dirty = true;
		}
		return f;
	}
	
	@Override
	public void onUpdate() 
	{
		if (countdown >= 0)
		{
			if (exitAfterFade && countdown == 0)
			{
				onUnload();
			}
			countdown--;
			return;
		}
		// Short-circuit order means the back key is only checked on frames where scroll, clicks
		// and keys all did nothing.
		if (handleScroll() || handleClicks() || handleInput())
		{
			return;
		}
		
		handleBack();
	}
	
	public boolean handleScroll()
	{
		boolean result = false;
		if (InputState.touchMoved && scroller.stepMove())
		{
			// Drag distance is scaled by screen density and added to the current offset, so the
			// list follows the finger.
			int offsetY = (int)(scroller.offsetY + (InputState.touchY - InputState.touchStartY) * Settings.density);
			
			// Offsets run from 0 at the top down to -maxScroll at the bottom of the list.
			if (offsetY > 0)
			{
				offsetY = 0;
			}
			if (offsetY < -1 * maxScroll)
			{
				offsetY = -1 * maxScroll;
			}
			
			scroller.offsetY = offsetY;
			// Moving the start point to the current touch makes the next frame add only the new
			// movement.
			InputState.touchStartY = InputState.touchY;
			
			result = true;
		}
		return result;
	}

	public void handleBack()
	{
		if (InputState.keyBack)
		{
			InputState.keyBack = false;
			cmdBack();
		}
	}
	
	public boolean handleClicks()
	{
		boolean result = false;
		try
		{
			// The back button is tested first, so a frame with a back press never checks the page
			// buttons.
			if (backButton.tryShow())
			{
				GameState.config.stats.front.play();
				cmdBack();
				result = true;
			}
			else 
			{
				for (int i = 0; i < pageItems.length; i++)
				{
					pageItems[i].updateBitmap();
					
					if (pageItems[i].tryShow())
					{
						// In debug mode the first tap only selects an item and clears the others'
						// selection; a second tap on the selected item plays it.
						if (GameState.debugMode)
						{
							if (pageItems[i].dirty)
							{
								GameState.config.stats.front.play();
								playItemBgm((int)pageItems[i].tag);
								result = true;
								break;
							}
							else
							{
								pageItems[i].dirty = true;
								
								for (Figure s : pageItems)
								{
									if (s != pageItems[i])
									{
										s.dirty = false;
									}
								}
							}
						}
						else
						{
							GameState.config.stats.front.play();
							playItemBgm((int)pageItems[i].tag);
							result = true;
							break;
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}
	
	public void cmdBack()
	{
		// cmdBack and playItemBgm both reset the timer keyed by this class's name.
		GameTimeTracker.getInstance().resetTimer(getClass().getName());

		// With a background, the scene switches to the title at once; otherwise it fades out, and
		// onUnload chooses where to go.
		if (showBackground)
		{
			Settings.renderer = new TitleScene(false);
			onUnload();
		}
		else
		{
			setFade(1.0f, 0f, true);
		}
	}
	
	public void playItemBgm(int index)
	{
		GameTimeTracker.getInstance().resetTimer(getClass().getName());

		// A locked index does nothing apart from the timer reset.
		if (unlockedIndices.indexOf(index) >= 0)
		{
			SoundManager.playMusic("Audio/BGM/" + config.pages[index].sprite, 80);
		}
	}
	
	@Override
	public void onUnload()
	{
		// A transition always goes to SelectionScene; otherwise, without a background, the game
		// resumes at the current screen, or PlayScreen when none is set (-1).
		if (useTransition)
		{
			Settings.renderer = new SelectionScene(showBackground);
		}
		else if (!showBackground)
		{
			if (GameState.currentScreen != -1)
			{
				GameState.startFlowers(GameState.currentScreen);
			}
			else
			{
				Settings.renderer = new PlayScreen();
			}
		}
		
		if (showBackground)
		{
			background.updateTexCoords();
		}
		titleSprite.updateTexCoords();
		backButton.recycle2();
		for (int i = 0; i < pageItems.length; i++)
		{
			pageItems[i].recycle2();
		}
		pageItems = null;
		
		// Runs only if a track was picked: tint 1 restarts the saved music now, tint 3 waits for
		// the picked track to end, and other values leave the picked track playing.
		if (!SoundManager.currentMusic.equals(savedBgm))
		{
			if (config.tint == 1)
			{
				engine.asset.SoundManager.stopMusic();
				engine.asset.SoundManager.playMusic(savedBgm, 80);
			}
			else if (config.tint == 3)
			{
				engine.asset.SoundManager.setMusicCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						engine.asset.SoundManager.playMusic(savedBgm, 80);
					}
				});
			}
		}
	}

	/* Input Handling */

	public boolean handleInput() 
	{
		boolean result = false;
		if (Settings.initialized) 
		{
			// Enter plays the first selected item it finds.
			if (InputState.keyEnter)
			{
				InputState.consume();
    			for (Figure s : pageItems)
    			{
    				try
    	    		{
	    				if (s != null && s.dirty)
	    				{
	    					playItemBgm((int)s.tag);
	    					return true;
	    				}
    	    		}
		    		catch (Exception ex)
		    		{
		    			ex.printStackTrace();
		    		}
				}
			}
			if (InputState.keyLeft)
			{
				InputState.consume();
    			for (int i = 0; i < pageItems.length; i++) 
    			{
    				if (pageItems[i] != null)
    				{
	    	    		try
	    	    		{
		    				if (pageItems[i].dirty)
		    				{
		    					int prevIndex = i - 1;
		    					// Wraps backwards, e.g. with 4 items and item 0 selected: -1, then
		    					// -2, which resets to 3.
		    					while (prevIndex < 0 || prevIndex >= pageItems.length || pageItems[prevIndex] == null)
		    					{
		    						prevIndex--;
		    						if (prevIndex < 0)
		    						{
		    							prevIndex = pageItems.length - 1;
		    						}
		    					}
		    					pageItems[prevIndex].dirty = true;
		    					pageItems[i].dirty = false;
		    					break;
		    				}
	    	    		}
			    		catch (Exception ex)
			    		{
			    			ex.printStackTrace();
			    		}
    				}
    			}
    			// Left always reports the frame as handled, while Right falls through to the
    			// up/down checks.
    			return true;
			}
			if (InputState.keyRight)
			{
				InputState.consume();
    			for (int i = 0; i < pageItems.length; i++) 
    			{
    				if (pageItems[i] != null)
    				{
	    	    		try
	    	    		{
		    				if (pageItems[i].dirty)
		    				{
		    					int nextIndex = i + 1;
		    					// Wraps forwards, e.g. with 4 items and item 3 selected: 4, then
		    					// 5, which resets to 0.
		    					while (nextIndex < 0 || nextIndex >= pageItems.length || pageItems[nextIndex] == null)
		    					{
		    						nextIndex++;
		    						if (nextIndex >= pageItems.length)
		    						{
		    							nextIndex = 0;
		    						}
		    					}
		    					pageItems[nextIndex].dirty = true;
		    					pageItems[i].dirty = false;
		    					break;
		    				}
	    	    		}
			    		catch (Exception ex)
			    		{
			    			ex.printStackTrace();
			    		}
    				}
    			}
			}
			
			int offsetY;
			if (InputState.keyUp)
			{
				InputState.consume();
				
				// Each key press moves the list 50 units, clamped to the same 0 to -maxScroll
				// range as dragging.
				offsetY = (scroller.offsetY + 50 >= 0 ? 0 : scroller.offsetY + 50);
				scroller.setBounds(scroller.offsetX, offsetY, 10);
				result = true;
			}
			else if (InputState.keyDown)
			{
				InputState.consume();
				
				offsetY = (scroller.offsetY - 50 <= -1 * maxScroll ? -1 * maxScroll : scroller.offsetY - 50);
				scroller.setBounds(scroller.offsetX, offsetY, 10);
				result = true;
			}
		}
		return result;
	}
}
