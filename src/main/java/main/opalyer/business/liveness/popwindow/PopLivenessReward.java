/*
 * Builds a reward popup that shows how much activity was earned while eight star images blink. The
 * constructor inflates the layout, binds the views, starts each star's fade animation, fills the
 * tip text and wraps everything in a dialog sized to the screen width. show then displays that
 * dialog.
 */
package main.opalyer.business.liveness.popwindow;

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

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.ScreenUtil;
import main.opalyer.business.liveness.data.LivenessReward;

/*
* 活跃度奖励弹窗，星星闪烁
* */
public class PopLivenessReward {
    /**
     * Created once in the constructor and reused by every call to show.
     */
    private Dialog dialog;

    @BindView(R.id.iv_reward_star_one)
    ImageView mIvStarOne;
    @BindView(R.id.iv_reward_star_two)
    ImageView mIvStarTwo;
    @BindView(R.id.iv_reward_star_three)
    ImageView mIvStarThere;
    @BindView(R.id.iv_reward_star_four)
    ImageView mIvStarFour;
    @BindView(R.id.iv_reward_star_five)
    ImageView mIvStarFive;
    @BindView(R.id.iv_reward_star_six)
    ImageView mIvStarSix;
    @BindView(R.id.iv_reward_star_seven)
    ImageView mIvStarSeven;
    @BindView(R.id.iv_reward_star_eight)
    ImageView mIvStarEight;
    @BindView(R.id.tv_liveness_reward)
    TextView mTvTips;

    public PopLivenessReward(Context context, LivenessReward reward) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.pop_liveness_task_reward, null);
        ButterKnife.bind(this,layoutView);
        // Different start offsets, in milliseconds, make the stars fade out of step instead of all
        // together.
        blinkStar(mIvStarOne,0);
        blinkStar(mIvStarTwo,80);
        blinkStar(mIvStarThere,120);
        blinkStar(mIvStarFour,50);
        blinkStar(mIvStarFive,120);
        blinkStar(mIvStarSix,80);
        blinkStar(mIvStarSeven,0);
        blinkStar(mIvStarEight,150);
        int active = reward.active;
        try {
            // The absolute value is shown, so a reward of -5 displays as 5.
            active = Math.abs(reward.active);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The number is placed directly before the localized title string.
        mTvTips.setText(active +ResourceHelper.getStringRes(context,R.string.liveness_title));
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(layoutView, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        // Window attributes are only adjusted when the dialog has a window, and then the width is
        // set to the full screen width.
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtil.getScreenWidth(context);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialogWindow.setAttributes(lp);
        }
    }

    private void blinkStar (View star, long offset){
        // Each cycle fades from fully opaque to transparent in 500 ms and, with the default
        // restart mode, jumps back to opaque. The very large repeat count keeps the blinking
        // going.
        AlphaAnimation aa = new AlphaAnimation(1,0);
        aa.setDuration(500);
        aa.setRepeatCount(Integer.MAX_VALUE);
        aa.setStartOffset(offset);
        star.startAnimation(aa);
    }

    public void show() {
        // Calling show while the dialog is already visible does nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
