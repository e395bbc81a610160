/*
 * Draws the theme's list divider drawable in gaps that getItemOffsets reserves at its intrinsic
 * size. For orientation 1 it fills a gap below each child across the parent's padded width. For
 * any other value it fills a gap to the right of each child down the parent's padded height.
 * Without a divider in the theme nothing is reserved or drawn.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider (android:listDivider) between items; orientation 1 is a vertical
 * list (divider below items), 0 a horizontal list (divider right of items).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    /**
     * The single theme attribute read in the constructor.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable divider;
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        // May be null when the theme does not define the attribute; both overrides check for that.
        // The TypedArray is recycled straight after the read.
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Any orientation other than 1 takes the horizontal-list branch.
            if (orientation == VERTICAL_LIST) {
                int top = child.getBottom() + params.bottomMargin;
                // Spans the parent's width minus its padding, so the divider ignores each child's
                // own left and right edges.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                // Spans the parent's height minus its padding, starting past the child's right
                // margin.
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            // No space is reserved when onDraw has nothing to draw.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
