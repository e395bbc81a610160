/*
 * Shows the purchasable ticket packs as selectable rows, each with a price and up to three gifts,
 * and reports the tapped pack through a listener. The row count is simply the size of goods. A tap
 * stores the position in selectedIndex, calls the listener and rebinds all rows so only that pack
 * is drawn as checked. setSelectedIndex changes the choice without refreshing, so callers must
 * notify the adapter themselves afterwards.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.content.Context;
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

import main.opalyer.Data.DWebConfig;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;

public class TicketCountAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Package-visible list that bindItem reads directly; its size is the row count.
     */
    List<DWebConfig.GoodsBean> goods;
    /**
     * Position of the checked pack. Any value that is not a row position leaves every row
     * unchecked.
     */
    private int selectedIndex;
    private OnTicketSelectListener listener;

    public TicketCountAdapter(Context context,
                              List<DWebConfig.GoodsBean> goods,
                              int selectedIndex) {
        this.goods = goods;
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_ticketslist_buycount, parent, false);

        return new TicketCountHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only TicketCountHolder rows are created, so this check just guards the cast.
        if (holder instanceof TicketCountHolder) {
            ((TicketCountHolder) holder).bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public void setOnItemSelectListener(OnTicketSelectListener listener) {
        this.listener = listener;
    }

    /**
     * -1 is ignored, so the current selection is kept. The method does not notify, so a new choice
     * only appears after the adapter is refreshed.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (selectedIndex != -1)
            this.selectedIndex = selectedIndex;
    }

    /**
     * Receives the tapped pack's position after selectedIndex is updated and before the rows are
     * rebound.
     */
    public interface OnTicketSelectListener {
        void onItemSelected(int position);
    }

    public class TicketCountHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ticket_ll)
        LinearLayout llBack;
        @BindView(R.id.iv_is_check)
        ImageView mIsCheck;
        @BindView(R.id.gift_one_ll)
        LinearLayout giftOneLL;
        @BindView(R.id.gift_two_ll)
        LinearLayout giftTwoLL;
        @BindView(R.id.gift_three_ll)
        LinearLayout giftThreeLL;
        @BindView(R.id.ticket_price_txt)
        TextView txtPrice;
        /*第一张图片*/
        private ImageView giftOneIcon;
        /**
         * The icon, name and description views of each gift slot are found inside that slot's
         * container in the constructor rather than bound by annotation, because all three slots
         * reuse the same child ids.
         */
        private ImageView giftTwoIcon;
        private ImageView giftThreeIcon;
        private TextView giftOneName;
        private TextView giftTwoName;
        private TextView giftThreeName;
        private TextView giftOneContent;
        private TextView giftTwoContent;
        private TextView giftThreeContent;

        public TicketCountHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // These lookups need the gift containers that ButterKnife.bind fills on the line
            // above, so this order must stay.
            giftOneIcon = (ImageView) giftOneLL.findViewById(R.id.tickettype_img);
            giftTwoIcon = (ImageView) giftTwoLL.findViewById(R.id.tickettype_img);
            giftThreeIcon = (ImageView) giftThreeLL.findViewById(R.id.tickettype_img);
            giftOneName = (TextView) giftOneLL.findViewById(R.id.tickettype_txt_name);
            giftTwoName = (TextView) giftTwoLL.findViewById(R.id.tickettype_txt_name);
            giftThreeName = (TextView) giftThreeLL.findViewById(R.id.tickettype_txt_name);
            giftOneContent = (TextView) giftOneLL.findViewById(R.id.tickettype_txt_content);
            giftTwoContent = (TextView) giftTwoLL.findViewById(R.id.tickettype_txt_content);
            giftThreeContent = (TextView) giftThreeLL.findViewById(R.id.tickettype_txt_content);

        }

        public void bindItem(final int position) {
            // Positions outside goods leave the row as it was.
            if (position >= 0 && position < goods.size()) {

                DWebConfig.GoodsBean bean = goods.get(position);

                // Both branches set every styled view, because recycled holders keep the look of
                // the row they last showed.
                if (selectedIndex == position) {
                    llBack.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                    mIsCheck.setVisibility(View.VISIBLE);
                    txtPrice.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    giftOneName.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    giftTwoName.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    giftThreeName.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                } else {
                    llBack.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    mIsCheck.setVisibility(View.GONE);
                    txtPrice.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                    giftOneName.setTextColor(ResourceHelper.getColor2(R.color.text_color_323232));
                    giftTwoName.setTextColor(ResourceHelper.getColor2(R.color.text_color_323232));
                    giftThreeName.setTextColor(ResourceHelper.getColor2(R.color.text_color_323232));
                }

                // The stored price is divided by 100 before it replaces the {$price} placeholder
                // in the price string.
                txtPrice.setText(ResourceHelper.getString2(R.string.basket_price).replace("{$price}", bean.price / 100 + ""));
                // Only gifts at indexes 0 to 2 are drawn, one per slot; any further gifts are
                // skipped.
                for (int i = 0; i < bean.giftList.size(); i++) {
                    DWebConfig.GoodsBean.BasketGiftBean giftBean = bean.giftList.get(i);
                    if (i == 0) {
                        // Image loading is skipped for an empty or null URL, so the slot keeps
                        // whatever icon it already had.
                        if (!TextUtils.isEmpty(giftBean.giftUrl))
                            ImageLoad.getInstance().loadImage(context,13, giftBean.giftUrl, giftOneIcon,true);
                        giftOneContent.setText(giftBean.giftDesc);
                        giftOneName.setText(giftBean.giftName);
                    } else if (i == 1) {
                        if (!TextUtils.isEmpty(giftBean.giftUrl))
                            ImageLoad.getInstance().loadImage(context,13, giftBean.giftUrl, giftTwoIcon,true);
                        giftTwoContent.setText(giftBean.giftDesc);
                        giftTwoName.setText(giftBean.giftName);
                    } else if (i == 2) {
                        if (!TextUtils.isEmpty(giftBean.giftUrl))
                            ImageLoad.getInstance().loadImage(context,13, giftBean.giftUrl, giftThreeIcon,true);
                        giftThreeContent.setText(giftBean.giftDesc);
                        giftThreeName.setText(giftBean.giftName);
                    }
                }

                // The listener is replaced on every bind so the captured position always matches
                // the row.
                llBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        selectedIndex = position;
                        if (listener != null)
                            listener.onItemSelected(selectedIndex);

                        // Rebinds every row so the previously chosen pack loses its checked style.
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

            }
        }
    }
}
