/*
 * A WebView from the com.tencent.smtt.sdk library, configured on construction for JavaScript, a
 * wide viewport with overview mode, DOM storage, a database and app cache. overScrolled records
 * whether the current gesture tried to scroll above the top: overScrollBy sets it, and
 * onTouchEvent clears it on each press and release.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebView;

public class Loadingx5WebView extends WebView {
    public Loadingx5WebView(Context context) {
        super(context,null);
        initSettings(context) ;
    }

    public Loadingx5WebView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initSettings(context) ;
    }

    public Loadingx5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initSettings(context) ;
    }

    /**
     * Becomes true on the first upward scroll attempt at the top during a gesture, and false on
     * each ACTION_DOWN and ACTION_UP.
     */
    private boolean overScrolled = false;

    private void initSettings ( Context context ) {

        // Initial scale is 45 percent.
        this.setInitialScale ( 45 ) ;
        this.getSettings ( ).setSupportZoom ( false ) ;
        this.getSettings ( ).setBuiltInZoomControls ( false ) ;
        this.getSettings ( ).setJavaScriptCanOpenWindowsAutomatically ( true ) ;
        this.getSettings ( ).setCacheMode ( -1 ) ;

        this.getSettings ( ).setJavaScriptEnabled(true);
        this.getSettings ( ).setUseWideViewPort ( true ) ;

        this.getSettings ( ).setLoadWithOverviewMode(true) ;
        this.getSettings ( ).setDomStorageEnabled(true) ;

        this.getSettings ( ).setDatabaseEnabled ( true ) ;
        this.getSettings ( ).setAppCacheEnabled ( true ) ;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        //内容位于顶部且继续向上滚动时，标记为已越界
        if (scrollY <= 0 && !overScrolled && deltaY < 0) {
            // Example: scrollY 0 with deltaY −20 sets it; later calls during the same gesture
            // leave it set.
            overScrolled = true;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent ( MotionEvent event ) {
        // Unmasked getAction, so only the first finger's down and the last finger's up match.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                overScrolled = false;
                break;
            case MotionEvent.ACTION_UP:
                //手指抬起时，重置状态
                overScrolled = false;
                break;
        }

        // Every event still goes to the SDK WebView, which decides whether it is consumed.
        return super.onTouchEvent(event);
    }
}
