/*
 * Lets the user enter how many votes to cast in VoteActivity, paid for either with score (voteType
 * 0) or with flowers and rainbows (voteType 1). The constructor computes the most votes the user
 * can afford from the logged-in user's balances, fills the labels, and wires up three buttons. The
 * sure button checks the entered count and passes it to a VoteCountListener. The buy button sends
 * the user to a score web page or a shop. Each close and the delayed step in show toggle the soft
 * keyboard for the input field.
 */
package main.opalyer.business.gamedetail.vote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.gamedetail.gamevote.data.RoleVoteBean;
import main.opalyer.business.gamedetail.gamevote.ui.activity.VoteActivity;
import main.opalyer.homepager.self.googleshop.GoogleShopActivity;
import main.opalyer.util.KeyboardUtil;

public class VoteSendDialog {
    private MaterialDialog dialog;
    private LinearLayout contentLayout;
    private TextView titleText;
    private TextView cancelText;
    private TextView tipsText;
    private TextView sureText;
    private TextView getScoreText;
    private EditText inputText;
    private LinearLayout buyLayout;
    private ImageView signImage;
    /**
     * Upper limit for the entered count, fixed when the dialog is built. It stays 0 for a voteType
     * other than 0 or 1, which makes every entry too many.
     */
    private int voteCount = 0;
    private VoteActivity activity;
    private VoteCountListener listener;

