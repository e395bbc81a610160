/*
 * Shows a bottom sheet of share buttons for one target id, sends the chosen share through
 * ShareDispatcher and displays share rewards. The constructor builds the dialog and views,
 * attaches a GameSharePresenter and asks it for reward configuration. The GameShareView callbacks
 * store that data and redraw the reward rows once both parts are present. A button click records
 * the channel, then shareTo loads a base URL and, for most channels, a share message, before
 * doShare builds the link and text and hands them to the dispatcher. Dispatcher results come back
 * through a Handler as codes 1, 2 or 3, and cancelling the sheet calls release, which stops
 * further result posts.
 */
package main.opalyer.business.share.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.Base64Decoder;
import main.opalyer.Root.LaunchCounter;
import main.opalyer.Root.MobSdkInitializer;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.business.share.data.ShareFlowerInfo;
import main.opalyer.business.share.data.ShareMessage;
import main.opalyer.business.share.data.ShareRewardResponse;
import main.opalyer.business.share.data.ShareUrlUtils;
import main.opalyer.business.share.dispatch.ShareDispatcher;
import main.opalyer.business.share.dispatch.ShareMsgLoader;
import main.opalyer.business.share.dispatch.ShareUrlLoader;
import main.opalyer.business.share.mvp.GameSharePresenter;
import main.opalyer.business.share.mvp.GameShareView;
import main.opalyer.business.share.sucessdialog.ShareSucessDialog;

public class ShareInGameDialog implements DialogInterface.OnCancelListener, View.OnClickListener, GameShareView {
    /**
     * Used for views, resources, toasts and the success dialog; shareTo casts it to Activity, so
     * sharing needs an Activity context.
     */
    private Context context = null;
    /**
     * Id of the shared item; it goes into the share URL, the reward config request, tracking and
     * the share report.
     */
    private int targetId = 0;
    private Dialog dialog;
    private RelativeLayout rootLayout;

    private LinearLayout wechatLayout;
    private LinearLayout wechatFriendLayout;
    private LinearLayout qqLayout;
    private LinearLayout zoneLayout;
    private LinearLayout sinaLayout;
    private LinearLayout copyLayout;

    private ImageView wechatIcon;
    private ImageView wechatFriendIcon;
    private ImageView qqIcon;
    private ImageView zoneIcon;
    private ImageView sinaIcon;
    private ImageView copyIcon;

    private TextView wechatText;
    private TextView wechatFriendText;
    private TextView qqText;
    private TextView zoneText;
    private TextView sinaText;
    private TextView copyText;

    private TextView cancelButton;

    /**
     * Spinner shown while the URL and message load and again when the dispatcher reports onShared;
     * showMsg and the result handler close it before doing anything else.
     */
    public ProgressDialogHelper loadingDialog;


    /**
     * Start as the constructor values, but doShare may overwrite both from a fetched message, and
     * the new values stay for any later share from the same dialog; doShare puts the message
     * picture into shareContent.
     */
    private String shareTitle = "";
    private String shareContent = "";

    /**
     * Runs for back press, outside touch, the cancel button and the dispatcher's onClosed, since
     * all of them go through Dialog.cancel; a plain dismiss() does not call it.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        release();
    }

    /**
     * Created and attached before bindTargetId so the first config request has a view to answer;
     * release detaches it.
     */
    private GameSharePresenter presenter;
    /**
     * Every share button except copy checks the network first and, when it is down, shows the
     * network-abnormal and share-fail texts joined together. shareChannel is set before shareTo
     * because the asynchronous loaders, doShare and reportShare read the field later rather than a
     * parameter. Only two buttons set a non-empty channel, 12 and 11, and in both cases it equals
     * the flag passed to shareTo.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_ingame_type_weichat) {
            //微信
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                shareTo(0);
            } else {
                showMsg(ResourceHelper.getString2(R.string.network_abnormal) + ResourceHelper.getString2(R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_ingame_type_weichat_friend) {
            //微信朋友圈
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                shareTo(1);
            } else {
                showMsg(ResourceHelper.getString2(R.string.network_abnormal) + ResourceHelper.getString2(R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_ingame_type_qq) {
            //Line
            if (NetworkUtil.isNetworkAvailable(context)) {
                // The channel is the flag as a string; doShare parses it back with Integer.valueOf
                // for tracking, while the empty channel of the other buttons makes that parse
                // throw and be caught.
                shareChannel = String.valueOf(12);
                shareTo(12);
            } else {
                showMsg(ResourceHelper.getString2(R.string.network_abnormal) + ResourceHelper.getString2(R.string.share_fail));
            }

        } else if (v.getId() == R.id.share_ingame_type_zone) {
            //Twitter
            if (NetworkUtil.isNetworkAvailable(context)) {
                // Channel 11 makes shareTo skip the message fetch, so doShare falls back to
                // buildShareText, which has no template for 11 and yields an empty text.
                shareChannel = String.valueOf(11);
                shareTo(11);
            } else {
                showMsg(ResourceHelper.getString2(R.string.network_abnormal) + ResourceHelper.getString2(R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_ingame_type_sina) {
            //新浪微博
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "";
                shareTo(4);
            } else {
                showMsg(ResourceHelper.getString2(R.string.network_abnormal) + ResourceHelper.getString2(R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_ingame_type_copy) {
            //复制链接
            shareChannel = "";
            // Copy link skips the network check that the other share buttons make.
            shareTo(6);
        } else if (v.getId() == R.id.share_ingame_cancel_main) {
            // Cancel rather than dismiss, so onCancel runs and release clears the handler and
            // presenter.
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }

    /**
     * Three reward rows, one per share stage; their children use the same ids, so bindViews looks
     * them up inside each row instead of in the whole sheet.
     */
    private LinearLayout rewardTitleLayout;
    private RelativeLayout rewardRl1;
    private RelativeLayout rewardRl2;
    private RelativeLayout rewardRl3;

