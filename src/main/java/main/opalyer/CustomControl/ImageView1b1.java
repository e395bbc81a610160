/*
 * An image view forced square, taking its height from the measured width.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ImageView1b1 extends AppCompatImageView {
    public ImageView1b1(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    public ImageView1b1(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public ImageView1b1(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        //Set the desired size of this view normally
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        //But force the view into a square.
        int width = getMeasuredWidth();
        // Height copies the width, so a 300px-wide view becomes 300x300; an UNSPECIFIED width spec
        // gives 0 for both.
        int height = width;

        int newWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int newHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        // Re-measuring with both sizes EXACTLY stops ImageView from resizing to the drawable.
        super.onMeasure(newWidthSpec, newHeightSpec);
    }
}
