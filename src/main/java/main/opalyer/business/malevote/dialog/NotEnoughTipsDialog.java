/*
 * Shows a dialog telling the user they lack enough of a vote resource. The constructor inflates
 * the layout, fills the icon, title and text by vote type, then builds the MaterialDialog, so
 * show() can be called right away. For the flower type the positive button opens
 * GoogleShopActivity. For the point type that button is hidden, leaving only the negative button,
 * which cancels. Every click is handed to the Sensors analytics helper after it is handled.
 */
package main.opalyer.business.malevote.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.malevote.data.MaleVoteConstant;
import main.opalyer.homepager.self.googleshop.GoogleShopActivity;

public class NotEnoughTipsDialog implements View.OnClickListener{

    private MaterialDialog dialog;
    private View contentView;
    private Context context;
    private int type;

    /**
     * The order matters: initContent must run first, because createDialog attaches the contentView
     * that it sets.
     */
    public NotEnoughTipsDialog(Context context, int type) {
        this.context = context;
        this.type = type;
        initContent();
        createDialog();
    }

    private void initContent() {
        // Inflating with a null parent means the layout's root layout params are not applied. The
        // size comes from the params passed in createDialog.
        contentView= LayoutInflater.from(context).inflate(R.layout.male_vote_not_enough_tips_layout,null);
        ImageView notEnoughIcon=(ImageView)contentView.findViewById(R.id.not_enough_cover);
        TextView notEnoughTitle=(TextView) contentView.findViewById(R.id.not_enough_title);
        TextView notEnoughContent=(TextView) contentView.findViewById(R.id.not_enough_content);
        TextView notEnoughPositive=(TextView) contentView.findViewById(R.id.not_enough_positive);
        notEnoughPositive.setOnClickListener(this);
        contentView.findViewById(R.id.not_enough_negative).setOnClickListener(this);
        // A type other than the two vote constants keeps the layout's default icon, texts and
        // button visibility.
        switch (type){
            case MaleVoteConstant.VOTE_TYPE_FLOWER:
                notEnoughIcon.setImageResource(R.mipmap.male_vote_no_flower);
                notEnoughTitle.setText(ResourceHelper.getStringRes(context, R.string.male_vote_flower_not_enough));
                notEnoughContent.setText(ResourceHelper.getStringRes(context, R.string.male_vote_flower_tips));
                notEnoughPositive.setVisibility(View.VISIBLE);
                break;
            case MaleVoteConstant.VOTE_TYPE_POINT:
                notEnoughIcon.setImageResource(R.mipmap.male_vote_no_point);
                notEnoughTitle.setText(ResourceHelper.getStringRes(context, R.string.male_vote_point_not_enough));
                notEnoughContent.setText(ResourceHelper.getStringRes(context, R.string.male_vote_point_tips));
                notEnoughPositive.setVisibility(View.GONE);
                break;
        }
    }

    private void createDialog(){
        // The builder sets no content. The custom view is added afterwards at wrap_content size.
        dialog=new MaterialDialog.Builder(context).build();
        dialog.addContentView(contentView, new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void show(){
        dialog.show();
    }

    private void openGoogleShop(){
        Intent intent=new Intent(context, GoogleShopActivity.class);
        context.startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.not_enough_negative:
                dialog.cancel();
                break;
            case R.id.not_enough_positive:
                // Starts the shop activity from the dialog's context first, then cancels, so the
                // dialog closes as the new screen opens.
                openGoogleShop();
                dialog.cancel();
                break;
        }
        // Runs for every click, including views whose id matches no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
