/*
 * An image button that paints a colour-coded rounded bar over itself, its look chosen by an
 * integer status and, for status 1, by a percentage from setValue. Both setters store their input
 * and invalidate, so the next draw pass uses them in whichever order they were called. Status 1
 * draws a grey track with an accent fill growing from the left. Statuses 0, 2, 3 and 4 draw a
 * solid accent block, and any other status leaves only the square accent fill drawn first.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import main.opalyer.common.ArgbColor;
import main.opalyer.util.DensityUtil2;

//下载进度按钮，按状态绘制圆角进度条
public class BCBackProgressDownModView extends AppCompatImageButton {
    private Paint progressPaint;
    private Paint backgroundPaint;
    /**
     * Fraction from 0 to 1 that scales the right edge of the status 1 fill.
     */
    private float progress = 0;
    /**
     * Margin of one dip, in pixels, between the view edge and the rounded shapes.
     */
    private float inset = 0;
    private int status;

    public BCBackProgressDownModView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BCBackProgressDownModView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BCBackProgressDownModView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        inset = DensityUtil2.dip2px(context, 1.0F);
        progressPaint = new Paint();
        backgroundPaint = new Paint();
    }


    public void setValue(int value) {
        if (value >= 0 && value <= 100) {
            // Maps 0 to 100 onto 0 to 1, so 40 gives 0.4; any other value, such as -1 or 150,
            // shows a full bar.
            progress = (float) (value * 1.0 / 100.0 * 1.0);
        } else {
            progress = 1;
        }
        invalidate();
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    public int getStatus() {
        return status;
    }


    @Override
    public void draw(Canvas canvas) {
        // The shapes below are drawn after super.draw, so they are painted over the button's own
        // drawing.
        super.draw(canvas);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(new ArgbColor(142, 142, 142).toColor());
        progressPaint.setColor(new ArgbColor(255, 172, 40).toColor());
        // Square-cornered fill of the whole view; the inset rounded shapes sit on it, leaving a
        // one-dip accent border.
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), 0, 0, progressPaint);
        if (status == 0) {
            progressPaint.setColor(new ArgbColor(255, 172, 40).toColor());
            canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), 5, 5, progressPaint);
        } else if (status == 1) {
            progressPaint.setColor(new ArgbColor(201, 201, 201).toColor());
            canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), 5, 5, progressPaint);
            progressPaint.setColor(new ArgbColor(255, 172, 40).toColor());
            // The fill's right edge is width times progress with no inset: on a 200 px view at 40
            // the bar runs from the inset to 80 px, and at 100 it reaches the outer edge.
            canvas.drawRoundRect(new RectF(inset, inset, getWidth() * progress, getHeight() - inset), 5, 5, progressPaint);
        } else if (status == 2) {
            progressPaint.setColor(new ArgbColor(255, 172, 40).toColor());
            canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), 5, 5, progressPaint);
        } else if (status == 3) {
            progressPaint.setColor(new ArgbColor(255, 172, 40).toColor());
            canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), 5, 5, progressPaint);
        } else if (status == 4) {
            progressPaint.setColor(new ArgbColor(255, 172, 40).toColor());
            canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), 5, 5, progressPaint);
        }
    }

}
