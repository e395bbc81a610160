package meltera.activity.run;

import android.annotation.TargetApi;
import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.game.InputState;
import app.game.Settings;

/**
 * This class is responsible for the main surface to hold the renderer.
 */
public class MySurfaceView extends GLSurfaceView {
	
	// Variables
	private GameRenderer renderer;
	
	/**
	 * Initializes a new instance of the MySurfaceView class.
	 * 
	 * @param context
	 * Calling context to the surface view.
	 * @param design_width
	 * Design width in pixels.
	 * @param design_height
	 * Design height in pixels.
	 * @param class2
	 * System class.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public MySurfaceView(Activity context, int design_width, int design_height,
			Class<?> class2) {
		super(context);
		// The GLES version has to be set before setRenderer, which starts the render thread with
		// the context type chosen at that point.
		this.setEGLContextClientVersion(2); // Set GL ES 2.0.
		// The design size and activity class go into shared Settings before the renderer is built,
		// so GameRenderer can read them from its first use.
		Settings.context = context;
		Settings.maxSize = design_width;
		Settings.minSize = design_height;
		Settings.activityClass = class2;
		renderer = new GameRenderer();
		setRenderer(renderer); // Set the rendering method.
		
		// Set the surface to be in focus.
		this.setFocusableInTouchMode(true);
		this.setFocusable(true);
		
		// Zero marks the screen size as unknown, so the next surfaceCreated measures the view and
		// recomputes the viewport.
		Settings.screenWidth = 0;
		Settings.screenHeight = 0;
	}
	
	// Events

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		
		// Update viewport after surface is created.
		if (Settings.screenWidth == 0 || Settings.screenHeight == 0) {
			
			// Use the size of the surface as screen size.
			Settings.screenWidth = this.getWidth();
			// This branch runs only while a dimension is zero, so a later surfaceCreated keeps the
			// first measured size. surfaceChanged does not update it either.
			Settings.screenHeight = this.getHeight();
			
			// Update the scale properties based on width and height.
			updateViewport();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		super.surfaceChanged(holder, format, w, h);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
	}

	/**
	 * Determines whether there is an active touch event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me)
	{
		boolean isActive = false;
		
		// getAction() is compared unmasked, so multi-touch pointer actions carry pointer bits,
		// fail every match and fall into the reset branch.
		if (me.getAction() == MotionEvent.ACTION_DOWN) {
			InputState.touching = true;
			InputState.touchEnded = false;
			InputState.touchStartX = InputState.touchX = me.getX();
			InputState.touchStartY = InputState.touchY = me.getY();
			isActive = true;
			// Touch action codes: 1 is down, 2 is move, 3 is up and 0 is any other action.
			InputState.setTouchAction(1);
			// A new gesture starts with the track's start and end on the same point; moves then
			// update only the end.
			InputState.getTouchTrack().setStart(me.getX(), me.getY());
			InputState.getTouchTrack().setEnd(me.getX(), me.getY());
		} else if (me.getAction() == MotionEvent.ACTION_MOVE) {
			InputState.touchMoved = true;
			InputState.touchX = me.getX();
			InputState.touchY = me.getY();
			isActive = true;
			InputState.setTouchAction(2);
			InputState.getTouchTrack().setEnd(me.getX(), me.getY());
		} else if (me.getAction() == MotionEvent.ACTION_UP) {
			// Up and cancel share most of the reset. The difference is that up sets touchEnded so
			// the game can react to the release.
			renderer.texCoordBuffer = 0;
			InputState.touchEnded = true;
			InputState.touchMoved = false;
			InputState.touching = false;
			InputState.touchArmed = false;
			isActive = true;
			InputState.setTouchAction(3);
		} else {
			renderer.texCoordBuffer = 0;
			InputState.touchEnded = false;
			InputState.touchMoved = false;
			InputState.touching = false;
			InputState.touchArmed = false;
			isActive = false;
			InputState.setTouchAction(0);
		}
		// Returning false for other actions tells the view system this event was not consumed.
		return isActive;
	}
	
	/**
	 * Determines whether back key is pressed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// At most one of back, home and menu stays set after a key press; every other key clears
		// all three.
		boolean isAlreadyHandled = false;
	  	if (keyCode == KeyEvent.KEYCODE_BACK) 
	  	{ 
	  		InputState.keyBack = true; 
	  		InputState.keyMenu = false;
		  	InputState.keyHome = false;
			isAlreadyHandled = true;
	  	} else if (keyCode == KeyEvent.KEYCODE_HOME) {
	  		InputState.keyHome = true; 
	  		InputState.keyMenu = false;
		  	InputState.keyBack = false;
			isAlreadyHandled = true;
	  	} else if (keyCode == KeyEvent.KEYCODE_MENU) {
	  		InputState.keyHome = false;
	  		InputState.keyMenu = true; 
		  	InputState.keyBack = false;
			// Menu sets its flag but returns false, so the system still gets to handle the key.
			isAlreadyHandled = false;
	  	} else {
	  		InputState.keyMenu = false;
		  	InputState.keyHome = false;
		  	InputState.keyBack = false;
			isAlreadyHandled = false;
	  	}
	  	
	  	return isAlreadyHandled; 
	}
	
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        renderer.draw();
    }
    
    // Clears the back key state shortly after a key is released.
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	InputState.keyBack = false;
        }
    };
    
	/**
	 * Updates the key states when a key is released.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isAlreadyHandled = false;
		
		// The back flag is cleared by the handler 50 ms after release, which gives the game loop
		// time to see the press.
		messageHandler.sendMessageDelayed(
		messageHandler.obtainMessage(), 50);
		
	  	// Home and menu are cleared at once on release, unlike back.
	  	InputState.keyHome = false;
	  	InputState.keyMenu = false;
	  	
		// Key flags are raised only after Settings.initialized is set. They are never cleared
		// here, so the code that reads them must reset them.
		if (Settings.initialized) {
			if (KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_DPAD_CENTER == keyCode) { // Enter or center key pressed
				InputState.keyEnter = true;
			} else if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) { // Left control pressed
				InputState.keyLeft = true;
			} else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) { // Right control pressed
				InputState.keyRight = true;
			} else if (KeyEvent.KEYCODE_DPAD_UP == keyCode) { // Up control pressed
				InputState.keyUp = true;
			} else if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) { // Down control pressed
				InputState.keyDown = true;
			} else if (KeyEvent.KEYCODE_1 == keyCode) { 
				InputState.key1 = true;
			} else if (KeyEvent.KEYCODE_2 == keyCode) { 
				InputState.key2 = true;
			} else if (KeyEvent.KEYCODE_0 == keyCode) { 
				InputState.key0 = true;
			} else if (KeyEvent.KEYCODE_3 == keyCode) { 
				InputState.key3 = true;
			} else if (KeyEvent.KEYCODE_SETTINGS == keyCode 
					|| KeyEvent.KEYCODE_9 == keyCode) {
				InputState.key9 = true;
			} else if (KeyEvent.KEYCODE_MEDIA_FAST_FORWARD == keyCode 
					|| KeyEvent.KEYCODE_8 == keyCode) { 
				InputState.key8 = true;
			} else if (KeyEvent.KEYCODE_MEDIA_REWIND == keyCode 
					|| KeyEvent.KEYCODE_7 == keyCode) { 
				InputState.key7 = true;
			} else if (KeyEvent.KEYCODE_MEDIA_NEXT == keyCode 
					|| KeyEvent.KEYCODE_6 == keyCode) { 
				InputState.key6 = true;
			} else if (KeyEvent.KEYCODE_MEDIA_PREVIOUS == keyCode 
					|| KeyEvent.KEYCODE_5 == keyCode) { 
				InputState.key5 = true;
			} else if (KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE == keyCode 
					|| KeyEvent.KEYCODE_4 == keyCode) { 
				InputState.key4 = true;
			}
		}
	  	
	  	// Return value.
		return isAlreadyHandled;
	}
	
	// Methods
	
	/**
	 * Calculates for the correct scale of viewport.
	 */
	private void updateViewport() {
		// Update the scale values.
		float scale_w = Settings.screenWidth * 1.0f / Settings.maxSize;
		// Worked example: design 800x480 on a 1920x1080 screen gives scale_w 2.4 and scale_h 2.25,
		// so scale is 2.25 and density is about 0.444.
		float scale_h = Settings.screenHeight * 1.0f / Settings.minSize;
		// Use the lowest scale to maintain aspect ratio.
		Settings.scale = (scale_w < scale_h) ? scale_w : scale_h;
		Settings.density = 1.0f / Settings.scale;
		// The cast applies before the division, so the halving is integer division. For the
		// example, offsetX is (1920 - 1800) / 2 = 60 and offsetY is 0, giving a centred letterbox.
		Settings.offsetX = (int)(Settings.screenWidth - (Settings.maxSize * Settings.scale)) / 2;
		Settings.offsetY = (int)(Settings.screenHeight - (Settings.minSize * Settings.scale)) / 2;
	}
}
