/*
 * Runs an HTML5 game inside a WebView and serves as the page's native bridge. init builds the game
 * URL from intent extras, the login token and a quality code, loads it, and registers the activity
 * as the JavaScript object org_box. Page scripts call the annotated methods to drive four
 * MediaPlayer channels, read account values, open login, shop, comment, share and flower screens,
 * and run favorite, follow and score requests. Results go back to the page as javascript: URLs
 * loaded on the UI thread. A 20 ms Timer fades the BGM and BGS players, and per-game flower totals
 * are cached in SendFlowerByMeBean and pushed to the page as a pipe-separated string.
 */
package main.opalyer.business.H5GamePlayer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import engine.GameFlowers.FlowerCacheHelper;
import engine.asset.GameState;
import engine.game.scene.net.AsyncTaskBase;
import engine.game.scene.net.FollowRequest;
import engine.game.scene.net.GameFavorite;
import engine.game.scene.net.GameInfoLoader;
import engine.game.scene.net.ScoreTask;
import engine.game.popLayout.moreintroduction.MenuIntroductionActivity;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import main.opalyer.CustomControl.LoadingWebView;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.base.view.BaseAppCpmpatActivity;
import main.opalyer.business.gamedetail.level.FavGameUtils;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.share.dialog3.InGameShareDialog;
import main.opalyer.business.share.dialog2.ShareInGameDialog;
import main.opalyer.common.BitmapUtil;
import main.opalyer.db.GreenDaoUtil;
import main.opalyer.homepager.self.googleshop.GoogleShopActivity;
import main.opalyer.localnotify.NotifyHelper;
import main.opalyer.localnotify.data.bean.NotifyItem;
import main.opalyer.localnotify.localtimer.WorkServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle ties the pieces together: onCreate starts the fade timer, onPause and onRestart pause
 * and resume audio, finish returns like, favorite and flower counts, and onDestroy releases
 * players, dialogs and the WebView.
 */
public class H5GameActicity extends BaseAppCpmpatActivity {
    private Context context;
    private LoadingWebView webView;
    private ShareInGameDialog orgMenuShare;
    public ProgressDialogHelper progressDialog;
    private ApopSendFlowerForH5 apopPopMenuSendFlower;

    /**
     * The four players are the page's audio channels, addressed by number in ControlAudio and
     * PlayIngAudio: 0 BGM, 1 SE, 2 Voice, 3 BGS. Only 0 and 3 loop and can fade.
     */
    public MediaPlayer SE = new MediaPlayer();
    public MediaPlayer BGM = new MediaPlayer();
    public MediaPlayer BGS = new MediaPlayer();
    public MediaPlayer Voice = new MediaPlayer();

    /**
     * Channel volumes are kept on a 0–100 scale and divided by 100 just before they reach
     * MediaPlayer.setVolume. BGM and BGS are floats because the fade task lowers them in
     * fractional steps.
     */
    private int volumeSE = 0;
    private float volumeBGM = 0;
    private float volumeBGS = 0;
    private int volumeVoice = 0;

    /**
     * Runs audioFadeTask every 20 ms from onCreate until finish cancels it. The task therefore
     * runs on the timer's own thread, while the fade fields are also written from the JavaScript
     * bridge thread.
     */
    private Timer audioFadeTimer;

    /**
     * Fade counters are counted in 20 ms timer ticks, not milliseconds. Zero means no fade is
     * running. The step is the volume removed on each tick.
     */
    private int fadeTimeBGM = 0;
    private float fadeStepVolumeBGM = 0;
    private int fadeTimeBGS = 0;
    private float fadeStepVolumeBGS = 0;

    /**
     * Default game host, which init replaces with the configured urlH5 when one is set.
     * isGameHostUrl compares page links against this host to decide which ones stay in the
     * WebView.
     */
    private String h5BasePath = "https://www.h5games.example/h5";
    private String gindex = "";
    private String shareBitmapPath;
    private String gameName, shareImage;
    private View homeGuideLoading;
    private TextView textProgress;
    private String groupID = "", groupVer, idRecord = "";
    private int gameVer;
    private boolean dianZan = false;
    /**
     * collection is 1 after a successful favorite add and 2 after a removal. sendNumber adds up
     * flowers sent during this session. Both are returned to the caller in finish.
     */
    private int collection = 0, sendNumber = 0;
    private boolean isFinish = false;
    private String seg_path, autorName;
    private int type, quality;
    private boolean isLand = true;
    private InGameShareDialog shareCG;
    private boolean isNeedRefreshFlower = false;

    /**
     * Request code for the login screen opened by newMenuLogin. onActivityResult matches on it to
     * tell the page about a new login.
     */
    private static final int KEY_LOGIN = 800;
    /**
     * Set when the login screen is launched and cleared when its result arrives, so repeated page
     * calls cannot stack several login activities.
     */
    private boolean isJump = false;

