// Stand-in for RecyclerViewHeader2's com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader
// (blipinsk), which no registry serves: a layout placed over the top of a vertical RecyclerView that
// acts as the list's header. attachTo makes room for it above the first row (an item decoration as
// tall as the header) and moves it with that row as the list scrolls; once the first row has
// scrolled away the header is hidden.
package com.bartoszlipinski.recyclerviewheader2;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView recyclerView;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void attachTo(final RecyclerView recycler) {
        // A RecyclerView with no LayoutManager yet is let through here; the library throws then
        // and asks for the LayoutManager to be set before attaching.
        if (recycler.getLayoutManager() != null && !(recycler.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("RecyclerViewHeader works with a LinearLayoutManager only");
        }
        recyclerView = recycler;
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = headerHeight();
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                follow();
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop && recyclerView != null) {
                    recyclerView.invalidateItemDecorations();
                }
            }
        });
        follow();
    }

    private int headerHeight() {
        MarginLayoutParams lp = getLayoutParams() instanceof MarginLayoutParams ? (MarginLayoutParams) getLayoutParams() : null;
        int margins = lp == null ? 0 : lp.topMargin + lp.bottomMargin;
        return getHeight() + margins;
    }

    /** Keeps the header just above the first row; hides it once the first row has scrolled away. */
    private void follow() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        View first = recyclerView.getChildCount() > 0 ? recyclerView.getChildAt(0) : null;
        if (first == null || manager == null) {
            setVisibility(VISIBLE);
            setTranslationY(0);
        } else if (recyclerView.getChildAdapterPosition(first) == 0) {
            setVisibility(VISIBLE);
            setTranslationY(manager.getDecoratedTop(first) - recyclerView.getPaddingTop());
        } else {
            setVisibility(INVISIBLE);
        }
    }
}
