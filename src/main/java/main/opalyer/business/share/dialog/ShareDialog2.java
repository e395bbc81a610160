/*
 * Drives a bottom share sheet with six channel buttons, an optional card image and a three-row
 * reward panel, and reports each share's outcome to a ShareListener. Building the object builds
 * both dialogs, binds the views and asks the presenter for the share count; the presenter's
 * results come back through the ShareView methods. showShareNum stores the count response in
 * shareResult and asks for the rewards, and showShareReward then fills the rows and sets up the
 * card. A button click goes through share, which builds a tracked URL and hands it to a
 * ShareDispatcher. Platform callbacks come back as Handler messages: success asks the presenter to
 * record the share, while failure or cancel shows a toast and closes the sheet.
 */
package main.opalyer.business.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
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
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.Base64Decoder;
import main.opalyer.Root.MobSdkInitializer;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.business.share.data.ShareUrlUtils;
import main.opalyer.business.share.dialog.data.LuckyNumResponse;
import main.opalyer.business.share.dialog.data.ShareConfResponse;
import main.opalyer.business.share.dialog.mvp.SharePresenter;
import main.opalyer.business.share.dialog.mvp.ShareView;
import main.opalyer.business.share.dispatch.ShareDispatcher;

/**
 * The UI methods use the Context passed in and the Handler created here. The Context must be an
 * Activity, because share casts it to run on the UI thread.
 */
public class ShareDialog2 implements DialogInterface.OnCancelListener, View.OnClickListener, ShareView {
    private String imageUrl = "";
    private String shareUrl = "";
    private RelativeLayout dialogRoot;
    private LinearLayout wechatLayout;
    private LinearLayout wechatFriendLayout;
    private LinearLayout qqLayout;
    private LinearLayout zoneLayout;
    private LinearLayout sinaLayout;
    private LinearLayout copyLayout;
    private Dialog dialog;
    public ProgressDialogHelper loadingDialog;
    private TextView cancelButton;
    private Context context;
    private String shareTitle;
    private String shareContent;
    private String shareId;
    private String shareDesc;
    private View lineView;
    private LinearLayout cardLayout;
    private ImageView cardImage;

    private LinearLayout rewardTitleLayout;

    private RelativeLayout rewardRow1;
    private RelativeLayout rewardRow2;
    private RelativeLayout rewardRow3;

    private TextView rewardText1;
    private TextView rewardText2;
    private TextView rewardText3;

    private TextView scoreText1;
    private TextView scoreText2;
    private TextView scoreText3;

    private TextView finishText1;
    private TextView finishText2;
    private TextView finishText3;

    private TextView flowerText1;
    private TextView flowerText2;
    private TextView flowerText3;

    /**
     * Receives 1 after a recorded share (showUserShare), 2 on failure and 0 on cancel, plus
     * onPrepare and onRefresh forwarded from the dispatcher's save and report requests.
     */
    private ShareListener listener;
    /**
     * Passed unchanged to presenter.loadUserShare along with shareId and shareDesc.
     */
    String extra;
    public interface ShareListener {
        void onResult(int result);

        void onRefresh();

        void onPrepare();
    }

    private ImageView wechatIcon;
    private ImageView wechatFriendIcon;
    private ImageView qqIcon;
    private ImageView zoneIcon;
    private ImageView sinaIcon;
    private ImageView copyIcon;

    private TextView wechatLabel;
    private TextView wechatFriendLabel;
    private TextView qqLabel;
    private TextView zoneLabel;
    private TextView sinaLabel;
    private TextView copyLabel;
    /**
     * Set only by showShareNum. fillRewardInfo reads its code and count, and showUserShare prefers
     * its share message over the default texts.
     */
    ShareConfResponse shareResult;

