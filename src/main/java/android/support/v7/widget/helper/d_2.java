package android.support.v7.widget.helper;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.recyclerview.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class d_2 {

    /**
     * Moves the item by translating the canvas and drawing the child itself.
     */
    static class a_2 implements android.support.v7.widget.helper.c_2 {

        /**
         * Save and restore keep the translation from leaking into later drawing on the same
         * canvas.
         */
        private void a(Canvas c, RecyclerView recyclerView, View view, float dX, float dY) {
            c.save();
            c.translate(dX, dY);
            recyclerView.drawChild(c, view, 0L);
            c.restore();
        }

        @Override
        public void a(View view) {
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void b(View view) {
            // The child is hidden so only the translated copy drawn by the hooks shows.
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void a(Canvas c, RecyclerView recyclerView, View view,
                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Action state 2 is drawn over the children instead, so each item is drawn exactly
            // once per frame.
            if (actionState != 2) {
                a(c, recyclerView, view, dX, dY);
            }
        }

        @Override
        public void b(Canvas c, RecyclerView recyclerView, View view,
                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == 2) {
                a(c, recyclerView, view, dX, dY);
            }
        }
    }

    /**
     * Moves the item by setting its translation.
     */
    static class b_2 implements android.support.v7.widget.helper.c_2 {
        @Override
        public void a(View view) {
            // Clears both translations so a reused view does not keep its last offset.
            ViewCompat.setTranslationX(view, 0f);
            ViewCompat.setTranslationY(view, 0f);
        }

        @Override
        public void b(View view) {}

        @Override
        public void a(Canvas c, RecyclerView recyclerView, View view,
                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Translation moves the real view, so nothing is drawn by hand and the over-hook stays
            // empty.
            ViewCompat.setTranslationX(view, dX);
            ViewCompat.setTranslationY(view, dY);
        }

        @Override
        public void b(Canvas c, RecyclerView recyclerView,
                View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {}
    }

    /**
     * Additionally lifts the active item above all other children; the previous elevation is
     * kept in a view tag and restored afterwards.
     */
    static class c_2 extends b_2 {
        @Override
        public void a(Canvas c, RecyclerView recyclerView, View view,
                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (isCurrentlyActive) {
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                // The tag is set only once per move, so later frames keep the first saved
                // elevation and do not lift again.
                if (originalElevation == null) {
                    originalElevation = ViewCompat.getElevation(view);

                    // One above the highest sibling, e.g. siblings at 2 and 4 give 5.
                    float newElevation = 1f + a(recyclerView, view);

                    ViewCompat.setElevation(view, newElevation);
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }

            super.a(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }

        // Highest elevation among the other children.
        private float a(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();
            // Starts at 0, so with no other children the item is lifted to 1.
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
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
        public void a(View view) {
            final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            // Only a Float tag is restored; the tag is cleared either way so the next move saves
            // afresh.
            if (tag != null && tag instanceof Float) {
                ViewCompat.setElevation(view, (Float) tag);
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            super.a(view);
        }
    }

}
