/*
 * RecyclerView whose flings are weakened: both velocities are cut down before the base class
 * starts any fling, so lists coast far less after a swipe.
 */
package main.opalyer.business.search.SearchResult;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Scales both values down by 1000 before handing them to the base implementation.
    @Override
    public boolean fling(int x, int y) {
        // Integer division truncates toward zero, so a fling of 4500 becomes 4 and any speed below
        // 1000 in either direction becomes 0.
        x /= 1000;
        y /= 1000;
        return super.fling(x, y);
    }
}
