/*
 * Shows a share sheet for an in-game picture, anchored to the bottom of the screen, with five
 * platform entries and a cancel button. The constructor prepares the picture. For paths containing
 * "shareres", or for shareType 2, a daemon thread empties a shareCG folder, builds two bitmaps and
 * writes them as share files. Otherwise the path is kept as it is. A platform click checks the
 * network, sets shareChannel and calls shareTo. shareTo fetches a base url, waits for that thread,
 * builds the action url and hands everything to ShareDispatcher. Dispatcher results reach the
 * handler, which shows a toast, reports to the finish listener and dismisses the sheet. dispose
 * drops pending results and blocks later ones.
 */
package main.opalyer.business.share.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import engine.asset.BitmapUtils;
import engine.oplayer.OrgPlayerActivity;

import java.io.File;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.Root.Base64Decoder;
import main.opalyer.Root.MobSdkInitializer;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.common.BitmapUtil;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.share.data.ShareUrlUtils;
import main.opalyer.business.share.dispatch.ShareDispatcher;
import main.opalyer.business.share.dispatch.ShareUrlLoader;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.ScreenUtil;

/**
 * Acts as its own cancel listener, click listener and LoadingView, so the sheet, the progress
 * dialog and the toasts are all driven from this one object.
 */
public class InGameShareDialog implements DialogInterface.OnCancelListener, View.OnClickListener, LoadingView {
    private Context context;
    public ProgressDialogHelper loadingDialog;
    private RelativeLayout shareLayout;
    private LayoutInflater inflater;
    private Dialog dialog;
    /**
     * Empty for the wechat, wechat-friend and sina entries, and "12" or "11" for the other two. It
     * is written into the share_channel url parameter, and only a non-empty value sends a tracking
     * event.
     */
    private String shareChannel = "";
    /**
     * Set in the url callback to the loader result plus "/game/", or to empty when the loader
     * returns nothing.
     */
    private String shareUrl = "";
    private String shareMessage;
    private int shareId;
    /**
     * Assigned only when no image thread is started, or set to the game path for shareType 2 with
     * no usable path; otherwise it stays null.
     */
    private String imagePath;
    private String title;
    /**
     * qqLayout and zoneLayout carry the line and twitter icons and labels set in initShareItems,
     * while their click ids still select platform types 12 and 11.
     */
    private LinearLayout wechatLayout, wechatFriendLayout, qqLayout, zoneLayout, sinaLayout;
    private ImageView wechatIcon, wechatFriendIcon, lineIcon, twitterIcon, sinaIcon;
    private TextView wechatText, wechatFriendText, lineText, twitterText, sinaText, cancelText;
    /**
     * Written by the image thread and read in the url callback only after mTread.join(), so the
     * dispatcher sees the finished bitmaps or null if loading failed.
     */
    private Bitmap cgBitmap, weiboBitmap;
    /**
     * Derived in the constructor only on the image-thread branch; they stay null when the image
     * path is used directly.
     */
    private String shareImagePath, shareWeiboImagePath;
    // Downloads or decodes the picture and writes the share files; a share waits for it.
    private Thread mTread;

    /**
     * Set by dispose; every platform result callback checks it before posting to the handler, so
     * results arriving after a cancel are dropped.
     */
    private boolean cancelled = false;

    // 分享回调
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1 is success, 2 is an error carrying the Platform in obj, and 3 is a user
            // cancel; any other code shows nothing but still reports false and dismisses.
            try {
                cancelLoadingDialog();
                if (msg.what == 1) {
                    showMsg(ResourceHelper.getString2(R.string.share_success));
                } else if (msg.what == 2) {
                    Platform platform = (Platform) msg.obj;
                    if (platform != null) {
                        // A missing client gets a platform-specific tip: Wechat and WechatMoments
                        // share the wechat tip and QZone gets the qq tip. An installed client,
                        // another name or a null platform all fall back to the generic failure
                        // text.
                        if (!platform.isClientValid()) {
                            if (platform.getName().equals("Wechat")) {// 微信好友
                                showMsg(ResourceHelper.getStringRes(context, R.string.share_no_wechat_tip));
                            } else if (platform.getName().equals("WechatMoments")) {// 微信朋友圈
                                showMsg(ResourceHelper.getStringRes(context, R.string.share_no_wechat_tip));
                            } else if (platform.getName().equals("QZone")) {//QQ
                                showMsg(ResourceHelper.getStringRes(context, R.string.share_no_qq_tip));
                            } else {
                                showMsg(ResourceHelper.getStringRes(context, R.string.share_fail));
                            }
                        } else {
                            showMsg(ResourceHelper.getStringRes(context, R.string.share_fail));
                        }
                    } else {
                        showMsg(ResourceHelper.getStringRes(context, R.string.share_fail));
                    }


                } else if (msg.what == 3) {
                    showMsg(ResourceHelper.getStringRes(context, R.string.cg_share_cancel));
                }
                // Only code 1 reports true; errors, cancels and unknown codes all report false to
                // the listener.
                if (msg.what == 1) {
                    if (finishListener != null) {
                        finishListener.OnFinish(true);
                    }
                } else {
                    if (finishListener != null) {
                        finishListener.OnFinish(false);
                    }
                }
                // Dismissing here does not trigger onCancel, so dispose is not called by a normal
                // result.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            } catch (Exception e) {
                // An exception in the handling above still tells the listener the share did not
                // succeed.
                e.printStackTrace();
                if (finishListener != null) {
                    finishListener.OnFinish(false);
                }
            }


