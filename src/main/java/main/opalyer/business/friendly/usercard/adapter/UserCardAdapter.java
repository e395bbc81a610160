/*
 * Shows one user's cards in a RecyclerView as a single list whose rows are chosen by each
 * CommonDataCard's type: a header with the total, section titles with counts, two kinds of card
 * tiles, and a footer. The owner supplies the list through the constructor or setCards, and a
 * CardActionListener through setListener. Tile taps report the card, and voice taps report play or
 * stop. selectedPosition is shared by all tiles and marks the one whose voice is playing, so each
 * voice tap rewrites it and redraws the whole list.
 */
package main.opalyer.business.friendly.usercard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.NetworkUtil;
import main.opalyer.business.friendly.usercard.data.CardList;
import main.opalyer.business.mycard.data.CommonDataCard;

public class UserCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list's order is the row order, and each entry's type picks the layout. It is stored as
     * given, not copied, and setCards swaps it and notifies.
     */
    private List<CommonDataCard> cards;
    /**
     * Position of the tile whose voice is marked as playing, or -1 after a stop. It starts at 0
     * because ints default to 0, and tiles compare it with their own position to choose spinner or
     * icon.
     */
    private int selectedPosition;//当前选中
    /**
     * May stay null; every callback use checks it first.
     */
    private CardActionListener listener;

    public UserCardAdapter(List<CommonDataCard> cards) {
        this.cards = cards;
    }

    public void setCards(List<CommonDataCard> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        Context context = parent.getContext();
        //标题
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.friendly_have_badge_headview, parent, false);
            holder = new BadgeHeadHolder(view);
        } else if (viewType == 3 || viewType == 4 || viewType == 5 || viewType == 6 || viewType == 7) {
            view = LayoutInflater.from(context).inflate(R.layout.item_friendly_have_badge, parent, false);
            holder = new MyBadgeHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_user_card_show, parent, false);
            holder = new LoveHoder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.item_user_card_show_normol, parent, false);
            holder = new NorMolHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.no_more_data_layout, parent, false);
            holder = new BadgeFootHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder's bindData checks its own bounds; only the footer is handled inline here.
        if (holder instanceof BadgeHeadHolder) {
            ((BadgeHeadHolder) holder).bindData(position);
        } else if (holder instanceof MyBadgeHolder) {
            ((MyBadgeHolder) holder).bindData(position);
        } else if (holder instanceof LoveHoder) {
            ((LoveHoder) holder).bindData(position);
        } else if (holder instanceof NorMolHolder) {
            ((NorMolHolder) holder).bindData(position);
        } else if (holder instanceof BadgeFootHolder) {
            // The footer text is replaced only when this card's count is 0; otherwise the text
            // from the layout stays.
            if (position < 0 || position >= getItemCount())
                return;
            if (cards.get(position).count == 0) {
                ((BadgeFootHolder) holder).bottomTv.setText("他没有获得卡片");
            }
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the card, so a type the create method does not list
        // falls through to the footer layout.
        return cards.get(position).type;
    }

    private int getTitleRes(int type) {
        // Maps section types to title strings: 3 orange, 4 red, 5 gold, 6 silver, and any other
        // value, which for section rows means 7, the love title.
        return type == 3 ? R.string.friend_card_title_orange : (type == 4 ? R.string.friend_card_title_red : (type == 5 ?
                R.string.friend_card_title_gold : (type == 6 ? R.string.friend_card_title_silver : R.string.friend_card_title_love)));
    }

    public void setListener(CardActionListener listener) {
        this.listener = listener;
    }

    /**
     * Passing -1 clears the mark, since no row has that position; every row is then redrawn so the
     * spinners match the new value.
     */
    public void setSelectedPosition(int positioni) {
        selectedPosition = positioni;
        notifyDataSetChanged();
    }

    /**
     * Footer row; its only view is wired by ButterKnife.bind in the constructor.
     */
    public class BadgeFootHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bottom_tv)
        TextView bottomTv;

        BadgeFootHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class BadgeHeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_friendly_have_badge_count)
        TextView mTvBadgeCount;

        public BadgeHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            if (position >= 0 && position < getItemCount()) {
                // Replaces each occurrence of the literal word count in the friend_havecardcount
                // string with this row's count; with count 12, every count in the text becomes 12.
                mTvBadgeCount.setText(ResourceHelper.getString2(R.string.friend_havecardcount).replace("count",cards.get(position).count + ""));
            }
        }
    }

    class MyBadgeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_friendly_have_badge)
        TextView mTvBadgeNum;
        @BindView(R.id.view_friendly_have_badge)
        View view;

        public MyBadgeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            if (position >= 0 && position < getItemCount()) {
                // The second view is hidden only at position 1 and shown everywhere else. Both
                // branches are needed because a recycled holder keeps its last visibility.
                if (position == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                CommonDataCard card = cards.get(position);
                // The text is the section title, the left bracket string, the count, then the
                // right bracket string, so type 4 with count 3 gives the red title followed by 3
                // in brackets.
                mTvBadgeNum.setText(ResourceHelper.getString2(getTitleRes(card.type)) + ResourceHelper.getString2(R.string.left_bracket) + card.count +
                        ResourceHelper.getString2(R.string.right_bracket));
            }
        }
    }

    class LoveHoder extends RecyclerView.ViewHolder {

        @BindView(R.id.usecard_img)
        ImageView mIvBadge;
        @BindView(R.id.usecard_img_cardvoice_ll)
        LinearLayout llVoice;
        @BindView(R.id.fragment_mycard_item_cardvoice_iv_progressbar)
        public ProgressBar progressBar;
        @BindView(R.id.fragment_mycard_item_cardvoice_iv)
        public ImageView imgVoice;

        public LoveHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The spinner uses the card_voice_play drawable as its indeterminate image. It is set
            // once per holder because it does not depend on the row.
            progressBar.setIndeterminateDrawable(itemView.getContext().getResources().getDrawable(R.drawable.card_voice_play));
        }

        public void bindData(int position) {
            if (position >= 0 && position < getItemCount()) {
                final Context context = itemView.getContext();
                final CommonDataCard card = cards.get(position);

                // The item's existing layout params are changed in place: showLoc -1 gives a 10 dp
                // left margin, 1 a 10 dp right margin, and anything else no margin. The zero case
                // clears margins left over from a previous row on a recycled holder.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                if (card.showLoc == -1) {
                    lp.setMargins(DensityUtil2.dip2px(context, 10.0F), 0, 0, 0);
                } else if (card.showLoc == 1) {
                    lp.setMargins(0, 0, DensityUtil2.dip2px(context, 10.0F), 0);
                } else {
                    lp.setMargins(0, 0, 0, 0);
                }

                ImageLoad.getInstance().loadImage(context, 1, card.badgeBean.getRoleImgUrl(), mIvBadge, true);
                // The listener is replaced on each bind so that it captures this row's card rather
                // than an earlier one.
                mIvBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        Analytics.onEvent(context, "我的卡片-详情");
                        if (listener != null)
                            listener.onBadgeClicked(card.badgeBean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // A null or empty music list hides the voice control and stores no position tag.
                if(card.badgeBean.getRoleMusic()==null){
                    llVoice.setVisibility(View.GONE);
                }else if(card.badgeBean.getRoleMusic().size() == 0){
                    llVoice.setVisibility(View.GONE);
                } else {
                    // Only the tile whose position equals selectedPosition shows the spinner in
                    // place of the voice icon.
                    if (selectedPosition == position){
                        progressBar.setVisibility(View.VISIBLE);
                        imgVoice.setVisibility(View.GONE);
                    }else {
                        progressBar.setVisibility(View.GONE);
                        imgVoice.setVisibility(View.VISIBLE);
                    }
                    llVoice.setVisibility(View.VISIBLE);
                    // The position is kept as the view's tag so the click handler can compare it
                    // with selectedPosition.
                    llVoice.setTag(position);
                }
                llVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Tapping the marked tile clears the mark and reports a stop. Tapping
                        // another tile moves the mark and reports play, but only while the network
                        // is connected; offline the mark stays. Example: with 4 marked, tapping
                        // tile 7 online sets 7 and calls onVoicePlayed(7), and tapping 7 again
                        // sets -1 and calls onVoiceStopped.
                        int selectedPositionTmp = (int) v.getTag();
                        if (selectedPositionTmp == selectedPosition) {
                            selectedPosition = -1;
                            if (listener != null){
                                listener.onVoiceStopped();
                            }
                        } else if(NetworkUtil.isConnected(MyApplication.appContext)){
                            selectedPosition = selectedPositionTmp;
                            if (listener != null){
                                listener.onVoicePlayed(position);
                            }
                        }
                        // Every row is redrawn, even when nothing changed offline, so the
                        // previously marked tile turns its spinner back into an icon.
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * A tile that works like LoveHoder, except that it leaves margins alone and adds a level image
     * chosen from kindShowCard.
     */
    class NorMolHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_mycard_item_card_img)
        ImageView mIvBadge;
        @BindView(R.id.usecard_img_cardvoice_ll)
        LinearLayout llVoice;
        @BindView(R.id.fragment_mycard_item_cardvoice_iv_progressbar)
        public ProgressBar progressBar;
        @BindView(R.id.fragment_mycard_item_cardvoice_iv)
        public ImageView imgVoice;
        @BindView(R.id.fragment_mycard_item_cardlv_img)
        public ImageView imgLV;

        public NorMolHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Same indeterminate drawable as LoveHoder, set once per holder.
            progressBar.setIndeterminateDrawable(itemView.getContext().getResources().getDrawable(R.drawable.card_voice_play));
        }

        public void bindData(int position) {
            if (position >= 0 && position < getItemCount()) {
                final Context context = itemView.getContext();
                final CommonDataCard card = cards.get(position);

                ImageLoad.getInstance().loadImage(context, 1, card.badgeBean.getRoleImgUrl(), mIvBadge, true);
                mIvBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        Analytics.onEvent(context, "我的卡片-详情");
                        if (listener != null)
                            listener.onBadgeClicked(card.badgeBean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                if(card.badgeBean.getRoleMusic()==null){
                    llVoice.setVisibility(View.GONE);
                }else if(card.badgeBean.getRoleMusic().size() == 0){
                    llVoice.setVisibility(View.GONE);
                }
                else{
                    if (selectedPosition == position){
                        progressBar.setVisibility(View.VISIBLE);
                        imgVoice.setVisibility(View.GONE);
                    }else {
                        progressBar.setVisibility(View.GONE);
                        imgVoice.setVisibility(View.VISIBLE);
                    }
                    llVoice.setVisibility(View.VISIBLE);
                    llVoice.setTag(position);
                }
                // kindShowCard 6, 5, 4 and 3 map to card_lv_one through card_lv_four. Other values
                // set no image here, so the view keeps whatever it showed before.
                if(card.kindShowCard == 6){
                    imgLV.setImageResource(R.mipmap.card_lv_one);
                }else if(card.kindShowCard == 5){
                    imgLV.setImageResource(R.mipmap.card_lv_two);
                }else if(card.kindShowCard == 4){
                    imgLV.setImageResource(R.mipmap.card_lv_three);
                }else if(card.kindShowCard == 3){
                    imgLV.setImageResource(R.mipmap.card_lv_four);
                }
                // Same toggle as in LoveHoder: a tap on the marked tile stops playback, a tap on
                // another tile starts it only when connected, and the whole list is redrawn
                // afterwards.
                llVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        int selectedPositionTmp = (int) v.getTag();
                        if (selectedPositionTmp == selectedPosition) {
                            selectedPosition = -1;
                            if (listener != null){
                                listener.onVoiceStopped();
                            }
                        } else if(NetworkUtil.isConnected(MyApplication.appContext)){
                            selectedPosition = selectedPositionTmp;
                            if (listener != null){
                                listener.onVoicePlayed(position);
                            }
                        }
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Callbacks to whoever owns the adapter. A tile image tap passes that card's badgeBean; a
     * voice tap passes the row position to play or asks for a stop.
     */
    public interface CardActionListener {

        void onBadgeClicked(CardList.CardItem item);

        void onVoicePlayed(int position);

        void onVoiceStopped();
    }
}
