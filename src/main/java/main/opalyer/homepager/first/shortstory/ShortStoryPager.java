/*
 * Shows a web page inside a pull-to-refresh WebView that sits in a parent view pager. onAttach
 * picks the start URL and loadData binds the views and configures the WebView, its JavaScript
 * bridge and its client. Links on the same host stay in the WebView, other links open outside it,
 * and a finished page load stops the refresh spinner. lastDate records the day of the last load,
 * and checkDateChanged compares it with today on a background thread and posts to
 * shortStoryHandler, which reloads the configured page on the handler's thread.
 */
package main.opalyer.homepager.first.shortstory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import main.opalyer.CustomControl.LoadingWebView;
import main.opalyer.MyApplication;
import main.opalyer.Root.WebBridge;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.share.browse.ShareBrowseDialog;
import main.opalyer.homepager.first.HomeFirstPager;

public class ShortStoryPager extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener, ShareBrowseDialog.ShareListener {
    @BindView(R.id.home_first_guide_wb)
    public LoadingWebView shortStoryWb;
    @BindView(R.id.shortstory_refresh)
    SwipeRefreshLayout shortstoryRefresh;
    /**
     * Set in onAttach and used for the first load, the same-host test and request code 51.
     */
    private String shortStoryUrl = "";
    private WebBridge jsBridge;
    /**
     * Holds a "yyyy-MM-dd" day string; it stays empty until setupWebView calls updateLastDate, and
     * checkDateChanged does nothing while it is empty.
     */
    public String lastDate = "";
    @SuppressLint("HandlerLeak")
    Handler shortStoryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Loads the configured URL directly rather than shortStoryUrl, and skips the load
                // when no URL is configured.
                if (shortStoryWb != null && !TextUtils.isEmpty(MyApplication.webConfig.shortStory)) {
                    shortStoryWb.loadUrl(MyApplication.webConfig.shortStory);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void loadData()
    {
        Analytics.onEvent(getContext(), "切换轻短篇");
        // Binding must come before setupWebView, which dereferences both bound views.
        ButterKnife.bind(this, rootView);
        setupWebView();
    }

    @Override
    protected void createView(LayoutInflater inflater)
    {
        rootView = inflater.inflate(R.layout.home_first_shortstory, null);
    }

    private void setupWebView()
    {
        shortstoryRefresh.setColorSchemeResources(R.color.orange_1,
                R.color.orange_2,
                R.color.orange_3);
        shortstoryRefresh.setOnRefreshListener(this);
        WebSettings webSettings = shortStoryWb.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The bridge gets this fragment so it can call back into it, and the page reaches the
        // bridge from JavaScript under the name "org_box".
        jsBridge = new WebBridge(getActivity(), shortStoryWb);
        jsBridge.setTitleView((TextView) null);
        jsBridge.setShortStoryPager(this);
        jsBridge.setIsFromNew(true);
        shortStoryWb.addJavascriptInterface(jsBridge, "org_box");
        // The first load uses the lowercased URL, while shouldOverrideUrlLoading compares against
        // shortStoryUrl as it was stored.
        shortStoryWb.loadUrl(shortStoryUrl.toLowerCase());
        shortStoryWb.setInitialScale(100);
        shortStoryWb.addProgressBar();
        shortStoryWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches means the WebView never handles a link by
                // itself: same-host links are loaded here and all others go to
                // WebBridge.openOutside.
                if (WebBridge.isSameHost(url, shortStoryUrl, view.getUrl())) {
                    view.loadUrl(url);
                } else {
                    WebBridge.openOutside(getContext(), url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (shortstoryRefresh != null) {
                    shortstoryRefresh.setRefreshing(false);
                }

            }
        });
        // Records today's day after setup so checkDateChanged has a baseline.
        updateLastDate();
    }

    @Override
    public void onDestroy() {
        try {
            if (shortStoryWb != null) {
                shortStoryWb.setVisibility(View.GONE);
                shortStoryWb.clearCacheAndHistory();
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(getClass().getName(), getClass().getName());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to a built-in address when the configuration holds no URL.
        if (TextUtils.isEmpty(MyApplication.webConfig.shortStory)) {
            shortStoryUrl = "http:/m.site.example/redirect/short_story";
        } else {
            shortStoryUrl = MyApplication.webConfig.shortStory;
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (jsBridge != null) {
            // jsBridge is null until setupWebView has run, so a resume before loadData skips the
            // reload.
            jsBridge.reload();
        }

    }

    @Override
    public void onRefresh() {
        // getOriginalUrl returns the URL that started the current page before any redirects, so a
        // pull to refresh restarts from there.
        shortStoryWb.loadUrl(shortStoryWb.getOriginalUrl());
    }

    @Override
    public void onOpenBrowser() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(shortStoryWb.getUrl());
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void onShareResult(final int result) {
        if (activity != null) {
            // The result is posted to the UI thread because WebView calls must run there, and it
            // is passed to the page function androidDLFCallback as an integer literal.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (shortStoryWb != null) {
                        shortStoryWb.loadUrl("javascript:androidDLFCallback(" + result + ")");
                    }
                }
            });
        }

    }

    @Override
    public void reloadPage() {
        try {
            if (shortStoryWb != null) {
                // Reloads the current URL, which may differ from the original URL that onRefresh
                // uses after redirects.
                shortStoryWb.loadUrl(shortStoryWb.getUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean handleBackPressed() {
        try {
            if (shortStoryWb != null) {
                // Assumes the parent fragment is a HomeFirstPager; a missing or different parent
                // throws, the catch handles it, and the method returns false.
                int currpagerIndex = ((HomeFirstPager) getParentFragment()).homeFirstViewPager.getCurrentItem();
                // Handles back only while the parent pager shows item 3; returning false lets the
                // caller handle the back press.
                if (currpagerIndex != 3) {
                    return false;
                }
                if (shortStoryWb.canGoBack()) {
                    shortStoryWb.goBack();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 51 reloads the start URL, code 1 reloads the current page when the result
        // reports "isChangeCollect", and any other code is forwarded to the bridge.
        if (requestCode == 51) {
            if (!TextUtils.isEmpty(shortStoryUrl) && shortStoryWb != null) {
                shortStoryWb.loadUrl(shortStoryUrl);
            }
        } else if (requestCode == 1) {
            if (data != null) {
                boolean isChange = data.getBooleanExtra("isChangeCollect", false);
                if (isChange) {
                    reloadPage();
                }
            }
        } else {
            if (jsBridge != null) {
                jsBridge.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void updateLastDate() {
        try {
            // The format keeps only the day, so any two moments on the same day produce the same
            // string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            lastDate = sdf.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkDateChanged() {
        if (TextUtils.isEmpty(lastDate)) {
            return;
        }
        // Reloads the page once the calendar day has changed since the last load
        Runnable datecheck = new Runnable() {
            @Override
            public void run() {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String currennt = sdf.format(new Date());
                    Date newDate = sdf.parse(currennt);
                    Date lastdate = sdf.parse(lastDate);
                    // Both strings parse back to midnight of their day, so the check passes only
                    // on a later calendar day; a second check on the same day compares equal and
                    // does nothing.
                    if (newDate.getTime() > lastdate.getTime()) {
                        shortStoryHandler.sendMessage(shortStoryHandler.obtainMessage());
                        // Moves the baseline to today so later checks do nothing until another day
                        // begins.
                        updateLastDate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Thread t = new Thread(datecheck);
        // As a daemon, the check thread does not keep the process alive.
        t.setDaemon(true);
        t.start();
    }
}
