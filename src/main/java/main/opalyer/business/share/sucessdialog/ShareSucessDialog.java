/*
 * Builds and holds a tap-to-dismiss dialog that shows a flower count and a score, with eight
 * blinking star images. The constructor inflates the layout and binds the views through
 * ButterKnife, which fills the annotated fields. It then hides the flower row for a non-positive
 * count, starts each star's fade with its own delay, fills both texts, and wraps the view in a
 * Dialog as wide as the screen. Callers then call showDialog.
 */
package main.opalyer.business.share.sucessdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;

/**
 * Desc : 分享成功弹出框
 *
 */

public class ShareSucessDialog {
    /**
     * Stays null until the constructor finishes, which is why the click handler and showDialog
     * both check it.
     */
    private Dialog dialog = null;
    //8颗星星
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

    @BindView(R.id.message_flower_ll)
    LinearLayout llFlower;
    @BindView(R.id.message_flower_count_txt)
    TextView txtFlower;
    @BindView(R.id.message_score_count_txt)
    TextView txtScore;

    /**
     * The views below are read right after ButterKnife.bind, so binding must come before any use
     * of the fields.
     */
    public ShareSucessDialog(Context context, double flowerCount, int score) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_sucess_dialog, null);
        ButterKnife.bind(this, view);

        // A count of zero or less removes the whole flower row from layout; the flower text is
        // still set below, just not visible.
        if (flowerCount <= 0){
            llFlower.setVisibility(View.GONE);
        }

        //设置星星的动画效果
        startStarAnimation(mIvStarOne,0);
        // The different start offsets stagger the stars so they do not all fade together; for
        // example the eighth star, at 150 ms, starts 150 ms after the first and seventh, which
        // start at 0.
        startStarAnimation(mIvStarTwo,80);
        startStarAnimation(mIvStarThere,120);

        startStarAnimation(mIvStarFour,50);
        startStarAnimation(mIvStarFive,120);
        startStarAnimation(mIvStarSix,80);
        startStarAnimation(mIvStarSeven,0);
        startStarAnimation(mIvStarEight,150);

        // flowerCount is a double, so string concatenation uses Double's formatting; a count of 5
        // shows as "5.0", while the int score 5 shows as "5".
        txtFlower.setText(flowerCount + "");
        txtScore.setText(score + "");

        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        // A tap anywhere on the content cancels the dialog, in addition to the back key and
        // outside touches enabled below.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                }
                // Reports the click to the analytics SDK after the dialog has been dismissed.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // getWindow can return null, so the size and offset are only applied when a window exists.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int screenWidth = ScreenUtil.getScreenWidth(context);
            lp.width = screenWidth;
            // Sets a negative vertical offset of 16 dp, converted to pixels by dip2px, in the
            // window's layout parameters.
            lp.y = -DensityUtil2.dip2px(context, 16.0f);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            window.setAttributes(lp);
        }

    }

    /**
     * 开始闪烁动画
     */
    private void startStarAnimation(ImageView imageView,long offset){
        // Fades from fully opaque to fully transparent over 500 ms. With the default restart mode
        // each cycle jumps back to opaque, which produces the blink, and a repeat count of
        // Integer.MAX_VALUE keeps it going for as long as the dialog is shown.
        AlphaAnimation alphaAnimation=new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        //设置无限执行动画
        alphaAnimation.setRepeatCount(Integer.MAX_VALUE);
        alphaAnimation.setStartOffset(offset);
        imageView.startAnimation(alphaAnimation);
    }

    /**
     * Shows the dialog only when it is not already visible, so calling this twice does not show it
     * twice.
     */
    public void showDialog(){
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }
}
