/*
 * Shows a start image that fades in over the whole screen, with a back button placed but hidden.
 * onUpdate leaves for a new PlayScreen on the back or right key, or, once Settings is initialized,
 * on enter or confirmAlt while the button's dirty flag is set. proceedToTitle releases the image
 * and button first.
 */
package engine.game.scene;

import android.graphics.Bitmap;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.Color2;
import app.game.Figure;
import app.game.InputState;
import app.game.Settings;
import engine.asset.BitmapUtils;
import engine.asset.GameState;

public class StartSplashScene extends BaseScene {

	private BitmapSprite splashSprite;
	private Figure backButton;

	@Override
	public void onLoad() {
		// A 1x1 white sprite is created and then given a mutable copy of the start image.
		splashSprite = new BitmapSprite(1, 1, new Color2(255, 255, 255));
		splashSprite.replaceBitmap(BitmapUtils.loadAssetBitmap(Settings.context.getResources(), "system/game_start.jpg").copy(Bitmap.Config.ARGB_8888, true));
		splashSprite.setDepth(10000);
		splashSprite.positionX = 0;
		splashSprite.positionY = 0;
		// Starting at alpha 0, the image fades to full over 30 steps.
		splashSprite.alpha = 0;
		splashSprite.fadeTo(1, 30);

		// Each axis scales separately, so the aspect ratio is not kept: a 640 px wide image on a
		// 1280 px maxSize scales by 2.
		float scaleX = (Settings.maxSize * 1.0f) / (splashSprite.width * 1.0f);
		float scaleY = (Settings.minSize * 1.0f) / (splashSprite.height * 1.0f);

		splashSprite.scaleTo(scaleX, scaleY, 1);

		backButton = new Figure(BitmapUtils.loadAssetBitmap(Settings.context.getResources(), "system/back_f.png"), BitmapUtils.loadAssetBitmap(Settings.context.getResources(), "system/back_b.png"), "", null, false, false, GameState.config.stats.type, GameState.config.stats.color1);
		// The button sits 50 px from the right edge and one and a half of its heights above the
		// bottom.
		backButton.setX(Settings.maxSize - backButton.getWidth() - 50);
		backButton.setY((int) (Settings.minSize - (backButton.getHeight() * 1.5)));
		backButton.setLayer(10001);
		// Nothing here clears dirty, so checkSkip leaves on any confirm key.
		backButton.dirty = true;
		backButton.setVisible(false);
	}

	@Override
	public void onUnload() {
		if (splashSprite != null) {
			splashSprite.updateTexCoords();
			splashSprite = null;
		}
		if (backButton != null) {
			backButton.recycle2();
			backButton = null;
		}
	}

	@Override
	public void onUpdate() {
		if (InputState.keyBack || InputState.keyRight) {
			InputState.keyBack = false;
			InputState.consume();
			proceedToTitle();
		}
		checkSkip();
	}

	private void proceedToTitle() {
		onUnload();
		Settings.renderer = new PlayScreen();
	}

	private void checkSkip() {
		if (Settings.initialized) {
			if (InputState.keyEnter || InputState.confirmAlt) {
				InputState.consume();
				if (backButton.dirty) {
					proceedToTitle();
				}
			}
		}
	}
}
