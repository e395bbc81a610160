package app.core;

import android.opengl.GLES20;
import android.util.Log;

import app.game.Settings;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Coordinate helpers of the renderer: design pixels to GL clip space (the design area is scaled
 * by Settings.scale and centred by Settings.offsetX/offsetY), rotation of points, native float
 * buffers and shader programs.
 */
public class GeometryUtil {

	/**
	 * The lazy creation is not synchronized. GeometryUtil has no fields of its own, so any
	 * instance it returns behaves the same.
	 */
	private static GeometryUtil instance;

	public static GeometryUtil getInstance() {
		if (instance == null) {
			instance = new GeometryUtil();
		}
		return instance;
	}

	/** Design x to clip-space x over the whole screen. */
	public float normalizeX(float x) {
		// This applies before the screen size is known: it maps over maxSize with no scale or
		// offset. Math.max keeps a zero size from dividing by zero.
		if (Settings.screenWidth <= 0) {
			return x * 2f / Math.max(1, Settings.maxSize) - 1f;
		}
		// Example: scale 2, offsetX 40, screenWidth 1000 and x 100 give (200 + 40) * 2 / 1000 - 1
		// = -0.52.
		return (x * Settings.scale + Settings.offsetX) * 2f / Settings.screenWidth - 1f;
	}

	/** Design y to clip-space y over the whole screen; y grows downwards in design space. */
	public float normalizeY(float y) {
		if (Settings.screenHeight <= 0) {
			// The fallback height is minSize. The sign is flipped because clip-space y grows
			// upwards.
			return 1f - y * 2f / Math.max(1, Settings.minSize);
		}
		return 1f - (y * Settings.scale + Settings.offsetY) * 2f / Settings.screenHeight;
	}

	/**
	 * x of a space size wide, mapped onto a render target targetSize wide and scaled by scale,
	 * to the target's clip space.
	 */
	public float normalizeX(float x, int size, int targetSize, float scale) {
		// targetSize cancels out, so the result is x * scale * 2 / size - 1. Example: x 50, size
		// 100, scale 1 gives 0, the target's centre.
		float px = x * scale * targetSize / Math.max(1, size);
		return px * 2f / Math.max(1, targetSize) - 1f;
	}

	public float normalizeY(float y, int size, int targetSize, float scale) {
		float py = y * scale * targetSize / Math.max(1, size);
		return 1f - py * 2f / Math.max(1, targetSize);
	}

	public float toGlX(float x) {
		return normalizeX(x);
	}

	public float toGlY(float y) {
		return normalizeY(y);
	}

	public float toNormalizedX(float x) {
		return normalizeX(x);
	}

	public float toNormalizedY(float y) {
		return normalizeY(y);
	}

	/** x of the point (x, y) rotated by degrees around (centerX, centerY). */
	public int rotateX(float x, float y, float centerX, float centerY, float degrees) {
		double rad = Math.toRadians(degrees);
		// This is the plain 2D rotation rounded to the nearest int. Example: (10, 0) around (0, 0)
		// by 90 degrees gives x 0 and y 10.
		return (int) Math.round(centerX + (x - centerX) * Math.cos(rad) - (y - centerY) * Math.sin(rad));
	}

	public int rotateY(float x, float y, float centerX, float centerY, float degrees) {
		double rad = Math.toRadians(degrees);
		return (int) Math.round(centerY + (x - centerX) * Math.sin(rad) + (y - centerY) * Math.cos(rad));
	}

	public int rotatedX(float x, float y, float centerX, float centerY, float degrees) {
		return rotateX(x, y, centerX, centerY, degrees);
	}

	public int rotatedY(float x, float y, float centerX, float centerY, float degrees) {
		return rotateY(x, y, centerX, centerY, degrees);
	}

	/**
	 * A native-order float buffer holding values. perFrame marks buffers rebuilt on every draw;
	 * each call returns a fresh buffer either way.
	 */
	public FloatBuffer createFloatBuffer(float[] values, boolean perFrame) {
		// Four bytes per float. The buffer is direct and in native order so GL can read it outside
		// the Java heap. Position 0 makes GL read from the first value.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}

	public FloatBuffer createBuffer(float[] values, boolean perFrame) {
		return createFloatBuffer(values, perFrame);
	}

	public FloatBuffer toFloatBuffer(float[] values, boolean perFrame) {
		return createFloatBuffer(values, perFrame);
	}

	public FloatBuffer toBuffer(float[] values, boolean perFrame) {
		return createFloatBuffer(values, perFrame);
	}

	/** Compiles both shaders from source and links them into program. */
	public void linkProgram(int program, int vertexShader, String vertexSource, int fragmentShader, String fragmentSource) {
		// A failed compile is only logged and the program is still attached and linked. Both
		// shader handles must already exist.
		compile(vertexShader, vertexSource);
		compile(fragmentShader, fragmentSource);
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		GLES20.glLinkProgram(program);
	}

	private void compile(int shader, String source) {
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0) {
			Log.e("GeometryUtil", "shader: " + GLES20.glGetShaderInfoLog(shader));
		}
	}
}
