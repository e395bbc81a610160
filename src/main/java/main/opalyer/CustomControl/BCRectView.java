/*
 * Draws a thin bar over one of segmentCount equal slices of its width, as a position marker that
 * wraps every segmentCount steps. setSelection stores the position and redraws. segmentCount is a
 * public field set directly, and nothing is drawn while it is 0.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import main.opalyer.util.DensityUtil2;

/**
 * 矩形View
 */
public class BCRectView extends View {

    private Paint trackPaint;
    private Paint selectionPaint;
    private int barHeight;
    /**
     * Set from outside; changing it does not redraw, so setSelection or invalidate must follow.
     */
    public int segmentCount;
    private int selection;

    public BCRectView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        init();
    }

    public BCRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BCRectView(Context context) {
        super(context);
        init();
    }

    public void init() {
        segmentCount = 0;
        // Bar height of one dip in pixels; the bar sits at the top edge.
        barHeight = DensityUtil2.dip2px(getContext(), 1.0F);
        trackPaint = new Paint();
        trackPaint.setARGB(0x55, 0xFF, 0xFF, 0xFF);
        trackPaint.setAntiAlias(true);

        selectionPaint = new Paint();
        selectionPaint.setARGB(0xFF, 0xFF, 0x66, 0x00);
        selectionPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (segmentCount > 0) {
            // Integer division drops the remainder: width 302 with 4 segments gives 75, leaving 2
            // pixels at the right uncovered; selection 6 gives 6 % 4 = 2, so the bar spans 150 to
            // 225.
            int segmentWidth = getWidth() / segmentCount;
            int selectionDisplaySegment = selection % segmentCount;
            canvas.drawRect(segmentWidth * selectionDisplaySegment, 0, segmentWidth * (selectionDisplaySegment + 1), barHeight, selectionPaint);
        }
    }

    public void setSelection(int selection) {
        this.selection = selection;
        this.invalidate();
    }

}
