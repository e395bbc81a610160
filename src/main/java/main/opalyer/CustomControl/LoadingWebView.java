/*
 * A WebView configured on construction for JavaScript, a wide viewport with overview mode, DOM
 * storage, a database and app cache, using the default cache mode. overScrolled records whether
 * the current gesture has tried to scroll above the top: overScrollBy sets it, and onTouchEvent
 * clears it on every press and release. addProgressBar attaches a 2dp bar along the top, and
 * clearCacheAndHistory wipes the cache and navigation history.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;

public class LoadingWebView extends WebView {
    public ProgressBar progressBar ;


    public LoadingWebView(Context context) {
        super ( context , null ) ;
        initSettings ( context ) ;

    }

    public LoadingWebView(Context context, AttributeSet attrs) {
        super ( context , attrs ) ;
        initSettings ( context ) ;
    }

    public LoadingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super ( context , attrs , defStyleAttr ) ;
        initSettings ( context ) ;
    }

    /**
     * Set once per gesture when an upward scroll hits the top; false again on each ACTION_DOWN and
     * ACTION_UP.
     */
    private boolean overScrolled = false;
    private void initSettings(Context context){
        this.setInitialScale ( 45 ) ;
        this.getSettings ( ).setSupportZoom ( false ) ;
        this.getSettings ( ).setBuiltInZoomControls(false);
        this.getSettings ( ).setJavaScriptCanOpenWindowsAutomatically ( true ) ;
        // LOAD_DEFAULT follows HTTP cache headers.
        this.getSettings ( ).setCacheMode(WebSettings.LOAD_DEFAULT);


        this.getSettings ( ).setJavaScriptEnabled(true);
        this.getSettings ( ).setUseWideViewPort(true);
        this.getSettings ( ).setLoadWithOverviewMode(true);

        //设置支持本地存储
        this.getSettings ( ).setDomStorageEnabled(true);
        //启用数据库
        this.getSettings ( ).setDatabaseEnabled(true);

        //开启Application Cache功能
        this.getSettings ( ).setAppCacheEnabled(true);
    }

    public void addProgressBar ( ) {

        try {

            // If a later step throws, the exception is printed and swallowed, and progressBar may
            // be set without being attached.
            progressBar = new ProgressBar ( this.getContext ( ) , null , android.R.attr.progressBarStyleHorizontal ) ;
            // Full width, 2dp tall, at (0, 0).
            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams ( ViewGroup.LayoutParams.MATCH_PARENT , ResourceHelper.dpToPx ( 2f , getContext () ) , 0 , 0 ) ;
            progressBar.setLayoutParams ( params ) ;
            Drawable drawable = getContext ( ).getResources ( ).getDrawable ( R.drawable.drawable_webview_progress ) ;
            progressBar.setProgressDrawable ( drawable ) ;
            this.addView ( progressBar ) ;
            progressBar.setVisibility(View.VISIBLE);
        }catch ( Exception ex ){
            ex.printStackTrace ();
        }

    }

    public void reset(){

    }


    public void clearCacheAndHistory(){
        // true also deletes the disk cache files, not just memory.
        clearCache(true);
        clearHistory ( ) ;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        //内容位于顶部且继续向上滚动时，标记为已越界
        if (scrollY <= 0 && !overScrolled && deltaY < 0) {
            // Example: scrollY 0 and deltaY −30 sets the flag, which stays set until the finger
            // lifts or presses again.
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

        // getAction is not masked, so a second finger's down or up event does not match either
        // case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                overScrolled = false;
                break;
            case MotionEvent.ACTION_UP:
                //手指抬起时，重置状态
                overScrolled = false;
                break;
        }
        // The flag reset does not change handling; the result always comes from WebView.
        return super.onTouchEvent(event);
    }
}
