package app.core;

/**
 * A GL texture and its size in pixels; offsetX/offsetY place it relative to its owner.
 */
public class Texture {
	public int id;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;

	/**
	 * offsetX and offsetY start at 0 and are set separately.
	 */
	public Texture(int id, int width, int height) {
		this.id = id;
		this.width = width;
		this.height = height;
	}
}
