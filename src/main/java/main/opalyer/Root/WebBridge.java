/*
 * Lets web pages in a WebView call into the app: pages call the @JavascriptInterface methods to
 * read login and device data, open native screens, start games, share, pay and manage APK
 * downloads. The bridge answers by loading javascript: URLs such as payFinish, androidDLFCallback
 * or aBoxCallSCGMenuUserState into the same view. The host drives it through the WebViewActions
 * methods, which store game data, pay parameters and listeners that later bridge calls read.
 * Bridge methods run on a WebView background thread, so UI work is posted to mainHandler or
 * runOnUiThread. Picker results arrive only if the host forwards onActivityResult, keyed by
 * request codes 1, 30583 and 34952.
 */
package main.opalyer.Root;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import engine.asset.GameState;
import engine.game.scene.net.AsyncTaskBase;
import engine.game.scene.net.FollowRequest;
import engine.game.scene.net.GameFavorite;
import engine.game.scene.net.GameInfoLoader;
import engine.game.scene.net.PropTask;
import engine.game.scene.net.ScoreTask;
import engine.oplayer.GameStarter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import main.opalyer.CustomControl.KeyboardWebView;
import main.opalyer.CustomControl.LoadingWebView;
import main.opalyer.CustomControl.web.WebViewActions;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.ShareData;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.SplashActivity;
import main.opalyer.common.BitmapUtil;
import main.opalyer.common.ByteReader;
import main.opalyer.business.H5GamePlayer.H5GameStart;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.accountsafe.AccountSafeActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.flower.SendFlowerDialog;
import main.opalyer.business.flower.data.FlowerResult;
import main.opalyer.business.flower.send.FlowerSender;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.opalyer.business.giftcoupons.GiftCouponsActivity;
import main.opalyer.business.liveness.LivenessPager;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.mybadge.MyBadgeActivity;
import main.opalyer.business.season.ShowSeasonActivity;
import main.opalyer.business.share.ShareHelper;
import main.opalyer.business.share.browse.ShareBrowseDialog;
import main.opalyer.business.softwarewall.SoftwareWallActivity;
import main.opalyer.business.softwarewall.d.DownloadManager;
import main.opalyer.business.softwarewall.d.DownloadTask;
import main.opalyer.business.softwarewall.d.ScoreRecordUtil;
import main.opalyer.db.GreenDaoUtil;
import main.opalyer.homepager.first.shortstory.ShortStoryPager;
import main.opalyer.homepager.first.welfare.fragment.WelfareFragment;
import main.opalyer.homepager.makergame.WebFullScreen;
import main.opalyer.homepager.mygame.model.MyGameKeys;
import main.opalyer.homepager.self.googleshop.GoogleShopActivity;
import main.opalyer.localnotify.NotifyHelper;
import main.opalyer.localnotify.data.bean.NotifyItem;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.util.DeviceUtils;
import main.opalyer.common.util.ImageSizeUtil;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.PrefsHelper;
import main.opalyer.wxapi.WxMiniLauncher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/*
* 供网页 JS 调用的 bridge
* */
public class WebBridge implements WebViewActions {
    private String logTag = "JSInterface";
    private WebView webView;
    private Handler mainHandler;
    private Context context;
    private WelfareFragment welfareFragment;
    /**
     * Set by refresh() and never cleared in this class; once true, userInfoRefresher stops posting
     * the fresh score to the page.
     */
    private boolean stopped = false;
    /**
     * Filled by loadUrlString and passed as the monthlyCode extra by Comment and ReComment; it
     * stays empty until the host sets it.
     */
    private String monthlyCode = "";
    private boolean isFromNew = false;
    private ShortStoryPager shortStoryPager;
    /**
     * Holds the WebView file-chooser callback between onShowFileChooser and the result for request
     * 30583; it is answered once and then cleared, so a later chooser starts fresh.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Kept from setH5Photo and handed to ImageUploader together with the image picked under
     * request code 1.
     */
    private String photoParams;
    /**
     * These three are set by setImageUrls, setPageTitle and loadData; getGameInfo reports them
     * only when all three are present.
     */
    private ArrayList<String> picList;
    private String gameIndex;
    private String gameName;
    /**
     * Set through setActivity; used ahead of the plain context when starting H5 games, and in
     * launchGame after the story pager.
     */
    private BaseWebActivity webActivity;
    /**
     * Listener from setData; share, h5PagerShare, buyDirect and finishedLoadingView skip their
     * callbacks while it is null.
     */
    private ShareListener shareCallback;
    /**
     * Listener from setClient; showDescription does nothing until it is set.
     */
    private DescriptionListener descriptionCallback;
    /**
     * Last dialog opened by shareGameStory; reload() hides its progress.
     */
    private ShareBrowseDialog shareHelper;
    //apk下载管理
    private DownloadManager downloadManager;
    /**
     * Built once in the constructor and reused by showProgress and hideProgress, so only one
     * spinner exists per bridge.
     */
    public ProgressDialog progressDialog;

    /**
     * Turned on by setCloseSign("true"); while set, isLoaded hands the back action to the page's
     * aBoxBack function. No method here resets it to false.
     */
    public boolean closeSignSet = false;


    /**
     * Several bridge calls cast the context to Activity, so the close, comment and share-result
     * paths work only when the bridge is built with an Activity.
     */
    public WebBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        downloadManager = DownloadManager.getInstance(context);

