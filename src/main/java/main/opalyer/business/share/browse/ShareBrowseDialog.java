/*
 * Builds and runs a bottom-sheet share dialog with eight share, copy, refresh and browser entries,
 * plus an optional full-screen card image. The constructor inflates the layout, looks up the views
 * and labels them. A click checks the network, records a channel code in shareChannel and calls
 * shareTo. shareTo adds tracking parameters to the share URL and hands the work to
 * ShareDispatcher. The dispatcher's platform callbacks are posted to messageHandler, which shows a
 * toast, reports a result code to the ShareListener and closes the dialog. Cancelling the dialog
 * drops any messages still queued on that handler.
 */
package main.opalyer.business.share.browse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.Base64Decoder;
import main.opalyer.Root.MobSdkInitializer;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.DensityUtil2;
import main.opalyer.business.share.data.ShareUrlUtils;
import main.opalyer.business.share.dispatch.ShareDispatcher;

/**
 * 浏览器分享弹窗
 */

public class ShareBrowseDialog implements DialogInterface.OnCancelListener, View.OnClickListener {

    /**
     * Context
     */
    private Context context;
    private Dialog dialog;
    private RelativeLayout rootLayout;
    /**
     * CustomView
     */
    public ProgressDialogHelper progressDialog;
    /**
     * Used both as the card image when fullScreenCard is set and as the image passed to
     * ShareDispatcher.share.
     */
    private String imageUrl = "";
    /**
     * ImageView
     */
    private ImageView weichatImage, weichatFriendImage, twitterImage, lineImage, sinaImage, copyImage, refreshImage, browserImage;
    private ImageView cardImage;
    /**
     * TextView
     */
    private TextView wechatFriendText, weichatText, twitterText, lineText, sinaText, copyText, refreshText, browserText;
    private TextView cancelView;
    private View dividerView;
    /**
     * LinearLayout
     */
    private LinearLayout weichatLayout, weichatFriendLayout, qqLayout, zoneLayout, sinaLayout, copyLayout, refreshLayout, browseLayout;
    /**
     * 分享主题
     */
    private String title = "", content = "", shareUrl = "", shareUrlSuffix = "";
    /**
     * 其他
     */
    private ShareListener listener;
    /**
     * Written by onClick just before shareTo runs and read inside shareTo's Runnable. Only the
     * entries that call shareTo with 11 or 12 set it to a non-empty code; refresh and browser
     * leave the previous value unchanged.
     */
    private String shareChannel = "";

    private LinearLayout cardLayout;
    /**
     * Turns dispatcher callbacks into UI results on the looper of the thread that built this
     * dialog. what 1 reports 1 (success), what 2 reports 2 (failure) and what 3 reports 0
     * (cancel). Each case ends by dismissing the dialog if it is still showing.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                hideProgress();
                if (msg.what == 1) {
                    showToast(ResourceHelper.getString2(R.string.share_success));
                    if (listener != null) {
                        listener.onShareResult(1);
                    }
                } else if (msg.what == 2) {
                    Platform platform = (Platform) msg.obj;
                    if (platform != null) {
                        // When the platform's client app is invalid, the toast depends on the
                        // platform name: Wechat and WechatMoments get the no-WeChat tip, QZone
                        // gets the no-QQ tip, and any other name gets the generic failure text.
                        if (!platform.isClientValid()) {
                            if (platform.getName().equals("Wechat")) {
                                showToast(ResourceHelper.getStringRes(context, R.string.share_no_wechat_tip));
                            } else if (platform.getName().equals("WechatMoments")) {
                                showToast(ResourceHelper.getStringRes(context, R.string.share_no_wechat_tip));
                            } else if (platform.getName().equals("QZone")) {
                                showToast(ResourceHelper.getStringRes(context, R.string.share_no_qq_tip));
                            } else {
                                showToast(ResourceHelper.getStringRes(context, R.string.share_fail));
                            }
                        } else {
                            showToast(ResourceHelper.getStringRes(context, R.string.share_fail));
                        }
                    } else {
                        showToast(ResourceHelper.getStringRes(context, R.string.share_fail));
                    }
                    if (listener != null) {
                        listener.onShareResult(2);
                    }
                } else if (msg.what == 3) {
                    showToast(ResourceHelper.getStringRes(context, R.string.cg_share_cancel));
                    if (listener != null) {
                        listener.onShareResult(0);
                    }
                }
                // dismiss() does not call onCancel, so messages still queued on this handler are
                // delivered after this point.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
    /**
     * Assigned in the constructor before initDialog and bindViews run, so both read the value the
     * caller passed in.
     */
    private boolean fullScreenCard = false;

