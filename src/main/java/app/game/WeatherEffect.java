/*
 * Draws a full-screen weather overlay of 30 particles as textured GL quads. The constructor
 * renders small storm, rain and snow bitmaps, uploads each as a texture registered by name, seeds
 * the particles at random screen positions and joins the scene timer at depth 0. Each draw moves
 * every particle for the current mode, respawns those that left the screen and draws one quad
 * apiece; update is empty, so motion follows the draw rate. updateTexCoords unregisters the
 * effect, removes the named textures and drops the particle arrays.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import app.core.GeometryUtil;
import app.core.Texture;
import meltera.render.core.TextureManager;
import app.core.TweenSprite;
import java.nio.FloatBuffer;

public class WeatherEffect extends TweenSprite {

	final int particleCount = 30;
	final int stormWidth = 34;
	final int stormHeight = 64;
	final int rainWidth = 1;
	final int rainHeight = 28;
	final int snowSize = 6;
	/**
	 * Texture handles from TextureManager; set to -1 on disposal.
	 */
	private int storm, rain, snow;

	private int[] xs;
	private int[] ys;
	private float[] alphas;

	/**
	 * 0 draws nothing, 2 uses rain, 3 snow, and any other value the storm texture.
	 */
	private int mode = 0;
	private FloatBuffer quadBuffer;

	public WeatherEffect() {
		stepMove();
		stepScale();
		stepRotation();
		// Texture coordinates covering the whole image, in the same corner order as buildQuad's
		// vertices; shared by every particle.
		quadBuffer = GeometryUtil.getInstance().createBuffer(new float[] { 0, 0, 1, 0, 1, 1, 0, 1 }, false);
		xs = new int[particleCount];
		ys = new int[particleCount];
		alphas = new float[particleCount];

		for (int i = 0; i < alphas.length; i++) {
			resetParticle(i);
		}

		Settings.scene.timer.addSprite(this);
		setDepth(0);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Returns the current mode.
	 */
	public int stepFade() {
		return mode;
	}

	@Override
	public void update() {

	}

	@Override
	public void draw() {
		if (mode == 0) {
			return;
		}

		// Quad size in screen pixels equals the chosen texture's bitmap size.
		int texture = storm;
		int width = stormWidth;
		int height = stormHeight;
		if (mode == 2) {
			texture = rain;
			width = rainWidth;
			height = rainHeight;
		} else if (mode == 3) {
			texture = snow;
			width = snowSize;
			height = snowSize;
		}
		for (int i = 0; i < particleCount; i++) {
			final FloatBuffer vertex = buildQuad(i, width, height);
			TextureManager.getInstance().drawQuad(texture, vertex, quadBuffer, alphas[i]);
		}
	}

	private void stepMove() {
		// Three parallel diagonal lines from bottom-left toward top-right: the outer two
		// semi-transparent, the middle one opaque white.
		Bitmap bmp = Bitmap.createBitmap(stormWidth, stormHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0x80ffffff);
		canvas.drawLine(0, stormHeight, stormWidth - 3, 0, paint);
		canvas.drawLine(2, stormHeight, stormWidth - 1, 0, paint);
		paint.setColor(0xffffffff);
		canvas.drawLine(1, stormHeight, stormWidth - 2, 0, paint);

		storm = TextureManager.getInstance().addBitmap(bmp);
		TextureManager.getInstance().put("_system_storm", new Texture(storm, stormWidth, stormHeight));
		bmp.recycle();
	}

	private void stepScale() {
		Bitmap bmp = Bitmap.createBitmap(rainWidth, rainHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xff96b4dc);
		canvas.drawRect(new Rect(0, 0, rainWidth, rainHeight), paint);
		rain = TextureManager.getInstance().addBitmap(bmp);
		TextureManager.getInstance().put("_system_rain", new Texture(rain, rainWidth, rainHeight));
		bmp.recycle();
	}

	private void stepRotation() {
		Bitmap bmp = Bitmap.createBitmap(snowSize, snowSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0x80ffffff);
		// A semi-transparent cross with an opaque white centre pixel.
		canvas.drawRect(new Rect(0, 1, snowSize, 4), paint);
		canvas.drawRect(new Rect(1, 0, 4, snowSize), paint);
		paint.setColor(0xffffffff);
		canvas.drawRect(new Rect(2, 2, 3, 3), paint);
		snow = TextureManager.getInstance().addBitmap(bmp);
		TextureManager.getInstance().put("_system_snow", new Texture(snow, snowSize, snowSize));
		bmp.recycle();
	}

	private void resetParticle(int i) {
		// Respawns at a random point anywhere on screen, not at the top edge.
		xs[i] = (int) (Math.random() * Settings.screenWidth);
		ys[i] = (int) (Math.random() * Settings.screenHeight);
		alphas[i] = 1.0f;
	}
	
	private FloatBuffer buildQuad(int i, int width, int height) {
		switch (mode) {
		case 1:
			// Per-frame motion in pixels: storm falls 16 and drifts 8 left, rain falls 16, snow
			// falls 8 and drifts 2 left.
			xs[i] -= 8;
			ys[i] += 16;
			break;
		case 2:
			ys[i] += 16;
			break;
		case 3:
			xs[i] -= 2;
			ys[i] += 8;
			break;
		}
		// 离开屏幕的粒子重新生成
		if (alphas[i] < 0.25 ||
				xs[i] + width < 0 || xs[i] > Settings.screenWidth 
				|| ys[i] + height < 0 || ys[i] > Settings.screenHeight) {
			// With screenHeight 1280, a storm particle at y 1270 moves to 1286 this frame and is
			// respawned before being drawn.
			resetParticle(i);
		}
		// Corners go from screen pixels to normalized coordinates, and a new vertex buffer is
		// built for each particle on every frame.
		float x2 = GeometryUtil.getInstance().toNormalizedX(xs[i]);
		float x3 = GeometryUtil.getInstance().toNormalizedX(xs[i]+width);
		float y2 = GeometryUtil.getInstance().toNormalizedY(ys[i]);
		float y3 = GeometryUtil.getInstance().toNormalizedY(ys[i]+height);

		float[] vertices = { x2, y2, x3, y2, x3, y3, x2, y3 };
		return GeometryUtil.getInstance().createBuffer(vertices, true);
	}

	public void setDepth(int z) {
		zIndex = z;
		Settings.scene.timer.sortByDepth();
	}

	@Override
	public void updateTexCoords() {
		// After disposal mode is 0, so a later draw returns before touching the nulled arrays.
		Settings.scene.timer.removeSprite(this);

		TextureManager.getInstance().remove("_system_storm");
		TextureManager.getInstance().remove("_system_rain");
		TextureManager.getInstance().remove("_system_snow");

		mode = 0;
		storm = -1;
		rain = -1;
		snow = -1;
		xs = null;
		ys = null;
		alphas = null;
	}
}
