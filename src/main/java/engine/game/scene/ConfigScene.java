/*
 * A settings menu scene built from the menu layout in GameState.config.stats.events, with close
 * and title buttons, up to two linked toggle pairs (auto, full/window), three volume gauge slots
 * and a keyboard cursor. onLoad creates every control, and each onUpdate polls the buttons first;
 * only if none fired does it handle toggles, gauges, the back key, cursor placement and
 * directional keys. Controls are found by list position: toggles hold the auto pair first, then
 * the full pair, and gauges always hold BGM, SE and voice at 0, 1 and 2. goBack runs onUnload,
 * which releases every control and nulls the lists, so nothing may touch them afterwards in that
 * frame.
 */
package engine.game.scene;

import android.graphics.Bitmap;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.Figure;
import app.game.FlipSprite;
import app.game.InputState;
import app.game.ProgressBar2;
import app.game.Settings;
import engine.asset.BitmapUtils;
import engine.asset.GameState;
import engine.asset.SoundManager;
import engine.game.data.Animation2;
import engine.game.data.Point3D;
import engine.game.data.SceneLayer;
import engine.game.message.MessageWindow2;
import engine.oplayer.GameTimeTracker;

import java.util.ArrayList;
import java.util.List;

public class ConfigScene extends BaseScene {

	/**
	 * Index 0 is the close button and index 1 the title button; updateCursor and handleButtons
	 * rely on this order.
	 */
	private Figure[] buttons;
	private Animation2 menuConfig;
	/**
	 * After onLoad this always has three entries, with null for a disabled gauge, so index 0 stays
	 * BGM, 1 SE and 2 voice.
	 */
	private List<ProgressBar2> gauges;
	/**
	 * Holds zero, two or four toggles, always added as pairs, which linkToggles and handleInput
	 * index directly.
	 */
	private List<FlipSprite> toggles;
	private BitmapSprite cursorSprite, backgroundSprite, frameSprite;
	private boolean fromGame;
	/**
	 * Position in cursorNames, kept in 0..6 by the wrap-around in handleInput.
	 */
	private int cursorIndex = 0;
	/**
	 * The order fixes what each cursorIndex means: handleInput treats 5 as title and 6 as close,
	 * and 0 to 4 as the full pair, auto pair and three gauges.
	 */
	private String cursorNames[];

	/**
	 * The flag goes only to BaseScene; the field of the same name is set by setParams.
	 */
	public ConfigScene(boolean fromGame) {
		super(fromGame);
	}

	@Override
	public void setParams(Object args) {
		// The unboxing cast needs a Boolean: a null argument throws NullPointerException and any
		// other type throws ClassCastException.
		this.fromGame = (Boolean) args;
	}

