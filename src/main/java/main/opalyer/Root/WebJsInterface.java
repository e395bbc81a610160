/*
 * Bridges page scripts and the native app. Methods marked @JavascriptInterface are called from the
 * web page to open app screens, read login and device data, start games, queue APK downloads,
 * share content and run payments. Results go back to the page by loading "javascript:" URLs into
 * the wrapped web view, or to a host listener installed through setData or setClient. The hosting
 * screen pushes state in through the WebViewActions overrides and routes onActivityResult here, so
 * image picks reach the page's file callbacks. Several callbacks post to mainHandler before they
 * touch dialogs or the web view.
 */
package main.opalyer.Root;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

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

import main.opalyer.CustomControl.web.WebViewActions;
import main.opalyer.CustomControl.wev.OrgX5WebView;
import main.opalyer.CustomControl.wev.WebViewWrapper;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.ShareData;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.SplashActivity;
import main.opalyer.business.H5GamePlayer.H5GameStart;
import main.opalyer.business.accountsafe.AccountSafeActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.order.OrderPayManager;
import main.opalyer.business.base.payment.PayManager;
import main.opalyer.business.base.payment.PayOrderInfo;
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
import main.opalyer.common.BitmapUtil;
import main.opalyer.common.ByteReader;
import main.opalyer.util.DeviceUtils;
import main.opalyer.common.util.ImageSizeUtil;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.PrefsHelper;
import main.opalyer.db.GreenDaoUtil;
import main.opalyer.homepager.first.shortstory.ShortStoryPager;
import main.opalyer.homepager.first.welfare.fragment.WelfareFragment;
import main.opalyer.homepager.makergame.WebFullScreen;
import main.opalyer.homepager.mygame.model.MyGameKeys;
import main.opalyer.homepager.self.gameshop.ordercreate.data.CgOrderNumber;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.opalyer.localnotify.NotifyHelper;
import main.opalyer.localnotify.data.bean.NotifyItem;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.wxapi.WxMiniLauncher;
import main.opalyer.business.NavigationHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.payment.PayGoods;
import main.opalyer.Root.sensors.SensorsTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/*
 *  JavaScript bridge exposed to the web pages
 */

public class WebJsInterface implements WebViewActions {
    /**
     * Host activity installed by setActivity. When it is non-null, startGame and openGameDownload
     * launch through it, and changeCollect, shortStoryShareIcon and markNeedRefresh write flags
     * onto it.
     */
    private BaseWebActivity webActivity;

    /**
     * Host callbacks installed through setData. share() triggers onShareRequest and h5PagerShare
     * triggers onShareData. Purchases call onPayResult with a count (goods count, flower count or
     * 0). finishedLoadingView triggers onPageLoaded.
     */
    public interface WebActionListener {
        void onShareRequest(ShareData shareData);
        void onShareData(ShareData shareData);
        void onPayResult(int taskId);
        void onPageLoaded();
    }
    /**
     * Receives whatever text the page passes to showDescription; installed through setClient.
     */
    public interface DescriptionListener {
        void onDescriptionChanged(String desc);
    }

    private WebActionListener webActionListener;
    private DescriptionListener descriptionListener;
    private Context context;
    private WebViewWrapper webView;
    /**
     * When these are non-null they take priority as the caller of startActivityForResult, so the
     * result is delivered to that fragment or pager rather than to the activity.
     */
    private WelfareFragment welfareFragment;
    private ShortStoryPager shortStoryPager;
    /**
     * Share dialog built by shareGameStory; reload() asks it to hide its progress indicator.
     */
    private ShareBrowseDialog shareHelper;
    /**
     * Set by loadData; read by getGameInfo and used as the goods name in callPay.
     */
    private String gameName;
    /**
     * Set by setPageTitle; read by getGameInfo and passed as the game index in callPay's order.
     */
    private String gindex;

    private String tag = "JSInterface";
    /**
     * Set true by refresh(). userInfoRunnable checks it after fetching, so a fetch that finishes
     * after refresh() no longer pushes a score to the page. Nothing else in this class writes it.
     */
    private boolean stopped = false;

    /**
     * Set by loadUrlString and forwarded as the "monthlyCode" extra to both comment screens.
     */
    private String monthlyCode = "";

    /**
     * Passed to the login screen as the "isFromNew" extra.
     */
    private boolean fromNew = false;

    /**
     * Shared singleton that owns the APK download tasks used by downloadApk, cancelDownload and
     * checkApkExist.
     */
    private DownloadManager downloadManager;
    /**
     * Built once in the constructor. showProgress and hideProgress only touch it through
     * mainHandler posts.
     */
    public ProgressDialog progressDialog;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread no matter which
     * thread the bridge or a network callback calls from.
     */
    private Handler mainHandler;

    /**
     * Image URL list from setImageUrls, serialized as "piclist" by getGameInfo.
     */
    private ArrayList<String> picList;

