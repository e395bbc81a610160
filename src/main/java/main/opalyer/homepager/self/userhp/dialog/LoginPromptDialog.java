/*
 * Builds a login reward dialog from the reward data stored on the logged-in user. It collapses the
 * flower, integral and HP columns that are marked hidden and sets the dialog width from the number
 * of columns still shown. setupRewards must run before the Dialog is created, because it sets the
 * layout params used when the content is added. show opens the dialog and schedules a dismiss
 * after four seconds; the know button, a touch outside or back also close it.
 */
package main.opalyer.homepager.self.userhp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalveto.R;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.homepager.self.userhp.model.FlowerReward;
import main.opalyer.homepager.self.userhp.model.HpReward;
import main.opalyer.homepager.self.userhp.model.IntegralReward;

public class LoginPromptDialog
{
    @BindView(R.id.tv_login_reward_title)
    TextView mTvTitle;

    @BindView(R.id.tv_login_score)
    TextView mTvLoginScore;

    @BindView(R.id.tv_login_flower)
    TextView mTvLoginFlower;

    @BindView(R.id.basket_flower_layout)
    LinearLayout mBasketFlowerLayout;

    @BindView(R.id.view_vertical_one)
    View mViewVerticalOne;

    @BindView(R.id.view_vertical)
    View mViewVertical;

    @BindView(R.id.tv_know)
    TextView mTvKnow;

    @BindView(R.id.tv_login_hp)
    TextView mTvLoginHp;

    @BindView(R.id.integral_layout)
    LinearLayout mIntegralLayout;

    @BindView(R.id.hp_layout)
    LinearLayout mHpLayout;

    private Dialog mDialog;
    /**
     * Set on every path through setupRewards: the content width in pixels, with wrap-content
     * height.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    public LoginPromptDialog(Context context)
    {
        // Inflated without a parent; setupRewards uses the bound fields, so binding must come
        // first.
        View view = LayoutInflater.from(context).inflate(R.layout.login_prompt_dialog_layout, null);
        ButterKnife.bind(this, view);
        this.setupRewards(context);
        mDialog = new Dialog(context, R.style.Theme_dialog);
        mDialog.addContentView(view, this.mLayoutParams);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
    }

    /**
     * The width follows the visible columns: three give 250 dp, two give 230 dp, and one or none
     * give 190 dp, converted to pixels by dip2px.
     */
    private void setupRewards(Context context)
    {
        FlowerReward flowerReward = MyApplication.userData.login.loginRewardData.data.flower;
        IntegralReward integralReward = MyApplication.userData.login.loginRewardData.data.integral;
        HpReward hpReward = MyApplication.userData.login.loginRewardData.data.hp;
        // The title changes only when flower and integral are both hidden, whatever the HP
        // setting.
        if (flowerReward.hidden && integralReward.hidden)
        {
            mTvTitle.setText(ResourceHelper.getString2(R.string.login_reward));
        }
        if (flowerReward.hidden)
        {
            mViewVertical.setVisibility(View.GONE);
            // A zero width with zero weight gives the column no space and no share of the spare
            // width.
            mBasketFlowerLayout.setLayoutParams(
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f));
            mLayoutParams = new ViewGroup.LayoutParams(DensityUtil2.dip2px(context, 230.0F),
                                                       ViewGroup.LayoutParams.WRAP_CONTENT);
            if (integralReward.hidden)
            {
                mViewVerticalOne.setVisibility(View.GONE);
                mIntegralLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f));
                mLayoutParams = new ViewGroup.LayoutParams(DensityUtil2.dip2px(context, 190.0F),
                                                           ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            else if (hpReward.hidden)
            {
                mViewVerticalOne.setVisibility(View.GONE);
                mHpLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f));
                mLayoutParams = new ViewGroup.LayoutParams(DensityUtil2.dip2px(context, 190.0F),
                                                           ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            else
            {
                // default
                mLayoutParams = new ViewGroup.LayoutParams(DensityUtil2.dip2px(context, 230.0F),
                                                           ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        else
        {
            // default
            mLayoutParams = new ViewGroup.LayoutParams(DensityUtil2.dip2px(context, 250.0F),
                                                       ViewGroup.LayoutParams.WRAP_CONTENT);
            // Starts at 250 dp, and each hidden column below narrows it; with both hidden it ends
            // at 190 dp.
            if (integralReward.hidden)
            {
                mViewVertical.setVisibility(View.GONE);
                mIntegralLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f));
                mLayoutParams = new ViewGroup.LayoutParams(DensityUtil2.dip2px(context, 230.0F),
                                                           ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (hpReward.hidden)
            {
                mViewVerticalOne.setVisibility(View.GONE);
                mHpLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f));
                // Checks integral again so that both being hidden keeps 190 dp, rather than
                // resetting the width to 230 dp.
                mLayoutParams = new ViewGroup.LayoutParams(
                        DensityUtil2.dip2px(context, integralReward.hidden ? 190.0F : 230.0F),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // A null or empty message keeps the text that comes from the layout.
        if (!TextUtils.isEmpty(integralReward.msg))
        {
            mTvLoginScore.setText(integralReward.msg);
        }
        if (!TextUtils.isEmpty(flowerReward.msg))
        {
            mTvLoginFlower.setText(flowerReward.msg);
        }
        if (!TextUtils.isEmpty(hpReward.msg))
        {
            mTvLoginHp.setText(hpReward.msg);
        }
    }

    public void show()
    {
        if (mDialog != null && !mDialog.isShowing())
        {
            mDialog.show();
            // Each show that opens the dialog posts its own four-second dismiss; dismiss does
            // nothing if the dialog is already closed.
            this.dismissDelayed();
        }
    }

    public void dismiss()
    {
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.cancel();
        }
    }

    @OnClick(R.id.tv_know)
    public void onViewClicked()
    {
        this.dismiss();
    }

    public void dismissDelayed()
    {
        // new Handler() binds to the calling thread's looper, so show must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                LoginPromptDialog.this.dismiss();
            }
        }, 4000L);
    }
}
