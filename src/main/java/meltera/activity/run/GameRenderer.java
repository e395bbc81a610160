package meltera.activity.run;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.engine.BaseScene;
import app.game.InputState;
import app.game.Settings;
import app.game.TimedRunner;
import meltera.render.core.TextureManager;

/**
 * The frame loop of the game. Each frame it runs the host driver, the current scene's update
 * (which runs the story script) and then updates and draws the sprites registered with
 * Settings.scene.timer in depth order. The first frame builds the sprite list and the start
 * scene of class Settings.activityClass.
 */
public class GameRenderer implements GLSurfaceView.Renderer {

	/** Frames the current touch has been held; MySurfaceView clears it when the touch ends. */
	public int texCoordBuffer;

	/** Set by the first frame, which builds the sprite list and the start scene. */
	private boolean started;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// This runs again whenever the GL context is recreated, so init rebuilds the program and
		// handles each time.
		TextureManager.getInstance().init();
		GLES20.glClearColor(0f, 0f, 0f, 1f);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// getBitmap puts the viewport back from Settings.screenWidth and screenHeight, not from
		// these values.
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Runs on the GL thread in the first frame, after onSurfaceCreated has built the shader
		// program.
		if (!started) {
			start();
		}
		// Counts frames, not time, so the held time it stands for depends on the frame rate.
		if (InputState.touching) {
			texCoordBuffer++;
		}
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// Each of the three steps is skipped while its object is null, for instance before a host
		// is set.
		if (Settings.host != null) {
			Settings.host.update();
		}
		if (Settings.renderer != null) {
			Settings.renderer.onUpdate();
		}
		if (Settings.scene != null) {
			Settings.scene.start();
		}
	}

	/** Creates the sprite list and the start scene; sprites built by the scene register with it. */
	private void start() {
		// The sprite list exists before the scene is built, so sprites made in the scene's
		// constructor have somewhere to register.
		Settings.scene = new TimedRunner();
		// Set before the scene is built, so a failing constructor is not retried every frame.
		started = true;
		Settings.enabled = true;
		try {
			if (Settings.activityClass != null) {
				Settings.renderer = (BaseScene) Settings.activityClass.newInstance();
			}
		} catch (Exception e) {
			// A failed start scene only logs. Frames go on, and Settings.renderer keeps whatever
			// value it had.
			Log.e("GameRenderer", "start scene", e);
		}
	}

	/** Releases the sprites when the surface goes away. */
	public void draw() {
		if (Settings.scene != null) {
			Settings.scene.stop();
		}
	}
}
