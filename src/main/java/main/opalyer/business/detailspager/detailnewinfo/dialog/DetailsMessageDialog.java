/*
 * Builds and immediately shows a popup with a title, scrollable body text, an optional name line,
 * a close button and an orange link prompt that opens a web page. The constructor works in order:
 * it inflates and binds the views, sets the texts and wires the close and link clicks. It then
 * registers a one-time layout pass that sizes the scroll area, and finally creates and shows the
 * dialog. setLinkUrl, showTips and setCloseText change the popup after it is already shown. The
 * link click reads linkUrl only when tapped, so setting it after construction still takes effect.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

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
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.DensityUtil2;
import main.opalyer.business.base.BaseWebActivity;

/**
 * 简介弹窗
 */

public class DetailsMessageDialog {

    private Dialog dialog;
    private TextView titleText;
    private TextView contentText;
    private TextView closeButton;
    private TextView nameText;
    private ScrollView scrollView;
    private TextView extraTipsText;
    /**
     * The first global layout pass sets this to true, so the height adjustment runs once. The
     * listener stays registered but does nothing on later passes.
     */
    private boolean laidOut = false;

    /**
     * Passed to the web page screen when the link prompt is tapped; it is null if setLinkUrl was
     * never called.
     */
    private String linkUrl; // 跳转链接

    /**
     * @param titleStr  标题
     * @param contentStr    内容
     * @param nameStr   姓名
     * @param cancellable 触摸弹窗空白处消失
     */
    public DetailsMessageDialog(final Context context, String titleStr, final String contentStr, String nameStr, boolean cancellable) {

        RelativeLayout v = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_details_detailsmessage, null);
        bindViews(v);


        titleText.setText(titleStr);
        contentText.setText(contentStr);

        // An empty or null name hides the name line completely, so it takes no space.
        if (TextUtils.isEmpty(nameStr)) {
            nameText.setVisibility(View.GONE);
        } else {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(nameStr);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // dialog is assigned further down the constructor. The null check keeps the
                // handler from depending on that, and isShowing avoids cancelling a dialog that is
                // already closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The link prompt is always styled as important, with orange text and an orange arrow.
        styleArrow(extraTipsText, true);

        extraTipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                Intent intent = new Intent(context, BaseWebActivity.class);
                Bundle bundle = new Bundle();
                // The web screen receives the link wrapped in TranBundleData under the key
                // extra_bundle. The popup closes only after that screen has been started.
                bundle.putSerializable("extra_bundle", new TranBundleData(2, linkUrl, ""));
                intent.putExtras(bundle);
                context.startActivity(intent);

                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 内容高度超过限定高度时固定ScrollView高度并追加空行，否则底部留白
        contentText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!laidOut) {
                    // The height limit is 70% of the screen height minus 130dp. Example: on a
                    // 2000px-high screen where 130dp is 390px, the limit is 1400 - 390 = 1010px,
                    // so a body measured at 1200px exceeds it.
                    int contentH = contentText.getMeasuredHeight();
                    double screenH = ScreenUtil.getScreenHeight(context) * 0.7;
                    int padding = DensityUtil2.dip2px(context, 130.0f);
                    int subSafeH = (int) (screenH - padding);
                    // A taller body fixes the ScrollView at exactly the limit and appends one
                    // blank line to the text. A shorter body keeps its natural height and gets
                    // 20dp of bottom padding instead.
                    if (contentH > subSafeH) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, subSafeH);
                       scrollView.setLayoutParams(params);
                        contentText.setText(contentStr + "\n");
                    }else {

                        scrollView.setPadding(0, 0, 0, DensityUtil2.dip2px(context, 20.0f));
                    }
                    laidOut = true;
                }

            }
        });

        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Whether a touch outside closes the popup follows cancellable; the back key always
        // cancels it.
        dialog.setCanceledOnTouchOutside(cancellable);
        dialog.setCancelable(true);
        // The popup is visible as soon as the constructor returns. showDialog only shows it again
        // after it has been closed.
        dialog.show();
    }

    private void bindViews(RelativeLayout v) {
        titleText = (TextView) v.findViewById(R.id.pop_details_detailsmessage_title);
        contentText = (TextView) v.findViewById(R.id.pop_details_detailsmessage_content);
        closeButton = (TextView) v.findViewById(R.id.pop_details_detailsmessage_close);
        nameText = (TextView) v.findViewById(R.id.pop_details_detailsmessage_name);
        scrollView = (ScrollView) v.findViewById(R.id.pop_details_detailsmessage_content_ll);
        extraTipsText = (TextView) v.findViewById(R.id.tv_extra_tips);
    }

    /**
     * 设置跳转链接
     *
     * @param linkUrl 跳转链接
     */
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * 显示跳转提示
     */
    public void showTips() {
        // Only reveals the link prompt; where it leads comes from setLinkUrl.
        extraTipsText.setVisibility(View.VISIBLE);
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {

            dialog.show();
        }
    }

    /**
     * 设置向右的箭头
     *
     * @param textView 根据显示弹窗的样式需要使用对应的控件
     * @param important true为橙色
     */
    private void styleArrow(TextView textView, boolean important) {
        Context context = textView.getContext();

        if (context != null) {
            // 箭头
            Drawable drawableRight = context.getResources().getDrawable(R.mipmap.right_nc);
            // The arrow is an 8dp square anchored at the left edge. setCompoundDrawables draws by
            // a drawable's bounds, so the bounds must be set here.
            drawableRight.setBounds(ResourceHelper.dpToPx(0.0f, context),
                    0,
                    ResourceHelper.dpToPx(8.0f, context),
                    ResourceHelper.dpToPx(8.0f, context));

            // important picks orange F66F0C for both the arrow tint and the text; otherwise both
            // use grey 666666.
            if (important) {

                textView.setCompoundDrawables(null,
                        null,
                        ResourceHelper.tintDrawable(drawableRight,
                                ColorStateList.valueOf(ResourceHelper.getColor2(R.color.color_orange_F66F0C))),
                        null);
                textView.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
            } else {
                textView.setCompoundDrawables(null, null, ResourceHelper.tintDrawable(drawableRight,
                        ColorStateList.valueOf(ResourceHelper.getColor2(R.color.color_666666))), null);
                textView.setTextColor(ResourceHelper.getColor2(R.color.color_666666));

            }
        }
    }

    public void setCloseText(String text) {
        // Null or empty text is ignored, so the layout's close label stays.
        if (!TextUtils.isEmpty(text) && closeButton != null) {

            closeButton.setText(text);
        }

    }
}
