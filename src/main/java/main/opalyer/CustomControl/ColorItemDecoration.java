/*
 * Adds coloured gaps between RecyclerView items. getItemOffsets reserves spacing pixels to the
 * right of or below each item, and onDraw fills that gap with a rectangle in the paint colour.
 * Both methods apply the same test for the last adapter item when drawLast is false. The paint
 * starts fully transparent, so the gaps stay empty until setColor is called.
 */
package main.opalyer.CustomControl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider of a solid colour between RecyclerView items. Orientation 1 (vertical list) puts the
 * divider below each item, 0 (horizontal list) to the right of each item, 2 (grid) both.
 * The spacing is in pixels; padding insets the drawn line; drawLast false leaves no divider after
 * the last item.
 */
public class ColorItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int GRID = 2;

    private final int orientation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used both as the reserved gap and as the thickness of the drawn rectangle.
     */
    private int spacing = 1;
    private boolean drawLast = true;
    /**
     * Padding only shrinks the drawn rectangle; the gap reserved in getItemOffsets stays the full
     * spacing.
     */
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public ColorItemDecoration(int orientation) {
        this.orientation = orientation;
        paint.setStyle(Paint.Style.FILL);
        // Transparent, so nothing visible is drawn until setColor is called.
        paint.setColor(0x00000000);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setDrawLast(boolean drawLast) {
        this.drawLast = drawLast;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Uses the adapter position, so the test follows the data rather than the child's index
        // among the visible views.
        int position = parent.getChildAdapterPosition(view);
        // Without an adapter no child counts as last.
        return adapter != null && position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!drawLast && isLast(view, parent)) {
            // The last item gets no gap at all, so nothing is drawn after it.
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Any value other than 0 or 2 reserves the gap below the item.
        if (orientation == HORIZONTAL) {
            outRect.set(0, 0, spacing, 0);
        } else if (orientation == GRID) {
            outRect.set(0, 0, spacing, spacing);
        } else {
            outRect.set(0, 0, 0, spacing);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (!drawLast && isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL || orientation == GRID) {
                // Starts past the child's bottom margin, so the bar lies inside the reserved gap.
                int top = child.getBottom() + lp.bottomMargin;
                // In a grid the bottom bar is widened by spacing to fill the corner where the
                // right and bottom gaps meet. For example, a child spanning x 0..100 with spacing
                // 4 and no padding gets a bar from 0 to 104.
                c.drawRect(child.getLeft() + paddingLeft, top + paddingTop, child.getRight() + (orientation == GRID ? spacing : 0) - paddingRight,
                        top + spacing - paddingBottom, paint);
            }
            if (orientation == HORIZONTAL || orientation == GRID) {
                // The vertical bar starts past the right margin and runs along the child's own
                // height.
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left + paddingLeft, child.getTop() + paddingTop, left + spacing - paddingRight,
                        child.getBottom() - paddingBottom, paint);
            }
        }
    }
}
