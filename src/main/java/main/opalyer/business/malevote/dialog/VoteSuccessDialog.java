/*
 * Shows a full-width success dialog after a vote. It displays a title, a role cover, a gift image,
 * and a tip formed by placing a resource string between a prefix and a suffix. The constructor
 * builds everything, so show() is the only call needed, and the single button cancels. The class
 * is abstract and leaves onDismiss to subclasses, which decide what happens once the dialog
 * closes.
 */
package main.opalyer.business.malevote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.ScreenUtil;

public abstract class VoteSuccessDialog implements DialogInterface.OnDismissListener,View.OnClickListener{

    private Context context;
    private View contentView;
    private Dialog dialog;
    private ImageView giftImage;
    private TextView tipsText;
    private TextView titleText;
    private ImageView roleCover;

    public VoteSuccessDialog(Context context,String roleCoverUrl,String tipsPrefix,String giftUrl,String tipsSuffix,String title) {
        this.context = context;
        contentView= LayoutInflater.from(context).inflate(R.layout.male_vote_vote_success_layout,null);
        tipsText=(TextView)contentView.findViewById(R.id.vote_success_tips_tv);
        giftImage=(ImageView) contentView.findViewById(R.id.vote_success_gift_iv);
        roleCover=(ImageView)contentView.findViewById(R.id.vote_success_role_cover);
        titleText=(TextView) contentView.findViewById(R.id.vote_success_tips_title);
        titleText.setText(title);
        // The parts are joined with no extra spacing, so callers supply their own spaces, as in a
        // prefix "x " and a suffix " y". A null prefix or suffix shows up as the text null.
        tipsText.setText(tipsPrefix+ResourceHelper.getStringRes(context, R.string.vote_success_tips)+tipsSuffix);
        ImageLoad.getInstance().loadImage(context, 4, roleCoverUrl, roleCover, false);
        ImageLoad.getInstance().loadImage(context, 5, giftUrl, giftImage, true);
        contentView.findViewById(R.id.vote_success_know).setOnClickListener(this);
        initDialog();
    }

    private void initDialog() {
        dialog=new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(contentView, new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The width is the full screen width reported by ScreenUtil, and setAttributes below
        // applies it.
        attributes.width= ScreenUtil.getScreenWidth(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(attributes);
        // This object is the listener, so the subclass's onDismiss runs after the button, the back
        // key or an outside touch.
        dialog.setOnDismissListener(this);
    }

    public void show(){
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancelling dismisses the dialog, which triggers the subclass's onDismiss before the
        // click is tracked.
        dialog.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
