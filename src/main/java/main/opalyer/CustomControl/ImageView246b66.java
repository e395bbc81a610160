/*
 * An image view whose height is forced to 66/246 of its measured width, a wide banner shape.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ImageView246b66 extends AppCompatImageView {
    public ImageView246b66(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    public ImageView246b66(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public ImageView246b66(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int width = getMeasuredWidth();
        // The ratio is about 0.2683. Width 1080 gives 289.76, which the int cast truncates to 289;
        // a width of 0 from an UNSPECIFIED spec gives 0.
        float rate = (float)66/(float)246;
        int height = (int)(width * rate);
        int newWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int newHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // Both sizes EXACTLY, so ImageView keeps them instead of sizing to the drawable.
        super.onMeasure(newWidthSpec, newHeightSpec);
    }
}
