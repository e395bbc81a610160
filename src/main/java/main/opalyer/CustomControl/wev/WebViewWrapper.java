/*
 * Lets callers drive either an OrgX5WebView (Tencent X5 engine) or an OrgWebView (system WebView)
 * through one set of methods without knowing which engine they hold. Each method tests the held
 * view with instanceof, casts it, and forwards to the matching engine call. A view of any other
 * type makes setters do nothing and getters return false or "". Listener setters take Object and
 * apply it only when it is the client type of the held engine. The constructor applies shared
 * default settings at once, and later setters override them.
 */
package main.opalyer.CustomControl.wev;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;

/**
 * 对X5内核WebView(OrgX5WebView)和系统WebView(OrgWebView)的统一包装
 */

public class WebViewWrapper<T, E, CC, VC> {
    /**
     * Returns the very object given to the constructor, typed as T, so callers can reach engine
     * calls this wrapper does not forward.
     */
    public T getWebView() {
        return webView;
    }

    private T webView;

    /**
     * Null until createProgressBar assigns it; each call makes a new bar and adds one more child
     * to the web view.
     */
    public ProgressBar progressBar;

    /**
     * Defaults are applied here, before any caller can load a page, so they hold for the first
     * load.
     */
    public WebViewWrapper(T t) {

        webView = t;
        initSettings();

    }

