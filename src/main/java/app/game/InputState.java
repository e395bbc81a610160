/*
 * Process-wide static input state: fields are read and cleared directly, and the methods only
 * reset groups of them. consume and its aliases clear the four touch booleans and set the touch
 * action to 0. clearKeys clears the key flags, and reset does both. The touch coordinates and the
 * game-side flags are left alone by every reset method, so a later reader still sees the last
 * touch position.
 */
package app.game;

/**
 * Shared input state of the game loop. MySurfaceView writes the touch and key flags from the UI
 * thread; the scenes read them each frame and clear what they have handled.
 */
public class InputState {

	/** The last touch action: 1 down, 2 move, 3 up, 0 any other. */
	public static class TouchAction {
		/**
		 * Only setTouchAction writes this value; consume sets it to 0.
		 */
		private int action;

		public int getAction() {
			return action;
		}
	}

	/**
	 * Both holders are created once and never replaced, so the getters always hand out the same
	 * objects and callers see later updates through them.
	 */
	private static final TouchTrack touchTrack = new TouchTrack();
	private static final TouchAction current = new TouchAction();

	// touch
	public static boolean touching;
	public static boolean touchEnded;
	public static boolean touchMoved;
	public static boolean touchArmed;
	public static float touchX;
	public static float touchY;
	public static float touchStartX;
	public static float touchStartY;

	// positions kept by the scrolling views between frames
	public static float lastX;
	public static float lastY;
	public static float prevX;
	public static float prevY;
	public static float dragY;
	public static float lastTouchY;

	// keys
	public static boolean keyBack;
	public static boolean keyHome;
	public static boolean keyMenu;
	public static boolean keyEnter;
	public static boolean keyLeft;
	public static boolean keyRight;
	public static boolean keyUp;
	public static boolean keyDown;
	public static boolean key0;
	public static boolean key1;
	public static boolean key2;
	public static boolean key3;
	public static boolean key4;
	public static boolean key5;
	public static boolean key6;
	public static boolean key7;
	public static boolean key8;
	public static boolean key9;

	// game-side flags
	public static boolean exitRequested;
	public static boolean fastForwardActive;
	public static boolean active;
	/**
	 * The only flag that starts true; every other boolean here starts false.
	 */
	public static boolean enabled = true;
	public static boolean pending;
	public static boolean skipMode;
	public static boolean skipHeld;
	public static boolean keyPressed;
	public static boolean primary;
	public static boolean secondary;
	public static boolean sliderChanged;
	public static boolean leftHeld;
	public static boolean rightHeld;
	public static boolean prevKey;
	public static boolean prevAlt;
	public static boolean nextKey;
	public static boolean nextAlt;
	public static boolean confirmAlt;

	/**
	 * Writes the action to the shared TouchAction and the track together, so both hold the same
	 * value.
	 */
	public static void setTouchAction(int action) {
		current.action = action;
		touchTrack.setState(action);
	}

	public static TouchAction getCurrent() {
		return current;
	}

	public static TouchTrack getTouchTrack() {
		return touchTrack;
	}

	public static float getX() {
		return touchX;
	}

	public static float getY() {
		return touchY;
	}

	/** Marks the current touch as handled so no other element reacts to it. */
	public static void consume() {
		// Only the flags are cleared; touchX, touchY and the start positions keep their last
		// values.
		touchEnded = false;
		touchMoved = false;
		touching = false;
		touchArmed = false;
		setTouchAction(0);
	}

	/**
	 * consumeTouch, consumeTap, consumeClick and clearTouch all delegate to consume unchanged.
	 */
	public static void consumeTouch() {
		consume();
	}

	public static void consumeTap() {
		consume();
	}

	public static void consumeClick() {
		consume();
	}

	public static void clearTouch() {
		consume();
	}

	public static void clearTap() {
		// Unlike consume, clearTap and clearRelease drop only touchEnded, leaving touching,
		// touchMoved, touchArmed and the action as they are.
		touchEnded = false;
	}

	public static void clearRelease() {
		touchEnded = false;
	}

	public static void resetTrack() {
		// Start and end of the track are both set to the last touch point (touchX, touchY), so
		// they coincide.
		touchTrack.setStart(touchX, touchY);
		touchTrack.setEnd(touchX, touchY);
	}

	public static void consumeKey() {
		// keyPressed is cleared only here; clearKeys and reset leave it set.
		keyPressed = false;
		clearKeys();
	}

	public static void clearKeys() {
		// Clears the eighteen key flags: the eight named keys and the ten digit keys.
		keyBack = false;
		keyHome = false;
		keyMenu = false;
		keyEnter = false;
		keyLeft = false;
		keyRight = false;
		keyUp = false;
		keyDown = false;
		key0 = key1 = key2 = key3 = key4 = false;
		key5 = key6 = key7 = key8 = key9 = false;
	}

	/** Clears touches and keys. */
	public static void reset() {
		// keyPressed and the game-side flags such as skipMode are not cleared.
		consume();
		clearKeys();
	}

	/**
	 * clear, clearInput and clearState all delegate to reset.
	 */
	public static void clear() {
		reset();
	}

	public static void clearInput() {
		reset();
	}

	public static void clearState() {
		reset();
	}
}