    /**
     * On each tick, every fading channel loses one tick and one volume step; when its counter
     * reaches zero the player is stopped and reset. Example: volume 80 with 50 ticks gives a step
     * of 1.6, reaching roughly zero after about one second.
     */
    private TimerTask audioFadeTask = new TimerTask() {
        @Override
        public void run() {
            if (fadeTimeBGM > 0) {
                fadeTimeBGM--;
                // The final tick stops the player rather than setting its volume, so a finished
                // fade leaves the player idle and ready for the next Play.
                if (fadeTimeBGM <= 0) {
                    BGM.stop();
                    BGM.reset();
                } else {
                    volumeBGM -= fadeStepVolumeBGM;
                    // Converts the 0–100 working volume into MediaPlayer's 0.0–1.0 range, for
                    // example 40 becomes 0.4.
                    float v = volumeBGM / 100;
                    BGM.setVolume(v, v);
                }
            }
            if (fadeTimeBGS > 0) {
                fadeTimeBGS--;
                if (fadeTimeBGS <= 0) {
                    BGS.stop();
                    BGS.reset();
                } else {
                    volumeBGS -= fadeStepVolumeBGS;
                    float v = volumeBGS / 100;
                    BGS.setVolume(v, v);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before the timer starts because it prepares the layout and the WebView
        // that everything else uses.
        init();
        initProgressDialog();
        audioFadeTimer = new Timer();
        // Zero delay and a 20 ms period give about fifty fade ticks per second.
        audioFadeTimer.schedule(audioFadeTask, 0, 20);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses all four channels whenever the activity leaves the foreground. The matching
        // resume happens only in onRestart, so audio restarts only after the activity was fully
        // stopped.
        pauseAudio();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Calls start on every player whatever its state. Players that were reset or never
        // prepared throw, and those exceptions are swallowed inside reStartAudio.
        reStartAudio();
    }

    @Override
    protected void init() {
        context = this;
        try {
            // Reading the static config is guarded because webConfig or its fields may be absent.
            // On any failure the built-in default host stays in use.
            if (MyApplication.webConfig != null && !TextUtils.isEmpty(MyApplication.webConfig.urlH5)) {
                h5BasePath = MyApplication.webConfig.urlH5;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.h5_game_layout);

        homeGuideLoading = findViewById(R.id.dialog_game_load);
        textProgress = (TextView) findViewById(R.id.loading_progress_tv);

        webView = (LoadingWebView) findViewById(R.id.web_view);
        WebSettings websetting = webView.getSettings();
        websetting.setJavaScriptEnabled(true);
        websetting.setBuiltInZoomControls(false);
        // Swaps the Chrome token in the WebView's user agent for the app name and version. If
        // ChangeUa throws, the WebView keeps its original user agent.
        try {
            websetting.setUserAgentString(
                    ChangeUa(
                            websetting.getUserAgentString(),
                            getString(com.cjj.R.string.app_name) + "/" + MyApplication.appInfo.getVersionName()
                    )
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        websetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        websetting.setLoadWithOverviewMode(true);
        websetting.setSavePassword(true);
        websetting.setSaveFormData(true);
        websetting.setJavaScriptEnabled(true);
        websetting.setGeolocationEnabled(true);// 启用地理定位
        websetting.setGeolocationDatabasePath(getDir("database", 0).getPath());// 设置定位的数据库路径
        websetting.setDomStorageEnabled(true);
        websetting.setAllowContentAccess(true);
        websetting.setAppCacheEnabled(true);
        websetting.setAppCacheMaxSize(1024 * 1024 * 1024);
        websetting.setAppCachePath(getDir("cache", 0).getPath());
        // Exposes this activity to page scripts under the name org_box. Only methods annotated
        // @JavascriptInterface are callable, and the WebView invokes them on its own background
        // thread, not the UI thread.
        webView.addJavascriptInterface(this, "org_box");

        // The activity expects launch extras. A missing bundle makes getString fail here before
        // any view is usable.
        Bundle bundle = getIntent().getExtras();
        gindex = bundle.getString("gindex", "");
        shareBitmapPath = bundle.getString("share_bitmap", "");
        gameName = bundle.getString("game_name", "");
        shareImage = bundle.getString("game_image", "");
        idRecord = bundle.getString("idRecord", "");
        groupID = bundle.getString("groupID", "");
        groupVer = bundle.getString("groupVer", "");
        gameVer = bundle.getInt("gameVer", 0);
        seg_path = bundle.getString("seg_path", "");
        // The regex "\\\\" matches a single backslash, so every backslash is stripped from the
        // game name before it is used as the analytics label.
        Analytics.onEventWithLabel(this, "游戏详情界面-试玩", gameName.replaceAll("\\\\", ""));
        autorName = bundle.getString("autor_name", "");
        isLand = bundle.getBoolean("isLand", true);
        type = bundle.getInt("type", 0);
        // A portrait flag from the caller locks portrait. Otherwise landscape is allowed in either
        // direction by the sensor.
        if (!isLand) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        getQuality(type);

        // gindex must be a decimal integer string. The parsed value is captured for
        // onPageFinished, and an empty or non-numeric extra throws NumberFormatException here,
        // outside any catch.
        final int gindexNum = Integer.valueOf(gindex);
        InitAudio();
        // 请求h5
        String segPath = "";

        // The game counts as a mod only when a non-empty groupID was passed, and that boolean is
        // sent as the ismod query parameter.
        boolean ismod = groupID != null && !groupID.equals("");
        try {
            // seg_path is URL-encoded so slashes and spaces survive as one query value. If
            // encoding fails, segPath stays empty.
            segPath = URLEncoder.encode(seg_path, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: host H, gindex "123", type 1 and no group produce
        // H/123?mark=android&drddion=<token>&quality=31&ismod=false&groupver=&groupid=&GameVer=0&segPath=&ohp=v2.
        final String url = h5BasePath + "/" + gindex + "?mark=android&drddion=" + MyApplication.userData.login.token + "&quality=" + quality + "&ismod=" + ismod + "&groupver=" + groupVer + "&groupid=" + groupID + "&GameVer=" + gameVer + "&segPath=" + segPath + "&ohp=v2";
        webView.loadUrl(url);

        webView.setWebChromeClient(new NWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Links on the game host stay in the WebView. Every other link, including non-http
                // schemes, goes to the system with ACTION_VIEW, and an ActivityNotFoundException
                // there is only printed.
                if (isGameHostUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Returning true means this method has handled every URL itself, either by loading
                // it or by handing it off.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page load triggers a flower-total refresh for the page, an attempt
                // to play the first video element, and a new timestamp for the load-time report.
                initShopFlower(gindexNum);
                // If the page has no video element, the script fails inside the page only and
                // nothing on the native side notices.
                webView.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.play(); ");
                timeJSEnd = System.currentTimeMillis();
            }
        });

        // Start time for finishLoadingGame's report. It is taken after loadUrl is issued, and
        // loading continues asynchronously.
        timeStar = System.currentTimeMillis();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findview() {
    }

    @Override
    protected void clickEvent(int id) {
    }

    /**
     * Accepts only http or https URLs whose host matches h5BasePath's host, ignoring case.
     * Unparseable input or a base URL without a host yields false.
     */
    private boolean isGameHostUrl(String url) {
        try {
            Uri target = Uri.parse(url);
            Uri base = Uri.parse(h5BasePath);
            String scheme = target.getScheme();
            boolean webScheme = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
            return webScheme && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Finds "Chrome", takes the text up to the next space, and replaces it with appToken. The
     * agent must contain "Chrome" followed by a space, otherwise substring throws.
     */
    public String ChangeUa(String userAgent, String appToken) {
        int index = userAgent.indexOf("Chrome");
        String fromChrome = userAgent.substring(index);
        // fromChrome.indexOf(" ") is relative to the substring, so adding index converts it back
        // to a position in the full user agent.
        int chromeEnd = fromChrome.indexOf(" ") + index;
        String chromeToken = userAgent.substring(index, chromeEnd);

        // replaceAll reads chromeToken as a regular expression, so the dots in a version number
        // match any character. Every occurrence is replaced, not just the first.
        return userAgent.replaceAll(chromeToken, appToken);
    }

    /**
     * Maps the launch type to the quality code sent in the game URL: 1 gives 31, 2 gives 32, and 0
     * or any other value gives 0.
     */
    private void getQuality(int type) {
        if (type == 0) {
            quality = 0;
        } else if (type == 1) {
            quality = 31;
        } else if (type == 2) {
            quality = 32;
        } else {
            quality = 0;
        }
    }

    /**
     * Builds error and completion listeners that would release the player passed to them. The
     * listeners are local and are not attached to any of the four channel players here.
     */
    private void InitAudio() {
        try {
            MediaPlayer.OnErrorListener OnErrorListener = new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    mediaPlayer.release();
                    return false;
                }
            };
            MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a daemon thread because the cache miss path loads data through FlowerCacheHelper.
     * The result is delivered to the page's aBoxShareCallBack on the UI thread.
     */
    public void initShopFlower(final int gindex) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (webView != null) {
                        SendFlowerByMeBean sendFlowerByMeBean = new SendFlowerByMeBean();
                        // Reads the cached totals first. Only on a miss are they loaded fresh and
                        // written back, so later calls for the same game use the cache.
                        if (!sendFlowerByMeBean.ReadCache(gindex)) {
                            sendFlowerByMeBean = FlowerCacheHelper.loadSendFlowerBean(gindex);
                            sendFlowerByMeBean.WriteCache();
                        }
                        // The page receives num|freshFlowerNum|wildFlowerNum|tanhuaFlowerNum|sum,
                        // for example 3|2|100|0|4.0.
                        final String totalFc = sendFlowerByMeBean.num + "|" + sendFlowerByMeBean.freshFlowerNum + "|" + sendFlowerByMeBean.wildFlowerNum + "|" + sendFlowerByMeBean.tanhuaFlowerNum + "|" + sendFlowerByMeBean.sum;

                        // WebView methods must run on the UI thread, so loadUrl is posted from
                        // this worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:aBoxShareCallBack('" + totalFc + "')");
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * An empty shareImage skips the whole step. Otherwise a daemon thread downloads the image,
     * decodes it, and saves it as PNG at shareBitmapPath.
     */
    private void makeShareImage() {
        if (!shareImage.equals("")) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        String shareFloder = OrgConfigPath.PathBase + "share/";
                        File shareFloderFile = new File(shareFloder);
                        // mkdir creates only the last folder level. When the folder already
                        // exists, every file in it is deleted first so only the new image remains.
                        if (!shareFloderFile.exists()) {
                            shareFloderFile.mkdir();
                        } else {
                            File[] oldFiles = shareFloderFile.listFiles();
                            for (int i = 0; i < oldFiles.length; i++) {
                                oldFiles[i].delete();
                            }
                        }

                        byte[] bytes = OrgWeb.downFile(shareImage);
                        Bitmap bmp = BitmapUtil.decodeBytes(bytes);

                        BitmapUtil.saveBitmapSafe(shareBitmapPath, bmp, Bitmap.CompressFormat.PNG);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.setDaemon(true);
            thread.start();
        }

    }


    @JavascriptInterface
    public void ShareGame() {

    }

    // operation: 1 播放, 0 停止; channel: 0 BGM, 1 SE, 2 Voice, 3 BGS
    @JavascriptInterface
    public void ControlAudio(int operation, int channel, int volume, String path) {
        // Channels outside 0–3 are ignored. Volume is clamped to 0–100 only for play; for stop,
        // the same argument is the fade time.
        if (channel < 0 || channel > 3) {
            return;
        }
        if (operation == 1) {
            if (volume > 100) {
                volume = 100;
            } else if (volume < 0) {
                volume = 0;
            }
        }
        try {
            if (operation == 1) {
                switch (channel) {
                    case 0:
                        // Starting BGM or BGS zeroes its fade counter so a fade still in progress
                        // cannot lower or stop the new track.
                        fadeTimeBGM = 0;
                        volumeBGM = volume;
                        Play(BGM, volumeBGM, path, channel);
                        break;
                    case 1:
                        volumeSE = volume;
                        Play(SE, volumeSE, path, channel);
                        break;
                    case 2:
                        volumeVoice = volume;
                        Play(Voice, volumeVoice, path, channel);
                        break;
                    case 3:
                        fadeTimeBGS = 0;
                        volumeBGS = volume;
                        Play(BGS, volumeBGS, path, channel);
                        break;
                }
            } else if (operation == 0) {
                switch (channel) {
                    case 0:
                        // A stop with a positive value fades BGM out over that many half-ticks.
                        // Zero or a negative value stops and resets it at once.
                        if (volume > 0) {
                            FadeOut(channel, volume);
                        } else {
                            BGM.stop();
                            BGM.reset();
                        }
                        break;
                    case 1:
                        SE.stop();
                        SE.reset();
                        break;
                    case 2:
                        Voice.stop();
                        Voice.reset();
                        break;
                    case 3:
                        if (volume > 0) {
                            FadeOut(channel, volume);
                        } else {
                            BGS.stop();
                            BGS.reset();
                        }
                        break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public String GetSendFlowers() {
        String flowerNum = "0";
        try {
            // Asks FlowerCacheHelper for the remaining flowers for this game and the current
            // token. Any failure, including a non-numeric gindex, returns "0".
            flowerNum = FlowerCacheHelper.fetchRestFlowers(Integer.valueOf(gindex), MyApplication.userData.login.token, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flowerNum;
    }

    /**
     * The getters below read fields of the static login object. Any exception, such as a missing
     * login, yields the default value instead of reaching the page.
     */
    @JavascriptInterface
    public String GetLoginToken() {
        String token = "";
        try {
            token = MyApplication.userData.login.token;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    @JavascriptInterface
    public String GetUid() {
        String uid = "";
        try {
            uid = MyApplication.userData.login.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    @JavascriptInterface
    public String GetUname() {
        String uName = "";
        try {
            uName = MyApplication.userData.login.userName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uName;
    }

    @JavascriptInterface
    public boolean GetLoginStatus() {
        boolean isLogin = false;
        try {
            isLogin = MyApplication.userData.login.isLogin;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLogin;
    }

    /**
     * 获取当前彩虹数量
     */
    @JavascriptInterface
    public String GetRestRainbow() {
        String rainbow = "0";
        try {
            rainbow = String.valueOf(MyApplication.userData.login.restRainbow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rainbow;
    }

    /**
     * 获取当前OP币数量
     */
    @JavascriptInterface
    public String GetMoney() {
        String money = "0";
        try {
            money = String.valueOf(MyApplication.userData.login.money);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return money;
    }

    @JavascriptInterface
    public String GetAllMoney() {
        String money = "0";
        try {
            // Non-numeric angel values count as 0. Numeric ones are multiplied by 100, so "12"
            // returns "1200".
            int angel = FavGameUtils.isNumeric(MyApplication.userData.login.angel) ? Integer.valueOf(MyApplication.userData.login.angel) : 0;
            int tempMoney = angel * 100;
            money = String.valueOf(tempMoney);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return money;
    }

    /**
     * 获取当前花朵数量
     */
    @JavascriptInterface
    public String GetRestFlowers() {
        String flower = "0";
        try {
            flower = MyApplication.userData.login.restFlowers;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flower;
    }

    @JavascriptInterface
    public void Login() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        // Login type 1 is passed to the login screen. No request code is used, so unlike
        // newMenuLogin this path gets no result callback.
        NavigationHelper.startActivity(this,LoginNewActivity.class,bundle);
    }

    @JavascriptInterface
    public void Shop() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        Intent intent = new Intent();
        NavigationHelper.startActivity(this,GoogleShopActivity.class,bundle);
    }

    /**
     * Reports whether the numbered channel's player is currently playing. An unknown channel or a
     * player in a bad state gives false.
     */
    @JavascriptInterface
    public boolean PlayIngAudio(int channel) {
        boolean isPlay = false;
        try {
            if (channel == 0) {
                isPlay = BGM.isPlaying();
            } else if (channel == 1) {
                isPlay = SE.isPlaying();
            } else if (channel == 2) {
                isPlay = Voice.isPlaying();
            } else if (channel == 3) {
                isPlay = BGS.isPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPlay;
    }

    @JavascriptInterface
    public void Comment(String gindex) {
        Bundle bundle = new Bundle();
        bundle.putString("gindex", gindex);
        bundle.putString("username", "");

        // Opens the comment screen for the page-supplied gindex with an empty username, using
        // request code 1. onActivityResult has no branch for that code.
        NavigationHelper.startActivityForResult(this,CommentReplyActivity.class,bundle,1);
    }

    /**
     * Order matters: reset returns the player to idle so setDataSource is allowed, and looping
     * must be set before playback. prepare is synchronous, so the bridge call blocks until the
     * file is ready.
     */
    public void Play(MediaPlayer mediaPlayer, float volume, String path, int channel) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            volume = volume / 100;
            if (channel == 0 || channel == 3) {
                mediaPlayer.setLooping(true);
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            // volume has already been divided by 100 above, so a page value of 75 is applied as
            // 0.75 after playback starts.
            mediaPlayer.setVolume(volume, volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * time is halved into 20 ms ticks, so a fade lasts about time × 10 ms. Example: BGM at 80 with
     * time 100 gives 50 ticks and a step of 1.6. A time below 2 gives zero ticks, and no fade
     * starts.
     */
    public void FadeOut(int channel, int time) {
        if (channel == 0) {
            fadeTimeBGM = time / 2;
            fadeStepVolumeBGM = volumeBGM / fadeTimeBGM;
        } else if (channel == 3) {
            fadeTimeBGS = time / 2;
            fadeStepVolumeBGS = volumeBGS / fadeTimeBGS;
        }
    }

    /**
     * Tells the page how many flowers were sent and adds them to sendNumber, which finish returns
     * to the caller. Both happen on the UI thread.
     */
    public void callJsABoxSendFlowerCall(int num) {
        if (webView != null) {
            final int sendFlowerNumber = num;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    webView.loadUrl("javascript:aBoxSendFlowerCall(" + sendFlowerNumber + ")");
                    sendNumber = sendNumber + sendFlowerNumber;
                }
            });
        }

    }

    /**
     * Reports a menu action result to the page's aBoxCallSCGMenuUserState. The leading + in the
     * script turns the index string into a JavaScript number.
     */
    public void callJaABoxOrgMenuFun(String index, int status) {
        if (webView != null) {
            final String no = index;
            final int state = status;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    webView.loadUrl("javascript:aBoxCallSCGMenuUserState(+" + no + "," + state + ")");
                }
            });
        }

    }

    /**
     * index selects the action: 0 queries favorite state, 1 and 2 add or remove a favorite, 3
     * loads game info and then follows, 4 and 5 send follow states 2 and 3, and 6 and 7 query or
     * submit a score. Every answer goes back through callJaABoxOrgMenuFun.
     */
    @JavascriptInterface
    public void orgMeunFun(final String index, final String gindex, final int uid) {
        try {
            // Non-numeric gindex values are rejected with state 0. An empty string passes this
            // check, since isDigitsOnly is true for "", and then fails in Integer.valueOf, where
            // the outer catch handles it.
            if (!TextUtils.isDigitsOnly(gindex)) {
                ToastHelper.showToast(this, "");
                callJaABoxOrgMenuFun("0", 0);
                return;
            }
            if (MyApplication.userData.login == null) {
                ToastHelper.showToast(this, "");
                callJaABoxOrgMenuFun("0", 0);
                return;
            }
            // Status 1 means the game is in the logged-in user's favorite list, and 0 means it is
            // not.
            if (index.equals("0")) {
                int status = 0;
                if (MyApplication.userData.login.isFavListCotains(gindex)) {
                    status = 1;
                } else {
                    status = 0;
                }
                callJaABoxOrgMenuFun(index, status);

            } else if (index.equals("1") || index.equals("2")) {
                // Index 2 removes the favorite and 1 adds it. After a successful server reply the
                // local list is updated to match, and collection records the last change.
                boolean isFavorite = index.equals("2") ? false : true;
                GameFavorite favorite = new GameFavorite();
                favorite.setFavorite(Integer.valueOf(gindex), isFavorite ? 1 : 0, 0);
                favorite.setListener(new AsyncTaskBase.ResultListener() {
                    @Override
                    public void OnFinish(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.optInt("status") == 1) {
                                if (index.equals("2")) {
                                    GameFavorite.removeFavorite(Integer.valueOf(gindex));
                                    callJaABoxOrgMenuFun(index, 1);
                                    collection = 2;
                                } else {
                                    if (MyApplication.userData.login.FavGame != null) {
                                        MyApplication.userData.login.FavGame.add(Integer.valueOf(gindex));
                                    }
                                    callJaABoxOrgMenuFun(index, 1);
                                    collection = 1;
                                }
                            } else if (jsonObject.optInt("status") == -2) {
                                callJaABoxOrgMenuFun(index, -2);
                            } else {
                                callJaABoxOrgMenuFun(index, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callJaABoxOrgMenuFun(index, 0);
                        }
                    }
                });
            } else if (index.equals("3")) {

                GameInfoLoader gameInfoLoader = new GameInfoLoader();
                gameInfoLoader.load(Integer.valueOf(gindex), 0, 0);
                gameInfoLoader.setListener(new AsyncTaskBase.ResultListener() {

                    @Override
                    public void OnFinish(String data) {
                        // Runs only after the game info request finishes, and its data is not
                        // read. The follow request with status 1 then reports the server's
                        // self_status, or -201 when the server refuses.
                        FollowRequest followRequest = new FollowRequest();
                        followRequest.setFollow(uid, 1, 0);
                        followRequest.setListener(new AsyncTaskBase.ResultListener() {
                            @Override
                            public void OnFinish(String data) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    if (jsonObject.optInt("status") == 1) {
                                        JSONObject dataObject = jsonObject.optJSONObject("data");
                                        int self_status = dataObject.optInt("self_status");
                                        callJaABoxOrgMenuFun(index, self_status);
                                    } else {
                                        if (jsonObject.optInt("status") == -201) {
                                            callJaABoxOrgMenuFun(index, -201);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });

            } else if (index.equals("4") || index.equals("5")) {
                // Index 4 sends follow state 2 and reports 1 on success. Index 5 sends state 3 and
                // reports 0.
                int followStatus = index.equals("4") ? 2 : 3;

                FollowRequest followRequest = new FollowRequest();
                followRequest.setFollow(uid, followStatus, 0);
                followRequest.setListener(new AsyncTaskBase.ResultListener() {

                    @Override
                    public void OnFinish(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.optInt("status") == 1) {
                                String msg = jsonObject.optString("msg");
                                if (index.equals("4")) {
                                    callJaABoxOrgMenuFun(index, 1);
                                } else {
                                    callJaABoxOrgMenuFun(index, 0);
                                }
                            } else {
                                if (jsonObject.optInt("status") == -201) {
                                    callJaABoxOrgMenuFun(index, -201);
                                } else {
                                    callJaABoxOrgMenuFun(index, 0);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (index.equals("6")) {
                ScoreTask scoreTask = new ScoreTask();
                scoreTask.requestScore(Integer.valueOf(gindex), 0, 0);
                scoreTask.setListener(new AsyncTaskBase.ResultListener() {
                    @Override
                    public void OnFinish(String data) {
                        try {
                            // The score reply is pipe-separated, and its first field is the user's
                            // own score. A score of 1 to 5 reports 1 and clears dianZan; anything
                            // else, or an unparseable reply, reports 0.
                            String myscore_array[] = data.split("\\|");
                            int myScore = Integer.valueOf(myscore_array[0]);
                            if (myScore > 0 && myScore <= 5) {
                                callJaABoxOrgMenuFun(index, 1);
                                dianZan = false;
                            } else {
                                callJaABoxOrgMenuFun(index, 0);
                                dianZan = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callJaABoxOrgMenuFun(index, 0);
                            dianZan = false;
                        }
                    }
                });
            } else if (index.equals("7")) {
                ScoreTask scoreTask = new ScoreTask();
                // Sends the score request with 1 as its second argument and reports 1 only when
                // the JSON status is 1.
                scoreTask.requestScore(Integer.valueOf(gindex), 1, 0);
                scoreTask.setListener(new AsyncTaskBase.ResultListener() {
                    @Override
                    public void OnFinish(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.optInt("status") == 1) {
                                String msg = jsonObject.optString("msg");
                                callJaABoxOrgMenuFun(index, 1);
                            } else {
                                callJaABoxOrgMenuFun(index, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callJaABoxOrgMenuFun(index, 0);
                        }
                    }
                });
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void newMenuLogin(boolean islan) {
        // The guard blocks repeated launches while the login screen is open. onActivityResult
        // clears it when the KEY_LOGIN result arrives.
        if (!isJump) {
            NavigationHelper.startActivityForResult(this, LoginNewActivity.class, null, KEY_LOGIN);
            isJump = true;
        }


    }

    /**
     * The shorter overloads fill in defaults: pid falls back to idRecord from the launch extras
     * and fromWhereToast to 7.
     */
    @JavascriptInterface
    public void newMenuSendFlower(boolean islan, int gindex) {
        newMenuSendFlower(islan, gindex, idRecord);
    }

    @JavascriptInterface
    public void newMenuSendFlower(boolean islan, int gindex, String pid) {
        newMenuSendFlower(islan, gindex, pid, 7);
    }

    @JavascriptInterface
    public void newMenuSendFlower(boolean islan, final int gindex, String pid, int fromWhereToast) {
        // Forces portrait when the page reports it is not in landscape. Landscape is left as it
        // is.
        if (!islan) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        apopPopMenuSendFlower = new ApopSendFlowerForH5(this, gindex, islan, groupID, pid, fromWhereToast);
        apopPopMenuSendFlower.ShowDialog();
        apopPopMenuSendFlower.SetOnFinish(new ApopSendFlowerForH5.OnSendFinish() {
            @Override
            public void OnFinish(int flower) {
                // After a send, the cached totals gain the flowers in freshFlowerNum, num and the
                // decimal sum, for example sum "4.0" plus 5 becomes "9.0". A missing cache entry
                // is left for callbackFlower to load.
                SendFlowerByMeBean sendFlowerByMeBean = new SendFlowerByMeBean();
                if (sendFlowerByMeBean.ReadCache(gindex)) {
                    sendFlowerByMeBean.freshFlowerNum = sendFlowerByMeBean.freshFlowerNum + flower;
                    sendFlowerByMeBean.num = sendFlowerByMeBean.num + flower;
                    if (TextUtils.isEmpty(sendFlowerByMeBean.sum)) {
                        sendFlowerByMeBean.sum = "0";
                    }
                    sendFlowerByMeBean.sum = (Float.valueOf(sendFlowerByMeBean.sum) + flower) + "";
                    sendFlowerByMeBean.WriteCache();
                }
                sendNumber += flower;
                // With the cache updated or missing, callbackFlower either pushes the cached
                // totals or fetches them, so the page always gets a fresh display.
                callbackFlower(Integer.valueOf(gindex), false);
            }

            @Override
            public void OnCancelFinish() {

            }
        });
    }

    @JavascriptInterface
    public void newMenuGameDetail(boolean islan, int gindex) {
        if (!islan) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Intent intent = new Intent(this, MenuIntroductionActivity.class);
        intent.putExtra("gindex", gindex + "");
        intent.putExtra("gName", gameName);
        startActivity(intent);
    }

    @JavascriptInterface
    public void newMenuShare(boolean islan, final int gindex, final String gname) {
        if (!islan) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The share dialog is built on the UI thread because this method is called from the bridge
        // thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                orgMenuShare = new ShareInGameDialog(H5GameActicity.this, gindex, gname, shareImage);
                orgMenuShare.show();

                orgMenuShare.setOnFinishListener(new ShareInGameDialog.OnFinishListener() {

                    @Override
                    public void OnFinish(int wrap) {

                        SendFlowerByMeBean sendFlowerByMeBean = new SendFlowerByMeBean();
                        if (sendFlowerByMeBean.ReadCache(gindex)) {
                            sendFlowerByMeBean.wildFlowerNum = sendFlowerByMeBean.wildFlowerNum + wrap;
                            // wrap is counted in hundredths. For example, 250 adds 250 to
                            // wildFlowerNum, 2 to num through integer division, and 2.5 to sum.
                            int sendFoerNum = wrap / 100;
                            Double sumMoney = wrap / 100d;
                            sendFlowerByMeBean.num = sendFoerNum + sendFlowerByMeBean.num;
                            if (TextUtils.isEmpty(sendFlowerByMeBean.sum)) {
                                sendFlowerByMeBean.sum = "0";
                            }
                            sendFlowerByMeBean.sum = (Float.valueOf(sendFlowerByMeBean.sum) + sumMoney) + "";
                            sendFlowerByMeBean.WriteCache();
                        }

                        callbackFlower(Integer.valueOf(gindex), false);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void exitGame(boolean islan) {
        if (!islan) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Exiting always goes through the confirmation dialog, and the activity only finishes when
        // the user confirms.
        InitReBoxDoalog();

    }

    @JavascriptInterface
    public String getGameFlowerByMe() {
        try {
            // Returns a request URL for this user's flower statistics on this game. An absent
            // config or login gives "".
            return MyApplication.webConfig.apiBaseNew + "?action=game_flower_by_me&token=" + MyApplication.userData.login.token + "&gindex=" + gindex;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases dialogs and audio before destroying the WebView. GameState.session is cleared
        // so no game session stays referenced after this screen.
        if (apopPopMenuSendFlower != null) {
            apopPopMenuSendFlower.destory();
        }
        if (orgMenuShare != null) {
            orgMenuShare.release();
        }
        relaceAudio();
        GameState.session = null;
        if (webView != null) {
            webView.destroy();
        }

        System.gc();
    }

    /**
     * Each player is stopped and released inside its own try, so a failure on one still lets the
     * others be released.
     */
    private void relaceAudio() {
        try {
            SE.stop();
            SE.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BGM.stop();
            BGM.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            BGS.stop();
            BGS.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Voice.stop();
            Voice.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pauseAudio() {
        try {
            SE.pause();
        } catch (Exception e) {
        }
        try {
            BGM.pause();
        } catch (Exception e) {
        }
        try {
            Voice.pause();
        } catch (Exception e) {
        }
        try {
            BGS.pause();
        } catch (Exception e) {
        }
    }

    private void reStartAudio() {
        try {
            SE.start();
        } catch (Exception e) {
        }
        try {
            BGM.start();
        } catch (Exception e) {
        }
        try {
            Voice.start();
        } catch (Exception e) {
        }
        try {
            BGS.start();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back is always consumed and passed to the page's SCUIExternalGoBack, so the game decides
        // whether to go back or ask to exit. Other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:SCUIExternalGoBack()");
                }

            });

        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @JavascriptInterface
    public void InitReBoxDoalog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Only the positive button has a callback. Declining just dismisses the dialog and
                // the game keeps running.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(H5GameActicity.this)
                        .content(R.string.exit_game_or_not)
                        .positiveText(R.string.home_self_yes)
                        .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                        .negativeText(R.string.home_self_no)
                        .negativeColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                try {
                                    // Before finishing, portrait is restored and the WebView's
                                    // history, focus and cache are cleared.
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    if (webView != null) {
                                        webView.clearHistory();
                                        webView.clearFocus();
                                        webView.clearCache(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                finish();
                            }
                        });
                builder.show();

            }

        });
    }

    /**
     * The result is always RESULT_CANCELED, and the caller reads the extras whatever the code. The
     * fade timer is cancelled here, before onDestroy releases the players, so no further ticks
     * reach them.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("dianzan", dianZan);
        intent.putExtra("collection", collection);
        intent.putExtra("flower", sendNumber);
        intent.putExtra("isNeedRefreshFlower", isNeedRefreshFlower);
        setResult(RESULT_CANCELED, intent);

        if (audioFadeTimer != null) {
            audioFadeTimer.cancel();
            audioFadeTimer = null;
        }

        super.finish();
    }

    public void onProgressChangedP(WebView view, int newProgress) {
        try {
            // At 100 % the loading overlay and percentage text are hidden and LoadingWebView.reset
            // is called. Below that, only the percentage text is updated.
            if (newProgress == 100) {
                homeGuideLoading.setVisibility(View.GONE);
                if (webView != null) {
                    webView.reset();
                }
                textProgress.setVisibility(View.GONE);
            } else {
                textProgress.setText(newProgress + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A cache miss, or isLogin true after a fresh login, triggers a background reload. Otherwise
     * the cached totals go to aBoxMidFlowerCallBack at once. ReadCache runs on the caller's
     * thread.
     */
    public void callbackFlower(final int gindex, final boolean isLogin) {
        try {
            if (webView != null) {
                SendFlowerByMeBean sendFlowerByMeBean = new SendFlowerByMeBean();
                if (!sendFlowerByMeBean.ReadCache(gindex) || isLogin) {
                    sendFlowerByMeData(gindex);
                } else {
                    final String totalFc = sendFlowerByMeBean.num + "|" + sendFlowerByMeBean.freshFlowerNum + "|" + sendFlowerByMeBean.wildFlowerNum + "|" + sendFlowerByMeBean.tanhuaFlowerNum + "|" + sendFlowerByMeBean.sum;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:aBoxMidFlowerCallBack('" + totalFc + "')");
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取此游戏的送花统计并回传给页面
     */
    private void sendFlowerByMeData(final int gameid) {
        try {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // Always loads fresh totals and overwrites the cache. The loading dialog shown
                    // by onActivityResult is cancelled once the page has been told.
                    SendFlowerByMeBean sendFlowerByMeBean = FlowerCacheHelper.loadSendFlowerBean(gameid);
                    sendFlowerByMeBean.WriteCache();
                    final String totalFc = sendFlowerByMeBean.num + "|" + sendFlowerByMeBean.freshFlowerNum + "|" + sendFlowerByMeBean.wildFlowerNum + "|" + sendFlowerByMeBean.tanhuaFlowerNum + "|" + sendFlowerByMeBean.sum;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                webView.loadUrl("javascript:aBoxMidFlowerCallBack('" + totalFc + "')");
                            }
                            cancelLoadingDialog();
                        }
                    });
                }
            };
            // The outer try only covers creating and starting the thread. Exceptions inside the
            // runnable end that thread.
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from an external share app cancels any loading dialog the share dialogs left
        // showing.
        if (orgMenuShare != null) {
            orgMenuShare.cancelLoadingDialog();
        }
        if (shareCG != null) {
            shareCG.cancelLoadingDialog();
        }
    }

    @JavascriptInterface
    public void ShareCG(boolean isLand, final String shareImgPath, final String gameName, final int gindex, final String cid) {

        if (!isLand) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A non-empty page image name is placed in a folder named after its first two characters,
        // so "ab12.png" becomes <urlBaseres>/shareres/ab/ab12.png and needs at least two
        // characters. An empty name falls back to the game's share image.
        String path = !TextUtils.isEmpty(shareImgPath) ? MyApplication.webConfig.urlBaseres + "/shareres/" + shareImgPath.substring(0, 2) + "/" + shareImgPath : shareImage;
        final String shareImgPathFinal = path;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareCG = new InGameShareDialog(H5GameActicity.this, shareImgPathFinal, gameName, gindex, cid, 1);
                shareCG.show();
                shareCG.setFinishListener(new InGameShareDialog.OnFinishListener() {
                    @Override
                    public void OnFinish(boolean isShareSuccess) {
                        // Only a successful share is reported to the page, through ShareCGSuccess.
                        // A failed or cancelled share sends nothing.
                        if (isShareSuccess) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:ShareCGSuccess()");
                                }
                            });
                        }

                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void setIsLand(boolean isLand) {
        if (!isLand) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @JavascriptInterface
    public String getUserHaveFlower() {
        String userHaveFlower = "";
        try {
            userHaveFlower = MyApplication.userData.login.restFlowers;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userHaveFlower;
    }

    @JavascriptInterface
    public void intentToShop() {
        Intent intent = new Intent(this, GoogleShopActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void refreshUserDate() {
        try {
            // Refreshes the login user's data on a separate non-daemon thread, so the bridge call
            // returns at once.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    MyApplication.userData.login.getUserInfo();
                }
            };
            Thread thread = new Thread(r);
            thread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void refreshFlower() {
        // Only marks the flag that finish returns to the caller. Nothing is reloaded here.
        isNeedRefreshFlower = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == KEY_LOGIN) {
            // After a successful login, the flower totals are reloaded from the network rather
            // than the cache, and the page is told through ABoxLoginSuccessCall. isJump is cleared
            // whether or not login succeeded.
            if (MyApplication.userData.login.isLogin) {
                callbackFlower(Integer.valueOf(gindex), true);
                if (webView != null) {
                    webView.loadUrl("javascript:ABoxLoginSuccessCall()");
                }
            }
            isJump = false;
        } else if (requestCode == 39) {
            // For request 39, a result code of 48 counts as success. The flower branch reloads
            // totals behind a loading dialog; other payments report the result to the page's
            // sendFlowerResult.
            boolean isResult = resultCode == 48 ? true : false;
            if (payType.equals("flower")) {
                showLoadingDialog();
                sendFlowerByMeData(Integer.valueOf(gindex));
                isNeedRefreshFlower = true;
            } else {
                if (isResult) {
                    isNeedRefreshFlower = true;
                }
                if (webView != null) {
                    webView.loadUrl("javascript:sendFlowerResult('" + (isResult ? true : false) + "')");
                }
            }
        }
    }

    @JavascriptInterface
    public void insertPlayGame() {
        // Records a play-game notice for this user and game, then finishLoadingGame sends the
        // load-time report, which happens at most once per screen.
        NotifyHelper.savePlayGameNotice(Integer.parseInt(MyApplication.userData.login.uid), Integer.parseInt(gindex), gameName);
        finishLoadingGame();
    }

    /**
     * 游戏游玩时间变化
     *
     * @param time
     */
    @JavascriptInterface
    public void updateGameTime(long time) {
        // Adds the reported play time to the stored end time of this game's notify item. Games
        // with no stored item are ignored.
        NotifyItem notifyItem = GreenDaoUtil.getGameById(Long.parseLong(gindex));
        if (null == notifyItem) {
            return;
        }
        notifyItem.setEndTime(notifyItem.getEndTime() + time);
        NotifyHelper.saveNotifyItem(notifyItem);
    }

    @JavascriptInterface
    public void updateGameLocked(long isVip) {
        // Stores the page's value as the notify item's type. Games with no stored item are
        // ignored.
        NotifyItem notifyItem = GreenDaoUtil.getGameById(Long.parseLong(gindex));
        if (null == notifyItem) {
            return;
        } else {
            notifyItem.setType(isVip);
            NotifyHelper.saveNotifyItem(notifyItem);
        }
    }

    /**
     * 游戏加载完
     */
    @JavascriptInterface
    public void sensorNotifyDoSomething() {
        try {
            // Reports only when the work server set a non-empty typeName and a taskType above 1,
            // so launches that did not come from a notification send nothing.
            if (WorkServer.typeName == null || WorkServer.typeName.length() == 0 || WorkServer.taskType <= 1) {
                return;
            }
            Map<String, String> reportValue = new HashMap<>();
            reportValue.put("utm_name", MyApplication.appInfo.getChannel(MyApplication.appContext));
            reportValue.put("type_desc", "6-由通知进入在线玩引擎并加载成功");
            reportValue.put("string_value_2", WorkServer.typeName);
            Map<String, Integer> reportValueI = new HashMap<>();
            reportValueI.put("number_value_1", WorkServer.taskType);
            SensorsTracker.trackDoSomething(12, 6, MyApplication.userData.login.uid, reportValueI, reportValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compared in onActivityResult for request 39. Only the value "flower" selects the reload
     * branch.
     */
    private String payType = "";

    @JavascriptInterface
    public void sendFlowerUsedWeb(String str_flower_count, String cid, boolean isLand, int flag, String objectId) {
        try {
            // The page's count, cid and objectId are not forwarded. The dialog opens for the
            // current game with an empty pid and flag as the toast source.
            newMenuSendFlower(isLand, Integer.valueOf(gindex), "", flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialogHelper(H5GameActicity.this, R.style.App_Progress_dialog_Theme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(ResourceHelper.getString2(R.string.comment_loading));
        progressDialog.setIndeterminate(false);
        // The dialog cannot be dismissed by back or an outside touch, so only cancelLoadingDialog
        // closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void showLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void cancelLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Forwards page load progress to onProgressChangedP, which drives the loading overlay.
     */
    public class NWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            onProgressChangedP(view, newProgress);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }
    }

    /**
     * timeStar is set in init, timeJSEnd on each finished page load, and timeGameEnd when the page
     * reports the game loaded.
     */
    private long timeStar = 0, timeJSEnd = 0, timeGameEnd = 0;

    @JavascriptInterface
    public void finishLoadingGame() {
        // The report is sent only for the first call, and only if total loading took at least 10
        // s. Example: start 0, page finished at 4000 ms, game at 12000 ms uploads 4000 and 8000.
        // At 9000 ms total nothing is sent, and because the flag is already set, nothing will be
        // sent later either.
        if (!isUpLoading) {
            isUpLoading = true;
            timeGameEnd = System.currentTimeMillis();
            if (timeGameEnd - timeStar >= 10 * 1000) {
                UpLoadingGame.upLoadingTime(timeJSEnd - timeStar, timeGameEnd - timeJSEnd, gindex);
            }
        }
    }

    boolean isUpLoading = false;
}
