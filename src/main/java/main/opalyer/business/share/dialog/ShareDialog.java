/*
 * Shows a bottom-sheet share dialog with six platform tiles, a cancel button and a share card. A
 * tile tap checks the network, records a channel tag and calls share. share builds a tagged share
 * link from the logged-in uid and hands it to ShareDispatcher. The dispatcher's callbacks post
 * result codes to a Handler, which shows a toast, reports to ShareCallback and dismisses the
 * dialog. The constructor's init calls must run in order, because each one uses views created by
 * the one before.
 */
package main.opalyer.business.share.dialog;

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
import android.view.ViewGroup;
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
import main.opalyer.Root.Base64Decoder;
import main.opalyer.Root.MobSdkInitializer;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.share.data.ShareUrlUtils;
import main.opalyer.business.share.dispatch.ShareDispatcher;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.ScreenUtil;

/**
 * Registers itself both as the dialog's cancel listener and as the click listener for every tile,
 * so all taps and cancels arrive through this one object.
 */
public class ShareDialog implements DialogInterface.OnCancelListener, View.OnClickListener {
    public ProgressDialogHelper loadingDialog;
    private RelativeLayout rootLayout;
    private LinearLayout wechatLayout, wechatFriendLayout, qqLayout, zoneLayout, sinaLayout, copyLayout, shareCardLayout;
    private TextView wechatText, wechatFriendText, qqText, zoneText, sinaText, copyText, cancelText;
    private ImageView wechatIcon, wechatFriendIcon, qqIcon, zoneIcon, sinaIcon, copyIcon, shareCardImg;
    private View dividerView;

    private Dialog dialog;
    private ShareCallback listener;
    private String shareId = "";
    private String shareUrl = "";
    /**
     * Set by onClick just before share reads it. It is non-empty only for channels 11 and 12; a
     * non-empty value is appended to the link as share_channel and also enables tracking.
     */
    private String shareChannel = "";
    private Context context;
    private String shareTitle;
    private String shareContent;
    // what: 1 成功, 2 失败, 3 取消
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                hideProgress();
                if (msg.what == 1) {
                    showToast(ResourceHelper.getString2(R.string.share_success));
                    if (listener != null) {
                        listener.onResult(1);
                    }
                } else if (msg.what == 2) {
                    // An error message may carry a null Platform; that case falls through to the
                    // generic failure toast.
                    Platform platform = (Platform) msg.obj;
                    if (platform != null) {
                        // A specific tip is chosen only when the platform reports its client as
                        // invalid. Wechat and WechatMoments both get the Wechat tip, QZone gets
                        // the QQ tip, and any other platform gets the generic failure text.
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
                        listener.onResult(2);
                    }
                } else if (msg.what == 3) {
                    showToast(ResourceHelper.getStringRes(context, R.string.cg_share_cancel));
                    if (listener != null) {
                        listener.onResult(0);
                    }
                }
                // Any handled code, including an unknown one, closes the dialog afterwards.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });
    /**
     * Copied into ShareDispatcher.contentHidden for each share; it stays false unless something
     * outside this class changes it.
     */
    private boolean autoClose = false;

    /**
     * The order is required: initDialog creates rootLayout, initViews looks up the tiles inside
     * it, and initShareItems fills those tiles. The Mob SDK is initialised first, before any share
     * can run.
     */
    public ShareDialog(Context context, String shareId, String shareUrl, String shareTitle, String shareContent) {
        this.context = context;
        this.shareId = shareId;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        MobSdkInitializer.init(context);
        initProgressDialog();
        initDialog();
        initViews();
        initShareItems();
    }

    /**
     * The qq and zone tiles show other platforms' icons and labels; their click handlers send
     * channels 12 and 11.
     */
    private void initShareItems() {
        wechatIcon.setImageResource(R.mipmap.share_wechar);
        wechatText.setText(ResourceHelper.getString2(R.string.cg_weixin_share));

        wechatFriendIcon.setImageResource(R.mipmap.share_wechart_friend);
        wechatFriendText.setText(ResourceHelper.getString2(R.string.cg_weixin_circle));

        qqIcon.setImageResource(R.mipmap.line);
        qqText.setText(ResourceHelper.getString2(R.string.share_google_line));

        zoneIcon.setImageResource(R.mipmap.twitter);
        zoneText.setText(ResourceHelper.getString2(R.string.share_google_twitter));

        sinaIcon.setImageResource(R.mipmap.share_sinaweibo);
        sinaText.setText(ResourceHelper.getString2(R.string.share_sina_cg));

        copyIcon.setImageResource(R.mipmap.share_copy);
        copyText.setText(ResourceHelper.getString2(R.string.share_copy_link));
    }

