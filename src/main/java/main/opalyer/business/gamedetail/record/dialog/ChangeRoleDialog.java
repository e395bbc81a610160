/*
 * Builds and shows a confirmation dialog for changing a dubbing role, listing the other roles of a
 * mod and reporting the confirm back. The constructor stores its arguments, then initViews
 * inflates the layout and fills the title and role list, and createDialog wraps that view in a
 * MaterialDialog. This order matters because createDialog adds rootView, which initViews creates.
 * Confirm passes the stored position to RoleChangeListener and closes the dialog, while cancel
 * only closes it.
 */
package main.opalyer.business.gamedetail.record.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.gamedetail.record.data.DDubModData;

public class ChangeRoleDialog implements View.OnClickListener {

    public interface RoleChangeListener {
        void onConfirm(int postion);
    }

    private Context context = null;
    private View rootView;
    private MaterialDialog dialog;
    private TextView titleView, roleView, cancelView, sureView, remindView;

    private DDubModData data;
    private String name;
    private String roleId;

    private RoleChangeListener listener;
    private int position;

    public ChangeRoleDialog(Context context, String name, String roleId,
                            DDubModData data, int postion, RoleChangeListener listener) {
        this.context = context;
        this.name = name;
        this.data = data;
        this.listener = listener;
        this.roleId = roleId;
        // position both selects the dialog's wording and is what onConfirm later receives
        // unchanged.
        this.position = postion;
        initViews();
        createDialog();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.dubbing_changerole_dialog, null);
        titleView = (TextView) rootView.findViewById(R.id.dubbling_changerole_title);
        roleView = (TextView) rootView.findViewById(R.id.dubbling_changerole_role);
        cancelView = (TextView) rootView.findViewById(R.id.dubbling_changerole_cancel);
        sureView = (TextView) rootView.findViewById(R.id.dubbling_changerole_sure);
        remindView = (TextView) rootView.findViewById(R.id.dubbling_changerole_remind);
        // A non-negative position uses the change wording and keeps the remind line; a negative
        // one uses the other title, hides the remind line and shows a plain confirm label.
        if (position >= 0) {
            String title = name + ResourceHelper.getString2(R.string.dub_change2);
            SpannableStringBuilder style = new SpannableStringBuilder(title);
            // Only the first name.length() characters, the role name itself, are tinted orange;
            // the appended text keeps the default color.
            style.setSpan(new ForegroundColorSpan(Color.rgb(255, 102, 0)), 0, name.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(style);
            sureView.setText(ResourceHelper.getString2(R.string.dub_change_sure1));
        } else {
            String title = name + ResourceHelper.getString2(R.string.dub_change3);
            SpannableStringBuilder style = new SpannableStringBuilder(title);
            style.setSpan(new ForegroundColorSpan(Color.rgb(255, 102, 0)), 0, name.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(style);
            remindView.setVisibility(View.GONE);
            sureView.setText(ResourceHelper.getString2(R.string.sure));
        }

        //获取角色列表
        String roleStr = ResourceHelper.getString2(R.string.dub_change4) + "：";
        // Every role whose id differs from roleId is appended, so for roles 1 A, 2 B, 3 C and
        // roleId "2" the text ends "：A、C". A null roleId throws here once the list has an entry,
        // and an empty list leaves just the label.
        for (int i = 0; i < data.getList().size(); i++) {
            if (!roleId.equals(String.valueOf(data.getList().get(i).getRoleId()))) {
                // The separator is skipped while the string still ends with the first colon,
                // meaning no name has been added yet.
                if (roleStr.indexOf("：") == roleStr.length() - 1) {
                    roleStr += data.getList().get(i).getRoleName();
                } else {
                    roleStr += "、" + data.getList().get(i).getRoleName();
                }
            }
        }

        roleView.setText(roleStr);
        // Scrolling lets a long role list be read inside the fixed text view.
        roleView.setMovementMethod(ScrollingMovementMethod.getInstance());

        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    private void createDialog() {
        dialog = new MaterialDialog.Builder(context).build();
        // The dialog can be closed by back or an outside touch, which bypasses onClick and never
        // calls the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.dubbling_changerole_sure) {
            if (null != listener) {
                listener.onConfirm(position);
            }
            dismiss();
        } else if (v.getId() == R.id.dubbling_changerole_cancel) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


}
