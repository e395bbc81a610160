/*
 * Shows one coupon card per list entry in a RecyclerView. Every row uses the same item layout, and
 * every row is styled by a single status fixed at construction. The adapter keeps the caller's
 * list object itself, and replaceData empties and refills that same list before asking the
 * RecyclerView to rebind all rows. Each Holder binds its views through ButterKnife when it is
 * created and, on bind, reads the outer adapter's list and status for its position.
 */
package main.opalyer.business.giftcoupons.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.giftcoupons.data.DGiftCoupons;
import main.opalyer.business.giftcoupons.data.GiftCouponsConstant;

public class GiftCouponsFragmentAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * Stored as given, not copied, so replaceData's clear and addAll change the list the caller
     * passed in.
     */
    private List<DGiftCoupons.ListBean> coupons;
    private Context context;

    /**
     * Compared with GiftCouponsConstant.UNUSED and USED only; any other value, not just OVERDUE,
     * gets the overdue look.
     */
    private int status;

    public GiftCouponsFragmentAdapter(Context context, List<DGiftCoupons.ListBean> coupons, int status) {
        this.context = context;
        this.coupons = coupons;
        this.status = status;
        // Fetched once here and reused for every row inflated in onCreateViewHolder.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.giftcoupons_fragment_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only Holder rows know how to fill themselves; any other holder type is left unchanged.
        if (holder instanceof Holder) {
            ((Holder) holder).bindPosition(position);
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Replaces contents in place rather than swapping the reference, then notifyDataSetChanged
     * makes every visible row rebind.
     */
    public void replaceData(List<DGiftCoupons.ListBean> coupons) {
        this.coupons.clear();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.giftcoupons_fragment_item_back)
        ImageView imgBack;
        @BindView(R.id.giftcoupons_fragment_item_unit)
        ImageView imgUnit;

        @BindView(R.id.giftcoupons_fragment_item_count)
        TextView txtCount;
        @BindView(R.id.giftcoupons_fragment_item_count_more)
        TextView txtCountMore;
        @BindView(R.id.giftcoupons_fragment_item_kind)
        TextView txtKinds;
        @BindView(R.id.giftcoupons_fragment_item_used)
        TextView txtUsed;
        @BindView(R.id.giftcoupons_fragment_item_finishtime)
        TextView txtFinishTime;

        public Holder(View itemView) {
            super(itemView);
            // Runs the generated binder, so a layout missing any bound id fails here when the row
            // is created.
            ButterKnife.bind(this, itemView);
        }

        private void bindPosition(int position) {
            // An out-of-range position changes nothing, so a recycled row keeps whatever it showed
            // before.
            if (position >= 0 && position < coupons.size()) {
                if (status == GiftCouponsConstant.UNUSED) {
                    imgBack.setImageResource(R.mipmap.quan_unused_back);
                    imgUnit.setImageResource(R.mipmap.quan_unit_unused);
                    txtUsed.setText(ResourceHelper.getString2(R.string.shop_sendflower_juan_unused));
                    txtUsed.setBackgroundResource(R.drawable.xml_giftcoupons_unused_back);
                } else if (status == GiftCouponsConstant.USED) {
                    imgBack.setImageResource(R.mipmap.quan_used_back);
                    imgUnit.setImageResource(R.mipmap.quan_unit_used);
                    txtUsed.setText(ResourceHelper.getString2(R.string.shop_sendflower_juan_used));
                    txtUsed.setBackgroundResource(R.drawable.xml_giftcoupons_used_back);
                } else {
                    imgBack.setImageResource(R.mipmap.quan_overdue_back);
                    imgUnit.setImageResource(R.mipmap.quan_unit_over);
                    txtUsed.setText(ResourceHelper.getString2(R.string.shop_sendflower_juan_overdue));
                    txtUsed.setBackgroundResource(R.drawable.xml_giftcoupons_used_back);
                }

                // Counts under 1000 are padded to three characters in txtCount: 5 becomes "5  ",
                // 42 becomes "42 " and 999 stays "999". From 1000 on, the number moves to
                // txtCountMore.
                if (coupons.get(position).getVoucherCount() < 10) {
                    txtCount.setVisibility(View.VISIBLE);
                    txtCountMore.setVisibility(View.GONE);
                    txtCount.setText(coupons.get(position).getVoucherCount() + "  ");
                } else if (coupons.get(position).getVoucherCount() < 100) {
                    txtCount.setVisibility(View.VISIBLE);
                    txtCountMore.setVisibility(View.GONE);
                    txtCount.setText(coupons.get(position).getVoucherCount() + " ");
                } else if (coupons.get(position).getVoucherCount() < 1000) {
                    txtCount.setVisibility(View.VISIBLE);
                    txtCountMore.setVisibility(View.GONE);
                    txtCount.setText(coupons.get(position).getVoucherCount() + "");
                } else {
                    // INVISIBLE rather than GONE keeps txtCount's space in the layout while
                    // txtCountMore shows the large number.
                    txtCount.setVisibility(View.INVISIBLE);
                    txtCountMore.setVisibility(View.VISIBLE);
                    txtCountMore.setText(coupons.get(position).getVoucherCount() + "");
                }

                txtKinds.setText(coupons.get(position).getName());
                // Label text, one space, then the end date exactly as the server sent it.
                txtFinishTime.setText(ResourceHelper.getString2(R.string.shop_sendflower_juan_finishtime) + " " + coupons.get(position).getEndDate());
            }
        }
    }
}