    public ShareBrowseDialog(final Context context, String imageurl, final String title, final String content, String shareUrl, String shareUrlSuffix, boolean fullScreenCard) {
        this.context = context;
        this.imageUrl = imageurl;
        this.shareUrl = shareUrl;
        this.shareUrlSuffix = shareUrlSuffix;
        this.title = title;
        this.content = content;
        this.fullScreenCard = fullScreenCard;
        // The order matters: initDialog creates rootLayout, bindViews needs rootLayout and
        // fullScreenCard, and bindShareItems needs the views that bindViews found.
        MobSdkInitializer.init(context);
        initProgressDialog();
        initDialog();
        bindViews();
        bindShareItems();
    }

    /**
     * Sets the icon and label of each entry. The views found in qqLayout and zoneLayout are filled
     * with the Twitter and Line resources.
     */
    private void bindShareItems() {
        weichatImage.setImageResource(R.mipmap.share_wechar);
        weichatText.setText(ResourceHelper.getString2(R.string.cg_weixin_share));
        weichatFriendImage.setImageResource(R.mipmap.share_wechart_friend);
        wechatFriendText.setText(ResourceHelper.getString2(R.string.cg_weixin_circle));
        twitterImage.setImageResource(R.mipmap.twitter);
        twitterText.setText(ResourceHelper.getString2(R.string.share_google_twitter));
        lineImage.setImageResource(R.mipmap.line);
        lineText.setText(ResourceHelper.getString2(R.string.share_google_line));
        sinaImage.setImageResource(R.mipmap.share_sinaweibo);
        sinaText.setText(ResourceHelper.getString2(R.string.share_sina_cg));
        copyImage.setImageResource(R.mipmap.share_copy);
        copyText.setText(ResourceHelper.getString2(R.string.share_copy_link));
        refreshImage.setImageResource(R.mipmap.share_refresh);
        refreshText.setText(ResourceHelper.getString2(R.string.refresh));
        browserImage.setImageResource(R.mipmap.share_browser);
        browserText.setText(ResourceHelper.getString2(R.string.browser));
    }

