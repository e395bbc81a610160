/*
 * Shows the goods as single-selection grid cells. selectedPosition marks the highlighted cell, and
 * bindItem styles each cell as checked or unchecked from it. A click reports the position to
 * OnFlowerCheckListener, moves selectedPosition and refreshes the whole grid so the old and new
 * cells restyle.
 */
package main.opalyer.homepager.self.googleshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import main.opalyer.homepager.self.googleshop.data.GoodsItem;

public class GoogleShopFlowerAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GoodsItem> goodsList;
    private OnFlowerCheckListener listener;
    /**
     * Starting at 0 highlights the first entry whenever a new adapter is created.
     */
    private int selectedPosition = 0;

    public GoogleShopFlowerAdapter(Context context, List<GoodsItem> goodsList, OnFlowerCheckListener listener) {
        this.context = context;
        this.goodsList = goodsList;
        this.listener = listener;
    }

    public interface OnFlowerCheckListener {
        void onFlowerSelected(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.googleshopflower_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            ((Holder) holder).bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        // One cell per goods item, with no header or footer.
        return goodsList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.googleshopflower_item_price_TextView)
        TextView priceTextView;
        @BindView(R.id.googleshopflower_item_count_TextView)
        TextView countTextView;
        @BindView(R.id.googleshopflower_item_iv_is_check)
        ImageView imgCheck;
        @BindView(R.id.googleshopflower_item_type_ll)
        LinearLayout checkTypeLl;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bindItem(final int position) {
            // The checked cell gets the checked background, a visible tick and red price text; all
            // other cells get the unchecked look.
            if (position == selectedPosition) {
                checkTypeLl.setBackgroundResource(R.drawable.xml_googleshopflower_bak_checked);
                imgCheck.setVisibility(View.VISIBLE);
                priceTextView.setTextColor(ResourceHelper.getColor2(R.color.red));
            } else {
                checkTypeLl.setBackgroundResource(R.drawable.xml_googleshopflower_bak_unchecked);
                imgCheck.setVisibility(View.GONE);
                priceTextView.setTextColor(ResourceHelper.getColor2(R.color.color_4f4f4f));
            }
            priceTextView.setText(goodsList.get(position).priceText);
            // The name field fills the count text view.
            countTextView.setText(goodsList.get(position).name);

            // The captured position is the one bound at this time, and it stays correct because
            // any selection refreshes the whole grid.
            checkTypeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // With a null listener the highlight does not move, although the click is
                    // still tracked.
                    if (listener != null) {
                        listener.onFlowerSelected(position);
                        selectedPosition = position;
                        // A full refresh restyles both cells. For example, moving from 0 to 2
                        // unchecks cell 0 and checks cell 2.
                        notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
