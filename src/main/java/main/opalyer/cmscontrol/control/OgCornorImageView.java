/*
 * Draws the parent image view's content inside a rounded rectangle the size of the view, then
 * optionally strokes a border along the same outline. Each setter stores one setting and calls
 * invalidate, so the next onDraw reads the current fields. radii turns the mode into the eight
 * values that Path.addRoundRect takes, or null for square corners, and onDraw reuses one Path,
 * RectF and Paint on every draw.
 */
package main.opalyer.cmscontrol.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Image view for CMS image controls: keeps OgImageViewW2H's width-to-height ratio and clips the
 * image to rounded corners, with an optional border. Mode 2 rounds all corners by currRound; mode
 * 3 uses a radius per corner; any other mode draws square corners.
 */
public class OgCornorImageView extends OgImageViewW2H {

    private int currMode = 0;
    private int currRound = 0;
    private float cornerRadius = 0;
    private float left_top_corner = 0;
    private float right_top_corner = 0;
    private float left_bottom_corner = 0;
    private float right_bottom_corner = 0;
    private float borderWith = 0;
    private int borderColor = 0;

    /**
     * Reused on every draw so onDraw allocates nothing; after a rounded draw it still holds that
     * outline for the border.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OgCornorImageView(Context context, float ratio) {
        super(context, ratio);
        // STROKE makes the border a line along the edge rather than a filled shape.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCurrMode(int currMode) {
        this.currMode = currMode;
        invalidate();
    }

    public void setCurrRound(int currRound) {
        this.currRound = currRound;
        invalidate();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setLeft_top_corner(float left_top_corner) {
        this.left_top_corner = left_top_corner;
        invalidate();
    }

    public void setRight_top_corner(float right_top_corner) {
        this.right_top_corner = right_top_corner;
        invalidate();
    }

    public void setLeft_bottom_corner(float left_bottom_corner) {
        this.left_bottom_corner = left_bottom_corner;
        invalidate();
    }

    public void setRight_bottom_corner(float right_bottom_corner) {
        this.right_bottom_corner = right_bottom_corner;
        invalidate();
    }

    public void setBorderWith(float borderWith) {
        this.borderWith = borderWith;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * Radii come in x,y pairs clockwise from top-left: top-left, top-right, bottom-right,
     * bottom-left, each corner using one value for both axes; in mode 2 with currRound 8 all eight
     * entries are 8.
     */
    private float[] radii() {
        if (currMode == 2) {
            float r = currRound;
            return new float[]{r, r, r, r, r, r, r, r};
        } else if (currMode == 3) {
            return new float[]{left_top_corner, left_top_corner, right_top_corner, right_top_corner,
                    right_bottom_corner, right_bottom_corner, left_bottom_corner, left_bottom_corner};
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] radii = radii();
        rect.set(0, 0, getWidth(), getHeight());
        if (radii != null) {
            clipPath.reset();
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
            // Restoring to the saved count once the image is drawn lifts the clip, so the border
            // stroke drawn afterwards is not cut by it.
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
        // The border goes on after the image so it sits on top; a width of 0 or less draws none.
        if (borderWith > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWith);
            if (radii != null) {
                canvas.drawPath(clipPath, borderPaint);
            } else {
                canvas.drawRect(rect, borderPaint);
            }
        }
    }
}
