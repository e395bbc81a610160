/*
 * Shows a reward popup with an opened chest, a reward message and seven blinking stars. The
 * constructor binds the views with ButterKnife, starts the star animations, picks the chest image
 * and tip color, and adds the reward's integral to the logged-in user's money. It then builds a
 * full-width dialog but does not show it, so the caller must call show. Both buttons route to
 * onViewClicked. For the task button, that method notifies ComUOfflineManager and finishes the
 * host Activity, and both buttons then close the popup.
 */
package main.opalyer.business.liveness.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalveto.R;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.ScreenUtil;
import main.opalyer.business.liveness.data.LivenessReward;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;

public class PopOpenChest {

    @BindView(R.id.iv_star_one)
    ImageView mIvStarOne;
    @BindView(R.id.iv_star_two)
    ImageView mIvStarTwo;
    @BindView(R.id.iv_star_there)
    ImageView mIvStarThere;
    @BindView(R.id.iv_star_four)
    ImageView mIvStarFour;
    @BindView(R.id.iv_star_five)
    ImageView mIvStarFive;
    @BindView(R.id.iv_star_six)
    ImageView mIvStarSix;
    @BindView(R.id.iv_star_seven)
    ImageView mIvStarSeven;
    @BindView(R.id.iv_chest)
    ImageView mIvChest;
    @BindView(R.id.tv_reward_tips)
    TextView mTvTips;
    /**
     * Kept for onViewClicked, which casts it to Activity, so it must be an Activity whenever the
     * task button can be pressed.
     */
    private Context mContext;
    private Dialog dialog;

    public PopOpenChest(Context context, int chestType, LivenessReward livenessReward) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_open_chest, null);
        // Must run before the lines below, because the annotated fields stay null until bound.
        ButterKnife.bind(this, view);
        // Each star gets a start offset of 0, 50, 80 or 120 ms, so stars with the same offset
        // blink together and the rest trail behind; for example, star two starts 80 ms after star
        // one.
        startStarAnimation(mIvStarOne, 0);
        startStarAnimation(mIvStarTwo, 80);
        startStarAnimation(mIvStarThere, 120);
        startStarAnimation(mIvStarFour, 50);
        startStarAnimation(mIvStarFive, 120);
        startStarAnimation(mIvStarSix, 80);
        startStarAnimation(mIvStarSeven, 0);
        // Types 0, 1 and 2 set the same chest image and tip color; any other value keeps the
        // layout's defaults.
        switch (chestType) {
            case 0:
                mIvChest.setImageResource(R.mipmap.is_open_colour_one_new);
                mTvTips.setTextColor(ResourceHelper.getColor2(R.color.color_BC5500));
                break;
            case 1:
                mIvChest.setImageResource(R.mipmap.is_open_colour_one_new);
                mTvTips.setTextColor(ResourceHelper.getColor2(R.color.color_BC5500));
                break;
            case 2:
                mIvChest.setImageResource(R.mipmap.is_open_colour_one_new);
                mTvTips.setTextColor(ResourceHelper.getColor2(R.color.color_BC5500));
                break;
            default:
                break;
        }

        mTvTips.setText(livenessReward.msg);
        // The balance is raised in the constructor, before the dialog is shown, once for each
        // instance created.
        MyApplication.userData.login.money += livenessReward.integral;
        dialog = new Dialog(context, R.style.Theme_dialog);
        // The content is wrap-sized here, and the window width is widened below.
        dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes;
        if (window != null) {
            attributes = window.getAttributes();
            // The window spans the full screen width; the cancel settings are applied only when
            // the window exists.
            attributes.width = ScreenUtil.getScreenWidth(context);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            window.setAttributes(attributes);
        }
    }

    /**
     * 星星渐隐闪烁效果
     */
    private void startStarAnimation(View mImageView, long mTime) {
        // Fades from fully opaque to fully transparent; each repeat starts again from opaque,
        // which gives the blink.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        //设置渐变时间0.5秒
        animation.setDuration(500);
        //设置动画重复执行
        animation.setRepeatCount(Integer.MAX_VALUE);
        //设置延迟启动时间
        animation.setStartOffset(mTime);
        mImageView.startAnimation(animation);
    }

    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }

    @OnClick({R.id.btn_do_task, R.id.btn_receive_score})
    public void onViewClicked(View mView) {
        switch (mView.getId()) {
            case R.id.btn_do_task:
                // Notifies the offline manager and then finishes the host Activity; the
                // receive-score button skips this and goes straight to the dismiss below.
                ComUOfflineManager.getInstance().notifyType2();
                ((Activity) mContext).finish();
                break;
            default:
                break;
        }
        // Runs for both buttons; in the task case it runs after the Activity finish call.
        dismiss();
    }
}
