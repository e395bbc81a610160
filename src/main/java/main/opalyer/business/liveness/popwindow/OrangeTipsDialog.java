/*
 * Shows a full-screen tip dialog from pop_orange_tips_new as soon as it is constructed. It closes
 * through its cancel image, a touch outside the content, or the back key. show opens it again, and
 * dismiss closes it only while it is visible.
 */
package main.opalyer.business.liveness.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrangeTipsDialog {
    private Dialog dialog;

    public OrangeTipsDialog(Context context) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.pop_orange_tips_new, null);
        ImageView mCancelImg = (ImageView) view.findViewById(R.id.cancel_orange_img);
        mCancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View mView) {
                // Routed through dismiss so the isShowing check also applies to the image tap.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(mView);
            }
        });
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        // Unlike the confirmation dialogs in this package, a touch outside the content also closes
        // this one.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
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
            // Cancels only a visible dialog, so repeated dismiss calls do nothing.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }
}
