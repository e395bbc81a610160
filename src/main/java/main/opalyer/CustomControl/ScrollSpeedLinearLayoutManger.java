/*
 * Linear layout manager whose layout pass logs and swallows any exception instead of crashing, and
 * whose smoothScrollToPosition runs a scroller at its own pixel speed. The scroller asks this
 * manager for the direction toward the target, so the scroll follows the current orientation and
 * reverse setting.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    private float speedScale = 1f;
    private Context context;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If the base layout throws, the stack trace is printed and the children stay as the
            // failed pass left them.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            // Returns the vector in the same direction as scrolling
            // between targetView and currentView. In other words, the
            // vector that points from currentView to targetView.
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            //This controls the speed of the smooth scrolling
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel shrink as density grows: with speedScale 1 and density 3,
                // a 900 px scroll takes about 300 ms.
                return speedScale / displayMetrics.density;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