    public VoteSendDialog(final VoteActivity activity, LayoutInflater inflater,
                          final int voteType, RoleVoteBean bean){
        this.activity = activity;
        contentLayout = (LinearLayout) inflater.inflate(R.layout.pop_send_scoreflower,null).findViewById(R.id.pop_send_scoreflower_ll);
        bindViews(contentLayout);
        if (voteType == 0){
            // Integer division floors the result. For example, a money balance of 250 with a
            // minIntegral of 100 gives 2 votes. minIntegral must be numeric, because parseInt
            // throws otherwise.
            voteCount = MyApplication.userData.login.money/Integer.parseInt(bean.minIntegral);
            setTicketText(true,bean.minIntegral,titleText);
            tipsText.setText(ResourceHelper.getStringRes(activity,R.string.vote_current_have)+" "+voteCount
            + " "+ ResourceHelper.getStringRes(activity,R.string.vote_ticket));
            getScoreText.setText(ResourceHelper.getStringRes(activity,R.string.vote_get_score));
            signImage.setImageResource(R.mipmap.score);
        }else if (voteType == 1){
            int flowerCount = Integer.valueOf(MyApplication.userData.login.restFlowers);
            int rainbowCount = MyApplication.userData.login.restRainbow;
            int onePrice = Integer.valueOf(bean.minFlower);
            setTicketText(false, bean.minFlower, titleText);
            // Flowers and rainbows are pooled before dividing. For example, 30 flowers plus 20
            // rainbows at a price of 10 gives 5 votes.
            voteCount = (flowerCount+rainbowCount)/onePrice;
            tipsText.setText(ResourceHelper.getStringRes(activity,R.string.vote_current_have)+" "+voteCount
                    + " "+ResourceHelper.getStringRes(activity,R.string.vote_ticket));
            getScoreText.setText(ResourceHelper.getStringRes(activity,R.string.vote_get_flower));
            signImage.setImageResource(R.mipmap.flower);
        }
        //设置默认选项
        inputText.setText("1");
        // Puts the cursor after the default "1" so typing adds to it rather than inserting in
        // front.
        inputText.setSelection("1".length());
        sureText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The checks run in order: empty text, then a count below 1, then more than
                // voteCount. Only a count from 1 to voteCount reaches the listener and closes the
                // dialog. For example, with voteCount 2, entering 3 shows the "more than you have"
                // toast and the dialog stays open.
                if (!inputText.getEditableText().toString().equals("")){
                    // The keyboard is toggled as soon as the field is non-empty, even when the
                    // count is then rejected and the dialog stays open.
                    KeyboardUtil.toggleSoftInput(activity,inputText);
                    // Text that is not a plain int, or overflows int, is treated as a count of
                    // zero.
                    int count;
                    try {
                        count = Integer.valueOf(inputText.getText().toString());
                    } catch (NumberFormatException e) {
                        count = 0;
                    }
                    if (count>= 1){
                        if (count > voteCount){
                            ToastHelper.showToast(activity,ResourceHelper.getStringRes(activity,R.string.vote_count_more_than_have));
                        }else {
                            if (listener != null) listener.onCountChosen(count);
                            dialog.cancel();
                        }
                    }else {
                        ToastHelper.showToast(activity,ResourceHelper.getStringRes(activity,R.string.vote_count_more_than_one));
                    }
                }else {
                    ToastHelper.showToast(activity,ResourceHelper.getStringRes(activity,R.string.vote_count_not_null));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        buyLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {//去购买
                KeyboardUtil.toggleSoftInput(activity,inputText);
                dialog.cancel();
                // Only score voting by a user with isHaveScore goes to the score web page.
                // Everything else, including flower voting, opens the shop for a result with
                // request code 1.
                if (voteType == 0&&MyApplication.userData.isHaveScore){
                    openScoreWeb();
                }else {
                    Intent intent = new Intent(activity, GoogleShopActivity.class);
                    activity.startActivityForResult(intent,1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                KeyboardUtil.toggleSoftInput(activity,inputText);
                dialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog = new MaterialDialog
                .Builder(activity)
                .build();
        dialog.addContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    public void setListener(VoteCountListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the other dialogs, this has no isShowing guard, so it shows again on every call.
     */
    public void show(){
        if (dialog!= null) dialog.show();
        // The 200 ms delay gives the dialog time to appear before the keyboard is toggled for the
        // input field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.toggleSoftInput(activity,inputText);
            }
        },200);
    }

    private void bindViews(LinearLayout view){
        titleText = (TextView) view.findViewById(R.id.tv_pop_vote_title);
        cancelText = (TextView) view.findViewById(R.id.tv_pop_vote_cancel);
        tipsText = (TextView) view.findViewById(R.id.tv_pop_vote_tips);
        sureText = (TextView) view.findViewById(R.id.tv_pop_vote_sure);
        getScoreText = (TextView)view.findViewById(R.id.iv_pop_vote_get);
        inputText = (EditText) view.findViewById(R.id.et_pop_vote);
        buyLayout = (LinearLayout) view.findViewById(R.id.pop_vote_buy_layout);
        signImage = (ImageView) view.findViewById(R.id.iv_pop_vote_sign);
    }

    /**
     * The price text "last" comes first, so the orange span from 0 to last.length() covers just
     * the price. For example, "100" colours the first three characters.
     */
    private void setTicketText(boolean isScore, String last, TextView textView){
        String content = "";
        if (isScore){
            content = last+" "+
                    ResourceHelper.getStringRes(activity, R.string.vote_score_ticket);
        }else {
            content = last+" "+ResourceHelper.getStringRes(activity,R.string.vote_flower_ticket);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ForegroundColorSpan(ResourceHelper.getColor2(R.color.orange_1))
                ,0,last.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    private void openScoreWeb() {
        // Nothing opens when webConfig is null. Otherwise the score page is loaded with the user's
        // token and client=2 added to the query string, and sharing is turned off.
        if (null != MyApplication.webConfig) {
            String url = MyApplication.webConfig.scoreUrl + "?token=" + MyApplication.userData.login.token+"&client=2";
            Intent intent = new Intent(activity, BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle", new TranBundleData(
                    2, url, ResourceHelper.getString2(R.string.score_desc)));
            bundle.putBoolean("is_need_share", false);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
    /**
     * Receives a count that has already been checked to be between 1 and the affordable vote
     * total.
     */
    public interface VoteCountListener{
        void onCountChosen(int count);
    }
}
