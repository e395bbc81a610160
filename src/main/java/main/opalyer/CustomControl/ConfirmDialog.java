/*
 * Builds a centered dialog from the custom_dialog layout, fills its title, message and two
 * buttons, and shows it as soon as the constructor runs. Either button first closes the dialog,
 * then calls onConfirm or onCancel on the listener when one is given, and then reports the click
 * to the analytics helper. show and dismiss can be called afterwards and do nothing when the
 * dialog is already in the requested state.
 */
package main.opalyer.CustomControl;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConfirmDialog {

    private ConfirmListener listener;
    private GravityDialog dialog;

    /**
     * leftText labels the confirm button and rightText the cancel button; when constant is true
     * the cancel button is hidden, leaving confirm as the only button.
     */
    public ConfirmDialog(boolean constant, Activity activity, String title, String content, String leftText, String rightText, final ConfirmListener listener) {
        this.listener = listener;
        dialog = new GravityDialog(activity, R.layout.custom_dialog, Gravity.CENTER);
        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.textView_dialog_title);
        TextView tv_dialog_information = (TextView) dialog.findViewById(R.id.textView_dialog_information);
        TextView tv_dialog_confirm = (TextView) dialog.findViewById(R.id.textView_dialog_confirm);
        TextView tv_dialog_cancel = (TextView) dialog.findViewById(R.id.textView_dialog_cancel);

        if(constant){
            tv_dialog_cancel.setVisibility(View.GONE);
        }
        tv_dialog_title.setText(title);
        tv_dialog_information.setText(content);
        tv_dialog_confirm.setText(leftText);
        tv_dialog_cancel.setText(rightText);
        dialog.show();

        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // Dialog.cancel is used rather than dismiss, so any cancel listener set on the dialog
            // also fires.
            dialog.cancel();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }
}
