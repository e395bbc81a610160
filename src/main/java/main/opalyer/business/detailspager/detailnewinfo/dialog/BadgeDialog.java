/*
 * Shows a badge's details in a cancellable MaterialDialog and reports taps on its action button.
 * The constructor inflates the layout, looks up the views and fills them from the GameBadgeList.
 * Only after that does it attach the click handler, because fillData sets receiveState from the
 * badge's receive status and the handler reads that field when tapped. Callers register an
 * OnReceiveListener and then call show or dismiss; back or a touch outside also closes the dialog.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.detailspager.detailnewinfo.data.GameBadgeList;

/**
 * Description:详情页徽章详情的dialog-徽章详情
 */

public class BadgeDialog {

    private ImageView badgeImage;
    private TextView nameText;
    private TextView descText;
    private TextView ruleText;
    private TextView valueText;
    private TextView dateText;
    private TextView tipsText;
    private TextView receiveText;
    private View dialogView;

    private Context context;
    private MaterialDialog dialog;
    private GameBadgeList badge;
    private OnReceiveListener listener;
    /**
     * Action code passed to the listener: 1 when the receive status is 1, 0 when it is -2, and -1
     * when it is -4 or -3. Any other status leaves the int default 0, the same value as -2.
     */
    private int receiveState;

    public void setOnReceiveListener(OnReceiveListener listener) {
        this.listener = listener;
    }

    public interface OnReceiveListener {
        /**
         * Gets the receiveState chosen in fillData, so the caller decides what a tap means for
         * each code.
         */
        void onReceive(int receiveState);
    }

    public BadgeDialog(Context context, GameBadgeList badge) {
        this.context = context;
        this.badge = badge;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.pop_game_detail_badge_layout, null);
        bindViews();
        fillData();
        bindReceiveClick();
        // The dialog is built with no content; the inflated view is then added at full width and
        // height.
        dialog = new MaterialDialog.Builder(this.context).build();
        dialog.addContentView(dialogView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    public void show() {
        // The isShowing guard makes repeated calls harmless. dismiss below has the same guard and
        // closes through cancel, so any cancel listener also fires.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    private void bindViews() {
        badgeImage = (ImageView) dialogView.findViewById(R.id.iv_pop_badge);
        nameText = (TextView) dialogView.findViewById(R.id.tv_pop_badge_name);
        descText = (TextView) dialogView.findViewById(R.id.tv_pop_badge_des);
        ruleText = (TextView) dialogView.findViewById(R.id.tv_pop_badge_rule);
        valueText = (TextView) dialogView.findViewById(R.id.tv_pop_badge_value);
        dateText = (TextView) dialogView.findViewById(R.id.tv_pop_badge_date);
        tipsText = (TextView) dialogView.findViewById(R.id.tv_pop_tips);
        receiveText = (TextView) dialogView.findViewById(R.id.tv_pop_receive_badge);
    }

    private void fillData() {
        ImageLoad.getInstance().loadImage(context, 2, badge.getBigPic(), badgeImage, true);
        nameText.setText(badge.getbName());
        descText.setText(badge.getDescription());
        ruleText.setText(badge.getConditionDesc());
        // The flower label, the condition value and the unit word are joined with no separator.
        // With a condition value of 50 this gives the label, then 50, then the unit.
        valueText.setText(ResourceHelper.getString2(R.string.flowers) +
                badge.getConditionValue() +
                ResourceHelper.getString2(R.string.share_duo));
        String timeSpan = badge.getReceiveStime() + "-" + badge.getReceiveEtime();
        // Receive type "1" replaces the span with the no-time-limit text. Otherwise the start and
        // end values are joined by a hyphen, so start S and end E show as S-E.
        String dateStr = "1".equals(badge.getReceiveType()) ? ResourceHelper.
                getStringRes(context, R.string.badge_time_without_limit) : timeSpan;
        dateText.setText(dateStr);

        // Stays empty when the status matches none of the four branches. In that case the button
        // text and background also stay as the layout defines them.
        String tipsStr = "";
        // Status 1: the tip shows the cost and the user's remaining flowers, and the button offers
        // to receive now.
        if (badge.getReceiveStatus() == 1) {
            tipsStr = ResourceHelper.getString2(R.string.badge_receive_consume) +
                    badge.getConditionValue() + " " +
                    ResourceHelper.getString2(R.string.current_surplus_flower) + " " +
                    badge.getFlower() + " " +
                    ResourceHelper.getString2(R.string.current_surplus_duo);
            receiveText.setText(ResourceHelper.getString2(R.string.right_now_receive));
            receiveState = 1;
        } else if (badge.getReceiveStatus() == -2) {
            tipsStr = ResourceHelper.getString2(R.string.current_send_flower_not_enough) +
                    badge.getConditionValue() +
                    ResourceHelper.getString2(R.string.share_duo);
            receiveText.setText(ResourceHelper.getString2(R.string.right_now_send_flower));
            receiveState = 0;
        } else if (badge.getReceiveStatus() == -4) {
            tipsStr = ResourceHelper.getString2(R.string.badge_out_of_time_tips);
            receiveText.setText(ResourceHelper.getString2(R.string.badge_out_of_time));
            receiveText.setBackgroundResource(R.drawable.xml_gamedetail_badge_cant_get);
            receiveState = -1;
        } else if (badge.getReceiveStatus() == -3) {
            tipsStr = ResourceHelper.getString2(R.string.badge_have_no_receive_time);
            receiveText.setText(ResourceHelper.getString2(R.string.badge_have_not_start));
            receiveText.setBackgroundResource(R.drawable.xml_gamedetail_badge_cant_get);
            receiveState = -1;
        }
        tipsText.setText(tipsStr);
    }

    private void bindReceiveClick() {
        if (receiveText != null) {
            receiveText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        // receiveState is read at tap time, not when the handler is bound, so it
                        // carries the value fillData set. With no listener registered, a tap is
                        // only tracked.
                        listener.onReceive(receiveState);
                    }
                    // The analytics SDK records the click after the listener has run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
