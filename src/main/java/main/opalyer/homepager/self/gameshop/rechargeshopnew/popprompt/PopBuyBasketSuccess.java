/*
 * Shows a purchase-success dialog with a tips message and an acknowledge button. The constructor
 * binds the views, sets the text and shows the dialog. After the first layout pass, a one-shot
 * listener re-wraps the tips by hand so that each line fits the measured width of the text view.
 * The acknowledge button and dismiss() cancel the dialog.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

public class PopBuyBasketSuccess {

    @BindView(R.id.tv_basket_tips)
    TextView mTvTips;
    private MaterialDialog dialog;

    public PopBuyBasketSuccess(Context context, String tips) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_buy_basket_prompt, null);
        ButterKnife.bind(this, view);
        showTips(tips);
        dialog = new MaterialDialog.Builder(context).build();
        dialog.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.show();
    }

    private void showTips(String tips) {
        mTvTips.setText(tips);
        // Wrapping has to wait for layout, because the view's width is zero until it has been
        // measured. The listener therefore runs once the view tree lays out.
        mTvTips.getViewTreeObserver().addOnGlobalLayoutListener(new TipsLayoutListener());
    }

    @OnClick(R.id.tv_i_know)
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_i_know:
                break;
        }
        dismiss();
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }


    /**
     * Builds a copy of the text with line breaks inserted so that no line is wider than the view's
     * content width. Widths are measured with the view's own Paint. Carriage returns are stripped,
     * and existing newlines split the text into lines that are handled separately.
     */
    private String wrapText(final TextView v) {
        String text = v.getText().toString();
        String regxStr = "\n";
        Paint textPaint = v.getPaint();
        //获取宽度时要减去内外边距
        float rawTextWidth = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
        String[] lineStrs = text.replaceAll("\r", "").split(regxStr);
        StringBuilder result = new StringBuilder();
        for (String lineStr : lineStrs) {
            //当该行宽度小于文本框时
            if (textPaint.measureText(lineStr) <= rawTextWidth)
                result.append(lineStr);
            else {
                float lastStrRemainWidth = 0;
                // With a content width of 100 and each character 30 wide, "abcd" takes a, b and c
                // (running width 90). d would reach 120, so a newline is appended, i steps back
                // and the width resets. d then fits on its own, and the result is "abc\nd".
                for (int i = 0; i != lineStr.length(); ++i) {
                    final char ch = lineStr.charAt(i);
                    lastStrRemainWidth += textPaint.measureText(String.valueOf(ch));
                    if (lastStrRemainWidth <= rawTextWidth)
                        result.append(ch);
                    else {
                        result.append(regxStr);
                        // Stepping i back makes the character that overflowed start the next line
                        // instead of being dropped. The loop's ++i then revisits it.
                        --i;
                        lastStrRemainWidth = 0;
                    }
                }
            }
            result.append(regxStr);
        }
        //去掉多余的回车
        if (!text.endsWith(regxStr))
            result.deleteCharAt(result.length() - 1);
        return result.toString();
    }

    private class TipsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // The listener removes itself before calling setText. Otherwise the new text would
            // trigger another layout and wrap the already-wrapped text again.
            mTvTips.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String tips = wrapText(mTvTips);
            if (!TextUtils.isEmpty(tips)) {
                mTvTips.setText(tips);
            }
        }
    }
}
