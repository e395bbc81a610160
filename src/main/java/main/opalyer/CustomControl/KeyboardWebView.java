/*
 * A WebView configured on construction for JavaScript, a wide viewport, DOM storage and a cache
 * that prefers stored copies. Its database and app cache files live in an app-private directory.
 * It intercepts every touch so its children never get one, and asks the view two levels up not to
 * intercept, so gestures reach the page inside scrolling containers. addProgressBar adds a thin
 * bar across the top.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dalveto.R;

public class KeyboardWebView extends WebView {
    /**
     * Name of the app-private directory that holds database and app-cache files.
     */
    private static final String      cachePath           =  "webCachegoogle";
    /**
     * Null until addProgressBar is called.
     */
    public ProgressBar progressBar ;


   public interface ProgressChangeListener{

   }

    private ProgressChangeListener progressListener ;

    public KeyboardWebView(Context context) {
        super ( context , null ) ;
        initSettings ( context ) ;

    }

    public KeyboardWebView(Context context, AttributeSet attrs) {
        super ( context , attrs ) ;
        initSettings ( context ) ;
    }

    public KeyboardWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super ( context , attrs , defStyleAttr ) ;
        initSettings ( context ) ;
    }

    private void initSettings(Context context){

        // Initial scale is 45 percent.
        this.setInitialScale ( 45 ) ;
        this.getSettings ( ).setSupportZoom ( false ) ;
        this.getSettings ( ).setBuiltInZoomControls(false);
        this.getSettings ( ).setJavaScriptCanOpenWindowsAutomatically ( true ) ;
        // Cached resources are used even when expired; the network is used only when no copy
        // exists.
        this.getSettings ( ).setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);


        this.getSettings ( ).setJavaScriptEnabled(true);
        this.getSettings ( ).setUseWideViewPort(true);
        this.getSettings ( ).setLoadWithOverviewMode(true);

        //设置支持本地存储
        this.getSettings ( ).setDomStorageEnabled(true);
        //启用数据库
        this.getSettings ( ).setDatabaseEnabled(true);

        //设置数据库缓存路径
        String privateCachePath = context.getDir ( cachePath , Context.MODE_PRIVATE ).getAbsolutePath ( ) ;
        // The directory is created by getDir if absent, and this one path serves both the database
        // and the app cache.
        this.getSettings ( ).setDatabasePath(privateCachePath);
        //设置Application Caches 缓存目录
        this.getSettings ( ).setAppCachePath(privateCachePath);
        //开启Application Cache功能
        this.getSettings ( ).setAppCacheEnabled(true);
    }



    /**
     * Each call adds another bar and replaces the field's reference.
     */
    public void addProgressBar ( ) {

        progressBar = new ProgressBar ( this.getContext ( ) , null , android.R.attr.progressBarStyleHorizontal ) ;
        // Full width, 5px tall, at (0, 0) inside the web view.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams ( LinearLayout.LayoutParams.MATCH_PARENT , 5 , 0 , 0 ) ;
        progressBar.setLayoutParams ( params ) ;
        Drawable drawable = getContext ( ).getResources ( ).getDrawable ( R.drawable.drawable_webview_progress ) ;
        progressBar.setProgressDrawable ( drawable ) ;
        this.addView ( progressBar ) ;
    }

    @Override
    public boolean onInterceptTouchEvent ( MotionEvent p_ev ) {
        // Always true, so child views such as the progress bar never receive touches.
        return true ;
    }

    @Override
    public boolean onTouchEvent ( MotionEvent event ) {
        // The request goes to the grandparent, not the direct parent; a standard ViewGroup passes
        // it further up.
        getParent ( ).getParent ().requestDisallowInterceptTouchEvent ( true ) ;
        return super.onTouchEvent ( event ) ;
    }

    public void setProgressChangeListener ( ProgressChangeListener listener ) {
        this.progressListener = listener;
    }
}
