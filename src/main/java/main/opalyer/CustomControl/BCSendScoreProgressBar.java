/*
 * A horizontal bar that fills in proportion to value over maxValue. It grows from the left when
 * fromLeft is true and from the right otherwise, and a light bitmap is laid over a band ending at
 * shotValue percent of the width. The setters for value and shotValue invalidate, while setColors
 * and setMaxValue do not, so their changes show at the next redraw. The two listener interfaces
 * carry no data: setValue fires its listener before storing the new value, and every getValue call
 * fires the other.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalveto.R;

import main.opalyer.common.ArgbColor;
import main.opalyer.common.BitmapUtil;
import main.opalyer.util.DensityUtil2;

public class BCSendScoreProgressBar extends View {

    private Paint backPaint;
    private Paint progressPaint;
    private Paint bitmapPaint;
    private int maxValue;
    private int value;
    private int cornerRadius = 10;
    /**
     * Overwritten in init with one dip in pixels; it pads each rounded fill from the view edges.
     */
    private float inset = 1.5f;
    private int shotValue;
    private Bitmap lightBitmap;
    /**
     * False by default, so the bar fills from the right unless this is set.
     */
    public boolean fromLeft;
    private SetValueListener setValueListener;
    private GetValueListener getValueListener;

    public BCSendScoreProgressBar(Context context) {
        super(context);
        init(context);
    }

    public BCSendScoreProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        inset = DensityUtil2.dip2px(context, 1.0F);
        backPaint = new Paint();
        progressPaint = new Paint();
        bitmapPaint = new Paint();
        backPaint.setColor(new ArgbColor(255, 255, 255).toColor());
        progressPaint.setColor(new ArgbColor(210, 105, 30).toColor());
        bitmapPaint = new Paint();
        // Decoded once here and reused on each draw; setColors keeps it.
        lightBitmap = BitmapUtil.decodeResource(getResources(), R.drawable.light);
    }

    /**
     * Replaces all three paints without redrawing; the new paints have no anti-aliasing, as in
     * init, and the method returns this for chaining.
     */
    public BCSendScoreProgressBar setColors(ArgbColor backColor, ArgbColor progressColor) {
        backPaint = new Paint();
        progressPaint = new Paint();
        backPaint.setColor(backColor.toColor());
        progressPaint.setColor(progressColor.toColor());
        bitmapPaint = new Paint();
        return this;
    }

    public void setOnSetValueListener(BCSendScoreProgressBar.SetValueListener setValueListener) {
        this.setValueListener = setValueListener;
    }

    public void setOnGetValueListener(BCSendScoreProgressBar.GetValueListener getValueListener) {
        this.getValueListener = getValueListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fromLeft) {
            // The range test uses 0 and 100 while the width uses maxValue: width 200, maxValue 50
            // and value 25 give 200 * 25 / 50 = 100 px.
            if (value <= 100 && value >= 0) {
                canvas.drawRoundRect(new RectF(inset, inset, getProgressWidth() - inset, getHeight() - inset), cornerRadius, cornerRadius, progressPaint);
            } else if (value > 100) {
                canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), cornerRadius, cornerRadius, progressPaint);
            } else if (value < 0) {
                canvas.drawRoundRect(new RectF(inset, inset, 0, getHeight() - inset), 5, 5, progressPaint);
            }
            // The light covers the band from shotValue - 10 to shotValue percent, in integer
            // pixels: width 200 and shotValue 30 give x 40 to 60.
            if (shotValue != 0) {
                canvas.drawBitmap(lightBitmap
                        , null
                        , new RectF(getWidth() * (shotValue - 10) / 100, inset, getWidth() * shotValue / 100, getHeight() - inset)
                        , bitmapPaint);
            }
        } else {
            // The fill starts at width minus the progress width and runs to the right edge,
            // mirroring the left case.
            int leftValue = getWidth() - getProgressWidth();
            if (value <= 100 && value >= 0) {
                canvas.drawRoundRect(new RectF(leftValue + inset, inset, getWidth() - inset, getHeight() - inset), cornerRadius, cornerRadius, progressPaint);
            } else if (value > 100) {
                canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), cornerRadius, cornerRadius, progressPaint);
            } else if (value < 0) {
                canvas.drawRoundRect(new RectF(inset, inset, 0, getHeight() - inset), cornerRadius, cornerRadius, progressPaint);
            }
            // Unlike the left branch, the light is drawn even when shotValue is 0; width 200 and
            // shotValue 30 place it from 140 to 160.
            canvas.drawBitmap(lightBitmap
                    , null
                    , new RectF(getWidth() - getWidth() * shotValue / 100, inset, getWidth() - getWidth() * (shotValue - 10) / 100, getHeight() - inset)
                    , bitmapPaint);
        }

    }

    public int getMaxvalue() {
        return maxValue;
    }

    public BCSendScoreProgressBar setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public int getValue() {
        if (getValueListener != null) {
            getValueListener.onGetValue();
        }
        return value;
    }

    /**
     * The listener runs before the value is stored, so it sees the previous value if it reads
     * getValue.
     */
    public BCSendScoreProgressBar setValue(int value) {

        if (setValueListener != null) {
            setValueListener.onSetValue();
        }

        this.value = value;
        this.invalidate();
        return this;
    }

    public int getProgressWidth() {
        if (maxValue != 0) {
            // Pixel width of the fill; a maxValue of 0 yields 0 instead of dividing by zero.
            return getWidth() * value / maxValue;
        } else {
            return 0;
        }
    }

    public int getShotValue() {
        return shotValue;
    }

    public void setShotValue(int value) {
        this.shotValue = value;
        this.invalidate();
    }

    public interface GetValueListener {
        void onGetValue();
    }

    public interface SetValueListener {
        void onSetValue();
    }

}
