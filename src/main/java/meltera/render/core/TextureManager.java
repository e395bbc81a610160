package meltera.render.core;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import app.core.GeometryUtil;
import app.core.Texture;
import app.game.Settings;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

/**
 * Owns the GL textures, frame buffers and the one shader program that every sprite is drawn
 * with: a textured quad (triangle fan of four vertices) multiplied by an alpha.
 */
public class TextureManager {

	/**
	 * Positions pass straight through, so vertices are in clip space: -1 to 1 on both axes covers
	 * the whole target.
	 */
	private static final String VERTEX_SHADER =
			"attribute vec2 aPosition;\n" +
			"attribute vec2 aTexCoord;\n" +
			"varying vec2 vTexCoord;\n" +
			"void main() {\n" +
			"  vTexCoord = aTexCoord;\n" +
			"  gl_Position = vec4(aPosition, 0.0, 1.0);\n" +
			"}\n";

	/**
	 * The whole colour, alpha included, is scaled by uAlpha. This fits the ONE,
	 * ONE_MINUS_SRC_ALPHA blending set in init, which treats colour as premultiplied by alpha.
	 */
	private static final String FRAGMENT_SHADER =
			"precision mediump float;\n" +
			"uniform sampler2D uTexture;\n" +
			"uniform float uAlpha;\n" +
			"varying vec2 vTexCoord;\n" +
			"void main() {\n" +
			"  gl_FragColor = texture2D(uTexture, vTexCoord) * uAlpha;\n" +
			"}\n";

	private static TextureManager instance;

	private final HashMap<String, Texture> named = new HashMap<String, Texture>();
	private final FloatBuffer fullTexCoords;
	/**
	 * -1 until init runs; drawTexture draws nothing while it is negative.
	 */
	private int program = -1;
	private int positionHandle;
	private int texCoordHandle;
	private int alphaHandle;
	private int samplerHandle;
	/**
	 * Textures made by createTexture, less those deleted with an id of 0 or more; only loadTexture
	 * checks it against capacity.
	 */
	private int liveTextures;
	/**
	 * No limit until setCapacity is called.
	 */
	private int capacity = Integer.MAX_VALUE;
	// sprites up to this depth go into a screen capture
	private int captureDepth = Integer.MAX_VALUE;

	public static TextureManager getInstance() {
		if (instance == null) {
			instance = new TextureManager();
		}
		return instance;
	}

	private TextureManager() {
		// Whole-texture coordinates for the four fan corners, (0,0) (1,0) (1,1) (0,1). Used when a
		// draw passes no coordinates or a blend mode.
		fullTexCoords = GeometryUtil.getInstance().createFloatBuffer(new float[] { 0, 0, 1, 0, 1, 1, 0, 1 }, false);
	}

