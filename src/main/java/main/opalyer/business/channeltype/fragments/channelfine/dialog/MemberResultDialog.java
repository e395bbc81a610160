/*
 * Shows a result dialog after a membership purchase attempt and displays it at once from the
 * constructor. On success it formats the user's membership end time as yyyy-MM-dd and chooses
 * opening or renewal wording from MemberState.memberStatus. On failure it shows fixed failure
 * text. The confirm button cancels the dialog.
 */
package main.opalyer.business.channeltype.fragments.channelfine.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveto.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import main.opalyer.CustomControl.GravityDialog;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.channeltype.fragments.channelfine.data2.MemberState;
import main.opalyer.util.DateUtils;

public class MemberResultDialog {
    private GravityDialog dialog;

    public MemberResultDialog(boolean isSuccess, Activity activity) {
        dialog = new GravityDialog(activity, R.layout.dialog_qingmember_result, Gravity.CENTER);
        ImageView titlaImg = (ImageView) dialog.findViewById(R.id.imageView_title_resultDialog);
        TextView title = (TextView) dialog.findViewById(R.id.textView_title_resultDialog);
        TextView desc = (TextView) dialog.findViewById(R.id.textView_desc_resultDialog);
        TextView comfire = (TextView) dialog.findViewById(R.id.textView_confirm_resultDialog);

        if(isSuccess) {
            titlaImg.setImageDrawable(ResourceHelper.getDrawable2(R.mipmap.qing_result_success));
            // The timeline value is treated as seconds and multiplied by 1000L so the product is
            // computed in long milliseconds; for example 1700000000 becomes 1700000000000 before
            // formatting.
            String dateStr = DateUtils.formatMillis(MyApplication.userData.login.qinVipTimeline * 1000L, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
            // The status is read when the dialog is built, so it picks opening wording only while
            // MemberState still says NOTMEMBER; if the status was already refreshed, renewal
            // wording is shown.
            if(MemberState.memberStatus.equals("NOTMEMBER")) {
                title.setText(ResourceHelper.getString2(R.string.qing_openSuccessTitle));
                desc.setText(ResourceHelper.getString2(R.string.qing_openSuccess).replace("${date}", dateStr));
            } else {
                title.setText(ResourceHelper.getString2(R.string.qing_renewSuccessTilte));
                desc.setText(ResourceHelper.getString2(R.string.qing_renewSuccess).replace("${date}", dateStr));
            }
        } else {
            titlaImg.setImageDrawable(ResourceHelper.getDrawable2(R.mipmap.qing_result_fail));
            title.setText(ResourceHelper.getString2(R.string.qing_openFailTitle));
            desc.setText(ResourceHelper.getString2(R.string.qing_openFail));
        }

        // Confirm only cancels the dialog; the result is already shown and nothing else runs.
        comfire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });

        dialog.show();
    }

    public void showDialog() {
        if(dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if(dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
