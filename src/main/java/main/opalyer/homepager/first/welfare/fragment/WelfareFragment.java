/*
 * Shows a web page inside a fragment, with pull-to-refresh and a JavaScript bridge. When the
 * fragment attaches, the "url" argument is read and the logged-in user's token is appended to it.
 * The web view is then configured, the bridge is exposed to page scripts under "org_box", and that
 * URL is loaded. Lifecycle callbacks, activity results, refresh gestures and share results lead
 * back into the web view, as reloads or JavaScript calls. The fragment also adds its page title
 * and class name to the tracking properties.
 */
package main.opalyer.homepager.first.welfare.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dalveto.R;

import main.opalyer.CustomControl.LoadingWebView;
import main.opalyer.MyApplication;
import main.opalyer.Root.WebBridge;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.share.browse.ShareBrowseDialog;

import org.json.JSONObject;

public class WelfareFragment extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener,
        ShareBrowseDialog.ShareListener {

    @BindView(R.id.welfaretags_content_fragment_wb)
    public LoadingWebView welfareWb;
    @BindView(R.id.welfaretags_content_fragment_refresh)
    public SwipeRefreshLayout welfareRefresh;
    /**
     * Created in initWebView and stays null until then, so every later use checks for null first.
     */
    private WebBridge jsBridge;
    /**
     * Starting page address, with the token query already appended once onAttach has run; it stays
     * empty when no "url" argument was given.
     */
    private String url = "";

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.home_first_welfaretags_content_fragment, null);
    }

    @Override
    protected void loadData() {
        initWebView();
    }


    /**
     * Skips all setup when either bound view is null. It reads url, so it depends on onAttach
     * having filled it.
     */
    private void initWebView() {

        if (welfareWb != null && welfareRefresh != null) {
            welfareRefresh.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
            welfareRefresh.setOnRefreshListener(this);
            // Pages whose address contains "welfare_guide" get no pull-to-refresh gesture, though
            // the listener stays registered.
            if (!TextUtils.isEmpty(url) && url.indexOf("welfare_guide") != -1) {
                welfareRefresh.setEnabled(false);
            }
            WebSettings settings = welfareWb.getSettings();
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setSavePassword(true);
            settings.setSaveFormData(true);
            settings.setGeolocationEnabled(true);
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(2);
            jsBridge = new WebBridge(getActivity(), welfareWb);
            jsBridge.setTitleView(null);
            jsBridge.setWelfareFragment(this);
            jsBridge.setIsFromNew(true);
            // Page scripts reach the bridge object under the name "org_box"; the bridge also holds
            // this fragment so it can call back into it.
            welfareWb.addJavascriptInterface(jsBridge, "org_box");
            // With an empty url nothing is loaded, but the settings and client below are still
            // applied.
            if (!TextUtils.isEmpty(url)) welfareWb.loadUrl(url);

            welfareWb.setInitialScale(100);
            welfareWb.addProgressBar();
            welfareWb.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String s) {
                    if (WebBridge.isSameHost(s, url)) {
                        view.loadUrl(s);
                    } else {
                        WebBridge.openOutside(getContext(), s);
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        if (welfareRefresh != null) {
                            welfareRefresh.setRefreshing(false);
                        }
                        if (welfareWb != null) {
                            // Sends the device's scaled touch slop in pixels to the page's
                            // initTouchSlop function, quoted as a string.
                            int mTouchSlop = ViewConfiguration
                                    .get(getActivity()).getScaledTouchSlop();
                            welfareWb.loadUrl("javascript:initTouchSlop('"
                                    + mTouchSlop + "')");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (welfareWb != null) {
                welfareWb.setVisibility(View.GONE);
                welfareWb.clearCacheAndHistory();
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        url = getArguments().getString("url");
        if (!TextUtils.isEmpty(url) && MyApplication.userData != null && MyApplication.userData.login != null &&
                !TextUtils.isEmpty(MyApplication.userData.login.token)) {
            if (url.indexOf("?") != -1) {
                url += "&token=" + MyApplication.userData.login.token + "&client=2";
            } else {
                url += "?token=" + MyApplication.userData.login.token + "&client=2";
            }
        }
    }

    @Override
    public void reloadPage() {
        try {
            if (welfareWb != null) {
                // Reloads whatever page is shown now, which may not be the starting url.
                welfareWb.loadUrl(welfareWb.getUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 51 returns to the starting url (with the token), code 1 reloads the current page
        // only when resultCode is 1, and 296 reloads only when the result carries
        // isChangeCollect=true. Every other code is passed on to the bridge.
        if (requestCode == 51) {
            if (!TextUtils.isEmpty(url) && welfareWb != null) {
                welfareWb.loadUrl(url);
            }
        } else if (requestCode == 1) {
            if (resultCode == 1 && welfareWb != null) {
                welfareWb.loadUrl(welfareWb.getUrl());
            }
        } else if (296 == requestCode) {
            if (data != null && data.getBooleanExtra("isChangeCollect", false)) {
                reloadPage();
            }
        } else {
            if (jsBridge != null)
                jsBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after onDestroyView's super call; afterwards the bridge is told to refresh.
        if (welfareWb != null) {
            welfareWb.clearCacheAndHistory();
            welfareWb.destroy();
        }

        if (jsBridge != null) {
            jsBridge.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (jsBridge != null) {
            jsBridge.reload();
        }
    }

    @Override
    public void onRefresh() {
        if (welfareWb != null) {
            // getOriginalUrl gives the address first requested for the current entry, before any
            // redirects, so a redirected page restarts from its original request.
            welfareWb.loadUrl(welfareWb.getOriginalUrl());
        }
    }

    @Override
    public void onOpenBrowser() {
        try {
            if (welfareWb != null && welfareWb.getUrl() != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(welfareWb.getUrl());
                intent.setData(uri);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShareResult(final int result) {
        if (activity != null) {
            // Web view calls are posted to the UI thread, since the share result may arrive on
            // another thread. The result integer is passed unquoted to the page's
            // androidDLFCallback, so 1 becomes androidDLFCallback(1).
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (welfareWb != null) {
                        welfareWb.loadUrl("javascript:androidDLFCallback(" + result
                                + ")");
                    }
                }
            });
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        // Creates the properties object lazily, so the "$title" entry always has somewhere to go
        // before the base class reads it.
        if (fragmentProperties == null) {
            fragmentProperties = new JSONObject();
        }
        try {
            fragmentProperties.put("$title", screenUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackPageView() {
        try {
            // The screen name is added first, then getTrackProperties adds the title, so both are
            // in place before the base page-view event is sent.
            fragmentProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        getTrackProperties();
        super.trackPageView();
    }

}
