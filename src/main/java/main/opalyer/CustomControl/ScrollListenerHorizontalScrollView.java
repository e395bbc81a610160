/*
 * Reports a simple scroll state to one listener for a horizontal scroller. A move sets
 * TOUCH_SCROLL. Lifting or cancelling sets FLING and starts idleCheck, which compares getScrollX()
 * with the value seen 50 ms earlier and reposts itself until the two match, then reports IDLE.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports when scrolling starts (touch), flings and comes to rest. Rest
 * is found by checking, 50 ms apart on the handler, that the scroll position no longer changes.
 */
public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {

    public enum ScrollState {
        IDLE, TOUCH_SCROLL, FLING
    }

    public interface OnScrollStateChangedListener {
        void onScrollStateChanged(ScrollState state, int scrollX);
    }

    private static final int CHECK_DELAY = 50;

    private Handler handler = new Handler(Looper.getMainLooper());
    private OnScrollStateChangedListener listener;
    private ScrollState state = ScrollState.IDLE;
    /**
     * -1 means no sample has been taken yet, so the first check after release records a position
     * instead of comparing it.
     */
    private int lastCheckedX = -1;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            int x = getScrollX();
            // An unchanged position over one interval counts as rest, for example 120 and then 120
            // again 50 ms later.
            if (x == lastCheckedX) {
                setState(ScrollState.IDLE);
                lastCheckedX = -1;
            } else {
                lastCheckedX = x;
                if (state != ScrollState.TOUCH_SCROLL) {
                    setState(ScrollState.FLING);
                }
                handler.postDelayed(this, CHECK_DELAY);
            }
        }
    };

    public ScrollListenerHorizontalScrollView(Context context) {
        super(context);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHandler(Handler handler) {
        if (handler != null) {
            // Any pending check is removed from the old handler first, so it cannot fire after the
            // switch.
            this.handler.removeCallbacks(idleCheck);
            this.handler = handler;
        }
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        this.listener = listener;
    }

    private void setState(ScrollState newState) {
        // Repeated states are not reported, so the listener hears each change only once.
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onScrollStateChanged(newState, getScrollX());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A new drag cancels any pending rest check left over from an earlier fling.
                handler.removeCallbacks(idleCheck);
                setState(ScrollState.TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setState(ScrollState.FLING);
                // Resets the sample so the next check starts fresh instead of comparing with a
                // position from before the drag.
                lastCheckedX = -1;
                handler.removeCallbacks(idleCheck);
                handler.postDelayed(idleCheck, CHECK_DELAY);
                break;
            default:
                break;
        }
        // Tracking only observes; the event still reaches HorizontalScrollView for the actual
        // scrolling.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the check chain so it does not keep polling a detached view.
        handler.removeCallbacks(idleCheck);
    }
}
