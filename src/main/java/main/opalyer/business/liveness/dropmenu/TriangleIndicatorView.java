/*
 * Draws a small filled triangle pointing up or down, sized from dp defaults converted to pixels
 * once at construction. onLayout forces the layout params to that pixel size, and onDraw builds a
 * three-point path filled with the current color. setColor redraws at once, while setOrientation
 * waits for the next redraw.
 */
package main.opalyer.business.liveness.dropmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;

/**
 * 下拉菜单上的三角指示箭头
 */

public class TriangleIndicatorView extends View {

    //默认的宽高 单位是dp
    private int triangleWidth = 16;
    private int triangleHeight = 8;
    /**
     * Resolved from resources as the field initialises, before either constructor's body runs.
     */
    private int color = ResourceHelper.getColor2(R.color.color_cc000000);
    private boolean pointsUp = true;

    public TriangleIndicatorView(Context context) {
        super(context);
        initSize();
    }


    public TriangleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }

    /**
     * Overwrites the dp fields with pixels in place, so it must run exactly once per instance; at
     * density 2.0 the 16x8 dp default becomes 32x16 px.
     */
    private void initSize(){
        triangleWidth = dpToPx(getContext(),triangleWidth);
        triangleHeight = dpToPx(getContext(),triangleHeight);
    }




    @Override
    protected void onDraw(Canvas canvas) {

        // A fresh Paint uses the default FILL style, so the closed path is drawn solid rather than
        // outlined.
        Paint paint = new Paint();
        paint.setColor(color);

        Path path = new Path();
        if (pointsUp) {
            // Apex at top centre, base along the bottom edge; a 32px width puts the apex at x=16,
            // and odd widths round down.
            path.moveTo(triangleWidth / 2, 0);
            path.lineTo(0, triangleHeight);
            path.lineTo(triangleWidth, triangleHeight);

        } else {
            // Flat edge along the top, apex at bottom centre, mirroring the upward case.
            path.moveTo(0, 0);
            path.lineTo(triangleWidth, 0);
            path.lineTo(triangleWidth / 2, triangleHeight);
        }

        path.close();
        canvas.drawPath(path, paint);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Pins the view to the triangle's pixel size; assigning these fields requests no new
        // layout, so the size applies on a later pass.
        getLayoutParams().height = triangleHeight;
        getLayoutParams().width = triangleWidth;
    }

    /**
     * 获取自定义的宽度
     */
    public int getRealWidth(){
        return triangleWidth;
    }

    /**
     * 获取自定义的高度
     */
    public int getRealHeight(){
        return triangleHeight;
    }


    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * Does not call invalidate, unlike setColor, so the new direction shows only on the next
     * redraw.
     */
    public void setOrientation(boolean pointsUp) {
        this.pointsUp = pointsUp;
    }

    private int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 8dp at density 1.33 gives 10.64 + 0.5
        // = 11.14, so 11px.
        return (int) (dpValue * scale + 0.5f);
    }
}
