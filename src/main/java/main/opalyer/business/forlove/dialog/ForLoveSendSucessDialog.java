/*
 * Shows a confirmation after a gift is sent. It loads a character image from a URL and shows a
 * message built from the role name and an energy amount worked out from the gift count. Tapping
 * the content area closes the dialog, and show and dismiss act only when the visible state
 * differs.
 */
package main.opalyer.business.forlove.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResizableImageView;
import main.opalyer.Root.ResourceHelper;

public class ForLoveSendSucessDialog  {

    @BindView(R.id.role_img)
    ResizableImageView resizableImageView;
    @BindView(R.id.sucess_msg)
    TextView txtSucessMsg;
    @BindView(R.id.sucess_rl)
    RelativeLayout sucessrl;
    private Context context;
    private RelativeLayout rootLayout;
    private Dialog dialog ;
    private Unbinder unbinder;

    @SuppressLint("SetTextI18n")
    public ForLoveSendSucessDialog(Context context, String imageUrl, int count,String roleName, int type){
        this.context = context;
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.forlove_pop_sucess,null);
        unbinder = ButterKnife.bind(this,rootLayout);
        dialog = new Dialog(context,R.style.Theme_dialog);
        dialog.addContentView(rootLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Starts an image load from imageUrl into the bound image view. This needs the ButterKnife
        // binding above to have run first.
        ImageLoad.getInstance().loadImage(context,4, imageUrl,resizableImageView,true);
        int energy;
        // Type 10 gifts give 21 energy each and other types give 5. For example, count 3 gives 63
        // for type 10 and 15 otherwise.
        if(type==10){
            energy = count*21;
        }else{
            energy = count*5;
        }
        // The "unit" placeholder in the string resource is replaced by the energy number, and the
        // role name is put in front.
        txtSucessMsg.setText(roleName+ ResourceHelper.getString2(R.string.forlove_sendsucess_msg).replace("unit",""+energy));

        // A tap anywhere on this container closes the dialog.
        sucessrl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void show(){
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * cancel is only called while the dialog is on screen, so repeated calls do nothing.
     */
    public void dismiss(){
        if(dialog.isShowing()){
            dialog.cancel();
        }
    }
}
