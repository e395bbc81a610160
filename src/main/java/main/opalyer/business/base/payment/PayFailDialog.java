/*
 * Builds a modal dialog that reports a failed payment-linked action, using a caller-supplied title
 * and message. The positive button opens the customer-service screen and the negative button only
 * closes the dialog. Views are inflated and wired in the constructor, so the dialog is ready for
 * show(). An optional listener set later is read at click time, and both buttons dismiss the
 * dialog after calling it.
 */
package main.opalyer.business.base.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.about.servicesystem.ServiceSystemActivity;

public class PayFailDialog {
    private String title;
    private MaterialDialog dialog;
    private Context context;
    private String content;
    private PayFailDialogListener listener;

    public PayFailDialog(Context context, String title, String content) {
        this.title = title;
        this.context = context;
        this.content = content;

        LayoutInflater inflater = LayoutInflater.from(context);
        View container = inflater.inflate(R.layout.pop_payfail_dialog, null);
        initViews(container);

        dialog = new MaterialDialog.Builder(context).build();
        // Touching outside does not close the dialog, so the user has to pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        // The inflated layout is added with wrap-content size (-2) for both width and height.
        dialog.addContentView(container, new WindowManager.LayoutParams(-2, -2));
    }

    private void initViews(View container) {
        TextView titleView = (TextView) container.findViewById(R.id.not_enough_title);
        TextView contentView = (TextView) container.findViewById(R.id.not_enough_content);
        TextView positiveButton = (TextView) container.findViewById(R.id.not_enough_positive);
        TextView negativeButton = (TextView) container.findViewById(R.id.not_enough_negative);

        titleView.setText(title);
        contentView.setText(content);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The service screen starts before the listener runs and before dismissal, so it
                // opens even when no listener is set.
                openServiceSystem();
                if (listener != null) {
                    listener.onPositive();
                }

                dismiss();
                // The click is reported to the tracking helper only after handling and dismissal
                // have run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegative();
                }

                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void show() {
        // Checking the showing state makes repeated show or dismiss calls no-ops.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    private void openServiceSystem() {
        Intent intent = new Intent(context, ServiceSystemActivity.class);
        Bundle bundle = new Bundle();
        // Packs mode value 2, the call-center URL from the web config and the service title into a
        // serializable bundle, which is passed under the "extra_bundle" key.
        TranBundleData bundleData = new TranBundleData(2, MyApplication.webConfig.callCenterUrl,
                ResourceHelper.getString2(R.string.pay_service_title));
        bundle.putSerializable("extra_bundle", bundleData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * May be called after construction, because the click handlers read this field only when a
     * button is tapped.
     */
    public void setListener(PayFailDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Either callback runs before the dialog is dismissed.
     */
    public interface PayFailDialogListener {
        void onPositive();

        void onNegative();
    }
}
