/*
 * Tells whether a scrollable view is scrolled to its top and forwards a vertical fling to it. The
 * view is fetched from a ScrollableContainer on every isAtTop and fling2 call, so the container
 * must be set first and may return a different view each time. Both methods branch on the view's
 * runtime type: adapter views, ScrollView, RecyclerView and WebView.
 */
package com.custom.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

public class ScrollableHelper {
    /**
     * Captured once at construction; fling2 uses it to choose between fling and smoothScrollBy.
     */
    private int sdkVersion;
    private ScrollableContainer scrollableContainer;

    public ScrollableHelper() {
        sdkVersion = Build.VERSION.SDK_INT;
    }

    public void setScrollableContainer(ScrollableContainer scrollableContainer) {
        this.scrollableContainer = scrollableContainer;
    }

    private View getScrollableView() {
        if (scrollableContainer == null) {
            return null;
        }
        return scrollableContainer.getScrollableView();
    }

    /**
     * Any exception is printed and turned into false, including the ones thrown just below for a
     * missing container or an unsupported view type, so false can also mean the position could not
     * be determined.
     */
    public boolean isAtTop() {
        try {
            View scrollableView = getScrollableView();
            if (scrollableView == null) {
                throw new NullPointerException("You should call ScrollableHelper.setCurrentScrollableContainer() to set ScrollableContainer.");
            }

            if (scrollableView instanceof AdapterView) {
                return isAdapterViewAtTop((AdapterView) scrollableView);
            } else if (scrollableView instanceof ScrollView) {
                return isScrollViewAtTop((ScrollView) scrollableView);
            } else if (scrollableView instanceof RecyclerView) {
                return isRecyclerViewAtTop((RecyclerView) scrollableView);
            } else if (scrollableView instanceof WebView) {
                return isWebViewAtTop((WebView) scrollableView);
            } else {
                throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only LinearLayoutManager and its subclasses are checked; any other manager gives false. No
     * child means the list is empty, which counts as top. Otherwise the first visible position
     * must be 0 and that child's top edge exactly 0: position 0 with a top of -12 is partly
     * scrolled, so the result is false.
     */
    private boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View topChildView = recyclerView.getChildAt(0);
                if (topChildView == null || (firstVisiblePosition == 0 && topChildView.getTop() == 0)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same rule as the RecyclerView check, but read from the adapter view's own first visible
     * position.
     */
    private boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (adapterView != null) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            View topChildView = adapterView.getChildAt(0);
            if (topChildView == null || (firstVisiblePosition == 0 && topChildView.getTop() == 0)) {
                return true;
            }
        }

        return false;
    }

    private boolean isScrollViewAtTop(ScrollView scrollView) {
        if (scrollView != null) {
            int scrollViewY = scrollView.getScrollY();
            // A scrollY of 0 or less counts as top.
            if (scrollViewY <= 0) {
                return true;
            }
        }

        return false;
    }

    private boolean isWebViewAtTop(WebView webView) {
        if (webView != null) {
            int contentVerticalOffset = webView.getScrollY();
            if (contentVerticalOffset <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * vy is the fling velocity; y and duration matter only for an AbsListView below Lollipop,
     * where it scrolls y pixels over duration milliseconds instead of flinging. A null container
     * or any other view type does nothing.
     */
    @SuppressLint("NewApi")
    public void fling2(int vy, int y, int duration) {
        View scrollableView = getScrollableView();
        if (scrollableView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) scrollableView;
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(vy);
            } else {
                absListView.smoothScrollBy(y, duration);
            }
        } else if (scrollableView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollableView;
            scrollView.fling(vy);
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            // Zero horizontal velocity keeps the fling vertical.
            recyclerView.fling(0, vy);
        } else if (scrollableView instanceof WebView) {
            WebView webView = (WebView) scrollableView;
            webView.flingScroll(0, vy);
        }
    }

    /**
     * 通过复写getScrollableView()来返回内部可滑动的View,如ListView|GridView等
     * <p/>
     * 如果包含的是ListView/GridView/ScrollView,则返回ListView/GridView/ScrollView本身
     * <p/>
     * 如果包含的是除上述之外的任意View(两个以及以上),则返回可滑动的容器View
     */
    public interface ScrollableContainer {
        /**
         * Queried afresh on each helper call, so returning null makes isAtTop give false.
         */
        View getScrollableView();
    }
}