	/** Builds the shader program; called when the GL surface is (re)created. */
	public void init() {
		// GL names from a lost context mean nothing in a new one, so the program and its handles
		// are made again for each surface.
		program = GLES20.glCreateProgram();
		int v = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
		int f = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
		GeometryUtil.getInstance().linkProgram(program, v, VERTEX_SHADER, f, FRAGMENT_SHADER);
		positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
		texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
		alphaHandle = GLES20.glGetUniformLocation(program, "uAlpha");
		samplerHandle = GLES20.glGetUniformLocation(program, "uTexture");
		GLES20.glEnable(GLES20.GL_BLEND);
		// Source colour is taken as it is and the destination is kept by one minus source alpha.
		// The blend-mode draw restores this after itself.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// Forgets the named textures and resets the count, with no GL delete calls.
		named.clear();
		liveTextures = 0;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public void setDepth(int depth) {
		this.captureDepth = depth;
	}

	public int createTexture() {
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		// Leaves the new texture bound; loadTexture uploads into it through that binding.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
		// Linear filtering without mipmaps, and clamp to edge, let textures of any size, not only
		// powers of two, sample in GLES 2.0.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		liveTextures++;
		return ids[0];
	}

	/** Uploads bitmap into a new texture and returns its id; -1 for no bitmap or over capacity. */
	public int loadTexture(Bitmap bitmap) {
		// The test is >, so up to capacity + 1 textures can be live: with capacity 10 and 10 live,
		// one more still loads.
		if (bitmap == null || bitmap.isRecycled() || liveTextures > capacity) {
			return -1;
		}
		int id = createTexture();
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		return id;
	}

	public int addBitmap(Bitmap bitmap) {
		return loadTexture(bitmap);
	}

	public int uploadBitmap(Bitmap bitmap) {
		return loadTexture(bitmap);
	}

	/** Deletes the texture and returns -1, the id of no texture. */
	public int deleteTexture(int id) {
		// Negative ids, such as the -1 from a failed load, are ignored and leave the count
		// unchanged.
		if (id >= 0) {
			GLES20.glDeleteTextures(1, new int[] { id }, 0);
			liveTextures--;
		}
		// Returning -1 lets a caller clear its id in the same statement: id = deleteTexture(id).
		return -1;
	}

	public void releaseTexture(int id) {
		deleteTexture(id);
	}

	public void removeTexture(int id) {
		deleteTexture(id);
	}

	/** A frame buffer drawing into the texture of the given size. */
	public int createFramebuffer(int textureId, int width, int height) {
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		// Allocates width × height RGBA storage, 4 bytes a pixel, with no pixel data.
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
		int[] ids = new int[1];
		GLES20.glGenFramebuffers(1, ids, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ids[0]);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
		// Unbinds, so drawing goes to the screen until a caller binds the new buffer itself.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		return ids[0];
	}

	public int deleteFramebuffer(int id) {
		if (id >= 0) {
			// Frame buffers are not counted in liveTextures.
			GLES20.glDeleteFramebuffers(1, new int[] { id }, 0);
		}
		return -1;
	}

	/** Keeps a texture under a name; a texture already under that name is deleted. */
	public void put(String name, Texture texture) {
		remove(name);
		named.put(name, texture);
	}

	public Texture get(String name) {
		return named.get(name);
	}

	public void remove(String name) {
		Texture old = named.remove(name);
		if (old != null) {
			// Only the GL texture is deleted; the Texture object keeps its id value.
			deleteTexture(old.id);
		}
	}

	public void drawTexture(int id, FloatBuffer vertices, FloatBuffer texCoords, float alpha) {
		// With no texture, no vertices, or before init, this draws nothing and reports nothing.
		if (id < 0 || vertices == null || program < 0) {
			return;
		}
		GLES20.glUseProgram(program);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
		// The sampler reads texture unit 0, the unit just made active.
		GLES20.glUniform1i(samplerHandle, 0);
		GLES20.glUniform1f(alphaHandle, alpha);
		// GL reads from the buffer's current position, so it is reset to the start first.
		vertices.position(0);
		// Two floats per vertex, tightly packed (stride 0): vertices must hold at least 4
		// vertices, which is 8 floats.
		GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertices);
		GLES20.glEnableVertexAttribArray(positionHandle);
		FloatBuffer tex = texCoords != null ? texCoords : fullTexCoords;
		tex.position(0);
		GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, tex);
		GLES20.glEnableVertexAttribArray(texCoordHandle);
		// A fan of four vertices makes the quad, so the corners must run in order around the edge,
		// not in a Z.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
		// The arrays are switched off after each draw, so every draw sets its own attributes.
		GLES20.glDisableVertexAttribArray(positionHandle);
		GLES20.glDisableVertexAttribArray(texCoordHandle);
	}

	/** Draws the whole texture; blend mode 1 adds, 2 multiplies, any other blends normally. */
	public void drawTexture(int id, FloatBuffer vertices, int blendMode, float alpha) {
		// Mode 1 adds the source onto the destination with no alpha term. Mode 2 multiplies the
		// source by the destination colour and keeps the destination by one minus source alpha.
		if (blendMode == 1) {
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
		} else if (blendMode == 2) {
			GLES20.glBlendFunc(GLES20.GL_DST_COLOR, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		}
		drawTexture(id, vertices, fullTexCoords, alpha);
		// Back to the blending set in init, so a blend mode lasts for this one draw.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void draw(int id, FloatBuffer vertices, FloatBuffer texCoords, float alpha) {
		drawTexture(id, vertices, texCoords, alpha);
	}

	public void drawQuad(int id, FloatBuffer vertices, FloatBuffer texCoords, float alpha) {
		drawTexture(id, vertices, texCoords, alpha);
	}

	/**
	 * Draws the sprites up to the capture depth into an off-screen buffer the size of the screen
	 * times scale and reads it back. GL rows run bottom-up, so the bitmap is upside down. Null
	 * when there is no screen yet.
	 */
	public Bitmap getBitmap(float scale) {
		// Example: a 1080 × 1920 screen at scale 0.5 gives 540 × 960, read back as 540 × 960 × 4 =
		// 2,073,600 bytes.
		int width = (int) (Settings.screenWidth * scale);
		int height = (int) (Settings.screenHeight * scale);
		// A scale of 0 or less, or a screen size not known yet, returns before any GL object is
		// made.
		if (width <= 0 || height <= 0 || Settings.scene == null) {
			return null;
		}
		int texture = createTexture();
		int fbo = createFramebuffer(texture, width, height);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
		// The viewport matches the buffer, so the clip-space quads fill it at the scaled size.
		GLES20.glViewport(0, 0, width, height);
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// With captureDepth left at Integer.MAX_VALUE, every depth qualifies.
		Settings.scene.timer.drawUpTo(captureDepth);
		// A direct buffer, so GL can write into native memory: 4 bytes for each RGBA pixel.
		ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
		// Read while the off-screen buffer is still bound, before the unbind below.
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		// Restores the full-screen viewport for the next frame. The clear colour set above is the
		// same one init sets.
		GLES20.glViewport(0, 0, Settings.screenWidth, Settings.screenHeight);
		deleteFramebuffer(fbo);
		// Deleting the texture balances the createTexture above in liveTextures; the pixels
		// already sit in the Java buffer.
		deleteTexture(texture);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		pixels.position(0);
		// copyPixelsFromBuffer copies bytes unconverted, and ARGB_8888 lays each pixel out as R,
		// G, B, A bytes, matching GL_RGBA.
		bitmap.copyPixelsFromBuffer(pixels);
		return bitmap;
	}
}
