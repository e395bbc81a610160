/*
 * Shows one selectable tile per YeepayBean. Each tile's icon comes from the bean's channelCode,
 * and its background from whether its position equals selectedPosition. A click only reports the
 * position to OnCardSelectListener. selectedPosition is set only in the constructor, so moving the
 * highlight takes a new adapter. The views are wired by ButterKnife in the ViewHolder constructor.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.homepager.self.gameshop.yibaopay.data.YeepayBean;

public class YibaoCardAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is held by reference, so the caller's later edits appear after the adapter
     * is notified.
     */
    private List<YeepayBean> cards;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Index of the highlighted tile; a value outside the list highlights no tile.
     */
    private int selectedPosition;
    private OnCardSelectListener listener;

    public YibaoCardAdapter(Context context, List<YeepayBean> cards, OnCardSelectListener listener, int selected){
        this.context = context;
        this.cards = cards;
        this.listener = listener;
        this.selectedPosition = selected;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.game_shop_cash_desk_charge_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder)holder;
        // Binding is done by the holder, which reads cards and selectedPosition straight from the
        // enclosing adapter.
        vh.bind(position);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Non-static inner class, so it can read the adapter's cards, selectedPosition and listener
     * without copies.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cash_desk_charge_type_iv)
        ImageView img;

        @BindView(R.id.cash_desk_charge_type_ll)
        LinearLayout llCard;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // img is made visible once here and bind never hides it. A recycled holder keeps its
            // previous icon when the next channelCode matches no branch.
            img.setVisibility(View.VISIBLE);
        }

        /**
         * The size check skips a position beyond the list. channelCode is the receiver of equals,
         * so a null channelCode throws.
         */
        public void bind(final int position){
            if (position < cards.size()){
                // The first branch whose text equals channelCode picks the icon.
                if (cards.get(position).channelCode.equals("MOBILE")){
                    img.setImageResource(R.mipmap.yibao_yd);
                }else if(cards.get(position).channelCode.equals("UNICOM")){
                    img.setImageResource(R.mipmap.yibao_zglt);
                }else if(cards.get(position).channelCode.equals("TELECOM")){
                    img.setImageResource(R.mipmap.yibao_zgdx);
                }else if(cards.get(position).channelCode.equals("")){
                    img.setImageResource(R.mipmap.yibao_jk);
                }else if(cards.get(position).channelCode.equals("")){
                    img.setImageResource(R.mipmap.yibao_sd);
                }else if(cards.get(position).channelCode.equals("")){
                    img.setImageResource(R.mipmap.yibao_jr);
                }else if(cards.get(position).channelCode.equals("")){
                    img.setImageResource(R.mipmap.yibao_th);
                }else if(cards.get(position).channelCode.equals("QQ")){
                    img.setImageResource(R.mipmap.yibao_qbk);
                }else if(cards.get(position).channelCode.equals("")){
                    img.setImageResource(R.mipmap.yibao_jyk);
                }else if(cards.get(position).channelCode.equals("")){
                    img.setImageResource(R.mipmap.wy);
                }else if(cards.get(position).channelCode.equals("")){
                    img.setImageResource(R.mipmap.yibao_wmsj);
                }else if(cards.get(position).channelCode.equals("")){
                    img.setImageResource(R.mipmap.yibao_shcyykt);
                }else if(cards.get(position).channelCode.equals("")){
                    img.setImageResource(R.mipmap.yibao_zy);
                }else if(cards.get(position).channelCode.equals("CARDTW")){
                    img.setImageResource(R.mipmap.yibao_32ykt);
                }

                // The background is set in both branches, so a recycled holder never keeps the old
                // highlight.
                if (selectedPosition == position){
                    llCard.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                }else{
                    llCard.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                }

                // A new click listener is set on every bind, so the captured position is the row
                // now shown. The Sensors analytics tracker records the click after the callback.
                llCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if(listener!=null)
                            listener.onSelected(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Implemented by the owner, which receives the tapped row index and decides what to do with
     * it.
     */
    public interface OnCardSelectListener {
        void onSelected(int position);
    }
}
