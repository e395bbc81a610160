/*
 * Records where each gesture goes down and, on each move, checks whether the drag has passed the
 * touch slop more sideways than vertically. Once it has, the gesture is flagged and its remaining
 * moves return false without reaching SwipeRefreshLayout's own interception. Up, cancel and the
 * next down clear the flag.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves mostly horizontal drags (pagers, horizontal lists inside it) to
 * its children instead of starting a refresh pull.
 */
public class MultipleConflictsSwipRefresh extends SwipeRefreshLayout {

    /**
     * The smallest movement in pixels that counts as a drag for this display.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public MultipleConflictsSwipRefresh(Context context) {
        this(context, null);
    }

    public MultipleConflictsSwipRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is horizontal it stays so until it ends, even if it later turns
                // vertical.
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example: slop 8, dx 20 and dy 5 mark the gesture horizontal. dx 20 and dy 25 go
                // on to the refresh logic.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
        }
        // Down and up events always reach the parent class, so it can track where a pull starts
        // and ends.
        return super.onInterceptTouchEvent(ev);
    }
}
