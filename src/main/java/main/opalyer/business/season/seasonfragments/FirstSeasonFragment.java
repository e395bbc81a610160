/*
 * Shows the season activity page inside a WebView hosted by a fragment. The constructor picks the
 * page address from the app's web config. loadData hides the title bar and runs initWebView, which
 * configures the view, registers a WebBridge for page scripts, loads the page and routes link
 * clicks. Activity results with request code 1 reload the page, and all other results go to the
 * bridge. The share-listener callbacks are empty, and the progress dialog is only built at setup
 * and cancelled on resume.
 */
package main.opalyer.business.season.seasonfragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalveto.R;

import main.opalyer.CustomControl.LoadingWebView;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.ShareData;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.WebBridge;
import main.opalyer.business.base.view.BaseV4Fragment;

/**
 *  赛季活动
 */

public class FirstSeasonFragment extends BaseV4Fragment implements WebBridge.ShareListener{

    public final String defaultUrl = "https://m.season.example/match/s/1";

    private String lastUrl;

    @BindView(R.id.common_web_title_layout)
    RelativeLayout commonWebTitleLayout;

    @BindView(R.id.album_detail_wv)
    LoadingWebView albumDetailWv;
    private WebBridge jsInterface;

    public ProgressDialogHelper progressDialog;

    private String seasonUrl;

    /**
     * Null and empty config values both fall back to defaultUrl; for example, a season value of ""
     * loads defaultUrl.
     */
    public FirstSeasonFragment() {
        if (MyApplication.webConfig.season != null) {
            if (TextUtils.isEmpty(MyApplication.webConfig.season)){
                seasonUrl = defaultUrl;
            }else {
                seasonUrl = MyApplication.webConfig.season;
            }
        }else {
            seasonUrl = defaultUrl;
        }
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView=inflater.inflate(R.layout.activity_common_web,null);
    }

    private void initWebView(){
        WebSettings webSettings = albumDetailWv.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);  //保存表单数据
        webSettings.setGeolocationEnabled(true); //启用地理定位
        // 1024*1024*10 is 10,485,760 bytes, a 10 MiB app cache limit.
        webSettings.setAppCacheMaxSize(1024*1024*10);

        jsInterface = new WebBridge(getActivity(),albumDetailWv);
        // The cast picks the TextView overload of setTitleView, so the bridge gets no title view
        // to update.
        jsInterface.setTitleView((TextView) null);
        jsInterface.setData(this);

        //调用jsInterface中的自定义方法提供给js调用
        albumDetailWv.addJavascriptInterface(jsInterface, "org_box");
        albumDetailWv.loadUrl(seasonUrl);
        albumDetailWv.setInitialScale(250);
        //添加加载动画。
        albumDetailWv.addProgressBar();
        albumDetailWv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the same host as seasonUrl or the current page are loaded here and
                // recorded in lastUrl, and any other link is handed to openOutside. Returning true
                // in both branches stops the WebView from loading the link itself.
                if (WebBridge.isSameHost(url, seasonUrl, view.getUrl())) {
                    view.loadUrl(url);
                    lastUrl = url;
                } else {
                    WebBridge.openOutside(getContext(), url);
                }
                return true;
            }
        });

        initProgressDialog();
    }

    @Override
    protected void loadData() {
        commonWebTitleLayout.setVisibility(View.GONE);
        initWebView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode 1 reloads, and it reloads seasonUrl rather than lastUrl. Other result
        // codes for request 1 are dropped and never reach the bridge.
        if (requestCode == 1) {
            if (resultCode == 1) {
                albumDetailWv.loadUrl(seasonUrl);
            }
        } else {
            if (jsInterface != null)
                jsInterface.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Exceptions from the WebView cleanup are caught so that super.onDestroy still runs.
        try {
            albumDetailWv.setVisibility(View.GONE);
            albumDetailWv.clearCacheAndHistory();
            System.gc();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPageLoaded() {

    }

    @Override
    public void onFlowerSent(int num) {

    }

    @Override
    public void onH5Share(ShareData json) {

    }

    @Override
    public void showShare(ShareData share) {

    }

    /**
     * Returns true when a history step was used, and false when there is no history or the call
     * throws, so the caller can then handle Back itself.
     */
    public boolean goBackInWebView(){
        try {
            if (albumDetailWv.canGoBack()) {
                albumDetailWv.goBack();
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the class name under a key that is also the class name.
        outState.putString(getClass().getName(), getClass().getName());
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化进度对话框
     */
    private void initProgressDialog() {
        // The dialog is only configured here and is not shown.
        progressDialog = new ProgressDialogHelper(getActivity(), R.style.App_Progress_dialog_Theme);
        progressDialog
                .setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(ResourceHelper.getString2(R.string.sharing));
    }

    /***
     * 隐藏数据加载
     */
    public void hideProgressDialog() {
        // progressDialog stays null until initWebView has run, so the null check keeps an early
        // call from failing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideProgressDialog();
    }
}
