/*
 * Feeds a RecyclerView with gift cells, each inflated from male_vote_gift_item and bound from one
 * GiftBean: picture, name, and a price with an 11dp icon. The type field picks one look for the
 * whole list. Type 1 uses the score icon and green styling, greyed out when canSend is false. Any
 * other type uses the flower icon and pink styling. Taps on the picture or the name hand price,
 * type, name view, picture URL and gift name to the GiftClickListener, except for score gifts
 * while canSend is false.
 */
package main.opalyer.business.malevote.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveto.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.business.gamedetail.detail.data.GiftBean;

public class GiftListAdapter extends RecyclerView.Adapter {

    private Context context;
    private GiftClickListener listener;
    // 1 means score gifts, otherwise flower gifts
    private int type;
    private List<GiftBean> gifts;

    /**
     * Read when a row is bound, for the name's colours, and again inside the click handlers at tap
     * time. So a change blocks score-gift taps at once but restyles rows only after they are bound
     * again.
     */
    private boolean canSend = true;

    /**
     * Only stores the flag and does not notify the adapter, so rows already on screen keep their
     * old colours until the caller refreshes them.
     */
    public void setCanSend(boolean canSend) {
        this.canSend = canSend;
    }

    public GiftListAdapter(Context context,
                           GiftClickListener listener,
                           int type,
                           List<GiftBean> gifts, boolean canSend) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.gifts = gifts;
        this.canSend = canSend;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.male_vote_gift_item, parent, false);
        return new GiftViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((GiftListAdapter.GiftViewHolder) viewHolder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        private ImageView giftImage;
        private TextView giftName;
        private TextView giftPrice;
        private CircleImageView giftBg;

        public GiftViewHolder(View itemView) {
            super(itemView);
            giftImage = (ImageView) itemView.findViewById(R.id.gift_item_img_iv);
            giftName = (TextView) itemView.findViewById(R.id.gift_item_name_tv);
            giftPrice = (TextView) itemView.findViewById(R.id.gift_item_price_tv);
            giftBg = (CircleImageView) itemView.findViewById(R.id.gift_item_bg_iv);
        }

        public void bindData(final int position) {
            // Positions outside the list leave the holder as it was instead of throwing from
            // gifts.get.
            if (position < 0 || position >= gifts.size()) {
                return;
            }
            final GiftBean gift = gifts.get(position);
            ImageLoad.getInstance().loadImage(context, 5, gift.pic, giftImage, true);
            giftName.setText(gift.gift_name);
            if (type == 1) {
                // The text starts with the token tv_icon_update, which is also passed on its own
                // to ResourceHelper.createImageSpan together with the score icon sized 11 by 11dp
                // in pixels. For price 20 the text given is tv_icon_update 20.
                giftPrice.setText(ResourceHelper.createImageSpan("tv_icon_update " + gift.price, "tv_icon_update", context
                        , R.mipmap.male_vote_jifen, DensityUtil2.dip2px(context, 11F)
                        , DensityUtil2.dip2px(context, 11F)));
                if (canSend) {
                    giftName.setTextColor(ResourceHelper.getColor3(context, R.color.color_67CF71));
                    giftName.setBackgroundResource(R.drawable.tv_male_vote_gift_shape_d4d0b6_stroke);
                } else {
                    giftName.setTextColor(ResourceHelper.getColor3(context, R.color.view_background_C2C5C9));
                    giftName.setBackgroundResource(R.drawable.tv_male_vote_gift_canotsendscore);
                }
                giftBg.setBorderColor(ResourceHelper.getColor3(context, R.color.color_D3F1D6));

            } else {
                // Flower gifts ignore canSend: their colours are fixed and taps are not filtered,
                // however canSend is set.
                giftPrice.setText(ResourceHelper.createImageSpan("tv_icon_update " + gift.price, "tv_icon_update", context,
                        R.mipmap.male_vote_hua, DensityUtil2.dip2px(context, 11F),
                        DensityUtil2.dip2px(context, 11F)));
                giftBg.setBorderColor(ResourceHelper.getColor3(context, R.color.color_fedce0));
                giftName.setTextColor(ResourceHelper.getColor3(context, R.color.color_F26269));
            }

            giftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Score gifts that cannot be sent swallow the tap; every other case reports
                    // the gift.
                    if (!canSend && type == 1) {

                    } else {
                        // The name TextView is passed even though the picture was tapped, so both
                        // click paths hand the listener the same view.
                        listener.onGiftClick(gift.price, type, giftName, gift.pic, gift.gift_name);
                    }
                }
            });

            giftName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!canSend && type == 1) {

                    } else if (listener != null) {
                        listener.onGiftClick(gift.price, type, giftName, gift.pic, gift.gift_name);
                    }
                }
            });
        }
    }

    public interface GiftClickListener {
        void onGiftClick(int price, int type, TextView textView, String pic, String giftName);
    }
}
