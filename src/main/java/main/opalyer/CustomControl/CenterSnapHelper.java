/*
 * Snaps a horizontally scrolling RecyclerView so that one child's decorated start lines up with
 * the list's start padding plus a set offset. On a fling the velocity is tripled, and
 * findTargetSnapPosition turns the estimated fling distance into a whole number of items past the
 * current snap view. The scroller from createSnapScroller then glides to that item on a
 * decelerating curve, ending at the distance from calculateDistanceToFinalSnap. The reverse flag
 * hands target picking to LinearSnapHelper's own logic and raises the threshold for choosing the
 * snap view. Only the horizontal axis is handled; vertical distances are always zero.
 */
package main.opalyer.CustomControl;

import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 可设置偏移量的SnapHelper, 将目标子视图对齐到列表起始位置
 */
public class CenterSnapHelper extends LinearSnapHelper {

    //代理LayoutManager
    private OrientationHelper orientationHelper;

    /**
     * Stored by attachToRecyclerView and read by the snap scroller for its context and current
     * layout manager, so the helper must be attached before any fling.
     */
    private RecyclerView recyclerView;
    /**
     * Shared by every snap scroller; a factor of 1.5 makes the glide slow down more sharply than a
     * factor of 1 would.
     */
    protected final DecelerateInterpolator interpolator2 = new DecelerateInterpolator(1.5f);
    /**
     * Pixels added to the start padding to form the snap line; a positive value stops children
     * that far to the right of the padding edge.
     */
    private int offset = 0;
    //为true时使用默认的惯性滑动目标计算
    private boolean reverse = false;

    public CenterSnapHelper() {
    }

    public CenterSnapHelper(int offset) {
        this.offset = offset;
    }

    public CenterSnapHelper(boolean reverse) {
        this.reverse = reverse;
    }

    public CenterSnapHelper(boolean reverse, int offset) {
        this.reverse = reverse;
        this.offset = offset;
    }

