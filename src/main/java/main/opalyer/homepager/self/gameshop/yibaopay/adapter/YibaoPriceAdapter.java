/*
 * Lists the amounts in prices as selectable tiles, each showing the number followed by the unit
 * string. The tile at selectedPosition gets the checked background, orange text and a visible
 * check mark. Every other tile gets the unchecked background, dark text and a hidden mark. A click
 * only reports the position to OnPriceSelectListener, and nothing outside the constructor sets
 * selectedPosition.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.adapter;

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

public class YibaoPriceAdapter extends RecyclerView.Adapter{
    /**
     * Starts at 0, but the constructor always replaces it with the caller's value.
     */
    private int selectedPosition = 0;
    private List<Integer> prices;
    private LayoutInflater inflater;
    private Context context;
    private OnPriceSelectListener listener;
    public YibaoPriceAdapter(Context context, List<Integer> prices, OnPriceSelectListener l, int selected){
        this.context = context;
        this.prices = prices;
        this.listener = l;
        this.selectedPosition = selected;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.game_shop_cash_desk_count_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder)holder;
        vh.bind(position);
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.count_5_TextView)
        TextView txt;//标注价格

        @BindView(R.id.iv_is_check)
        ImageView mIsCheck;

        @BindView(R.id.cash_desk_ll)
        LinearLayout cashDeskChargeTypeLl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Background, text colour, check mark, tag and text are all set on every bind, so a
         * recycled holder never keeps the previous row's look.
         */
        public void bind(final int position){
            if (position < prices.size()){
                int normalBgRes;
                int normalUnCheckBgRes;
                if(selectedPosition == position){
                    normalBgRes = R.drawable.xml_pay_count_bg_normal_check;
                    normalUnCheckBgRes = R.color.color_orange_F66F0C;
                    mIsCheck.setVisibility(View.VISIBLE);
                }else{
                    normalBgRes = R.drawable.xml_pay_count_bg_normal_uncheck;
                    normalUnCheckBgRes = R.color.color_333333;
                    mIsCheck.setVisibility(View.GONE);
                }
                cashDeskChargeTypeLl.setBackgroundResource(normalBgRes);
                txt.setTextColor(ResourceHelper.getColor2(normalUnCheckBgRes));
                txt.setTag(position);
                // A price of 30, for example, shows as "30 " followed by the unit string.
                txt.setText(prices.get(position) + " " + ResourceHelper.getString2(R.string.pay_for_yibao_unit));
                // A new listener is attached on each bind so the captured position matches the
                // current row; analytics tracking runs after the callback.
                cashDeskChargeTypeLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if(listener != null)
                            listener.onSelected(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    public interface OnPriceSelectListener {
        void onSelected(int position);
    }
}
