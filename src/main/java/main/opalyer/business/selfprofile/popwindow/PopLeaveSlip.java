/*
 * Shows a full-screen dialog for one UserCreditStatus record: its time range, a game name and a
 * reason, with the visible controls chosen by the record's status code. The constructor inflates
 * the layout, then fills the views and sets their handlers once, and only then wraps them in a
 * Dialog. Later changes to the status object do not reach the screen. Callers construct it, may
 * register a CancelListener, then call show(). Every button closes the dialog, and only the cancel
 * button notifies the listener first.
 */
package main.opalyer.business.selfprofile.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.business.selfprofile.data.UserCreditStatus;

public class PopLeaveSlip {

    private Context     context;
    private Dialog dialog;
    private UserCreditStatus creditStatus;
    /**
     * May be null. It is read only when the cancel button is clicked, so it can be set at any
     * point before that click.
     */
    CancelListener listener;

    public PopLeaveSlip(Context context, UserCreditStatus creditStatus) {
        this.context = context;
        this.creditStatus = creditStatus;
        // Inflated with no parent, so the root's own layout params are dropped and the
        // MATCH_PARENT params given to addContentView size it instead.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_user_leave, null);
        // The views are bound before the dialog exists, which works because the click handlers
        // reach the dialog only through dismiss() at click time.
        bindViews(layout);
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Outside touches cannot close the dialog, but the back key still can, and that path never
        // calls the CancelListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }

    private void bindViews(LinearLayout layout) {
        TextView timeText = (TextView) layout.findViewById(R.id.user_leaveslip_time_txt);
        TextView upgameText = (TextView) layout.findViewById(R.id.user_leaveslip_upgame_txt);
        TextView contentText = (TextView) layout.findViewById(R.id.user_leaveslip_content_txt);
        LinearLayout bottomLayout = (LinearLayout) layout.findViewById(R.id.ll_choose_btm);
        LinearLayout overTimeLayout = (LinearLayout) layout.findViewById(R.id.ll_over_time_info);
        View overTimeView = layout.findViewById(R.id.view_over_time_info);
        TextView closeLeaveText = (TextView) layout.findViewById(R.id.user_leaveslip_close_txt);
        TextView cancelText = (TextView) layout.findViewById(R.id.user_leaveslip_cancle_txt);
        TextView closeTxt = (TextView) layout.findViewById(R.id.close_txt);
        // Joined with a spaced dash, so a begin of "A" and an end of "B" read "A - B".
        timeText.setText(creditStatus.getBeginTime() + " - " + creditStatus.getEndTime());
        upgameText.setText(creditStatus.getGname());
        contentText.setText(creditStatus.getReason());
        // Status 1 shows the bottom row with its close-leave and cancel buttons and hides the
        // single close text. Every other status shows only the close text.
        if (creditStatus.getStatus() == 1) {
            bottomLayout.setVisibility(View.VISIBLE);
            closeTxt.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.GONE);
            closeTxt.setVisibility(View.VISIBLE);
        }

        // Only statuses 4, 5 and 6 show the over-time block and its companion view. This check is
        // separate from the one above, so status 4 shows both the close text and the over-time
        // info.
        if (creditStatus.getStatus() == 4 || creditStatus.getStatus() == 5 || creditStatus.getStatus() == 6) {
            overTimeLayout.setVisibility(View.VISIBLE);
            overTimeView.setVisibility(View.VISIBLE);
        } else {
            overTimeLayout.setVisibility(View.GONE);
            overTimeView.setVisibility(View.GONE);
        }

        closeLeaveText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener runs before dismiss(), while the dialog is still showing.
                if (listener != null)
                    listener.onCancel();

                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Closes through cancel(). The guard makes a repeated click or a call on a hidden dialog do
     * nothing.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public void show() {
        // Repeated calls while the dialog is showing are ignored.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setCancelListener(CancelListener listener) {
        this.listener = listener;
    }

    /**
     * Fired only from the cancel button of the status-1 layout, never from the back key or the
     * close buttons.
     */
    public interface CancelListener {

        void onCancel();
    }
}
