/*
 * Shows a bottom share sheet for one game and acts as the GameShareView for a GameSharePresenter.
 * The constructor builds the presenter, the progress dialog, the sheet and its views in that
 * order, then asks for the player's reward status. showShareAwardConf stores that status and asks
 * for the full reward table, which showAllShareAwardConf draws as three reward rows. A channel
 * click runs startShare, which fetches a base URL, may fetch a server message, and passes the
 * finished text and link to ShareDispatcher. Platform results come back through the handler, which
 * reports a success through the presenter. onShareGameSuccess credits points and flowers up to a
 * cap and tells the RewardListener. Cancelling the sheet calls release, which drops queued results
 * and detaches the presenter.
 */
package main.opalyer.business.share.dialog4;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Random;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.Base64Decoder;
import main.opalyer.Root.LaunchCounter;
import main.opalyer.Root.MobSdkInitializer;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.share.data.ShareFlowerInfo;
import main.opalyer.business.share.data.ShareMessage;
import main.opalyer.business.share.data.ShareRewardResponse;
import main.opalyer.business.share.data.ShareUrlUtils;
import main.opalyer.business.share.mvp.GameShareView;
import main.opalyer.business.share.mvp.GameSharePresenter;
import main.opalyer.business.share.dispatch.ShareDispatcher;
import main.opalyer.business.share.dispatch.ShareMsgLoader;
import main.opalyer.business.share.dispatch.ShareUrlLoader;
import main.opalyer.business.share.sucessdialog.ShareSucessDialog;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.ScreenUtil;

public class ShareDialog implements DialogInterface.OnCancelListener, View.OnClickListener, GameShareView {
    private Context context;
    private Dialog dialog;
    private RelativeLayout rootView;
    /**
     * Used as a string for the reward request, the share link and its query, the message fetch and
     * the success report.
     */
    private int gameId = 0;
    private String gameName = "";
    private String gameDesc = "";
    /**
     * Sent as the share_channel query value, the message-fetch key, the tracking channel and the
     * report channel. onClick sets "12" or "11" for two buttons and an empty string for the
     * others.
     */
    private String shareChannel = "";//分享渠道
    /**
     * Set only by getShareContent when local text is used. It keeps its earlier value, at first
     * empty, when a server message is shared, and reportShare sends whatever it holds.
     */
    private String shareMsgId = "";
    /**
     * Put in place of the "Popularity" placeholder in locally chosen share text.
     */
    private int popularity;
    /**
     * Set once by release. The dispatcher callbacks check it so a share finishing after the sheet
     * was cancelled posts nothing to the handler.
     */
    private boolean destroyed = false;
    //id
    private TextView titleText, wechatText, wechatFriendText, qqText, zoneText, sinaText, copyText, cancelText, cancelMainText, messageText1, messageText2, messageText3,
            finishText1, finishText2, finishText3, scoreCount1, scoreCount2, scoreCount3, flowerCount1, flowerCount2, flowerCount3;
    private LinearLayout wechatLayout, wechatFriendLayout, qqLayout, zoneLayout, sinaLayout, copyLayout, titleLayout;
    private RelativeLayout messageLayout1, messageLayout2, messageLayout3;
    //ImageView//
    private ImageView wechatIcon, wechatFriendIcon, qqIcon, zoneIcon, sinaIcon, copyIcon;
    /**
     * Reward status from showShareAwardConf. onShareGameSuccess and updateRewardView do nothing
     * while it is null.
     */
    private ShareFlowerInfo shareInfo;
    private GameSharePresenter presenter;
    public ProgressDialogHelper progressDialog;
    /**
     * Rebuilt on every share from the loader result: the result plus "/game/", or empty when the
     * result is empty, so the link then starts with the bare game id.
     */
    private String gameUrlBase = "";
    /**
     * Copy of shareNum, with 0 turned into 4, that chooses which reward rows are greyed or marked
     * finished. It stays 0 until a non-negative shareNum arrives.
     */
    private int rewardStage = 0;
    private RewardListener rewardListener;
    /**
     * Full reward table. updateRewardView needs all three items before it draws anything.
     */
    private ShareRewardResponse rewardInfo;

