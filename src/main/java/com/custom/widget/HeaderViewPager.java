/*
 * Runs a two-stage vertical scroll in which the header moves first and the content view takes over
 * afterwards. dispatchTouchEvent sees every event before the children do. On down it records the
 * start point and stops any fling. On move it classifies the gesture as vertical past the touch
 * slop and scrolls the header while it can move. On up it starts a Scroller fling. computeScroll
 * then plays the fling: upwards the header follows it until stuck and then hands the rest to
 * ScrollableHelper, and downwards the header moves only while the content is at its top. scrollBy
 * and scrollTo clamp every scroll to minY..maxY and keep mScrollY in step.
 */
package com.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header that scrolls away before the scrollable content
 * below it (the view of the current ScrollableContainer) takes over. The header stops topOffset
 * pixels before it is fully hidden.
 */
public class HeaderViewPager extends LinearLayout {

    /**
     * Set on each fling: UP when the corrected velocity is positive, which means the finger moved
     * up and the header scrolls towards hidden.
     */
    private static final int DIRECTION_UP = 1;
    private static final int DIRECTION_DOWN = 2;

    /**
     * Pixels of the header left visible at full scroll; for example a 300 px header with topOffset
     * 50 gives maxY 250.
     */
    private int topOffset = 0;
    private Scroller mScroller;
    private int mTouchSlop;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;

    private int mDirection;
    private int mHeadHeight;
    /**
     * The clamped y last applied through scrollTo. super.scrollBy also reaches scrollTo, so this
     * field follows every scroll, and isHeadTop and isStickied compare against it.
     */
    private int mScrollY;
    private int maxY = 0;
    /**
     * Nothing in this class changes it, so the header can scroll back to fully shown (0).
     */
    private int minY = 0;
    /**
     * Scroller y seen at the previous computeScroll step, used to turn the absolute fling position
     * into per-frame deltas on downward flings.
     */
    private int mLastScrollerY;
    /**
     * Set when a child calls requestDisallowInterceptTouchEvent. While it is true, move events do
     * not scroll the header. Each down event clears it.
     */
    private boolean mDisallowIntercept;
    /**
     * True when the gesture began on the header. It lets the header move even while the content is
     * not at its top.
     */
    private boolean isClickHead;

    private View mHeadView;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    /**
     * Stays at its last value until the movement passes the slop again on one axis.
     */
    private boolean verticalScrollFlag = false;

    private final ScrollableHelper mScrollable;
    private OnScrollListener onScrollListener;
    private OnMoveEventListener onMoveEvent;

    /**
     * Called with the current scroll of the header and the largest it can reach.
     */
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    /**
     * Told whether the gesture in progress has been taken as a vertical scroll.
     */
    public interface OnMoveEventListener {
        void onScrollIntercept(boolean verticalScrollFlag);

        /** The finger is lifted (or the gesture cancelled): the intercept may be released. */
        void onScrollRelease();
    }

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mScrollable = new ScrollableHelper();
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnMoveEvent(OnMoveEventListener onMoveEvent) {
        this.onMoveEvent = onMoveEvent;
    }

    public void setCurrentScrollableContainer(ScrollableHelper.ScrollableContainer scrollableContainer) {
        mScrollable.setScrollableContainer(scrollableContainer);
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        requestLayout();
    }

    public int getMaxY() {
        return maxY;
    }

    /**
     * True when the header is fully shown, at scroll 0.
     */
    public boolean isHeadTop() {
        return mScrollY == minY;
    }

