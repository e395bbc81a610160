package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;

public class CopyrightDialog {

    private TextView contentText;
    private TextView closeButton;
    private ImageView coverImage;
    private Dialog dialog;
    private ScrollView scrollView;
    /**
     * Set after the first global layout pass so the height adjustment runs only once. The listener
     * is never removed and fires on every later layout, including the one caused by its own change
     * to the layout params.
     */
    private boolean laidOut = false;

    public CopyrightDialog(final Context context, final String content, String url){
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_details_copyright,null);
        bindViews(view);
        contentText.setText(content);
        ImageLoad.getInstance().loadImage(context,1,url,coverImage, DensityUtil2.dpToPx(context,4.0F),true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog field is assigned further down in the constructor, but before any tap
                // can reach this listener. The isShowing check keeps an already hidden dialog from
                // being cancelled again.
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // measured once: cap the scroll area at 70% of the screen minus the fixed parts
                if (!laidOut) {
                    int scrollHeight = scrollView.getMeasuredHeight();
                    // Worked example: for a 2000 px screen where dpToPx(130) gives 390, the cap is
                    // 2000 * 0.7 - 390 = 1010 px. The double result is truncated to an int.
                    int maxHeight = (int) (ScreenUtil.getScreenHeight(context) * 0.7 - DensityUtil2.dpToPx(context,130.0F));
                    if (scrollHeight > maxHeight) {
                        // Overflowing content gets a fixed height equal to the cap, so the rest
                        // scrolls inside it. The text is then reset with a trailing newline.
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
                        scrollView.setLayoutParams(llp);
                        contentText.setText(content+"\n");
                    }else{
                        // Content that fits keeps its natural height and only gains 20dp of bottom
                        // padding instead.
                        scrollView.setPadding(0,0,0, DensityUtil2.dpToPx(context,20.0F));
                    }
                    laidOut = true;
                }
            }
        });

        // The dialog is created only after the listeners are in place, so the close button can
        // rely on it from the first time it is shown.
        dialog = new Dialog(context,R.style.Theme_dialog);
        dialog.addContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // The back key can still cancel the dialog through setCancelable(true), but taps outside
        // it are ignored.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void bindViews(RelativeLayout view) {
        contentText = (TextView) view.findViewById(R.id.pop_details_copyright_content);
        closeButton = (TextView) view.findViewById(R.id.pop_details_copyright_close);
        coverImage = (ImageView) view.findViewById(R.id.pop_details_copyright_img);
        scrollView = (ScrollView) view.findViewById(R.id.pop_details_detailsmessage_content_ll);
    }

    public void show(){
        // Only redisplays a dialog that was cancelled. A call while it is already visible does
        // nothing.
        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }
}
