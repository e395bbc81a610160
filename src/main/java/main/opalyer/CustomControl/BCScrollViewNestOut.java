/*
 * A NestedScrollView that reports its vertical scroll offset to an optional listener after every
 * scroll change.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

//可嵌套外的scrollView 使用方法和ScrollView一样
public class BCScrollViewNestOut extends NestedScrollView {

    /**
     * Only the attribute constructor exists, so the view is built from XML or with an
     * AttributeSet.
     */
    public BCScrollViewNestOut(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Passes the absolute offset from getScrollY, not the change since the last call.
            scrollListener.onScrolled(getScrollY());
        }
    }

    public BCScrollViewNestOut.ScrollListener scrollListener;

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onScrolled(int height);
    }

}
