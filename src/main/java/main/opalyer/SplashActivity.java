/*
 * Runs the launch screen: it gates startup on runtime permissions, then lets a presenter lead to a
 * newcomer gender-choice panel, a start advertisement, or straight on to MainActive. Permission
 * requests go out in onCreate, and initStartPage runs either at once or later from the permission
 * result, denial or restart callbacks. initStartPage creates mainHandler and the presenter, which
 * the later navigation methods rely on. The exits to MainActive go through showMaleUser or
 * onActivityResult, which start it and then finish this screen after 100 ms. Fields such as
 * pendingBundle and maleUser carry choices from click handlers to that final navigation.
 */
package main.opalyer;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.CustomControl.LoadingWebView;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.ResLoad.ImageSize;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.WebBridge;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.Root.sensors.config.EventProperties;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.gamedetail.level.FavGameUtils;
import main.opalyer.common.ByteReader;
import main.opalyer.util.AppProcessUtil;
import main.opalyer.util.StringUtil;
import main.opalyer.homepager.advertising.StartAdView;
import main.opalyer.homepager.advertising.data.DAdvSummary;
import main.opalyer.homepager.advertising.startad.StartAdPresenter;
import main.opalyer.push.jpush.PushBundleParser;
import main.opalyer.push.jpush.PushMessage;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.splash.PermissionUtils;
import main.opalyer.splash.SplashPresenter;
import main.opalyer.splash.SplashView;
import main.opalyer.splash.WelcomePager;
import main.opalyer.splash.firstin.FirstInChannelPage;
import main.opalyer.splash.firstin.data.GirlLableBean;
import main.opalyer.splash.gameResPath.PermissionHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener, ScreenAutoTracker, SplashView, PermissionHelper.PermissionCallback {
    /**
     * Static, so it outlives this activity instance; onRestart only re-runs startup when it is
     * false.
     */
    public static Boolean isFirstRun = true;
    public WelcomePager[] fragments;
    String gameName;
    String gameIndex;
    String channelTid, channelName;
    String webUrl, webName;
    WebBridge jsBridge;
    public ProgressDialog loadingDialog;
    public StartAdView advController;
    private Handler mainHandler;
    private Unbinder unbinder;
    @BindView(R.id.start_vp)
    public CustViewPager startVp;
    @BindView(R.id.start_webView)
    public LoadingWebView startWebView;
    @BindView(R.id.welcomeadv)
    public RelativeLayout advRelativeL;
    @BindView(R.id.newcomer_ll)
    RelativeLayout llNewComer;
    @BindView(R.id.choose_girl_ll)
    LinearLayout llGirl;
    @BindView(R.id.choose_boy_ll)
    LinearLayout llBoy;
    /**
     * Set only when the user acts on the start ad; when non-null, showMaleUser forwards it instead
     * of the launch bundle.
     */
    TranBundleData pendingBundle;
    private String tag = "SplashActivity";
    private SplashPresenter presenter;
    /**
     * Male tag data kept from showGirlLabel so onRequestDone can pass it on after the tags are
     * saved.
     */
    private GirlLableBean.MaleUserBean maleUser;
    /**
     * Private and never reassigned in this class, so it stays empty and getLaunchBundle falls back
     * to the intent extras.
     */
    private String pendingGIndex = "";

    //动态权限
    private List<PermissionHelper> permissionItems;

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A launcher-started instance that is not the task root is finished at once, rather than
        // showing a second splash over the existing task.
        if (!isTaskRoot()) {
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        Window window = getWindow();
        DebugLog.logDebug(tag, "onCreate");
        // Registered here and unregistered in showMaleUser and onActivityResult, the two paths
        // that leave for MainActive.
        ComUOfflineManager.getInstance().register(SplashActivity.this);
        setContentView(R.layout.start_pic);
        // Binding must follow setContentView, because the generated binder looks the views up in
        // the inflated layout.
        unbinder = ButterKnife.bind(this);
        getSupportActionBar().hide();
        window.setBackgroundDrawableResource(R.drawable.trans);

        permissionItems = new ArrayList<>();
        //请求权限
        String[] permissionTips1 = getResources().getStringArray(R.array.permission_tip1);
        String[] permissionTips2 = getResources().getStringArray(R.array.permission_tip2);
        // Each helper is built from parallel arrays indexed by i, so PERMISSIONS, REQUEST_CODES
        // and both tip arrays must match in length and order.
        for (int i = 0; i < PermissionUtils.PERMISSIONS.length; i++) {
            permissionItems.add(new PermissionHelper(this, PermissionUtils.PERMISSIONS[i], PermissionUtils.REQUEST_CODES[i]
                    , permissionTips1[i], permissionTips2[i]));
            permissionItems.get(i).setCallback(this);
        }
        // When requestPermissions returns false, startup proceeds now; otherwise initStartPage
        // waits for onRequestPermissionsResult, onDenied or onRestart.
        if (!PermissionUtils.requestPermissions(permissionItems))
            initStartPage();
    }

    /**
     * 初始化启动页
     */
    private void initStartPage() {
        ImageSize.getImageSize(getBaseContext());
        MyApplication.appInfo = AppProcessUtil.getInstance(MyApplication.appContext);
        updateLocale();
        // mainHandler is created only here, so showMaleUser and onActivityResult, which post to
        // it, depend on this method having run.
        mainHandler = new Handler(getMainLooper());
        presenter = new SplashPresenter();
        if (presenter != null) {
            presenter.attachSplashView(this);
            // The presenter gets this activity as its SplashView, through which it can call back
            // into the show methods below.
            presenter.startSplash();
        }
        WebSettings webSettings = startWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        jsBridge = new WebBridge(this, startWebView);
        jsBridge.setTitleView(null);
        // Page scripts reach the bridge under the name org_box.
        startWebView.addJavascriptInterface(jsBridge, "org_box");
        startWebView.setInitialScale(100);
        startWebView.addProgressBar();
        startWebView.setWebViewClient(new android.webkit.WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading every link in this same view and returning true keeps navigation inside
                // the embedded page.
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A load error records "0" through saveGuidance.
                saveGuidance("0");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On M and later, the newer overload's super call forwards main-frame errors to
                // this one, so the version check keeps one error from being saved twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    saveGuidance("0");
                }
            }
        });
        setMiPushAlias();
        initLoadingDialog();
    }

    /**
     * 设置推送别名
     */
    private void setMiPushAlias() {
        String token = AppProcessUtil.getInstance(MyApplication.appContext).getPushAlias(MyApplication.appContext);
        if (!TextUtils.isEmpty(token)) {
            PushMessage.PushMessageBuilder builder = new PushMessage.PushMessageBuilder();
            builder.action = 2;
            // The shared sequence is bumped before use, so each alias request carries a fresh
            // number.
            PushMessage.sequence++;
            builder.alias = token;
            builder.isAliasAction = true;
            PushMessage.getInstance().handleAction(MyApplication.appContext, PushMessage.sequence, builder);
            // The same alias is also registered directly with MiPushClient.
            MiPushClient.setAlias(MyApplication.appContext, AppProcessUtil.getInstance(MyApplication.appContext).getPushAlias(MyApplication.appContext), null);
        }
    }

    /**
     * 设置区域语言
     */
    private void updateLocale() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Locale locale = Locale.getDefault();
        // Forces the resource configuration to the device default locale and applies it to these
        // Resources.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public void onStart() {
        super.onStart();
    }

    protected void onDestroy() {
        super.onDestroy();
        try {
            // Null when onCreate returned early as a duplicate launcher instance, before binding.
            if (unbinder != null) {
                unbinder.unbind();
            }
            if (fragments != null && fragments.length > 0) {
                // Fragment teardown is called by hand on each page; any exception is caught below
                // and only printed.
                for (Fragment pager : fragments) {
                    pager.onDestroyView();
                    pager.onDestroy();
                }
            }
            fragments = null;
            startVp = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGirlLabel(final GirlLableBean girlLable) {
        // The newcomer panel appears only when both the male and female tag lists are present and
        // non-empty; otherwise launch continues as if no choice were made.
        if (girlLable != null && girlLable.getMaleUser() != null &&
                girlLable.getWomenUser() != null &&
                girlLable.getMaleUser().getTagInfo() != null &&
                girlLable.getMaleUser().getTagInfo().size() != 0 &&
                girlLable.getWomenUser().getTagInfo() != null && girlLable.getWomenUser().getTagInfo().size() != 0) {
            llNewComer.setVisibility(View.VISIBLE);
            maleUser = girlLable.getMaleUser();
            llBoy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    trackElementClick(ResourceHelper.getString(R.string.boy_choose));
                    // The boy path saves the male tag ids; navigation happens later, in
                    // onRequestDone, using the stored maleUser.
                    presenter.saveCustomTags(buildTagJson(girlLable.getMaleUser().getTagInfo()));
                }
            });
            llGirl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackElementClick(ResourceHelper.getString(R.string.girl_choose));
                    // The girl path skips MainActive and hands the female tag data to the channel
                    // page instead.
                    Intent intent = new Intent(SplashActivity.this, FirstInChannelPage.class);
                    intent.putExtra("girl_lable", girlLable.getWomenUser());
                    startActivity(intent);
                    SplashActivity.this.finish();
                }
            });
        } else {
            showMaleUser((GirlLableBean.MaleUserBean) null);
        }
    }

    /**
     * Builds a JSON array of tag ids as strings, e.g. ids 3 and 7 give ["3","7"]; a null list
     * yields an empty string and an empty list yields [].
     */
    private String buildTagJson(List<GirlLableBean.TagInfoBean> tags) {
        JSONArray ja = new JSONArray();
        if (tags == null)
            return "";
        for (int i = 0; i < tags.size(); i++) {
            try {
                ja.put(i, "" + tags.get(i).getTagId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ja.toString();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String message) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the user from leaving the splash before it navigates on
            // its own.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMaleUser(GirlLableBean.MaleUserBean maleUser) {
        ComUOfflineManager.getInstance().unregister(SplashActivity.this);
        // Clears the window background before handing over to MainActive.
        getWindow().getDecorView().setBackgroundColor(0);
        Bundle boyBundle = null;
        // A null maleUser means no gender choice: the bundle comes from the launch intent, or from
        // a clicked ad, which takes precedence when pendingBundle is set.
        if (maleUser == null) {
            boyBundle = getLaunchBundle();
            if (this.pendingBundle != null) {
                DebugLog.logDebug(tag, "get bundle ad");
                boyBundle = getAdBundle();
            }
        } else {
            boyBundle = new Bundle();
            boyBundle.putParcelable("boy_lable", maleUser);
        }
        DebugLog.logDebug(tag, "startBox");
        if (!isFinishing()) {
            // Skipped when the activity is already finishing, but the delayed finish below is
            // still posted.
            NavigationHelper.startActivityCopy(this, MainActive.class, boyBundle);
        }
        // Finishing 100 ms later, on the handler from initStartPage, lets MainActive start before
        // this screen and its dialog go away.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelLoadingDialog();
                SplashActivity.this.finish();
                return;
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled, so clicks routed here do nothing.
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 接收开启参数
     *
     * @return 参数
     */
    public Bundle getLaunchBundle() {
        Bundle bundle = null;
        try {
            DebugLog.logError("------>huaweipush", "1");
            Intent intent = getIntent();
            // Deep links arrive as VIEW intents whose URI action parameter picks the target:
            // RANKING, CATEGORY, CHANNEL, GAMEDETAIL or WEB each return a bundle, while MAIN or
            // any other value falls through to the extras fallback.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                DebugLog.logError("------>huaweipush", "2");
                Uri uri = intent.getData();//通过这方法获取uri完整内容
                if (uri != null) {
                    DebugLog.logError("------>huaweipush", "3");
                    String action = uri.getQueryParameter("action");//获取自定义参数的值
                    DebugLog.logError("----->huaweipush", action);
                    if (!action.equals("MAIN")) {
                        if (action.equals("RANKING")) {
                            TranBundleData data = new TranBundleData(6, "", "");
                            bundle = new Bundle();
                            bundle.putSerializable("extra_bundle", data);
                            return bundle;

                        } else if (action.equals("CATEGORY")) {
                            TranBundleData data = new TranBundleData(5, "", "");
                            bundle = new Bundle();
                            bundle.putSerializable("extra_bundle", data);
                            return bundle;
                        } else if (action.equals("CHANNEL")) {
                            channelTid = uri.getQueryParameter("tid");
                            channelName = uri.getQueryParameter("tName");
                            TranBundleData data = new TranBundleData(4, channelTid, channelName);
                            bundle = new Bundle();
                            bundle.putSerializable("extra_bundle", data);
                            return bundle;

                        } else if (action.equals("GAMEDETAIL")) {
                            // For example, ?action=GAMEDETAIL&gIndex=42&gName=abc yields
                            // TranBundleData(1, "42", "abc") under key extra_bundle.
                            gameName = uri.getQueryParameter("gName");
                            gameIndex = uri.getQueryParameter("gIndex");
                            TranBundleData data = new TranBundleData(1, gameIndex, gameName);
                            bundle = new Bundle();
                            bundle.putSerializable("extra_bundle", data);
                            return bundle;

                        } else if (action.equals("WEB")) {
                            webUrl = uri.getQueryParameter("mUrl");
                            webName = uri.getQueryParameter("webName");
                            TranBundleData data = new TranBundleData(2, webUrl, webName);
                            bundle = new Bundle();
                            bundle.putSerializable("extra_bundle", data);
                            return bundle;

                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the URI branch, such as one caused by a null action, lands here,
            // where the intent data string is parsed as a JSON push payload whose n_extras object
            // becomes the bundle.
            e.printStackTrace();
            DebugLog.logError("----->huaweipush", "exception");
            DebugLog.logError("---->huaweipush", "4");
            if (getIntent().getData() != null) {
                Log.e("---->huaweipush", "5");
                String s = getIntent().getData().toString();
                Log.w(tag, "msg content is " + s);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject json = new JSONObject(s);
                        String msgID = json.optString("msg_id");
                        byte romType = (byte) json.optInt("rom_type");
                        String romtitle = json.optString("n_title");
                        String romcontent = json.optString("n_content");
                        String romextras = json.optString("n_extras");
                        DebugLog.logError("------>huaweipush", romtitle);
                        DebugLog.logError("------>huaweipush", romcontent);
                        DebugLog.logError("------>huaweipush", romextras);
                        JSONObject pushBundleJson = new JSONObject(romextras);
                        PushBundleParser pushBundleParser = new PushBundleParser(pushBundleJson);
                        bundle = pushBundleParser.getBundle();
                        // The notification open is reported with the payload's msg_id and rom_type
                        // before the parsed bundle is returned; a JSONException falls through to
                        // the extras fallback.
                        JPushInterface.reportNotificationOpened(this, msgID, romType);
                        return bundle;
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        // With no game index pending, the intent extras are returned as they are, possibly null.
        if (StringUtil.isEmpty((CharSequence) pendingGIndex)) {
            bundle = getIntent().getExtras();
            if (bundle != null) {
                DebugLog.logDebug(tag, "有参数启动");
                bundle = getIntent().getExtras();
            } else {
                DebugLog.logDebug(tag, "无参数启动");
            }
        } else {
            DebugLog.logDebug(tag, "gindex is not null");
            TranBundleData gameBundle = new TranBundleData(1, pendingGIndex, "");
            bundle = new Bundle();
            bundle.putSerializable("extra_bundle", gameBundle);
        }
        return bundle;
    }

    /**
     * 接收广告Bundle
     *
     * @return 参数
     */
    public Bundle getAdBundle() {
        Bundle b = null;
        try {
            if (pendingBundle != null) {
                b = new Bundle();
                // disPlay runs on the ad data before it is wrapped under extra_bundle; an
                // exception is only printed, and the bundle built so far is returned.
                pendingBundle.disPlay();
                b.putSerializable("extra_bundle", pendingBundle);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    @Override
    public void showAdvertising(final DAdvSummary summary, final StartAdPresenter advPresenter) {
        // Without a container or ad summary there is nothing to show, so launch continues at once.
        if (advRelativeL != null && summary != null) {
            advRelativeL.setVisibility(View.VISIBLE);
            advController = new StartAdView(advRelativeL, summary, getApplicationContext());
            advController.setListener(new StartAdView.OnAdActionListener() {
                @Override
                public void onAdAction(String type, int action) {
                    try {
                        int bundleType = 2;
                        String advertisingName = summary.getAname();
                        String acurl = "";
                        // When action is 2, the link type and the last path segment of acurl
                        // decide the bundle; any other action just continues the launch.
                        if (action == 2) {
                            String finalAname = ResourceHelper.getString(com.cjj.R.string.app_name);
                            if (summary != null && !TextUtils.isEmpty(summary.getAcurl())) {
                                // For example, an acurl of a/b/123 gives acurl "123".
                                acurl = summary.getAcurl().substring(summary.getAcurl().lastIndexOf("/") + 1);
                                // Link type "2" with a numeric segment becomes bundle type 1, with
                                // that number as content and an empty name; link type "3" becomes
                                // type 9 with the full URL; anything else keeps type 2 with the
                                // full URL. The reported action is rewritten to 2, 4 or 3
                                // respectively.
                                String contentType;
                                // action 改为上报的动作类型
                                if (summary.getLinktype().equals("2") && FavGameUtils.isNumeric(acurl)) {
                                    //游戏详情
                                    finalAname = "";
                                    action = 2;
                                    bundleType = 1;
                                    contentType = acurl;
                                } else if (summary.getLinktype().equals("3")) {
                                    //web
                                    contentType = summary.getAcurl();
                                    action = 4;
                                    acurl = summary.getAcurl();
                                    bundleType = 9;
                                } else {
                                    //web
                                    contentType = summary.getAcurl();
                                    action = 3;
                                    acurl = summary.getAcurl();
                                }
                                //广告传回去
                                pendingBundle = new TranBundleData(bundleType, contentType, finalAname);
                                pendingBundle.advID = summary.getUnid();
                                pendingBundle.advName = advertisingName;
                            }
                            showMaleUser((GirlLableBean.MaleUserBean) null);
                        } else
                            showMaleUser((GirlLableBean.MaleUserBean) null);
                        // Reporting runs after navigation has started, using the possibly
                        // rewritten action and acurl.
                        advPresenter.reportAdEvent(type, action, advertisingName, acurl);
                    } catch (Exception e) {
                        // Any failure, such as a missing link type, still continues the launch so
                        // the user is not left on the ad.
                        showMaleUser((GirlLableBean.MaleUserBean) null);
                        e.printStackTrace();
                    }
                }
            });
        } else {
            showMaleUser((GirlLableBean.MaleUserBean) null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Either of the first two request codes re-checks every permission and starts up when
        // checkPermissions returns false.
        if (requestCode == PermissionUtils.REQUEST_CODES[0]) {
            if (!PermissionUtils.checkPermissions(permissionItems)) {
                initStartPage();
            }

        } else if (requestCode == PermissionUtils.REQUEST_CODES[1]) {
            if (!PermissionUtils.checkPermissions(permissionItems)) {
                initStartPage();
            }

        }
    }

    /**
     * Set when returning from request 500, so the next onRestart only clears it instead of
     * re-running startup.
     */
    Boolean returnedFromPermission = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        DebugLog.logDebug(tag, "onRestart");
        // Does nothing while isFirstRun is true; otherwise it either consumes the
        // returnedFromPermission flag or re-runs initStartPage when checkPermissions returns
        // false.
        if (!isFirstRun)
            if (returnedFromPermission)
                returnedFromPermission = false;
            else if (!PermissionUtils.checkPermissions(permissionItems))
                initStartPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 500 goes to MainActive with a type-7 bundle and marks the user data as
        // first; other results are forwarded to the web bridge.
        if (requestCode == 500) {
            returnedFromPermission = true;
            ComUOfflineManager.getInstance().unregister(SplashActivity.this);
            getWindow().getDecorView().setBackgroundColor(0);
            TranBundleData gameBundle = new TranBundleData(7, "", "");
            Bundle boyBundle = new Bundle();
            boyBundle.putSerializable("extra_bundle", gameBundle);
            MyApplication.userData.isFirst = true;
            NavigationHelper.startActivityCopy(this, MainActive.class, boyBundle);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.this.finish();
                    return;
                }
            }, 100);
        } else if (jsBridge != null) {
            jsBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDenied() {
        // Startup proceeds even when a permission is denied.
        initStartPage();
    }

    @Override
    public void showLoginPage() {

    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(ResourceHelper.getString(R.string.web_loading));
        loadingDialog.setIndeterminate(false);
        // Back presses and outside touches do not close the dialog; cancelLoadingDialog does.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onRequestDone() {
        // Navigates with maleUser, which stays null unless showGirlLabel stored it.
        showMaleUser(maleUser);
    }

    @Override
    public String getScreenUrl() {

        // Returns null when reading the title throws.
        String title = null;
        try {
            title = this.getTitle().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return EventProperties.WebViewProperties.build(getTitle().toString());
    }

    public static void saveGuidance(String data) {
        // Writes data as a length-prefixed string into a byte list and hands it to writeListToFile
        // for guidance.gd under the config base path.
        String path = OrgConfigPath.PathBase + "guidance" + ".gd";
        ArrayList<Byte> dat = new ArrayList<>();
        ByteReader.writeLengthPrefixedString(data, dat);
        ByteReader.writeListToFile(path, dat);
    }

    public void trackElementClick(String content) {
        try {
            // Adds the clicked content and a fixed profile name to the last screen's properties
            // before sending the click event; failures are only printed.
            HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
            properties.put("$element_content", content);
            properties.put("profile_name", "男女用户新手引导");
            SensorsTracker.trackAppClick(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
