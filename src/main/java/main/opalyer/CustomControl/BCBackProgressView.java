/*
 * An image button painted with a rounded, colour-coded bar chosen by an integer status, plus a
 * percentage from setValue for status 1. Status 1 shows a grey track with a partial accent fill
 * from the left. Statuses 0 and 2 show a solid accent block, and other values leave only the
 * square accent fill drawn first. setValue and setStatus store their input and invalidate, so
 * either may be called first before the next draw.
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
public class BCBackProgressView extends AppCompatImageButton {
    private Paint progressPaint;
    private Paint backgroundPaint;
    /**
     * Fraction of the width, from 0 to 1, covered by the status 1 fill.
     */
    private float progress = 0;
    private float inset = 0;
    private int status;

    public BCBackProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BCBackProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BCBackProgressView(Context context) {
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
            // Percent in, fraction out: 25 becomes 0.25; values outside 0 to 100 give a full bar.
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
        super.draw(canvas);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(new ArgbColor(142, 142, 142).toColor());
        progressPaint.setColor(new ArgbColor(255, 97, 3).toColor());
        // Fills the whole view first so the one-dip inset around the rounded shapes shows as an
        // accent edge.
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), 0, 0, progressPaint);
        if (status == 0) {
            progressPaint.setColor(new ArgbColor(255, 97, 3).toColor());
            canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), 5, 5, progressPaint);
        } else if (status == 1) {
            progressPaint.setColor(new ArgbColor(201, 201, 201).toColor());
            canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), 5, 5, progressPaint);
            progressPaint.setColor(new ArgbColor(255, 97, 3).toColor());
            // The right edge is width times progress and ignores the inset: 0.25 on a 400 px view
            // ends at 100 px.
            canvas.drawRoundRect(new RectF(inset, inset, getWidth() * progress, getHeight() - inset), 5, 5, progressPaint);
        } else if (status == 2) {
            progressPaint.setColor(new ArgbColor(255, 97, 3).toColor());
            canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), 5, 5, progressPaint);
        }
    }

}
