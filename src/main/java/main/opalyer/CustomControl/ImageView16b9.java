/*
 * An image view whose height is forced to 9/16 of its measured width, whatever height the layout
 * asks for.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ImageView16b9 extends AppCompatImageView {
    public ImageView16b9(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    public ImageView16b9(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public ImageView16b9(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        //Set the desired size of this view normally
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        //But force the height to 9/16 of the width.
        int width = getMeasuredWidth();
        // Integer math truncates: width 1080 gives 1080 × 9 / 16 = 607 (607.5 rounded down). Under
        // an UNSPECIFIED width spec, getDefaultSize yields 0, so both sizes are 0.
        int height = width * 9 /16;

        int newWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int newHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        // Passing both sizes as EXACTLY makes ImageView take them as given, so the image is fitted
        // inside this box.
        super.onMeasure(newWidthSpec, newHeightSpec);
    }
}