    /**
     * initProgressDialog must run after context is stored because it builds the dialog from it.
     * mainHandler is created here too because showProgress and hideProgress post through it.
     */
    public WebJsInterface(Context context, WebViewWrapper mWebView) {
        this.context = context;
        this.webView = mWebView;
        downloadManager = DownloadManager.getInstance(context);
        initProgressDialog();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setTitleView(final TextView titleView){
        // Installed only when a wrapper exists. It drives the wrapper's progress bar, sets the
        // title and handles the Android 5.0+ file chooser.
        WebChromeClient chromeClient = new WebChromeClient() {
            //加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress bar is only updated when the wrapped view is an OrgX5WebView; other
                // views leave it as it is.
                if(webView.getWebView() instanceof OrgX5WebView){
                    // At 100 the bar hides; any other value shows it. The animated
                    // setProgress(int, boolean) overload exists only from API 24 (N), so older
                    // devices use the plain setter.
                    if (newProgress == 100) {
                        webView.progressBar.setVisibility(View.GONE);
                    } else {
                        webView.progressBar.setVisibility(View.VISIBLE);
                        if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.N){
                            webView.progressBar.setProgress(newProgress, true);
                        }else{
                            webView.progressBar.setProgress(newProgress);
                        }

                    }
                }
            }

            //  加载标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if(titleView!=null){
                    // When offline, the load-error string replaces the page title, because the
                    // title a failed page reports is not meaningful.
                    if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
                        titleView.setText(ResourceHelper.getString2(R.string.load_err));
                    } else {
                        titleView.setText(title);
                    }
                }
            }

            //android5.0适配选择图片的回调
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                // A callback left from an earlier chooser is answered with null before being
                // replaced; otherwise the web view would keep waiting on it and could not open
                // another chooser.
                if (fileCallbackArray!= null) {
                    fileCallbackArray.onReceiveValue(null);
                    fileCallbackArray = null;
                }
                fileCallbackArray = filePathCallback;
                boolean state = false;
                try {
                    // Request code 30583 matches the branch in onActivityResult that hands the
                    // picked image back through fileCallbackArray.
                    openImagePicker(30583);
                    state = true;
                } catch (ActivityNotFoundException e) {
                    // On failure the callback is dropped and false is returned, telling the web
                    // view that no chooser was shown.
                    fileCallbackArray = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    fileCallbackArray = null;
                }

                return state;
            }

        };
        if(webView!=null){
            webView.setWebChromeClient2(chromeClient);
        }
    }

    /**
     * Single-Uri chooser callback, answered and cleared in onActivityResult under request code
     * 34952.
     */
    private ValueCallback<Uri> fileCallback;

    //android5.0适配选择图片的回调
    private ValueCallback<Uri[]> fileCallbackArray;

    /**
     * Launches the system image picker only when context is an Activity. With any other context
     * nothing starts, and any pending chooser callback stays set.
     */
    public void openImagePicker(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches by request code. Code 1 is setH5Photo's picker, 34952 is the single-Uri
        // chooser and 30583 is the array chooser. Other codes, such as the login and shop requests
        // started in this class, fall through untouched.
        switch (requestCode) {
            case 1:
                try {
                    // A null data intent or an unreadable image throws here, and the catch below
                    // swallows it, so nothing happens.
                    Bitmap mBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                    String filePath = System.currentTimeMillis() + ".jpg";
                    int width = mBitmap.getWidth();
                    int height = mBitmap.getHeight();

                    // Tall images are scaled to 960 pixels high, keeping the aspect ratio. For
                    // example, 1080x1920 gives scale 0.5 and becomes 540x960; a 720x900 image is
                    // left alone.
                    if (height > 960) {
                        float scale = 1.00f * (float) 960 / height;
                        int goodW = (int) ((float) width * scale);
                        int goodH = (int) ((float) height * scale);
                        mBitmap = BitmapUtil.scaleBitmap(mBitmap, goodW, goodH);
                    }

                    // The limit comes from maxSize, set by setH5Photo, times 1024*1024*8. With the
                    // default 2.0 that is 16,777,216, which is compared with ImageSizeUtil.getSize
                    // of the possibly scaled bitmap.
                    float needSize = maxSize * 1024 * 1024 * 8;
                    int bitmapSize = ImageSizeUtil.getSize(mBitmap);

                    if (bitmapSize > needSize) {
                        showToast(ResourceHelper.getString2(R.string.make_game_img_error_tip));
                    } else {
                        new ImageUploader(context);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 34952:
                if (fileCallback != null) {
                    // A cancelled pick or missing data still calls back, with null, so the page's
                    // file input completes instead of hanging.
                    Uri uri = (data == null || resultCode !=  Activity.RESULT_OK) ? null : data.getData();
                    fileCallback.onReceiveValue(uri);
                    fileCallback = null;
                }
                break;
            case 30583:
                // parseResult exists only on API 21 and above, which is why the check is for above
                // KITKAT_WATCH (API 20). The callback is cleared after use so the next chooser
                // starts fresh.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && fileCallbackArray != null) {
                    fileCallbackArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    fileCallbackArray = null;
                }
                break;
        }
    }

    /**
     * Opens the game detail screen for the given index with an empty name extra.
     */
    @JavascriptInterface
    public void OpenGameDetail(String gindex) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, DetailRevisionNewPager.class);
        mIntent.putExtra("gName", "");
        mIntent.putExtra("gindex", gindex);
        context.startActivity(mIntent);
    }


    @JavascriptInterface
    public void OpenFriendly(String userName,String uid) {
        try {
            Intent mIntent = new Intent();
            mIntent.setClass(context, FriendlyActivity.class);
            mIntent.putExtra("userName", userName);

            // Only uid strings made of digits start the screen; anything else returns without
            // opening it. A null uid throws, and the catch below absorbs it.
            if (TextUtils.isDigitsOnly(uid)) {
                mIntent.putExtra("uid",uid);
                context.startActivity(mIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of these login getters reads through MyApplication.userData.login. If any link in that
     * chain is null, the catch returns the default ("" or false) instead of crashing the bridge
     * call.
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
        String userName = "";
        try {
            userName = MyApplication.userData.login.userName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userName;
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

    @JavascriptInterface
    public void Login() {
        Intent loginToIntent = new Intent(context, LoginNewActivity.class);
        loginToIntent.putExtra("isFromNew", fromNew);
        if(context instanceof Activity){
            ((Activity)context).startActivityForResult(loginToIntent, 1108);
        }else {
            context.startActivity(loginToIntent);
        }
    }

    @JavascriptInterface
    public void Comment(String gindex) {
        Intent intent = new Intent();
        intent.setClass(context, CommentReplyActivity.class);
        intent.putExtra("gindex", gindex);
        intent.putExtra("username", "");
        intent.putExtra("", "");
        intent.putExtra("uid", "");
        intent.putExtra("monthlyCode",monthlyCode);
        intent.putExtra("gameName", "");

        ((Activity)context).startActivityForResult(intent,1);
    }

    @JavascriptInterface
    public void ReComment(String gindex, String cid, String username) {
        Intent intent = new Intent();
        intent.setClass(context, CommentReplyActivity.class);
        intent.putExtra("gindex", gindex);
        intent.putExtra("username", username);
        intent.putExtra("", cid);
        intent.putExtra("uid", "");
        intent.putExtra("monthlyCode",monthlyCode);
        intent.putExtra("gameName", "");
        ((Activity)context).startActivityForResult(intent,1);
    }

    /**
     * Both strings are parsed with Integer.valueOf; a non-numeric value throws
     * NumberFormatException, which the catch turns into a toast. The dialog receives the game
     * index but not the parsed count.
     */
    @JavascriptInterface
    public void SendFlower(String gindex, String flowerCount) {
        try {
            int count = Integer.valueOf(flowerCount);
            SendFlowerDialog mSend = new SendFlowerDialog(context, ((Activity)context).getLayoutInflater(), "", Integer.valueOf(gindex), "");
            mSend.show();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("");
        }
    }

    @JavascriptInterface
    public void orgMeunFun(final String type, String gindex, final int uid) {
        if (!TextUtils.isDigitsOnly(gindex)) {
            return;
        }
        if (MyApplication.userData.login == null) {
            return;
        }
        if(type.equals("0")){
            if(MyApplication.userData.login.isFavListCotains(gindex)){
            }

        }
        else if(type.equals("1")||type.equals("2")){
            // Type "1" sends status 1 (add) and type "2" sends status 0 (remove) to
            // GameFavorite.setFavorite.
            int status = 1;
            if(type.equals("2")){
                status = 0;
            }
            final String forGindex = gindex;
            GameFavorite favorite = new GameFavorite();
            favorite.setFavorite(Integer.valueOf(gindex),status,0);
            favorite.setListener(new AsyncTaskBase.ResultListener() {
                @Override
                public void OnFinish(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A server status of 1 updates the local favorite list (removal for "2",
                        // otherwise adding to FavGame when that list exists) and reports 1. Any
                        // other status, or a response that is not JSON, reports 0.
                        if(object.getInt("status")==1){
                            if(type.equals("2")){
                                GameFavorite.removeFavorite(Integer.valueOf(forGindex));
                                notifyMenuState(type, 1);
                            }
                            else {
                                if(MyApplication.userData.login.FavGame!=null){
                                    MyApplication.userData.login.FavGame.add(Integer.valueOf(forGindex));
                                }
                                notifyMenuState(type,1);
                            }
                        }else {
                            notifyMenuState(type,0);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        notifyMenuState(type,0);
                    }
                }
            });


        }else if(type.equals("3")){
            GameInfoLoader loader = new GameInfoLoader();
            loader.load(Integer.valueOf(gindex),0,0);
            loader.setListener(new AsyncTaskBase.ResultListener() {
                @Override
                public void OnFinish(String result) {
                    // The follow request is only sent once the game info load finishes; the loaded
                    // result itself is not read.
                    FollowRequest request = new FollowRequest();
                    request.setFollow(uid,1,0);
                    request.setListener(new AsyncTaskBase.ResultListener() {
                        @Override
                        public void OnFinish(String result) {
                            try {
                                // The page receives the server's self_status value unchanged as
                                // the menu state.
                                int status = new JSONObject(result).optJSONObject("data").getInt("self_status");
                                notifyMenuState(type,status);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                }
            });
        }else if(type.equals("4")||type.equals("5")){
            // Type "4" sends follow code 2 and type "5" sends code 3, with the same uid.
            int name ;
            if(type.equals("4")){
                name = 2;
            }else {
                name = 3;
            }

            FollowRequest request = new FollowRequest();
            request.setFollow(uid,name,0);
            request.setListener(new AsyncTaskBase.ResultListener() {
                @Override
                public void OnFinish(String result) {
                    try {
                        JSONObject object = new JSONObject(result);


                        // On success, "4" reports 1 and "5" reports 0; any failure reports 0. A
                        // parse error reports nothing.
                        if(object.getInt("status")==1){
                            String msg = object.optString("msg");
                            if(type.equals("4")){
                                notifyMenuState(type,1);
                            }else{
                                notifyMenuState(type, 0);
                            }

                        }else {
                            notifyMenuState(type,0);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }else if(type.equals("6")){

            ScoreTask scoreTask = new ScoreTask();
            scoreTask.requestScore(Integer.valueOf(gindex), 0, 0);
            scoreTask.setListener(new AsyncTaskBase.ResultListener() {
                @Override
                public void OnFinish(String result) {
                    try{
                        // The response is pipe-separated and its first field is the user's score.
                        // For example, "3|..." gives 3, inside 1..5, so 1 is reported; "0|..."
                        // reports 0. Any parse failure also reports 0.
                        String[] snews = result.split("\\|");
                        int user_score = Integer.valueOf(snews[0]);
                        if(user_score > 0&&user_score<=5){
                            // 建议
                            notifyMenuState(type,1);
                        }
                        else {
                            // 不建议
                            notifyMenuState(type,0);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        notifyMenuState(type,0);
                    }
                }
            });
        }else if(type.equals("7")){

            ScoreTask task = new ScoreTask();
            task.requestScore(Integer.valueOf(gindex), 1, 0);
            task.setListener(new AsyncTaskBase.ResultListener() {
                @Override
                public void OnFinish(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Type "7" expects a JSON reply: status 1 reports 1, and any other status
                        // or malformed JSON reports 0.
                        if(object.getInt("status")==1){
                            String msg = object.getString("msg");
                            notifyMenuState(type,1);

                        }else {
                            notifyMenuState(type,0);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        notifyMenuState(type,0);
                    }
                }
            });

        }else if(type.equals("8")){
            GameInfoLoader loader = new GameInfoLoader();
            loader.load(GameState.gindex,0,0);
            loader.setListener(new AsyncTaskBase.ResultListener() {
                @Override
                public void OnFinish(String result) {
                    // Uses GameState.gindex rather than the gindex argument. After loading, 1 is
                    // reported when GameState.session is set and 0 when it is null.
                    if(GameState.session==null){
                        notifyMenuState(type,0);
                    }else {
                        notifyMenuState(type,1);
                    }

                }
            });
        }

    }
    /**
     * Builds a call such as "javascript:aBoxCallSCGMenuUserState(+1,1)" for type "1" and status 1;
     * JavaScript's unary plus leaves the number unchanged. It is called straight from the network
     * listeners, with no post to mainHandler.
     */
    public void  notifyMenuState(String type,int status){
        if(webView!=null){
            webView.loadUrl2("javascript:aBoxCallSCGMenuUserState(+" + type + "," + status + ")");
        }
    }


    @JavascriptInterface
    public void favGame(String status,String gindex) {
        try {
            if (status.equals("0")) {
                // 游戏取消收藏；
                GameFavorite.removeFavorite(Integer.valueOf(gindex));
            } else {
                if(MyApplication.userData.login.FavGame!=null){
                    MyApplication.userData.login.FavGame.add(Integer.valueOf(gindex));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void Close() {
        try {
            ((Activity) context).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getH5Maker(String url) {
        Intent expressionMaker = new Intent();
        expressionMaker.setClass(context, WebFullScreen.class);
        expressionMaker.putExtra("url", url);
        context.startActivity(expressionMaker);

        return;
    }


    @JavascriptInterface
    public int getVer() {
        return MyApplication.appInfo.getVersionCode();
    }

    @JavascriptInterface
    public int GetVer() {
        try {
            return MyApplication.appInfo.getVersionCode();
        } catch (Exception e) {
            return -1;
        }
    }

    @JavascriptInterface
    public String GetVerName() {
        try {
            return MyApplication.appInfo.getVersionName();
        } catch (Exception e) {
            return "";
        }
    }

    @JavascriptInterface
    public void IntentToShop() {
        Intent shop = new Intent();
        shop.setClass(context, RechargeShopActivity.class);
        context.startActivity(shop);
    }

    @JavascriptInterface
    public void IntentToShopNeedRefresh(boolean needRefresh) {
        Intent shop = new Intent();
        shop.setClass(context, RechargeShopActivity.class);
        if(needRefresh){
            if(shortStoryPager!=null){
                shortStoryPager.startActivityForResult(shop,51);
            }else if(welfareFragment!=null){
                welfareFragment.startActivityForResult(shop,51);
            }else if(context instanceof Activity){
                ((Activity)context).startActivityForResult(shop,51);
            }else {
                context.startActivity(shop);
            }
        }else {
            context.startActivity(shop);
        }

    }

    @JavascriptInterface
    public void IntentToScore() {
        DebugLog.logDebug(tag, "IntentToScore");
        Intent shop = new Intent(context, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle", new TranBundleData(2,MyApplication.webConfig.scoreUrl, ResourceHelper.getStringRes(context, R.string.score_desc)));
        bundle.putBoolean("is_need_share",false);
        shop.putExtras(bundle);
        context.startActivity(shop);
    }

    @JavascriptInterface
    public void IntentTOSafe() {
        if (!MyApplication.userData.login.isLogin) {
            Intent login = new Intent();
            login.setClass(context, LoginNewActivity.class);
            context.startActivity(login);
        } else {
            Intent account = new Intent();
            account.setClass(context, AccountSafeActivity.class);
            context.startActivity(account);
        }
    }

    @JavascriptInterface
    public boolean getIfRealName() {
        boolean isRealName = false;
        try {
            isRealName = MyApplication.userData.login.isRealName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRealName;
    }

    @JavascriptInterface
    public void openShop() {

        if (!MyApplication.userData.login.isLogin) {
            // 未登录

            new AlertDialog.Builder(context, 5).setTitle(com.cjj.R.string.app_name).setMessage(R.string.vote_to_login_tip).setPositiveButton(R.string.home_self_yes, new DialogInterface.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    Intent login = new Intent();
                    login.setClass(context, LoginNewActivity.class);
                    context.startActivity(login);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).setNegativeButton(R.string.home_self_no, null).show();

        } else {

            Intent shop = new Intent();
            shop.setClass(context, RechargeShopActivity.class);
            context.startActivity(shop);
        }

    }

    @JavascriptInterface
    public void openShop(int choosePos, boolean isAction) {

        if (!MyApplication.userData.login.isLogin) {
            // 未登录

            new AlertDialog.Builder(context, 5).setTitle(com.cjj.R.string.app_name).setMessage(R.string.vote_to_login_tip).setPositiveButton(R.string.home_self_yes, new DialogInterface.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    Intent login = new Intent();
                    login.setClass(context, LoginNewActivity.class);
                    context.startActivity(login);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).setNegativeButton(R.string.home_self_no, null).show();

        } else {
            DebugLog.logDebug(tag, "openShop" + choosePos);
            // This local boolean shadows the tag field for the rest of the method, so only the log
            // call above uses the field.
            boolean tag = choosePos != 0;
            Intent intent = new Intent(context, RechargeShopActivity.class);
            intent.putExtra("is_bottom", tag);
            intent.putExtra("is_refresh", isAction);
            ActivityCompat.startActivity(context, intent, null);
        }
    }

    @JavascriptInterface
    public void openFreeScore() {
        if (MyApplication.userData.isHaveScore) {
            Intent intent = new Intent();
            intent.setClass(context, SoftwareWallActivity.class);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public String setScore() {
        refreshScore();
        return "" + MyApplication.userData.login.money;
    }

    /**
     * Runs on the daemon thread from refreshScore. It fetches user info and then, unless refresh()
     * has set stopped, messages scoreHandler so the page update happens on the handler's thread.
     */
    Runnable userInfoRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                MyApplication.userData.login.getUserInfo();
                if (!stopped) {
                    scoreHandler.sendMessage(scoreHandler.obtainMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Created with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that builds this object. It pushes the current money value to the page's androidCallScore.
     */
    Handler scoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String score = String.valueOf(MyApplication.userData.login.money);
                if (webView != null) {
                    webView.loadUrl2("javascript:androidCallScore(" + score + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Each call starts a new daemon thread, which does not keep the process alive. Overlapping
     * calls each fetch and each push a score.
     */
    private void refreshScore() {
        Thread thread = new Thread(userInfoRunnable);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void refresh() {
        if (scoreHandler != null) {
            scoreHandler.removeCallbacksAndMessages(null);
        }

        stopped = true;
    }

    private void showToast(String toast) {
        ToastHelper.showToast(context, toast);
    }

    @Override
    public void loadUrlString(String monthlyCode) {
        this.monthlyCode = monthlyCode;
    }

    @JavascriptInterface
    public void goToFreeGame(String url, String title) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle", new TranBundleData(2,url, title));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void requestEvent(boolean disable) {
        webView.setDisallowInterceptTouchEvent(disable);
    }

    @JavascriptInterface
    public void openOrangeGlory() {
        DebugLog.logDebug(tag, "openOrangeGlory");
        Intent intent = new Intent(context, LivenessPager.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void openMyMyBadge() {
        DebugLog.logDebug(tag, "openMyMyBadge");
        Intent intent = new Intent(context, MyBadgeActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    @JavascriptInterface
    public void backToGiftCoupons() {
        DebugLog.logDebug(tag, "backToGiftCoupons");
        Intent intent = new Intent(context, GiftCouponsActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    @JavascriptInterface
    public void backToHomeSelf() {
        DebugLog.logDebug(tag, "backToHomeSelf");
        ((Activity)context).finish();
    }

    @JavascriptInterface
    public void opanOtherUrl(String url, String title) {
        DebugLog.logDebug(tag, "opanOtherUrl:" + url + title);
        if(!TextUtils.isEmpty(url)){
            NavigationHelper.openUrl(context, title, "", url, "http://static.example/img/common/index/logo.png");
        }
    }

    @JavascriptInterface
    public void andShare(String tilte, String des, String icon, String url) {
    }

    @Override
    public void setData(Object obj) {

        if (obj instanceof WebActionListener) {
            webActionListener = (WebActionListener) obj;
        }

    }

    @JavascriptInterface
    public void jumpToH5Pager(String url) {
        if (welfareFragment == null) {

            Intent scheme = new Intent(context, BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle",  new TranBundleData(2,url, ResourceHelper.getString2(com.cjj.R.string.app_name)));
            scheme.putExtras(bundle);
            context.startActivity(scheme);
        } else {
            Intent scheme = new Intent(context, BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle",  new TranBundleData(2,url, ResourceHelper.getString2(com.cjj.R.string.app_name)));
            bundle.putBoolean("isFromShortStory", true);
            scheme.putExtras(bundle);
            welfareFragment.startActivityForResult(scheme, 296);
        }

    }

    @JavascriptInterface
    public void h5PagerShare(String jsonStr) {
        ShareData data;
        try {
            Gson gson = new Gson();
            data = gson.fromJson(jsonStr, ShareData.class);
        } catch (Exception e) {
            data = new ShareData();
            e.printStackTrace();
        }

        if (webActionListener != null) {
            webActionListener.onShareData(data);
        }
    }

    @JavascriptInterface
    public void showDescription(String description) {
        if (descriptionListener != null) {
            descriptionListener.onDescriptionChanged(description);
        }
    }

    @Override
    public void setClient(Object client) {
        if (client instanceof DescriptionListener) {
            descriptionListener = (DescriptionListener) client;
        }
    }

    @JavascriptInterface
    public void startGame(final int gindex) {
        showProgress();
        Observable.just("").map(new Func1<String, NewGameDetailBean>() {
            @Override
            public NewGameDetailBean call(String s) {
                String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_info";
                NewGameDetailBean data = null;
                try {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("gindex", "" + gindex);
                    param.put("token", MyApplication.userData.login.token);
                    DResult result = new DefaultHttp().createGet().url(url).setParam(param).getResultSyn();

                    // Gson round-trips the untyped result data into NewGameDetailBean; an
                    // unsuccessful result leaves data null.
                    if (result.isSuccess()) {
                        Gson gson = new Gson();
                        String string = gson.toJson(result.getData());
                        data = gson.fromJson(string, NewGameDetailBean.class);
                        data.check();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NewGameDetailBean>() {
            @Override
            public void call(NewGameDetailBean newGameDetailBean) {
                openDetail(newGameDetailBean);
            }

            public void openDetail(NewGameDetailBean newGameDetailBean) {
                if (newGameDetailBean != null) {
                    // A negative index means the game is not among finished downloads, so it runs
                    // through the H5 player instead of the native engine.
                    if (DownManager.getInstance().indexOfFinished(gindex,"") < 0) {
                        // webActivity is preferred as the launcher, with context as the fallback.
                        // The last argument is true for landscape games, where width exceeds
                        // height.
                        if (webActivity != null) {

                            H5GameStart.GameSrart(webActivity, gindex, OrgConfigPath.PathBase + "share.png",
                                    newGameDetailBean.getGname(), newGameDetailBean.getAuthorUname(),
                                    2, newGameDetailBean.getRealThumb(), newGameDetailBean.getWidth() > newGameDetailBean.getHeight());
                        }else {
                            H5GameStart.GameSrart(context, gindex, OrgConfigPath.PathBase + "share.png",
                                    newGameDetailBean.getGname(), newGameDetailBean.getAuthorUname(),
                                    2, newGameDetailBean.getRealThumb(), newGameDetailBean.getWidth() > newGameDetailBean.getHeight());
                        }
                    } else {
                        openGameDownload(gindex, newGameDetailBean.getCompleteFlag());
                    }
                }
                hideProgress();
            }
        });
    }

    /**
     * A game still waiting in the download queue only gets a toast. Otherwise analytics are
     * recorded and the downloaded game starts with request code 0X1123 through the first non-null
     * host, tried in order: shortStoryPager, webActivity, an Activity context, welfareFragment.
     */
    private void openGameDownload(int gname, int niaowei) {
        if (DownManager.getInstance().indexOfWaitingGame(gname,"") >= 0) {
            ToastHelper.showToast(context, ResourceHelper.getString2(R.string.game_is_up_date_now));
        } else {
            Analytics.onEventWithLabel(context, "", "" + gname);
            try {
                // Tracking failures are caught separately so they never stop the game from
                // starting.
                SensorsTracker.trackClickGamesFromMine(2, niaowei, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String wmod = WmodConfig.getModId(String.valueOf(gname));
                // The mod id is kept only when its group has been downloaded; otherwise it is
                // blanked and the game starts without a mod.
                if (!DownWmodManager.getInstance().hasGroup("" + gname, wmod)) {
                    wmod = "";
                }

                if (shortStoryPager != null) {
                    // getFinishedData supplies the title; if the record is missing, the outer
                    // catch swallows the resulting exception.
                    GameStarter.startGame(shortStoryPager, gname, DownManager.getInstance().getFinishedData(gname,"").title, 0X1123, "", wmod);
                } else if (webActivity != null) {
                    GameStarter.startGame(webActivity, gname, DownManager.getInstance().getFinishedData(gname,"").title, 0X1123, "", wmod);
                } else if(context instanceof Activity){
                    GameStarter.startGame((Activity)context, gname, DownManager.getInstance().getFinishedData(gname,"").title, 0X1123, "", wmod);
                }else if(welfareFragment!=null){
                    GameStarter.startGame(welfareFragment, gname, DownManager.getInstance().getFinishedData(gname,"").title, 0X1123, "", wmod);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void shareGameStory(final String title, final String contentText, final String iconUrl, final String shareUrl) {
        // Posted to the main thread because bridge calls arrive on another thread and dialogs must
        // be created on the UI thread. Each call builds a new dialog and replaces shareHelper.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                shareHelper = new ShareBrowseDialog(context, iconUrl, contentText, shareUrl, title, shareUrl, false);
                shareHelper.show();
                shareHelper.setShareListener(new ShareBrowseDialog.ShareListener() {
                    @Override
                    public void onRefresh() {
                        if(webView!=null){
                            if(webView.getOriginalUrl2()!=null){
                                webView.loadUrl2(webView.getOriginalUrl2());
                            }
                        }
                    }

                    @Override
                    public void onOpenBrowser() {
                        if(webView!=null){
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(webView.getUrl2());
                            intent.setData(content_url);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onShareResult(final int result) {
                        try {
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(webView!=null){
                                        webView.loadUrl2("javascript:androidDLFCallback(" + result + ")");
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

    /**
     * A spinner-style dialog that the user can dismiss with back or by tapping outside, so a
     * stalled startGame or purchase does not lock the screen.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(ResourceHelper.getString2(com.chad.library.R.string.loading));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Posted to the main thread so it can be called from bridge threads.
     */
    public void showProgress() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) progressDialog.show();
            }
        });
    }

    @Override
    public void setActivity(BaseWebActivity activity) {
        webActivity = activity;
    }


    /**
     * cancel() also dismisses the dialog. Calling it while the dialog is hidden has no visible
     * effect.
     */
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
        if(shareHelper!=null){
            shareHelper.hideProgress();
        }
    }

    @JavascriptInterface
    public void changeCollect() {
        if(webActivity!=null){
            webActivity.isChangeCollect = true;
        }
    }

    @JavascriptInterface
    public void shortStoryShareIcon(String url) {
        if(webActivity!=null&&!TextUtils.isEmpty(url)){
            webActivity.shareImgUrl = url;
        }

    }

    @JavascriptInterface
    public void intentToReceiveWelfare(String url){
        try{
            Intent intent = new Intent();
            intent.setAction("changeTitle");
            intent.putExtra("type_welfare",2);
            intent.putExtra("url",url);
            context.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void finishGuide(){
        try{
            Intent intent = new Intent();
            intent.setAction("changeTitle");
            intent.putExtra("type_welfare",1);
            intent.putExtra("isneednotify",true);
            context.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void intentToTid(int tid,String stidaName){
        Intent intent = new Intent(context,ChannelTypeActivity.class);
        intent.putExtra("",tid+"");
        intent.putExtra("tName",stidaName);
        context.startActivity(intent);

    }

    @JavascriptInterface
    public void commonShare(String title,String text,String icon,String desUrl,String platType){
       if(context!=null){
           ShareHelper.getInstance().share(context,title,text,icon,desUrl,platType).setCallback(new ShareHelper.ShareCallback() {
               @Override
               public void onShareResult(final int type) {
                   ((Activity)context).runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           if(webView!=null){
                               webView.loadUrl2("javascript:androidDLFCallback(" + type + ")");
                           }
                       }
                   });
               }
           });
       }

    }

    @JavascriptInterface
    public void downloadApk(String downurl, int gindex, long size, String type) {
        if (type.equals("0")) {
            DownloadTask task = new DownloadTask();
            task.url = downurl;
            task.id = gindex;
            task.totalSize = size;
            task.status = 4;
            //更新状态
            ScoreRecordUtil.saveState(String.valueOf(gindex), "waite");
            downloadManager.addTask(task);
        } else if(type.equals("1")) {
            Uri uri = Uri.parse(downurl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void cancelDownload(int gindex) {
        downloadManager.pauseTask(gindex);
        // 更新状态
        downloadManager.updateTaskState(gindex);
    }

    @JavascriptInterface
    public void openApk(String packagename) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packagename);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public int checkApkExist(String packagename, int gindex) {
        int flag = 0;
        if (TextUtils.isEmpty(packagename)) {
            return 0;
        }

        try {
            // Packages that are not installed make getApplicationInfo throw NameNotFoundException,
            // so the catch below, which repeats the same file check, handles that case.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packagename, 8192);
            if (info != null)
                flag = 1;
            else {
                // 离线包是否存在
                String filename = gindex + ".apk";
                // The directory is created if it is missing, so the later existence check and
                // downloads have a place to work.
                File url = new File(Environment.getExternalStorageDirectory() + "/downapks");
                if (!url.exists()) {
                    url.mkdir();
                }

                File apk = new File(Environment.getExternalStorageDirectory() + "/downapks/" + filename);
                if (apk.exists()) {
                    if (downloadManager.getTaskState(gindex) == 1)
                        flag = 3;
                    else if (downloadManager.getTaskState(gindex) != 2)
                        flag = 2;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            String filename = gindex + ".apk";
            File url = new File(Environment.getExternalStorageDirectory() + "/downapks");
            if (!url.exists()) {
                url.mkdir();
            }

            File apk = new File(Environment.getExternalStorageDirectory() + "/downapks/" + filename);
            if (apk.exists()) {
                if (downloadManager.getTaskState(gindex) == 1)
                    flag = 3;
                else if (downloadManager.getTaskState(gindex) != 2)
                    flag = 2;
            }
        }
        return flag;
    }

    @JavascriptInterface
    public long getLastUpdateTime(String packageName) {
        //返回最后更新时间
        PackageInfo packageInfo = null;
        try {
            packageInfo = MyApplication.appContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            return packageInfo.lastUpdateTime;
        } else {
            return 0;
        }
    }

    @JavascriptInterface
    public int checkNet(){
        //返回网络状态
        int status;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastHelper.showToast(context, ResourceHelper.getString2(R.string.network_unused));
            status = 0;
        } else if (MyApplication.userData.inWifi) {
            if (NetworkUtil.isWifiConnected(context)) {
                status = 1;
            } else {
                status = 2;
            }
        } else {
            status = 3;
        }
        return status;
    }

    @JavascriptInterface
    public void installApk(int gindex) {
        String filename = gindex + ".apk";
        File url = new File(Environment.getExternalStorageDirectory() + "/downapks/" + filename);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + url), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    // 保存状态
    @JavascriptInterface
    public void saveStatus(int statu)
    {
        // Writes the status as an int to a file named after the current uid under downapksStatus,
        // creating the folder first. A null login throws.
        File url = new File(OrgConfigPath.PathBase + "/downapksStatus");
        if (!url.exists()) {
            url.mkdir();
        }
        String path = OrgConfigPath.PathBase + "/downapksStatus/" + MyApplication.userData.login.uid + "";
        ArrayList<Byte> bytes = new ArrayList<Byte>();

        ByteReader.writeInt(statu, bytes);
        ByteReader.writeListToFile(path, bytes);
    }

    @JavascriptInterface
    public String getDevicesId() {
        return Analytics.getDeviceId(context);
    }

    @Override
    public void loadData(String str) {
        this.gameName = str;
    }

    @Override
    public void setPageTitle(String str) {
        this.gindex = str;
    }

    @Override
    public void setImageUrls(ArrayList<String> urls) {
        this.picList = urls;
    }

    @JavascriptInterface
    public void jumpByJs(int jumpType, final String gindex){
        ComUOfflineManager.getInstance().unregister(context);
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((Activity)context).getWindow().getDecorView().setBackgroundColor(0);
            }
        });
        Bundle bundle = null;
        PrefsHelper prefsHelper = new PrefsHelper(MyApplication.appContext, MyGameKeys.guidanceKey);
        switch (jumpType){
            case 3:
                Observable.just("").map(new Func1<String, NewGameDetailBean>() {
                    @Override
                    public NewGameDetailBean call(String s) {
                        String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_info";
                        NewGameDetailBean data = null;
                        try {
                            HashMap<String, String> param = new HashMap<>();
                            param.put("gindex", "" + gindex);
                            param.put("token", MyApplication.userData.login.token);
                            DResult result = new DefaultHttp().createGet().url(url).setParam(param).getResultSyn();

                            if (result.isSuccess()) {
                                Gson gson = new Gson();
                                String string = gson.toJson(result.getData());
                                data = gson.fromJson(string, NewGameDetailBean.class);
                                data.check();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return data;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NewGameDetailBean>() {
                    @Override
                    public void call(NewGameDetailBean newGameDetailBean) {
                        openDetail(newGameDetailBean);
                    }

                    public void openDetail(NewGameDetailBean newGameDetailBean) {
                        // Guidance is marked as done only when the game info loads; a failed fetch
                        // leaves the first-run flags unchanged.
                        if (newGameDetailBean != null) {
                            SplashActivity.isFirstRun = false;
                            SplashActivity.saveGuidance("1");
                            H5GameStart.GameSrart(context, newGameDetailBean.getGindex(), OrgConfigPath.PathBase + "share.png",
                                    newGameDetailBean.getGname(), newGameDetailBean.getAuthorUname(),
                                    2, newGameDetailBean.getRealThumb(), newGameDetailBean.getWidth() > newGameDetailBean.getHeight());
                        }
                    }
                });
                // Runs right away, before the asynchronous fetch above completes.
                commitPreference(prefsHelper);
                break;
            case 2:
                // There is no break here: execution continues into default with this bundle, so
                // type 2 starts MainActive with extras while other types pass a null bundle.
                TranBundleData TranBundleData = new TranBundleData(7, "", "");
                bundle = new Bundle();
                bundle.putSerializable("extra_bundle", TranBundleData);
                commitPreference(prefsHelper);
            default:
                DebugLog.logDebug(tag, "startBox");
                SplashActivity.isFirstRun = false;
                SplashActivity.saveGuidance("1");
                NavigationHelper.startActivityCopy(context, MainActive.class, bundle);
                // Finishing is delayed 100 ms after the MainActive start request, so this activity
                // closes only after the new one has been asked to start.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity)context).finish();
                    }
                },100);
                break;
        }
    }

    /**
     * Writes the first-collection key; a failure is logged and ignored.
     */
    private void commitPreference(PrefsHelper prefsHelper){
        if(prefsHelper!=null){
            try{
                prefsHelper.putString(MyGameKeys.firstCollectionKey,MyGameKeys.value2);
                prefsHelper.commit2();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @JavascriptInterface
    public void share(String jsonStr) {
        DebugLog.logDebug(tag, "json:" + jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        ShareData data;
        try {
            Gson gson = new Gson();
            data = gson.fromJson(jsonStr, ShareData.class);
        } catch (Exception e) {
            data = new ShareData();
            e.printStackTrace();
        }

        if (webActionListener != null && mainHandler != null) {
            final ShareData mData = data;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webActionListener.onShareRequest(mData);
                }
            });

        }

    }

    /**
     * Set by setCloseSign; when it is true, isLoaded hands back navigation to the page.
     */
    public boolean closeSign = false;

    @Override
    public boolean isLoaded() {
        if(closeSign){

            webView.loadUrl2("javascript:aBoxBack()");
        }
        return closeSign;
    }

    @JavascriptInterface
    public void setCloseSign(String jsonStr) {
        ShareData data = new ShareData();
        DebugLog.logDebug(tag, "json:" + data.toString());
        try {
            if(TextUtils.equals("true",jsonStr)){
                closeSign = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void toSeasonShow(){
        Intent toSeasonShow = new Intent(context, ShowSeasonActivity.class);
        context.startActivity(toSeasonShow);
    }

    /**
     * Keeps the raw parameter string from the page's last setH5Photo call.
     */
    private String h5PhotoParams;

    /**
     * Upload size limit factor used in onActivityResult; it keeps its last parsed value between
     * calls.
     */
    private Float maxSize = 2.0f;

    // JS 选择跳转到本地相册
    @JavascriptInterface
    public void setH5Photo(String jsonStr) {
        int index = jsonStr.indexOf("maxSize");
        if(index != -1){
            String sizeStr = jsonStr.substring(index + "maxSize".length() + 1);
            try {
                maxSize = Float.valueOf(sizeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        h5PhotoParams = jsonStr;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        if(context instanceof Activity){
            Activity activity = (Activity)context;
            activity.startActivityForResult(intent,1);
        }
    }

    @JavascriptInterface
    public void intentToHallWelfare(){
        try{
            ComUOfflineManager.getInstance().notifyType6();
            Close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String judgeIsNewUserParams(){
        String result = "";
        try{
            JSONObject object = new JSONObject();
            if(MyApplication.appInfo!=null){
                object.put("channel",MyApplication.appInfo.getChannel(context));
            }else {
                object.put("channel",MyApplication.getChannelId(context));
            }
            object.put("device_shuzilm",MyApplication.shuzilmDeviceId);
            object.put("device_unique",Analytics.getDeviceId(MyApplication.appContext));
            if(MyApplication.userData!=null&&MyApplication.userData.login!=null){
                object.put("token",MyApplication.userData.login.token);
            }
            object.put("android_cur_ver",MyApplication.appInfo.getVersionCode());

            result = object.toString();

        }catch (JSONException e){
            e.printStackTrace();
        }
        return result;

    }

    @JavascriptInterface
    public void finishedLoadingView(){
        if(webActionListener!=null){
            webActionListener.onPageLoaded();
        }
    }

    @JavascriptInterface
    public boolean isLiuScreen(){
        boolean isLiu = false;
     try{
         isLiu  = NotchUtil.isHuaweiNotch(context)||NotchUtil.isXiaomiNotch(context)||NotchUtil.isOppoNotch(context)||NotchUtil.isFtNotch(context);
     }catch (Exception e){
          e.printStackTrace();
     }
        return isLiu;
    }
    @JavascriptInterface
    public void insertImportantGames(long gindex,long starTime,String title,String content){
        DebugLog.logError(tag,gindex+":"+starTime+":"+title+":"+content);
        NotifyHelper.saveNotifyItem(new NotifyItem(gindex,starTime,title,content,0,0,0,0));
    }

    @JavascriptInterface
    public void browseImportantGame(long gindex){
        DebugLog.logError(tag,gindex+"");
        NotifyItem item = GreenDaoUtil.getGameById(gindex);
        if(item!=null){
            item.setStartTime(1);
            NotifyHelper.saveNotifyItem(item);
        }

    }

    @JavascriptInterface
    public void updateGameTime(long gindex,long monthTime){
        NotifyItem item = GreenDaoUtil.getGameById(gindex);
        if(item!=null){
            item.setEndTime(item.getEndTime()+monthTime);
            NotifyHelper.saveNotifyItem(item);
        }
    }

    /**
     * Holds the value given to setShareUrl and returns it from payParamsForWeb.
     */
    private String payParams = "";

    @Override
    public void setShareUrl(String shareUrl) {
        payParams = shareUrl;
    }

    /**
     * Holds the value given to setDownloadUrl; it is passed as the final argument of
     * FlowerSender.sendFlower.
     */
    private String payExtra = "";

    @Override
    public void setDownloadUrl(String downloadUrl) {
        payExtra = downloadUrl;
    }

    @JavascriptInterface
    public String payParamsForWeb(){
        String param = "";

       if(!TextUtils.isEmpty(payParams)){
           param = payParams;
       }
       return param;
    }

    @JavascriptInterface
    public void callPayNew( final String jsonStr){
        if (MyApplication.userData != null
                && MyApplication.userData.login != null
                && !TextUtils.isEmpty(MyApplication.userData.login.uid)) {
            try{
                if(!NetworkUtil.isConnected(context)){
                    ToastHelper.showToast(context, ResourceHelper.getString2(R.string.webpat_neterror));
                    notifyPayFinish(false);
                    return;
                }
                PayGoods goods = new Gson().fromJson(jsonStr,PayGoods.class);
                if(goods!=null){
                    goods.check();
                    PayManager payManager = new PayManager(context, new PayManager.PayCallback() {
                        @Override
                        public void onPayResult(String orderID, boolean isSucc, String payCode, String payMsg) {
                            if (isSucc) {
                                // Codes "9000" and "1" count as success. The count is reported
                                // only for goods types 1 to 4, and payFinish(true) is sent only
                                // when a WebActionListener is set.
                                if (payCode.equals("9000") || payCode.equals("1")) {
                                    //充值成功
                                    if(webActionListener!=null){
                                        if(isPayAvailable(goods)){
                                            int propCount = goods.getGoodsCount();
                                            webActionListener.onPayResult(propCount);
                                        }
                                        notifyPayFinish(true);
                                    }

                                } else if (payCode.equals("8000")) {
                                    ToastHelper.showToast(context, ResourceHelper.getString2(R.string.check_pay_result));
                                    notifyPayFinish(false);
                                } else if(payCode.equals("12333")) {
                                    if(!isPayAvailable(goods)){
                                        notifyPayFinish(true);
                                    }else {
                                        notifyPayFinish(false);
                                    }
                                }else {
                                    notifyPayFinish(false);

                                }
                            } else {
                                notifyPayFinish(false);
                            }
                            markNeedRefresh();
                        }

                        @Override
                        public void onPayError(String errorCode, String errorTitle, String errorContent) {
                            // Only error codes -101 to -104 reach the page's payRefresh; other
                            // errors are not forwarded.
                            if(errorCode.equals("-103")||errorCode.equals("-104")||errorCode.equals("-101")||errorCode.equals("-102")){
                                notifyPayRefresh(errorCode,errorTitle,errorContent);
                            }
                        }
                    });

                    String uid = MyApplication.userData.login.uid;
                    // A uid inside the goods JSON overrides the logged-in uid for the order.
                    if(!TextUtils.isEmpty(goods.getUid())){
                        uid = goods.getUid();
                    }
                    payManager.pay(new PayOrderInfo(uid,goods.getGoodsId(),goods.getGoodsName(),goods.getGoodsDesc(),goods.getGoodsCount(),goods.getPayFlag(),goods.getPayType(),
                            goods.getActivityId(),goods.getPrice(),goods.getCouponId(),goods.getCouponPrice(),goods.getDiscount(),
                            goods.getGoodsType(),goods.getBonus(),goods.getVoucherId(),goods.getRebate(),goods.getGindex()));
                    try {
                        // Maps pay type to a tracking type: "6" gives 1, "7" gives 2, "11" gives
                        // 10, "12" gives 4, and any other type keeps 1. Tracking errors are caught
                        // so they never affect the payment.
                        int type = 1;
                        if(goods.getPayType().equals("6")){
                            type = 1;
                        }else if(goods.getPayType().equals("7")){
                            type = 2;
                        }else if(goods.getPayType().equals("11")){
                            type = 10;
                        }else if(goods.getPayType().equals("12")){
                            type = 4;
                        }
                        SensorsTracker.trackBuyCoin(context, "",goods.getPrice(),type,goods.getGoodsCount(),goods.getGoodsId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    @JavascriptInterface
    public void buyDirect(String type, String goodsId, int gindex, int gameId, boolean isSelected, int choosePostion) {
        if (!NetworkUtil.isConnected(context)) {
            ToastHelper.showToast(context, ResourceHelper.getString2(R.string.webpat_neterror));
            notifyPayFinish(false);
            return;
        }
        if (isSelected) {
            PrefsHelper mHelper = new PrefsHelper(MyApplication.appContext, "pay_type_key");
            mHelper.putString("pay_type_value", "12");
            mHelper.commit2();
        }

        if (type.equals("flower")) {
            // The listener is set on FlowerSender itself, so each call replaces the previous one.
            // Results are posted to the main thread before the page and toasts are touched.
            FlowerSender.setListener(new FlowerSender.FlowerSendListener() {
                @Override
                public void onSendResult(final int status, final int flowerCount, final String message, FlowerResult result) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(status==1){
                                if(webActionListener!=null){
                                    webActionListener.onPayResult(flowerCount);
                                    notifyPayFinish(true);
                                }
                            }else {
                                notifyPayFinish(false);
                                // With no server message, status -2000 shows the
                                // not-enough-flowers toast and any other failure shows the
                                // network-error toast; otherwise the server's message is shown.
                                if(TextUtils.isEmpty(message)){
                                    if (status == -2000) {
                                        ToastHelper.showToast(context, ResourceHelper.getString2(R.string.have_flower_not_enough));
                                    }else{
                                        ToastHelper.showToast(context, ResourceHelper.getString2(R.string.network_abnormal));
                                    }
                                }else{
                                    ToastHelper.showToast(context, message);
                                }
                            }
                            hideProgress();
                        }
                    });
                }
            });
            FlowerSender.sendFlower(context, gindex, gameId, "", payExtra);

        } else {
           showProgress();
            PropTask mTask = new PropTask(goodsId);
            mTask.setOptions(isSelected, choosePostion);
            mTask.setListener(new AsyncTaskBase.ResultListener() {
                @Override
                public void OnFinish(String result) {
                    // Only the exact result "1" counts as success. A success reports count 0 to
                    // the listener and finishes as true only when a listener is set; a failure
                    // shows a toast. Progress is hidden in both cases.
                    if (result != null && result.equals("1")) {
                        if(webActionListener!=null){
                            webActionListener.onPayResult(0);
                            notifyPayFinish(true);
                        }
                    }else {
                        notifyPayFinish(false);
                        ToastHelper.showToast(context, ResourceHelper.getString2(R.string.webpay_gamepayfail));
                    }
                    hideProgress();
                }
            });
            // Listener and options are set before runAction starts the task, so its result reaches
            // the listener.
            mTask.runAction(gameId, 0, 1);
        }

    }

    /**
     * Posts the page's payFinish call to the main thread, passing the boolean as a quoted 'true'
     * or 'false' string.
     */
    public void notifyPayFinish(final boolean isSuccess){
        try{
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(webView!=null){
                            webView.loadUrl2("javascript:payFinish('" + isSuccess + "')");
                        }
                    }
                });

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * The three values are joined with commas into one quoted string argument. Unlike
     * notifyPayFinish, this loads directly without posting to the main thread.
     */
    public void notifyPayRefresh(String errorCode,String errorTitle,String errorContent){
        if(webView!=null){
            webView.loadUrl2("javascript:payRefresh('" + errorCode+","+errorTitle+","+errorContent + "')");
        }
    }

    @JavascriptInterface
    public String getDefaultChoosePayType(){
        String payType = "";
        try{
            PrefsHelper helper = new PrefsHelper(MyApplication.appContext,"pay_type_key");
            payType = helper.getString("pay_type_value","2");
        }catch (Exception e){
            e.printStackTrace();
        }

        return payType;
    }

    @JavascriptInterface
    public String gameflowerByMe(String gindex){
        return  MyApplication.webConfig.apiBase + "?action=game_flower_by_me&gindex=" + gindex + "&token=" + MyApplication.userData.login.token;
    }
    /**
     * Goods types 1, 2, 3 and 4 qualify; a null goods object does not.
     */
    private boolean isPayAvailable(PayGoods goods){
        return goods!=null&&(goods.getGoodsType()==1||goods.getGoodsType()==2||goods.getGoodsType()==3||goods.getGoodsType()==4);
    }

    @JavascriptInterface
    public void intentTOSelfCenter(){
        ComUOfflineManager.getInstance().notifyType9();
        MyApplication.finishOtherActivities();
    }

    @JavascriptInterface
    public void openSmallWX(String userName,String path){
        WxMiniLauncher launcher = new WxMiniLauncher(context);
        launcher.launch(userName,path);
    }

    @JavascriptInterface
    public void  paySilverAxis(String payWay,String orderModelJson){
        try{

            OrderPayManager payManager = new OrderPayManager(context, new OrderPayManager.OrderPayListener() {

            });
            CgOrderNumber orderNumber = new Gson().fromJson(orderModelJson,CgOrderNumber.class);
            if(orderNumber!=null){
                payManager.pay(payWay,orderNumber.orderNumber);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void IntentToShopNew(String tabId, int choosePositon) {
        Intent shop = new Intent();
        shop.setClass(context, RechargeShopActivity.class);
        shop.putExtra("tab", tabId);
        shop.putExtra("choosePos", choosePositon);
        context.startActivity(shop);
    }

    @JavascriptInterface
    public boolean isAuthor(){
        boolean isAuthor = false;
        try{
            String author = "";
            if(MyApplication.userData!=null&&MyApplication.userData.login!=null){
                author  = MyApplication.userData.login.author;
            }

            if(!TextUtils.isEmpty(author)){
                int authorValue = Integer.valueOf(author);
                isAuthor = authorValue>=2;
            }

        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return isAuthor;
    }

    @JavascriptInterface
    public String getBoxBaseForMx(){
        JSONObject object = new JSONObject();
        try{
            if(MyApplication.appInfo!=null){
                object.put("channel",MyApplication.appInfo.getChannel(context));
            }else {
                object.put("channel",MyApplication.getChannelId(context));
            }

            if(MyApplication.appInfo!=null){
                object.put("pack_name",MyApplication.appInfo.getPackName());
            }
            if(MyApplication.userData!=null&&MyApplication.userData.login!=null){
                object.put("token",MyApplication.userData.login.token);
            }
            object.put("device_unique_id",Analytics.getDeviceId(MyApplication.appContext));
            object.put("device_code", DeviceUtils.getDeviceCode());
            object.put("android_cur_version",MyApplication.appInfo.getVersionName());
        }catch (JSONException e){
            e.printStackTrace();
        }

        return object.toString();
    }

    @JavascriptInterface
    public String getBoxBase() {
        JSONObject object = SensorsTracker.fetchPresetProperties();
        if (object == null) {
            object = new JSONObject();
        }
        try {
            if(MyApplication.appInfo!=null){
                object.put("channel",MyApplication.appInfo.getChannel(context));
            }else {
                object.put("channel",MyApplication.getChannelId(context));
            }

            if(MyApplication.appInfo!=null){
                object.put("pack_name",MyApplication.appInfo.getPackName());
            }
            if(MyApplication.userData!=null&&MyApplication.userData.login!=null){
                object.put("login_type",MyApplication.userData.login.loginType);
            }

            object.put("mac_address", DeviceUtils.getMacAddress());
            object.put("page_source", MyApplication.getPreviousActivityName());
            DebugLog.logDebug("getBoxBase",object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @JavascriptInterface
    public String getGameInfo(){
        String json = "";

        try{
            if(!TextUtils.isEmpty(gindex)&&!TextUtils.isEmpty(gameName)
                    &&picList!=null){
                JSONObject object = new JSONObject();
                object.put("gindex",gindex);
                object.put("gamename",gameName);
                JSONArray array = new JSONArray();
                for (int i=0;i<picList.size();i++){
                    array.put(picList.get(i));
                }
                object.put("piclist",array);
                json = object.toString();
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
        return json;
    }

    @JavascriptInterface
    public void callPay(String pay_type) {
        if (MyApplication.userData != null
                && MyApplication.userData.login != null
                && !TextUtils.isEmpty(MyApplication.userData.login.uid)) {
            PayManager payManager = new PayManager(context, new PayManager.PayCallback() {
                @Override
                public void onPayResult(String orderID, boolean isSucc, String payCode, String payMsg) {
                    if (isSucc) {
                        if (payCode.equals("9000") || payCode.equals("1") || payCode.equals("12333")) {
                            notifyTipShow(true);
                            //充值成功
                            ToastHelper.showToast(context, ResourceHelper.getString2(R.string.buy_game_tip7));
                        } else if (payCode.equals("8000")) {
                            ToastHelper.showToast(context, ResourceHelper.getString2(R.string.check_pay_result));
                            notifyTipShow(false);
                        } else {
                            notifyTipShow(false);
                        }
                    } else {
                        notifyTipShow(false);
                    }
                    markNeedRefresh();
                }

                @Override
                public void onPayError(String errorCode, String errorTitle, String errorContent) {

                }
            });


            payManager.pay(new PayOrderInfo(MyApplication.userData.login.uid, "13010", gameName, "", 1, "0", pay_type,
                    0, 800, 0, 0, 0, 8, 0, 0, 0, gindex));
            try {
                if(pay_type.equals("6")){
                    // Pay type "6" is tracked as type 1 and every other pay type as type 2, always
                    // with price 800 and count 1.
                    SensorsTracker.trackBuyCoin(context, "",800, 1, 1, "");

                }else {
                    SensorsTracker.trackBuyCoin(context, "",800, 2, 1, "");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Posts the page's tipSHow call to the main thread and also sets the host's refresh flag, so
     * callPay marks a refresh both here and in its own callback.
     */
    public void notifyTipShow(final boolean isPayFinish) {
        try {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(webView!=null){
                            webView.loadUrl2("javascript:tipSHow('" + isPayFinish + "')");
                        }

                    }
                });

            }
            markNeedRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the host activity its detail data needs updating; with no activity set, nothing
     * happens.
     */
    private void markNeedRefresh(){
        if(webActivity!=null){
            webActivity.isNeedUpdateDetail = true;
        }
    }


}
