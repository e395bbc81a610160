/*
 * Shows a layout that holds a WebView from the imported web SDK. onCreate sets the content view,
 * then init looks up the WebView through findview and calls setListener, which is empty.
 */
package main.opalyer.business.base;

import android.os.Bundle;

import com.dalveto.R;
import com.tencent.smtt.sdk.WebView;

import main.opalyer.business.base.view.BaseAppCpmpatActivity;

public class MuccyWebActivity extends BaseAppCpmpatActivity{

    private WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muccy_book_web);
        // init must run after setContentView, since findview needs the inflated layout to find the
        // WebView.
        init();
    }

    @Override
    protected void init() {
        findview();
        setListener();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findview() {
        webView= (WebView) findViewById(R.id.muccy_webview);
    }

    @Override
    protected void clickEvent(int type) {

    }



}
