/*
 * Tencent X5 WebView subclass that records when a drag continues past the top of the page.
 * overScrollBy sets overscrolledTop once per gesture when the view sits at or above the top and
 * the delta scrolls further up. onTouchEvent clears the flag on every press and release, so a new
 * gesture always starts with it false. All overrides forward to the X5 WebView, so its own
 * scrolling and touch handling run unchanged.
 */
package main.opalyer.CustomControl.wev;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebView;

public class OrgX5WebView extends WebView {

    //在顶部继续向下拉时置为true，按下或抬起时重置
    private boolean overscrolledTop = false;

    public OrgX5WebView(Context context) {
        super(context);

    }

    public OrgX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public OrgX5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {


        // With scrollY 0 and deltaY -8 (finger moving down at the top), the flag turns true; a
        // positive deltaY or a scrollY above 0 leaves it as it was.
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
        // MOVE and CANCEL fall to default, so a cancelled gesture keeps the flag until the next
        // DOWN.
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
