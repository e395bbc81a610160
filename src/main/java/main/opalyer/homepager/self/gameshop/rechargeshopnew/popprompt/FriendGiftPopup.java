/*
 * Shows a dialog that asks the user to confirm a gift purchase, with a title and subtitle chosen
 * by gift type. The constructor stores the listener, fills the texts with the type and unit count,
 * and shows a plain Dialog styled with Theme_dialog. The cancel button only closes it. The confirm
 * button calls onSure first and then closes it.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.Root.ResourceHelper;

/**
 * 礼物确认弹框
 */

public class FriendGiftPopup implements View.OnClickListener {

    private Context context;
    private View view;
    private Dialog dialog;
    private FriendGiftListener listener;

    /**
     * The listener is assigned before initViews runs and is passed in at construction, so it is in
     * place before the dialog can receive a click.
     */
    public FriendGiftPopup(Context context,int type, int unit, FriendGiftListener listener) {
        this.listener = listener;
        this.context = context;
        view = LayoutInflater.from(this.context).inflate(R.layout.pop_ticket_sure_layout, null);
        initViews(type, unit);
        dialog = new Dialog(this.context, R.style.Theme_dialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void initViews( int type, int unit) {
        TextView giveUp = (TextView) view.findViewById(R.id.tv_give_up);
        TextView sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView name = (TextView) view.findViewById(R.id.name_txt);
        TextView contentTitle = (TextView) view.findViewById(R.id.contenttitle_txt);
        TextView content = (TextView) view.findViewById(R.id.content_txt);
        // Type 4 uses the ticket strings, 1 the mouth basket, 3 the seven basket, and any other
        // value, including 0 or 2, falls to the year basket. In each subtitle the literal "unit"
        // is replaced by the count, so a unit of 7 puts "7" wherever the resource text contains
        // "unit".
        if (type == 4) {
            name.setText(ResourceHelper.getString2(R.string.recharge_surebuy_title_ticket));
            contentTitle.setText(ResourceHelper.getString2(R.string.recharge_surebuy_title_ticket_title).replace("unit","" + unit));
        } else if (type == 1) {
            name.setText(ResourceHelper.getString2(R.string.recharge_surebuy_title_basket_mouth));
            contentTitle.setText(ResourceHelper.getString2(R.string.recharge_surebuy_title_basket_mouth_title).replace("unit", "" + unit));
        } else if (type == 3) {
            contentTitle.setText(ResourceHelper.getString2(R.string.recharge_surebuy_title_basket_seven_title).replace("unit", "" + unit));
            name.setText(ResourceHelper.getString2(R.string.recharge_surebuy_title_basket_seven));
        } else {
            contentTitle.setText(ResourceHelper.getString2(R.string.recharge_surebuy_title_basket_year_title).replace("unit", "" + unit));
            name.setText(ResourceHelper.getString2(R.string.recharge_surebuy_title_basket_year));
        }
        // The body text is the same for every gift type. Only the title and subtitle vary.
        content.setText(ResourceHelper.getString2(R.string.recharge_surebuy_title_ticket_content));
        giveUp.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The give-up id only breaks, so both buttons close the dialog. Only tv_sure notifies the
        // listener, and it does so before the dialog is dismissed.
        switch (view.getId()) {
            case R.id.tv_give_up:
                break;
            case R.id.tv_sure:
                if(listener!=null)listener.onSure();
                break;
        }
        dismissDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface FriendGiftListener{
        void onSure();
    }
}