    public void setReverseLayout(boolean reverse) {
        this.reverse = reverse;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        // Kept so createSnapScroller can later reach the view's context and layout manager.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Index 1 is never written, so the vertical snap distance stays at Java's default of 0;
        // this is what limits snapping to the horizontal axis.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getOrientationHelper(layoutManager));
        } else {
            out[0] = 0;

        }
        return out;
    }

    private int distanceToCenter(View targetView, OrientationHelper helper) {
        // Measures from the snap line to the child's start: with start padding 20, offset 30 and a
        // child starting at 80, the result is 30, so the list scrolls 30 px forward; negative
        // values scroll back.
        final int childStart = helper.getDecoratedStart(targetView);
        final int containerStart = helper.getStartAfterPadding() + offset;
        return childStart - containerStart;
    }


    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // Tripling both components before the base class sees them lets flings pass its
        // minimum-velocity check more easily and, through estimateFlingDistance, jump about three
        // times as many items, up to the cap in findTargetSnapPosition.
        velocityX *= 3;
        velocityY *= 3;
        return super.onFling(velocityX, velocityY);
    }


    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {

        // Without a scroll vector provider no scroller is built, and the base class then skips the
        // fling snap.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider))
            return null;
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                // Recomputes the snap distance once the target child is laid out, so the scroll
                // ends exactly on the snap line rather than at the position's default alignment.
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // Duration is the deceleration time for the longer axis; the update is skipped
                // when it comes out as zero, for example when the view already sits on the line.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, interpolator2);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 480 dpi this is 1/6 ms, so a 600 px snap takes about
                // 100 ms before calculateTimeForDeceleration stretches it.
                return 80f / displayMetrics.densityDpi;
            }
        };
    }


    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int targetPos;
        if (reverse) {
            // Reverse mode defers entirely to LinearSnapHelper's own target search.
            return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        }

        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider))
            return -1;

        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0)
            return -1;

        final View centerView = findSnapView(layoutManager);
        if (centerView == null)
            return -1;

        // Adapter position of the current snap view; the jump is counted from it.
        final int itemZero = layoutManager.getPosition(centerView);
        if (itemZero == -1)
            return -1;

        //We need to find last position , this try to do this
        final int last = itemCount - 1;
        // The vector toward the last item gives the layout direction: a negative x means higher
        // positions lie to the left, so the jump sign is flipped below.
        final PointF point = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager).computeScrollVectorForPosition(last);
        if (point == null)
            return -1;

        // How many snap views fit across the layout width, e.g. 1080 / 300 gives 3, which caps one
        // fling at about a screen of items either way.
        int maxT = (layoutManager.getWidth() / getOrientationHelper(layoutManager).getDecoratedMeasurement(centerView));
        int vDeltaJump;
        if (layoutManager.canScrollHorizontally()) {
            vDeltaJump = estimateFlingDistance(layoutManager, getOrientationHelper(layoutManager), velocityX, 0);
            if (vDeltaJump > maxT)
                vDeltaJump = maxT;

            if (vDeltaJump < -maxT)
                vDeltaJump = -maxT;

            if (point.x < 0)
                vDeltaJump = -vDeltaJump;


        } else {
            vDeltaJump = 0;
        }
        // A zero jump, which includes every vertical fling, returns -1 so no fling target is
        // chosen.
        if (vDeltaJump == 0)
            return -1;

        targetPos = (itemZero + vDeltaJump);

        // Clamped into 0..itemCount-1, so a fling from item 1 with a jump of -3 lands on item 0.
        if (targetPos < 0)
            targetPos = 0;

        if (targetPos >= itemCount)
            targetPos = itemCount - 1;
        return targetPos;
    }


    @Override
    public android.view.View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return findCenterView(layoutManager, getOrientationHelper(layoutManager));
    }

    private android.view.View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {

        // Picks the first visible child, or the next one when too little of the first shows;
        // layout managers other than LinearLayoutManager get null.
        if (layoutManager instanceof LinearLayoutManager) {
            int firstChild = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (firstChild == RecyclerView.NO_POSITION) {
                return null;
            }
            int lastChild = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            // Once the last item is fully visible there is no snap view, so the list rests at its
            // end.
            if (lastChild == layoutManager.getItemCount() - 1) {
                return null;
            }
            android.view.View child = layoutManager.findViewByPosition(firstChild);

            // 第一个子视图可见部分不足阈值时改用下一个子视图
            if (reverse) {
                // Reverse mode needs two thirds of the width to show: a 300 px child ending at 180
                // is below the 200 px threshold, so the next child is used.
                if (!(helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 1.5) || helper.getDecoratedEnd(child) <= 0) {
                    child = layoutManager.findViewByPosition(firstChild + 1);
                }
            } else if (helper.getDecoratedEnd(child) < helper.getDecoratedMeasurement(child) / 2 || helper.getDecoratedEnd(child) <= 0) {
                // Default mode needs half: a 300 px child ending at 140 is below 150, so the
                // following child becomes the snap view.
                child = layoutManager.findViewByPosition(firstChild + 1);
            }

            return child;
        }
        return null;
    }

    private int estimateFlingDistance(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int velocityX, int velocityY) {
        // calculateScrollDistance gives the pixels the fling would travel; dividing by the average
        // child width and truncating toward zero turns this into whole items, e.g. 1000 px / 300
        // gives 3 and -1000 px gives -3.
        int[] fv = calculateScrollDistance(velocityX, velocityY);
        float distanceP = computeDistancePerChild(layoutManager, helper);
        if (distanceP <= 0f)
            return 0;

        int vD;
        if (fv[0] > 0) {
            vD = (int) Math.floor(fv[0] / distanceP);
        } else {
            vD = (int) Math.ceil(fv[0] / distanceP);
        }

        return vD;
    }

    /**
     * 获取每个子视图的距离
     */
    private float computeDistancePerChild(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        // Averages child width over the span from the child with the lowest adapter position to
        // the one with the highest: positions 4 to 7 covering 0 to 1200 px give 1200 / 4 = 300.
        View minPs = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int count = layoutManager.getChildCount();
        // 2 is returned whenever there are no usable children or the span is zero, so the caller
        // always gets a positive divisor.
        if (count == 0)
            return 2f;

        View maxPs = null;

        for (int i = 0; i < count; i++) {

            View child = layoutManager.getChildAt(i);
            int pos = layoutManager.getPosition(child);

            // Children without an adapter position are left out of the span.
            if (pos == RecyclerView.NO_POSITION)
                continue;

            if (pos < minPos) {
                minPos = pos;
                minPs = child;
            }

            if (pos > maxPos) {
                maxPos = pos;
                maxPs = child;
            }

        }

        if (minPs == null || maxPs == null)
            return 2f;
        int start = Math.min(helper.getDecoratedStart(minPs), helper.getDecoratedStart(maxPs));
        int end = Math.max(helper.getDecoratedEnd(minPs), helper.getDecoratedEnd(maxPs));

        int distance = end - start;

        if (distance == 0)
            return 2f;

        return (1f * distance) / (maxPos - minPos + 1);
    }

    private OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        // Built once for the first layout manager seen and reused afterwards, even if a different
        // manager is passed in.
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return orientationHelper;
    }
}
