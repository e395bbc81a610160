/*
 * Tells the user that a gift cannot be bought without real-name verification, and offers a way to
 * reach it. The constructor sets the message by type and shows a MaterialDialog at once. The go
 * button opens the account-security screen when the user is logged in, or the login screen when
 * not. Either button then closes the dialog.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.accountsafe.AccountSafeActivity;
import main.opalyer.business.loginnew.LoginNewActivity;

/**
 * 无法购买礼物
 */

public class PayFailurePopup implements View.OnClickListener {

    private Context context;
    private View view;
    private MaterialDialog dialog;

    /**
     * Shows the dialog during construction, so callers only need to create the object.
     */
    public PayFailurePopup(Context context, int type) {
        this.context = context;
        view = LayoutInflater.from(this.context).inflate(R.layout.pop_real_name_layout, null);
        initViews(type);
        dialog = new MaterialDialog.Builder(this.context).build();
        dialog.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void initViews(int type) {
        TextView giveUp = (TextView) view.findViewById(R.id.tv_give_up);
        TextView sure = (TextView) view.findViewById(R.id.tv_go_to_real);
        TextView content = (TextView) view.findViewById(R.id.content_txt);
        // Type 1 shows the basket wording. Any other value shows the ticket wording.
        if (type == 1) {
            //小花篮
            content.setText(ResourceHelper.getString2(R.string.can_not_buy_basket_by_no_real_name));
        } else {
            content.setText(ResourceHelper.getString2(R.string.can_not_buy_ticket_by_no_real_name));
        }
        giveUp.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_give_up:
                break;
            case R.id.tv_go_to_real:
                goToRealName();
                break;
        }
        // Dismissal comes after goToRealName, so the new activity is started from a dialog that is
        // still showing.
        dismissDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Reads the global login flag at click time rather than at construction, so a login that
     * happens while the dialog is open is seen here.
     */
    private void goToRealName() {
        if (MyApplication.userData.login.isLogin) {
            Intent intent = new Intent(context, AccountSafeActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, LoginNewActivity.class);
            context.startActivity(intent);
        }
    }
}
