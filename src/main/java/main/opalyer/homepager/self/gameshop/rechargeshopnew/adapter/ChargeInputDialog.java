/*
 * Shows a cancelable dialog with one text field for entering a recharge amount, prefilled from a
 * supplied default. When the dialog closes, the entered text goes to a callback. The constructor
 * inflates the layout, binds the views and fills them, so the dialog is ready before show() is
 * called. The confirm view reports the field's text and the cancel view reports "0". A listener
 * set through setListener must be in place before a click for anything to be delivered. Closing by
 * back press or an outside touch bypasses onClick, so nothing is reported then.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.util.KeyboardUtil;

public class ChargeInputDialog implements View.OnClickListener {
    /**
     * A value of 1 gives the field a numeric keyboard; any other value gives plain text.
     */
    private int inputType;
    private String title;
    /**
     * Must be non-null, since its length is read to place the cursor; a value of "0" is replaced
     * by "18" in setupViews.
     */
    private String defaultValue;
    private MaterialDialog dialog;
    private View contentView;

    private TextView tvTitle, tvCancel, tvSure;
    private EditText etInput;
    /**
     * While null, clicks still dismiss the dialog but report no result.
     */
    private InputCallback listener;
    private Context context;

    public interface InputCallback {
        void onResult(String amount);
    }

    public ChargeInputDialog(Context context, int inputType, String title, String defaultValue) {
        this.inputType = inputType;
        this.title = title;
        this.defaultValue = defaultValue;
        this.context = context;

        dialog = new MaterialDialog.Builder(context).build();
        contentView = LayoutInflater.from(context).inflate(R.layout.charge_input_dialog, null);
        // -1 for both sizes is ViewGroup.LayoutParams.MATCH_PARENT, so the inflated layout fills
        // the dialog.
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(-1, -1));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // Views must be bound before setupViews writes to them, or that call would dereference
        // null fields.
        initViews();
        setupViews();
    }

    private void initViews() {
        tvTitle = contentView.findViewById(R.id.input_tv);
        etInput = contentView.findViewById(R.id.input_et);
        tvCancel = contentView.findViewById(R.id.tv_input_cancel);
        tvSure = contentView.findViewById(R.id.tv_input_sure);
    }

    private void setupViews() {
        tvTitle.setText(title);
        if (inputType == 1) etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        else etInput.setInputType(InputType.TYPE_CLASS_TEXT);

        // "0" counts as no default and becomes 18. In both branches the cursor goes after the last
        // character, so typing appends to the prefilled value.
        if (!TextUtils.equals("0", defaultValue)) {
            etInput.setText(defaultValue);
            etInput.setSelection(defaultValue.length());
        } else {
            defaultValue = String.valueOf(18);
            etInput.setText(defaultValue);
            etInput.setSelection(defaultValue.length());
        }

        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // The field is itself a click target, so tapping it reaches onClick and opens the soft
        // keyboard.
        etInput.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel is matched by the bound view's id and the field by its layout id. Any other view
        // using this listener, which here is only the confirm view, reports the field's current
        // text, which may be empty.
        if (v.getId() == tvCancel.getId()) {
            dismissDialog();
            if (listener != null && etInput != null) listener.onResult("0");
        } else if (v.getId() == R.id.input_et) {
            if (etInput != null && context != null) KeyboardUtil.showKeyboard(context, etInput);
        } else {
            dismissDialog();
            if (listener != null && etInput != null) listener.onResult(etInput.getText().toString());
        }
        // Every click, whichever branch ran, is passed to the Sensors Data tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void dismissDialog() {
        // The isShowing checks here and in show() skip the call when the dialog is already in the
        // target state.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    public void setListener(InputCallback listener) {
        this.listener = listener;
    }
}
