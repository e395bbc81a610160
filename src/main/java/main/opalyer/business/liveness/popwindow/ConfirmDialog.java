/*
 * Builds and at once shows a two-button confirmation dialog from the pop_exchange_dialog layout,
 * with a title, a body and left and right button labels. The constructor inflates the layout,
 * fills it through initViews, wraps it in a themed Dialog and shows it. The buttons report clicks
 * to a ConfirmCallback stored by setListener. Neither button closes the dialog itself, so the
 * callback owner calls dismiss when it wants the dialog gone.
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

public class ConfirmDialog {
    /**
     * Created once in the constructor and never replaced, so show and dismiss always act on the
     * same window.
     */
    private Dialog dialog;
    /**
     * Read at click time rather than captured, so a listener set after the constructor has shown
     * the dialog still receives clicks; while it is null, clicks are only tracked.
     */
    private ConfirmCallback listener;

    public ConfirmDialog(Context context, String title, String content, String strLeft, String strRight, SpannableStringBuilder s) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_exchange_dialog, null);
        initViews(view, title, content, strLeft, strRight, s);
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touches outside the content do not close it, but the back key still cancels it because
        // it stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void initViews(RelativeLayout v, String title, String content, String strLeft, String strRight, SpannableStringBuilder s) {
        TextView pop_title = (TextView) v.findViewById(R.id.pop_title);
        TextView pop_content = (TextView) v.findViewById(R.id.pop_content);
        TextView pop_left = (TextView) v.findViewById(R.id.pop_left);
        TextView pop_right = (TextView) v.findViewById(R.id.pop_right);

        pop_title.setText(title);

        // TextUtils.isEmpty treats null and "" alike. Empty content with a non-null styled text
        // shows the styled text; non-empty content wins even if s is given; empty content with a
        // null s sets the empty content.
        if (TextUtils.isEmpty(content) && s != null) {
            pop_content.setText(s);
        } else {
            pop_content.setText(content);
        }
        pop_left.setText(strLeft);
        pop_right.setText(strRight);

        pop_right.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
                // Tracking runs after the callback on every click, whether or not a listener is
                // set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        pop_left.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void show() {
        if (dialog != null) {
            // The isShowing check keeps a repeated call from re-showing a dialog that is already
            // visible.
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


    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }


    public interface ConfirmCallback {
        void onRightClick();

        void onLeftClick();
    }
}
