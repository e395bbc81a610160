/*
 * Builds and at once shows a one-button dialog from the pop_onebtm_dialog layout, with a title, a
 * body and a confirm label. The button forwards clicks to a ConfirmListener given through
 * setListener and does not close the dialog, so the listener owner calls dismiss.
 */
package main.opalyer.business.liveness.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 确定pop
 *
 */

public class ConfirmDialog2 {
    private Dialog dialog;
    /**
     * Looked up on each click, so setting it after construction still takes effect; while null,
     * clicks are only tracked.
     */
    private ConfirmListener listener;

    public ConfirmDialog2(Context context, String title, String content, String right, SpannableStringBuilder s) {
        RelativeLayout view;
        view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_onebtm_dialog, null);
        initViews(view, title, content, right, s);

        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Outside taps are ignored, while the back key can still cancel because the dialog stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void initViews(RelativeLayout v, String title, String content, String right, SpannableStringBuilder s) {
        TextView pop_title = (TextView) v.findViewById(R.id.pop_title);
        TextView pop_content = (TextView) v.findViewById(R.id.pop_content);
        TextView pop_right = (TextView) v.findViewById(R.id.pop_right);

        pop_title.setText(title);

        // Null or empty content falls back to the styled text s when s exists. For example, null
        // content with s set shows s, while content "OK" shows "OK" even if s is set.
        if (TextUtils.isEmpty(content) && s != null) {
            pop_content.setText(s);
        } else {
            pop_content.setText(content);
        }
        pop_right.setText(right);


        pop_right.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                // Tracking happens after the callback, with or without a listener.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void show() {
        if (dialog != null) {
            // Skips show when the dialog is already visible.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void dismiss() {
        if (dialog != null) {

            // Unlike show, this has no isShowing check.
            dialog.cancel();
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }


    public interface ConfirmListener {
        void onConfirm();
    }
}