    /**
     * 分享渠道
     */
    private String shareChannel = "";
    /**
     * 处理分享回调结果
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // what 1 means the platform reported success, and arg1 is passed as the channel.
                // what 2 is failure and what 3 is cancel. Every value other than 1 also hides the
                // loading dialog and closes the sheet.
                if (msg.what == 1) {
                    requestShare(msg.arg1);
                } else {
                    if (msg.what == 2) {//share fail
                        cancelLoadingDialog();
                        String message = "";
                        // obj carries the Platform given to onPlatformError. When no client is
                        // installed (isClientValid false), the toast names the missing app for the
                        // two Wechat platforms and QZone; every other case gets the generic
                        // failure text.
                        Platform obj = (Platform) msg.obj;
                        if (obj != null) {
                            if (!obj.isClientValid()) {
                                if (obj.getName().equals("Wechat")) {
                                    message = ResourceHelper.getStringRes(context, R.string.share_no_wechat_tip);
                                } else if (obj.getName().equals("WechatMoments")) {
                                    message = ResourceHelper.getStringRes(context, R.string.share_no_wechat_tip);
                                } else if (obj.getName().equals("QZone")) {
                                    message = ResourceHelper.getStringRes(context, R.string.share_no_qq_tip);
                                } else {
                                    message = ResourceHelper.getStringRes(context, R.string.share_fail);
                                }
                            } else {
                                message = ResourceHelper.getStringRes(context, R.string.share_fail);
                            }
                        } else {
                            message = ResourceHelper.getStringRes(context, R.string.share_fail);
                        }
                        showMsg(message);
                        if (listener != null) {
                            listener.onResult(2);
                        }
                    } else if (msg.what == 3) {//share cancel
                        cancelLoadingDialog();
                        showMsg(ResourceHelper.getStringRes(context, R.string.cg_share_cancel));
                        if (listener != null) {
                            listener.onResult(0);
                        }
                    }
                    // Runs after the what 2 and 3 branches and for any other what value, so the
                    // sheet is closed even for codes not handled above.
                    cancelLoadingDialog();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false lets Handler go on to its own handleMessage, which is empty for a
            // plain Handler.
            return false;
        }
    });

    /**
     * Can be set after construction, since the listener is only read when a callback fires.
     */
    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * 是否弹出卡片分享
     */
    private boolean showCard = false;
    private SharePresenter presenter;

    /**
     * Steps run in a fixed order. initDialog inflates dialogRoot, and initViews and
     * initShareButtons look up views inside it. The presenter is attached last, so its results
     * have bound views to write into.
     */
    public ShareDialog2(Context context, String imageUrl, String shareUrl, String shareTitle,
                        String shareContent, String shareId, String shareDesc, boolean showCard, String extra) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareId = shareId;
        this.shareDesc = shareDesc;
        this.showCard = showCard;
        this.extra = extra;
        MobSdkInitializer.init(context);
        initLoadingDialog();
        initDialog();
        initViews();

        initShareButtons();

