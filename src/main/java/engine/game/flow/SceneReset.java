/*
 * Advances the shared game timer each frame and steps the global player session, dropping the
 * reference once it reports finished; disposal releases the timer.
 */
package engine.game.flow;

import engine.asset.GameState;
import engine.game.session.GameTimer;

import meltera.activity.run.ActivityHost;

public class SceneReset extends ActivityHost {

	@Override
	public void update() {
		GameTimer.getInstance().update();
		if (GameState.oplayerSession != null) {
			GameState.oplayerSession.update();
			if (GameState.oplayerSession.isFinished()) {
				GameState.oplayerSession = null;
			}
		}
	}

	@Override
	public void dispose() {
		GameTimer.getInstance().release();
	}

}