    private TextView rewardMessageTxt1;
    private TextView rewardMessageTxt2;
    private TextView rewardMessageTxt3;
    private TextView finishTxt1;
    private TextView finishTxt2;
    private TextView finishTxt3;
    private TextView flowerCountTxt1;
    private TextView flowerCountTxt2;
    private TextView flowerCountTxt3;
    private TextView scoreCountTxt1;
    private TextView scoreCountTxt2;
    private TextView scoreCountTxt3;

    /**
     * Per-user reward state from showShareAwardConf; onShareGameSuccess reads its counts and caps,
     * and no reward is shown while it is null.
     */
    private ShareFlowerInfo rewardInfo;
    /**
     * Full three-item reward table from showAllShareAwardConf, used only to draw the rows.
     */
    private ShareRewardResponse rewardData;
    /**
     * Copy of rewardInfo.shareNum after 0 is mapped to 4; a value of 0 here means no config has
     * arrived, which keeps refreshRewardView from drawing.
     */
    private int rewardStage = 0;
    private TextView titleTxt;

    /**
     * Set by onClick before each share and read later by doShare, the URL and reportShare, so a
     * new click replaces the channel of a share still in progress.
     */
    private String shareChannel = "";
    private String shareMsgId = "";
    /**
     * Set by release; dispatcher callbacks check it, so results that arrive after a cancel post
     * nothing to the handler.
     */
    private boolean released = false;
    /**
     * Filled from the URL loader result with /game/ appended, or left empty when that result is
     * empty, in which case the share URL starts directly with the target id.
     */
    private String shareBaseUrl = "";

    /**
     * Built with the Looper of the thread that constructs the dialog, so the dialog must be
     * created on a thread that has one; dispatcher results are posted here so all view work runs
     * on that thread. Codes: 1 success, 2 error with the Platform in obj, 3 cancel.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                cancelLoadingDialog();
                if (msg.what == 1) {
                    // Only success reports the share through the presenter, and the LaunchCounter
                    // flag ADetailShare is changed only when it is currently 0.
                    reportShare();
                    //更改app内分享状态
                    if (LaunchCounter.getInstance().getString("ADetailShare").equals("0")) {
                        LaunchCounter.getInstance().putString("ADetailShare", "1");
                    }
                }
                if (msg.what == 2) {
                    Platform platform = (Platform) msg.obj;
                    if (platform != null) {
                        // An invalid client gets an install tip for the three platform names
                        // checked; any other name, a valid client or a null platform all get the
                        // generic failure text.
                        if (!platform.isClientValid()) {
                            if (platform.getName().equals("Wechat")) {
                                showMsg(ResourceHelper.getStringRes(context, R.string.share_no_wechat_tip));
                            } else if (platform.getName().equals("WechatMoments")) {
                                showMsg(ResourceHelper.getStringRes(context, R.string.share_no_wechat_tip));
                            } else if (platform.getName().equals("QZone")) {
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
                }
                if (msg.what == 3) {
                    showMsg(ResourceHelper.getString2(R.string.share_cancel));
                }
                //分享完成后关闭分享窗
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
     * Order matters: the SDK is initialised before any share, the presenter and spinner exist
     * before anything can call back, initDialog creates the rootLayout that bindViews searches,
     * and bindTargetId comes last so a reward reply finds bound views. The sheet is not shown
     * until show() is called.
     */
    public ShareInGameDialog(Context context, int targetId, String shareTitle, String shareContent) {
        this.context = context;
        this.targetId = targetId;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        MobSdkInitializer.init(context);
        initPresenter();
        initLoadingDialog();
        initDialog();
        bindViews();
        bindTargetId();
    }

