/*
 * Shows a scrollable grid of story entries over a background, built from a CollectBranch and the
 * shared style in GameState.config.stats. onLoad creates a confirm button and one button per
 * option inside a ScrollList, then fades everything in over five frames. While the fade counter
 * runs, onUpdate only counts down; afterwards it handles the confirm button or back key, drag
 * scrolling and option taps, in that order. Choosing an enabled entry saves, replaces
 * GameState.gameScreen and gameSettings with new objects, jumps to the chosen story and switches
 * to PlayScreen.
 */
package engine.game.scene;

import android.graphics.Bitmap;

import app.anim.SpriteInfo;
import app.engine.BaseScene;
import app.game.BitmapSprite;
import engine.asset.BitmapUtils;
import app.game.Color2;
import app.game.Figure;
import app.game.InputState;
import app.game.ScrollList;
import app.game.Settings;
import engine.asset.GameState;
import engine.game.command.StoryProcessor;
import engine.game.data.CollectBranch;
import engine.game.data.NpcEntry;
import engine.game.data.SaveManager;
import engine.game.message.OrgScene;

import java.util.List;

public class StoryMenu extends BaseScene {
	private CollectBranch menuData;
	/**
	 * Options whose index is in this list show their own label and accept taps; all other options
	 * show menuData.label and ignore taps.
	 */
	private List<Integer> enabledIndexes;
	private boolean useAltScene;
	private Figure[] itemButtons;
	final int layerBase = 6000;
	private ScrollList panelSprite;
	private TipBubble messageBox;
	private BitmapSprite backgroundSprite;
	private Figure confirmButton;
	private int transitionFrames;
	private Color2 pressedTint;
	private NpcEntry[] buttonSkins;
	private Bitmap[] buttonBitmaps;
	private int contentHeight;
	private boolean skipAllowed;
	private boolean pendingClose;
	private int normalTint;

	public StoryMenu(boolean allowSkip, CollectBranch branch, List<Integer> indexes, boolean transition) {
		// The transition flag is stored before the index list, and setParams reads them back in
		// this same order.
		super(new Object[]{allowSkip, branch, transition, indexes});
	}

	@Override
	public void setParams(Object obj) {
		Object[] params = (Object[]) obj;
		skipAllowed = (Boolean) params[0];
		menuData = (CollectBranch) params[1];
		useAltScene = (Boolean) params[2];
		enabledIndexes = (List<Integer>) params[3];
	}

