/*
 * Shows a character's name above a list of name-value entries, drawn by IntroduceAdapter, with a
 * delete icon that closes the dialog. The constructor inflates and binds the layout, builds the
 * dialog and fills the views; show and dismiss then change its visibility.
 */
package main.opalyer.business.forlove.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.forlove.adapter.IntroduceAdapter;
import main.opalyer.business.forlove.model.NameValueList;

public class RoleIntroduceDialog {

    @BindView(R.id.introduce_name)
    TextView txtName;
    @BindView(R.id.introduce_list)
    ListView introduceList;
    @BindView(R.id.introduce_delete)
    ImageView imgCancel;
    private Unbinder unbinder;
    private Context context;
    private RelativeLayout rootLayout;
    private Dialog dialog;
    public RoleIntroduceDialog(Context context, List<NameValueList.NameValue> lists,String name){
        this.context = context;
        // A null list is replaced with an empty one, so the adapter always gets a list and the
        // dialog shows an empty list.
        if(lists==null){
            lists = new ArrayList<>();
        }
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.forlove_pop_introduce,null);
        unbinder = ButterKnife.bind(this,rootLayout);
        dialog = new Dialog(context,R.style.Theme_dialog);
        dialog.addContentView(rootLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touches outside do not close this dialog, but the back key still does because it stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // The name and adapter are set after binding, because the bound fields are null before
        // ButterKnife.bind.
        txtName.setText(name);
        IntroduceAdapter adapter = new IntroduceAdapter(context,lists);
        introduceList.setAdapter(adapter);

        // The delete icon is the on-screen way to close the dialog, since outside touches are
        // ignored.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Does nothing if the dialog is already showing.
     */
    public void show(){
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Cancels only a visible dialog; calling it when hidden has no effect.
     */
    public void dismiss(){
        if(dialog.isShowing()){
            dialog.cancel();
        }
    }
}
