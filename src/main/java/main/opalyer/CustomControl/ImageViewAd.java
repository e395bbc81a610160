/*
 * An image view taller than wide, with its height forced to 85/54 of its measured width.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ImageViewAd extends AppCompatImageView {
    public ImageViewAd(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    public ImageViewAd(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public ImageViewAd(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        //Set the desired size of this view normally

        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int width = getMeasuredWidth();
        // Height exceeds width: 540 gives 540 × 85 / 54 = 850, and 1080 gives 1700; integer
        // division truncates any remainder.
        int height = width * 85/54;

        int newWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int newHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        // EXACTLY specs make ImageView keep this size regardless of the drawable.
        super.onMeasure(newWidthSpec, newHeightSpec);
    }
}
