/*
 * Drives a RecyclerView list for choosing a flower recharge amount, laid out as one flat position
 * range over two lists: an optional block of welfare offers under its own title, then a count
 * title and the goods items. getItemViewType maps a position to a row kind, onCreateViewHolder
 * inflates the matching layout and holder, and each holder's bindItem turns the adapter position
 * back into a list index. All holders share selectedIndex, an adapter position. A click stores its
 * own position there, reports a count through the CountSelectListener and calls
 * notifyDataSetChanged, so every row redraws its checked or unchecked state.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import main.opalyer.homepager.self.data.ChargeWelfareData;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.AccountInfo;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.GoodsItem;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt.PopPromptDialog;

public class CountFlowerAdapter extends RecyclerView.Adapter {

    /**
     * Adapter position of the checked row, compared against each bound position; it is not an
     * index into items or welfareList.
     */
    private int selectedIndex = 0;
    private CountSelectListener listener;
    /**
     * Only read by the title click handler, which does nothing beyond analytics until setShopInfo
     * has supplied a value.
     */
    private AccountInfo shopInfo;
    /**
     * Must be non-null, because row counting, typing and binding call size() on it without a
     * check. An empty list drops the welfare block and its title.
     */
    private List<ChargeWelfareData> welfareList;
    private Context context;
    /**
     * Goods rows. When this is null, getItemCount returns 0 and nothing is shown. Holder1 and
     * Holder3 clicks write back into the count fields of these items.
     */
    List<GoodsItem> items;

    /**
     * selectedPostion is stored as given, so, unlike the argument to setSelectedPosition, it must
     * already be an adapter position.
     */
    public CountFlowerAdapter(Context context, List<GoodsItem> items, int selectedPostion, List<ChargeWelfareData> welfareList) {
        this.selectedIndex = selectedPostion;
        this.welfareList = welfareList;
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 come from GoodsItem.type and 3 is a title row. Every other value,
        // including the 4 used for welfare rows, falls through to the welfare holder.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.rechargeshop_flower_choosecount_item_ll, parent, false);
            holder = new Holder1(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.rechargeshop_flower_desk_count_item_ll, parent, false);
            holder = new Holder3(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.rechargeshop_new_flowerfuli_title, parent, false);
            holder = new HolderTitle(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_charge_welfare_layout, parent, false);
            holder = new HolderFuli(view);
        }
        return holder;
    }

    // Rows: a title, the welfare items and a second title (only when welfare items exist), then the goods items
    @Override
    public int getItemViewType(int position) {
        // Example with 2 welfare items: positions 0 and 3 are titles, 1 and 2 are welfare rows
        // (type 4), and position 4 reads items.get(4 - 2 - 2), the first goods item. Without
        // welfare, position 4 reads items.get(3).
        int type = 3;
        if (welfareList.size() > 0) {
            if (position != 0 && position != welfareList.size() + 1) {
                if (position > 0 && position <= welfareList.size()) {
                    type = 4;
                } else {
                    // The 2 subtracted here are the two title rows; the goods item's own type then
                    // picks Holder1 or Holder3.
                    type = items.get(position - welfareList.size() - 2).type;
                }
            }
        } else {
            if (position != 0) {
                type = items.get(position - 1).type;
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder resolves its own list index from the position, so dispatch only needs the
        // holder class.
        if (holder instanceof Holder1) {
            ((Holder1) holder).bindItem(position);
        } else if (holder instanceof Holder3) {
            ((Holder3) holder).bindItem(position);
        } else if (holder instanceof HolderTitle) {
            ((HolderTitle) holder).bindItem(position);
        } else if (holder instanceof HolderFuli) {
            ((HolderFuli) holder).bindItem(position);
        }

    }

    @Override
    public int getItemCount() {
        // One title row is added without welfare and two with it. For example, 5 goods and 3
        // welfare items give 5 + 3 + 2 = 10 rows.
        int size = 0;
        if (welfareList.size() == 0) {
            if (items != null) size = items.size() + 1;
        } else {
            if (items != null) size = items.size() + welfareList.size() + 2;
        }

        return size;
    }

    public interface CountSelectListener {
        /**
         * itemIndex receives selectedIndex, the adapter position of the clicked row, not the
         * position inside items or welfareList.
         */
        void onCountSelected(int count, int itemIndex);
    }

    public void setCountSelectListener(CountSelectListener listener) {
        this.listener = listener;
    }

    public void setShopInfo(AccountInfo info) {
        shopInfo = info;
    }

    /**
     * Converts a goods list index into an adapter position. With no welfare, index 2 becomes 3;
     * with 3 welfare items it becomes 3 + 2 + 2 = 7. A value of -1 leaves the selection unchanged,
     * and nothing is refreshed here, so the caller has to notify the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition != -1) {
            if (welfareList.size() == 0) {
                selectedIndex = selectedPosition + 1;
            } else {
                selectedIndex = welfareList.size() + selectedPosition + 2;
            }
        }

    }


    public class Holder3 extends RecyclerView.ViewHolder {

        @BindView(R.id.cash_desk_charge_type_ll)
        LinearLayout cashDeskChargeTypeLl;
        @BindView(R.id.count_5_TextView)
        TextView count5TextView;
        @BindView(R.id.count_5_TextView_choose)
        TextView count5TextViewChoose;
        @BindView(R.id.txt_price)
        TextView priceTextView;
        @BindView(R.id.iv_is_check)
        ImageView mIsCheck;

        public Holder3(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {
            // This is the same mapping as getItemViewType, in reverse; a position that does not
            // land inside items leaves the row untouched.
            int index = 0;
            if (welfareList.size() == 0) {
                index = position - 1;
            } else {
                index = position - welfareList.size() - 2;
            }
            if (index >= 0 && index < items.size()) {
                // On the selected row, a non-zero count replaces the name with the count text and
                // a price of ¥count; a count of 0 falls back to showing the name in orange.
                if (selectedIndex == position) {
                    cashDeskChargeTypeLl.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                    if (items.get(index).count != 0) {
                        String text = items.get(index).count + " " + ResourceHelper.getString2(R.string.share_duo);
                        count5TextViewChoose.setText(text);
                        String price = "¥" + items.get(index).count;
                        priceTextView.setText(price);
                        count5TextView.setText("");
                    } else {
                        count5TextView.setText(items.get(index).name);
                        count5TextViewChoose.setText("");
                        priceTextView.setText("");
                        count5TextView.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    }

                    mIsCheck.setVisibility(View.VISIBLE);
                } else {
                    // Unselected rows always show the name in grey and clear the other two texts,
                    // so a recycled view never keeps the selected row's text.
                    cashDeskChargeTypeLl.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    count5TextView.setText(items.get(index).name);
                    count5TextViewChoose.setText("");
                    priceTextView.setText("");
                    count5TextView.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey4_A9A9A9));
                    mIsCheck.setVisibility(View.GONE);

                }
                // index is copied to a final local for the click handler, which also captures
                // position. The listener is replaced on every bind, so it always refers to the
                // row's current position.
                final int finalIndex = index;
                cashDeskChargeTypeLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The selection moves before the bounds check, so the highlight follows
                        // the click even when the handler returns early.
                        selectedIndex = position;

                        notifyDataSetChanged();
                        if (selectedIndex < 0 || selectedIndex >= getItemCount()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The listener first receives the item's stored count, and then the input
                        // dialog opens prefilled with that same count.
                        int count = items.get(finalIndex).count;
                        if (listener != null) {
                            listener.onCountSelected(count, selectedIndex);
                        }

                        ChargeInputDialog dialog = new ChargeInputDialog(context, 1,
                                "请输入购买数量", items.get(finalIndex).count + "");
                        dialog.show();
                        dialog.setListener(new ChargeInputDialog.InputCallback() {
                            @Override
                            public void onResult(String content) {
                                try {
                                    // Only non-empty, digit-only input is accepted. A number too
                                    // large for an int makes Integer.valueOf throw
                                    // NumberFormatException, which is caught and only printed,
                                    // leaving the item unchanged.
                                    if (!TextUtils.isEmpty(content) && TextUtils.isDigitsOnly(content)) {
                                        selectedIndex = position;
                                        int inputCount = Integer.valueOf(content);
                                        // An input of 0 keeps the stored count but is still passed
                                        // to the listener. For example, typing 50 sets the item's
                                        // count to 50 and reports 50.
                                        if (inputCount != 0)
                                            items.get(finalIndex).count = inputCount;
                                        notifyDataSetChanged();
                                        if (listener != null) {
                                            listener.onCountSelected(inputCount, selectedIndex);
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });


            }


        }

    }

    public class Holder1 extends RecyclerView.ViewHolder {

        @BindView(R.id.count_5_TextView)
        TextView count5TextView;
        @BindView(R.id.txt_price)
        TextView priceTextView;
        @BindView(R.id.cash_desk_ll)
        LinearLayout cashDeskLl;
        @BindView(R.id.iv_is_check)
        ImageView mIsCheck;

        public Holder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {
            int index = 0;
            if (welfareList.size() == 0) {
                index = position - 1;
            } else {
                index = position - welfareList.size() - 2;
            }
            if (index >= 0 && index < items.size()) {
                // The selected row gets the checked background, orange text and a visible check
                // mark. All others get the unchecked background, dark and grey text, and a hidden
                // mark.
                if (selectedIndex == position) {
                    cashDeskLl.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                    count5TextView.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    priceTextView.setTextColor(ResourceHelper.getColor2(R.color.color_99FFF66F0C));
                    mIsCheck.setVisibility(View.VISIBLE);
                } else {
                    cashDeskLl.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    count5TextView.setTextColor(ResourceHelper.getColor2(R.color.color_333333));
                    priceTextView.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey4_A9A9A9));
                    mIsCheck.setVisibility(View.GONE);
                }
                count5TextView.setText(items.get(index).name);
                // The item's count doubles as the displayed price; for example, a count of 30
                // shows ¥30.
                String price = "¥" + items.get(index).count;
                priceTextView.setText(price);
                final int finalIndex = index;
                cashDeskLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        selectedIndex = position;
                        if (listener != null) {
                            try {
                                // With more than six goods, the last item's count is set to 0
                                // before reporting; with 7 items, items.get(6).count becomes 0.
                                // This happens only when a listener is set.
                                if (items.size() > 6) {
                                    items.get(items.size() - 1).count = 0;
                                }
                                // Any exception from the list access is caught and printed, so the
                                // selection change and refresh below still run.
                                int count = items.get(finalIndex).count;

                                listener.onCountSelected(count, selectedIndex);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Refreshing every row is what removes the check from the previously
                        // selected row.
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }


        }

    }

    public class HolderTitle extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_rechargeshop_choosetab_fuli_name)
        TextView txtName;

        public HolderTitle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {
            // Position 0 is the welfare title when welfare rows exist and the count title
            // otherwise. The second title, at welfareList.size() + 1, always shows the count
            // title.
            if (position == 0) {
                if (welfareList.size() == 0) {
                    txtName.setText(ResourceHelper.getString2(R.string.pay_count));
                } else {
                    txtName.setText(ResourceHelper.getString2(R.string.shop_fuli_title));
                    // Clearing the compound drawables leaves the welfare title as text only, with
                    // no drawable beside it.
                    txtName.setCompoundDrawables(null, null, null, null);
                }
            } else {
                txtName.setText(ResourceHelper.getString2(R.string.pay_count));
            }

            txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Each early return still reports the click to the analytics helper, and no
                    // dialog is built until setShopInfo has supplied prompts.
                    if (shopInfo == null || welfareList == null || shopInfo.getPrompts() == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The welfare title ignores clicks. The count title builds a prompt dialog
                    // only when a non-empty flower prompt exists.
                    if ((welfareList.size() != 0 && position == 0) || TextUtils.isEmpty(shopInfo.getPrompts().getFlowerPrompt())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    PopPromptDialog dialog = new PopPromptDialog(itemView.getContext(),
                            1, shopInfo.getPrompts().getFlowerPrompt());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public class HolderFuli extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView count5TextView;
        @BindView(R.id.tv_reward_content)
        TextView rewardTextView;
        @BindView(R.id.tv_price)
        TextView priceTextView;
        @BindView(R.id.cash_desk_ll)
        ConstraintLayout cashDeskLl;
        @BindView(R.id.iv_is_check)
        ImageView mIsCheck;
        @BindView(R.id.iv_sign)
        ImageView mIsSign;

        public HolderFuli(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {
            // Welfare rows sit directly after the first title, so position 1 maps to index 0
            // whatever the goods list holds.
            int index = position - 1;
            if (index >= 0 && index < welfareList.size()) {
                if (selectedIndex == position) {
                    cashDeskLl.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                    count5TextView.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    priceTextView.setTextColor(ResourceHelper.getColor2(R.color.color_99FFF66F0C));
                    mIsCheck.setVisibility(View.VISIBLE);
                } else {
                    cashDeskLl.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    count5TextView.setTextColor(ResourceHelper.getColor2(R.color.color_333333));
                    priceTextView.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey4_A9A9A9));
                    mIsCheck.setVisibility(View.GONE);
                }

                // A buy status of 1 hides the reward text with INVISIBLE, which keeps its space,
                // and removes the sign icon with GONE.
                if (welfareList.get(index).getBuyStatus() == 1) {
                    rewardTextView.setVisibility(View.INVISIBLE);
                    mIsSign.setVisibility(View.GONE);
                } else {
                    rewardTextView.setVisibility(View.VISIBLE);
                    mIsSign.setVisibility(View.VISIBLE);
                }

                rewardTextView.setText(welfareList.get(index).getShortDesc());
                // getPrice is divided by 100 with integer division, so 1999 shows as ¥19. The
                // click handler below reports the same truncated value.
                final String price = "¥" + welfareList.get(index).getPrice() / 100;
                count5TextView.setText(welfareList.get(index).getDesc());
                priceTextView.setText(price);
                cashDeskLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The count passed to the listener for a welfare row is price / 100, the
                        // same number shown on the row, not a quantity.
                        selectedIndex = position;
                        if (listener != null) {
                            try {

                                int count = welfareList.get(index).getPrice() / 100;
                                listener.onCountSelected(count, selectedIndex);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }


        }

    }


}
