/*
 * Measures as a 4:5 box: the width comes from the parent's spec and the height is five quarters of
 * it, both passed exactly to RelativeLayout.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayout4b5 extends RelativeLayout {
    public RelativeLayout4b5(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RelativeLayout4b5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout4b5(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width,height);
        width = getMeasuredWidth();
        // A 1080 px width gives 1080 * 5 / 4 = 1350 px height; an unspecified width spec yields 0
        // for both.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width*5/4, MeasureSpec.EXACTLY));
    }
}
