/*
 * Measures the RecyclerView by building every adapter position through the recycler, measuring it
 * and handing it back. onMeasure sums the sizes along the orientation and takes the largest size
 * across it, then adds padding once. measureItem measures one child with the parent's padding and
 * the child's margins, and reports a child that throws as null. An EXACTLY spec on either axis
 * replaces the summed size.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * LinearLayoutManager that measures all of its items, so a RecyclerView inside a scrolling parent
 * takes the full height (or width) of its content.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            // Height is UNSPECIFIED so each item reports its natural height. The parent's width
            // spec is passed through in both orientations.
            int[] size = measureItem(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // An item whose measuring threw adds nothing to either sum.
            if (size == null) {
                continue;
            }
            if (getOrientation() == HORIZONTAL) {
                width += size[0];
                height = Math.max(height, size[1]);
            } else {
                height += size[1];
                width = Math.max(width, size[0]);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // Under AT_MOST or UNSPECIFIED the summed content size is used as is.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    private int[] measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec) {
        try {
            View view = recycler.getViewForPosition(position);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            // Margins are counted in each size, so the sums include the gaps between items.
            int[] size = new int[]{view.getMeasuredWidth() + p.leftMargin + p.rightMargin,
                    view.getMeasuredHeight() + p.topMargin + p.bottomMargin};
            // Handing the view back lets the later layout pass reuse it instead of building it
            // again.
            recycler.recycleView(view);
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