    private void initViews() {
        cancelText = (TextView) rootLayout.findViewById(R.id.share_browse_cancel);

        wechatLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_weichat);
        wechatFriendLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_weichat_friend);
        qqLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_qq);
        zoneLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_zone);
        sinaLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_sina);
        copyLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_copy);

        // Every tile reuses the same child ids, so each lookup is scoped to its own tile layout
        // rather than to rootLayout.
        wechatIcon = (ImageView) wechatLayout.findViewById(R.id.share_type_normol_img);
        wechatFriendIcon = (ImageView) wechatFriendLayout.findViewById(R.id.share_type_normol_img);
        qqIcon = (ImageView) qqLayout.findViewById(R.id.share_type_normol_img);
        zoneIcon = (ImageView) zoneLayout.findViewById(R.id.share_type_normol_img);
        sinaIcon = (ImageView) sinaLayout.findViewById(R.id.share_type_normol_img);
        copyIcon = (ImageView) copyLayout.findViewById(R.id.share_type_normol_img);

        wechatText = (TextView) wechatLayout.findViewById(R.id.share_type_normol_txt);
        wechatFriendText = (TextView) wechatFriendLayout.findViewById(R.id.share_type_normol_txt);
        qqText = (TextView) qqLayout.findViewById(R.id.share_type_normol_txt);
        zoneText = (TextView) zoneLayout.findViewById(R.id.share_type_normol_txt);
        sinaText = (TextView) sinaLayout.findViewById(R.id.share_type_normol_txt);
        copyText = (TextView) copyLayout.findViewById(R.id.share_type_normol_txt);

        dividerView = rootLayout.findViewById(R.id.share_browse_type_viewline);

        shareCardImg = (ImageView) rootLayout.findViewById(R.id.share_card_img);
        shareCardLayout = (LinearLayout) rootLayout.findViewById(R.id.share_card_img_ll);

        // All tiles, the cancel text and both card views report to onClick. The card image has no
        // branch there, so a tap on it is only tracked.
        wechatLayout.setOnClickListener(this);
        wechatFriendLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        zoneLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        shareCardLayout.setOnClickListener(this);
        shareCardImg.setOnClickListener(this);
        try {
            // The card is as tall as the screen minus 293dp, and its width keeps a 180:345 ratio.
            // For example, at density 1 a 1000px screen gives a height of 707 and a width of
            // 180*707/345 = 368 by integer division. The multiplication runs first so precision is
            // not lost early.
            int windowsHeight = ScreenUtil.getScreenHeight(context) - DensityUtil2.dip2px(context, 293f);
            int imageWidth = DensityUtil2.dip2px(context, 180f) * windowsHeight / DensityUtil2.dip2px(context, 345f);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(imageWidth, windowsHeight);
            shareCardImg.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDialog() {
        // Inflated with no parent, then narrowed to the share_browse_rl child, which becomes the
        // dialog content.
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.share_forlove_dialog,
                null).findViewById(R.id.share_browse_rl);
        dialog = new Dialog(context, R.style.FullScreenDialog2);
        dialog.addContentView(rootLayout, new
                WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setOnCancelListener(this);
        // Outside touches and Back both cancel the dialog, which runs onCancel and clears pending
        // handler messages.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        try {
            // Pins the window to the bottom edge at full screen width; any failure, for example a
            // null window, is only printed.
            WindowManager.LayoutParams layout = dialog.getWindow().getAttributes();
            layout.gravity = Gravity.BOTTOM;
            layout.width = ScreenUtil.getScreenWidth(context);
            layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initProgressDialog() {
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        // Back can cancel the loading spinner, but touching outside it does nothing.
        loadingDialog.setCancelableByBack(true);
        loadingDialog.setCancelableOnTouchOutside(false);
        loadingDialog.setLoadingMessage(ResourceHelper.getString2(R.string.sharing));
    }

    /**
     * The showing check keeps repeated onShared callbacks from stacking loading dialogs;
     * hideProgress has the mirror guard.
     */
    public void showProgress() {
        if (loadingDialog != null && !loadingDialog.isLoadingShowing()) {
            loadingDialog.showLoading();
        }
    }

    public void hideProgress() {
        if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
            loadingDialog.hideLoading();
        }
    }

    /**
     * Always hides the spinner first. Texts longer than 6 characters pass width 0 to the toast
     * helper; shorter texts get a fixed 190dp width. Both use a 35dp height.
     */
    public void showToast(String text) {
        hideProgress();
        if (text.length() > 6) {
            ToastHelper.showColoredToast(context, text,
                    R.drawable.xml_99000000_circle_4dp, ResourceHelper.getColor2(R.color.white),
                    0, DensityUtil2.dip2px(context, 35f));
        } else {
            ToastHelper.showColoredToast(context, text,
                    R.drawable.xml_99000000_circle_4dp, ResourceHelper.getColor2(R.color.white),
                    DensityUtil2.dip2px(context, 190f), DensityUtil2.dip2px(context, 35f));
        }
    }


    /**
     * Removes all pending messages, including a success posted with a 500ms delay, so a cancel
     * within that window means no toast and no onResult.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Each platform tile shares only when the network is available, otherwise it shows the
     * no-network toast. Channels are 0, 1, 12, 11, 4 and 6; only 12 and 11 also set shareChannel.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.share_browse_type_weichat) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                share(0);
            } else {
                showToast(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() ==
                R.id.share_browse_type_weichat_friend) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                share(1);
            } else {
                showToast(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_type_qq) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = String.valueOf(12);
                share(12);
            } else {
                showToast(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() ==
                R.id.share_browse_type_zone) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = String.valueOf(11);
                share(11);
            } else {
                showToast(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_type_sina) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                share(4);
            } else {
                showToast(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_type_copy) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                share(6);
            } else {
                showToast(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_cancel || v.getId() == R.id.share_card_img_ll) {
            if (dialog != null) {
                dialog.cancel();
            }
        }
        // Every click is reported to Sensors Data, including taps that shared nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Posted to the UI thread of the Activity, so context must be an Activity or the cast throws.
     * Nothing happens unless a user is logged in with a non-empty uid.
     */
    private void share(final int channel) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (MyApplication.userData != null && MyApplication.userData.login != null && !TextUtils.isEmpty(MyApplication.userData.login.uid)) {
                        // The uid bytes are Base64-encoded and later made URL-safe by toUrlSafe,
                        // then sent as sflag.
                        String uid = Base64Decoder.encode(MyApplication.userData.login.uid.getBytes());
                        String sharePrams = "";
                        // The parameters are joined with "&" when the link already has a query and
                        // with "?" otherwise. For example, "page?id=5" with channel 12 becomes
                        // "page?id=5&stype=3&sflag=…&starget=&platform=2&share_channel=12".
                        if (shareUrl.contains("?")) {
                            sharePrams =
                                    shareUrl + "&stype=3" + "&sflag=" + ShareUrlUtils.toUrlSafe(uid) + "&starget=" + "&platform=2&share_channel=" + shareChannel;
                        } else {
                            sharePrams =
                                    shareUrl + "?stype=3" + "&sflag=" + ShareUrlUtils.toUrlSafe(uid) + "&starget=" + "&platform=2&share_channel=" + shareChannel;
                        }
                        if (!TextUtils.isEmpty(shareChannel)) {
                            try {
                                // Integer.valueOf can only parse here because shareChannel holds
                                // "11" or "12"; any tracking failure is printed and the share goes
                                // ahead.
                                SensorsTracker.trackShare(Integer.valueOf(shareChannel),
                                        2, SensorsTracker.getPageTitle(((Activity) MyApplication.getCurrentActivity())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ShareDispatcher shareDispatcher = new ShareDispatcher();
                        shareDispatcher.setCallback(new ShareDispatcher.ShareDispatcherListener() {
                            @Override
                            public void onShared() {
                                // The dispatcher signals the start of a share, so the sharing
                                // spinner appears; onCancelled removes it.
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
                                Message msg = handler.obtainMessage();
                                msg.obj = platform;
                                msg.what = 1;
                                // Success is held back 500ms, while errors and cancels post at
                                // once; onCancel can still drop it during that delay.
                                handler.sendMessageDelayed(msg, 500);
                            }

                            @Override
                            public void onPlatformError(Platform platform) {
                                Message msg = handler.obtainMessage();
                                msg.what = 2;
                                msg.obj = platform;
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void onPlatformCancel(Platform platform) {
                                Message msg = handler.obtainMessage();
                                msg.obj = platform;
                                msg.what = 3;
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void onClosed() {
                                // Closing through the dispatcher cancels the dialog, which clears
                                // pending results as a user cancel would.
                                if (dialog != null) {
                                    dialog.cancel();
                                }
                            }

                            @Override
                            public void onSaveRequested() {
                                // Save and report requests are forwarded to the listener's onStart
                                // and onFinish respectively.
                                if (listener != null) {
                                    listener.onStart();
                                }
                            }

                            @Override
                            public void onReportRequested() {
                                if (listener != null) {
                                    listener.onFinish();
                                }
                            }
                        });
                        shareDispatcher.contentHidden = autoClose;
                        // Passes the tagged link as sharePrams; the channel selects the platform,
                        // and the remaining arguments are empty strings, false or null.
                        shareDispatcher.share(context, true, channel, shareTitle, shareContent, shareId,
                                sharePrams, "", false,
                                null, "", null, "", "", "");
                        // dismiss does not trigger OnCancelListener, so results queued on the
                        // handler still arrive after the sheet closes.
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
     * The guard makes repeated show calls harmless while the dialog is already visible.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * onResult receives 1 for success, 2 for failure and 0 for cancel, as mapped in the handler.
     */
    public interface ShareCallback {
        void onStart();

        void onResult(int result);

        void onFinish();
    }

}
