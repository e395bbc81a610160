/*
 * Shows a web page inside a wrapped WebView and connects it to a JavaScript bridge, share sheets,
 * login and analytics. onCreate first runs readIntentExtras, which builds currentUrl, sets isMuxi
 * and isForLove and starts the share-image download. The URL's parameters and isMuxi then pick the
 * window mode, layout, bridge class and WebView client classes in onCreate and findview. The page
 * calls back through the listener methods (showShare, onH5Share, onDescription, onPageLoaded,
 * onFlowerSent, onResult), which fill shareData, shareDescription and flowerCount. share2 and
 * finish read those fields when the user shares or leaves. readIntentExtras must come before
 * setContentView, because its fields decide the layout and window features.
 */
package main.opalyer.business.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.ShareData;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.Root.WebBridge;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.WebJsInterface;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.common.BitmapUtil;
import main.opalyer.util.DensityUtil2;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.CustomControl.web.WebViewActions;
import main.opalyer.CustomControl.wev.WebViewWrapper;
import main.opalyer.business.base.view.BaseAppCpmpatActivity;
import main.opalyer.business.base.dialog.MxInfoDialog;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.share.browse.ShareBrowseDialog;
import main.opalyer.business.share.dialog.ShareDialog2;
import main.opalyer.homepager.first.nicechioce.data.ChannelConstants;

import org.json.JSONObject;

/**
 * Implements both bridge listener interfaces and both share-dialog listener interfaces, so the
 * page script and either share sheet call back into the same activity state.
 */
