/*
 * Shows a modal dialog with the user's current and maximum HP, three tip lines and a wave progress
 * bar whose color follows how full the HP is. Every value is read from the logged-in user data in
 * the constructor, so a dialog built once does not update later. show and dismiss act only when
 * the dialog is not already in the wanted state. The cancel icon dismisses the dialog.
 */
package main.opalyer.homepager.self.userhp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalveto.R;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.homepager.self.userhp.widget.WaveProgressView;

public class HpPromptDialog
{
    @BindView(R.id.tv_current_hp)
    TextView mTvCurrentHp;

    @BindView(R.id.tv_max_hp)
    TextView mTvMaxHp;

    @BindView(R.id.tv_hp_content)
    TextView mTvHpContent;

    @BindView(R.id.wave_pb)
    WaveProgressView mWavePb;

    private Dialog mDialog;

    public HpPromptDialog(Context context)
    {
        // Inflated without a parent; the bound fields stay null until ButterKnife.bind runs, so
        // binding must come before any setText.
        View view = LayoutInflater.from(context).inflate(R.layout.hp_prompt_layout, null);
        ButterKnife.bind(this, view);
        mTvCurrentHp.setText(
                ResourceHelper.formatCountRounded(MyApplication.userData.login.userHp));
        mTvMaxHp.setText(
                ResourceHelper.formatCountRounded(MyApplication.userData.login.userMaxHp));
        String tips = ResourceHelper.getString2(R.string.hp_tips_one) + "\n" +
                ResourceHelper.getString2(R.string.hp_tips_two) + "\n" +
                ResourceHelper.getString2(R.string.hp_tips_three);
        mTvHpContent.setText(tips);
        mWavePb.setMaxProgress(MyApplication.userData.login.userMaxHp);
        // The progress is set to the current value, relative to the max value.
        mWavePb.setProgress(MyApplication.userData.login.userHp);
        // The casts truncate: a max of 95 gives 85 and 9.
        int extremelyHigh = (int) (MyApplication.userData.login.userMaxHp * 0.9);
        int extremelyLow = (int) (MyApplication.userData.login.userMaxHp * 0.1);
        // The current HP is compared against thresholds derived from the max; e.g. a max of 100
        // gives 90 and 10.
        if (MyApplication.userData.login.userHp >= extremelyHigh)
        {
            mWavePb.setWaveColor(ResourceHelper.getColor2(com.cjj.R.color.material_green));
        }
        else if (MyApplication.userData.login.userHp < extremelyLow)
        {
            mWavePb.setWaveColor(ResourceHelper.getColor2(R.color.red));
        }
        else
        {
            // Between the two thresholds the color shades from green toward red by the share of HP
            // lost.
            mWavePb.setWaveColor(getHpColor());
        }
        mDialog = new Dialog(context, R.style.Theme_dialog);
        // -1 is MATCH_PARENT for both width and height.
        mDialog.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
    }

    public void show()
    {
        if (mDialog != null && !mDialog.isShowing())
        {
            mDialog.show();
        }
    }

    public void dismiss()
    {
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.cancel();
        }
    }

    @OnClick(R.id.iv_cancel_hp_tips)
    public void onViewClicked()
    {
        this.dismiss();
    }

    /**
     * Static, and reads only the shared login data, so it needs no dialog instance.
     */
    public static int getHpColor()
    {
        // The share of the max HP lost; e.g. 20 left of 100 gives 0.8.
        float fraction = (MyApplication.userData.login.userMaxHp - MyApplication.userData.login.userHp) * 1.0f / MyApplication.userData.login.userMaxHp;
        // Red grows with the share lost and green shrinks with it: 50 left of 100 gives a fraction
        // of 0.5, so red and green are both 127.
        int red = (int) (fraction * 255);
        int green = (int) ((1 - fraction) * 255);
        int blue = 0;
        return Color.rgb(red, green, blue);
    }
}
