// Stand-in for MaterialRefreshLayout's com.cjj.MaterialRefreshLayout (android-cjj), which no
// registry serves: a pull-to-refresh layout around one scrolling child. Built on the support
// library's SwipeRefreshLayout: pulling down shows the spinner in the given progress colours and
// calls the listener's onRefresh until finishRefresh(); with load-more on, pulling up at the end of
// the child calls onRefreshLoadMore until finishRefreshLoadMore().
package com.cjj;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class MaterialRefreshLayout extends SwipeRefreshLayout {

    private MaterialRefreshListener refreshListener;
    private boolean loadMore;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(MaterialRefreshLayout.this);
                }
            }
        });
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        refreshListener = listener;
    }

    public void setLoadMore(boolean isLoadMore) {
        loadMore = isLoadMore;
    }

    public void setProgressColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            setColorSchemeColors(colors);
        }
    }

    /** Ends the pull-down refresh: the spinner goes away. */
    public void finishRefresh() {
        setRefreshing(false);
    }

    /** Ends the pull-up load; the next pull up at the end loads again. */
    public void finishRefreshLoadMore() {
        loadingMore = false;
        setRefreshing(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (loadMore && !loadingMore && !isRefreshing() && downY - ev.getY() > touchSlop * 3
                        && !contentCanScrollDown()) {
                    loadingMore = true;
                    if (refreshListener != null) {
                        refreshListener.onRefreshLoadMore(this);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The content is the last child: SwipeRefreshLayout adds its spinner first. */
    private boolean contentCanScrollDown() {
        if (getChildCount() < 2) {
            return false;
        }
        View content = getChildAt(getChildCount() - 1);
        return content.canScrollVertically(1);
    }
}