            // Returning false lets Handler's own handleMessage run as well, which does nothing for
            // a plain Handler.
            return false;
        }
    });
    private OnFinishListener finishListener;

    public InGameShareDialog(Context context, String imagePath, String title, int shareId, String shareMessage, int shareType) {

        // The SDK is initialised before any view is built, so the dispatcher can be used as soon
        // as the sheet is shown.
        this.context = context;
        MobSdkInitializer.init(this.context);
        this.title = title;
        // An empty path, or the bare background folder prefix with no file name, skips image
        // preparation entirely.
        if (!TextUtils.isEmpty(imagePath) && !"Graphics/Background/".equals(imagePath)) {
            if (imagePath.indexOf("shareres") != -1 || shareType == 2) {
                // The last three characters of imagePath are appended to the fixed name; for
                // example a path ending ".../cg01.jpg" gives "shareCG/share.pngjpg". The path must
                // have at least three characters.
                shareImagePath = OrgConfigPath.PathBase + "shareCG/share.png" + imagePath.substring(imagePath.length() - 3);
                shareWeiboImagePath = OrgConfigPath.PathBase + "shareCG/shareWeibo.png" + imagePath.substring(imagePath.length() - 3);

                // The picture work runs off the calling thread; shareTo joins this thread before
                // reading the bitmaps or files it produces.
                mTread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // mkdir creates only the last folder level. When the folder already
                            // exists, every file in it is deleted, so files from an earlier share
                            // are removed before the new ones are written.
                            String pathBase = OrgConfigPath.PathBase + "shareCG/";
                            File file = new File(pathBase);
                            if (!file.exists()) {
                                file.mkdir();
                            } else {
                                File[] files = file.listFiles();
                                for (int i = 0; i < files.length; i++) {
                                    files[i].delete();
                                }
                            }

                            // shareType 1 downloads the image twice, once for each bitmap; every
                            // other type decodes it from the local path through the engine's
                            // BitmapUtils.
                            if (shareType == 1) {
                                cgBitmap = BitmapUtil.decodeBytes(OrgWeb.downFile(imagePath));
                                weiboBitmap = BitmapUtil.decodeBytes(OrgWeb.downFile(imagePath));
                            } else {
                                cgBitmap = BitmapUtils.loadBitmap(imagePath);
                                weiboBitmap = BitmapUtils.loadBitmap(imagePath);
                            }

                            // The first bitmap is saved in square form to shareImagePath and the
                            // second unchanged to shareWeiboImagePath, both as PNG.
                            BitmapUtil.saveAsSquareJpeg(shareImagePath, cgBitmap, Bitmap.CompressFormat.PNG, true);
                            BitmapUtil.saveBitmapSafe(shareWeiboImagePath, weiboBitmap, Bitmap.CompressFormat.PNG);
                        } catch (Exception e) {
                            // A failed download, decode or write is only logged; the share still
                            // proceeds afterwards, with whatever bitmaps and files exist.
                            e.printStackTrace();
                        }
                    }

                });
                // As a daemon the thread does not keep the process alive on its own.
                mTread.setDaemon(true);
                mTread.start();

            } else {
                // Paths without "shareres", for shareType other than 2, are passed straight to the
                // dispatcher; no bitmaps or share files are made.
                this.imagePath = imagePath;
            }

        } else if (shareType == 2) {
            // With no usable path and shareType 2 the game path is used; for other types imagePath
            // stays null.
            this.imagePath = OrgPlayerActivity.gamePath;
        }

        this.shareId = shareId;
        // A null or empty message falls back to the default share text resource.
        if (TextUtils.isEmpty(shareMessage)) {
            this.shareMessage = ResourceHelper.getString2(R.string.cg_share_message);
        } else {
            this.shareMessage = shareMessage;
        }

        // Order matters: createDialog needs the inflater, bindViews needs the shareLayout from
        // createDialog, and initShareItems needs the views bound by bindViews.
        inflater = LayoutInflater.from(this.context);
        createLoadingDialog();
        createDialog();
        bindViews();
        initShareItems();

    }

    /**
     * Sets the icon and label of every entry, all labelled in white.
     */
    private void initShareItems() {
        wechatIcon.setImageResource(R.mipmap.share_wechar);
        wechatText.setText(ResourceHelper.getString2(R.string.cg_weixin_share));
        wechatText.setTextColor(ResourceHelper.getColor2(R.color.white));

        wechatFriendIcon.setImageResource(R.mipmap.share_wechart_friend);
        wechatFriendText.setText(ResourceHelper.getString2(R.string.cg_weixin_circle));
        wechatFriendText.setTextColor(ResourceHelper.getColor2(R.color.white));

        lineIcon.setImageResource(R.mipmap.line);
        lineText.setText(ResourceHelper.getString2(R.string.share_google_line));
        lineText.setTextColor(ResourceHelper.getColor2(R.color.white));

        twitterIcon.setImageResource(R.mipmap.twitter);
        twitterText.setText(ResourceHelper.getString2(R.string.share_google_twitter));
        twitterText.setTextColor(ResourceHelper.getColor2(R.color.white));

        sinaIcon.setImageResource(R.mipmap.share_sinaweibo);
        sinaText.setText(ResourceHelper.getString2(R.string.share_sina_cg));
        sinaText.setTextColor(ResourceHelper.getColor2(R.color.white));
    }

    /**
     * Each entry layout contains the same child ids, so each icon and label is looked up inside
     * its own layout rather than in shareLayout.
     */
    private void bindViews() {
        wechatLayout = (LinearLayout) shareLayout.findViewById(R.id.share_ingame_type_weichat);
        wechatFriendLayout = (LinearLayout) shareLayout.findViewById(R.id.share_ingame_type_weichat_friend);
        qqLayout = (LinearLayout) shareLayout.findViewById(R.id.share_ingame_type_qq);
        zoneLayout = (LinearLayout) shareLayout.findViewById(R.id.share_ingame_type_zone);
        sinaLayout = (LinearLayout) shareLayout.findViewById(R.id.share_ingame_type_sina);

        wechatIcon = (ImageView) wechatLayout.findViewById(R.id.share_type_normol_img);
        wechatFriendIcon = (ImageView) wechatFriendLayout.findViewById(R.id.share_type_normol_img);
        lineIcon = (ImageView) qqLayout.findViewById(R.id.share_type_normol_img);
        twitterIcon = (ImageView) zoneLayout.findViewById(R.id.share_type_normol_img);
        sinaIcon = (ImageView) sinaLayout.findViewById(R.id.share_type_normol_img);

        wechatText = (TextView) wechatLayout.findViewById(R.id.share_type_normol_txt);
        wechatFriendText = (TextView) wechatFriendLayout.findViewById(R.id.share_type_normol_txt);
        lineText = (TextView) qqLayout.findViewById(R.id.share_type_normol_txt);
        twitterText = (TextView) zoneLayout.findViewById(R.id.share_type_normol_txt);
        sinaText = (TextView) sinaLayout.findViewById(R.id.share_type_normol_txt);
        cancelText = (TextView) shareLayout.findViewById(R.id.share_ingame_cancel_main);

        // All five entries and the cancel text route to onClick, which tells them apart by view
        // id.
        wechatLayout.setOnClickListener(this);
        wechatFriendLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        zoneLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);

        cancelText.setOnClickListener(this);
    }

    private void createDialog() {
        // Only the inner RelativeLayout is added to the dialog, not the inflated root.
        View view = inflater.inflate(R.layout.share_ingame_cg, null);
        shareLayout = (RelativeLayout) view.findViewById(R.id.share_ingame_rl);


        dialog = new Dialog(context, R.style.FullScreenDialog2);
        dialog.addContentView(shareLayout, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.setOnCancelListener(this);
        // Outside touches and back presses cancel the sheet, which calls onCancel and so dispose.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Sets the window attributes to bottom gravity, the full screen width and wrap-content
        // height; the try block only logs if the window or its attributes are unavailable.
        try {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ScreenUtil.getScreenWidth(context);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The menu animation style is applied to the window's show and hide transitions.
        dialog.getWindow().setWindowAnimations(R.style.popMenuAnim);
    }


    private void createLoadingDialog() {
        // Back may cancel the progress dialog, but a touch outside it does not.
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(ResourceHelper.getStringRes(context, R.string.sharing));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dispose();
    }

    public void show() {
        // A second call while the sheet is visible does nothing.
        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each platform entry first checks the network; when offline it shows the network text
        // joined to the failure text and does not start a share.
        if (v.getId() == R.id.share_ingame_type_weichat) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                // Clearing the channel for wechat, wechat-friend and sina means no tracking event
                // and an empty share_channel parameter.
                shareChannel = "";
                shareTo(0);
            } else {
                showMsg(ResourceHelper.getString2(R.string.network_abnormal) + ResourceHelper.getString2(R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_ingame_type_weichat_friend) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                shareTo(1);
            } else {
                showMsg(ResourceHelper.getString2(R.string.network_abnormal) + ResourceHelper.getString2(R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_ingame_type_qq) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                // The qq entry uses 12 as both its channel and its platform type, and the zone
                // entry below uses 11 for both.
                shareChannel = String.valueOf(12);
                shareTo(12);
            } else {
                showMsg(ResourceHelper.getString2(R.string.network_abnormal) + ResourceHelper.getString2(R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_ingame_type_zone) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = String.valueOf(11);
                shareTo(11);
            } else {
                showMsg(ResourceHelper.getString2(R.string.network_abnormal) + ResourceHelper.getString2(R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_ingame_type_sina) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                shareTo(4);
            } else {
                showMsg(ResourceHelper.getString2(R.string.network_abnormal) + ResourceHelper.getString2(R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_ingame_cancel_main) {
            if (dialog != null) {
                // Cancel, not dismiss, so dispose runs through onCancel.
                dialog.cancel();
            }
        }
        // Every click is reported to the analytics helper, whatever the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    // 显示加载过来
    @Override
    public void showLoadingDialog() {
        // Safe to call repeatedly; it only shows the progress dialog when it is not already
        // visible.
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    // 取消加载过来

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        // Any progress dialog is closed before the toast, so result and error messages never
        // appear under the spinner.
        cancelLoadingDialog();
        if (context != null) {
            if (!TextUtils.isEmpty(msg)) {
                int offSet = 0;
                // Messages longer than six characters pass 0 and 35dp as the two offsets; for
                // example a six-character text instead passes 190dp and 35dp.
                if (msg.length() > 6) {
                    offSet = DensityUtil2.dp2px(context, 35f);
                    ToastHelper.showColoredToast(context, msg, R.drawable.xml_ccffffff_circle_4dp, ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C), 0, offSet);
                } else {
                    offSet = DensityUtil2.dp2px(context, 190f);
                    ToastHelper.showColoredToast(context, msg, R.drawable.xml_ccffffff_circle_4dp, ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C), offSet, DensityUtil2.dp2px(context, 35f));
                }


            }
        }
    }

    // Fetches the share base url, then hands the share to the dispatcher for the given platform type
    private void shareTo(final int platformType) {
        ((Activity) context).runOnUiThread(new Runnable() {
            // The context is cast to Activity here, so the dialog must be built with an Activity
            // context or this share attempt throws and is only logged.
            @Override
            public void run() {
                try {
                    // Without a logged-in uid or app info nothing happens: no progress dialog and
                    // no message.
                    if (MyApplication.userData != null && MyApplication.userData.login != null && !TextUtils.isEmpty(MyApplication.userData.login.uid) && MyApplication.appInfo != null) {
                        showLoadingDialog();
                        ShareUrlLoader loader = new ShareUrlLoader();
                        loader.setListener(new ShareUrlLoader.ShareUrlCallback() {
                            @Override
                            public void onResult(String result) {
                                try {
                                    // Waits until the image thread has written the bitmaps and
                                    // share files; a thread that has already finished returns at
                                    // once.
                                    if (mTread != null) {
                                        mTread.join();
                                    }
                                    if (!TextUtils.isEmpty(result)) {
                                        shareUrl = result + "/game/";
                                    } else {
                                        shareUrl = "";
                                    }
                                    // The uid bytes go through Base64Decoder.encode and then
                                    // ShareUrlUtils.toUrlSafe to form the sflag value.
                                    String content = Base64Decoder.encode(MyApplication.userData.login.uid.getBytes());
                                    // For example, result R, shareId 7 and channel "12" give
                                    // R/game/7?stype=5&starget=7&sflag=...&platform=2&share_channel=12&android_cur_ver=V.
                                    // With an empty result the url begins at "7?stype=5".
                                    String actionUrl = shareUrl + shareId + "?stype=5&starget=" + shareId +
                                            "&sflag=" + ShareUrlUtils.toUrlSafe(content) +
                                            "&platform=2" +
                                            "&share_channel=" + shareChannel +
                                            "&android_cur_ver=" + MyApplication.appInfo.getCurrentVersion();

                                    // Tracking runs only for the numeric channels 11 and 12; a
                                    // parse or tracking failure is logged and the share continues.
                                    if (!TextUtils.isEmpty(shareChannel)) {
                                        try {
                                            SensorsTracker.trackShare(Integer.valueOf(shareChannel), 3, String.valueOf(shareId));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    ShareDispatcher dispatcher = new ShareDispatcher();
                                    dispatcher.setCallback(new ShareDispatcher.ShareDispatcherListener() {
                                        @Override
                                        public void onShared() {
                                            // Only the sina share (type 4) shows the progress
                                            // dialog again once the share has been handed off.
                                            if (platformType == 4) {
                                                showLoadingDialog();
                                            }
                                        }

                                        @Override
                                        public void onCancelled() {
                                            cancelLoadingDialog();
                                        }

                                        @Override
                                        public void onMessage(String message) {
                                            showMsg(message);
                                        }

                                        @Override
                                        public void onPlatformSuccess(Platform platform) {
                                            // Results are posted to the handler rather than
                                            // handled directly, so the toast, listener call and
                                            // dismiss all happen in handleMessage.
                                            if (!cancelled) {
                                                Message msg = handler.obtainMessage();
                                                msg.obj = platform;
                                                msg.what = 1;
                                                handler.sendMessage(msg);
                                            }
                                        }

                                        @Override
                                        public void onPlatformError(Platform platform) {
                                            if (!cancelled) {
                                                Message msg = handler.obtainMessage();
                                                msg.what = 2;
                                                msg.obj = platform;
                                                handler.sendMessage(msg);
                                            }
                                        }

                                        @Override
                                        public void onPlatformCancel(Platform platform) {
                                            if (!cancelled) {
                                                Message msg = handler.obtainMessage();
                                                msg.obj = platform;
                                                msg.what = 3;
                                                handler.sendMessage(msg);
                                            }
                                        }

                                        @Override
                                        public void onClosed() {
                                            // Closing from the dispatcher cancels the sheet, which
                                            // calls dispose, so any later results are dropped.
                                            if (dialog != null) {
                                                dialog.cancel();
                                            }
                                        }

                                        @Override
                                        public void onSaveRequested() {
                                            //no op
                                        }

                                        @Override
                                        public void onReportRequested() {
                                            //no op
                                        }
                                    });
                                    // For type 4 the action url is appended to the message text;
                                    // other types pass the message alone and give the url only as
                                    // the link argument.
                                    if (platformType == 4) {
                                        dispatcher.share(context,
                                                false,
                                                platformType,
                                                title,
                                                shareMessage + actionUrl,
                                                imagePath,
                                                actionUrl,
                                                "",
                                                true,
                                                cgBitmap,
                                                shareImagePath,
                                                weiboBitmap,
                                                shareWeiboImagePath,
                                                "",
                                                "");
                                    } else {
                                        dispatcher.share(context,
                                                false,
                                                platformType,
                                                title,
                                                shareMessage,
                                                imagePath,
                                                actionUrl,
                                                "",
                                                true,
                                                cgBitmap,
                                                shareImagePath,
                                                weiboBitmap,
                                                shareWeiboImagePath,
                                                "",
                                                "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The sheet is dismissed right after the hand-off, not cancelled,
                                // so dispose does not run and platform results still reach the
                                // handler.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        // Starts the url request; nothing after the loading dialog happens until
                        // onResult is called.
                        loader.fetchShareUrl(shareId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Receives true only for a reported success; every other outcome, including an exception in
     * the handler, gives false.
     */
    public interface OnFinishListener {
        void OnFinish(boolean succeed);
    }

    public void setFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    public void dispose() {
        // Clears every message already queued on the handler, and the flag below stops the
        // dispatcher callbacks from posting new ones. The dialogs themselves are not closed here.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.cancelled = true;
    }
}
