/*
 * Tracks an on-screen list of choice figures while the menu is open. update() lets each figure
 * react to touch, and the first one found whose tryShow() succeeds becomes the choice;
 * handleInput() makes the same choice from keys, using each figure's dirty flag as the focus
 * marker. A choice stores that figure's angle in selectedIndex, and close() recycles every figure
 * and empties items, so items must be filled again before the menu is reused.
 */
package engine.game.message;

import app.game.Figure;
import app.game.InputState;
import app.game.ScrollList;
import app.game.Settings;
import engine.asset.GameState;
import engine.game.data.Point3D;
import main.opalyer.Root.log.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SelectionMenu
{
	/**
	 * Set when a touch lands on a figure's pixels; the next figure whose tryShow() succeeds then
	 * only clears it and ends the update instead of choosing.
	 */
	public boolean skipPending = false;
	public boolean finished;
	public List<Figure> items = new ArrayList();
	public List<String> labels = new ArrayList();
	public boolean open = false;
	/**
	 * Stays -1 until a choice is made; it then holds the chosen figure's angle value, not its list
	 * position, except in the single-item key path, which stores 0.
	 */
	public int selectedIndex = -1;

	public boolean isClosed()
	{
		return !this.open;
	}

	/**
	 * Empty hook here, as are applyOptions and onUpdateStart; subclasses may override them.
	 */
	public void loadArgs(String[] args, int offset, int count, ScrollList scrollArray)
	{
	}

	public void applyOptions(Point3D[] options)
	{
	}

	public void releaseItems()
	{
		Iterator iterator = this.items.iterator();

		while (iterator.hasNext())
		{
			Figure figure = (Figure)iterator.next();
			figure.recycle2();
		}

		this.items.clear();
	}

	public void update()
	{
		if (this.open)
		{
			this.onUpdateStart();

			// Walks from the last item down, so when several figures succeed in tryShow() in one
			// frame, the highest index wins.
			for (int i = this.items.size() - 1; i >= 0; --i)
			{
				Figure figure = this.items.get(i);
				if (figure != null)
				{
					figure.updateBitmap();
					if (figure.mainSprite.hitTestPixel() && InputState.touching)
					{
						// The touch is only remembered here; the next successful tryShow() below
						// consumes it.
						this.skipPending = true;
					}

					if (figure.tryShow())
					{
						if (this.skipPending)
						{
							this.skipPending = false;
							// Returning here also skips handleInput() for this frame.
							return;
						}

						GameState.config.stats.left.play();
						this.selectedIndex = figure.angle;
						this.close();
						break;
					}
				}
			}

			// Still runs after a touch choice has closed the menu; items is empty by then, so no
			// key branch can select anything.
			this.handleInput();
		}
	}

	public void close()
	{
		this.open = false;
		if (GameState.session != null)
		{
			// The timer is keyed by the concrete subclass name and is reset only while a session
			// exists.
			engine.oplayer.GameTimeTracker.getInstance().resetTimer(this.getClass().getName());
		}

		this.releaseItems();
	}

	public boolean handleInput()
	{
		boolean result = false;
		if (Settings.initialized)
		{
			// With exactly one item, any arrow key focuses it and reports true without closing; a
			// later Enter then selects it.
			if (this.items != null && this.items.size() == 1 && (InputState.keyLeft || InputState.keyRight || InputState.keyUp || InputState.keyDown))
			{
				InputState.clearKeys();
				DebugLog.logDebug("KEY", "OnTouchEnterKey");
				this.selectedIndex = 0;
				this.items.get(0).dirty = true;
				result = true;
			}
			else
			{
				int i;
				if (InputState.keyEnter)
				{
					DebugLog.logDebug("KEY", "OnTouchEnterKey");
					InputState.clearKeys();
					// The first item marked dirty, meaning focused, is the one chosen.
					Iterator iterator = this.items.iterator();

					while (iterator.hasNext())
					{
						Figure figure = (Figure)iterator.next();
						if (figure != null)
						{
							try
							{
								if (figure.dirty)
								{
									GameState.config.stats.left.play();
									this.selectedIndex = figure.angle;
									this.close();
									return true;
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}

				if (InputState.keyLeft || InputState.keyUp)
				{
					InputState.clearKeys();
					DebugLog.logDebug("KEY", "OnTouchLeftKey");

					for (i = 0; i < this.items.size(); i++)
					{
						if (this.items.get(i) != null)
						{
							try
							{
								if (this.items.get(i).dirty)
								{
									// Move the focus to the previous non-null item, wrapping around
									int previous = i - 1;
									// Example with three items and focus at 0: previous becomes
									// -1, the loop decrements it to -2 and wraps to 2, and item 2
									// takes focus; null entries are stepped over the same way.
									while (previous < 0 || previous >= this.items.size() || this.items.get(previous) == null)
									{
										if (--previous < 0)
										{
											previous = this.items.size() - 1;
										}
									}

									this.items.get(previous).dirty = true;
									this.items.get(i).dirty = false;
									// Stops at the first focused item, so focus moves only one
									// step per key press.
									break;
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}

				if (InputState.keyRight || InputState.keyDown)
				{
					InputState.clearKeys();
					DebugLog.logDebug("KEY", "OnTouchRightKey");

					for (i = 0; i < this.items.size(); i++)
					{
						if (this.items.get(i) != null)
						{
							try
							{
								if (this.items.get(i).dirty)
								{
									// Move the focus to the next non-null item, wrapping around
									int next = i + 1;
									// Example with three items and focus at 2: next starts at 3,
									// is bumped to 4 and wraps to 0.
									while (next < 0 || next >= this.items.size() || this.items.get(next) == null)
									{
										next++;
										if (next >= this.items.size())
										{
											next = 0;
										}
									}

									this.items.get(next).dirty = true;
									this.items.get(i).dirty = false;
									break;
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}
			}

			return result;
		}
		else
		{
			return result;
		}
	}

	public void onUpdateStart()
	{
	}
}