        SensorsTracker.showUpWebView(this.webView);
        // The dialog is created before mainHandler exists; mainHandler is bound to the main
        // looper, so the posts in share, showProgress, hideProgress and notifyPayFinish run on the
        // UI thread whichever thread calls them.
        initProgressDialog();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * True when a link's host is the host of one of the given pages (null pages are skipped); a
     * page holding this bridge loads only such links in its own view.
     */
    public static boolean isSameHost(String url, String... pageUrls) {
        // A string with no authority, such as a relative path, yields a null host, and the link is
        // then treated as foreign.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Hosts are compared ignoring case, so a host in capitals matches the page's lowercase
        // host; scheme, port and path are not compared, so an http link to the same host still
        // counts.
        for (String pageUrl : pageUrls) {
            if (pageUrl != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())) {
                return true;
            }
        }
        return false;
    }

    /** Hands a link that leaves the bridge's pages to another app, such as the browser. */
    public static void openOutside(Context context, String url) {
        // startActivity throws ActivityNotFoundException when no app can handle the link; the
        // catch logs it so the page keeps running.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitleView(final TextView titleView) {

        // Replaces any chrome client already on the view, so progress, title and file-chooser
        // handling all come from here; with no view nothing is installed.
        if (webView != null) {
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    // Only the two custom view types expose a progressBar; for any other WebView
                    // progress updates are ignored.
                    if (webView instanceof LoadingWebView) {
                        // At 100 the bar is hidden; any lower value shows the view and moves the
                        // bar, animated from API 24, where setProgress(int, boolean) exists.
                        if (newProgress == 100) {
                            ((LoadingWebView) webView).progressBar.setVisibility(View.GONE);
                        } else {
                            ((LoadingWebView) webView).setVisibility(View.VISIBLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                ((LoadingWebView) webView).progressBar.setProgress(newProgress, true);

                            }else {
                                ((LoadingWebView) webView).progressBar.setProgress(newProgress);
                            }

                        }
                    } else if (webView instanceof KeyboardWebView) {
                        // Same progress handling as above, for the keyboard-aware view.
                        if (newProgress == 100) {

                            ((KeyboardWebView) webView).progressBar.setVisibility(View.GONE);
                        } else {
                            ((KeyboardWebView) webView).setVisibility(View.VISIBLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                ((KeyboardWebView) webView).progressBar.setProgress(newProgress, true);
                            }else {

                                ((KeyboardWebView) webView).progressBar.setProgress(newProgress);
                            }

                        }
                    }

                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (titleView != null) {

                        // While the device is offline the title shows the load-error string
                        // instead of the title the WebView reports.
                        if (!NetworkUtil.isNetworkConnected(view.getContext())) {
                            titleView.setText(ResourceHelper.getString(com.dalveto.R.string.load_err));
                        } else {
                            titleView.setText(title);
                        }


                    }

                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    boolean handled = false;
                    // A chooser request still pending is answered with null before being replaced,
                    // so the earlier request is closed and not left waiting.
                    if (uploadCallbackArray != null) {
                        uploadCallbackArray.onReceiveValue(null);
                        uploadCallbackArray = null;
                    }
                    uploadCallbackArray = filePathCallback;
                    try {
                        // 30583 is the request code onActivityResult routes back to
                        // uploadCallbackArray.
                        pickImage(30583);
                        handled = true;
                    } catch (ActivityNotFoundException e) {
                        uploadCallbackArray = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        uploadCallbackArray = null;
                    }
                    return handled;
                }

            });
        }

    }

    /**
     * Starts the system image picker under the given request code; from a non-Activity context
     * nothing is started.
     */
    public void pickImage(int requestCode) {
        Intent picImage = new Intent(Intent.ACTION_PICK);
        picImage.setType("image/*");
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(picImage, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from setH5Photo, 30583 from the WebView file chooser and 34952
        // answers uploadCallback; other codes are ignored.
        switch (requestCode) {
            case 1:
                try {
                    ContentResolver resolver = context.getContentResolver();
                    // A cancelled pick leaves data null, which throws here and ends in the catch
                    // without uploading anything.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, data.getData());
                    //存到文件的文件名
                    String fileName = System.currentTimeMillis() + ".jpg";

                    // Images taller than 960 px are scaled to a height of 960 keeping the aspect
                    // ratio: a 1080×1920 image gives zoomRate 0.5 and becomes 540×960, while a
                    // 1000×900 image is left as it is.
                    int targetWidth = bitmap.getWidth();
                    int targetHeight = bitmap.getHeight();
                    //高度大于960的进行缩放
                    if (targetHeight > 960) {
                        float zoomRate = 960 / (float) targetHeight;
                        float zoomX = zoomRate * 1;
                        targetWidth = (int) (zoomX * targetWidth);
                        targetHeight = (int) (zoomRate * targetHeight);
                        bitmap = BitmapUtil.scaleBitmap(bitmap, targetWidth, targetHeight);
                    }

                    // The size from ImageSizeUtil is checked against maxPhotoSizeMb × 1024 × 1024
                    // × 8; with the default 2.0 the limit is 16,777,216, and anything above it
                    // only shows a toast.
                    int byteCount = ImageSizeUtil.getSize(bitmap);

                    if (byteCount > maxPhotoSizeMb * 1024 * 1024 * 8) {
                        showToast(ResourceHelper.getString(com.dalveto.R.string.make_game_img_error_tip));
                        return;
                    }
                    // ImageUploader receives the scaled bitmap, the time-stamped file name, the
                    // size divided by 8 and the raw params string from setH5Photo.
                    new ImageUploader(context).upload(webView, bitmap, fileName, byteCount / 8, photoParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 30583:
                // FileChooserParams exists only from API 21, so on older devices this result is
                // ignored.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    return;
                }
                // parseResult gives null for a cancelled or failed pick, which still answers the
                // page's chooser; the callback is then cleared for the next request.
                if (uploadCallbackArray == null) return;
                uploadCallbackArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadCallbackArray = null;
                break;
            case 34952:
                if (uploadCallback != null) {
                    // Only an OK result carrying data yields a Uri; a cancel or missing data
                    // answers null.
                    Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
        }
    }

    /*打开游戏详情*/
    @JavascriptInterface
    public void OpenGameDetail(String gindex) {
        Intent intent = new Intent();
        intent.setClass(context, DetailRevisionNewPager.class);
        intent.putExtra("gName", "");
        // gindex is passed on as the page gave it, without the digits check OpenFriendly applies.
        intent.putExtra("gindex", gindex);

        context.startActivity(intent);
    }

    /*打开好友*/
    @JavascriptInterface
    public void OpenFriendly(String uname, String uid) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, FriendlyActivity.class);
            intent.putExtra("userName", uname);
            // The screen opens only for an all-digit uid; otherwise the call does nothing.
            // TextUtils.isDigitsOnly also returns true for an empty string, so an empty uid still
            // opens it.
            if (TextUtils.isDigitsOnly(uid)) {
                intent.putExtra("uid", uid);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*返回登陆用户的token*/
    @JavascriptInterface
    public String GetLoginToken() {
        // This and the next three getters return their defaults, an empty string or false, when
        // userData or login is null, because the NullPointerException is caught.
        String token = "";
        try {
            token = MyApplication.userData.login.token;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }


    /*获取登陆用户uid*/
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


    /*获取登陆用户*/
    @JavascriptInterface
    public String GetUname() {
        String userName = "";
        try {
            userName = MyApplication.userData.login.userName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userName;
    }

    /*获取登录状态*/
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

    /*登录*/
    @JavascriptInterface
    public void Login() {
        // isFromNew comes from setIsFromNew. With an Activity context the login screen is started
        // for request 1108; otherwise it starts plainly and returns no result.
        Intent intent = new Intent(context, LoginNewActivity.class);
        intent.putExtra("isFromNew", isFromNew);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1108);
        } else {
            context.startActivity(intent);
        }
    }

    /*评论*/
    @JavascriptInterface
    public void Comment(String gindex) {
        // Differs from ReComment only in passing an empty cid and username; it is started for
        // request code 1 and needs an Activity context.
        Intent intent = new Intent();
        intent.setClass(context, CommentReplyActivity.class);
        intent.putExtra("gindex", gindex);
        intent.putExtra("username", "");
        intent.putExtra("cid", "");
        intent.putExtra("uid", "");
        intent.putExtra("monthlyCode", monthlyCode);
        intent.putExtra("gameName", "");
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /*回复评论*/
    @JavascriptInterface
    public void ReComment(String gindex, String cid, String username) {
        // Same screen as Comment, but with the cid and username of the comment being answered.
        Intent intent = new Intent();
        intent.setClass(context, CommentReplyActivity.class);
        intent.putExtra("gindex", gindex);
        intent.putExtra("username", username);
        intent.putExtra("cid", cid);
        intent.putExtra("uid", "");
        intent.putExtra("monthlyCode", monthlyCode);
        intent.putExtra("gameName", "");
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /*送花*/
    @JavascriptInterface
    public void SendFlower(String gindex, String count) {
        try {
            // Both count and gindex must parse as integers; a non-number throws
            // NumberFormatException and the page gets a toast instead of the dialog. The dialog
            // itself receives only gindex.
            int flowerCount = Integer.valueOf(count);
            new SendFlowerDialog(context, ((Activity) context).getLayoutInflater(), "", Integer.valueOf(gindex), "").show();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("参数传递失败");
        }
    }

    /*菜单操作，结果通过 aBoxCallSCGMenuUserState 回传给页面*/
    @JavascriptInterface
    public void orgMeunFun(final String type, final String gindex, final int uid) {
        // Every menu action needs an all-digit gindex and a non-null login; each reports its
        // outcome to the page through notifyMenuState with the same type code.
        if (TextUtils.isDigitsOnly(gindex) && MyApplication.userData.login != null) {
            if (type.equals("0")) {
                if (MyApplication.userData.login.isFavListCotains(gindex)) {
                }
            } else if (type.equals("1") || type.equals("2")) {
                // Type 2 sends favorite type 0 and type 1 sends 1; on status 1 the local favorite
                // list is changed to match, removed for 2 and added for 1, and state 1 is
                // reported.
                int favType = type.equals("2") ? 0 : 1;
                GameFavorite gameFavorite = new GameFavorite();
                gameFavorite.setFavorite(Integer.valueOf(gindex), favType, 0);
                gameFavorite.setListener(new AsyncTaskBase.ResultListener() {
                    @Override
                    public void OnFinish(String result) {
                        try {
                            if (new JSONObject(result).getInt("status") == 1) {
                                if (type.equals("2")) {
                                    GameFavorite.removeFavorite(Integer.valueOf(gindex));
                                    notifyMenuState(type, 1);
                                } else {
                                    if (MyApplication.userData.login.FavGame != null) {
                                        MyApplication.userData.login.FavGame.add(Integer.valueOf(gindex));
                                    }
                                    notifyMenuState(type, 1);
                                }
                            } else {
                                notifyMenuState(type, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            notifyMenuState(type, 0);
                        }
                    }
                });
            } else if (type.equals("3")) {
                // Type 3 first loads the game's info, then sends follow type 1 for uid and reports
                // the server's data.self_status as the state; a parse failure reports nothing.
                GameInfoLoader infoLoader = new GameInfoLoader();
                infoLoader.load(Integer.valueOf(gindex), 0, 0);
                infoLoader.setListener(new AsyncTaskBase.ResultListener() {
                    @Override
                    public void OnFinish(String result) {
                        FollowRequest followRequest = new FollowRequest();
                        followRequest.setFollow(uid, 1, 0);
                        followRequest.setListener(new AsyncTaskBase.ResultListener() {
                            @Override
                            public void OnFinish(String followResult) {
                                try {
                                    int selfStatus = new JSONObject(followResult).optJSONObject("data").getInt("self_status");
                                    notifyMenuState(type, selfStatus);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            } else if (type.equals("4") || type.equals("5")) {
                // Type 4 sends follow type 2 and reports 1 on success; type 5 sends follow type 3
                // and reports 0 on success as well as on failure.
                int followType = type.equals("4") ? 2 : 3;
                FollowRequest followRequest = new FollowRequest();
                followRequest.setFollow(uid, followType, 0);
                followRequest.setListener(new AsyncTaskBase.ResultListener() {
                    @Override
                    public void OnFinish(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("status") == 1) {
                                jsonObject.optString("msg");
                                if (type.equals("4")) {
                                    notifyMenuState(type, 1);
                                } else {
                                    notifyMenuState(type, 0);
                                }
                            } else {
                                notifyMenuState(type, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (type.equals("6")) {
                ScoreTask scoreTask = new ScoreTask();
                scoreTask.requestScore(Integer.valueOf(gindex), 0, 0);
                scoreTask.setListener(new AsyncTaskBase.ResultListener() {
                    @Override
                    public void OnFinish(String result) {
                        try {
                            // The reply is split on the pipe and its first field is read as a
                            // score; 1 to 5 reports 1, so "4|x" gives 1 and "0|x" gives 0, and a
                            // non-number reports 0.
                            int score = Integer.valueOf(result.split("\\|")[0]);
                            if (score > 0 && score <= 5) {
                                notifyMenuState(type, 1);
                            } else {
                                notifyMenuState(type, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyMenuState(type, 0);
                        }
                    }
                });
            } else if (type.equals("7")) {
                ScoreTask scoreTask = new ScoreTask();
                // Type 7 calls requestScore with 1 as the second argument instead of 0 and expects
                // JSON whose status is 1 for success.
                scoreTask.requestScore(Integer.valueOf(gindex), 1, 0);
                scoreTask.setListener(new AsyncTaskBase.ResultListener() {
                    @Override
                    public void OnFinish(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("status") == 1) {
                                jsonObject.getString("msg");
                                notifyMenuState(type, 1);
                            } else {
                                notifyMenuState(type, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            notifyMenuState(type, 0);
                        }
                    }
                });
            } else if (type.equals("8")) {
                // Type 8 ignores the page's gindex and loads GameState.gindex; once loaded, the
                // state is 1 when GameState.session is set and 0 otherwise.
                GameInfoLoader infoLoader = new GameInfoLoader();
                infoLoader.load(GameState.gindex, 0, 0);
                infoLoader.setListener(new AsyncTaskBase.ResultListener() {
                    @Override
                    public void OnFinish(String result) {
                        if (GameState.session == null) {
                            notifyMenuState(type, 0);
                        } else {
                            notifyMenuState(type, 1);
                        }
                    }
                });
            }
        }
    }

    /**
     * Passes the type and state to the page's aBoxCallSCGMenuUserState; without a view the result
     * is dropped.
     */
    public void notifyMenuState(String type, int state) {
        if (webView != null) {
            webView.loadUrl("javascript:aBoxCallSCGMenuUserState(+" + type + "," + state + ")");
        }
    }

    /*收藏或取消收藏游戏*/
    @JavascriptInterface
    public void favGame(String type, String gindex) {
        // Type "0" removes the game from the local favorite list; any other type adds it when the
        // list exists. Only local state changes, and a bad gindex is caught.
        try {
            if (type.equals("0")) {
                GameFavorite.removeFavorite(Integer.valueOf(gindex));
            } else if (MyApplication.userData.login.FavGame != null) {
                MyApplication.userData.login.FavGame.add(Integer.valueOf(gindex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*关闭当前页面*/
    @JavascriptInterface
    public void Close() {
        // Finishes the hosting activity; from a non-Activity context the cast fails and the call
        // is ignored.
        try {
            ((Activity) context).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getH5Maker(String url) {
        Intent intent = new Intent();
        intent.setClass(context, WebFullScreen.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public int getVer() {
        return MyApplication.appInfo.getVersionCode();
    }

    /*界面显示的版本号*/
    @JavascriptInterface
    public int GetVer() {
        // Unlike getVer, returns -1 instead of throwing when appInfo is unavailable.
        int version = -1;
        try {
            version = MyApplication.appInfo.getVersionCode();
        } catch (Exception e) {

        }
        return version;
    }

    /*界面要显示的版本号*/
    @JavascriptInterface
    public String GetVerName() {
        // Empty when appInfo is unavailable.
        String versionName = "";
        try {
            versionName = MyApplication.appInfo.getVersionName();
        } catch (Exception e) {

        }
        return versionName;
    }

    /*跳转到商店*/
    @JavascriptInterface
    public void IntentToShop() {
        Intent intent = new Intent();
        intent.setClass(context, GoogleShopActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void IntentToShopNeedRefresh(boolean isRefresh){
        // With isRefresh the shop is started for result 51 from the first host present, in the
        // order story pager, welfare fragment, activity, so that host receives the return; without
        // it, or with no host, it is a plain start.
        Intent intent = new Intent();
        intent.setClass(context, GoogleShopActivity.class);
        if(isRefresh){
            if(shortStoryPager != null){
                shortStoryPager.startActivityForResult(intent, 51);
            }else if(welfareFragment != null){
                welfareFragment.startActivityForResult(intent, 51);
            }else if(context instanceof Activity){
                ((Activity) context).startActivityForResult(intent, 51);
            }else{
                context.startActivity(intent);
            }
        }else{
            context.startActivity(intent);
        }
    }

    /*跳转到积分界面*/
    @JavascriptInterface
    public void IntentToScore() {
        DebugLog.logDebug(logTag, "IntentToScore");
        Intent intent = new Intent(context, BaseWebActivity.class);
        Bundle bundle = new Bundle();


        // Opens webConfig.scoreUrl inside BaseWebActivity titled with the score description, with
        // sharing turned off.
        bundle.putSerializable("extra_bundle", new TranBundleData(2, MyApplication.webConfig.scoreUrl, ResourceHelper.getStringRes(context, com.dalveto.R.string.score_desc)));
        bundle.putBoolean("is_need_share", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /*跳转到账号安全，未登录时跳转登录*/
    @JavascriptInterface
    public void IntentTOSafe() {
        // A user who is not logged in is sent to login instead of account safety.
        if (!MyApplication.userData.login.isLogin) {
            Intent intent = new Intent();
            intent.setClass(context, LoginNewActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, AccountSafeActivity.class);
            context.startActivity(intent);
        }
    }

    /*是否实名认证*/
    @JavascriptInterface
    public boolean getIfRealName() {
        // Stays false when login data is missing.
        boolean flage = false;
        try {
            flage = MyApplication.userData.login.isRealName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flage;
    }


    @JavascriptInterface
    private void openShop() {
        // Same login gate as the public openShop below, without tab or refresh extras; a user who
        // is not logged in gets a dialog whose confirm button opens login.
        if (MyApplication.userData.login.isLogin) {
            Intent intent = new Intent();
            intent.setClass(context, GoogleShopActivity.class);
            context.startActivity(intent);
        } else {

            new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle(com.cjj.R.string.app_name).setMessage(com.dalveto.R.string.vote_to_login_tip)
                    .setPositiveButton(com.dalveto.R.string.home_self_yes, new DialogInterface.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setClass(context, LoginNewActivity.class);
                            context.startActivity(intent);
                            // The analytics helper is told of the click after the login screen has
                            // been started.
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })

                    .setNegativeButton(com.dalveto.R.string.home_self_no, null)

                    .show();


        }


    }

    //WEB页面调用进入商店页面的方法
    @JavascriptInterface
    public void openShop(int tab, boolean isRefresh) {
        if (MyApplication.userData.login.isLogin) {
            DebugLog.logDebug(logTag, "openShop" + tab);
            // Tab 0 opens the shop with is_bottom false; any other tab sets it true, so tab 2
            // gives true.
            boolean isBottom = true;
            if (tab == 0) {
                isBottom = false;
            }
            Intent intent = new Intent(context, GoogleShopActivity.class);
            intent.putExtra("is_bottom", isBottom);
            intent.putExtra("is_refresh", isRefresh);
            ActivityCompat.startActivity(context, intent, null);
        } else {

            new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle(com.cjj.R.string.app_name).setMessage(com.dalveto.R.string.vote_to_login_tip)
                    .setPositiveButton(com.dalveto.R.string.home_self_yes, new DialogInterface.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setClass(context, LoginNewActivity.class);
                            context.startActivity(intent);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })

                    .setNegativeButton(com.dalveto.R.string.home_self_no, null)

                    .show();


        }


    }

    @JavascriptInterface
    public void openFreeScore() {
        // The free-score wall opens only when userData.isHaveScore is set; otherwise the call does
        // nothing.
        if (MyApplication.userData.isHaveScore) {
            Intent intent = new Intent();
            intent.setClass(context, SoftwareWallActivity.class);
            context.startActivity(intent);
        }

    }

    @JavascriptInterface
    public String setScore() {
        // Returns the cached money at once, before the refresh finishes; the updated value reaches
        // the page later through androidCallScore.
        refreshScore();
        return MyApplication.userData.login.money + "";
    }

    private void refreshScore() {
        // A daemon thread keeps the blocking getUserInfo call off the bridge thread and does not
        // hold the process open.
        Thread thread = new Thread(userInfoRefresher);
        thread.setDaemon(true);
        thread.start();
    }


    /**
     * Created with the looper of the thread that builds the bridge, so handleMessage runs there;
     * it reads money after getUserInfo has refreshed it and pushes it to the page's
     * androidCallScore.
     */
    Handler scoreHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            try {
                String money = String.valueOf(MyApplication.userData.login.money);

                if (webView != null) {
                    webView.loadUrl("javascript:androidCallScore(" + money + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    };

    Runnable userInfoRefresher = new Runnable() {
        @Override
        public void run() {
            try {
                MyApplication.userData.login.getUserInfo();
                // Checked after the request returns, so a refresh() during the request still stops
                // the push.
                if (!stopped) {
                    scoreHandler.sendMessage(scoreHandler.obtainMessage());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void refresh() {
        // Queued score messages are removed and stopped is set, so no later score push reaches the
        // page, including from setScore calls made afterward.
        if (scoreHandler != null) {
            scoreHandler.removeCallbacksAndMessages(null);
        }
        stopped = true;
    }


    private void showToast(String msg) {
        ToastHelper.showToast(context, msg);
    }

    @Override
    public void loadUrlString(String content) {
        // Stores the content as monthlyCode for the comment screens; nothing is loaded into the
        // view.
        this.monthlyCode = content;
    }

    @JavascriptInterface
    public void goToFreeGame(String url, String name) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        // Opens the given URL with the given title in BaseWebActivity, using the same
        // TranBundleData type 2 as the score page.
        bundle.putSerializable("extra_bundle", new TranBundleData(2, url, name));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void requestEvent(boolean disable) {

        // true stops parent views from intercepting touches on the WebView, so gestures inside the
        // page are not taken by an enclosing scroller; false restores normal interception.
        webView.requestDisallowInterceptTouchEvent(disable);
    }

    @JavascriptInterface
    public void openOrangeGlory() {
        DebugLog.logDebug(logTag, "openOrangeGlory");
        Intent intent = new Intent(context, LivenessPager.class);
        context.startActivity(intent);
    }

    //进入徽章墙
    @JavascriptInterface
    public void openMyMyBadge() {
        DebugLog.logDebug(logTag, "openMyMyBadge");
        Intent intent = new Intent(context, MyBadgeActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    //返回送礼券页面
    @JavascriptInterface
    public void backToGiftCoupons() {

        DebugLog.logDebug(logTag, "backToGiftCoupons");

        Intent intent = new Intent(context, GiftCouponsActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    @JavascriptInterface
    public void backToHomeSelf() {
        // Finishes the hosting activity; needs an Activity context.
        DebugLog.logDebug(logTag, "backToHomeSelf");
        ((Activity) context).finish();

    }

    //打开新的url页面
    @JavascriptInterface
    public void opanOtherUrl(String title, String url) {
        DebugLog.logDebug(logTag, "opanOtherUrl:" + title + url);
        // An empty title means nothing opens; otherwise the title, URL and a fixed logo address go
        // to NavigationHelper.openUrl.
        if (!TextUtils.isEmpty(title)) {

            NavigationHelper.openUrl(context, title, "", url, "http://static.example/website/img/common/index/logo.png");
        }
    }

    /*分享*/
    @JavascriptInterface
    public void share(String json) {
        Log.i(logTag, "json:" + json);
        // An empty payload is ignored, and malformed JSON still shows the share UI with an empty
        // ShareData. The UI call is posted to the main thread because bridge calls arrive on a
        // background thread.
        if (TextUtils.isEmpty(json)) return;
        ShareData shareData;
        try {
            Gson gson = new Gson();
            shareData = gson.fromJson(json, ShareData.class);
        } catch (Exception e) {
            shareData = new ShareData();
            e.printStackTrace();
        }
        if (shareCallback != null && mainHandler != null) {
            final ShareData var = shareData;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    shareCallback.showShare(var);
                }
            });
        }
    }

    //分享
    public interface ShareListener {
        /**
         * Implemented by the hosting page: showShare opens the share UI, onFlowerSent gets the
         * count after a successful flower or prop purchase, onH5Share gets H5 share data and
         * onPageLoaded fires when the page reports it is ready.
         */
        void showShare(ShareData data);

        void onFlowerSent(int count);

        void onH5Share(ShareData data);

        void onPageLoaded();
    }

    /**
     * Receives text the page sends through showDescription; supplied through setClient.
     */
    public interface DescriptionListener {
        void onDescription(String description);
    }

    @JavascriptInterface
    public void andShare(String json, String url, String title, String content) {
    }

    //设置分享回调的监听
    @Override
    public void setData(Object data) {
        // Only a ShareListener is kept; any other object is ignored and the previous listener
        // stays.
        if (data instanceof ShareListener) {
            this.shareCallback = (ShareListener) data;
        }

    }

    public void setIsFromNew(boolean isFromNew) {
        this.isFromNew = isFromNew;

    }

    //进入下一级页面
    @JavascriptInterface
    public void jumpToH5Pager(String url) {
        // Outside the welfare fragment the page opens plainly; inside it, it starts for result 296
        // with isFromShortStory set so the fragment receives the return.
        if (welfareFragment == null) {
            Intent intent = new Intent(context, BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle",
                    new TranBundleData(2, url, ResourceHelper.getString(com.cjj.R.string.app_name)));
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle",
                    new TranBundleData(2, url, ResourceHelper.getString(com.cjj.R.string.app_name)));
            bundle.putBoolean("isFromShortStory", true);
            intent.putExtras(bundle);
            welfareFragment.startActivityForResult(intent, 296);
        }
    }

    //H5分享
    @JavascriptInterface
    public void h5PagerShare(String var) {

        // Unlike share, this calls onH5Share directly on the bridge thread, not the main thread;
        // bad JSON gives an empty ShareData.
        ShareData shareData;
        try {
            Gson gson = new Gson();
            shareData = gson.fromJson(var, ShareData.class);
        } catch (Exception e) {
            shareData = new ShareData();
            e.printStackTrace();
        }

        if (shareCallback!=null){
            shareCallback.onH5Share(shareData);
        }
    }

    @JavascriptInterface
    public void showDescription(String description) {
        // Forwarded on the bridge thread; ignored until setClient has supplied a
        // DescriptionListener.
        if (descriptionCallback != null) {
            descriptionCallback.onDescription(description);
        }
    }

    @Override
    public void setClient(Object client) {
        // Only a DescriptionListener is kept; anything else is ignored.
        if (client instanceof DescriptionListener) {
            this.descriptionCallback = (DescriptionListener) client;
        }
    }

    @JavascriptInterface
    public void startGame(final int gindex) {
        // Shows the spinner, then fetches game info on an IO thread with a blocking GET to the
        // game_info endpoint using gindex and the login token; any failure yields null.
        showProgress();
        Observable.just("")
             .map(new Func1() {
                    @Override
                    public Object call(Object s) {
                        NewGameDetailBean bean = null;
                        String api = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_info";
                        try {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("gindex", gindex + "");
                            params.put("token", MyApplication.userData.login.token);
                            DefaultHttp http = new DefaultHttp();
                            DResult result = http.createGet().url(api).setParam(params).getResultSyn();
                            if (result.isSuccess()) {
                                Gson gson = new Gson();
                                bean = gson.fromJson(gson.toJson(result.getData()), NewGameDetailBean.class);
                                bean.check();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return bean;
                    }
                })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<NewGameDetailBean>() {
                   @Override
                   public void call(NewGameDetailBean bean) {
                       if (bean != null) {
                           // A game with no finished download (index below 0) starts as an H5
                           // game, landscape when width exceeds height; a downloaded one goes to
                           // launchGame with its completeFlag as source. A null bean only hides
                           // the spinner.
                           int hasUpdate = DownManager.getInstance().indexOfFinished(gindex, "");
                           if (hasUpdate < 0) {
                               if (webActivity != null) {
                                   H5GameStart.GameSrart(webActivity, gindex, OrgConfigPath.PathBase + "share.png", bean.getGname(), bean.getAuthorUname(),  2, bean.getRealThumb(), bean.getWidth() > bean.getHeight());
                               } else {
                                   H5GameStart.GameSrart(context, gindex, OrgConfigPath.PathBase + "share.png", bean.getGname(), bean.getAuthorUname(),  2, bean.getRealThumb(), bean.getWidth() > bean.getHeight());
                               }
                           } else {
                               launchGame(gindex,bean.getCompleteFlag());
                           }
                       }
                       hideProgress();
                   }
               });
    }

    /**
     * The story pager takes priority as the host in launchGame and in IntentToShopNeedRefresh.
     */
    public void setShortStoryPager(ShortStoryPager shortStoryPager) {
        this.shortStoryPager = shortStoryPager;
    }

    public void setWelfareFragment(WelfareFragment fragment) {
        this.welfareFragment = fragment;
    }

    /**
     * 启动游戏
     *
     * @param gameId
     * @param source
     */
    private void launchGame(int gameId,int source) {
        /** 检查更新 **/
        if (DownManager.getInstance().indexOfWaitingGame(gameId, "") >= 0) {
            ToastHelper.showToast(context, ResourceHelper.getString(com.dalveto.R.string.game_is_up_date_now));
            return;
        }

        Analytics.onEventWithLabel(context, "轻短篇列表开始游戏", gameId + "");

        // Tracking failures are caught so they cannot stop the launch.
        try {
            SensorsTracker.trackClickGamesFromMine(2,source,1);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // The mod id is passed only when its group is downloaded; otherwise the game starts
            // with an empty mod id.
            String api = WmodConfig.getModId(String.valueOf(gameId));
            if (!DownWmodManager.getInstance().hasGroup(gameId + "", api)) {
                api = "";
            }

            // Host order is story pager, web activity, Activity context, welfare fragment; the
            // first present starts the game with request code 4387, and with none nothing starts.
            if (shortStoryPager != null) {
                GameStarter.startGame(shortStoryPager, gameId, DownManager.getInstance().getFinishedData(gameId, "").title, 4387, "", api);
            }
            else if (webActivity != null) {
                GameStarter.startGame(webActivity, gameId, DownManager.getInstance().getFinishedData(gameId, "").title, 4387, "", api);
            }
            else if (context instanceof Activity) {
                GameStarter.startGame((Activity) context, gameId, DownManager.getInstance().getFinishedData(gameId, "").title, 4387, "", api);
            }else if(welfareFragment != null){
                GameStarter.startGame(welfareFragment, gameId, DownManager.getInstance().getFinishedData(gameId, "").title, 4387, "", api);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //短篇信息分享
    @JavascriptInterface
    public void shareGameStory(final String url, final String title, final String icon, final String content) {
        // Posted to the main thread because it builds and shows a dialog; the listener is attached
        // right after show.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                shareHelper = new ShareBrowseDialog(context, icon, title, content, url, content, false);
                shareHelper.show();
                shareHelper.setShareListener(new ShareBrowseDialog.ShareListener() {

                    @Override
                    public void onRefresh() {
                        // Refresh reloads the page's original URL, the one first requested before
                        // any redirect.
                        if (webView != null && webView.getOriginalUrl() != null)
                            webView.loadUrl(webView.getOriginalUrl());
                    }

                    @Override
                    public void onOpenBrowser() {
                        if (webView == null) return;
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // Opens the page's current URL in an outside app.
                        Uri content_url = Uri.parse(webView.getUrl());
                        intent.setData(content_url);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onShareResult(final int code) {
                        // Share result codes go back to the page's androidDLFCallback on the UI
                        // thread; a non-Activity context fails the cast and the result is dropped.
                        try {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (webView != null) {
                                        webView.loadUrl("javascript:androidDLFCallback(" + code + ")");
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

    }


    private void initProgressDialog() {
        // Spinner style, cancelable by back key or a touch outside, so the user can dismiss a
        // stuck load.
        progressDialog = new ProgressDialog(context, com.dalveto.R.style.App_Progress_dialog_Theme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(ResourceHelper.getString(com.chad.library.R.string.loading));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
    }

    public void showProgress() {

        // Posted to the main thread so pages can call it from the bridge thread; hideProgress
        // cancels the same dialog.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                if (progressDialog != null) {

                    progressDialog.show();
                }
            }
        });


    }

    @Override
    public void setActivity(BaseWebActivity activity) {
        this.webActivity = activity;
    }

    public void hideProgress() {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
            }
        });

    }

    @Override
    public void reload() {
        // Hides the progress of the last share dialog, if one was opened.
        if (shareHelper != null) {
            shareHelper.hideProgress();
        }


    }


    //标记收藏状态已改变
    @JavascriptInterface
    public void changeCollect() {
        // Flags on the web activity that the page changed a collect state; without an activity the
        // call is ignored.
        if (webActivity != null) {
            webActivity.isChangeCollect = true;
        }

    }


    //设置分享图片
    @JavascriptInterface
    public void shortStoryShareIcon(String shareIconUrl) {
        // Empty URLs are ignored so an earlier icon is kept.
        if (webActivity != null && !TextUtils.isEmpty(shareIconUrl)) {
            webActivity.shareImgUrl = shareIconUrl;
        }

    }

    //引导领取福利
    @JavascriptInterface
    public void intentToReceiveWelfare(String url) {
        // Sends the changeTitle broadcast with type_welfare 2 and the target url for receivers of
        // that action.
        try {
            Intent intent = new Intent();
            intent.setAction("changeTitle");
            intent.putExtra("type_welfare", 2);
            intent.putExtra("url", url);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //完成引导设置消息栏
    @JavascriptInterface
    public void finishGuide() {
        // Same changeTitle broadcast, with type_welfare 1 and isneednotify set.
        try {
            Intent intent = new Intent();
            intent.setAction("changeTitle");
            intent.putExtra("type_welfare", 1);
            intent.putExtra("isneednotify", true);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //前往游戏专题
    @JavascriptInterface
    public void intentToTid(int tid, String tName) {
        // tid travels as a string extra.
        Intent intent = new Intent(context, ChannelTypeActivity.class);
        intent.putExtra("tid", tid + "");
        intent.putExtra("tName", tName);
        context.startActivity(intent);

    }

    /**
     * 分享函数调用
     *
     * @param icon    分享所需要的图标地址
     * @param content 分享的标语
     * @param url     分享地址
     * @param title   分享标题
     */
    @JavascriptInterface
    public void commonShare(String icon, String content, String url, String title, String shareType) {
        if (context == null) {
            return;
        }
        // Result codes come back to the page's androidDLFCallback on the UI thread, as in
        // shareGameStory.
        ShareHelper.getInstance().share(context,icon,content,url,title,shareType).setCallback(new ShareHelper.ShareCallback() {
            @Override
            public void onShareResult(final int code) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.loadUrl("javascript:androidDLFCallback(" + code + ")");
                        }
                    }
                });
            }
        });
    }

    //将盒子的一些数据传递给h5页面
    @JavascriptInterface
    public String getBoxBase() {

        // Starts from the analytics preset properties when available, then adds channel, pack
        // name, login type, MAC address and previous page; a JSON error still returns what was
        // collected so far.
        JSONObject jsonObject = SensorsTracker.fetchPresetProperties();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }


        try {

            // Without appInfo the channel falls back to getChannelId and pack_name is left out.
            if (MyApplication.appInfo != null) {
                jsonObject.put("channel", MyApplication.appInfo.getChannel(context));
                jsonObject.put("pack_name", MyApplication.appInfo.getPackName());
            } else {
                jsonObject.put("channel", MyApplication.getChannelId(context));
            }

            if (MyApplication.userData != null && MyApplication.userData.login != null) {
                jsonObject.put("login_type", MyApplication.userData.login.loginType);
            }

            jsonObject.put("mac_address", DeviceUtils.getMacAddress());
            jsonObject.put("page_source", MyApplication.getPreviousActivityName());

            DebugLog.logDebug("getBoxBase",jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    //传递游戏相关的数据给回H5
    @JavascriptInterface
    public String getGameInfo() {

        String result = "";
        // All three values must have been set by the host, otherwise an empty string is returned.
        // Example: gindex "12", name "A" and two pictures give
        // {"gindex":"12","gamename":"A","piclist":["p1","p2"]}.
        if (!TextUtils.isEmpty(gameIndex) && !TextUtils.isEmpty(gameName) && picList != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("gindex", gameIndex);
                jsonObject.put("gamename", gameName);

                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < picList.size(); i++) {
                    jsonArray.put(picList.get(i));
                }
                jsonObject.put("piclist", jsonArray);
                result = jsonObject.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    //------------------------------------充值-----start--------------------------


    @JavascriptInterface
    public void callPay(String buyCurrency) {

        // Opens the shop screen, as callPayNew and paySilverAxis do.
        IntentToShop();
    }
    //------------------------------------充值-----end--------------------------


    //加入下载队列
    @JavascriptInterface
    public void downloadApk(String url, int id, long size, String type) {

        // Type "0" queues the download with status 4 and records it as "waite"; type "1" opens the
        // URL in an outside app; any other type does nothing.
        if (type.equals("0")) {
            DownloadTask task = new DownloadTask();
            task.url = url;
            task.id = id;
            task.totalSize = size;
            task.status = 4;
            ScoreRecordUtil.saveState(String.valueOf(id), "waite");
            downloadManager.addTask(task);

        } else if (type.equals("1")) {
            Uri uri = Uri.parse(url);
            //启动浏览器
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }

    }

    //取消下载
    @JavascriptInterface
    public void cancelDownload(int id) {

        // Pauses the task, then updates its stored state.
        downloadManager.pauseTask(id);
        downloadManager.updateTaskState(id);
    }

    //打开APK
    @JavascriptInterface
    public void openApk(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // getLaunchIntentForPackage returns null for a package that is not installed or has no
        // launcher entry, and then nothing opens.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }

    }

    //检查app状态 1表示已经安装，2表示等待安装，3表示正在安装，0表示其他情况
    @JavascriptInterface
    public int checkApkExist(String packageName, int id) {
        if (TextUtils.isEmpty(packageName)) {

            return 0;
        }
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // so the file check usually runs in the catch block below, which repeats the same
            // logic.
            ApplicationInfo applicationInfo = context.getPackageManager().
                    getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (applicationInfo != null) {
                return 1;
            } else {
                String apkName = id + ".apk";
                // The downapks directory is created as a side effect.
                File file = new File(Environment.getExternalStorageDirectory() + "/downapks");
                if (!file.exists()) {
                    file.mkdir();
                }

                File apkFile = new File(Environment.getExternalStorageDirectory() + "/downapks/" + apkName);
                if (apkFile.exists()) {
                    // Example: package not installed, 7.apk present and task 7 in state 1 gives 3;
                    // state 2 gives 0; any other state gives 2; no file gives 0.
                    if (downloadManager.getTaskState(id) == 1) {
                        return 3;
                    } else if (downloadManager.getTaskState(id) == 2) {
                        return 0;
                    } else {
                        return 2;
                    }
                } else {
                    return 0;

                }
            }

        } catch (PackageManager.NameNotFoundException e) {

            String apkName = id + ".apk";
            File file = new File(Environment.getExternalStorageDirectory() + "/downapks");
            if (!file.exists()) {
                file.mkdir();
            }

            File apkFile = new File(Environment.getExternalStorageDirectory() + "/downapks/" + apkName);
            if (apkFile.exists()) {
                if (downloadManager.getTaskState(id) == 1) {
                    return 3;
                } else if (downloadManager.getTaskState(id) == 2) {
                    return 0;
                } else {
                    return 2;
                }
            } else {
                return 0;

            }
        }
    }

    //获取应用的最后更新时间
    @JavascriptInterface
    public long getLastUpdateTime(String packageName) {
        // Returns 0 when the package is not installed.
        long time = 0;
        try {
            PackageInfo packageInfo = MyApplication.appContext.getPackageManager().
                    getPackageInfo(packageName, 0);
            time = packageInfo.lastUpdateTime;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return time;
    }

    //检测网络状态，0表示无网络
    @JavascriptInterface
    public int checkNet() {

        // 0 also shows a toast. When userData.inWifi is set the result is 1 on Wi-Fi and 2 on
        // other networks; when it is not set, any connection gives 3.
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastHelper.showToast(context, ResourceHelper.getString(com.dalveto.R.string.network_unused));
            return 0;

        } else if (MyApplication.userData.inWifi) {
            if (NetworkUtil.isWifi(context)) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 3;
        }
    }

    //安装apk
    @JavascriptInterface
    public void installApk(int id) {
        // Uses the same path checkApkExist looks for, so id 7 installs downapks/7.apk on external
        // storage; NEW_TASK lets the installer start from any context.
        String apkName = id + ".apk";

        File apkfile = new File(Environment.getExternalStorageDirectory() + "/downapks/" + apkName);

        //安装apk
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setDataAndType(Uri.parse("file://" + apkfile),
                "application/vnd.android.package-archive");
        context.startActivity(it);
    }

    //保存app下载状态
    @JavascriptInterface
    public void saveStatus(int id) {
        // One file per user uid under downapksStatus, holding only the id written through
        // ByteReader; the directory is created when missing.
        File file = new File(OrgConfigPath.PathBase + "/downapksStatus");
        if (!file.exists()) {
            file.mkdir();
        }

        String apkFilePath = OrgConfigPath.PathBase + "/downapksStatus/" + MyApplication.userData.login.uid + ".ds";
        ArrayList<Byte> bytes = new ArrayList<>();
        ByteReader.writeInt(id, bytes);
        ByteReader.writeListToFile(apkFilePath, bytes);

    }

    //获取设备ID
    @JavascriptInterface
    public String getDevicesId() {
        return Analytics.getDeviceId(context);
    }

    /**
     * These three setters only store values for getGameInfo; nothing is sent to the page.
     */
    @Override
    public void loadData(String name) {
        this.gameName = name;
    }

    @Override
    public void setPageTitle(String gindex) {
        this.gameIndex = gindex;
    }

    @Override
    public void setImageUrls(ArrayList<String> piclist) {
        this.picList = piclist;
    }


    /**
     * 从引导页-->h5页面-->启动盒子或者游戏
     *
     * @param target 2：带引导数据进入盒子；3:直接启动游戏；其他:进入盒子
     * @param gindex 游戏的唯一标识
     */

    @JavascriptInterface
    public void jumpByJs(final int target, final String gindex) {
        // Stops the offline-comment receiver and sets the window background to transparent before
        // leaving the guide page.
        ComUOfflineManager.getInstance().unregister(context);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((Activity) context).getWindow().getDecorView().setBackgroundColor(0);
            }
        });
        Bundle bundle = null;
        PrefsHelper guideHelper = new PrefsHelper(MyApplication.appContext, MyGameKeys.guidanceKey);
        // Case 2 adds guide data and falls through into default, so both start MainActive; other
        // targets start it with a null bundle. Case 3 sits after default but is still matched by
        // value and starts the game instead.
        switch (target) {
            case 2:
                TranBundleData tranData = new TranBundleData(7, "", "");
                bundle = new Bundle();
                bundle.putSerializable("extra_bundle", tranData);
                saveSetting(guideHelper);
                // 继续进入盒子

            default:
                DebugLog.logDebug(logTag, "startBox");
                SplashActivity.isFirstRun = false;
                SplashActivity.saveGuidance("1");
                // The guide is marked as seen before MainActive starts, and this activity finishes
                // 100 ms later.
                NavigationHelper.startActivityCopy(context, MainActive.class, bundle);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) context).finish();
                    }
                }, 100);

                break;

            case 3:
                // Same game_info fetch as startGame; on success the guide is marked as seen and
                // the game starts as an H5 game. saveSetting below runs at once, without waiting
                // for the fetch.
                Observable.just("")
                        .map(new Func1() {
                            @Override
                            public Object call(Object s) {
                                NewGameDetailBean bean = null;
                                String api = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_info";
                                try {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("gindex", gindex + "");
                                    params.put("token", MyApplication.userData.login.token);
                                    DefaultHttp http = new DefaultHttp();
                                    DResult result = http.createGet().url(api).setParam(params).getResultSyn();
                                    if (result.isSuccess()) {
                                        Gson gson = new Gson();
                                        bean = gson.fromJson(gson.toJson(result.getData()), NewGameDetailBean.class);
                                        bean.check();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return bean;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<NewGameDetailBean>() {
                            @Override
                            public void call(NewGameDetailBean bean) {
                                if (bean != null) {
                                    SplashActivity.isFirstRun = false;
                                    SplashActivity.saveGuidance("1");
                                    H5GameStart.GameSrart(context, bean.getGindex(), OrgConfigPath.PathBase + "share.png", bean.getGname(), bean.getAuthorUname(),  2, bean.getRealThumb(), bean.getWidth() > bean.getHeight());

                                }
                            }
                        });
                saveSetting(guideHelper);
                break;
        }


    }

    /**
     * Writes the first-collection key through commit2; failures are only logged.
     */
    private void saveSetting(PrefsHelper prefsGuide) {
        if (prefsGuide != null) {
            {
                try {
                    prefsGuide.putString(MyGameKeys.firstCollectionKey, MyGameKeys.firstCollectionValue);
                    prefsGuide.commit2();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean isLoaded() {
        // With the close sign set, the back action goes to the page's aBoxBack and true is
        // returned; otherwise false leaves it to the caller.
        if (closeSignSet) {
            webView.loadUrl("javascript:aBoxBack()");
            return true;
        } else {
            return false;
        }
    }

    //设置关闭标示
    @JavascriptInterface
    public void setCloseSign(String isClose) {
        // Only the exact string "true" sets the sign; any other value leaves it as it was.
        ShareData data = new ShareData();

        DebugLog.logDebug(logTag, "json:" + data.toString());
        try {
            if (TextUtils.equals("true", isClose)) {
                closeSignSet = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @JavascriptInterface
    public void toSeasonShow() {
        Intent intent = new Intent(context, ShowSeasonActivity.class);
        context.startActivity(intent);
    }


    /**
     * Set through setShareUrl and returned unchanged to the page by payParamsForWeb.
     */
    private String payParams = "";//扩展字段


    //官网回传的字符串
    @Override
    public void setShareUrl(String jsonString) {

        this.payParams = jsonString;

    }

    //设置送花时附带的参数
    @Override
    public void setDownloadUrl(String param) {
        this.payExtra = param;
    }

    //传参数给官网的接口
    @JavascriptInterface
    public String payParamsForWeb() {
        // Empty string when nothing has been set.
        if (!TextUtils.isEmpty(payParams)) {
            return payParams;
        }

        return "";
    }

    //兼容官网调用盒子的支付方式
    @JavascriptInterface
    public void callPayNew(String param) {
        IntentToShop();
    }

    /**
     * Upload limit in megabytes; setH5Photo may overwrite it, and the new value stays for later
     * picks.
     */
    private Float maxPhotoSizeMb = 2.0f;


    @JavascriptInterface
    public void setH5Photo(String params) {
        // The value starts one character after "maxSize", skipping a separator: "maxSize=3.5"
        // gives 3.5. Everything after the separator must parse as a float, so "maxSize=3&x=1"
        // fails and the old limit is kept.
        int index = params.indexOf("maxSize");
        if (index != -1) {
            String val = params.substring(index + "maxSize".length() + 1);
            try {
                maxPhotoSizeMb = Float.valueOf(val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        photoParams = params;

        // Request code 1 routes the picked image to the resize and upload step in
        // onActivityResult.
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(pickIntent, 1);
        }
    }

    //跳转到福利大厅
    @JavascriptInterface
    public void intentToHallWelfare() {
        try {
            // Notifies the offline manager's type 6 handler, then closes this page.
            ComUOfflineManager.getInstance().notifyType6();
            Close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //兼容官网设置的接口
    @JavascriptInterface
    public String judgeIsNewUserParams() {
        // Collects device ids, token, version code and channel for the page; a JSON error returns
        // an empty string.
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_shuzilm", MyApplication.shuzilmDeviceId);
            String deviceId = Analytics.getDeviceId(MyApplication.appContext);
            jsonObject.put("device_unique", deviceId);
            if (MyApplication.userData != null && MyApplication.userData.login != null) {
                jsonObject.put("token", MyApplication.userData.login.token);
            }
            jsonObject.put("android_cur_ver", MyApplication.appInfo.getVersionCode());

            if (MyApplication.appInfo != null) {
                jsonObject.put("channel", MyApplication.appInfo.getChannel(context));
            } else {
                jsonObject.put("channel", MyApplication.getChannelId(context));
            }

            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    //页面加载完成
    @JavascriptInterface
    public void finishedLoadingView() {
        // Lets the host react once the page reports it has finished loading.
        if (shareCallback != null) {
            shareCallback.onPageLoaded();
        }
    }

    //是否刘海屏
    @JavascriptInterface
    public boolean isLiuScreen() {
        boolean isNotch = false;
        try {
            // True when any of the four NotchUtil checks matches; an exception from a check gives
            // false.
            if (NotchUtil.isHuaweiNotch(context) || NotchUtil.isXiaomiNotch(context)
                    || NotchUtil.isOppoNotch(context) || NotchUtil.isFtNotch(context)) {
                isNotch = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNotch;
    }

    @JavascriptInterface
    public void insertImportantGames(long gindex, long time, String name, String extra) {
        DebugLog.logError(logTag, gindex + ":" + time + ":" + name + ":" + extra);
        // The new item is stored with zeros in its four trailing fields.
        NotifyHelper.saveNotifyItem(new NotifyItem(gindex, time, name, extra, 0L, 0L, 0L, 0L));
    }

    @JavascriptInterface
    public void browseImportantGame(long gindex) {
        DebugLog.logError(logTag, "" + gindex);
        NotifyItem item = GreenDaoUtil.getGameById(gindex);
        if (item != null) {
            // Sets the stored start time to 1; unknown ids are ignored.
            item.setStartTime(1L);
            NotifyHelper.saveNotifyItem(item);
        }
    }

    @JavascriptInterface
    public void updateGameTime(long gindex, long time) {
        NotifyItem item = GreenDaoUtil.getGameById(gindex);
        if (item != null) {
            // Adds time to the stored end time, so repeated calls accumulate: 300 plus 120 gives
            // 420.
            item.setEndTime(item.getEndTime() + time);
            NotifyHelper.saveNotifyItem(item);
        }
    }


    /**
     * Set through setDownloadUrl and sent with each flower purchase in buyDirect.
     */
    private String payExtra = "";


    //兼容一个新的支付接口（兼容之前的支付接口）
    @JavascriptInterface
    public void buyDirect(String type, String gameId, final int gindex, final int count, final boolean payTypeFlag, final int option) {
        // Offline: a toast and an immediate payFinish('false'); nothing is sent.
        if (!NetworkUtil.isNetworkOk(context)) {
            ToastHelper.showToast(context, ResourceHelper.getString(com.dalveto.R.string.webpat_neterror));
            notifyPayFinish(false);

            return;
        }

        if (payTypeFlag) {
            // Stores "12" as the pay type that getDefaultChoosePayType later returns in place of
            // "2".
            PrefsHelper prefsHelper = new PrefsHelper(MyApplication.appContext, "pay_type_key");
            prefsHelper.putString("pay_type_value", "12");
            prefsHelper.commit2();

        }


        if (type.equals("flower")) {

            // The listener is static on FlowerSender, so a later buyDirect replaces it; it is set
            // before sendFlower so the result has somewhere to go.
            FlowerSender.setListener(new FlowerSender.FlowerSendListener() {
                @Override
                public void onSendResult(final int code, final int count, final String msg, FlowerResult flowerResult) {


                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Success reports onFlowerSent(count) and payFinish('true') only when
                            // a listener exists; a failure shows the server message, or for code
                            // -2000 the have_flower_not_enough text, or a network error.
                            if (code == 1) {
                                if (shareCallback != null) {
                                    shareCallback.onFlowerSent(count);
                                    notifyPayFinish(true);
                                }
                            } else {
                                notifyPayFinish(false);
                                if (TextUtils.isEmpty(msg)) {

                                    if (code == -2000) {
                                        ToastHelper.showToast(context, ResourceHelper.getString(com.dalveto.R.string.have_flower_not_enough));
                                    } else {
                                        ToastHelper.showToast(context, ResourceHelper.getString(com.dalveto.R.string.network_abnormal));
                                    }

                                } else {
                                    ToastHelper.showToast(context, msg);
                                }
                            }
                            hideProgress();
                        }
                    });


                }
            });

            FlowerSender.sendFlower(context, gindex, count, "", payExtra);
        } else {
            // Any other type buys a prop for gameId; a result of exactly "1" counts as success and
            // reports onFlowerSent(0).
            showProgress();
            PropTask propTask = new PropTask(gameId);
            propTask.setOptions(payTypeFlag, option);
            propTask.setListener(new AsyncTaskBase.ResultListener() {
                @Override
                public void OnFinish(String result) {
                    if (result != null && result.equals("1")) {

                        if (shareCallback != null) {
                            shareCallback.onFlowerSent(0);
                            notifyPayFinish(true);
                        }
                    } else {
                        notifyPayFinish(false);
                        ToastHelper.showToast(context, ResourceHelper.getString(com.dalveto.R.string.webpay_gamepayfail));
                    }
                    hideProgress();
                }
            });
            propTask.runAction(count, 0, 1);
        }
    }


    //切到主线程通知页面支付结果
    public void notifyPayFinish(final boolean isSuccess) {

        try {
            if (mainHandler != null) {


                // The boolean is sent inside quotes, so the page receives the string 'true' or
                // 'false' rather than a boolean.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (webView != null) {
                            webView.loadUrl("javascript:payFinish('" + isSuccess + "')");
                        }


                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //默认的支付方式，默认为2
    @JavascriptInterface
    public String getDefaultChoosePayType() {

        // Returns "2" until a buyDirect call with payTypeFlag has stored "12"; a preferences error
        // returns an empty string.
        String payType = "";
        try {
            PrefsHelper prefsHelper = new PrefsHelper(MyApplication.appContext, "pay_type_key");
            payType = prefsHelper.getString("pay_type_value", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payType;
    }

    @JavascriptInterface
    public String gameflowerByMe(String gindex) {

        // Builds the apiBase URL with action game_flower_by_me, the gindex and the login token as
        // query parameters.
        return MyApplication.webConfig.apiBase + "?action=game_flower_by_me&gindex=" + gindex + "&token=" + MyApplication.userData.login.token;
    }

    @JavascriptInterface
    public void intentTOSelfCenter() {
        // Notifies the offline manager's type 9 handler, then finishes all other activities.
        ComUOfflineManager.getInstance().notifyType9();
        MyApplication.finishOtherActivities();
    }

    //打开微信小程序
    @JavascriptInterface
    public void openSmallWX(String path, String gindex) {
        new WxMiniLauncher(context).launch(path, gindex);
    }

    //支付下银币轴
    @JavascriptInterface
    public void paySilverAxis(String path, String param) {
        IntentToShop();
    }

    @JavascriptInterface
    public void IntentToShopNew(String tab, int choosePos) {
        // tab and choosePos are passed unchanged as extras to the shop screen.
        Intent intent = new Intent();
        intent.setClass(context, GoogleShopActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("choosePos", choosePos);

        context.startActivity(intent);
    }

    //判断是否是作者
    @JavascriptInterface
    public boolean isAuthor() {

       boolean flage=false;
        try {
            // author must parse as an integer of at least 2: "3" gives true, "1" false, and a
            // non-number is caught and gives false.
            if(MyApplication.userData!=null&&MyApplication.userData.login!=null&&!TextUtils.isEmpty(MyApplication.userData.login.author)){
              flage = Integer.valueOf(MyApplication.userData.login.author) >= 2;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return flage;
    }

    @JavascriptInterface
    public String getBoxBaseForMx() {
        // pack_name is omitted without appInfo and token without login data.
        JSONObject object = new JSONObject();
        try {
            if (MyApplication.appInfo != null) {
                object.put("pack_name", MyApplication.appInfo.getPackName());
            }
            if(MyApplication.userData!=null&&MyApplication.userData.login!=null){
                object.put("token",MyApplication.userData.login.token);
            }

            if (MyApplication.appInfo != null) {
                object.put("channel", MyApplication.appInfo.getChannel(context));
            } else {
                object.put("channel", MyApplication.getChannelId(context));
            }
            object.put("device_unique_id",Analytics.getDeviceId(MyApplication.appContext));
            object.put("device_code",DeviceUtils.getDeviceCode());
            object.put("android_cur_version",MyApplication.appInfo.getVersionName());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    //打开系统的浏览器
    @JavascriptInterface
    public void openBrowserUrl(String url){
        try {

            // Does nothing when the bridge has no view; a URL no app can open is caught and
            // logged.
            if (webView == null) return;
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