    /**
     * Both branches apply the same defaults: initial scale 45 percent, zoom off, JavaScript and
     * window.open allowed, wide viewport with overview mode, and DOM storage, database and app
     * cache on. The X5 branch passes the literal -1 as cache mode where the system branch passes
     * WebSettings.LOAD_DEFAULT. A view of neither type gets no settings.
     */
    private void initSettings() {
        if (webView instanceof OrgX5WebView) {

            ((OrgX5WebView) webView).setInitialScale(45);
            ((OrgX5WebView) webView).getSettings().setSupportZoom(false);
            ((OrgX5WebView) webView).getSettings().setBuiltInZoomControls(false);// 设置内置的缩放控件。若为false，则该WebView不可缩放
            ((OrgX5WebView) webView).getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            ((OrgX5WebView) webView).getSettings().setCacheMode(-1);
            ((OrgX5WebView) webView).getSettings().setJavaScriptEnabled(true);
            ((OrgX5WebView) webView).getSettings().setUseWideViewPort(true);

            ((OrgX5WebView) webView).getSettings().setLoadWithOverviewMode(true);

            ((OrgX5WebView) webView).getSettings().setDomStorageEnabled(true);

            ((OrgX5WebView) webView).getSettings().setDatabaseEnabled(true);

            ((OrgX5WebView) webView).getSettings().setAppCacheEnabled(true);


        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).setInitialScale(45);

            ((OrgWebView) webView).getSettings().setSupportZoom(false);//设置是否支持缩放
            ((OrgWebView) webView).getSettings().setBuiltInZoomControls(false);// 设置内置的缩放控件。若为false，则该WebView不可缩放

            ((OrgWebView) webView).getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
            ((OrgWebView) webView).getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            ((OrgWebView) webView).getSettings().setJavaScriptEnabled(true);
            ((OrgWebView) webView).getSettings().setUseWideViewPort(true);//大视图模式
            ((OrgWebView) webView).getSettings().setLoadWithOverviewMode(true);
            ((OrgWebView) webView).getSettings().setDomStorageEnabled(true);
            ((OrgWebView) webView).getSettings().setDatabaseEnabled(true);
            ((OrgWebView) webView).getSettings().setAppCacheEnabled(true);
        }
    }


    /**
     * The true argument clears disk-cached files as well as memory; history is cleared too, so
     * canGoBack2 then reflects only navigation after this call.
     */
    public void clearCache2() {
        if (webView instanceof OrgX5WebView) {
            ((OrgX5WebView) webView).clearCache(true);
            ((OrgX5WebView) webView).clearHistory();

        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).clearCache(true);
            ((OrgWebView) webView).clearHistory();
        }
    }

    /**
     * Falls back to false for a view of neither type, so callers treat it as having no history.
     */
    public boolean canGoBack2() {

        if (webView instanceof OrgX5WebView) {

            return ((OrgX5WebView) webView).canGoBack();

        } else if (webView instanceof OrgWebView) {

            return ((OrgWebView) webView).canGoBack();

        }
        return false;
    }

    public void goBack2() {
        if (webView instanceof OrgX5WebView) {

            ((OrgX5WebView) webView).goBack();

        } else if (webView instanceof OrgWebView) {

            ((OrgWebView) webView).goBack();

        }
    }

    /**
     * When the engine reports no URL (null, as before any load), this returns "", so callers can
     * compare or test isEmpty without a null check.
     */
    public String getUrl2() {
        if (webView instanceof OrgX5WebView) {

            String url = ((OrgX5WebView) webView).getUrl();
            return url != null ? url : "";

        } else if (webView instanceof OrgWebView) {

            String url = ((OrgWebView) webView).getUrl();
            return url != null ? url : "";

        }
        return "";
    }

    /**
     * Same null-to-"" rule as getUrl2, applied to the page title.
     */
    public String getTitle2() {
        if (webView instanceof OrgX5WebView) {

            String title = ((OrgX5WebView) webView).getTitle();
            return title != null ? title : "";

        } else if (webView instanceof OrgWebView) {

            String title = ((OrgWebView) webView).getTitle();
            return title != null ? title : "";

        }
        return "";
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object obj, String interfaceName) {
        // Any exception while registering the bridge object is caught and printed, so a failure
        // leaves the page without the named JavaScript object rather than throwing to the caller.
        try {
            if (webView instanceof OrgX5WebView) {

                ((OrgX5WebView) webView).addJavascriptInterface(obj, interfaceName);

            } else if (webView instanceof OrgWebView) {

                ((OrgWebView) webView).addJavascriptInterface(obj, interfaceName);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a horizontal ProgressBar, full width and 2 dp high, placed at x 0, y 0 with
     * AbsoluteLayout params and styled with the app's progress drawable, then adds it as a child
     * of the web view so it overlays the top edge. Errors are printed. A failure after the bar is
     * created can leave progressBar set but not attached.
     */
    public void createProgressBar() {
        try {

            if (webView instanceof OrgX5WebView) {
                progressBar = new ProgressBar(((OrgX5WebView) webView).getContext(), null,
                        android.R.attr.progressBarStyleHorizontal);
                progressBar.setLayoutParams(new AbsoluteLayout
                        .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper
                        .dpToPx(2.0f, ((OrgX5WebView) webView).getContext()), 0, 0));
                Drawable drawable = ((OrgX5WebView) webView).getContext().getResources()
                        .getDrawable(R.drawable
                                .drawable_webview_progress);
                progressBar.setProgressDrawable(drawable);
                ((OrgX5WebView) webView).addView(progressBar);
                progressBar.setVisibility(View.VISIBLE);

            } else if (webView instanceof OrgWebView) {

                progressBar = new ProgressBar(((OrgWebView) webView).getContext(), null, android.R.attr
                        .progressBarStyleHorizontal);
                progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, ResourceHelper.dpToPx(2.0f,
                        ((OrgWebView) webView).getContext()), 0, 0));
                Drawable drawable = ((OrgWebView) webView).getContext().getResources().getDrawable(R.drawable
                        .drawable_webview_progress);
                progressBar.setProgressDrawable(drawable);
                ((OrgWebView) webView).addView(progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrl2(String url) {
        if (webView instanceof OrgX5WebView) {

            ((OrgX5WebView) webView).loadUrl(url);

        } else if (webView instanceof OrgWebView) {

            ((OrgWebView) webView).loadUrl(url);

        }
    }

    public void setInitialScale2(int scale) {
        if (webView instanceof OrgX5WebView) {

            ((OrgX5WebView) webView).setInitialScale(scale);

        } else if (webView instanceof OrgWebView) {

            ((OrgWebView) webView).setInitialScale(scale);

        }
    }

    public void setBackgroundColor2(int color) {
        if (webView instanceof OrgX5WebView) {

            ((OrgX5WebView) webView).setBackgroundColor(color);

        } else if (webView instanceof OrgWebView) {

            ((OrgWebView) webView).setBackgroundColor(color);

        }
    }

    public void setVisibility2(int visibility) {
        if (webView instanceof OrgX5WebView) {

            ((OrgX5WebView) webView).setVisibility(visibility);

        } else if (webView instanceof OrgWebView) {

            ((OrgWebView) webView).setVisibility(visibility);

        }
    }

    /**
     * A client whose type does not match the engine is ignored silently; for example, an
     * android.webkit.WebChromeClient given to an X5 view leaves the old client in place.
     */
    public void setWebChromeClient2(Object webinterface) {
        if (webView instanceof OrgX5WebView) {
            if (webinterface instanceof com.tencent.smtt.sdk.WebChromeClient) {

                ((OrgX5WebView) webView).setWebChromeClient((com.tencent.smtt.sdk.WebChromeClient) webinterface);
            }

        } else if (webView instanceof OrgWebView) {
            if (webinterface instanceof WebChromeClient) {
                ((OrgWebView) webView).setWebChromeClient((WebChromeClient) webinterface);

            }
        }
    }

    /**
     * Same type-match rule as setWebChromeClient2: an X5 view takes only an X5 WebViewClient, and
     * a system view takes only an android.webkit one.
     */
    public void setWebViewClient2(Object webinterface) {
        if (webView instanceof OrgX5WebView) {
            if (webinterface instanceof com.tencent.smtt.sdk.WebViewClient) {

                ((OrgX5WebView) webView).setWebViewClient((com.tencent.smtt.sdk.WebViewClient) webinterface);
            }

        } else if (webView instanceof OrgWebView) {
            if (webinterface instanceof WebViewClient) {
                ((OrgWebView) webView).setWebViewClient((WebViewClient) webinterface);

            }
        }
    }

    /**
     * The wrapper keeps its reference after this call, so callers must stop using the view through
     * it once destroyed.
     */
    public void destroy2() {
        if (webView instanceof OrgX5WebView) {

            ((OrgX5WebView) webView).destroy();

        } else if (webView instanceof OrgWebView) {

            ((OrgWebView) webView).destroy();

        }
    }

    public void onResume2() {
        if (webView instanceof OrgX5WebView) {

            ((OrgX5WebView) webView).onResume();

        } else if (webView instanceof OrgWebView) {

            ((OrgWebView) webView).onResume();

        }
    }

    public void onPause2() {
        if (webView instanceof OrgX5WebView) {

            ((OrgX5WebView) webView).onPause();

        } else if (webView instanceof OrgWebView) {

            ((OrgWebView) webView).onPause();

        }
    }

    /**
     * Original URL is the one first requested for the current page, before any redirect; a null
     * from the engine becomes "".
     */
    public String getOriginalUrl2() {
        if (webView instanceof OrgX5WebView) {

            String url = ((OrgX5WebView) webView).getOriginalUrl();
            return url != null ? url : "";

        } else if (webView instanceof OrgWebView) {

            String url = ((OrgWebView) webView).getOriginalUrl();
            return url != null ? url : "";

        }
        return "";
    }


    /**
     * Applies only a listener of the held engine's own DownloadListener type; any other object
     * leaves the current listener unchanged.
     */
    public void setDownloadListener2(Object webinterface) {
        if (webView instanceof OrgX5WebView) {
            if (webinterface instanceof com.tencent.smtt.sdk.DownloadListener) {

                ((OrgX5WebView) webView).setDownloadListener((com.tencent.smtt.sdk.DownloadListener) webinterface);
            }

        } else if (webView instanceof OrgWebView) {
            if (webinterface instanceof DownloadListener) {
                ((OrgWebView) webView).setDownloadListener((DownloadListener) webinterface);

            }
        }
    }

    /**
     * Passing true turns back on the built-in zoom controls that initSettings switched off.
     */
    public void setBuiltInZoomControls2(boolean builtInZoomControls2) {

        if (webView instanceof OrgX5WebView) {
            ((OrgX5WebView) webView).getSettings().setBuiltInZoomControls(builtInZoomControls2);
        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).getSettings().setBuiltInZoomControls(builtInZoomControls2);
        }

    }

    /**
     * Replaces the cache mode set in initSettings (LOAD_DEFAULT on the system view, -1 on X5).
     */
    public void setCacheMode2(int cacheMode) {

        if (webView instanceof OrgX5WebView) {

            ((OrgX5WebView) webView).getSettings().setCacheMode(cacheMode);

        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).getSettings().setCacheMode(cacheMode);
        }

    }

    /**
     * On API 21 (LOLLIPOP) and above, both branches set compatibility mixed-content mode; below
     * that level nothing changes, because setMixedContentMode does not exist on the system
     * WebSettings there.
     */
    public void setMixedContentMode2(int cacheMode) {

        if (webView instanceof OrgX5WebView) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((OrgX5WebView) webView).getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        } else if (webView instanceof OrgWebView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((OrgWebView) webView).getSettings()
                        .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }

    }

    /**
     * Asks the view's parents not to intercept touch events, so a scrolling container leaves
     * gestures to the page; ViewGroup resets this request when a new gesture starts, so callers
     * set it again per gesture.
     */
    public void setDisallowInterceptTouchEvent(boolean disallowInterceptTouchEvent) {

        if (webView instanceof OrgX5WebView) {

            ((OrgX5WebView) webView).requestDisallowInterceptTouchEvent
                    (disallowInterceptTouchEvent);

        } else if (webView instanceof OrgWebView) {
            ((OrgWebView) webView).requestDisallowInterceptTouchEvent
                    (disallowInterceptTouchEvent);
        }

    }


}