    /**
     * Order matters: bindGameId needs the presenter, and initViews reads rootView, which
     * createDialog sets. Asking for rewards last means the answer finds every view already bound.
     */
    public ShareDialog(Context context, int gameId, String gameName, String gameDesc, int popularity) {
        this.context = context;
        this.gameId = gameId;
        this.gameName = gameName;
        this.gameDesc = gameDesc;
        this.popularity = popularity;
        MobSdkInitializer.init(context);
        initPresenter();
        createProgressDialog();
        createDialog();
        initViews();
        bindGameId();

    }

    /**
     * 绑定游戏Id
     */
    private void bindGameId() {
        // Sends the id as a string. The reward rows only fill in once the presenter answers
        // through the view callbacks, so without a presenter they stay as laid out.
        if (presenter != null) {
            presenter.loadShareAwardConf("" + gameId);//获取分享
        }
    }

    //初始化view
    private void initViews() {
        SensorsTracker.trackScreen(context,"");
        // The three reward rows reuse one item layout, so their children share ids. Each child is
        // looked up inside its own row, because a search from rootView would find only the first
        // row's copy.
        titleLayout = (LinearLayout) rootView.findViewById(R.id.share_nomol_reward_title_ll);
        messageLayout1 = (RelativeLayout) rootView.findViewById(R.id.share_nomol_reward_message_rl1);
        messageLayout2 = (RelativeLayout) rootView.findViewById(R.id.share_nomol_reward_message_rl2);
        messageLayout3 = (RelativeLayout) rootView.findViewById(R.id.share_nomol_reward_message_rl3);
        messageText1 = (TextView) messageLayout1.findViewById(R.id.share_reward_message_txt);
        messageText2 = (TextView) messageLayout2.findViewById(R.id.share_reward_message_txt);
        messageText3 = (TextView) messageLayout3.findViewById(R.id.share_reward_message_txt);
        finishText1 = (TextView) messageLayout1.findViewById(R.id.share_reward_message_finish_txt);
        finishText2 = (TextView) messageLayout2.findViewById(R.id.share_reward_message_finish_txt);
        finishText3 = (TextView) messageLayout3.findViewById(R.id.share_reward_message_finish_txt);
        flowerCount1 = (TextView) messageLayout1.findViewById(R.id.share_reward_message_flower_count_txt);
        flowerCount2 = (TextView) messageLayout2.findViewById(R.id.share_reward_message_flower_count_txt);
        flowerCount3 = (TextView) messageLayout3.findViewById(R.id.share_reward_message_flower_count_txt);
        scoreCount1 = (TextView) messageLayout1.findViewById(R.id.share_reward_message_score_count_txt);
        scoreCount2 = (TextView) messageLayout2.findViewById(R.id.share_reward_message_score_count_txt);
        scoreCount3 = (TextView) messageLayout3.findViewById(R.id.share_reward_message_score_count_txt);
        //标题
        titleText = (TextView) rootView.findViewById(R.id.share_nomol_title_txt);
        //微信图标
        wechatLayout = (LinearLayout) rootView.findViewById(R.id.share_nomol_type_weichat);
        wechatFriendLayout = (LinearLayout) rootView.findViewById(R.id.share_nomol_type_weichat_friend);
        //qq图标
        qqLayout = (LinearLayout) rootView.findViewById(R.id.share_nomol_type_qq);
        //qq空间
        zoneLayout = (LinearLayout) rootView.findViewById(R.id.share_nomol_type_zone);
        //新浪微博
        sinaLayout = (LinearLayout) rootView.findViewById(R.id.share_nomol_type_sina);
        //链接
        copyLayout = (LinearLayout) rootView.findViewById(R.id.share_nomol_type_copy);
        //微信
        wechatIcon = (ImageView) wechatLayout.findViewById(R.id.share_type_normol_img);
        // The six channel buttons also share one item layout, so icon and label are found inside
        // each button container.
        wechatFriendIcon = (ImageView) wechatFriendLayout.findViewById(R.id.share_type_normol_img);
        //QQ
        qqIcon = (ImageView) qqLayout.findViewById(R.id.share_type_normol_img);
        //QQ空间
        zoneIcon = (ImageView) zoneLayout.findViewById(R.id.share_type_normol_img);
        //新浪微博
        sinaIcon = (ImageView) sinaLayout.findViewById(R.id.share_type_normol_img);
        //复制链接
        copyIcon = (ImageView) copyLayout.findViewById(R.id.share_type_normol_img);

        wechatText = (TextView) wechatLayout.findViewById(R.id.share_type_normol_txt);
        wechatFriendText = (TextView) wechatFriendLayout.findViewById(R.id.share_type_normol_txt);
        qqText = (TextView) qqLayout.findViewById(R.id.share_type_normol_txt);
        zoneText = (TextView) zoneLayout.findViewById(R.id.share_type_normol_txt);
        sinaText = (TextView) sinaLayout.findViewById(R.id.share_type_normol_txt);
        copyText = (TextView) copyLayout.findViewById(R.id.share_type_normol_txt);
        cancelText = (TextView) rootView.findViewById(R.id.share_nomol_cancel);
        cancelMainText = (TextView) rootView.findViewById(R.id.share_nomol_cancel_main);
        //设置监听
        wechatLayout.setOnClickListener(this);
        wechatFriendLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        zoneLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        cancelMainText.setOnClickListener(this);
        //设置图片、文本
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

    //创建dialog
    private void createDialog() {
        // The layout is inflated without a parent, and only its inner RelativeLayout becomes the
        // dialog content.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.share_nomol, null)
                .findViewById(
                        R.id.share_normol_rl);
        dialog = new Dialog(context, R.style.FullScreenDialog2);
        dialog.addContentView(rootView, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.setOnCancelListener(this);
        // A touch outside or the back key cancels the sheet, which reaches onCancel and so
        // release, the same path as the two cancel buttons.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Anchors the window to the bottom at full screen width and content height. A failure is
        // only logged, so the dialog is still usable at default placement.
        try {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ScreenUtil.getScreenWidth(context);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applied outside the try, so this line needs getWindow to return a window.
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
    }

    /**
     * 显示dialog
     */
    public void show() {
        // Guards against calling show twice on an already visible sheet.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    //加载dialog
    private void createProgressDialog() {
        // The back key can close the spinner but an outside touch cannot. It is shown while the
        // URL loads and while a platform share runs.
        progressDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(ResourceHelper.getString2(R.string.sharing));
    }

    //初始化presenter
    private void initPresenter() {
        presenter = new GameSharePresenter();
        presenter.attachView(this);
    }

    @Override
    public void showLoadingDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        // Every message first closes the spinner, so a toast is never hidden behind it.
        cancelLoadingDialog();
        // Messages longer than six characters pass 0 in the width slot, and shorter ones a fixed
        // 190dp. Both use a 35dp height.
        if (msg.length() > 6) {
            ToastHelper.showColoredToast(context, msg, R.drawable.xml_99000000_circle_4dp, ResourceHelper.getColor2(R.color.white), 0, DensityUtil2.dip2px(context, 35.0F));
        } else {
            ToastHelper.showColoredToast(context, msg, R.drawable.xml_99000000_circle_4dp, ResourceHelper.getColor2(R.color.white), DensityUtil2.dip2px(context, 190.0F), DensityUtil2.dip2px(context, 35.0F));
        }
    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }


    /**
     * 分享成功后回调
     */
    @Override
    public void onShareGameSuccess() {
        // Points are added to the logged-in user's money before any string is parsed. A parse
        // failure further down is caught, but the points stay credited. Flower counts are kept in
        // hundredths, so wildFlowerCount 150 is shown as 1.5.
        try {
            if (shareInfo != null && MyApplication.userData != null && MyApplication.userData.login != null) {
                MyApplication.userData.login.money = MyApplication.userData.login.money + shareInfo.integralCount;//积分
                Double flowerCount = Double.valueOf(shareInfo.wildFlowerCount) / 100;//当前野花值
                // A maxFlower of 0 means no cap, so the listener gets the full wildFlowerCount.
                if (shareInfo.maxFlower == 0) {
                    //没有上限
                    applyRewardAmount(flowerCount);
                    //返回野花值
                    if (rewardListener != null) {
                        rewardListener.onReward(shareInfo.wildFlowerCount);
                    }
                    return;
                } else {
                    // maxFlowerTip holds the flowers already earned, as text. When it has reached
                    // maxFlower, no flowers are shown and the listener gets 0.
                    if (Float.valueOf(shareInfo.maxFlowerTip) >= shareInfo.maxFlower) {
                        //已达野花值上限
                        applyFullReward();
                        if (rewardListener != null) {
                            rewardListener.onReward(0);
                        }
                        return;
                    } else {
                        applyRewardAmount(flowerCount);
                        if (rewardListener != null) {
                            int reservedFlower = shareInfo.wildFlowerCount;
                            // Clips the amount in hundredths so earned plus new never passes the
                            // cap. With wildFlowerCount 150, tip "4.0" and maxFlower 5,
                            // 150+400=550 is at least 500, so 500-400=100 is reported.
                            if (reservedFlower + Float.valueOf(shareInfo.maxFlowerTip) * 100 >= shareInfo.maxFlower * 100) {
                                reservedFlower = (int) (shareInfo.maxFlower * 100 - Float.valueOf(shareInfo.maxFlowerTip) * 100);
                            }
                            rewardListener.onReward(reservedFlower);
                        }
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same clipping in display units: 1.5 + 4.0 >= 5 turns into 5 - 4.0 = 1.0. A
     * maxFlower of 0 skips the clip.
     */
    private void applyRewardAmount(final Double flowerCount) {
        if (shareInfo != null) {
            Double finalCount = flowerCount;
            if (flowerCount + Float.valueOf(shareInfo.maxFlowerTip) >= shareInfo.maxFlower && shareInfo.maxFlower != 0) {
                finalCount = Double.valueOf(shareInfo.maxFlower - Float.valueOf(shareInfo.maxFlowerTip));
            }

            // shareNum 1 or 2 shows the flower and point amounts, 3 shows points with -1 for
            // flowers, and anything else, including the 4 that showShareAwardConf puts in place of
            // 0, shows only a success toast.
            switch (shareInfo.shareNum) {
                case 1:
                case 2:
                    showSuccessDialog(finalCount, shareInfo.integralCount);
                    break;
                case 3:
                    showSuccessDialog(-1, shareInfo.integralCount);
                    break;
                default:
                    showMsg(ResourceHelper.getString2(R.string.share_success));
                    break;
            }
        }
    }

    /**
     * Used once the cap is reached. shareNum 1 to 3 all get -1 for flowers, and any other value
     * gets the success toast.
     */
    private void applyFullReward() {
        if (shareInfo != null) {
            switch (shareInfo.shareNum) {
                case 1:
                case 2:
                case 3:
                    showSuccessDialog(-1, shareInfo.integralCount);
                    break;
                default:
                    showMsg(ResourceHelper.getStringRes(context, R.string.share_success));
                    break;
            }
        }
    }

    /**
     * 展示奖励
     */
    @Override
    public void showAllShareAwardConf(ShareRewardResponse info) {
        // A null table is ignored and keeps any earlier one.
        if (info != null) {
            rewardInfo = info;
            updateRewardView();
        }
    }

    //更新view
    private void updateRewardView() {
        // Needs both the status and the table. Because the table is only requested after shareInfo
        // is set, shareInfo is normally present here.
        if (rewardInfo != null && shareInfo != null) {
            if ((rewardInfo.getItem1() == null || rewardInfo.getItem2() == null || rewardInfo.getItem3() == null)) {
                return;
            }
            if (rewardStage < 0) {
                return;
            }
            // Any view missing means nothing is drawn at all, not a partial update.
            if (messageLayout1 == null || messageLayout2 == null || messageLayout3 == null || finishText1 == null || messageText1 == null ||
                    messageText2 == null || messageText3 == null || finishText2 == null || finishText3 == null || flowerCount1 == null ||
                    flowerCount2 == null || flowerCount3 == null || scoreCount1 == null || scoreCount2 == null || scoreCount3 == null) {
                return;
            }
            // Stage n greys row n and shows the finished mark on every row before it. For example,
            // stage 2 marks row 1 finished and greys row 2. Above 3, all three rows are marked
            // finished and none are greyed. Stage 0 changes neither.
            if (rewardStage == 1) {
                messageLayout1.setBackgroundResource(R.drawable.xml_666666_circle_4dp);
                scoreCount1.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
                flowerCount1.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
                messageText1.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
            } else if (rewardStage == 2) {
                finishText1.setVisibility(View.VISIBLE);
                messageLayout2.setBackgroundResource(R.drawable.xml_666666_circle_4dp);
                flowerCount2.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
                scoreCount2.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
                messageText2.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
            } else if (rewardStage == 3) {
                finishText1.setVisibility(View.VISIBLE);
                finishText2.setVisibility(View.VISIBLE);
                messageLayout3.setBackgroundResource(R.drawable.xml_666666_circle_4dp);
                flowerCount3.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
                scoreCount3.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
                messageText3.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
            } else if (rewardStage > 3) {
                finishText1.setVisibility(View.VISIBLE);
                finishText2.setVisibility(View.VISIBLE);
                finishText3.setVisibility(View.VISIBLE);
            }
            messageText1.setText(ResourceHelper.getString2(R.string.share_reward_message_first));
            messageText2.setText(ResourceHelper.getString2(R.string.share_reward_message_second));
            messageText3.setText(ResourceHelper.getString2(R.string.share_reward_message_third));
            // One drawable instance with fixed 18dp bounds is shared by both flower labels, and
            // likewise for the score icon below.
            final Drawable flower = ContextCompat.getDrawable(context, R.mipmap.share_flower);
            flower.setBounds(0, 0, DensityUtil2.dip2px(context, 18.0F), DensityUtil2.dip2px(context, 18.0F));
            flowerCount1.setCompoundDrawables(flower, null, null, null);
            flowerCount1.setCompoundDrawablePadding(DensityUtil2.dip2px(context, 4.0F));
            flowerCount2.setCompoundDrawables(flower, null, null, null);
            flowerCount2.setCompoundDrawablePadding(DensityUtil2.dip2px(context, 4.0F));
            // Flower counts arrive in hundredths and are shown divided by 100, so 250 is shown as
            // "2.5". The third row hides its flower label and shows only points.
            flowerCount1.setText(Double.valueOf(Double.valueOf(rewardInfo.getItem1().getWildFlowerCount()) / 100) + "");
            flowerCount2.setText(Double.valueOf(Double.valueOf(rewardInfo.getItem2().getWildFlowerCount()) / 100) + "");
            flowerCount3.setVisibility(View.GONE);
            final Drawable score = ContextCompat.getDrawable(context, R.mipmap.share_score);
            score.setBounds(0, 0, DensityUtil2.dip2px(context, 18.0F), DensityUtil2.dip2px(context, 18.0F));
            scoreCount1.setCompoundDrawables(score, null, null, null);
            scoreCount1.setCompoundDrawablePadding(DensityUtil2.dip2px(context, 4.0F));
            scoreCount2.setCompoundDrawables(score, null, null, null);
            scoreCount2.setCompoundDrawablePadding(DensityUtil2.dip2px(context, 4.0F));
            scoreCount3.setCompoundDrawables(score, null, null, null);
            scoreCount3.setCompoundDrawablePadding(DensityUtil2.dip2px(context, 4.0F));
            scoreCount1.setText(rewardInfo.getItem1().getIntegralCount());
            scoreCount2.setText(rewardInfo.getItem2().getIntegralCount());
            scoreCount3.setText(rewardInfo.getItem3().getIntegralCount());
            // Once the rows are filled, the reward title block takes the place of the plain title.
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
        }
    }


    /**
     * 保存分享奖励状态并加载全部奖励配置
     */
    @Override
    public void showShareAwardConf(ShareFlowerInfo info) {
        // The object is stored even when shareNum is negative, but then the stage stays as it was
        // and no table is requested.
        if (info != null) {
            shareInfo = info;
            if (info.shareNum >= 0) {
                if (info.shareNum == 0) {
                    // Mutates the shared object, so later success handling sees 4 and takes the
                    // toast branch instead of a success dialog.
                    info.shareNum = 4;
                }
                rewardStage = info.shareNum;
                if (presenter != null) {
                    presenter.loadAllShareAwardConf();
                }
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        release();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Network buttons check connectivity first and, when offline, show the network-abnormal
        // text joined with the share-failed text. The copy button skips this check. The types
        // passed are 0, 1, 12, 11, 4 and 6.
        if (v.getId() == R.id.share_nomol_type_weichat) {
            if (NetworkUtil.isConnected(context)) {
                shareChannel = "";
                startShare(0);
            } else {
                showMsg(ResourceHelper.getStringRes(context, R.string.network_abnormal) + ResourceHelper.getStringRes(context, R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_nomol_type_weichat_friend) {
            if (NetworkUtil.isConnected(context)) {
                shareChannel = "";
                startShare(1);
            } else {
                showMsg(ResourceHelper.getStringRes(context, R.string.network_abnormal) + ResourceHelper.getStringRes(context, R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_nomol_type_qq) {
            if (NetworkUtil.isConnected(context)) {
                shareChannel = 12 + "";
                startShare(12);
            } else {
                showMsg(ResourceHelper.getStringRes(context, R.string.network_abnormal) + ResourceHelper.getStringRes(context, R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_nomol_type_zone) {
            if (NetworkUtil.isConnected(context)) {
                shareChannel = 11 + "";
                startShare(11);
            } else {
                showMsg(ResourceHelper.getStringRes(context, R.string.network_abnormal) + ResourceHelper.getStringRes(context, R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_nomol_type_sina) {
            if (NetworkUtil.isConnected(context)) {
                shareChannel = "";
                startShare(4);
            } else {
                showMsg(ResourceHelper.getStringRes(context, R.string.network_abnormal) + ResourceHelper.getStringRes(context, R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_nomol_type_copy) {
            shareChannel = "";
            startShare(6);
        } else if (v.getId() == R.id.share_nomol_cancel || v.getId() == R.id.share_nomol_cancel_main) {
            if (dialog != null) {
                dialog.cancel();
            }
        }
        // Runs for every click, the cancel buttons included, after the branch work.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 分享
     *
     * @param type
     */
    private void startShare(final int type) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without a logged-in uid or app info the share stops silently, before the
                    // spinner appears.
                    if (MyApplication.userData == null || MyApplication.userData.login == null || TextUtils.isEmpty(MyApplication.userData.login.uid) || MyApplication.appInfo == null) {
                        return;
                    }
                    showLoadingDialog();
                    ShareUrlLoader shareUrlLoader = new ShareUrlLoader();
                    shareUrlLoader.setListener(new ShareUrlLoader.ShareUrlCallback() {
                        @Override
                        public void onResult(String apiResultBase) {
                            try {
                                if (!TextUtils.isEmpty(apiResultBase)) {
                                    // Each share fetches the base again, so a failed fetch affects
                                    // only that share.
                                    gameUrlBase = apiResultBase + "/game/";
                                } else {
                                    gameUrlBase = "";
                                }
                                // The "11" channel skips the message fetch and shares local text
                                // right away. Every other channel asks for a server message for
                                // this game and channel first.
                                if (shareChannel.equals(11 + "")) {
                                    shareToPlatform(null, type);
                                } else {
                                    ShareMsgLoader shareMsgLoader = new ShareMsgLoader();
                                    shareMsgLoader.setCallback(new ShareMsgLoader.ShareMsgCallback() {
                                        @Override
                                        public void onResult(ShareMessage shareMessage) {
                                            shareToPlatform(shareMessage, type);
                                        }
                                    });
                                    shareMsgLoader.fetchShareMsg(gameId, shareChannel);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    shareUrlLoader.fetchShareUrl(gameId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 组装分享内容并分享到平台
     *
     * @param shareMessage
     * @param type
     */
    private void shareToPlatform(ShareMessage shareMessage, int type) {
        // Builds the link from the base, the game id, the URL-safe Base64 of the uid as sflag and
        // the channel. With an empty base, game 7 and an empty channel, it starts
        // "7?stype=1&starget=7&sflag=...&platform=2&share_channel=".
        int platformType = type;
        String uid = MyApplication.userData.login.uid;
        String base64Uid = Base64Decoder.encode(uid.getBytes());
        String miniPath = "", redirectUrl = "";
        String shareUrl = gameUrlBase + gameId + "?stype=1&starget=" + gameId + "&sflag=" + ShareUrlUtils.toUrlSafe(base64Uid) + "&platform=2&share_channel=" + shareChannel;
        String dec = "";
        // Local text is used when there is no server message, or when its text is empty and it is
        // not a mini program.
        if (shareMessage == null ||
                TextUtils.isEmpty(shareMessage.getMessage()) && shareMessage.getSmallRoutine() != 1) {
            // Must run before the link suffix is added, because it sets the shareMsgId that the
            // suffix includes.
            dec = getShareContent(platformType, popularity);
            shareUrl += ("&share_msg_id=" + shareMsgId + "&android_cur_ver=" + MyApplication.appInfo.getVersion());
            // Swaps the "gamelink" and "gamename" placeholders for the full link and the game
            // name.
            if (dec.contains("gamelink")) {
                dec = dec.replaceAll("gamelink", shareUrl);
            }
            if (dec.contains("gamename")) {
                dec = dec.replaceAll("gamename", gameName);
            }
        } else {
            // For a mini program, the platform type becomes 9, and the app id and a redirect URL
            // with the same query are passed on. The title and picture overwrite gameName and
            // gameDesc, and the new values remain for any later share from this sheet.
            if (shareMessage.getSmallRoutine() == 1) {
                platformType = 9;
                miniPath = shareMessage.getAppId();
                redirectUrl = shareMessage.getUrl() + "?stype=1&starget=" + gameId + "&sflag=" + ShareUrlUtils.toUrlSafe(base64Uid) + "&platform=2&share_channel=" + shareChannel;
                gameName = shareMessage.getTitle();
                gameDesc = shareMessage.getPic();
                if (!TextUtils.isEmpty(shareMessage.getMessage())) {
                    dec = shareMessage.getMessage();
                    platformType = 9;
                }
            } else {
                if (!TextUtils.isEmpty(shareMessage.getMessage())) {
                    // A server message sends its own message id in the link, in place of the local
                    // shareMsgId.
                    shareUrl += ("&share_msg_id=" + shareMessage.getMsgId() + "&android_cur_ver=" + MyApplication.appInfo.getVersion());
                    // Only channel "1" puts the link after the message text. Other channels get
                    // the text alone.
                    if (shareChannel.equals(1 + "")) {
                        dec = shareMessage.getMessage() + shareUrl;
                    } else {
                        dec = shareMessage.getMessage();
                    }
                    // A sign of 1 lets a non-empty server title and picture replace the game name
                    // and gameDesc fields.
                    if (shareMessage.getSign() == 1) {
                        if (!TextUtils.isEmpty(shareMessage.getPic())) {
                            gameDesc = shareMessage.getPic();
                        }
                        if (!TextUtils.isEmpty(shareMessage.getTitle())) {
                            gameName = shareMessage.getTitle();
                        }
                    }
                }
            }
        }
        String gameIdText = gameId + "";

        // Tracking parses the channel as an integer. An empty channel throws, which is caught, so
        // only "11" and "12" shares are tracked here.
        try {
            //分享
            SensorsTracker.trackShare(Integer.valueOf(shareChannel), 1, gameIdText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShareDispatcher shareDispatcher = new ShareDispatcher();

        shareDispatcher.setCallback(new ShareDispatcher.ShareDispatcherListener() {
            @Override
            public void onShared() {
                // The dispatcher reopens the spinner when the share starts and closes it on
                // onCancelled.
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
                if (!destroyed) {
                    // Platform results are posted with codes 1 for success, 2 for error and 3 for
                    // cancel, so they are handled on the thread that built this sheet.
                    Message message = handler.obtainMessage();
                    message.obj = platform;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onPlatformError(Platform platform) {
                if (!destroyed) {
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    message.obj = platform;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onPlatformCancel(Platform platform) {
                if (!destroyed) {
                    Message message = handler.obtainMessage();
                    message.obj = platform;
                    message.what = 3;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onSaveRequested() {

            }

            @Override
            public void onReportRequested() {

            }

            @Override
            public void onClosed() {
                // Cancelling rather than dismissing goes through onCancel and so release.
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        // After handing the share off, the sheet is dismissed, not cancelled. That skips onCancel,
        // so release does not run and the handler can still receive the platform result.
        shareDispatcher.share(context, false, platformType, gameName, dec, gameDesc, shareUrl, "", false, null, "", null, "", miniPath, redirectUrl);
        if (dialog != null&&dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 根据不同的平台获取分享内容
     */
    private String getShareContent(int type, int popularity) {
        // index is 0 to 2 and picks one entry from a set of three. Other types, such as 9, 11 or
        // 12, leave the text empty and shareMsgId unchanged.
        String shareContent = "";

        Random random = new Random();
        int index = random.nextInt(3);
        switch (type) {
            case 0:
            case 2:
                // Types 0 and 2 use different id arrays but the same text array. Types 1 and 5
                // below do the same.
                String[] shareId = type == 0 ? context.getResources().getStringArray(R.array.weichat_share_pagework_id) : context.getResources().getStringArray(R.array.qq_share_pagework_id);
                shareContent = context.getResources().getStringArray(R.array.qq_share_pagework)[index];
                shareMsgId = shareId[index];
                break;
            case 1:
            case 5:
                String[] shareStrId = type == 5 ? context.getResources().getStringArray(
                        R.array.qq_zone_share_pagework_id) : context.getResources().getStringArray(
                        R.array.weichat_zone_share_pagework_id);
                shareContent = context.getResources().getStringArray(R.array.qqzone_share_pagework)[index];
                shareMsgId = shareStrId[index];
                break;
            case 6:
                shareContent = ResourceHelper.getStringRes(context, R.string.share_to_message_text);
                shareMsgId = 22 + "";
                break;
            case 4:
                // This type draws its own index from 0 to 3 over four entries.
                int v = random.nextInt(4);
                String[] sinaShare = context.getResources().getStringArray(R.array.sina_share_game);
                String[] sinaShareId = context.getResources().getStringArray(R.array.sina_share_game_id);
                shareContent = sinaShare[v];
                shareMsgId = sinaShareId[v];
                break;

        }
        // Joins the two parts around the placeholder. "Hot Popularity now" with 120 gives "Hot 120
        // now".
        if (shareContent.contains("Popularity")) {
            String[] s = shareContent.split("Popularity");
            shareContent = s[0] + popularity + s[1];
        }
        return shareContent;
    }


    /**
     * Built while the constructor runs, so messages are handled on that thread's looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // Every result first closes the spinner.
                cancelLoadingDialog();
                if (msg.what == 1) {
                    //成功
                    reportShare();
                    //任务成就
                    String aDetailShare = LaunchCounter.getInstance().getString("ADetailShare");
                    if (aDetailShare.equals("0")) {
                        LaunchCounter.getInstance().putString("ADetailShare", "1");
                    }
                }
                if (msg.what == 2) {
                    Platform p = (Platform) msg.obj;
                    if (p != null) {
                        // An error from a platform whose app is not installed or valid gets an
                        // install tip for three platform names. Every other error gets the generic
                        // failure text.
                        if (!p.isClientValid()) {
                            if (p.getName().equals("Wechat")) {
                                showMsg(ResourceHelper.getStringRes(context, R.string.share_no_wechat_tip));
                            } else if (p.getName().equals("WechatMoments")) {
                                showMsg(ResourceHelper.getStringRes(context, R.string.share_no_wechat_tip));
                            } else if (p.getName().equals("QZone")) {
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
                    showMsg(ResourceHelper.getStringRes(context, R.string.share_cancel));
                }


                // Whatever the result, the sheet is dismissed if it is still showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    });

    /****
     * 上报分享结果
     * */
    public void reportShare() {

        if (presenter != null) {
            // Sends the game id, channel and message id as strings.
            presenter.shareGame(gameId + "", shareChannel, shareMsgId);
        }

    }

    /***
     * 分享成功弹出小弹窗
     * */
    public void showSuccessDialog(double flowerCount, int moneyCount) {
        // A new success dialog is made for each call. A flowerCount of -1 is passed through as
        // given.
        ShareSucessDialog dialog = new ShareSucessDialog(context, flowerCount, moneyCount);
        dialog.showDialog();
    }


    public void release() {
        if (handler != null) {
            // Clears all queued results, so none posted before cancel are handled afterwards.
            handler.removeCallbacksAndMessages(null);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        // Blocks later dispatcher callbacks from posting again. Calling release more than once
        // only repeats these steps.
        destroyed = true;
    }

    /**
     * 奖励回调
     */
    public interface RewardListener {
        /**
         * amount is in hundredths, like wildFlowerCount: the full count with no cap, 0 when the
         * cap was already reached, or the clipped remainder.
         */
        void onReward(int amount);
    }

}
