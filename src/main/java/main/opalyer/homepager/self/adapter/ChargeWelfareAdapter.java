/*
 * Shows a list of ChargeWelfareData offers as RecyclerView rows. setData swaps in a new list and
 * asks for a full redraw. Each row is inflated in onCreateViewHolder, where ButterKnife fills the
 * holder's views. onBindViewHolder hands the position to the inner holder, which reads the
 * adapter's shared data list and fills text, visibility and price. Row taps go to whatever
 * listener setOnItemClickListener last stored, and that field is read only at tap time.
 */
package main.opalyer.homepager.self.adapter;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.homepager.self.data.ChargeWelfareData;

public class ChargeWelfareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<ChargeWelfareData> data;

    /**
     * @param data 套餐列表
     */
    public void setData(List<ChargeWelfareData> data) {
        // Null or empty input is ignored, so the current rows stay and setData cannot clear the
        // list. A non-empty list is kept by reference, not copied.
        if (data != null && !data.isEmpty()) {
            this.data = data;
            this.notifyDataSetChanged();
        }
    }

    public ChargeWelfareAdapter(Context context) {
        this.context = context;
        // Starting with an empty list makes getItemCount return 0 until setData supplies items.
        this.data = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, and parent only
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_charge_welfare_layout, parent, false);
        return new ChargeWelfareVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type is created, so this check just guards the cast.
        if (holder instanceof ChargeWelfareVH) {
            ChargeWelfareVH vh = (ChargeWelfareVH) holder;
            vh.bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The holder is a non-static inner class so bind can read the adapter's data and
     * itemClickListener.
     */
    public class ChargeWelfareVH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_is_check)
        ImageView mIvIsCheck;
        @BindView(R.id.iv_sign)
        ImageView mIvSign;
        @BindView(R.id.tv_content)
        TextView  mTvContent;
        @BindView(R.id.tv_reward_content)
        TextView  mTvRewardContent;
        @BindView(R.id.tv_price)
        TextView  mTvPrice;


        public ChargeWelfareVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // An out-of-range position leaves the recycled row showing whatever it showed before.
            if (position < 0 || position >= data.size()) {
                return;
            }
            final ChargeWelfareData welfare = data.get(position);
            mTvContent.setText(welfare.desc);
            // Status 0 shows the sign and the short description, and status 1 hides both. Any
            // other value keeps the visibility left by the row's previous item.
            if (welfare.getBuyStatus() == 0) {
                mIvSign.setVisibility(View.VISIBLE);
                mTvRewardContent.setVisibility(View.VISIBLE);
                mTvRewardContent.setText(welfare.shortDesc);
            } else if (welfare.getBuyStatus() == 1) {
                mIvSign.setVisibility(View.GONE);
                mTvRewardContent.setVisibility(View.GONE);
            }
            // The price is divided by 100 and put in place of the {$price} placeholder. For
            // example, 600 becomes "6".
            mTvPrice.setText(ResourceHelper.getString2(R.string.basket_price).replace("{$price}", welfare.price / 100 + ""));
            // A new listener is set on each bind so the click reports this position's item, not an
            // older one from a recycled row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(welfare);
                    }
                    // The analytics tracking call runs after the callback, whether or not a
                    // listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The callback receives the whole ChargeWelfareData item of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(ChargeWelfareData data);
    }
}
