/*
 * RelativeLayout whose height follows its width. With a non-zero ratio (width over height),
 * onMeasure fixes both dimensions exactly, and then its children are measured inside that box.
 */
package main.opalyer.cmscontrol.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class OgRelativeLayoutW2H extends RelativeLayout {
    public float ratio;

    public OgRelativeLayoutW2H(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OgRelativeLayoutW2H(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OgRelativeLayoutW2H(Context context) {
        super(context);
    }

    public OgRelativeLayoutW2H(Context context, float ratio) {
        super(context);
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ratio stays 0 unless the float constructor sets it, and in that case the layout measures
        // as an ordinary RelativeLayout.
        if (ratio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        try {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,
                    heightMeasureSpec));
            // The width is the spec size under AT_MOST or EXACTLY and 0 under UNSPECIFIED, which
            // then makes the height 0 as well.
            int width = getMeasuredWidth();
            // For example, ratio 2 with width 720 gives height 360. The exception is printed, and
            // the provisional size set just before stays in place.
            int height = (int) (width * (float) (1.0 / ratio));

            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
