/*
 * ImageView whose height follows its width. When ratio, the width divided by the height, is
 * non-zero, onMeasure takes the width from the incoming spec and measures again with a height of
 * width / ratio.
 */
package main.opalyer.cmscontrol.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OgImageViewW2H extends ImageView {
    public float ratio;

    public OgImageViewW2H(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OgImageViewW2H(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OgImageViewW2H(Context context) {
        super(context);
    }

    public OgImageViewW2H(Context context, float ratio) {
        super(context);
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The three standard constructors leave ratio at 0, so a view inflated from XML measures
        // like a plain ImageView.
        if (ratio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        try {
            // getDefaultSize(0, spec) returns the spec size for AT_MOST or EXACTLY and 0 for
            // UNSPECIFIED. The incoming height spec is used here only to set a provisional size.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,
                    heightMeasureSpec));
            int width = getMeasuredWidth();
            // For example, ratio 1.5 with width 900 gives height 600, and the int cast truncates
            // any fraction.
            int height = (int) (width * (float) (1.0 / ratio));

            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
