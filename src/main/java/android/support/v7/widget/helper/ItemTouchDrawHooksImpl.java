/*
 * Holds three interchangeable ways to show an item that is being swiped or dragged in a
 * RecyclerView, each implementing ItemTouchDrawHooks. CanvasImpl hides the real child and paints a
 * translated copy every frame. TranslationImpl moves the real view with translation, and
 * ElevationImpl also raises that view above its siblings while it is active. The expected call
 * order is onSelected, then onDraw and onDrawOver on each frame, then clearView, which undoes
 * whatever the earlier calls changed (visibility, translation or elevation).
 */
package android.support.v7.widget.helper;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.recyclerview.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemTouchDrawHooksImpl {

    /**
     * Moves the item by translating the canvas and drawing the child itself.
     */
    static class CanvasImpl implements ItemTouchDrawHooks {

        /**
         * Save and restore keep the translation from leaking into later drawing on the same
         * canvas.
         */
        private void draw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY) {
            c.save();
            c.translate(dX, dY);
            // With the canvas translated, the child is painted offset by dX and dY from its layout
            // position.
            recyclerView.drawChild(c, view, 0L);
            c.restore();
        }

        @Override
        public void clearView(View view) {
            // Undoes onSelected, so the real child shows again at its layout position once no copy
            // is painted.
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSelected(View view) {
            // The child is hidden so only the translated copy drawn by the hooks shows.
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // The drag state is drawn over the children instead, so each item is drawn exactly
            // once per frame.
            if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) {
                draw(c, recyclerView, view, dX, dY);
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View view,
                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Drag copies are painted in the over-pass so the dragged item sits on top of every
            // other child; all other states are painted in onDraw instead.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                draw(c, recyclerView, view, dX, dY);
            }
        }
    }

    /**
     * Moves the item by setting its translation.
     */
    static class TranslationImpl implements ItemTouchDrawHooks {
        @Override
        public void clearView(View view) {
            // Clears both translations so a reused view does not keep its last offset.
            ViewCompat.setTranslationX(view, 0f);
            ViewCompat.setTranslationY(view, 0f);
        }

        @Override
        public void onSelected(View view) {}

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Translation moves the real view, so nothing is drawn by hand and the over-hook stays
            // empty.
            ViewCompat.setTranslationX(view, dX);
            ViewCompat.setTranslationY(view, dY);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView,
                View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {}
    }

    /**
     * Additionally lifts the active item above all other children; the previous elevation is
     * kept in a view tag and restored afterwards.
     */
    static class ElevationImpl extends TranslationImpl {
        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (isCurrentlyActive) {
                // Holds the elevation saved at the start of this move, or null on the first active
                // frame.
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                // The tag is set only once per move, so later frames keep the first saved
                // elevation and do not lift again.
                if (originalElevation == null) {
                    // Stored boxed as a Float, which is the type clearView checks for before it
                    // restores.
                    originalElevation = ViewCompat.getElevation(view);

                    // One above the highest sibling, e.g. siblings at 2 and 4 give 5.
                    float newElevation = 1f + findMaxElevation(recyclerView, view);

                    ViewCompat.setElevation(view, newElevation);
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }

            // Translation is applied on every frame, whether or not the item is currently active.
            super.onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }

        // Highest elevation among the other children.
        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            // Only direct children of the RecyclerView are compared.
            final int childCount = recyclerView.getChildCount();
            // Starts at 0, so with no other children the item is lifted to 1.
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                // The moved item itself is skipped, so only its siblings decide the new height.
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }

        @Override
        public void clearView(View view) {
            final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            // Only a Float tag is restored; the tag is cleared either way so the next move saves
            // afresh.
            if (tag != null && tag instanceof Float) {
                ViewCompat.setElevation(view, (Float) tag);
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            // The base class then resets the translation to 0.
            super.clearView(view);
        }
    }

}
