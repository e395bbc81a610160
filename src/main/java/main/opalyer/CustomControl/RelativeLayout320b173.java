/*
 * Keeps a 320:173 width-to-height ratio: the width comes from the parent's spec, and the height is
 * derived from it before RelativeLayout measures its children.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayout320b173 extends RelativeLayout {
    public RelativeLayout320b173(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RelativeLayout320b173(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout320b173(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width,height);
        width = getMeasuredWidth();
        // Integer math truncates: 1080 * 173 / 320 = 583.875, so 583 px; an unspecified width spec
        // gives 0 and therefore 0 height.
        height = width*173/320;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