	@Override
	public void onLoad() {
		GameState.config.stats.back.play();
		normalTint = GameState.config.stats.type;
		pressedTint = GameState.config.stats.color1;
		buttonSkins = GameState.config.stats.tiles;
		// With no header text, a 1x1 blank stands in so that fading and releasing always have a
		// sprite to act on.
		if (menuData.header.text.length() > 0) {
			backgroundSprite = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + menuData.header.text));
		} else {
			backgroundSprite = new BitmapSprite(BitmapUtils.createBlank(1, 1));
		}
		backgroundSprite.setDepth(layerBase);
		// The skin chosen by scale.z names both bitmaps, tag first and description second, the
		// same slots that ActionDialog fills with its normal and pressed images.
		confirmButton = new Figure(BitmapUtils.loadBitmap("Graphics/Button/" + buttonSkins[menuData.scale.z].tag.text),
				BitmapUtils.loadBitmap("Graphics/Button/" + buttonSkins[menuData.scale.z].description.text), "", null, false, true,
				normalTint, pressedTint);
		confirmButton.setX(menuData.scale.x);
		confirmButton.setY(menuData.scale.y);
		confirmButton.setLayer(layerBase + 4);
		panelSprite = new ScrollList(menuData.bounds.x, menuData.bounds.y, menuData.bounds.width, menuData.bounds.height);
		panelSprite.setDepth(layerBase + 2);
		buttonBitmaps = new Bitmap[]{BitmapUtils.loadBitmap("Graphics/Button/" + buttonSkins[menuData.offset2.z].tag.text),
				BitmapUtils.loadBitmap("Graphics/Button/" + buttonSkins[menuData.offset2.z].description.text)};
		int count = menuData.options.size();
		itemButtons = new Figure[count];
		for (int i = 0; i < count; i++) {
			itemButtons[i] = createItemButton(i);
		}
		// Scroll range is (rows - 1) * row pitch + button height - visible height. For example, 7
		// options in 3 columns give (3 + 7 - 1) / 3 = 3 rows, so with kind 100, height 80 and
		// height2 250 the range is 200 + 80 - 250 = 30; at least one option is needed because
		// itemButtons[0] is read.
		contentHeight = ((menuData.sortKey + count - 1) / menuData.sortKey - 1) * menuData.kind + itemButtons[0].getHeight()
				- panelSprite.height2;
		fadeTo(0, 1, false);
	}

	@Override
	public void onUpdate() {
		updateToast();
		// Input is ignored during a fade; a closing fade unloads the scene on the frame the
		// counter reaches 0.
		if (transitionFrames > 0) {
			transitionFrames--;
			if (pendingClose && transitionFrames == 0) {
				onUnload();
			}
		} else {
			handleConfirm();
			if (itemButtons != null && !scrollBack() && !checkItemClick()) {
				if (isFinished()) {
				}
			}
		}
	}

	@Override
	public void onUnload() {
		// When skipAllowed is set and useAltScene is not, the renderer already chosen by the
		// caller is kept.
		if (useAltScene) {
			Settings.renderer = new SelectionScene(skipAllowed);
		} else if (!skipAllowed) {
			Settings.renderer = new PlayScreen();
		}
		releaseSprites();
	}

	public boolean isFinished() {
		return false;
	}

	private Figure createItemButton(int index) {
		// Missing skin images become 1x1 blanks; every item button shares these two bitmaps.
		if (buttonBitmaps[0] == null) {
			buttonBitmaps[0] = BitmapUtils.createBlank(1, 1);
		}
		if (buttonBitmaps[1] == null) {
			buttonBitmaps[1] = BitmapUtils.createBlank(1, 1);
		}
		Figure figure = new Figure(buttonBitmaps[0], buttonBitmaps[1], "", panelSprite, true, false, normalTint, pressedTint);
		// Lays out sortKey columns with horizontal pitch group and vertical pitch kind; index 4
		// with 3 columns lands at column 1, row 1, which is (group, kind).
		int x = (index % menuData.sortKey) * menuData.group;
		int y = (index / menuData.sortKey) * menuData.kind;
		figure.setX(x);
		figure.setY(y);
		String text = enabledIndexes.indexOf(index) >= 0 ? menuData.options.get(index).label : menuData.label;
		figure.label.addEntry(new SpriteInfo(text, menuData.color, menuData.flags, GameState.config.stats.color2));
		// dirty marks the selected entry, which the debug-mode double tap in checkItemClick relies
		// on.
		if (Settings.initialized && index == 0) {
			figure.dirty = true;
		}
		return figure;
	}

	private void fadeTo(float startAlpha, float endAlpha, boolean close) {
		// Each figure receives startAlpha through setAngle and then fades toward endAlpha over the
		// same five frames.
		transitionFrames = 5;
		backgroundSprite.alpha = startAlpha;
		backgroundSprite.fadeTo(endAlpha, transitionFrames);
		confirmButton.setAngle(startAlpha);
		confirmButton.setFade(endAlpha, transitionFrames);
		for (int i = 0; i < itemButtons.length; i++) {
			itemButtons[i].setAngle(startAlpha);
			itemButtons[i].setFade(endAlpha, transitionFrames);
		}
		if (messageBox != null) {
			messageBox.fadeSprite(endAlpha, transitionFrames);
		}
		pendingClose = close;
	}

	private void handleConfirm() {
		boolean clicked = false;
		if (InputState.keyBack) {
			InputState.keyBack = false;
			clicked = true;
		}
		if (confirmButton != null) {
			confirmButton.updateBitmap();
			if (confirmButton.tryShow()) {
				clicked = true;
			}
		}
		if (clicked) {
			GameState.config.stats.back.play();
			// With skipAllowed the scene switches to TitleScene at once; otherwise it fades out
			// and onUnload runs when the fade ends.
			if (skipAllowed) {
				Settings.renderer = new TitleScene(false);
				onUnload();
			} else {
				fadeTo(1, 0, true);
			}
		}
	}

	private boolean scrollBack() {
		boolean scrolled = false;
		// Dragging scrolls only while touching, when content overflows and when stepMove is true.
		// The delta is scaled by density and clamped to [-contentHeight, 0]; for example, with a
		// range of 30 and an offset of -20, an upward drag of 20 gives -40, which is clamped to
		// -30.
		if (InputState.touching && contentHeight > 0 && panelSprite != null && panelSprite.stepMove()) {
			int delta = (int) ((InputState.touchY - InputState.lastTouchY) * Settings.density);
			panelSprite.offsetY += delta;
			if (panelSprite.offsetY > 0) {
				panelSprite.offsetY = 0;
			}
			if (panelSprite.offsetY < -contentHeight) {
				panelSprite.offsetY = -contentHeight;
			}
			InputState.lastTouchY = InputState.touchY;
			scrolled = true;
		}
		return scrolled;
	}

	private boolean checkItemClick() {
		boolean handled = false;
		for (int i = 0; i < itemButtons.length; i++) {
			itemButtons[i].updateBitmap();
			if (enabledIndexes.indexOf(i) > -1 && menuData.options.get(i).label.length() > 0 && itemButtons[i].tryShow()) {
				// In debug mode the first tap selects an entry and clears all others, and a second
				// tap on the selected entry enters it; otherwise one tap enters.
				if (GameState.debugMode) {
					if (itemButtons[i].dirty) {
						GameState.config.stats.back.play();
						enterStory(menuData.options.get(i).code, menuData.options.get(i).selected);
						handled = true;
						break;
					}
					itemButtons[i].dirty = true;
					for (Figure b : itemButtons) {
						if (b != itemButtons[i]) {
							b.dirty = false;
						}
					}
				} else {
					GameState.config.stats.back.play();
					enterStory(menuData.options.get(i).code, menuData.options.get(i).selected);
					handled = true;
					break;
				}
			}
		}
		return handled;
	}

	private void enterStory(int branchIndex, boolean saveProgress) {
		// While a story is being restored, a toast is shown instead of starting another story.
		if (GameState.gameSettings != null && GameState.gameSettings.restoring) {
			showBusyToast();
		} else {
			// Saves first, then tears down the old sprites, settings and screen before building
			// the new ones, in that order.
			SaveManager.saveGame(101);
			releaseSprites();
			if (GameState.gameSettings != null) {
				GameState.gameSettings.release();
			}
			if (GameState.gameScreen != null) {
				GameState.gameScreen.dispose();
			}
			GameState.gameScreen = new OrgScene();
			GameState.gameSettings = new StoryProcessor();
			GameState.gameSettings.restore(skipAllowed, saveProgress);
			GameState.gameSettings.jumpToStory(branchIndex);
			Settings.renderer = new PlayScreen();
		}
	}

	private void releaseSprites() {
		if (backgroundSprite != null) {
			backgroundSprite.updateTexCoords();
			backgroundSprite = null;
		}
		if (confirmButton != null) {
			confirmButton.recycle2();
			confirmButton = null;
		}
		if (itemButtons != null) {
			for (int i = 0; i < itemButtons.length; i++) {
				itemButtons[i].recycle2();
			}
			itemButtons = null;
		}
		clearToast();
	}

	private void showBusyToast() {
		if (messageBox == null) {
			// The toast is created once; further blocked taps only restart its timer.
			messageBox = new TipBubble("正在剧情鉴赏中，无法观看其他剧情", 500);
		} else {
			messageBox.resetTimer();
		}
	}

	private void updateToast() {
		if (messageBox != null) {
			messageBox.onUpdate();
			if (messageBox.isHidden()) {
				messageBox = null;
			}
		}
	}

	private void clearToast() {
		if (messageBox != null) {
			messageBox.onUnload();
			messageBox = null;
		}
	}
}
