/*
 * Measures as a 3:4 portrait box, taking the width from the parent and forcing the height to four
 * thirds of that width.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayout3b4 extends RelativeLayout {
    public RelativeLayout3b4(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RelativeLayout3b4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout3b4(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width,height);
        width = getMeasuredWidth();
        // A 1080 px width gives a 1440 px height; multiplying before dividing means the integer
        // result is truncated only once.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width*4/3, MeasureSpec.EXACTLY));
    }
}
