/*
 * A quantity picker that keeps an integer amount between 1 and a settable maximum (99 by default).
 * The amount is changed with the two buttons or by typing into the text field. The view listens to
 * its own buttons and to its own EditText, so a click writes new text, and that text change runs
 * afterTextChanged, which parses, clamps and reports the value. Amounts reach the
 * OnAmountChangeListener from both onClick and afterTextChanged. Sizes come from the AmountView
 * styleable attributes, read once in the constructor.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;

/**
 * 类似购物车数量view
 */
public class AmountView extends LinearLayout implements TextWatcher, View.OnClickListener {
    /**
     * Current value; the buttons keep it at 1 or more, and afterTextChanged replaces it with each
     * number it parses.
     */
    private int amount = 1;
    /**
     * Upper bound for both buttons and typed input; setGoods_storage replaces it without touching
     * the current amount.
     */
    private int maxAmount = 99;
    private EditText amountEdit;
    private Button decreaseButton;
    private Button increaseButton;
    private OnAmountChangeListener listener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the child layout into this view itself, so the lookups below resolve inside it.
        LayoutInflater.from(context).inflate(R.layout.giving_friends_view_amount, this);
        amountEdit = (EditText) findViewById(R.id.etAmount);
        decreaseButton = (Button) findViewById(R.id.btnDecrease);
        increaseButton = (Button) findViewById(R.id.btnIncrease);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        amountEdit.addTextChangedListener(this);
        // Attributes are read by position in R.styleable.AmountView: index 0 feeds the button
        // width, 1 the field width, 2 the field text size and 3 the button text size.
        TypedArray typeArray = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        int btnWidth = typeArray.getDimensionPixelSize(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The field width falls back to 80 pixels, not dp, when the attribute is absent; the
        // button width falls back to WRAP_CONTENT.
        int tvWidth = typeArray.getDimensionPixelSize(1, 80);
        // A size of 0 means the attribute was absent, and the checks below then keep the layout's
        // own text size.
        int tv_amount_textSize = typeArray.getDimensionPixelSize(2, 0);
        int btn_textSize = typeArray.getDimensionPixelSize(3, 0);
        typeArray.recycle();
        // Both buttons share one LayoutParams object, and each fills the parent's height.
        LayoutParams btnParams = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
        decreaseButton.setLayoutParams(btnParams);
        increaseButton.setLayoutParams(btnParams);
        if (btn_textSize != 0) {
            decreaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn_textSize);
            increaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn_textSize);
        }

        LayoutParams etParams = new LayoutParams(tvWidth, LayoutParams.MATCH_PARENT);
        amountEdit.setLayoutParams(etParams);
        if (tv_amount_textSize != 0) {
            // Like the buttons, the value is applied as raw pixels.
            amountEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_amount_textSize);
        }

    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Raises or lowers the cap; an amount already above a lowered cap stays until the next click
     * or edit.
     */
    public void setGoods_storage(int goods_storage) {
        this.maxAmount = goods_storage;

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks are told apart by view id, because this one listener is attached to both buttons.
        int id = v.getId();
        if (id == R.id.btnDecrease) {
            // Decrease stops at 1; a click at 1 changes nothing but still notifies the listener
            // below.
            if (amount > 1) {
                amount--;
                // setText runs afterTextChanged synchronously, which stores the same amount and
                // notifies the listener, so a successful click reports the amount twice.
                amountEdit.setText(amount + "");
            }
        } else if (id == R.id.btnIncrease) {
            if (amount < maxAmount) {
                amount++;
                amountEdit.setText((amount) + "");
            } else {
                // At the cap the amount is kept and only a toast is shown.
                ToastHelper.showToast(getContext(), ResourceHelper.getString2(R.string.recharge_atmosttips));
            }
        }
        // Drops keyboard focus from the field after any click.
        amountEdit.clearFocus();
        if (listener != null) {
            listener.onAmountChanged(this, amount);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is ignored, so clearing the field keeps the previous amount and sends no
        // notice.
        if (!s.toString().isEmpty()) {
            // Text too long for an int, such as eleven digits, is treated as above the maximum.
            try {
                amount = Integer.valueOf(s.toString());
            } catch (NumberFormatException e) {
                // Resetting the text to the cap re-enters this method with a number that parses.
                amountEdit.setText(maxAmount + "");
                ToastHelper.showToast(getContext(), ResourceHelper.getString2(R.string.recharge_atmosttips));
                return;
            }
            if (amount == 0) {
                // Deleting the first character clears a zero: "0" becomes empty, and "00" becomes
                // "0", which re-enters this method and is cleared again.
                s.replace(0, 1, "");
            } else {
                if (amount > maxAmount) {
                    // With a cap of 99, typing 150 resets the text to 99; the re-entered call then
                    // accepts 99 and notifies the listener.
                    amountEdit.setText(maxAmount + "");
                    ToastHelper.showToast(getContext(), ResourceHelper.getString2(R.string.recharge_atmosttips));
                } else {
                    if (amount == 1) {
                        // Greys the decrease button's text at the lower limit of 1 and darkens it
                        // otherwise; button clicks reach this too, through setText.
                        decreaseButton.setTextColor(ResourceHelper.getColor2(R.color.color_line_grey1_EBEBEB));
                    } else {
                        decreaseButton.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                    }
                    if (listener != null) {
                        listener.onAmountChanged(this, amount);
                    }
                }
            }
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChanged(View view, int amount);
    }

    /**
     * The text goes through the same watcher, so it is parsed, clamped and reported like typed
     * input.
     */
    public void setTextEdit(String s) {
        if (amountEdit != null) {
            amountEdit.setText(s);
        }

    }

}
