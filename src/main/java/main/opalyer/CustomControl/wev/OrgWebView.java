/*
 * System WebView subclass that tracks whether the user has pulled the page down past its top.
 * overScrollBy raises overscrolledTop the first time an upward-scrolling delta arrives while the
 * view is at or above the top, and onTouchEvent lowers it on each press and release, so the flag
 * covers at most one gesture. Every override still delegates to WebView, so scrolling and touch
 * behaviour stay the same.
 */
package main.opalyer.CustomControl.wev;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class OrgWebView extends WebView {
    //在顶部继续向下拉时置为true，按下或抬起时重置
    private boolean overscrolledTop = false;

    public OrgWebView(Context context) {
        super(context);

    }

    public OrgWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public OrgWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {


        // A negative deltaY moves content toward its top, as when a finger drags down; for
        // example, scrollY 0 with deltaY -12 sets the flag, while deltaY +12 or scrollY 40 leaves
        // it unchanged.
        if (scrollY <= 0 && !overscrolledTop && deltaY < 0) {

            overscrolledTop = true;
        }

        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN and UP clear the flag; MOVE, CANCEL and other actions keep it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                overscrolledTop = false;
                break;
            case MotionEvent.ACTION_UP:
                overscrolledTop = false;
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

}
