/*
 * Holds top-level sprites kept in ascending zIndex order by sortByDepth, so drawing runs back to
 * front. restoreAll updates and draws every list or parentless sprite, drawUpTo draws only up to a
 * depth, and updateAll disposes everything.
 */
package app.game;

import app.core.TweenSprite;
import java.util.ArrayList;
import java.util.List;

public class SpriteList {
	private List<TweenSprite> sprites;

	public SpriteList() {
		sprites = new ArrayList<TweenSprite>();
	}

	public void updateAll() {
		// Going from the end keeps indices valid if a call removes its own sprite; clear then
		// drops any left.
		for (int i = sprites.size() - 1; i >= 0; i--) {
			sprites.get(i).updateTexCoords();
		}
		sprites.clear();
	}

	public void addSprite(TweenSprite sprite) {
		sprites.add(sprite);
	}

	public void sortByDepth() {
		for (int i = 0; i < sprites.size() - 1; i++) {
			for (int j = 0; j < sprites.size() - 1 - i; j++) {
				if (sprites.get(j).zIndex > sprites.get(j + 1).zIndex) {
					TweenSprite t = sprites.get(j);
					sprites.set(j, sprites.get(j + 1));
					sprites.set(j + 1, t);
				}
			}
		}
	}

	public void removeSprite(TweenSprite sprite) {
		sprites.remove(sprite);
	}

	public void restoreAll() {
		for (int i = 0; i < sprites.size(); i++) {
			if ((sprites.get(i) instanceof ScrollList || sprites.get(i).parent == null)) {
				sprites.get(i).update();
				sprites.get(i).onAnimationEnd();
				sprites.get(i).draw();
			}
		}
	}

	public void drawUpTo(int depth) {
		for (int i = 0; i < sprites.size(); i++) {
			// Stopping at the first deeper sprite depends on sortByDepth having run.
			if (sprites.get(i).zIndex > depth) {
				break;
			}
			// ScrollList children are skipped here because the list draws them inside its scissor
			// box.
			if ((sprites.get(i) instanceof ScrollList || sprites.get(i).parent == null)) {
				sprites.get(i).draw();
			}
		}
	}
}
