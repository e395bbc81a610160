package main.opalyer.common;

import android.graphics.Color;

public class ArgbColor {
    public int red;
    public int green;
    public int blue;
    public int alpha;

    public ArgbColor(int r, int g, int b) {
        red=r;
        green=g;
        blue=b;
        // Colours built from RGB start fully opaque.
        alpha=255;
    }

    public int toColor(){
        return Color.argb(alpha,red,green,blue);
    }
}