    /**
     * Asks the presenter for this target's reward config, passing the id as a string;
     * showShareAwardConf is the view method that takes that kind of result.
     */
    private void bindTargetId() {
        if (this.presenter != null) {
            this.presenter.loadShareAwardConf(String.valueOf(targetId));
        }
    }

    /**
     * Draws nothing until rewardData with all three items, rewardInfo and a positive stage are
     * present and the row views are bound. Stages 1 to 3 colour that row orange and show the
     * finish mark on earlier rows; for example stage 2 marks row 1 finished and colours row 2. A
     * stage above 3, such as the 4 that showShareAwardConf sets for shareNum 0, marks all three
     * rows finished and colours none.
     */
    private void refreshRewardView() {
        if (rewardData != null && rewardInfo != null && rewardData.getItem1() != null && rewardData.getItem2() != null && rewardData.getItem3() != null && rewardStage > 0) {
            if (rewardRl1 != null && rewardRl2 != null && rewardRl3 != null && finishTxt1 != null
                    && rewardMessageTxt1 != null && rewardMessageTxt2 != null && rewardMessageTxt3 != null
                    && finishTxt1 != null && finishTxt2 != null && finishTxt3 != null
                    && flowerCountTxt1 != null && flowerCountTxt2 != null && flowerCountTxt3 != null
                    && scoreCountTxt1 != null
                    && scoreCountTxt2 != null
                    && scoreCountTxt3 != null
            ) {
                if (rewardStage == 1) {
                    rewardRl1.setBackgroundResource(R.drawable.xml_ffac28_circle_4dp);
                    scoreCountTxt1.setTextColor(ResourceHelper.getColor2(R.color.color_orange_FFAC28));
                    flowerCountTxt1.setTextColor(ResourceHelper.getColor2(R.color.color_orange_FFAC28));
                    rewardMessageTxt1.setTextColor(ResourceHelper.getColor2(R.color.color_orange_FFAC28));
                } else if (rewardStage == 2) {
                    finishTxt1.setVisibility(View.VISIBLE);
                    rewardRl2.setBackgroundResource(R.drawable.xml_ffac28_circle_4dp);
                    flowerCountTxt2.setTextColor(ResourceHelper.getColor2(R.color.color_orange_FFAC28));
                    scoreCountTxt2.setTextColor(ResourceHelper.getColor2(R.color.color_orange_FFAC28));
                    rewardMessageTxt2.setTextColor(ResourceHelper.getColor2(R.color.color_orange_FFAC28));
                } else if (rewardStage == 3) {
                    finishTxt1.setVisibility(View.VISIBLE);
                    finishTxt2.setVisibility(View.VISIBLE);
                    rewardRl3.setBackgroundResource(R.drawable.xml_ffac28_circle_4dp);
                    flowerCountTxt3.setTextColor(ResourceHelper.getColor2(R.color.color_orange_FFAC28));
                    scoreCountTxt3.setTextColor(ResourceHelper.getColor2(R.color.color_orange_FFAC28));
                    rewardMessageTxt3.setTextColor(ResourceHelper.getColor2(R.color.color_orange_FFAC28));
                } else if (rewardStage > 3) {
                    finishTxt1.setVisibility(View.VISIBLE);
                    finishTxt2.setVisibility(View.VISIBLE);
                    finishTxt3.setVisibility(View.VISIBLE);
                }

                // Texts and icons are set again on each call, but earlier colours and finish marks
                // are never cleared, so a repeat call only adds to them.
                rewardMessageTxt1.setText(ResourceHelper.getString2(R.string.share_reward_message_first));
                rewardMessageTxt2.setText(ResourceHelper.getString2(R.string.share_reward_message_second));
                rewardMessageTxt3.setText(ResourceHelper.getString2(R.string.share_reward_message_third));

                // One drawable instance, 18 dp square with 4 dp padding, is attached to both
                // flower labels.
                Drawable flowerIcon = ContextCompat.getDrawable(context, R.mipmap.share_flower);
                flowerIcon.setBounds(0, 0, DensityUtil2.dpToPx(context, 18), DensityUtil2.dpToPx(context, 18));//一定要设置图片的位置，否则无效
                flowerCountTxt1.setCompoundDrawables(flowerIcon, null, null, null);
                flowerCountTxt1.setCompoundDrawablePadding(DensityUtil2.dpToPx(context, 4));

                flowerCountTxt2.setCompoundDrawables(flowerIcon, null, null, null);
                flowerCountTxt2.setCompoundDrawablePadding(DensityUtil2.dpToPx(context, 4));
                // Flower counts are stored in hundredths and shown as a decimal: 250 becomes 2.5
                // and 200 becomes 2.0. Row 3 shows no flower count at all.
                flowerCountTxt1.setText("" + (Double.valueOf(rewardData.getItem1().getWildFlowerCount()) / 100));
                flowerCountTxt2.setText("" + (Double.valueOf(rewardData.getItem2().getWildFlowerCount()) / 100));
                flowerCountTxt3.setVisibility(View.GONE);

                Drawable scoreIcon = ContextCompat.getDrawable(context, R.mipmap.share_score);
                scoreIcon.setBounds(0, 0, DensityUtil2.dpToPx(context, 18), DensityUtil2.dpToPx(context, 18));//一定要设置图片的位置，否则无效
                scoreCountTxt1.setCompoundDrawables(scoreIcon, null, null, null);
                scoreCountTxt1.setCompoundDrawablePadding(DensityUtil2.dpToPx(context, 4));

                scoreCountTxt2.setCompoundDrawables(scoreIcon, null, null, null);
                scoreCountTxt2.setCompoundDrawablePadding(DensityUtil2.dpToPx(context, 4));

                scoreCountTxt3.setCompoundDrawables(scoreIcon, null, null, null);
                scoreCountTxt3.setCompoundDrawablePadding(DensityUtil2.dpToPx(context, 4));

                scoreCountTxt1.setText(rewardData.getItem1().getIntegralCount());
                scoreCountTxt2.setText(rewardData.getItem2().getIntegralCount());
                scoreCountTxt3.setText(rewardData.getItem3().getIntegralCount());
                // The reward header replaces the plain title only when the rows were actually
                // drawn.
                rewardTitleLayout.setVisibility(View.VISIBLE);
                titleTxt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run after initDialog because every lookup starts from rootLayout. Each channel button
     * is a LinearLayout with the same child ids, so its icon and label are found inside the
     * button. This object is the click listener for all six buttons and the cancel text, and
     * onClick tells them apart by view id.
     */
    private void bindViews() {
        SensorsTracker.trackScreen(this.context, "");
        rewardTitleLayout = (LinearLayout) this.rootLayout.findViewById(R.id.share_ingame_reward_title_ll);
        rewardRl1 = (RelativeLayout) this.rootLayout.findViewById(R.id.share_ingame_reward_message_rl1);
        rewardRl2 = (RelativeLayout) this.rootLayout.findViewById(R.id.share_ingame_reward_message_rl2);
        rewardRl3 = (RelativeLayout) this.rootLayout.findViewById(R.id.share_ingame_reward_message_rl3);

        rewardMessageTxt1 = (TextView) this.rewardRl1.findViewById(R.id.share_reward_message_txt);
        rewardMessageTxt2 = (TextView) this.rewardRl2.findViewById(R.id.share_reward_message_txt);
        rewardMessageTxt3 = (TextView) this.rewardRl3.findViewById(R.id.share_reward_message_txt);

        finishTxt1 = (TextView) this.rewardRl1.findViewById(R.id.share_reward_message_finish_txt);
        finishTxt2 = (TextView) this.rewardRl2.findViewById(R.id.share_reward_message_finish_txt);
        finishTxt3 = (TextView) this.rewardRl3.findViewById(R.id.share_reward_message_finish_txt);

        flowerCountTxt1 = (TextView) this.rewardRl1.findViewById(R.id.share_reward_message_flower_count_txt);
        flowerCountTxt2 = (TextView) this.rewardRl2.findViewById(R.id.share_reward_message_flower_count_txt);
        flowerCountTxt3 = (TextView) this.rewardRl3.findViewById(R.id.share_reward_message_flower_count_txt);

        scoreCountTxt1 = (TextView) this.rewardRl1.findViewById(R.id.share_reward_message_score_count_txt);
        scoreCountTxt2 = (TextView) this.rewardRl2.findViewById(R.id.share_reward_message_score_count_txt);
        scoreCountTxt3 = (TextView) this.rewardRl3.findViewById(R.id.share_reward_message_score_count_txt);

        titleTxt = (TextView) this.rootLayout.findViewById(R.id.share_ingame_title_txt);

        wechatLayout = (LinearLayout) this.rootLayout.findViewById(R.id.share_ingame_type_weichat);
        wechatFriendLayout = (LinearLayout) this.rootLayout.findViewById(R.id.share_ingame_type_weichat_friend);
        qqLayout = (LinearLayout) this.rootLayout.findViewById(R.id.share_ingame_type_qq);
        zoneLayout = (LinearLayout) this.rootLayout.findViewById(R.id.share_ingame_type_zone);
        sinaLayout = (LinearLayout) this.rootLayout.findViewById(R.id.share_ingame_type_sina);
        copyLayout = (LinearLayout) this.rootLayout.findViewById(R.id.share_ingame_type_copy);

        wechatIcon = (ImageView) this.wechatLayout.findViewById(R.id.share_type_normol_img);
        wechatFriendIcon = (ImageView) this.wechatFriendLayout.findViewById(R.id.share_type_normol_img);
        qqIcon = (ImageView) this.qqLayout.findViewById(R.id.share_type_normol_img);
        zoneIcon = (ImageView) this.zoneLayout.findViewById(R.id.share_type_normol_img);
        sinaIcon = (ImageView) this.sinaLayout.findViewById(R.id.share_type_normol_img);
        copyIcon = (ImageView) this.copyLayout.findViewById(R.id.share_type_normol_img);

        wechatText = (TextView) this.wechatLayout.findViewById(R.id.share_type_normol_txt);
        wechatFriendText = (TextView) this.wechatFriendLayout.findViewById(R.id.share_type_normol_txt);
        qqText = (TextView) this.qqLayout.findViewById(R.id.share_type_normol_txt);
        zoneText = (TextView) this.zoneLayout.findViewById(R.id.share_type_normol_txt);
        sinaText = (TextView) this.sinaLayout.findViewById(R.id.share_type_normol_txt);
        copyText = (TextView) this.copyLayout.findViewById(R.id.share_type_normol_txt);

        cancelButton = (TextView) this.rootLayout.findViewById(R.id.share_ingame_cancel_main);
        wechatLayout.setOnClickListener(this);
        wechatFriendLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        zoneLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        wechatIcon.setImageResource(R.mipmap.share_wechar);
        wechatText.setText(ResourceHelper.getString2(R.string.cg_weixin_share));
        wechatText.setTextColor(ResourceHelper.getColor2(R.color.white));

        wechatFriendIcon.setImageResource(R.mipmap.share_wechart_friend);
        wechatFriendText.setText(ResourceHelper.getString2(R.string.cg_weixin_circle));
        wechatFriendText.setTextColor(ResourceHelper.getColor2(R.color.white));

        // The qq and zone buttons show the line and twitter resources and send channels 12 and 11
        // when clicked.
        qqIcon.setImageResource(R.mipmap.line);
        qqText.setText(ResourceHelper.getString2(R.string.share_google_line));
        qqText.setTextColor(ResourceHelper.getColor2(R.color.white));

        zoneIcon.setImageResource(R.mipmap.twitter);
        zoneText.setText(ResourceHelper.getString2(R.string.share_google_twitter));
        zoneText.setTextColor(ResourceHelper.getColor2(R.color.white));

        sinaIcon.setImageResource(R.mipmap.share_sinaweibo);
        sinaText.setText(ResourceHelper.getString2(R.string.share_sina_cg));
        sinaText.setTextColor(ResourceHelper.getColor2(R.color.white));

        copyIcon.setImageResource(R.mipmap.share_copy);
        copyText.setText(ResourceHelper.getString2(R.string.share_copy_link));
        copyText.setTextColor(ResourceHelper.getColor2(R.color.white));
    }

    /**
     * Inflates the sheet layout, uses its share_ingame_rl child as the dialog content and lets the
     * dialog be cancelled by back press or outside touch, both of which reach onCancel. The window
     * attributes are then changed in place to bottom gravity, full screen width and wrapped height
     * inside a try, so a failure there still leaves the dialog usable; the pop animation is set
     * afterwards.
     */
    private void initDialog() {
        LayoutInflater flater = LayoutInflater.from(this.context);
        View dialogView = flater.inflate(R.layout.share_ingame, null);
        this.rootLayout = (RelativeLayout) dialogView.findViewById(R.id.share_ingame_rl);
        this.dialog = new Dialog(this.context, R.style.FullScreenDialog2);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.dialog.addContentView(this.rootLayout, lp);
        this.dialog.setOnCancelListener(this);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setCancelable(true);
        //设置坐标
        try {
            WindowManager.LayoutParams attrs = this.dialog.getWindow().getAttributes();
            attrs.gravity = Gravity.BOTTOM;
            attrs.width = ScreenUtil.getScreenWidth(this.context);
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog.getWindow().setWindowAnimations(R.style.popMenuAnim);
    }

    /**
     * Calling this again while the sheet is showing does nothing.
     */
    public void show() {
        if (this.dialog != null) {
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }
        }
    }

    /**
     * The spinner closes on back press but not on an outside touch, and shows the sharing text.
     */
    private void initLoadingDialog() {
        this.loadingDialog = new ProgressDialogHelper(this.context, R.style.App_Progress_dialog_Theme);
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.setMessage(ResourceHelper.getString2(R.string.sharing));
    }

    private void initPresenter() {
        this.presenter = new GameSharePresenter();
        this.presenter.attachView(this);
    }

    @Override
    public void showLoadingDialog() {
        if (this.loadingDialog != null) {
            if (!this.loadingDialog.isShowing()) {
                this.loadingDialog.show();
            }
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (this.loadingDialog != null) {
            if (this.loadingDialog.isShowing()) {
                this.loadingDialog.cancel();
            }
        }
    }


    @Override
    public void showMsg(String msg) {
        cancelLoadingDialog();
        if (this.context == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (msg.length() > 6) {
            ToastHelper.showColoredToast(
                    this.context,
                    msg,
                    R.drawable.xml_ccffffff_circle_4dp,
                    ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C),
                    0,
                    DensityUtil2.dpToPx(this.context, 35));
        } else {
            ToastHelper.showColoredToast(
                    this.context,
                    msg,
                    R.drawable.xml_ccffffff_circle_4dp,
                    ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C),
                    DensityUtil2.dpToPx(this.context, 190),
                    DensityUtil2.dpToPx(this.context, 35));
        }

    }

    private OnFinishListener onFinishListener;

    /**
     * Receives the flowers earned in raw units, before the division by 100 used for display, or 0
     * when the cap was already reached.
     */
    public interface OnFinishListener {
        void OnFinish(int flowerCount);
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public void onShareGameSuccess() {
        try {
            if (rewardInfo != null) {
                if (MyApplication.userData != null && MyApplication.userData.login != null) {
                    MyApplication.userData.login.money += rewardInfo.integralCount;
                    Double flowerCountTips = rewardInfo.wildFlowerCount / 100.0;
                    if (rewardInfo.maxFlower == 0) {
                        applyReward(flowerCountTips);
                        if (onFinishListener != null) {
                            int temp = rewardInfo.wildFlowerCount;
                            onFinishListener.OnFinish(temp);
                        }
                    } else {
                        if (Float.valueOf(rewardInfo.maxFlowerTip) >= rewardInfo.maxFlower) {
                            grantDefaultReward();
                            if (onFinishListener != null) {
                                int temp = 0;
                                onFinishListener.OnFinish(temp);
                            }
                        } else {
                            applyReward(flowerCountTips);
                            if (onFinishListener != null) {
                                int temp = rewardInfo.wildFlowerCount;
                                // Clips the listener value so that it plus maxFlowerTip never goes
                                // past maxFlower, all in hundredths: with wildFlowerCount 100,
                                // maxFlowerTip 9.5 and maxFlower 10, 100 + 950 >= 1000, so 1000 -
                                // 950 = 50 is passed.
                                if (temp + Float.valueOf(rewardInfo.maxFlowerTip) * 100 >= rewardInfo.maxFlower * 100) {
                                    temp = (int) (rewardInfo.maxFlower * 100 - Float.valueOf(rewardInfo.maxFlowerTip) * 100);
                                }
                                onFinishListener.OnFinish(temp);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same cap in display units: a reward of 1.0 with maxFlowerTip 9.5 and maxFlower
     * 10 gives 10.5 >= 10, so the dialog shows 0.5, and maxFlower 0 skips the cap. shareNum 1 or 2
     * shows the dialog with the count, 3 shows it with -1.0 instead of the count, and any other
     * value, including the 4 set for 0 in showShareAwardConf, shows only a success toast.
     */
    private void applyReward(Double rewardCount) {
        if (rewardInfo != null) {
            if (rewardCount + Float.valueOf(rewardInfo.maxFlowerTip) >= rewardInfo.maxFlower && rewardInfo.maxFlower != 0) {
                rewardCount = (double) (rewardInfo.maxFlower - Float.valueOf(rewardInfo.maxFlowerTip));
            }

            switch (rewardInfo.shareNum) {
                case 1:
                    showSuccessDialog(rewardCount, rewardInfo.integralCount);
                    break;
                case 2:
                    showSuccessDialog(rewardCount, rewardInfo.integralCount);
                    break;
                case 3:
                    showSuccessDialog(-1.0, rewardInfo.integralCount);
                    break;
                default:
                    showMsg(ResourceHelper.getString2(R.string.share_success));
                    break;
            }
        }
    }

    /**
     * Used once the cap is reached: stages 1 to 3 all show the dialog with -1.0 instead of a
     * flower count, so only integralCount is given, and other stages get the success toast.
     */
    private void grantDefaultReward() {
        if (rewardInfo != null) {
            switch (rewardInfo.shareNum) {
                case 1:
                    showSuccessDialog(-1.0, rewardInfo.integralCount);
                    break;
                case 2:
                    showSuccessDialog(-1.0, rewardInfo.integralCount);
                    break;
                case 3:
                    showSuccessDialog(-1.0, rewardInfo.integralCount);
                    break;
                default:
                    showMsg(ResourceHelper.getString2(R.string.share_success));
                    break;
            }
        }
    }

    @Override
    public void showAllShareAwardConf(ShareRewardResponse data) {
        if (data != null) {
            this.rewardData = data;
            refreshRewardView();
        }
    }

    @Override
    public void showShareAwardConf(ShareFlowerInfo data) {
        if (data != null) {
            this.rewardInfo = data;
            if (data.shareNum >= 0) {
                if (data.shareNum == 0) {
                    data.shareNum = 4;
                }
                this.rewardStage = data.shareNum;
                if (this.presenter != null) {
                    this.presenter.loadAllShareAwardConf();
                }
            }
        }
    }

    /**
     * Creates a new ShareSucessDialog on each call with the flower value exactly as given, which
     * may be -1.0 from the reward paths.
     */
    public void showSuccessDialog(double flowerCount, int integralCount) {
        ShareSucessDialog dialog = new ShareSucessDialog(context, flowerCount, integralCount);
        dialog.showDialog();
    }

    /**
     * Removes every queued message and callback by passing a null token, detaches the presenter
     * and sets released so later dispatcher results are dropped; the dialog object itself is not
     * cleared.
     */
    public void release() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.presenter != null) {
            this.presenter.detachView();
        }
        this.released = true;
    }



    /**
     * The Activity cast happens outside the try, so a context that is not an Activity throws to
     * the caller. Inside, nothing happens unless a user with a non-empty uid is logged in and
     * appInfo exists, since doShare reads both. The spinner is shown before the URL request, and
     * flag is final so the nested callbacks can use it.
     */
    private void shareTo(final int flag) {
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (MyApplication.userData != null && MyApplication.userData.login != null) {
                        if (!TextUtils.isEmpty(MyApplication.userData.login.uid)) {
                            if (MyApplication.appInfo != null) {
                                showLoadingDialog();
                                ShareUrlLoader urlLoader = new ShareUrlLoader();
                                urlLoader.setListener(new ShareUrlLoader.ShareUrlCallback() {
                                    @Override
                                    public void onResult(String retValue) {
                                        try {
                                            if (!TextUtils.isEmpty(retValue)) {
                                                // A result R becomes R/game/, and doShare then
                                                // appends the target id and the query string.
                                                shareBaseUrl = retValue + "/game/";
                                            } else {
                                                shareBaseUrl = "";
                                            }
                                            // Channel 11 shares with no message; every other
                                            // channel first fetches one for this target and
                                            // channel, and doShare falls back to template text
                                            // when the message is null or empty.
                                            if (shareChannel.equals(String.valueOf(11))) {
                                                doShare(null, flag);
                                            } else {
                                                //获取分享消息
                                                ShareMsgLoader msgLoader = new ShareMsgLoader();
                                                msgLoader.setCallback(new ShareMsgLoader.ShareMsgCallback() {
                                                    @Override
                                                    public void onResult(ShareMessage retValue) {
                                                        doShare(retValue, flag);
                                                    }
                                                });
                                                msgLoader.fetchShareMsg(targetId, shareChannel);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                urlLoader.fetchShareUrl(targetId);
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
     * Builds the link as base URL plus target id, followed by stype, starget, sflag (the uid in
     * URL-safe Base64), platform=2 and share_channel; with target 42 and channel 12 the query ends
     * starget=42&sflag=...&platform=2&share_channel=12. It relies on the logged-in uid and appInfo
     * that shareTo checked. A small-routine message switches to platform 9, a message with text
     * adds its msg id and the app version to the URL, and with no usable message the text comes
     * from buildShareText.
     */
    private void doShare(ShareMessage shareMessage, int platformNumber) {
        String text = "";
        String uid_base64 = null;
        uid_base64 = Base64Decoder.encode(MyApplication.userData.login.uid.getBytes());
        String appId = "";
        String routinePath = "";
        String url = shareBaseUrl + targetId + "?stype=1&starget=" + targetId + "&sflag=" + ShareUrlUtils.toUrlSafe(uid_base64) + "&platform=2&share_channel=" + shareChannel;
        // A message is used only when it has text or a small routine value of 1; an empty
        // non-routine message takes the fallback path, just like null.
        if (shareMessage != null && (!TextUtils.isEmpty(shareMessage.getMessage()) || shareMessage.getSmallRoutine() == 1)) {
            if (shareMessage.getSmallRoutine() == 1) {
                //微信小程序
                appId = shareMessage.getAppId();
                // The routine path puts the same tracking query on the message's own URL instead
                // of the web link, and the title and picture are taken from the message without an
                // empty check.
                routinePath = shareMessage.getUrl() + "?stype=1&starget=" + targetId + "&sflag=" + ShareUrlUtils.toUrlSafe(uid_base64) + "&platform=2&share_channel=" + shareChannel;
                shareTitle = shareMessage.getTitle();
                shareContent = shareMessage.getPic();
                platformNumber = 9;
                if (!TextUtils.isEmpty(shareMessage.getMessage())) {
                    text = shareMessage.getMessage();
                    platformNumber = 9;
                }
            } else {
                if (!TextUtils.isEmpty(shareMessage.getMessage())) {
                    // The msg id and app version are appended only here and in the fallback
                    // branch; channel 1 also adds the full URL to the end of the text.
                    url += "&share_msg_id=" + shareMessage.getMsgId() + "&android_cur_ver=" + MyApplication.appInfo.getVersionName();
                    if (shareChannel.equals(String.valueOf(1))) {
                        text = shareMessage.getMessage() + url;
                    } else {
                        text = shareMessage.getMessage();
                    }
                    // With sign 1, a non-empty message title or picture replaces the current
                    // value; empty ones leave it unchanged.
                    if (shareMessage.getSign() == 1) {
                        if (!TextUtils.isEmpty(shareMessage.getPic())) {
                            shareContent = shareMessage.getPic();
                        }
                        if (!TextUtils.isEmpty(shareMessage.getTitle())) {
                            shareTitle = shareMessage.getTitle();
                        }
                    }
                }
            }

        } else {
            // The fallback uses shareMsgId and template text: platform 4 gets its template with
            // the URL appended, while flags such as 6, 11 or 12 have no template and share an
            // empty text.
            url += "&share_msg_id=" + shareMsgId + "&android_cur_ver=" + MyApplication.appInfo.getVersionName();
            text = buildShareText(platformNumber, shareTitle, url);
        }

        String idText = String.valueOf(targetId);
        try {
            // Channel strings are parsed for tracking; the empty channel of most buttons throws
            // NumberFormatException, which is caught so the share still goes ahead.
            SensorsTracker.trackShare(Integer.valueOf(shareChannel), 1, idText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShareDispatcher dispatcher = new ShareDispatcher();
        dispatcher.setCallback(new ShareDispatcher.ShareDispatcherListener() {
            @Override
            public void onShared() {
                showLoadingDialog();
            }

            @Override
            public void onCancelled() {
                cancelLoadingDialog();
            }

            @Override
            public void onMessage(String msg) {
                showMsg(msg);
            }

            @Override
            public void onSaveRequested() {

            }

            @Override
            public void onReportRequested() {

            }

            @Override
            public void onPlatformSuccess(Platform platform) {
                // Results are posted only while not released, so the handler never shows messages
                // for a cancelled sheet; the Platform travels in obj for the error branch to
                // inspect.
                if (!released) {
                    Message msg = handler.obtainMessage();
                    msg.obj = platform;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onPlatformError(Platform platform) {
                if (!released) {
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = platform;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onPlatformCancel(Platform platform) {
                if (!released) {
                    Message msg = handler.obtainMessage();
                    msg.obj = platform;
                    msg.what = 3;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onClosed() {
                // Cancel, not dismiss, so onCancel and release run when the dispatcher closes.
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });

        // The share starts before the sheet is dismissed; its result later reaches the handler,
        // which dismisses again only if the sheet is still showing.
        dispatcher.share(context, false, platformNumber, shareTitle, text, shareContent, url, "", false, null, "", null, "", appId, routinePath);
        if (this.dialog != null && this.dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Picks a template for platform numbers 0, 1, 2, 4 and 5, with the URL appended for 4, and
     * returns an empty string for any other number. The template is split on the literal gameName
     * and teamName is placed between the first two pieces: "Play gameName now" with name X gives
     * "Play X now". The template needs text after the placeholder because parts[1] is read, and
     * pieces after a second placeholder are dropped.
     */
    private String buildShareText(int platformNumber, String teamName, String url) {
        String text = null;
        switch (platformNumber) {
            case 0:
                text = ResourceHelper.getString2(R.string.share_to_wechat_friend_text);
                break;
            case 1:
                text = ResourceHelper.getString2(R.string.share_to_wechat_circle_new_text);
                break;
            case 2:
                text = ResourceHelper.getString2(R.string.share_to_QQ_friend_text);
                break;
            case 4:
                text = ResourceHelper.getString2(R.string.share_to_sina_text) + url;
                break;
            case 5:
                text = ResourceHelper.getString2(R.string.share_to_QQ_zone_text);
                break;
        }

        if (text != null) {
            String placeholder = "gameName";
            String parts[] = text.split(placeholder);
            String before = parts[0];
            String after = parts[1];
            text = new StringBuffer().append(before).append(teamName).append(after).toString();
        } else {
            text = "";
        }
        return text;
    }

    /**
     * Sends the target id as a string with the current channel and msg id; it runs from the
     * handler on code 1, so it uses whatever channel the latest click set.
     */
    public void reportShare() {
        if (this.presenter != null) {
            this.presenter.shareGame(targetId + "", shareChannel, shareMsgId);
        }
    }
}
