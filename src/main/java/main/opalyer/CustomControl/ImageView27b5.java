/*
 * An image view whose height is forced to 5/27 of its measured width, a very wide strip.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ImageView27b5 extends AppCompatImageView {
    public ImageView27b5(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    public ImageView27b5(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public ImageView27b5(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        //Set the desired size of this view normally
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int width = getMeasuredWidth();
        // Multiplying before dividing keeps precision: 1080 gives exactly 200, while 1000 gives
        // 5000 / 27 = 185.
        int height = width * 5 / 27;

        int newWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int newHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        // EXACTLY specs make ImageView accept these sizes rather than the drawable's.
        super.onMeasure(newWidthSpec, newHeightSpec);
    }
}