    /**
     * True when the header has scrolled as far as it can, leaving topOffset pixels visible.
     */
    public boolean isStickied() {
        return mScrollY == maxY;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mHeadView != null && !mHeadView.isClickable()) {
            mHeadView.setClickable(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header is taken afresh as the first child on every measure pass, so child changes
        // are picked up.
        mHeadView = getChildCount() > 0 ? getChildAt(0) : null;
        if (mHeadView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Measured with an unspecified height, so the header gets its full natural height whatever
        // space the parent offers.
        measureChildWithMargins(mHeadView, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
        mHeadHeight = mHeadView.getMeasuredHeight();
        // Clamped at 0, so a topOffset larger than the header leaves nothing to scroll. For
        // example, a 300 px header, topOffset 50 and a parent 1000 px high give maxY 250 and a
        // measured height of 1250.
        maxY = Math.max(0, mHeadHeight - topOffset);
        // The content below the header gets the full height plus what the header can scroll away.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();
        // Shifts are measured from the down point, not from the previous event, so slow drags
        // still pass the slop.
        float shiftX = Math.abs(currentX - mDownX);
        float shiftY = Math.abs(currentY - mDownY);
        float deltaY;
        // Every event, including the down event, feeds the tracker, so the velocity at up covers
        // the whole gesture.
        obtainVelocityTracker(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDisallowIntercept = false;
                verticalScrollFlag = false;
                mDownX = currentX;
                mDownY = currentY;
                mLastY = currentY;
                // getScrollY is added to move the touch into content coordinates. With the header
                // scrolled 100 px, a touch at y 150 falls at 250, which is still inside a 300 px
                // header.
                isClickHead = mHeadView != null && (int) currentY + getScrollY() <= mHeadHeight;
                // Stops a running fling so the finger takes over immediately.
                mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDisallowIntercept) {
                    break;
                }
                // Positive when the finger moves up, which scrolls towards a hidden header.
                deltaY = mLastY - currentY;
                mLastY = currentY;
                // Whichever axis passes the slop and dominates decides the gesture; below the slop
                // on both axes the flag keeps its value, which is false after a down event.
                if (shiftX > mTouchSlop && shiftX > shiftY) {
                    verticalScrollFlag = false;
                } else if (shiftY > mTouchSlop && shiftY > shiftX) {
                    verticalScrollFlag = true;
                }
                if (onMoveEvent != null) {
                    onMoveEvent.onScrollIntercept(verticalScrollFlag);
                }
                // The header moves while it is not fully stuck, or while the content is at its top.
                if (verticalScrollFlag && (!isStickied() || mScrollable.isAtTop() || isClickHead)) {
                    // Adds 0.5 and truncates, so 2.6 becomes 3 and -2.6 becomes -2; scrollBy then
                    // clamps the result to the header's range.
                    scrollBy(0, (int) (deltaY + 0.5));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (onMoveEvent != null) onMoveEvent.onScrollRelease();
                if (verticalScrollFlag && mVelocityTracker != null) {
                    // Velocity in pixels per second, capped at the system maximum fling speed.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    // Negated so that an upward finger movement (negative Y velocity) gives a
                    // positive value, matching the growth of scrollY.
                    float yVelocity = -mVelocityTracker.getYVelocity();
                    if (Math.abs(yVelocity) > mMinimumVelocity) {
                        mDirection = yVelocity > 0 ? DIRECTION_UP : DIRECTION_DOWN;
                        // The fling bounds are left practically unlimited; scrollTo clamps each
                        // step and computeScroll decides when to hand the fling over.
                        mScroller.fling(0, getScrollY(), 0, (int) yVelocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                        // The starting point for the first downward delta in computeScroll.
                        mLastScrollerY = getScrollY();
                        invalidate();
                    }
                    // A vertical drag is not passed on as a click.
                    if (isClickHead || !isStickied()) {
                        int action = ev.getAction();
                        // Children get a cancel instead of the up event, so a press under the
                        // finger does not fire. The action is restored afterwards because the
                        // caller still holds this event object, and the early return stops the
                        // event being dispatched a second time.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        boolean dispatch = super.dispatchTouchEvent(ev);
                        ev.setAction(action);
                        recycleVelocityTracker();
                        return dispatch;
                    }
                }
                // The tracker is released after each up event, and the next event obtains a new
                // one.
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (onMoveEvent != null) onMoveEvent.onScrollRelease();
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        // Every other path still passes the event to the children. Returning true keeps the rest
        // of the gesture coming to this view.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        // Still forwarded to the parent chain; remembering the value lets the move case skip
        // header scrolling while a child holds the gesture.
        mDisallowIntercept = disallowIntercept;
    }

    private void obtainVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // Returns false once the fling has ended or been aborted, so no step runs after that.
        if (mScroller.computeScrollOffset()) {
            final int currY = mScroller.getCurrY();
            if (mDirection == DIRECTION_UP) {
                // Example: with final y 2000 and current y 400 once the header is stuck, the
                // content is flung the remaining 1600 px over the fling's remaining time.
                if (isStickied()) {
                    // The header is stuck: the rest of the fling goes to the content.
                    int distance = mScroller.getFinalY() - currY;
                    int duration = mScroller.getDuration() - mScroller.timePassed();
                    mScrollable.fling2((int) mScroller.getCurrVelocity(), distance, duration);
                    mScroller.abortAnimation();
                    return;
                } else {
                    // While not yet stuck, the header follows the scroller's absolute position.
                    scrollTo(0, currY);
                }
            } else {
                // On downward flings, the fling keeps running even while the header cannot move.
                // The header joins in only when the content reaches its top or the touch began on
                // the header, and then takes the scroller's movement as deltas.
                if (mScrollable.isAtTop() || isClickHead) {
                    int deltaY = currY - mLastScrollerY;
                    int toY = getScrollY() + deltaY;
                    scrollTo(0, toY);
                    // Stops the fling once the header is fully shown.
                    if (mScrollY <= minY) {
                        mScroller.abortAnimation();
                        return;
                    }
                }
                // Requests another frame, so computeScroll keeps running while the downward fling
                // waits for the content to reach its top.
                invalidate();
            }
            // Updated on every step, including steps where the header stayed still, so the deltas
            // never include movement from earlier frames.
            mLastScrollerY = currY;
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        int scrollY = getScrollY();
        int toY = scrollY + y;
        // The target is clamped and turned back into a delta. For example, at scrollY 240 with y
        // +30 and maxY 250, the view moves only 10.
        if (toY >= maxY) {
            toY = maxY;
        } else if (toY <= minY) {
            toY = minY;
        }
        y = toY - scrollY;
        super.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        // The clamp repeats here because the fling and direct callers reach scrollTo without going
        // through scrollBy. The listener is told the clamped value on every call, even when it has
        // not changed.
        if (y >= maxY) {
            y = maxY;
        } else if (y <= minY) {
            y = minY;
        }
        mScrollY = y;
        if (onScrollListener != null) {
            onScrollListener.onScroll(y, maxY);
        }
        super.scrollTo(x, y);
    }
}
