package android.support.v7.widget.helper;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View and drawing hooks for an item of a {@link RecyclerView} that is moved by touch.
 */
public interface ItemTouchDrawHooks {

    /**
     * Draws the moved item below the other children.
     */
     void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX,
            float dY, int actionState, boolean isCurrentlyActive);

    /**
     * Restores the view once the move ends, undoing whatever the draw hooks changed.
     */
    void clearView(View view);

    /**
     * Draws the moved item over the other children.
     */
     void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX,
            float dY, int actionState, boolean isCurrentlyActive);

    /**
     * Called when a move starts on the view, before any drawing.
     */
    void onSelected(View view);
}