    /**
     * Finds the eight entry containers first. Every entry reuses the child ids
     * share_type_normol_img and share_type_normol_txt, so each icon and label lookup is scoped to
     * its own container.
     */
    private void bindViews() {
        cancelView = (TextView) rootLayout.findViewById(R.id.share_browse_cancel);
        weichatLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_weichat);
        weichatFriendLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_weichat_friend);
        qqLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_qq);
        zoneLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_zone);
        sinaLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_sina);
        copyLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_copy);
        refreshLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_refresh);
        browseLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_browse);
        weichatImage = (ImageView) weichatLayout.findViewById(R.id.share_type_normol_img);
        weichatFriendImage = (ImageView) weichatFriendLayout.findViewById(R.id.share_type_normol_img);
        twitterImage = (ImageView) qqLayout.findViewById(R.id.share_type_normol_img);
        lineImage = (ImageView) zoneLayout.findViewById(R.id.share_type_normol_img);
        sinaImage = (ImageView) sinaLayout.findViewById(R.id.share_type_normol_img);
        copyImage = (ImageView) copyLayout.findViewById(R.id.share_type_normol_img);
        refreshImage = (ImageView) refreshLayout.findViewById(R.id.share_type_normol_img);
        browserImage = (ImageView) browseLayout.findViewById(R.id.share_type_normol_img);
        weichatText = (TextView) weichatLayout.findViewById(R.id.share_type_normol_txt);
        wechatFriendText = (TextView) weichatFriendLayout.findViewById(R.id.share_type_normol_txt);
        twitterText = (TextView) qqLayout.findViewById(R.id.share_type_normol_txt);
        lineText = (TextView) zoneLayout.findViewById(R.id.share_type_normol_txt);
        sinaText = (TextView) sinaLayout.findViewById(R.id.share_type_normol_txt);
        copyText = (TextView) copyLayout.findViewById(R.id.share_type_normol_txt);
        refreshText = (TextView) refreshLayout.findViewById(R.id.share_type_normol_txt);
        browserText = (TextView) browseLayout.findViewById(R.id.share_type_normol_txt);

        dividerView = rootLayout.findViewById(R.id.share_browse_type_viewline);

        cardImage = (ImageView) rootLayout.findViewById(R.id.share_card_img);
        cardLayout = (LinearLayout) rootLayout.findViewById(R.id.share_card_img_ll);

        // In full-screen card mode the divider and cancel button are hidden and the card image is
        // loaded from imageUrl. Otherwise the card area is removed from the layout.
        if (fullScreenCard) {
            dividerView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);
            ImageLoad.getInstance().loadImage(context, 1, imageUrl, cardImage, true);
        } else {
            cardLayout.setVisibility(View.GONE);
        }

        weichatLayout.setOnClickListener(this);
        weichatFriendLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        zoneLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        browseLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // The card container and the image share this listener, but only the container's id has a
        // branch in onClick. A tap on the image itself reaches only the click tracking, and a tap
        // on the card area around it cancels the dialog.
        cardLayout.setOnClickListener(this);
        cardImage.setOnClickListener(this);
    }

    /**
     * 初始化Dialog
     */
    private void initDialog() {
        // The layout is inflated with no parent, and only its share_browse_rl RelativeLayout is
        // used as the dialog content.
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.share_browse_dialog, null).findViewById(R.id.share_browse_rl);
        dialog = new Dialog(context, R.style.FullScreenDialog2);
        dialog.addContentView(rootLayout, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));// 这个方法设置dialog的主体view
        dialog.setOnCancelListener(this);
        // The dialog can be cancelled by touching outside or pressing back. Either way onCancel
        // runs and clears the handler queue.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        try {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ScreenUtil.getScreenWidth(context);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The slide-up window animation is used only for the bottom-sheet mode, not for the
        // full-screen card.
        if (!fullScreenCard) {
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim); // 添加动画
        }
    }

    /**
     * 初始化进度框
     */
    private void initProgressDialog() {
        // The progress dialog is shown while a share is in progress. Back can close it, but a
        // touch outside cannot.
        progressDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(ResourceHelper.getString2(R.string.sharing));
    }

    /**
     * The isShowing guards make showProgress and hideProgress safe to call repeatedly from
     * dispatcher callbacks.
     */
    public void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hides any progress first so the toast is not covered. content must be non-null because its
     * length is read.
     */
    public void showToast(String content) {
        hideProgress();
        // Messages longer than six characters pass 0 as the toast width. Shorter ones pass a fixed
        // 190dp, so a four-character message gets the fixed-width pill.
        if (content.length() > 6) {
            ToastHelper.showColoredToast(context, content, R.drawable.xml_99000000_circle_4dp, ResourceHelper.getColor2(R.color.white)
                    , 0, DensityUtil2.dp2px(context, 35.0F));
        } else {
            ToastHelper.showColoredToast(context, content, R.drawable.xml_99000000_circle_4dp, ResourceHelper.getColor2(R.color.white)
                    , DensityUtil2.dp2px(context, 190.0F), DensityUtil2.dp2px(context, 35.0F));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Removes every pending callback and message, including a success posted with a 500 ms
        // delay, so a cancelled dialog never reports a late share result.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every share entry checks the network before sharing and shows the no-network toast
        // instead when it is offline. The dispatcher codes are 0, 1, 11, 12, 4, 6, 7 and 8 in
        // click order.
        if (v.getId() == R.id.share_browse_type_weichat) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                shareTo(0);
            } else {
                showToast(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_type_weichat_friend) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                shareTo(1);
            } else {
                showToast(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_type_qq) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                // Only the 11 and 12 entries store a numeric channel. shareTo then sends it as
                // share_channel and forwards it to SensorsTracker.
                shareChannel = String.valueOf(11);
                shareTo(11);
            } else {
                showToast(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_type_zone) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = String.valueOf(12);
                shareTo(12);
            } else {
                showToast(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_type_sina) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                shareTo(4);
            } else {
                showToast(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_type_copy) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                shareTo(6);
            } else {
                showToast(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_type_refresh) {
            // Refresh and browser do not reset shareChannel, so their URL carries whatever code
            // the last share click stored.
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareTo(7);
            } else {
                showToast(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_type_browse) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareTo(8);
            } else {
                showToast(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_cancel || v.getId() == R.id.share_card_img_ll) {
            if (dialog != null) {
                dialog.cancel();
            }
        }
        // Runs after every branch, including taps that match no entry.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * context must be an Activity: it is cast here to post the work to the UI thread, outside the
     * try block.
     */
    private void shareTo(final int channel) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without a logged-in user with a non-empty uid nothing is shared and the
                    // dialog stays open.
                    if (MyApplication.userData != null && MyApplication.userData.login != null && !TextUtils.isEmpty(MyApplication.userData.login.uid)) {
                        // The uid is passed through Base64Decoder.encode and then
                        // ShareUrlUtils.toUrlSafe before it goes into the sflag parameter.
                        String uid = Base64Decoder.encode(MyApplication.userData.login.uid.getBytes());
                        // 分享链接追加统计参数
                        String finalUrl = "";
                        // The separator is chosen by whether the URL already has a query. With
                        // channel 11, "page?id=5" becomes
                        // "page?id=5&stype=3&sflag=…&starget=&platform=2&share_channel=11", while
                        // "page" gets "?stype=3…" instead.
                        if (shareUrl.contains("?")) {
                            finalUrl = shareUrl + "&stype=3&sflag=" + ShareUrlUtils.toUrlSafe(uid) + "&starget=&platform=2&share_channel=" + shareChannel;
                        } else {
                            finalUrl = shareUrl + "?stype=3&sflag=" + ShareUrlUtils.toUrlSafe(uid) + "&starget=&platform=2&share_channel=" + shareChannel;
                        }
                        // Integer.valueOf would throw on an empty code, so tracking runs only for
                        // the 11 and 12 channels. Any tracking error is caught so that the share
                        // still goes ahead.
                        if (!TextUtils.isEmpty(shareChannel)) {
                            try {
                                SensorsTracker.trackShare(Integer.valueOf(shareChannel).intValue(), 2, SensorsTracker.getPageTitle((Activity) MyApplication.getCurrentActivity()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A new dispatcher is made for each click. Its callbacks link the progress
                        // dialog, toasts, messageHandler and ShareListener.
                        ShareDispatcher dispatcher = new ShareDispatcher();
                        dispatcher.setCallback(new ShareDispatcher.ShareDispatcherListener() {

                            @Override
                            public void onShared() {
                                showProgress();
                            }

                            @Override
                            public void onCancelled() {
                                hideProgress();
                            }

                            @Override
                            public void onMessage(String message) {
                                showToast(message);
                            }

                            @Override
                            public void onPlatformSuccess(Platform platform) {
                                Message msg = messageHandler.obtainMessage();
                                msg.obj = platform;
                                msg.what = 1;
                                // Success is delayed by 500 ms, while error and cancel are posted
                                // at once. A dialog cancel during that delay discards the success.
                                messageHandler.sendMessageDelayed(msg, 500L);
                            }

                            @Override
                            public void onPlatformError(Platform platform) {
                                Message msg = messageHandler.obtainMessage();
                                msg.what = 2;
                                msg.obj = platform;
                                messageHandler.sendMessage(msg);
                            }

                            @Override
                            public void onPlatformCancel(Platform platform) {
                                Message msg = messageHandler.obtainMessage();
                                msg.obj = platform;
                                msg.what = 3;
                                messageHandler.sendMessage(msg);

                            }

                            // Closing through the dispatcher uses cancel, which clears queued
                            // messages through onCancel.
                            @Override
                            public void onClosed() {
                                if (dialog != null) {
                                    dialog.cancel();
                                }
                            }

                            // A save request is reported to the listener as onRefresh, and a
                            // report request as onOpenBrowser.
                            @Override
                            public void onSaveRequested() {
                                if (listener != null) {
                                    listener.onRefresh();
                                }
                            }

                            @Override
                            public void onReportRequested() {
                                if (listener != null) {
                                    listener.onOpenBrowser();
                                }
                            }
                        });
                        // Must be set before share is called so that the dispatcher sees the
                        // full-screen card mode.
                        dispatcher.contentHidden = fullScreenCard;
                        // The second URL argument is shareUrlSuffix placed directly before the
                        // finished URL.
                        dispatcher.share(context, true, channel, title, content, imageUrl, finalUrl, shareUrlSuffix + finalUrl, false
                                , null, "", null, "", "", "");

                        // Dismissed rather than cancelled, so results from the dispatcher still
                        // arrive at messageHandler afterwards.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示
     */
    public void show() {
        // Calling show again while the dialog is already visible does nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The listener may be null. Every call site checks it first, so results are simply not
     * reported when none is set.
     */
    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    public interface ShareListener {
        void onRefresh();

        /**
         * Receives 1 for success, 2 for failure and 0 for cancel, as mapped in messageHandler.
         */
        void onShareResult(int result);

        void onOpenBrowser();
    }
}
