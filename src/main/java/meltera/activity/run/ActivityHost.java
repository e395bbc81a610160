package meltera.activity.run;

/**
 * A per-frame driver kept in Settings.host: GameRenderer calls update() once a frame before the
 * scene; stop() ends it and releases what it holds.
 */
public abstract class ActivityHost {

	private boolean stopped;

	public abstract void update();

	public abstract void dispose();

	public boolean isStopped() {
		return stopped;
	}

	public void stop() {
		// dispose runs at most once, however often stop is called.
		if (!stopped) {
			// Set before dispose, so a stop reached again from inside dispose returns at once.
			stopped = true;
			dispose();
		}
	}
}
