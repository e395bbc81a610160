/*
 * Draws a horizontal progress bar (maximum 100) with a star bitmap sitting on the filled end. init
 * sets the paint, the background drawable and two bitmaps, and pads each side by half a bitmap
 * width. onMeasure stores the usable track width, and onDraw scales the progress against it.
 * currentBitmap stays null until the view is attached to a window, which selects the first bitmap
 * with no offset and posts a task after 300 ms.
 */
package main.opalyer.business.liveness.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dalveto.R;

import main.opalyer.util.DensityUtil2;

public class LivenessProgress extends ProgressBar {
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    private Paint paint;
    private Bitmap currentBitmap;
    private int offset = 0;
    private int drawWidth;

    /**
     * 延迟执行的空任务
     */
    private IdleRunnable idleTask;

    /**
     * 延迟步进
     */
    private StepRunnable stepTask;

    public LivenessProgress(Context context) {
        super(context, null);
        init(context);
    }

    public LivenessProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(true);
        setMax(100);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.anim_progress_bg));
        this.idleTask = new IdleRunnable();
        this.stepTask = new StepRunnable();
        this.firstBitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, R.mipmap.liveness_star)).getBitmap();
        this.secondBitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, R.mipmap.liveness_star)).getBitmap();

        // Horizontal padding of half the bitmap width lets the marker's centre sit at progress 0
        // or at the right end and still be fully visible inside the view.
        setPadding(firstBitmap.getWidth() / 2, firstBitmap.getHeight() / 3, firstBitmap.getWidth() / 2, firstBitmap.getHeight() / 3);
    }

    /**
     * Step 1 selects firstBitmap with no shift; any other step selects secondBitmap shifted right
     * by 4 dp.
     */
    private void setDrawable(int step) {
        if (step == 1) {
            offset = 0;
            currentBitmap = firstBitmap;
        } else {
            offset = DensityUtil2.dpToPx(getContext(), 4.0F);
            currentBitmap = secondBitmap;
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // drawWidth is the track length between the paddings; for example, a measured width of 300
        // px with paddings of 20 and 20 gives 260.
        drawWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (currentBitmap != null) {
            // Multiplying by 1.0f forces float division, because integer division would give 0 for
            // every progress below max.
            float percent = getProgress() * 1.0f / getMax();
            float translateX = percent * drawWidth;
            canvas.save();
            // Moves the origin to the track's left edge and vertical centre, so the bitmap can be
            // centred vertically by drawing at -height/2.
            canvas.translate(getPaddingLeft(), getHeight() / 2);
            // Centres the bitmap on the progress point: with drawWidth 260, progress 50 of 100,
            // offset 0 and a bitmap 40 px wide, the left edge is 130 - 20 = 110.
            float bitmapLeft = translateX + offset - currentBitmap.getWidth() / 2;
            // Clamps the left edge to drawWidth minus half the bitmap width, so the shifted marker
            // cannot run past the right padding near full progress.
            if (bitmapLeft > drawWidth - currentBitmap.getWidth() / 2) {
                bitmapLeft = drawWidth - currentBitmap.getWidth() / 2;
            }

            canvas.drawBitmap(currentBitmap, bitmapLeft, -currentBitmap.getHeight() / 2, paint);
            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Until this runs, currentBitmap is null and onDraw paints only the bar, without a marker.
        setDrawable(1);
        postDelayed(idleTask, 300);
    }

    private class IdleRunnable implements Runnable {
        @Override
        public void run() {

        }
    }

    private class StepRunnable implements Runnable {
        @Override
        public void run() {
            advanceStep(1);
        }
    }

    private void advanceStep(int step) {
        setDrawable(step);
        invalidate();
        // Step 1 reposts the idle task; any other step reposts the step task, which calls back
        // here with step 1.
        postDelayed(step == 1 ? idleTask : stepTask, 300);
    }

    // setter and getter
    public void setFristBitmap(Bitmap firstBitmap) {
        this.firstBitmap = firstBitmap;
    }

    public void setSecondBitmap(Bitmap secondBitmap) {
        this.secondBitmap = secondBitmap;
    }

    public Bitmap getFristBitmap() {
        return firstBitmap;
    }

    public Bitmap getSecondBitmap() {
        return secondBitmap;
    }
}
