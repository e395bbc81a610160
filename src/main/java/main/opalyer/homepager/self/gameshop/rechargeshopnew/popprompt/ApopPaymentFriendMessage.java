/*
 * Shows a dialog with a friend's avatar, nickname and level, taken from an OrderDetail. The
 * constructor inflates the layout, binds the annotated views with ButterKnife, fills them from the
 * order data and wraps the root in a MaterialDialog. The dialog is not shown until show() is
 * called. The close view cancels it.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.OrderDetail;

public class ApopPaymentFriendMessage {
    private MaterialDialog dialog;
    private Context context;
    @BindView(R.id.img_payment_friengmessage_face)
    CircleImageView imgHead;
    @BindView(R.id.txt_payment_friengmessage_name)
    TextView txtName;
    @BindView(R.id.txt_payment_friengmessage_lv)
    TextView txtLv;
    @BindView(R.id.txt_payment_friengmessage_close)
    TextView txtClose;
    private OrderDetail friendInfo;
    private LinearLayout rootView;//根视图

    public ApopPaymentFriendMessage(Context context, LayoutInflater inflater, OrderDetail frinedInfo) {
        // Inflates with a null parent and then takes the inner LinearLayout by id as the root, so
        // the outer layout element is not added to the dialog.
        rootView = (LinearLayout) inflater.inflate(R.layout.dialog_paymet_friendmessage, null).findViewById(R.id.payment_friendmessagr_main);
        this.friendInfo = frinedInfo;
        this.context = context;
        // Must run before bindData(), which writes to the bound fields and would hit null views if
        // the order were reversed.
        ButterKnife.bind(this, rootView);
        bindData();
        dialog = new MaterialDialog.Builder(context).build();
        // The -1, -1 layout params make the content fill the dialog in both directions.
        dialog.addContentView(rootView, new ViewGroup.LayoutParams(-1, -1));
    }

    private void bindData() {
        txtName.setText(friendInfo.getNickName());
        // The level line is the localized prefix string joined directly with the numeric level,
        // with no separator added here.
        txtLv.setText(ResourceHelper.getStringRes(context, R.string.dialog_paymentmessage_lv) + friendInfo.getUserLevel());
        // The avatar is loaded only when the URL is non-null. Otherwise the image view keeps
        // whatever the layout gave it.
        if (friendInfo.getAvatar() != null)
            ImageLoad.getInstance().loadImage(context, 3,
                    friendInfo.getAvatar(), imgHead, true);
    }

    public void show() {
        if (!dialog.isShowing())
            dialog.show();
    }

    @OnClick({R.id.img_payment_friengmessage_face, R.id.txt_payment_friengmessage_name,
            R.id.txt_payment_friengmessage_close})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close id acts, by cancelling the dialog. The face and name ids break without
        // action. Every click, whichever id, still reaches the analytics tracking call.
        switch (v.getId()) {
            case R.id.img_payment_friengmessage_face:
            case R.id.txt_payment_friengmessage_name:
                break;
            case R.id.txt_payment_friengmessage_close:
                dialog.cancel();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