        presenter = new SharePresenter();
        presenter.attachView(this);
        // The count request starts right away, so the reward panel can fill before show is called.
        presenter.loadShareNum(shareId);
    }

    /**
     * 初始化图标和文字
     */
    private void initShareButtons() {
        //微信
        wechatIcon.setImageResource(R.mipmap.share_wechar);
        // Each of the six layouts shares the same child ids, so initViews binds one icon and one
        // label per layout and this method only sets their content.
        wechatLabel.setText(ResourceHelper.getString2(R.string.cg_weixin_share));
        //微信朋友圈
        wechatFriendIcon.setImageResource(R.mipmap.share_wechart_friend);
        wechatFriendLabel.setText(ResourceHelper.getString2(R.string.cg_weixin_circle));
        //qq
        qqIcon.setImageResource(R.mipmap.share_qq);
        qqLabel.setText(ResourceHelper.getString2(R.string.share_QQ));
        //qq空间
        zoneIcon.setImageResource(R.mipmap.share_qq_zone);
        zoneLabel.setText(ResourceHelper.getString2(R.string.share_Qzone));
        //新浪
        sinaIcon.setImageResource(R.mipmap.share_sinaweibo);
        sinaLabel.setText(ResourceHelper.getString2(R.string.share_sina_cg));
        //复制
        copyIcon.setImageResource(R.mipmap.share_copy);
        copyLabel.setText(ResourceHelper.getString2(R.string.share_copy_link));
    }

    /**
     * Looks up the views in dialogRoot, so initDialog must run first. It also routes every button,
     * the card area and the cancel text to onClick.
     */
    private void initViews() {
        cancelButton = (TextView) dialogRoot.findViewById(R.id.share_browse_cancel);
        wechatLayout = (LinearLayout) dialogRoot.findViewById(R.id.share_browse_type_weichat);
        wechatFriendLayout = (LinearLayout) dialogRoot.findViewById(R.id.share_browse_type_weichat_friend);
        qqLayout = (LinearLayout) dialogRoot.findViewById(R.id.share_browse_type_qq);
        zoneLayout = (LinearLayout) dialogRoot.findViewById(R.id.share_browse_type_zone);
        sinaLayout = (LinearLayout) dialogRoot.findViewById(R.id.share_browse_type_sina);
        copyLayout = (LinearLayout) dialogRoot.findViewById(R.id.share_browse_type_copy);

        // Each lookup is scoped to its own layout. Searching dialogRoot would return the first
        // matching child every time.
        wechatIcon = (ImageView) wechatLayout.findViewById(R.id.share_type_normol_img);
        wechatFriendIcon = (ImageView) wechatFriendLayout.findViewById(R.id.share_type_normol_img);
        qqIcon = (ImageView) qqLayout.findViewById(R.id.share_type_normol_img);
        zoneIcon = (ImageView) zoneLayout.findViewById(R.id.share_type_normol_img);
        sinaIcon = (ImageView) sinaLayout.findViewById(R.id.share_type_normol_img);
        copyIcon = (ImageView) copyLayout.findViewById(R.id.share_type_normol_img);

        wechatLabel = (TextView) wechatLayout.findViewById(R.id.share_type_normol_txt);
        wechatFriendLabel = (TextView) wechatFriendLayout.findViewById(R.id.share_type_normol_txt);
        qqLabel = (TextView) qqLayout.findViewById(R.id.share_type_normol_txt);
        zoneLabel = (TextView) zoneLayout.findViewById(R.id.share_type_normol_txt);
        sinaLabel = (TextView) sinaLayout.findViewById(R.id.share_type_normol_txt);
        copyLabel = (TextView) copyLayout.findViewById(R.id.share_type_normol_txt);

        lineView = dialogRoot.findViewById(R.id.share_browse_type_viewline);
        cardImage = (ImageView) dialogRoot.findViewById(R.id.share_card_img);
        cardLayout = (LinearLayout) dialogRoot.findViewById(R.id.share_card_img_ll);

        wechatLayout.setOnClickListener(this);
        wechatFriendLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        zoneLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);

        cancelButton.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        // The image has its own listener and onClick has no branch for its id, so a tap on the
        // image is consumed there and does not reach cardLayout's cancel.
        cardImage.setOnClickListener(this);

        // 按屏幕高度计算卡片图尺寸
        try {
            // The card gets the screen height left after 423dp of other content. Its width keeps
            // the 180:345 ratio. Example: a 2000px screen at density 3 gives h = 2000 - 1269 = 731
            // and w = 540 * 731 / 1035 = 381 after integer division.
            int h = ScreenUtil.getScreenHeight(context) - DensityUtil2.dp2px(context, 423);
            int w = DensityUtil2.dp2px(context, 180) * h / DensityUtil2.dp2px(context, 345);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
            cardImage.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rewardTitleLayout = (LinearLayout) dialogRoot.findViewById(R.id.share_nomol_reward_title_ll);
        rewardRow1 = (RelativeLayout) dialogRoot.findViewById(R.id.share_nomol_reward_message_rl1);
        rewardRow2 = (RelativeLayout) dialogRoot.findViewById(R.id.share_nomol_reward_message_rl2);
        rewardRow3 = (RelativeLayout) dialogRoot.findViewById(R.id.share_nomol_reward_message_rl3);
        rewardText1 = (TextView) rewardRow1.findViewById(R.id.share_reward_message_txt);
        rewardText2 = (TextView) rewardRow2.findViewById(R.id.share_reward_message_txt);
        rewardText3 = (TextView) rewardRow3.findViewById(R.id.share_reward_message_txt);
        scoreText1 = (TextView) rewardRow1.findViewById(R.id.share_reward_message_score_count_txt);
        scoreText2 = (TextView) rewardRow2.findViewById(R.id.share_reward_message_score_count_txt);
        scoreText3 = (TextView) rewardRow3.findViewById(R.id.share_reward_message_score_count_txt);
        finishText1 = (TextView) rewardRow1.findViewById(R.id.share_reward_message_finish_txt);
        finishText2 = (TextView) rewardRow2.findViewById(R.id.share_reward_message_finish_txt);
        finishText3 = (TextView) rewardRow3.findViewById(R.id.share_reward_message_finish_txt);
        flowerText1 = (TextView) rewardRow1.findViewById(R.id.share_reward_message_flower_count_txt);
        flowerText2 = (TextView) rewardRow2.findViewById(R.id.share_reward_message_flower_count_txt);
        flowerText3 = (TextView) rewardRow3.findViewById(R.id.share_reward_message_flower_count_txt);

        rewardText1.setText(ResourceHelper.getString2(R.string.share_reward_message_first));
        rewardText2.setText(ResourceHelper.getString2(R.string.share_reward_message_second));
        rewardText3.setText(ResourceHelper.getString2(R.string.share_reward_message_third));
        // The flower counts are hidden from the start and nothing here shows them again; only the
        // score counts are displayed.
        flowerText1.setVisibility(View.GONE);
        flowerText2.setVisibility(View.GONE);
        flowerText3.setVisibility(View.GONE);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.love_starcount);
        // setCompoundDrawables draws with the bounds set here, not the intrinsic size, so they
        // must be set first. The one Drawable instance is shared by all three score texts.
        drawable.setBounds(ResourceHelper.dpToPx(0, context), ResourceHelper.dpToPx(1, context), ResourceHelper.dpToPx(12, context), ResourceHelper.dpToPx(12, context));
        scoreText1.setCompoundDrawables(drawable, null, null, null);
        scoreText1.setCompoundDrawablePadding(DensityUtil2.dp2px(context, 4));
        scoreText2.setCompoundDrawables(drawable, null, null, null);
        scoreText2.setCompoundDrawablePadding(DensityUtil2.dp2px(context, 4));
        scoreText3.setCompoundDrawables(drawable, null, null, null);
        scoreText3.setCompoundDrawablePadding(DensityUtil2.dp2px(context, 4));
    }

    /**
     * Takes share_browse_rl out of the inflated layout as the root and adds it to a dialog styled
     * FullScreenDialog2. Back or a tap outside cancels the dialog, which reaches onCancel.
     */
    private void initDialog() {
        dialogRoot = (RelativeLayout)
                LayoutInflater.from(context).inflate(R.layout.share_forlove_new_dialog, null).findViewById(R.id.share_browse_rl);
        dialog = new Dialog(context, R.style.FullScreenDialog2);
        dialog.addContentView(dialogRoot, new WindowManager.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setOnCancelListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        try {
            // Pins the sheet to the bottom at full screen width. The try keeps a failure here from
            // stopping construction.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;         // 紧贴底部
            layoutParams.width = ScreenUtil.getScreenWidth(context);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key can cancel it but a tap outside cannot, so a stray touch does not hide the
     * progress while sharing.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.sharing));
    }

    /**
     * The isShowing check means repeated dispatcher callbacks do not stack show calls.
     */
    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Any loading dialog is hidden first so the toast is not covered. Messages longer than six
     * characters pass 0 as the fourth size argument instead of 190dp. The height stays 35dp either
     * way.
     */
    @Override
    public void showMsg(String string) {
        cancelLoadingDialog();
        if (string.length() > 6) {
            ToastHelper.showColoredToast(context, string, R.drawable.xml_99000000_circle_4dp,
                    ResourceHelper.getColor2(R.color.white), 0, DensityUtil2.dp2px(context, 35));
        } else {
            ToastHelper.showColoredToast(context, string, R.drawable.xml_99000000_circle_4dp,
                    ResourceHelper.getColor2(R.color.white), DensityUtil2.dp2px(context, 190), DensityUtil2.dp2px(context, 35));
        }
    }

    /**
     * Runs only for cancel, from back, a tap outside or dialog.cancel, not for dismiss. Clearing
     * the Handler drops any queued result message, including the 500ms success messages.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Each channel button checks the network first, then clears shareChannel and calls share with
     * its channel code: Wechat 0, Moments 1, QQ 2, Sina 4, QZone 5, copy 6. With no network, a
     * toast is shown and the sheet stays open.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.share_browse_type_weichat) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                share(0);

            } else {
                showMsg(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_type_weichat_friend) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                share(1);
            } else {
                showMsg(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_type_qq) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                share(2);
            } else {
                showMsg(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_type_zone) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                share(5);
            } else {
                showMsg(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_type_sina) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                share(4);
            } else {
                showMsg(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_type_copy) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                share(6);
            } else {
                showMsg(ResourceHelper.getString2(R.string.cg_share_nonet));
            }
        } else if (v.getId() == R.id.share_browse_cancel || v.getId() == R.id.share_card_img_ll) {
            if (dialog != null) {
                dialog.cancel();
            }
        }

        // Called for every view that reaches onClick, whatever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs on the UI thread, and any exception inside is caught and logged. The cast needs an
     * Activity context and sits outside the try, so any other context throws from here. When no
     * logged-in uid exists, nothing happens and the sheet stays open.
     */
    private void share(final int channel) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (MyApplication.userData != null && MyApplication.userData.login != null && !TextUtils.isEmpty(MyApplication.userData.login.uid)) {
                        // The uid bytes go through Base64Decoder.encode and then
                        // ShareUrlUtils.toUrlSafe before being added as the sflag parameter.
                        String userId = Base64Decoder.encode(MyApplication.userData.login.uid.getBytes());
                        String trackedShareUrl = "";
                        // The tracking parameters start with "&" if the URL already has a query
                        // and with "?" if not. For example, "page?id=5" becomes
                        // "page?id=5&stype=3&sflag=...", while "page" becomes
                        // "page?stype=3&sflag=...". shareChannel is always added last, even when
                        // empty.
                        if (shareUrl.contains("?")) {
                            trackedShareUrl = shareUrl + "&stype=3&sflag=" + ShareUrlUtils.toUrlSafe(userId) + "&starget=&platform=2&share_channel=" + shareChannel;
                        } else {
                            trackedShareUrl = shareUrl + "?stype=3&sflag=" + ShareUrlUtils.toUrlSafe(userId) + "&starget=&platform=2&share_channel=" + shareChannel;
                        }

                        // Integer.valueOf throws on a non-numeric channel. That exception is
                        // caught here, so a tracking failure never stops the share.
                        if (!TextUtils.isEmpty(shareChannel)) {
                            //神策分享上报
                            try {
                                SensorsTracker.trackShare(Integer.valueOf(shareChannel), 2, SensorsTracker.getPageTitle(((Activity) MyApplication.getCurrentActivity())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A new dispatcher is made for each share. Its listener closes over this
                        // dialog's Handler and the channel argument.
                        ShareDispatcher shareDispatcher = new ShareDispatcher();
                        shareDispatcher.setCallback(new ShareDispatcher.ShareDispatcherListener() {
                            @Override
                            public void onShared() {
                                showLoadingDialog();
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
                                // The success message waits 500ms before handleMessage calls
                                // requestShare. That message is lost if onCancel clears the
                                // Handler first.
                                Message message = handler.obtainMessage();
                                message.obj = platform;
                                message.what = 1;
                                handler.sendMessageDelayed(message, 500);
                            }

                            @Override
                            public void onPlatformError(Platform platform) {
                                // Failure and cancel are posted without delay so the toast and
                                // sheet closing happen right away.
                                Message message = handler.obtainMessage();
                                message.what = 2;
                                message.obj = platform;
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onPlatformCancel(Platform platform) {
                                Message message = handler.obtainMessage();
                                message.obj = platform;
                                message.what = 3;
                                handler.sendMessage(message);
                            }

                            // For the copy channel (6), closing the dispatcher UI counts as
                            // success and posts a delayed what 1 with arg1 = 6, which leads to the
                            // clipboard message in showUserShare. Other channels cancel the sheet,
                            // and onCancel then drops pending messages.
                            @Override
                            public void onClosed() {
                                if (channel == 6) {
                                    Message message = handler.obtainMessage();
                                    message.arg1 = channel;
                                    message.what = 1;
                                    handler.sendMessageDelayed(message, 500);
                                } else {
                                    if (dialog != null) {
                                        dialog.cancel();
                                    }
                                }
                            }

                            @Override
                            public void onSaveRequested() {
                                if (listener != null) {
                                    listener.onPrepare();
                                }
                            }

                            @Override
                            public void onReportRequested() {
                                if (listener != null) {
                                    listener.onRefresh();
                                }
                            }
                        });
                        // With showCard on, the dispatcher is told to hide content. Its own toasts
                        // are turned off because this class shows its own through showMsg.
                        shareDispatcher.contentHidden = showCard;
                        shareDispatcher.showToast = false;
                        shareDispatcher.share(context, true, channel, shareTitle, shareContent, imageUrl, trackedShareUrl,
                                "", false, null, "", null, "", "", "");
                        // Uses dismiss, not cancel, so onCancel does not run and the Handler keeps
                        // the result messages it will still receive.
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Does nothing if the sheet is already showing.
     */
    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Reached only from a what 1 Handler message. The presenter records the share for this
     * channel, and its result comes back through showUserShare.
     */
    private void requestShare(int channel) {
        if (presenter != null) {
            presenter.loadUserShare(shareId, shareDesc, extra, channel);
        }
    }


    /**
     * The toast text comes from shareResult, loaded at construction, not from the response
     * argument. If that message is empty, the default is the success text, or the clipboard text
     * for channel 6. The listener then gets 1.
     */
    @Override
    public void showUserShare(ShareConfResponse response, int channel) {
        cancelLoadingDialog();

        String msg = "";
        if (shareResult != null && shareResult.getData() != null && !(TextUtils.isEmpty(shareResult.getData().getShareMsg()))) {
            msg = shareResult.getData().getShareMsg();
        } else {
            if (channel != 6) {
                msg = ResourceHelper.getString2(R.string.share_success);
            } else {
                msg = ResourceHelper.getString2(R.string.shar_reward_message_clipboard);
            }
        }
        if (!TextUtils.isEmpty(msg)) {
            showMsg(msg);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onResult(1);
        }
    }

    /**
     * A null response skips the reward rows, but the card is set up either way.
     */
    @Override
    public void showShareReward(LuckyNumResponse response) {
        if (response != null) {
            fillRewardInfo(response);
        }
        updateCard();
    }

    /**
     * Only the first three lucky numbers are used, one per row; extra entries are ignored and
     * missing ones leave a row's score unchanged.
     */
    private void fillRewardInfo(LuckyNumResponse response) {
        if (response.getLuckyNums() != null) {
            for (int i = 0; i < response.getLuckyNums().size(); i++) {
                if (i == 0) {
                    scoreText1.setText(response.getLuckyNums().get(i).getLuckyNum() + "");
                } else if (i == 1) {
                    scoreText2.setText(response.getLuckyNums().get(i).getLuckyNum() + "");
                } else if (i == 2) {
                    scoreText3.setText(response.getLuckyNums().get(i).getLuckyNum() + "");
                }
            }
        }

        // Reads shareResult, which showShareNum sets before it asks for the rewards.
        if (shareResult.getRetCode().equals("1")) {
            // With retCode "1", getShareNum picks the row to grey out and marks every earlier row
            // finished. Example: a count of 3 marks rows 1 and 2 finished and greys row 3. Counts
            // outside 1 to 3 change no row.
            if (shareResult.getData().getShareNum() == 1) {
                rewardRow1.setBackgroundResource(R.drawable.xml_666666_circle_4dp);
                scoreText1.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
                rewardText1.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
            } else if (shareResult.getData().getShareNum() == 2) {
                finishText1.setVisibility(View.VISIBLE);
                rewardRow2.setBackgroundResource(R.drawable.xml_666666_circle_4dp);
                scoreText2.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
                rewardText2.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
            } else if (shareResult.getData().getShareNum() == 3) {
                finishText1.setVisibility(View.VISIBLE);
                finishText2.setVisibility(View.VISIBLE);
                rewardRow3.setBackgroundResource(R.drawable.xml_666666_circle_4dp);
                scoreText3.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
                rewardText3.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
            }
        } else if (shareResult.getRetCode().equals("-10003")) {
            finishText1.setVisibility(View.VISIBLE);
            finishText2.setVisibility(View.VISIBLE);
            finishText3.setVisibility(View.VISIBLE);
        }
        // The reward title is shown whatever code came back.
        rewardTitleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A non-null response is stored and the reward request is chained, so the card is set up later
     * in showShareReward. A null response sets up the card at once and leaves shareResult null.
     */
    @Override
    public void showShareNum(ShareConfResponse response) {
        if (response != null) {
            shareResult = response;
            if (presenter != null) {
                presenter.loadShareReward(shareId);
            }
        } else {
            updateCard();
        }
    }

    /**
     * Public, and can be called again. With showCard on, the separator and cancel text are hidden,
     * so a tap on the card area or outside the sheet is the way to close it; the card image then
     * loads from imageUrl.
     */
    public void updateCard() {
        if (showCard) {
            lineView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);
            ImageLoad.getInstance().loadImage(context, 4, imageUrl, cardImage, true);
        } else {
            cardLayout.setVisibility(View.GONE);
        }
    }
}
