/*
 * Fragment that hosts a web view showing the page whose address is in
 * MyApplication.webConfig.htmlIntro. loadData calls initWebView, which either shows the offline
 * fault layout or loads that page, then attaches a WebBridge and a WebViewClient. The client keeps
 * same-host http links inside the view and sends every other link through a confirmation dialog to
 * an outside app. Each in-app link is stored in both MyApplication.userData.webUrl and lastUrl,
 * and onActivityResult reloads lastUrl for request code 1. Back presses, pull-to-refresh,
 * fault-layout retries and page-view tracking properties are handled here too.
 */
package main.opalyer.homepager.makergame;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import main.opalyer.CustomControl.LoadingWebView;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.WebBridge;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.util.NetworkUtil;

import org.json.JSONObject;

public class HomeMakerGame extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.home_makegame_wb)
    LoadingWebView homeMakegameWb;
    @BindView(R.id.nodata_ll)
    public LinearLayout noData;
    @BindView(R.id.fault_tolerant_layout)
    public LinearLayout mFaultLayout;
    @BindView(R.id.tv_fault_tolerant)
    public TextView mTvFaultTolerant;
    /**
     * Created in initWebView, so it stays null until loadData has run; onActivityResult checks for
     * that.
     */
    WebBridge jsBridge;
    /**
     * Set only by same-host in-app navigation; null until the first such link is followed.
     */
    private String lastUrl;

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.home_makergame, null);
        // Binding must happen right after inflation, because every @BindView field is used later
        // through rootView.
        ButterKnife.bind(this, rootView);
    }

    private void initWebView() {
        //判断网络状态.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            noData.setVisibility(View.VISIBLE);
            mFaultLayout.setVisibility(View.VISIBLE);
            mTvFaultTolerant.setText(ResourceHelper.getString(R.string.net_not_good));
        } else {
            try {
                // A missing config skips the load, and any exception from loadUrl is only logged.
                if (MyApplication.webConfig != null && MyApplication.webConfig.htmlIntro != null) {
                    homeMakegameWb.loadUrl(MyApplication.webConfig.htmlIntro);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The bridge and client are installed on both branches, so a page loaded later by the
        // retry or refresh gets the same handling.
        jsBridge = new WebBridge(getActivity(), homeMakegameWb);
        jsBridge.setTitleView((TextView) null);
        // Page scripts reach the bridge under the name "org_box".
        homeMakegameWb.addJavascriptInterface(jsBridge, "org_box");
        homeMakegameWb.addProgressBar();
        homeMakegameWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //判断网址是否是外部链接
                if (!url.startsWith("http") || !WebBridge.isSameHost(url, MyApplication.webConfig == null ? null : MyApplication.webConfig.htmlIntro)) {
                    openExternalLink(url);
                } else {
                    MyApplication.userData.webUrl = url;
                    lastUrl = url;
                    view.loadUrl(url);
                }
                // Returning true means the WebView never navigates by itself; in-app pages load
                // only through view.loadUrl above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
    }

    public boolean handleBackPressed() {
        try {
            if (homeMakegameWb != null) {
                // Only consumes back when the host activity's pager is on item 3 and the view has
                // history. If the host is not MainActive, the cast throws; the exception is caught
                // and false is returned.
                if (((MainActive) getActivity()).viewPager.getCurrentItem() == 3 && homeMakegameWb.canGoBack()) {
                    homeMakegameWb.goBack();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False tells the caller that back was not consumed and should be handled normally.
        return false;
    }


    @Override
    protected void loadData() {
        // Web view setup waits until the base fragment asks for data, rather than running at view
        // creation.
        initWebView();
    }

    @Override
    public void onRefresh() {
        try {
            if (homeMakegameWb != null) {
                // If webConfig is null, the resulting exception is caught and logged, so the
                // refresh does nothing.
                homeMakegameWb.loadUrl(MyApplication.webConfig.htmlIntro);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openExternalLink(final String url) {
        // Once detached there is no context to build a dialog on, so the link is dropped and only
        // logged.
        if (isDetached()) {
            DebugLog.logDebug(pageTag, "isDestroy");
            return;
        }
        new MaterialDialog.Builder(getContext())
                .title(ResourceHelper.getString(R.string.sure_to_start_other_app))
                .positiveText(R.string.home_self_yes)
                .positiveColor(ResourceHelper.getColor(R.color.orange_2))
                .negativeText(R.string.home_self_no)
                .negativeColor(ResourceHelper.getColor(R.color.grey_font_light_9FA1A5))
                .onPositive(
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The catch covers links that no installed app can open.
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    getContext().startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                )
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (homeMakegameWb != null) {
            // Called after super so the WebView releases its resources once the fragment is torn
            // down.
            homeMakegameWb.destroy();
        }
        System.gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result 1 reloads the last in-app page. Every other request code is
        // forwarded to the bridge, and request code 1 with any other result does nothing.
        if (requestCode == 1) {
            if (resultCode == 1) {
                homeMakegameWb.loadUrl(lastUrl);
            }
        } else {
            if (jsBridge != null) {
                jsBridge.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @OnClick(R.id.fault_tolerant_layout)
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.fault_tolerant_layout:
                // The retry only runs when the network is available. The error views are hidden
                // only after a load is issued, so a failed precondition leaves the fault layout
                // showing.
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    try {
                        if (MyApplication.webConfig != null && MyApplication.webConfig.htmlIntro != null && homeMakegameWb != null && noData != null && mFaultLayout != null) {
                            homeMakegameWb.loadUrl(MyApplication.webConfig.htmlIntro);
                            noData.setVisibility(View.GONE);
                            mFaultLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /*******************
     * 神策数据埋点
     *************/
    @Override
    public JSONObject getTrackProperties() {
        // Created lazily so the put below always has a target.
        if (fragmentProperties == null) {
            fragmentProperties = new JSONObject();
        }
        try {
            // The base class's screenUrl is reported as the page title.
            fragmentProperties.put("$title", screenUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackPageView() {
        try {
            // The screen name is set first, then getTrackProperties adds the title before the base
            // class reports the view.
            fragmentProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getTrackProperties();
        super.trackPageView();

    }
    /*************神策数据埋点*************************/
}
