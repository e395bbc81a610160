/*
 * Shows a sex-choice layout inside a MaterialDialog and reports the chosen code through
 * SexSelectListener. ButterKnife.bind fills the checkbox fields and sends taps on the four rows to
 * onClicked. onClicked maps the tapped row to a code, calls the listener and then closes the
 * dialog.
 */
package main.opalyer.business.selfprofile.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

public class PopSelectSex {

    private MaterialDialog dialog;
    private SexSelectListener listener;

    @BindView(R.id.checkbox_man)
    CheckBox   mCboxMan;
    @BindView(R.id.checkbox_women)
    CheckBox   mCboxWomen;
    @BindView(R.id.checkbox_secret)
    CheckBox   mCbSecret;

    public void setSexListener(SexSelectListener listener) {
        this.listener = listener;
    }

    public PopSelectSex(Context context, String sex) {
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.item_select_sex_layout, null);
        // Fills the three checkbox fields and attaches the row click handlers to this instance
        // before the layout is handed to the dialog.
        ButterKnife.bind(this, dialogLayout);
        dialog = new MaterialDialog.Builder(context).build();
        dialog.addContentView(dialogLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @OnClick({R.id.sex_man_layout, R.id.sex_woman_layout, R.id.sex_secret_layout, R.id.tv_sex_cancel})
    public void onClicked(View v) {
        // With a listener set, the cancel row matches no case, so it reports nothing and only
        // dismisses. Each of the other three rows reports its code first.
        if (listener != null) {
            // sex codes: "1" man, "2" woman, "0" secret
            switch (v.getId()) {
                case R.id.sex_man_layout:
                    listener.onSexSelected("1");
                    break;
                case R.id.sex_woman_layout:
                    listener.onSexSelected("2");
                    break;
                case R.id.sex_secret_layout:
                    listener.onSexSelected("0");
                    break;
            }
            dismiss();
        }
    }

    /**
     * Repeated calls while the dialog is showing are ignored.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Does nothing when the dialog is already hidden, so it can be called after every click.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }


    public interface SexSelectListener {
        void onSexSelected(String sex);
    }


}
