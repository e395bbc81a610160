/*
 * A BetterRecyclerView whose requestDisallowInterceptTouchEvent does nothing, so a child's request
 * neither sets its own flag nor passes up to ancestors, and the list keeps deciding interception
 * itself.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;

public class FeedRootRecyclerView extends BetterRecyclerView{
    public FeedRootRecyclerView(Context context) {
        super(context);
    }

    public FeedRootRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedRootRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        //忽略子View的禁止拦截请求，自身始终可以拦截事件
    }
}
