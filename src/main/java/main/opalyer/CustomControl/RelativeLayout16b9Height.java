/*
 * Sizes the layout from its given height, making the width about 16/9 of it and passing both to
 * RelativeLayout as exact specs.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayout16b9Height extends RelativeLayout {
    public RelativeLayout16b9Height(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RelativeLayout16b9Height(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout16b9Height(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try{
            int width = getDefaultSize(0, widthMeasureSpec);
            int height = getDefaultSize(0, heightMeasureSpec);
            setMeasuredDimension(width,height);
            // From here width holds the measured height: 360 px gives 360 * 1.77777 = 639.99,
            // which is truncated to a width of 639 px.
            width = getMeasuredHeight();
            super.onMeasure(MeasureSpec.makeMeasureSpec((int)(width*1.77777), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
        }catch (Exception e){
            // Failures are only logged, leaving the size set by setMeasuredDimension above.
            e.printStackTrace();
        }

    }
}
