/*
 * A SwipeRefreshLayout that holds back setRefreshing until its first measure and never intercepts
 * touches from its child.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    private int touchSlop;
    private boolean pendingRefreshing = false;
    private boolean measured = false;

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    private OnInterceptTouchEventListener interceptListener;

    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener l) {
        this.interceptListener = l;
    }

    /**
     * Only on the first measure is the last state requested before measuring applied; later
     * measures leave the refresh state alone.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!measured) {
            measured = true;
            setRefreshing(pendingRefreshing);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (measured) {
            super.setRefreshing(refreshing);
        } else {
            pendingRefreshing = refreshing;
        }
    }




    /**
     * Always returns false, so the layout never takes a gesture away from its child by
     * interception.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    public interface OnInterceptTouchEventListener {
    }

}
