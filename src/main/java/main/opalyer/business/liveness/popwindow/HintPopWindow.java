/*
 * Shows a centered notice dialog from pop_signsucess_dialog. The body shows HTML content, a flag
 * picks one of two score rows, and a single button closes the dialog. The constructor builds,
 * sizes and shows the dialog; show opens it again if it was closed.
 */
package main.opalyer.business.liveness.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.util.ScreenUtil;
import main.opalyer.util.DensityUtil2;

public class HintPopWindow {

    private Dialog dialog;

    /**
     * setSuccessf 2 selects the singinsucess_score_ll row; any other value selects
     * singinsucess_score_only_ll.
     */
    public HintPopWindow(Context context, String toastStr, String content, int setSuccessf) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_signsucess_dialog, null);
        initViews(view, content, setSuccessf);
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        try {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp;
            if (null != window) {
                lp = window.getAttributes();
                // Window width is the screen width minus 120dp converted to pixels; for example, a
                // 1080px screen at density 3 gives 1080 - 360 = 720px.
                lp.width = ScreenUtil.getScreenWidth(context) - DensityUtil2.dpToPx(context, 120f);
                window.setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setCancelable(true);

        dialog.show();
    }

    private void initViews(RelativeLayout v, String content, int setSuccessf) {
        TextView singin_tip = (TextView) v.findViewById(R.id.know_txt);
        TextView singin_txt = (TextView) v.findViewById(R.id.content_singinsucess_txt);
        LinearLayout signsuccess_ll = (LinearLayout) v.findViewById(R.id.singinsucess_score_only_ll);
        LinearLayout exchangesuccess_ll = (LinearLayout) v.findViewById(R.id.singinsucess_score_ll);

        // Html.fromHtml renders markup in the content, so tags style parts of the text instead of
        // appearing literally.
        singin_txt.setText(Html.fromHtml(content));

        // INVISIBLE rather than GONE keeps the hidden row's space, so the layout keeps the same
        // height for both choices.
        if (setSuccessf == 2) {
            signsuccess_ll.setVisibility(View.INVISIBLE);
            exchangesuccess_ll.setVisibility(View.VISIBLE);
        } else {
            signsuccess_ll.setVisibility(View.VISIBLE);
            exchangesuccess_ll.setVisibility(View.INVISIBLE);
        }


        singin_tip.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The button only cancels; no listener is told about the click.
                if (dialog != null) {
                    dialog.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

}
