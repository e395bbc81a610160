package app.game;

import android.graphics.Color;

/**
 * An RGBA colour of the game scripts. The text form is "r,g,b" or "r,g,b,a" with parts 0..255.
 */
public class Color2 {
	public int red;
	public int green;
	public int blue;
	public int alpha;

	public Color2(int red, int green, int blue) {
		this(red, green, blue, 255);
	}

	public Color2(int red, int green, int blue, int alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	public Color2(String text) {
		// Null text leaves opaque white.
		this(255, 255, 255, 255);
		if (text == null) {
			return;
		}
		// A full-width comma counts as a separator as well.
		String[] parts = text.replace('，', ',').split(",");
		try {
			// With fewer than three parts the colour stays white. A bad number stops parsing at
			// that part, so "10,x,30" gives red 10 with green and blue 255.
			if (parts.length >= 3) {
				red = Integer.parseInt(parts[0].trim());
				green = Integer.parseInt(parts[1].trim());
				blue = Integer.parseInt(parts[2].trim());
			}
			if (parts.length >= 4) {
				alpha = Integer.parseInt(parts[3].trim());
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/** The colour as an Android ARGB int. */
	public int getColor() {
		return Color.argb(alpha, red, green, blue);
	}

	/** Alpha as 0..1. */
	public float getAlpha() {
		return alpha / 255f;
	}
}