public class BaseWebActivity extends BaseAppCpmpatActivity implements
        WebBridge.ShareListener,
        WebBridge.DescriptionListener, ShareDialog2.ShareListener, ShareBrowseDialog.ShareListener {
    /**
     * Created in findview: a WebJsInterface for isMuxi pages, otherwise a WebBridge over the
     * wrapped platform WebView.
     */
    private WebViewActions jsBridge;
    private String logTag = "BaseWebActivity";
    /**
     * Only initToolbar reads this, and nothing in this class sets it, so the toolbar stays hidden.
     */
    private boolean showToolbar = false;
    /**
     * Set by showShare or onH5Share from the page. share2 uses its texts only when imgUrl,
     * shareContent, title and wbShareContent are all non-null.
     */
    public ShareData shareData;
    private ImageView backIcon, closeIcon, shareIcon;
    private ProgressBar loadingProgress;
    private LinearLayout loadingLayout, loadingImage;
    private RelativeLayout cancelLayout;
    private String pageName, place;
    private RelativeLayout normalTitleLayout;
    private RelativeLayout muxiTitleLayout;
    private LinearLayout mxTitleInfoLayout, mxTitleBackLayout;
    /**
     * Kept together with bigShareHelper so that onResume can clear their progress indicators after
     * the user comes back from a share target.
     */
    public ShareBrowseDialog shareDialog;
    private ShareDialog2 bigShareHelper;
    public ProgressDialogHelper loadingDialog;
    //mImage 作为分享  bitmap
    private String shareImagePath = OrgConfigPath.PathBase + "share/share.png0";
    /**
     * Filled by onDescription after each page finishes. When it is empty, share2 uses the "no
     * description" share texts.
     */
    private String shareDescription = "";//分享的描述
    /**
     * From the "is_self_jump" extra. When true, the close icon stays hidden after every page load.
     */
    private boolean selfJump = false;
    public boolean isChangeCollect = false;
    public String shareImgUrl = "";
    public boolean isFromShortStory = false;
    public String payParams = "";
    public String payTitle = "";
    public String gameIndex = "";
    public String gameName = "";
    /**
     * Set when request 1108 returns, and sent back from finish only when gameIndex is non-empty.
     */
    public boolean isNeedUpdateDetail = false;
    /**
     * True from the "isForLove" extra or when currentUrl contains a characters path. It drives the
     * page start and end analytics and the share_plat parameter in share2.
     */
    private boolean isForLove = false;
    /**
     * Set in readIntentExtras from the URL's host. It picks the layout, the bridge class, the
     * WebView client classes and the forced login.
     */
    private boolean isMuxi = false;
    public ArrayList<String> thumbList;


    /**
     * Moves work from background threads (bindCancelTask, callers of onPageLoaded) onto the main
     * thread. finish removes anything still queued.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug(logTag, "onCreate1");
        readIntentExtras();
        try {
            if (isForLove) {
                TCAgent.onPageStart(BaseWebActivity.this, "以爱之名");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (!TextUtils.isEmpty(currentUrl)) {
            // When the URL's screenType parameter equals the full-screen constant, the window
            // drops its title and goes full screen; findview later hides the title bar for the
            // same case.
            if (DensityUtil2.getUrlParameter(currentUrl, ChannelConstants.screenType).equals(ChannelConstants.fullScreen)) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // A transparent-background URL gets the translucent theme and no visible transition;
            // any other URL slides in from the right.
            if (DensityUtil2.getUrlParameter(currentUrl, ChannelConstants.screenBackground).equals(ChannelConstants.transparent)) {
                setTheme(R.style.NoActionBar_transparent);
                overridePendingTransition(R.anim.activity_nomol, R.anim.activity_nomol);
            } else {
                overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
            }
        }

        if (isMuxi) {
            setContentView(R.layout.web_view_muccy_layout);
        } else {
            setContentView(R.layout.web_view_layout);
        }
        // The default white status bar. findview runs later through init and replaces it for
        // transparent pages.
        setStatusBarColor(getResources().getColor(R.color.white));
        init();
        initToolbar();
        // Clears the shared flag, so that finish only counts short-story collections made while
        // this page was open.
        MyApplication.userData.isHaveCollectShortStory = false;

        // Reports the screen view once at creation. onResume skips its first call through
        // isFirstToPager, so the view is not counted twice.
        activeTrackViewScreen();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DebugLog.logDebug(logTag, "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        DebugLog.logDebug(logTag, "onRestoreInstanceState");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }

    /**
     * Runs on a daemon thread, so the download neither blocks the UI nor keeps the process alive.
     * It creates the share folder (only the last level, through mkdir) or deletes the files
     * already in it. It then decodes the downloaded bytes and writes them as a PNG to
     * shareImagePath. Any exception is only printed, and nothing happens when imageUrl is empty.
     */
    private void downloadShareImage(){
        if(!TextUtils.isEmpty(imageUrl)){
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        String folderPath = OrgConfigPath.PathBase + "share/";
                        File fileFloder = new File(folderPath);
                        if (!fileFloder.exists()) {
                            fileFloder.mkdir();
                        } else {
                            File files[] = fileFloder.listFiles();
                            for (int i = 0; i < files.length; i++) {
                                files[i].delete();
                            }
                        }
                        //获取分享的截图
                        File file = new File(shareImagePath);
                        BitmapUtil.saveBitmapSafe(shareImagePath, BitmapUtil.decodeBytes(OrgWeb.downFile(imageUrl)), Bitmap.CompressFormat.PNG);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.setDaemon(true);
            thread.start();
        }
    }

    @Override
    protected void clickEvent(int viewID) {
        switch (viewID) {
            case R.id.iv_back_icon:
                if (webView != null) {
                    if (webView.canGoBack2()) {
                        webView.goBack2();
                    }else {
                        finish();
                    }
                }
                break;
            case R.id.iv_close_icon:
                finish();
                break;
            case R.id.iv_share:
                // Clearing isBig makes the toolbar share button always open ShareBrowseDialog.
                // Only a bridge call to showShare with isBig set can open ShareDialog2.
                if(shareData!=null){
                    shareData.isBig = false;
                }
                share2();
                break;
            case R.id.mx_title_info_ll:
                showMoreMenu();
                break;
            case R.id.mx_title_back_ll:
                finish();
                break;


        }
    }

    /**
     * Takes the WebView's current URL and falls back to currentUrl when it is empty. For isForLove
     * pages it adds share_plat=2 with the right separator: page?a=1 becomes page?a=1&share_plat=2,
     * and page becomes page?share_plat=2.
     */
    public void share2() {
        String url = webView.getUrl2();
        if (TextUtils.isEmpty(url)) {
            url = currentUrl;
        }

        if (isForLove) {
            if (url.contains("?")) {
                url = url + "&share_plat=" + 2;
            } else {
                url = url + "?share_plat=" + 2;
            }
        }


        // Texts supplied by the page win over the texts built here, but only when all four string
        // fields are present. Otherwise the sheet is built from the WebView title and
        // shareDescription.
        if (shareData != null && shareData.imgUrl != null && shareData.shareContent != null && shareData.title != null && shareData.wbShareContent != null) {

            // The big-image dialog needs both the isBig flag and a non-empty bigImg. If either is
            // missing, the browse sheet is used with the page's image and texts.
            if (shareData.isBig && !TextUtils.isEmpty(shareData.bigImg)) {
                bigShareHelper = new ShareDialog2(BaseWebActivity.this, shareData.bigImg, url, "", "", shareData.roleId,
                        "22", true,"");
                bigShareHelper.setListener(this);
                bigShareHelper.show();
            } else {
                shareDialog = new ShareBrowseDialog(BaseWebActivity.this, shareData.imgUrl,
                        shareData.title,
                        shareData.shareContent,
                        url, shareData.wbShareContent, false);
                shareDialog.setShareListener(this);
                shareDialog.show();

            }

        } else {

            // shareImgUrl is public and may be set from outside. An empty value gives the sheet an
            // empty image URL.
            String shareImageUrl = "";
            if (!TextUtils.isEmpty(shareImgUrl)) {
                shareImageUrl = shareImgUrl;
            }

            // There are three microblog texts: no description gives the no-description string plus
            // the URL; a short story gives the title plus the have-description string with no URL;
            // any other page gives the title, the have-description string and the URL.
            if (TextUtils.isEmpty(shareDescription)) { // 链接分享 & 空描述
                shareDialog = new ShareBrowseDialog(BaseWebActivity.this, shareImageUrl,
                        webView.getTitle2(),
                        ResourceHelper.getString2(R.string.share_no_description),
                        url, ResourceHelper.getString2(R.string.weibo_no_description) + url, false);
            } else { // 链接分享 & 有描述
                //  isFromShortStory 短故事， webView中预览带描述的短故事 分享
                if (isFromShortStory) {

                    shareDialog = new ShareBrowseDialog(BaseWebActivity.this, shareImageUrl, webView.getTitle2(),
                            shareDescription, url,
                            webView.getTitle2() + ResourceHelper.getString2(R.string.weibo_have_description),
                            false);
                } else {
                    shareDialog = new ShareBrowseDialog(BaseWebActivity.this, shareImageUrl,
                            webView.getTitle2(),
                            shareDescription,
                            url,
                            webView.getTitle2() + ResourceHelper.getString2(R.string.weibo_have_description) + url,
                            false);
                }
            }

            shareDialog.setShareListener(this);
            shareDialog.show();


        }
    }

    @Override
    protected void findview() {
        webView = new WebViewWrapper<>((ViewGroup) findViewById(R.id.web_view));
        loadingProgress = (ProgressBar) findViewById(R.id.org_web_loading__progressbar);
        loadingLayout = (LinearLayout) findViewById(R.id.org_web_loading__ll);
        cancelLayout = (RelativeLayout) findViewById(R.id.org_web_cancel_rl);
        loadingImage = (LinearLayout) findViewById(R.id.org_web_loading_img);
        titleText = (TextView) findViewById(R.id.title_head_comment_title);
        leftText = (TextView) findViewById(R.id.title_head_left);

        titleText = (TextView) findViewById(R.id.title_head_comment_title);
        leftText = (TextView) findViewById(R.id.title_head_left);
        leftText.setVisibility(View.GONE);
        rightText = (TextView) findViewById(R.id.title_head_right);
        rightText.setText(ResourceHelper.getStringRes(this, R.string.share));
        rightText.setOnClickListener(this);

        backIcon = (ImageView) findViewById(R.id.iv_back_icon);
        closeIcon = (ImageView) findViewById(R.id.iv_close_icon);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        webTitle = (TextView) findViewById(R.id.tv_webview_title);

        normalTitleLayout = (RelativeLayout) findViewById(R.id.base_web_title_normol);
        muxiTitleLayout = (RelativeLayout) findViewById(R.id.base_web_title_muxi);
        mxTitleInfoLayout = (LinearLayout) findViewById(R.id.mx_title_info_ll);
        mxTitleBackLayout = (LinearLayout) findViewById(R.id.mx_title_back_ll);


        backIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        closeIcon.setVisibility(View.GONE);
        shareIcon.setOnClickListener(this);

        // needShare comes from the "is_need_share" extra, which defaults to true. When it is
        // false, both the text button and the share icon are hidden; the icon stays INVISIBLE, so
        // the title layout keeps its spacing.
        if (needShare) {
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
            shareIcon.setVisibility(View.INVISIBLE);
        }


        // isMuxi pages swap to the mx title bar. Its info and back rows are handled in clickEvent.
        if (isMuxi) {
            normalTitleLayout.setVisibility(View.GONE);
            muxiTitleLayout.setVisibility(View.VISIBLE);
            mxTitleInfoLayout.setOnClickListener(this);
            mxTitleBackLayout.setOnClickListener(this);
        }


        webView.setBuiltInZoomControls2(true);
        // With LOAD_NO_CACHE every load goes to the network, so the token and the page state are
        // always fresh.
        webView.setCacheMode2(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setMixedContentMode2(0);
        }
        if(isMuxi){
            jsBridge = new WebJsInterface(this,webView);
        }else {
            if(webView.getWebView() instanceof WebView){
                jsBridge = new WebBridge(this,(WebView)webView.getWebView());
            }
        }


        // Each setter receives an extra or a field read in readIntentExtras: monthlyPath,
        // gameIndex, gameName, thumbList, payParams and place, in that order.
        jsBridge.loadUrlString(monthlyPath);
        jsBridge.setData(this);
        jsBridge.setClient((Object) this);
        jsBridge.setActivity(this);
        jsBridge.setPageTitle(gameIndex);
        jsBridge.loadData(gameName);
        jsBridge.setImageUrls(thumbList);

        jsBridge.setShareUrl(payParams);
        jsBridge.setDownloadUrl(place);
        // Registered as "org_box" before loadUrl2, so the page script can reach the bridge from
        // its first load. The onPageFinished scripts also call showDescription through this name.
        webView.addJavascriptInterface(jsBridge, "org_box");
        webView.createProgressBar();
        webView.loadUrl2(currentUrl);

        webView.setInitialScale2(250);

        if (!TextUtils.isEmpty(currentUrl)) {
            if (DensityUtil2.getUrlParameter(currentUrl, ChannelConstants.screenType).equals(ChannelConstants.fullScreen)) {
                //全屏时隐藏标题栏
                normalTitleLayout.setVisibility(View.GONE);

            }

            // A transparent page hides the title bar, makes the WebView background transparent and
            // hides the WebView itself. It shows the loading layout with its own indeterminate
            // drawable until onPageLoaded reveals the page.
            if (DensityUtil2.getUrlParameter(currentUrl, ChannelConstants.screenBackground).equals(ChannelConstants.transparent)) {

                //指定状态栏颜色
                setStatusBarColor(getResources().getColor(R.color.color_80000000));

                normalTitleLayout.setVisibility(View.GONE);

                webView.setBackgroundColor2(0); //Color.TRANSPARENT
                webView.progressBar.setVisibility(View.GONE);

                //从第一次加载前，进入加载页面
                loadingLayout.setVisibility(View.VISIBLE);
                webView.setVisibility2(View.GONE);
                loadingProgress.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.org_girl_loading));
                // The cancel area becomes clickable only after a 500 ms delay; see bindCancelTask.
                scheduleCancelBinding();

                if (isMuxi) {
                    webView.setWebChromeClient2(new com.tencent.smtt.sdk.WebChromeClient());
                } else {
                    webView.setWebChromeClient2(new WebChromeClient());
                }

            } else {
                // Only pages that are not transparent let the bridge write the page title into
                // webTitle.
                jsBridge.setTitleView(webTitle);
            }
        }


        // isMuxi pages need the com.tencent.smtt.sdk client and download-listener classes, because
        // their wrapped view is of that kind rather than a platform WebView.
        if (isMuxi) {
            webView.setWebViewClient2(new com.tencent.smtt.sdk.WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                    // Any URL that does not start with "http" is treated as another app's scheme
                    // and goes through the confirmation dialog in openExternalApp. http and https
                    // are loaded in the same view. Returning true stops the WebView from loading
                    // the URL a second time. This client does not update currentUrl, so reloads
                    // after login go back to the starting address.
                    if (!url.startsWith("http")) {
                        openExternalApp(url);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }

                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(com.tencent.smtt.sdk.WebView view, com.tencent.smtt.export.external.interfaces.WebResourceRequest request, com.tencent.smtt.export.external.interfaces.WebResourceError error) {
                    super.onReceivedError(view, request, error);

                }

                @Override
                public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    }
                }


                @Override
                public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                    // Runs a script after every page that passes the page's meta description
                    // content to the bridge's showDescription.
                    view.loadUrl("javascript:window.org_box.showDescription(document.querySelector('meta[name=\"description\"]').getAttribute('content'));");

                    super.onPageFinished(view, url);

                    if (!isMuxi) {
                        if (closeIcon == null) {
                            return;
                        }
                        closeIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    if (selfJump) {
                                        closeIcon.setVisibility(View.INVISIBLE);
                                    } else if (webView.canGoBack2()) {
                                        closeIcon.setVisibility(View.VISIBLE);
                                        int closeWidth = closeIcon.getMeasuredWidth();
                                        webTitle.setPadding(closeWidth, 0, closeWidth, 0);

                                    } else {
                                        closeIcon.setVisibility(View.INVISIBLE);
                                        webTitle.setPadding(0, 0, 0, 0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }


                }
            });


            // Downloads are never saved inside the app. Their URL goes to whichever app handles
            // ACTION_VIEW.
            webView.setDownloadListener2(new com.tencent.smtt.sdk.DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

        } else {
            webView.setWebViewClient2(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Same scheme rule as the isMuxi client, except that currentUrl follows each
                    // in-view navigation.
                    if (!url.startsWith("http")) {
                        openExternalApp(url);
                    } else {
                        view.loadUrl(url);
                        currentUrl = url;
                    }
                    return true;
                }


                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);

                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    }
                }


                @Override
                public void onPageFinished(WebView view, String url) {
                    view.loadUrl("javascript:window.org_box.showDescription(document.querySelector('meta[name=\"description\"]').getAttribute('content'));");


                    super.onPageFinished(view, url);
                    // Keeps currentUrl on the last finished page, so that share2, the reloads in
                    // onActivityResult and the transition choice in finish use where the user is
                    // now.
                    currentUrl = url;

                    if (!isMuxi) {
                        if (closeIcon == null) {
                            return;
                        }
                        closeIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    // Posted so the close icon has been laid out and its measured
                                    // width is known. The icon shows only when there is history
                                    // and selfJump is false. The title is then padded by that
                                    // width on both sides, so that it stays centred between the
                                    // back and close icons.
                                    if (selfJump) {
                                        closeIcon.setVisibility(View.INVISIBLE);
                                    } else if (webView.canGoBack2()) {
                                        closeIcon.setVisibility(View.VISIBLE);
                                        int closeWidth = closeIcon.getMeasuredWidth();
                                        webTitle.setPadding(closeWidth, 0, closeWidth, 0);

                                    } else {
                                        closeIcon.setVisibility(View.INVISIBLE);
                                        webTitle.setPadding(0, 0, 0, 0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    // Hides the wrapper's progress bar after each page finishes.
                    if (webView != null && webView.progressBar != null) {
                        webView.progressBar.setVisibility(View.GONE);
                    }
                }
            });

            webView.setDownloadListener2(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

        }
        initLoadingDialog();
    }

    /**
     * Starts from the extra's content, has token, client and channel added in readIntentExtras,
     * and is then updated by the platform WebView client.
     */
    private String currentUrl = "";
    private String pageTitle = "";
    private String imageUrl = "";


    //地址中 monthly 之后的路径
    private String monthlyPath = "";

    /**
     * With no extras, only pageName is set and currentUrl stays empty. onCreate then skips every
     * URL-based window setting.
     */
    private void readIntentExtras() {
        pageName = ResourceHelper.getStringRes(this, com.cjj.R.string.app_name);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only a TranBundleData of type 2 supplies the page URL and its title.
            TranBundleData tranBundleData = (TranBundleData) bundle.getSerializable("extra_bundle");
            needShare = bundle.getBoolean("is_need_share", true);
            pageName = bundle.getString("name", ResourceHelper.getStringRes(this, com.cjj.R.string.app_name));
            selfJump = bundle.getBoolean("is_self_jump", false);
            imageUrl = bundle.getString("image_url", "");
            isFromShortStory = bundle.getBoolean("isFromShortStory", false);
            bundle.getBoolean("island", false);
            payParams = bundle.getString("pay_params", "");
            payTitle = bundle.getString("pay_title", "");
            gameIndex = bundle.getString("gindex");
            gameName = bundle.getString("gamename");
            place = bundle.getString("place","");
            thumbList = bundle.getStringArrayList("thumlist");

            // The share image download starts as soon as image_url has been read, while the rest
            // of the extras are still being processed.
            downloadShareImage();

            isForLove = bundle.getBoolean("isForLove", false);

            if (tranBundleData != null && tranBundleData.type == 2) {

                currentUrl = tranBundleData.content;
                pageTitle = tranBundleData.name;
                if (!TextUtils.isEmpty(currentUrl)) {
                    // titleText does not exist yet at this point, so setTitle only changes the
                    // activity's own title here.
                    setTitle(pageTitle);

                    //截取 monthly 之后的路径
                    if (!TextUtils.isEmpty(currentUrl)) {
                        int monthlyIndex = currentUrl.indexOf("monthly");
                        // The length check ensures at least one character follows the skipped
                        // part; otherwise monthlyPath stays empty.
                        if (monthlyIndex != -1 && currentUrl.length() > monthlyIndex + 8) {
                            monthlyPath = currentUrl.substring(monthlyIndex + 8);
                        }
                    }

                }


                // Any exception here, such as missing login data, leaves currentUrl as far as it
                // had been built.
                try {
                    if (!TextUtils.isEmpty(currentUrl)) {

                        if (currentUrl.contains("mx.66rpg.com")) {
                            isMuxi = true;
                        }
                        if (!isMuxi) {
                            // Adds the login token and client=2 unless the URL already contains
                            // both words. For example, page?id=3 becomes
                            // page?id=3&token=T&client=2.
                            if (!currentUrl.contains("token") || !currentUrl.contains("client")) {
                                if (currentUrl.contains("?")) {
                                    currentUrl = currentUrl + "&token=" + MyApplication.userData.login.token + "&client=" + "2";
                                } else {
                                    currentUrl = currentUrl + "?token=" + MyApplication.userData.login.token + "&client=" + "2";
                                }
                            }

                            // The channel parameter is added only for game pages, that is, when
                            // the "gindex" extra is non-empty.
                            if (!TextUtils.isEmpty(gameIndex)) {
                                currentUrl += "&channel=" + MyApplication.appInfo.getChannel(this);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // isForLove is also switched on by the URL's path, whatever the extra said.
            if (currentUrl.contains("www.66rpg.com/characters") || currentUrl.contains("m.66rpg.com/characters")) {
                isForLove = true;
            }

            // Switching to isMuxi closes the "stay_org" analytics timer and starts a new one;
            // finish closes it as "stay_mc". A user who is not logged in is sent straight to
            // login, with request code 10010.
            if (isMuxi) {
                try {
                    SensorsTracker.endUnionTimer("stay_org");
                    SensorsTracker.startUnionTimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                requireLogin(false);
            }
        }
    }

    /**
     * Runs after init, so the toolbar view exists.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.title_head_comment_layout);
        toolbar.setTitle("");
        if (showToolbar) {
            toolbar.setVisibility(View.VISIBLE);
            setTitle(pageTitle);

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.mipmap.back_grey);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;

        if (jsBridge == null || !jsBridge.isLoaded()) {//jsBridge加载时，不响应返回事件。

            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack2()) {
                webView.goBack2(); //goBack()表示返回webView的上一页面
            } else {
                flag = super.onKeyDown(keyCode, event);
            }
        }

        return flag;
    }

    @Override
    public void onDetachedFromWindow() {
        // 忽略分离窗口时抛出的参数异常
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        if (shareDialog != null) {
            shareDialog.hideProgress();
        }
        if (bigShareHelper != null) {
            bigShareHelper.cancelLoadingDialog();
        }
        if (jsBridge != null) {
            jsBridge.reload();
        }

        dismissLoadingDialog();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webView.onResume2();
        }

        if (!isFromBackToForeward && !isFirstToPager) {
            activeTrackViewScreen();
        }
        isFirstToPager = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webView.onPause2();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 51) {
            if (!TextUtils.isEmpty(currentUrl) && webView != null) {
                webView.loadUrl2(currentUrl);
            }

        }else if (requestCode == 1) {
            if (resultCode == 1) {
                webView.loadUrl2(currentUrl);
            }
        } else if (requestCode == 0) {
            if (data != null) {
                int collection = data.getIntExtra("collection", 0);
                if (collection != 0) {
                    isChangeCollect = true;
                }
            }
        } else if (requestCode == 1108) {
            isNeedUpdateDetail = true;
            checkDownloadStatus();
        } else if(requestCode == 10010){
            // For isMuxi, the page reloads only when requireLogin(true) finds the user logged in;
            // otherwise it shows the login dialog again. Other pages always reload.
            if(isMuxi ? !requireLogin(true):true){
                webView.loadUrl2(currentUrl);
            }
        }else if (jsBridge != null) {
            jsBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * -1 means no flowers were sent. onFlowerSent starts the count at 0, so sends of 3 and then 2
     * give 5, which finish returns under "flower" with result 48.
     */
    private int flowerCount = -1;

    @Override
    public void finish() {


        try {
            // A short story collected anywhere during this page counts as a collection change, and
            // the shared flag is reset.
            if (MyApplication.userData.isHaveCollectShortStory) {
                isChangeCollect = true;
                MyApplication.userData.isHaveCollectShortStory = false;
            }
            if (flowerCount != -1) {
                Intent intent = new Intent();
                intent.putExtra("flower", flowerCount);
                setResult(48, intent);
            } else if (!TextUtils.isEmpty(gameIndex)) {
                Intent intent = new Intent();
                intent.putExtra("isNeedUpdataDetail", isNeedUpdateDetail);
                setResult(1108, intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("isChangeCollect", isChangeCollect);
                setResult(1, intent);
            }
            if (mainHandler != null) {
                // Drops any queued onPageLoaded reveal or cancel binding, so none of them runs
                // after the activity has started finishing.
                mainHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (isForLove) {
                TCAgent.onPageEnd(BaseWebActivity.this, "以爱之名");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (isMuxi) {
                SensorsTracker.endUnionTimer("stay_mc");
                SensorsTracker.startUnionTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.finish();
        if (!TextUtils.isEmpty(currentUrl)) {

            if (DensityUtil2.getUrlParameter(currentUrl, ChannelConstants.screenBackground).equals(ChannelConstants.transparent)) {
                overridePendingTransition(R.anim.activity_nomol, R.anim.activity_nomol);
            } else {
                overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
            }
        }

    }

    /**
     * The back key can cancel the dialog, but a touch outside it cannot. It shows the "sharing"
     * message, and onResume dismisses it.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.sharing));
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }


    @Override
    public void showShare(ShareData shareData) {
        this.shareData = shareData;
        share2();

    }

    @Override
    public void onPageLoaded() {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (webView == null || loadingLayout == null || loadingImage == null) {
                        return;
                    }

                    webView.setVisibility2(View.VISIBLE);
                    loadingImage.setVisibility(View.GONE);

                    try {
                        Animation animation = AnimationUtils.loadAnimation(BaseWebActivity.this, R.anim.disappeared_1s);
                        loadingLayout.setAnimation(animation);

                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (loadingLayout != null) {
                                    loadingLayout.setVisibility(View.GONE);
                                }

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (loadingLayout != null) {
                            loadingLayout.setVisibility(View.GONE);
                        }

                    }
                }
            });
        }
    }

    @Override
    public void onH5Share(ShareData shareData) {
        this.shareData = shareData;
        shareIcon.post(new Runnable() {
            @Override
            public void run() {
                if (BaseWebActivity.this.shareData.isShare) {
                    shareIcon.setVisibility(View.VISIBLE);
                } else {
                    shareIcon.setVisibility(View.INVISIBLE);
                }
            }
        });


    }

    @Override
    public void onDescription(String description) {
        shareDescription = description;
    }

    @Override
    public void onPrepare() {
        // 重新加载原始地址，没有时加载当前地址
        if (webView != null) {
            if (TextUtils.isEmpty(webView.getOriginalUrl2())) {
                webView.loadUrl2(currentUrl);
            } else {
                webView.loadUrl2(webView.getOriginalUrl2());
            }
        }

    }

    @Override
    public void onRefresh() {
        // 用外部浏览器打开当前地址
        try {
            if (webView != null && webView.getUrl2() != null) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                if (TextUtils.isEmpty(webView.getUrl2())) {
                    Uri uri = Uri.parse(currentUrl);
                    intent.setData(uri);
                } else {
                    String url = webView.getUrl2();
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(int result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl2("javascript:androidDLFCallback(" + result + ")");
                }
            }
        });
    }

    /**
     * The share sheet's share result, as onResult.
     */
    @Override
    public void onShareResult(int result) {
        // Both share sheets report their results to the page in the same way.
        onResult(result);
    }

    /**
     * The share sheet's "open in browser", which onRefresh does.
     */
    @Override
    public void onOpenBrowser() {
        onRefresh();
    }

    @Override
    public JSONObject getTrackProperties() {
        if (activityProperties == null) {
            activityProperties = new JSONObject();
        }
        String title = !TextUtils.isEmpty(payTitle) ? payTitle : "H5";
        try {
            activityProperties.put("$title", title)
                    .put("view_key", "url")
                    .put("view_value", currentUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void activeTrackViewScreen() {
        // Called for its side effect of filling activityProperties, before the screen name (this
        // class's canonical name) is added.
        getTrackProperties();
        try {
            activityProperties.put("$screen_name", this.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    /**
     * A daemon thread waits 500 ms and then posts the cancel click binding to the main thread. A
     * tap on the cancel area in the first half second therefore does nothing.
     */
    public void scheduleCancelBinding() {
        Thread thread = new Thread(bindCancelTask);
        thread.setDaemon(true);
        thread.start();
    }

    Runnable bindCancelTask = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(500);
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (cancelLayout != null) {
                                cancelLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        finish();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        }
                    });
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Read from the extras in readIntentExtras, before findview uses it. It stays true when there
     * are no extras.
     */
    private boolean needShare = true;

    @Override
    protected void onRestart() {
        super.onRestart();
        checkDownloadStatus();
    }

    private void checkDownloadStatus() {
        try {
            // The script call is wrapped because the WebView may already be unusable.
            webView.loadUrl2("javascript:window.dlStatus()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFlowerSent(int flowerCount) {
        if (this.flowerCount == -1) {
            this.flowerCount = 0;
        }
        this.flowerCount += flowerCount;
    }

    private WebViewWrapper webView;
    protected TextView titleText;
    protected TextView leftText;
    protected TextView rightText;

    private TextView webTitle;

    /**
     * Returns true only when the user data and login exist and isLogin is false; missing data
     * counts as logged in. With the dialog, the negative button finishes and the positive button
     * opens login. Without it, login opens at once. Both use request 10010, whose result is
     * handled in onActivityResult.
     */
    private boolean requireLogin(boolean isNeedDialog) {
        boolean isNeedLogin = false;
        if (MyApplication.userData != null && MyApplication.userData.login != null && !MyApplication.userData.login.isLogin) {
            isNeedLogin = true;
            if (isNeedDialog) {
                new MaterialDialog.Builder(this)
                        .title(ResourceHelper.getStringRes(this, R.string.home_self_title))
                        .content(ResourceHelper.getStringRes(this, R.string.mx_login))
                        .positiveText(R.string.home_self_yes)
                        .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                        .negativeText(R.string.home_self_no)
                        .canceledOnTouchOutside(false)
                        .negativeColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(BaseWebActivity.this,LoginNewActivity.class);
                                intent.putExtra("isFromSet", true);
                                startActivityForResult(intent, 10010);
                            }
                        }).show();
            } else {
                Intent intent = new Intent(this,LoginNewActivity.class);
                intent.putExtra("isFromSet", true);
                startActivityForResult(intent, 10010);
            }
        }
        return isNeedLogin;
    }

    private void openExternalApp(final String url) {
        // A dialog cannot be shown for a destroyed activity, so the request is only logged then.
        if (isDestroyed) {
            DebugLog.logDebug(logTag, "isDestroy");
        } else {
            new MaterialDialog.Builder(this)
                    .title(ResourceHelper.getString2(R.string.sure_to_start_other_app))
                    .positiveText(R.string.home_self_yes)
                    .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                    .negativeText(R.string.home_self_no)
                    .negativeColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            try {
                                Intent intent = new Intent (Intent.ACTION_VIEW,Uri.parse(url));
                                // NEW_TASK starts the other app in its own task, not on top of
                                // this activity's stack.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).show();
        }
    }


    /**
     * Set in onDestroy and checked by openExternalApp, which a late navigation callback may still
     * trigger.
     */
    private boolean isDestroyed = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        if (webView != null) {
            webView.clearCache2();
            webView.destroy2();
        }

        if (jsBridge != null) {
            jsBridge.refresh();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        findview();
    }

    /**
     * Opened from the info row of the mx title bar.
     */
    public void showMoreMenu() {
        new MxInfoDialog(this).showDialog();
    }
}
