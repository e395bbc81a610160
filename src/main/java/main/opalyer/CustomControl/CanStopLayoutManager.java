/*
 * A MyLinearLayoutManager that can refuse vertical scrolling through a scrollEnabled flag, which
 * starts true. Its three constructors forward to the superclass unchanged.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;

public class CanStopLayoutManager  extends MyLinearLayoutManager
{
    private boolean scrollEnabled=true;
    private String tag = "MyLinearLayoutManager";

    /**
     * Vertical scrolling is reported only while scrollEnabled is true and the superclass also
     * allows it, so a horizontal layout stays non-vertical here.
     */
    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
    public CanStopLayoutManager(Context context) {
        super(context);
    }

    public CanStopLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CanStopLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
