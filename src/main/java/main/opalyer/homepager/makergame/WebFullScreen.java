/*
 * Full-screen activity that shows a web page. It reads the "url" intent extra and, for a logged-in
 * user, appends the login token and client=2 when the address lacks "token" or "client". It falls
 * back to MyApplication.userData.webUrl when no address is given. The WebView gets JavaScript, DOM
 * storage and a disk cache, plus a WebBridge under "org_box", and a client that keeps same-host
 * links inside and opens all others outside. Key and activity-result events are routed through the
 * bridge before normal handling.
 */
package main.opalyer.homepager.makergame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalveto.R;

import main.opalyer.CustomControl.KeyboardWebView;
import main.opalyer.MyApplication;
import main.opalyer.Root.NotchUtil;
import main.opalyer.Root.WebBridge;

public class WebFullScreen extends AppCompatActivity {

    private KeyboardWebView webView;
    /**
     * Starts empty so the fallback check before loading sees an empty value rather than null when
     * nothing is read.
     */
    private String currentUrl = "";
    WebBridge jsBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_full_screen_layout);
        // The full-screen flag is set only when none of the NotchUtil checks report a notch;
        // otherwise the window keeps its status bar.
        if (!NotchUtil.isHuaweiNotch(this) && !NotchUtil.isOppoNotch(this) && !NotchUtil.isFtNotch(this) && !NotchUtil.isXiaomiNotch(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Intent intent = getIntent();
        try {
            currentUrl = (String) intent.getExtras().get("url");
            if (MyApplication.userData != null) {
                if (!TextUtils.isEmpty(currentUrl)) {
                    if (MyApplication.userData.login != null) {
                        if (!currentUrl.contains("token") || !currentUrl.contains("client")) {
                            if (currentUrl.contains("?")) {
                                currentUrl += "&token=" + MyApplication.userData.login.token + "&client=2";
                            } else {
                                currentUrl += "?token=" + MyApplication.userData.login.token + "&client=2";
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the raw extra is used without the token. This reads the extras again,
            // so it relies on the extras being present.
            currentUrl = (String) intent.getExtras().get("url");
        }


        webView = (KeyboardWebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //支持缓存数据
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.addProgressBar();
        // The database and app caches share one folder under the app's private files directory.
        String dir = this.getFilesDir().getAbsolutePath() + "/webcache";
        //设置缓存路径
        webView.getSettings().setDatabasePath(dir);
        webView.getSettings().setAppCachePath(dir);
        webView.getSettings().setAppCacheEnabled(true);
        jsBridge = new WebBridge(this, webView);
        jsBridge.setTitleView((TextView) null);
        webView.addJavascriptInterface(jsBridge, "org_box");
        // A missing or empty address falls back to MyApplication.userData.webUrl, the last in-app
        // address that the web clients here and in HomeMakerGame record.
        if (currentUrl == null || "".equals(currentUrl)) {
            currentUrl = MyApplication.userData.webUrl;
            webView.loadUrl(MyApplication.userData.webUrl);
        } else {
            webView.loadUrl(currentUrl);
        }
        // Installed after the first loadUrl, so it governs only the links followed from then on.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link counts as internal when isSameHost matches it against both the starting
                // address and the page now shown. Internal links update userData.webUrl and load
                // here; all others go to WebBridge.openOutside.
                if (WebBridge.isSameHost(url, currentUrl, view.getUrl())) {
                    MyApplication.userData.webUrl = url;
                    view.loadUrl(url);
                } else {
                    WebBridge.openOutside(WebFullScreen.this, url);
                }
                return true;
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the bridge reports isLoaded, every key press is consumed, back included.
        if (jsBridge != null && jsBridge.isLoaded()) {
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, so bridge-started activities get their answers regardless of
        // request code.
        if (jsBridge != null) {
            jsBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the WebView once the activity is destroyed.
            webView.destroy();
        }
    }
}
