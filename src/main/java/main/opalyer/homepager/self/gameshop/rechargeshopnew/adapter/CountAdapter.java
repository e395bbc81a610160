/*
 * RecyclerView adapter that lists GoodsItem purchase counts and highlights the row whose index
 * equals selectedIndex. Holder1 rows show a fixed option and Holder3 rows a custom count that the
 * user edits through ChargeInputDialog. Both holders share the adapter's selectedIndex and items
 * list, and both set the selection on click. They pass (count, index) to the optional
 * OnCountSelectedListener and redraw every row with notifyDataSetChanged, so only one row stays
 * highlighted.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.GoodsItem;

public class CountAdapter extends RecyclerView.Adapter {
    /**
     * Compared against each bound position, so a value outside 0 to size minus one leaves every
     * row unhighlighted.
     */
    private int selectedIndex;

    private Context context;

    /**
     * This is the caller's list itself, not a copy. Clicks write into its items' count fields, so
     * the caller sees the changed counts.
     */
    List<GoodsItem> items;
    /**
     * Null until setListener runs; every click path checks it before calling.
     */
    OnCountSelectedListener listener;


    public CountAdapter(Context context, List<GoodsItem> items, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // type 1 is a fixed count item, any other type opens an input dialog
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.game_shop_cash_desk_count_item, parent, false);
            return new Holder1(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.rechargeshop_other_desk_count_item_ll, parent, false);
            return new Holder3(view);
        }
    }

    @Override
    public int getItemViewType(int position) {

        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder1) {
            ((Holder1) holder).bind(position);
        } else if (holder instanceof Holder3) {
            ((Holder3) holder).bind(position);

        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setListener(OnCountSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores -1 so the current selection is kept. It does not redraw, so the caller must notify
     * the adapter to show the change.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (selectedIndex != -1)
            this.selectedIndex = selectedIndex;
    }


    public interface OnCountSelectedListener {

        /**
         * model receives a count, either the tapped item's stored count or the number typed into
         * the dialog. index receives its position in items.
         */
        void onSelected(int model, int index);

    }


    public class Holder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.count_5_TextView)
        TextView count5TextView;
        @BindView(R.id.cash_desk_ll)
        LinearLayout cashDeskLl;
        @BindView(R.id.iv_is_check)
        ImageView mIsCheck;

        public Holder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The range check skips positions that no longer exist in items. The click handler
         * captures i, the position at bind time.
         */
        public void bind(final int i) {
            if (i < 0 || i >= getItemCount()) {
                return;
            }
            if (selectedIndex == i) {
                cashDeskLl.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                count5TextView.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                mIsCheck.setVisibility(View.VISIBLE);
            } else {
                cashDeskLl.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                count5TextView.setTextColor(ResourceHelper.getColor2(R.color.color_333333));
                mIsCheck.setVisibility(View.GONE);

            }
            count5TextView.setText(items.get(i).name);
            cashDeskLl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // Set before the listener call, so the redraw below highlights this row even
                    // if the listener throws.
                    selectedIndex = i;
                    if (listener != null) {
                        // Any exception from the list or the listener is printed and swallowed,
                        // and the redraw still runs.
                        try {
                            // Read before the reset below so that tapping the last row still
                            // reports its old count. With 7 items and items[6].count 50, balance
                            // is 50, then items[6].count becomes 0 and the listener gets 50.
                            int balance = items.get(i).count;
                            // with more than six items the last count is reset
                            if (items.size() > 6) {
                                // A zeroed count makes a Holder3 in that slot show its name when
                                // selected and pass "0" into its dialog.
                                items.get(items.size() - 1).count = 0;
                            }
                            listener.onSelected(balance, selectedIndex);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }


                    }
                    // Redraws every row so the previously selected one loses its highlight.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        }


    }

    /**
     * Declares an EditText and a container for its generated ViewBinder to fill.
     */
    public class Holder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.nick_name_et)
        EditText nickNameEt;
        @BindView(R.id.cash_desk_ll)
        LinearLayout cashDeskLl;

        protected Holder2() {
            super(null);
        }


    }

    public class Holder3 extends RecyclerView.ViewHolder {
        @BindView(R.id.cash_desk_charge_type_ll)
        LinearLayout cashDeskChargeTypeLl;
        @BindView(R.id.count_5_TextView)
        TextView count5TextView;
        @BindView(R.id.iv_is_check)
        ImageView mIsCheck;

        public Holder3(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Unlike Holder1, the text depends on selection. A selected row with a non-zero count
         * shows that count and the rainbow string, so count 120 reads "120 " followed by that
         * string; otherwise the row shows the name.
         */
        public void bind(final int position) {
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            if (selectedIndex == position) {
                cashDeskChargeTypeLl.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                if (items.get(position).count != 0) {
                    String text = String.valueOf(items.get(position).count) + " " + ResourceHelper.getString2(R.string.rainbow);
                    count5TextView.setText(text);
                } else {
                    count5TextView.setText(items.get(position).name);
                }

                count5TextView.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                mIsCheck.setVisibility(View.VISIBLE);

            } else {
                cashDeskChargeTypeLl.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                count5TextView.setText(items.get(position).name);
                count5TextView.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey4_A9A9A9));
                mIsCheck.setVisibility(View.GONE);
            }
            cashDeskChargeTypeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {

                    // Selecting and redrawing before the dialog opens means the row stays
                    // highlighted even if the dialog returns no usable number.
                    selectedIndex = position;
                    CountAdapter.this.notifyDataSetChanged();
                    if (selectedIndex >= 0 && selectedIndex < getItemCount()) {
                        // The first report uses the stored count, which may be 0; a second report
                        // follows if the dialog returns a number.
                        int balance = items.get(selectedIndex).count;
                        if (listener != null) {
                            listener.onSelected(balance, selectedIndex);
                        }
                        // A new dialog is built on every tap and seeded with the item's current
                        // count as text.
                        final ChargeInputDialog dialog = new ChargeInputDialog(context, 1, "请输入购买数量", String.valueOf(items.get(position).count));
                        dialog.show();
                        dialog.setListener(new ChargeInputDialog.InputCallback() {
                            @Override
                            public void onResult(String inputNum) {
                                try {
                                    // Empty or non-digit input changes nothing. isDigitsOnly
                                    // rejects signs, so "-5" never reaches parsing.
                                    if (TextUtils.isEmpty(inputNum) || !TextUtils.isDigitsOnly(inputNum)) {
                                        return;
                                    }
                                    selectedIndex = position;
                                    // Digit strings too large for int, such as "99999999999", pass
                                    // the check above but throw NumberFormatException here, which
                                    // is caught and printed.
                                    int value = Integer.valueOf(inputNum);
                                    // Zero keeps the old count yet is still reported: with count
                                    // 50 and input "0", the item stays 50 and the listener gets
                                    // (0, position).
                                    if (value != 0) {
                                        items.get(position).count = value;
                                    }
                                    CountAdapter.this.notifyDataSetChanged();
                                    if (CountAdapter.this.listener != null) {
                                        listener.onSelected(value, selectedIndex);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