	@Override
	public void onLoad() {

		// Plays the stats.front cue, the same call made on every click and key press in this
		// scene.
		GameState.config.stats.front.play();

		if (Settings.initialized) {
			cursorNames = new String[] { "win", "auto", "bgm", "se", "voice","title", "close" };
			// The asset bitmap is copied as a mutable ARGB_8888 bitmap before it is wrapped in the
			// sprite.
			cursorSprite = new BitmapSprite(BitmapUtils.loadAssetBitmap(Settings.context.getResources(), "system/select.png").copy(Bitmap.Config.ARGB_8888, true));
			cursorSprite.tag = cursorNames[cursorIndex];
			cursorSprite.setDepth(6200);
		}

		// onUnload checks the same flag, so the background created here and the hidden message
		// windows are undone there.
		if (fromGame) {
			SceneLayer bg = GameState.config.stats.layers;
			this.backgroundSprite = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/Background/" + bg.footer));
			this.backgroundSprite.setDepth(5999);
		} else {
			MessageWindow2[] messageWindows = GameState.gameScreen.characterSlots;
			for (MessageWindow2 m : messageWindows) {
				m.hideAll();
			}
		}

		// create menu screen
		this.menuConfig = GameState.config.stats.events;

		// create menu frame
		if (this.menuConfig.image.text.length() > 0) {
			// An empty image text gets a 1x1 blank instead, so frameSprite is never null, which
			// onUnload depends on.
			frameSprite = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + this.menuConfig.image));
		} else {
			frameSprite = new BitmapSprite(BitmapUtils.createBlank(1, 1));
		}
		frameSprite.setDepth(6000);

		this.buttons = new Figure[2];

		// Each Point3D holds a tile index in x and a screen position in y and z.
		this.buttons[0] = createButton(this.menuConfig.start, "cmdClose");
		this.buttons[1] = createButton(this.menuConfig.origin, "cmdTitle");

		toggles = new ArrayList<FlipSprite>();
		// The On toggle starts with textAutoPlay and the Off toggle with its negation, so the pair
		// starts in opposite states.
		if (this.menuConfig.reverse) {
			toggles.add(createToggle(this.menuConfig.scale, "cmdAutoOn", GameState.gameState.textAutoPlay));
			toggles.add(createToggle(this.menuConfig.rotation, "cmdAutoOff", !GameState.gameState.textAutoPlay));
		}
		if (this.menuConfig.fade) {
			// The full toggle starts true and the window toggle false.
			toggles.add(createToggle(this.menuConfig.end, "cmdFull", true));
			toggles.add(createToggle(this.menuConfig.position, "cmdWin", false));
		}

		gauges = new ArrayList<ProgressBar2>();
		if (this.menuConfig.loop) {
			// The sound and effect fields are turned into image names by concatenating an empty
			// string, and two config ints give the gauge's x and y.
			gauges.add(createGauge(this.menuConfig.sound + "", this.menuConfig.effect + "", "cmdBGM", GameState.gameState.musicVolume, this.menuConfig.frameCount, this.menuConfig.frameWidth));
		} else {
			// blank entry
			gauges.add(null);
		}
		if (this.menuConfig.flipX) {
			gauges.add(createGauge(this.menuConfig.sound + "", this.menuConfig.effect + "", "cmdSE", GameState.gameState.effectVolume, this.menuConfig.frameHeight, this.menuConfig.loopStart));
		} else {
			// blank entry
			gauges.add(null);
		}
		if (this.menuConfig.flipY) {
			gauges.add(createGauge(this.menuConfig.sound + "", this.menuConfig.effect + "", "cmdVoice", GameState.gameState.voiceVolume, this.menuConfig.loopEnd, this.menuConfig.delay));
		} else {
			// blank entry
			gauges.add(null);
		}
		// Must run after all toggles are added, since it reads them by index.
		linkToggles();

	}

	public Figure createButton(Point3D p, String tag) {
		// The tile picked by p.x supplies both images, tag and description fields naming files
		// under Graphics/Button.
		Figure btn = new Figure(BitmapUtils.loadBitmap("Graphics/Button/" + GameState.config.stats.tiles[p.x].tag), BitmapUtils.loadBitmap("Graphics/Button/" + GameState.config.stats.tiles[p.x].description), "", null, false, true, GameState.config.stats.type, GameState.config.stats.color1);
		btn.setX(p.y);
		btn.setY(p.z);
		btn.setVisible(true);
		// Layer 6500 is shared by buttons, gauges and toggles; the frame sits at depth 6000, the
		// background at 5999 and the cursor at 6200.
		btn.setLayer(6500);
		btn.tag = tag;
		return btn;
	}

	public ProgressBar2 createGauge(String barURL, String foregroundURL, String tag, int value, int x, int y) {
		// Every gauge starts at the stored volume with a maximum of 100.
		ProgressBar2 gauge = new ProgressBar2(BitmapUtils.loadBitmap("Graphics/UI/" + barURL), BitmapUtils.loadBitmap("Graphics/UI/" + foregroundURL), value, 100);
		gauge.setX(x);
		gauge.setY(y);
		gauge.setVisible(true);
		gauge.setLayer(6500);
		gauge.tag = tag;
		return gauge;
	}

	public FlipSprite createToggle(Point3D p, String tag, boolean state) {
		FlipSprite toggle = new FlipSprite(BitmapUtils.loadBitmap("Graphics/Button/" + GameState.config.stats.tiles[p.x].tag), BitmapUtils.loadBitmap("Graphics/Button/" + GameState.config.stats.tiles[p.x].description), state);
		toggle.setX(p.y);
		toggle.setY(p.z);
		toggle.setVisible(true);
		toggle.setLayer(6500);
		// store tag in text field
		toggle.text = tag;
		return toggle;
	}

	/**
	 * Makes each toggle in a pair point at the other through setNext, so the pairs must already be
	 * in the list in order.
	 */
	public void linkToggles() {
		if (menuConfig.reverse) {
			toggles.get(0).setNext(toggles.get(1));
			toggles.get(1).setNext(toggles.get(0));
		}
		if (menuConfig.fade) {
			// The full pair follows the auto pair when present, otherwise it occupies 0 and 1.
			int fullPair = menuConfig.reverse ? 2 : 0;
			toggles.get(fullPair).setNext(toggles.get(fullPair + 1));
			toggles.get(fullPair + 1).setNext(toggles.get(fullPair));
		}
	}

	/**
	 * onUnload runs first, so the controls are released before the next renderer is chosen.
	 */
	public void goBack() {
		// go back to previous screen
		onUnload();
		GameTimeTracker.getInstance().resetTimer(getClass().getName() + "CmdBack");
		GameState.config.stats.front.play();
		if (fromGame) {
			Settings.renderer = new TitleScene(false);
		} else {
			// Outside a game, a currentScreen of -1 means startFlowers is skipped and a new
			// PlayScreen becomes the renderer.
			if (GameState.currentScreen != -1) {
				GameState.startFlowers(GameState.currentScreen);
			} else {
				Settings.renderer = new PlayScreen();
			}
		}
	}

	public void returnToTitle() {
		// Only resets the game state; this scene is neither unloaded nor replaced here.
		GameState.resetGame();
	}

	public void enableAuto() {
		GameState.gameState.textAutoPlay = true;
	}

	public void disableAuto() {
		GameState.gameState.textAutoPlay = false;
	}

	/**
	 * The BGM gauge sets both music and ambient volume, each scaled by SoundManager.scaleVolume,
	 * while SE and voice pass the raw gauge value on.
	 */
	public void applyBgmVolume() {
		// The same flag decided in onLoad whether gauge 0 exists, so it is non-null whenever this
		// branch runs.
		if (this.menuConfig.loop) {
			GameState.gameState.musicVolume = gauges.get(0).value;
			GameState.gameState.ambientVolume = gauges.get(0).value;
			SoundManager.setMusicVolume(SoundManager.scaleVolume(GameState.gameState.musicVolume, SoundManager.musicVolume));
			SoundManager.setAmbientVolume(SoundManager.scaleVolume(GameState.gameState.ambientVolume, SoundManager.ambientVolume));
		}
	}

	public void applySeVolume() {
		if (this.menuConfig.flipX) {
			SoundManager.setEffectVolume(gauges.get(1).value);
			GameState.gameState.effectVolume = gauges.get(1).value;
		}
	}

	public void applyVoiceVolume() {
		if (this.menuConfig.flipY) {
			SoundManager.setVoiceVolume(gauges.get(2).value);
			GameState.gameState.voiceVolume = gauges.get(2).value;
		}
	}

	@Override
	public void onUpdate() {
		// check if any of the buttons were pressed
		if (!handleButtons()) {
			// check if any of the toggles were pressed
			handleToggles();
			// check if any of the gauges were pressed
			handleGauges();
			// see if back is pending
			checkPendingBack();
			updateCursor();
			handleInput();
		}
	}

	public void checkPendingBack() {
		// The flag is cleared before goBack so one back press leaves the scene only once.
		if (InputState.keyBack) {
			InputState.keyBack = false;
			goBack();
		}
	}

	public void handleGauges() {
		if (gauges != null) {
			for (int i = 0; i < gauges.size(); i++) {
				if (gauges.get(i) != null) {
					gauges.get(i).updateIfVisible();
					// sliderChanged is one global flag and is not cleared here, so while it is set
					// every non-null gauge rereads its value and reapplies its volume each frame.
					if (InputState.sliderChanged) {
						gauges.get(i).updateValue();
						if (gauges.get(i).tag.equals("cmdBGM")) {
							applyBgmVolume();
						} else if (gauges.get(i).tag.equals("cmdSE")) {
							applySeVolume();
						} else if (gauges.get(i).tag.equals("cmdVoice")) {
							applyVoiceVolume();
						}
					}
				}
			}
		}
	}

	public void handleToggles() {
		if (toggles != null) {
			for (int i = 0; i < toggles.size(); i++) {
				// Only a toggle that is not flipped and can interact acts; full and window toggles
				// get just the cue and timer reset, while the auto toggles also set textAutoPlay.
				if (!toggles.get(i).isFlipped()) {
					if (toggles.get(i).canInteract()) {
						GameState.config.stats.front.play();
						GameTimeTracker.getInstance().resetTimer(getClass().getName() + toggles.get(i).text);
						if (toggles.get(i).text.equals("cmdAutoOn")) {
							enableAuto();
						} else if (toggles.get(i).text.equals("cmdAutoOff")) {
							disableAuto();
						}
					}
				}
				// Every toggle is refreshed each frame, whether or not it acted.
				toggles.get(i).refresh();
			}
		}
	}

	public boolean handleButtons() {
		if (buttons != null) {
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i] != null) {
					buttons[i].updateBitmap();
					// The first button whose tryShow returns true ends the loop, so at most one
					// click is handled per frame.
					if (buttons[i].tryShow()) {
						// restart timer
						GameTimeTracker.getInstance().resetTimer(getClass().getName() + buttons[i].tag);
						// handle click
						if (buttons[i].tag.equals("cmdClose")) {
							goBack();
						} else if (buttons[i].tag.equals("cmdTitle")) {
							returnToTitle();
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onUnload() {
		// Needs onLoad to have run: the frame, buttons, toggles and gauges are used without null
		// checks, and the background exists only when fromGame is set.
		if (fromGame) {
			backgroundSprite.updateTexCoords();
		} else {
			MessageWindow2[] messageWindows = GameState.gameScreen.characterSlots;
			for (MessageWindow2 m : messageWindows) {
				m.restoreVisibility();
			}
		}

		frameSprite.updateTexCoords();
		for (int i = 0; i < this.buttons.length; i++) {
			this.buttons[i].recycle2();
		}
		buttons = null;
		for (int i = 0; i < toggles.size(); i++) {
			toggles.get(i).release();
		}
		toggles = null;
		for (int i = 0; i < gauges.size(); i++) {
			if (gauges.get(i) != null) {
				gauges.get(i).release();
			}
		}
		gauges = null;
		// The cursor exists only when Settings.initialized was set in onLoad.
		if(cursorSprite != null){
			cursorSprite.updateTexCoords();
			cursorSprite = null;
		}
	}

	/**
	 * Moves the cursor to the selected control's configured position and scales it to that
	 * control's size; any exception is printed and placement stops for that call.
	 */
	private void updateCursor() {
		try {
			if (cursorNames != null) {
				if (cursorSprite != null) {
					if (cursorSprite.tag != null) {
						if (cursorSprite.tag.equals(cursorNames[0])) {
							// full
							cursorSprite.positionX = this.menuConfig.end.y;
							cursorSprite.positionY = this.menuConfig.end.z;

							float w1 = this.toggles.get(2).getWidth() * 1.0f;
							float x1 = this.toggles.get(2).getX();
							float x2 = this.toggles.get(3).getX();

							// span both toggles
							w1 = (x2 - x1) + w1;

							float scaleX = w1 / (cursorSprite.width * 1.0f);
							float scaleY = (this.toggles.get(2).getHeight() * 1.0f) / (cursorSprite.height * 1.0f);
							cursorSprite.scaleTo(scaleX, scaleY, 5);
						} else if (cursorSprite.tag.equals(cursorNames[1])) {
							// auto
							cursorSprite.positionX = this.menuConfig.scale.y;
							cursorSprite.positionY = this.menuConfig.scale.z;

							float w1 = this.toggles.get(0).getWidth() * 1.0f;
							float x1 = this.toggles.get(0).getX();
							float x2 = this.toggles.get(1).getX();

							// span both toggles
							w1 = (x2 - x1) + w1;

							float scaleX = w1 / (cursorSprite.width * 1.0f);
							float scaleY = (this.toggles.get(0).getHeight() * 1.0f) / (cursorSprite.height * 1.0f);
							cursorSprite.scaleTo(scaleX, scaleY, 5);
						} else if (cursorSprite.tag.equals(cursorNames[2])) {
							// bgm
							cursorSprite.positionX = this.menuConfig.frameCount;
							cursorSprite.positionY = this.menuConfig.frameWidth;
							float scaleX = (this.gauges.get(0).getWidth() * 1.0f) / (cursorSprite.width * 1.0f);
							float scaleY = (this.gauges.get(0).getHeight() * 1.0f) / (cursorSprite.height * 1.0f);
							cursorSprite.scaleTo(scaleX, scaleY, 5);
						} else if (cursorSprite.tag.equals(cursorNames[3])) {
							// se
							cursorSprite.positionX = this.menuConfig.frameHeight;
							cursorSprite.positionY = this.menuConfig.loopStart;
							float scaleX = (this.gauges.get(1).getWidth() * 1.0f) / (cursorSprite.width * 1.0f);
							float scaleY = (this.gauges.get(1).getHeight() * 1.0f) / (cursorSprite.height * 1.0f);
							cursorSprite.scaleTo(scaleX, scaleY, 5);
						} else if (cursorSprite.tag.equals(cursorNames[4])) {
							// voice
							cursorSprite.positionX = this.menuConfig.loopEnd;
							cursorSprite.positionY = this.menuConfig.delay;
							float scaleX = (this.gauges.get(2).getWidth() * 1.0f) / (cursorSprite.width * 1.0f);
							float scaleY = (this.gauges.get(2).getHeight() * 1.0f) / (cursorSprite.height * 1.0f);
							cursorSprite.scaleTo(scaleX, scaleY, 5);
						} else if (cursorSprite.tag.equals(cursorNames[5])) {
							// title
							cursorSprite.positionX = this.menuConfig.origin.y;
							cursorSprite.positionY = this.menuConfig.origin.z;
							float scaleX = (this.buttons[1].getWidth() * 1.0f) / (cursorSprite.width * 1.0f);
							float scaleY = (this.buttons[1].getHeight() * 1.0f) / (cursorSprite.height * 1.0f);
							cursorSprite.scaleTo(scaleX, scaleY, 5);
						} else if (cursorSprite.tag.equals(cursorNames[6])) {
							// close
							cursorSprite.positionX = this.menuConfig.start.y;
							cursorSprite.positionY = this.menuConfig.start.z;
							float scaleX = (this.buttons[0].getWidth() * 1.0f) / (cursorSprite.width * 1.0f);
							float scaleY = (this.buttons[0].getHeight() * 1.0f) / (cursorSprite.height * 1.0f);
							cursorSprite.scaleTo(scaleX, scaleY, 5);
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public boolean handleInput() {
		// Matches the condition that created the cursor, so cursorSprite is non-null here; one key
		// is handled per call, and each branch consumes input first.
		if (Settings.initialized) {
			if (InputState.keyRight) {
				InputState.consume();
				// clear input immediately
				GameState.config.stats.front.play();
				cursorIndex++;
				// With seven names, stepping right from 6 wraps to 0, and stepping left from 0
				// wraps to 6.
				if (cursorIndex > (cursorNames.length - 1)) {
					cursorIndex = 0;
				}
				cursorSprite.tag = cursorNames[cursorIndex];
				updateCursor();
				// Only this branch returns true, and onUpdate ignores the result.
				return true;
			} else if (InputState.keyLeft) {
				InputState.consume();
				// clear input immediately
				GameState.config.stats.front.play();
				cursorIndex--;
				if (cursorIndex < 0) {
					cursorIndex = cursorNames.length - 1;
				}
				cursorSprite.tag = cursorNames[cursorIndex];
				updateCursor();
			} else if (InputState.keyEnter) {
				InputState.consume();
				// clear input immediately
				GameState.config.stats.front.play();
				// Enter acts only on the title and close entries; other positions only play the
				// cue.
				if (cursorIndex == 5) {
					returnToTitle();
				} else if (cursorIndex == 6) {
					goBack();
				}
			} else if (InputState.leftHeld) {
				InputState.consume();
				// clear input immediately
				GameState.config.stats.front.play();

				// Index 0 is the win entry, which drives the full/window toggle pair.
				if (cursorIndex == 0) {
					// full
					int fullPair = menuConfig.reverse ? 2 : 0;

					// flip the toggle pair
					if (menuConfig.fade) {
						// If the first toggle of the pair is flipped its partner is flipped to
						// next, otherwise the first is; the flipped toggle's text then decides the
						// auto setting.
						String tag = "";
						if (toggles.get(fullPair).isFlipped()) {
							toggles.get(fullPair + 1).flipToNext();
							tag = toggles.get(fullPair + 1).text;
						} else {
							toggles.get(fullPair).flipToNext();
							tag = toggles.get(fullPair).text;
						}
						if (tag.equals("cmdAutoOff")) {
							disableAuto();
						} else if (tag.equals("cmdAutoOn")) {
							enableAuto();
						}
					}

				} else if (cursorIndex == 1) {
					// auto

					// flip the toggle pair
					if (menuConfig.reverse) {
						// Any tag other than cmdAutoOff turns auto play on.
						String tag = "";
						if (toggles.get(0).isFlipped()) {
							toggles.get(1).flipToNext();
							tag = toggles.get(1).text;
						} else {
							toggles.get(0).flipToNext();
							tag = toggles.get(0).text;
						}
						if (tag.equals("cmdAutoOff")) {
							disableAuto();
						} else {
							enableAuto();
						}
					}

				} else if (cursorIndex == 2 && this.gauges.get(0) != null) {
					// bgm
					// decrease slider by some value
					this.gauges.get(0).updateValue();
					// updateValue runs before the step, so the change applies to the current
					// value: 50 becomes 47, and the new value is pushed to the sound settings at
					// once.
					this.gauges.get(0).value -= 3;
					applyBgmVolume();
				} else if (cursorIndex == 3 && this.gauges.get(1) != null) {
					// se
					// decrease slider by some value
					this.gauges.get(1).updateValue();
					this.gauges.get(1).value -= 3;
					applySeVolume();
				} else if (cursorIndex == 4 && this.gauges.get(2) != null) {
					// voice
					// decrease slider by some value
					this.gauges.get(2).updateValue();
					this.gauges.get(2).value -= 3;
					applyVoiceVolume();
				}
			} else if (InputState.rightHeld) {
				InputState.consume();
				// clear input immediately
				GameState.config.stats.front.play();

				// Right mirrors left for both toggle pairs, so either direction flips the pair.
				if (cursorIndex == 0) {
					// full
					int fullPair = menuConfig.reverse ? 2 : 0;

					// flip the toggle pair
					if (menuConfig.fade) {
						String tag = "";
						if (toggles.get(fullPair).isFlipped()) {
							toggles.get(fullPair + 1).flipToNext();
							tag = toggles.get(fullPair + 1).text;
						} else {
							toggles.get(fullPair).flipToNext();
							tag = toggles.get(fullPair).text;
						}
						if (tag.equals("cmdAutoOff")) {
							disableAuto();
						} else if (tag.equals("cmdAutoOn")) {
							enableAuto();
						}
					}
				} else if (cursorIndex == 1) {

					// flip the toggle pair
					if (menuConfig.reverse) {
						String tag = "";
						if (toggles.get(0).isFlipped()) {
							toggles.get(1).flipToNext();
							tag = toggles.get(1).text;
						} else {
							toggles.get(0).flipToNext();
							tag = toggles.get(0).text;
						}
						if (tag.equals("cmdAutoOff")) {
							disableAuto();
						} else {
							enableAuto();
						}
					}
				} else if (cursorIndex == 2 && this.gauges.get(0) != null) {
					// bgm
					// increase slider by some value
					this.gauges.get(0).updateValue();
					// Raises the value by 3 the same way, for example 50 becomes 53.
					this.gauges.get(0).value += 3;
					applyBgmVolume();
				} else if (cursorIndex == 3 && this.gauges.get(1) != null) {
					// se
					// increase slider by some value
					this.gauges.get(1).updateValue();
					this.gauges.get(1).value += 3;
					applySeVolume();
				} else if (cursorIndex == 4 && this.gauges.get(2) != null) {
					// voice
					// increase slider by some value
					this.gauges.get(2).updateValue();
					this.gauges.get(2).value += 3;
					applyVoiceVolume();
				}
			}
		}
		return false;
	}
}
