/*
 * Shows a pop-up with a title, a body text, an optional name line, a close control and a tappable
 * tip that opens a web page. The constructor does everything in order: it inflates the layout,
 * binds the views, fills the text, wires the click listeners and a one-time layout listener, and
 * then builds and shows the Dialog. The layout listener caps the scroll area height the first time
 * layout runs, so long content scrolls inside the dialog. show() can bring the same dialog back
 * after it has been cancelled.
 */
package main.opalyer.business.forlove.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.Data.TranBundleData;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;

public class ForLoveContentDialog {

    /* 标题 */
    private TextView titleView;

    /* 内容 */
    private TextView contentView;

    /* 关闭 */
    private TextView closeView;
    private TextView nameView;
    private ScrollView scrollView;

    /**
     * Assigned near the end of the constructor, after the listeners are set up; the listeners only
     * read it when a click happens, by which time it is set.
     */
    private Dialog dialog;

    private String url;
    private TextView tipsView;
    /**
     * Global layout callbacks fire on every layout pass, and the setText call in the callback
     * causes another pass. This flag limits the height adjustment to the first pass.
     */
    private boolean layoutAdjusted = false;

    public ForLoveContentDialog(final Context context, String title, String content, String name,
                                boolean cancelAble) {
        RelativeLayout mRootView = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.pop_forlove_content, null);
        bindViews(mRootView);
        titleView.setText(title);
        contentView.setText(content);
        // Null and empty names both hide the name row, so it takes no space.
        if (TextUtils.isEmpty(name)) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(name);
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The true flag selects the orange text colour and arrow tint rather than the grey ones.
        applyTipStyle(tipsView, true);
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent=new Intent(context,BaseWebActivity.class);
                Bundle bundle=new Bundle();
                // The web activity reads a TranBundleData from the "extra_bundle" key; the page
                // address comes from the url field.
                bundle.putSerializable("extra_bundle",new TranBundleData(2,url,""));
                intent.putExtras(bundle);
                context.startActivity(intent);
                // The dialog is closed after the activity starts, so it is not left open behind
                // the web page.
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // limit the content height once, after the first layout pass
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!layoutAdjusted) {
                    int height = contentView.getMeasuredHeight();
                    // Cap is 70% of screen height minus 130dp. For example, a 2000px screen at
                    // density 3 gives 2000*0.7 - 390 = 1010px.
                    int screenHeight = (int) (ScreenUtil.getScreenHeight(context) * 0.7 - DensityUtil2.dip2px(context, 130f));
                    if (height > screenHeight) {
                        // The LayoutParams type must match the ScrollView's parent, so this relies
                        // on that parent being a LinearLayout.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
                        scrollView.setLayoutParams(params);
                        // Setting the text starts another layout pass, which the flag set below
                        // then ignores.
                        contentView.setText(content + "\n");
                    } else {
                        // Content that fits gets 20dp of bottom padding instead of a height cap.
                        scrollView.setPadding(0, 0, 0, DensityUtil2.dip2px(context, 20f));
                    }
                    layoutAdjusted = true;
                }
            }
        });


       dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Touches outside the dialog follow cancelAble, but the back key always cancels because
        // cancelable is forced to true.
        dialog.setCanceledOnTouchOutside(cancelAble);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void bindViews(RelativeLayout mRootView) {
        titleView = (TextView) mRootView.findViewById(R.id.pop_details_detailsmessage_title);
        contentView = (TextView) mRootView.findViewById(R.id.pop_details_detailsmessage_content);
        closeView = (TextView) mRootView.findViewById(R.id.pop_details_detailsmessage_close);
        nameView = (TextView) mRootView.findViewById(R.id.pop_details_detailsmessage_name);
        scrollView = (ScrollView) mRootView.findViewById(R.id.pop_details_detailsmessage_content_ll);
        tipsView=(TextView)mRootView.findViewById(R.id.tv_extra_tips);
    }

    /**
     * The constructor already shows the dialog once. This only shows it again when it is not
     * already on screen.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
    /**
     * Loads the right-arrow image, sets it to 8dp by 8dp, and places it at the end of the text.
     * With isMove true it is tinted orange, otherwise grey, and the text colour matches the tint.
     */
    private void applyTipStyle(TextView tipsTextView, boolean isMove) {
        Context context = tipsTextView.getContext();
        if (context != null) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.right_nc);
            // setCompoundDrawables draws nothing useful without bounds, so left 0, top 0, right
            // 8dp and bottom 8dp are set first.
            drawable.setBounds(ResourceHelper.dpToPx(0, context), 0, ResourceHelper.dpToPx(8,
                    context), ResourceHelper.dpToPx(8, context));
            if (isMove) {
                tipsTextView.setCompoundDrawables(null, null, ResourceHelper.tintDrawable(drawable,
                        ColorStateList.valueOf(ResourceHelper.getColor2(R.color.color_orange_F66F0C)))
                        , null);
                tipsTextView.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));

            } else {
                tipsTextView.setCompoundDrawables(null, null, ResourceHelper.tintDrawable(drawable,
                        ColorStateList.valueOf(ResourceHelper.getColor2(R.color.color_666666))), null);
                tipsTextView.setTextColor(ResourceHelper.getColor2(R.color.color_666666));

            }
        }
    }
}
