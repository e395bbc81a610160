/*
 * Shows the description dialog for a shop gift type: a heading chosen by type, and a
 * caller-supplied HTML body. The constructor resolves the heading, finds the views, fills them and
 * wires the button, then shows a Theme_dialog Dialog at once. The "know" button closes it.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.Root.ResourceHelper;

/**
 * 商城 三大礼物 点击描述显示的文案
 */
public class PopPromptDialog {

    private View view;
    private Dialog dialog;
    private TextView typeView;
    private TextView desView;
    private String description;
    private TextView knowView;

    public PopPromptDialog(Context context, int type, String des) {
        view = LayoutInflater.from(context).inflate(R.layout.pop_rainbow_prompt_layout, null);
        // The order matters. description is resolved and the views are found before setContent
        // reads both. bindListeners comes before the dialog exists, which works because the click
        // handler reads the dialog field only when a click arrives.
        resolveDescription(type);
        bindViews();
        setContent(des);
        bindListeners();

        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void bindViews() {
        typeView = (TextView) view.findViewById(R.id.tv_goods_type);
        desView = (TextView) view.findViewById(R.id.tv_goods_des);
        knowView = (TextView) view.findViewById(R.id.tv_shop_know);
    }

    private void resolveDescription(int type) {
        int res = 0;
        // Type 0 selects the rainbow text, 1 the flower text and 2 the basket text. Any other
        // value leaves res at 0.
        switch (type) {
            case 0:
                res = R.string.rainbow_description;
                break;
            case 1:
                res = R.string.flower_description;
                break;
            case 2:
                res = R.string.basket_description;
                break;
            default:
                break;
        }
        description = ResourceHelper.getString2(res);
    }

    private void setContent(String des) {
        typeView.setText(description);
        // The body is parsed as HTML, so tags in des are rendered as markup rather than shown
        // literally.
        desView.setText(Html.fromHtml(des));
    }

    private void bindListeners() {
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The isShowing check makes a repeated tap during dismissal a no-op, and the tap
                // is still tracked.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
