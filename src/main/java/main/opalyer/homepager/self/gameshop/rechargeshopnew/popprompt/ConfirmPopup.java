/*
 * Shows a two-button confirmation dialog with caller-supplied body text and button labels. The
 * constructor inflates the layout, fills the texts, wires both buttons to this class and shows the
 * dialog at once. A click reports to the optional ConfirmListener, then dismisses the dialog.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 两个按钮的确认弹框
 */

public class ConfirmPopup implements View.OnClickListener {

    private Context context;
    private View view;
    private MaterialDialog dialog;
    /**
     * Package-visible and set only through setListener after construction. The dialog is already
     * showing by then, so each click null-checks it.
     */
    ConfirmListener listener;
    private String content,giveUpText,goText;


    public ConfirmPopup(Context context,String content,String giveUpText,String goText) {
        this.context = context;
        this.content = content;
        this.giveUpText = giveUpText;
        this.goText = goText;
        view = LayoutInflater.from(this.context).inflate(R.layout.popdialoghavetitletwobtn, null);
        initViews();
        dialog = new MaterialDialog.Builder(this.context).build();
        dialog.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The dialog is shown inside the constructor, so creating the object is enough to display
        // it. Tapping outside or pressing back closes it without calling either listener method.
        dialog.show();
    }

    private void initViews() {
        TextView giveUp = (TextView) view.findViewById(R.id.tv_give_up);
        TextView sure = (TextView) view.findViewById(R.id.tv_go_to_real);
        TextView content = (TextView) view.findViewById(R.id.content_txt);
        giveUp.setText(giveUpText);
        sure.setText(goText);
        content.setText(this.content);
        giveUp.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each listener method runs before the dialog is dismissed. A click on either button
        // always closes the dialog, even when no listener is set.
        switch (view.getId()) {
            case R.id.tv_give_up:
                if(listener!=null)listener.onGiveUp();
                break;
            case R.id.tv_go_to_real:
                if(listener!=null)listener.onGoToReal();
                break;
        }
        dismissDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setListener(ConfirmListener listener){
        this.listener = listener;
    }

    public interface ConfirmListener{
        void onGiveUp();
        void onGoToReal();
    }

}
