/*
 * Lists the coupon kinds a user can apply to a recharge, highlights the chosen one and reports
 * taps through a listener. At most three kinds are shown unless the adapter was built expanded.
 * Each click updates selectedIndex, notifies the listener and rebinds every row so only the new
 * choice is highlighted. getSelectedAmount then turns the chosen kind into an amount using
 * amountLimit. selectedIndex and expanded are read on every bind and count, so any change to them
 * needs a notify before it shows.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.RechargeInfo;

public class SecuritiesKindsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RechargeInfo.TicketItem> items;
    /**
     * Index into items of the highlighted kind. It is set by the constructor and on each click,
     * and compared against row positions in bindItem.
     */
    private int selectedIndex;

    /**
     * Cap applied to a coupon's value, both in the row's maximum-use text and in
     * getSelectedAmount.
     */
    private int amountLimit = 0;

    private OnItemSelectListener listener;

    /**
     * When false and there are more than three kinds, only the first three rows are shown.
     */
    boolean expanded;

    public SecuritiesKindsAdapter(Context context,
                                  List<RechargeInfo.TicketItem> items,
                                  int amountLimit,
                                  int selectedIndex,
                                  boolean expanded) {
        this.context = context;
        this.items = items;
        this.amountLimit = amountLimit;
        this.expanded = expanded;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.game_shop_cash_desk_securtieskinds_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only Holder rows are created, so this check just guards the cast.
        if (holder instanceof Holder) {
            ((Holder) holder).bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 kinds show 5 rows when expanded and 3 when not. 2 kinds show 2 rows either
        // way, and an empty list shows none.
        int count = 3;
        if (items.size() > 3) {

            if (expanded)
                count = items.size();

            else
                count = 3;
        } else {
            count = items.size();
        }
        return count;
    }


    /**
     * Returns 0 when selectedIndex is outside the visible rows. While collapsed, a selection past
     * the third row therefore counts as nothing.
     */
    public int getSelectedAmount(){
        int amout = 0;
        if(selectedIndex >= 0 && selectedIndex < getItemCount()){
            // When the coupon is worth more than the limit, each of the couponNum coupons counts
            // as amountLimit, plus one more limit. Example: limit 10, value 15, num 2 gives 10 +
            // 10*2 = 30.
            if(items.get(selectedIndex).getCouponValue() > amountLimit){
                amout = amountLimit + (amountLimit * items.get(selectedIndex).getCouponNum());
            }else{
                // Otherwise the value and (limit - value) terms cancel, leaving value*num + limit.
                // Example: limit 10, value 4, num 3 gives 12 + 4 + 6 = 22.
                amout = items.get(selectedIndex).getCouponValue() * items.get(selectedIndex).getCouponNum() +
                        items.get(selectedIndex).getCouponValue() + (amountLimit - items.get(selectedIndex).getCouponValue());
            }
        }
        return amout;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the tapped row's position after selectedIndex has been updated and before the
     * rows are rebound.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.securtieskinds_type_ll)
        LinearLayout securitiesChooseTypeLl;
        @BindView(R.id.securtieskinds_type_iv)
        TextView securitiesChooseTypeTxt;
        @BindView(R.id.securtieskinds_type_used)
        TextView securitiesChooseTypeUsedTxt;

        public Holder(View v) {
            super(v);
            // Must run before bindItem, since it fills the three view fields that bindItem writes
            // to.
            ButterKnife.bind(this, v);
        }

        public void bindItem(final int position) {
            // Positions outside the visible count leave the row untouched.
            if (position >= 0 && position < getItemCount()) {


                // Colors and background are reset on every bind, not just when selected.
                // RecyclerView reuses holders, so a recycled row would otherwise keep an old
                // highlight.
                if(selectedIndex == position){
                    securitiesChooseTypeTxt.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    securitiesChooseTypeLl.setBackgroundResource(R.mipmap.quan_btm_checke);
                }else{
                    securitiesChooseTypeTxt.setTextColor(ResourceHelper.getColor2(R.color.color_FFC9A2));
                    securitiesChooseTypeLl.setBackgroundResource(R.mipmap.quan_btm_normol);
                }

                // A kind with zero coupons shows the no-coupon string and hides the limit line.
                if(items.get(position).getCouponNum() == 0){
                    securitiesChooseTypeTxt.setText(ResourceHelper.getString2(R.string.nousequan));
                    securitiesChooseTypeUsedTxt.setVisibility(View.GONE);
                }else {
                    securitiesChooseTypeUsedTxt.setVisibility(View.VISIBLE);
                    int maxCount = 0;
                    // maxCount is the smaller of the coupon value and amountLimit. With limit 10,
                    // a value of 15 shows 10 and a value of 4 shows 4.
                    if(items.get(position).getCouponValue() > amountLimit){
                        maxCount = amountLimit;
                    }else{
                        maxCount = items.get(position).getCouponValue();
                    }
                    securitiesChooseTypeTxt.setText(items.get(position).getTitle());
                    securitiesChooseTypeUsedTxt.setText(ResourceHelper.getString2(R.string.shop_sendflower_juan_usedmax) +
                            maxCount + ResourceHelper.getString2(R.string.shop_sendflower_juan_unit));
                }

                // A new listener is set on each bind so the captured position matches the row's
                // current position.
                securitiesChooseTypeLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        selectedIndex = position;
                        if (listener != null)
                            listener.onItemSelected(selectedIndex);

                        // Rebinds all rows so the old selection loses its highlight and the new
                        // one gains it.
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

            }
        }
    }
}
