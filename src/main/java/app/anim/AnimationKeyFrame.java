package app.anim;

/**
 * One key frame of an animation cycle: which texture to draw and where. The values are
 * {order, x, y, scaleX %, scaleY %, rotation in degrees, alpha 0..255, blend mode}.
 */
public class AnimationKeyFrame {
	public String name;
	public String textureName;
	// frames of a cycle are kept sorted by this value, the drawing order
	public int duration;
	public int x;
	public int y;
	public float scaleX;
	public float scaleY;
	public int rotation;
	public int alpha;
	public int blendMode;

	/**
	 * values must hold at least eight entries in the order given above; a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public AnimationKeyFrame(String name, int[] values) {
		this.name = name;
		this.textureName = name;
		this.duration = values[0];
		this.x = values[1];
		this.y = values[2];
		// Scale is given in percent, so 150 becomes 1.5f and 100 keeps the size.
		this.scaleX = values[3] / 100f;
		this.scaleY = values[4] / 100f;
		this.rotation = values[5];
		this.alpha = values[6];
		this.blendMode = values[7];
	}
}
