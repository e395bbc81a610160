/*
 * Builds a centered two-button prompt from a layout and fills in its title, first info line and
 * button labels. It shows the prompt as soon as it is created. Each button tap first closes the
 * dialog and then calls the matching listener method. showDialog and cancelDialog only act when
 * the showing state would actually change.
 */
package main.opalyer.business.detailspager.wmod.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.GravityDialog;

/**
 * Centered confirm/cancel dialog, shown as soon as it is created.
 */

public class ConfirmDialog {
    private GravityDialog dialog;
    private ConfirmListener listener;

    /**
     * clear only makes the second information view visible, and its text is not set here. listener
     * may be null, in which case a tap just closes the dialog.
     */
    public ConfirmDialog(boolean clear,Activity activity, String title, String info1, String confirm, String cancel, final ConfirmListener listener){
        this.listener = listener;
        dialog = new GravityDialog(activity, R.layout.wmod_down_dialog, Gravity.CENTER);
        TextView titleText = (TextView) dialog.findViewById(R.id.textView_dialog_title);
        TextView infoText1 = (TextView) dialog.findViewById(R.id.textView_dialog_information);
        TextView infoText2 = (TextView) dialog.findViewById(R.id.textView_dialog_information1);
        if(clear){
            infoText2.setVisibility(View.VISIBLE);
        }
        TextView confirmText = (TextView) dialog.findViewById(R.id.textView_dialog_confirm);
        TextView cancelText = (TextView) dialog.findViewById(R.id.textView_dialog_cancel);

        titleText.setText(title);
        infoText1.setText(info1);
        confirmText.setText(confirm);
        cancelText.setText(cancel);

        // Showing the dialog before attaching the click listeners is harmless: both steps run in
        // this same main-thread call, so no tap can be handled in between.
        dialog.show();
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is closed before the callback runs, so the callback always sees this
                // dialog already gone.
                cancelDialog();
                if(listener != null){
                    listener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                cancelDialog();
                if(listener != null){
                    listener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The isShowing checks make repeated show or cancel calls no-ops.
     */
    public void showDialog(){
        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    public void cancelDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.cancel();
        }
    }

    /**
     * Both methods are called only from the two button taps set up in the constructor, never from
     * closing the dialog any other way.
     */
    public interface ConfirmListener{
        void onConfirm();

        void onCancel();
    }
}
