/*
 * Feeds a RecyclerView with a header row, one row per card in the cards list, and a footer row
 * that shows the load state and asks for more data. When there are cards, the header sits at
 * position 0, card i at i+1 and the footer at cards.size()+1. getItemCount, getItemViewType, the
 * grid span lookup and onBindViewHolder all rely on that mapping. Card rows show a play icon or a
 * progress bar depending on the shared playingPosition. A tap on the voice area updates it, calls
 * the OnCardClickListener and refreshes the whole list.
 */
package main.opalyer.business.mycard.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.NetworkUtil;
import main.opalyer.business.mycard.data.MyCardConstant;
import main.opalyer.business.mycard.data.MyCardData;

public class MyCardFragmentAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is kept by reference and cards.size() is read on every count and bind, so whoever
     * changes it must call a notify method afterwards.
     */
    private List<MyCardData.CardInfoBean> cards;
    private int loadState = MyCardConstant.LOAD_ING;//0上拉加载更多  1正在加载  2没有加载更多  4网络不好
    private OnCardClickListener listener;
    /**
     * Holds a card index, the same value bindCard receives (adapter position minus one), not an
     * adapter position.
     */
    private int playingPosition;//当前正在播放的卡牌位置  ,-1表示没有播放
    /**
     * Read only by HeadHolder.showTitle and set separately from cards; zero switches the header to
     * its empty form.
     */
    private int cardCount;   //卡牌数量
    /**
     * 5 selects the ForLoveHolder layout; 1 to 4 pick the level badge in RecyclerHolder.
     */
    private int cardType;    //卡牌级别

    /**
     * The full refresh is what makes the footer show the new state, because the footer text is set
     * only in bindLoadState.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * There is no notify call here, so the header shows the new count only after the next refresh,
     * such as one caused by setLoadState.
     */
    public void setCardCount(int cardCount){
        this.cardCount = cardCount;
    }
    /**
     * Pass a card index or -1; the refresh lets every card row swap between the icon and the
     * progress bar.
     */
    public void setPlayingPosition(int playingPosition){
        this.playingPosition  = playingPosition;
        notifyDataSetChanged();
    }

    /**
     * Card taps pass the card index, onLoadMore comes from binding the footer, and the three voice
     * callbacks come from the voice-area tap handler.
     */
    public interface OnCardClickListener{
        void  onCardClick(int position);
        void onLoadMore();
        void onPlayVoice(int position);
        void onStopVoice();
        void onVoicePrepare();
    }

    //构造函数
    public MyCardFragmentAdapter(Context context, List<MyCardData.CardInfoBean> cards, OnCardClickListener
             listener,int cardType){
        this.context = context;
        this.cards = cards;
        this.cardType = cardType;
        this.listener = listener;
        // At -1 no card row shows the progress bar until a voice is played.
        playingPosition = -1;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // Footer and header are checked first. Every other type becomes a card row whose layout
        // depends only on cardType, so all card rows in one adapter share one holder class.
        if (viewType == MyCardConstant.LAST_ITEM) {
            View view = inflater.inflate(R.layout.recycler_bottom, parent, false);
            holder  = new LoadHolder(view);
        } else if (viewType == MyCardConstant.FIRST_ITEM){
            View view = inflater.inflate(R.layout.fragment_mycard_item_head,parent,false);
            holder = new HeadHolder(view);
        }else {
            View view;
            if(cardType != 5) {
                view = inflater.inflate(R.layout.fragment_mycard_cardlist_item, parent, false);
                holder = new RecyclerHolder(view);
            } else {
                view = inflater.inflate(R.layout.fragment_mycard_forlove_item, parent, false);
                holder = new ForLoveHolder(view);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch is by holder class. Card holders get position - 1, so adapter position 1 binds
        // cards.get(0), while the footer ignores its position. Each branch also tags the item view
        // with its holder.
        if (holder instanceof LoadHolder) {
            ((LoadHolder) holder).bindLoadState(position);
            holder.itemView.setTag(holder);
        } else if (holder instanceof RecyclerHolder) {
            ((RecyclerHolder) holder).bindCard(position -1);
            holder.itemView.setTag(holder);
        } else if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).showTitle();
            holder.itemView.setTag(holder);
        }else if (holder instanceof  ForLoveHolder){
            ((ForLoveHolder) holder).bindCard(position - 1);
            holder.itemView.setTag(holder);
        }
    }

    @Override
    public int getItemCount() {
        // With n cards the count is n + 2 (header, cards, footer); 3 cards give 5 rows with the
        // footer at position 4. An empty list gives 1, the header alone, so no footer is bound and
        // onLoadMore is not called from it.
        int count = 0;
        if (cards.size() > 0) {
            count = (cards.size() + 2);
        } else {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test comes first and uses >=, so any position past the last card is a footer.
        // With an empty list, position 0 fails it (0 >= 1 is false) and gets the header type.
        if (position >= cards.size()+1) {
            return MyCardConstant.LAST_ITEM;
        } else if (position ==0 ){
            return MyCardConstant.FIRST_ITEM;
        }
        else {
            return MyCardConstant.NOMARL_ITEM;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // header and footer take the whole row
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3 and 4 cards, positions 0 and 5 return 3 and positions
                    // 1 to 4 return 1. Other layout managers get no lookup.
                    return !isHeader(position) && !isFooter(position) ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }

    private boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * Must match the LAST_ITEM test in getItemViewType so the full-width rows are exactly the
     * footer rows.
     */
    private boolean isFooter(int position) {
        return position >= cards.size() + 1;
    }

    class LoadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.rv_bottom_pro)
        public Material1ProgressBar rvBottomPro;
        @BindView(R.id.rv_bottom_tv)
        public TextView rvBottomTv;
        @BindView(R.id.rv_bottom_ll)
        public LinearLayout rvBottomLl;

        public LoadHolder(View itemView) {
            super(itemView);
            // The fields stay null until bind runs, so it has to come before rvBottomLl is used on
            // the next line.
            ButterKnife.bind(this, itemView);
            rvBottomLl.setBackgroundResource(R.color.color_f5f6f8);
        }
        /**
         * Hides the label, then sets progress-bar visibility and label text from loadState; a
         * value matching none of the four constants leaves both as an earlier bind set them.
         * onLoadMore is called on every footer bind when a listener is set, whatever the state, so
         * the listener decides whether a fetch is needed.
         */
        public void bindLoadState(int position){

            rvBottomTv.setVisibility(View.INVISIBLE);

            if (loadState == MyCardConstant.LOAD_ING) {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceHelper.getString2(com.chad.library.R.string.loading));
            } else if (loadState == MyCardConstant.LOAD_MORE) {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceHelper.getString2(R.string.record_detail_load_more));
            } else if (loadState == MyCardConstant.LOAD_BUTTOM) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceHelper.getString2(R.string.no_more_load));
            } else if (loadState == MyCardConstant.LOAD_NET_FAILE) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceHelper.getString2(R.string.net_not_good));
            }
            if (listener != null){
                listener.onLoadMore();
            }
        }
        @Override
        @OnClick(R.id.rv_bottom_ll)
        @SensorsDataInstrumented
        public void onClick(View v) {
            // A footer tap only reports the click to the analytics helper; nothing reloads here.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mycard_item_ll)
        public RelativeLayout rlMain;  //点击区域

        @BindView(R.id.fragment_mycard_item_card_img)
        public ImageView imgCard;      //卡牌图片

        @BindView(R.id.fragment_mycard_item_cardlv_img)
        public ImageView imgLv;        //卡牌等级显示

        @BindView(R.id.fragment_mycard_item_cardvoice_iv)
        public ImageView imgVoice;     //语音播放图标，未播放

        @BindView(R.id.fragment_mycard_item_cardname_txt)
        public TextView txtName;      //卡牌名称

        @BindView(R.id.fragment_mycard_item_cardvoice_ll)
        public LinearLayout llVoice;   //语音区域

        @BindView(R.id.fragment_mycard_item_cardvoice_iv_progressbar)
        public ProgressBar progressBar;  //语音播放图标，播放中


        public RecyclerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Uses the card_voice_play drawable as the playing indicator. It needs the fields
            // bound on the line before.
            progressBar.setIndeterminateDrawable(context.getResources().
                    getDrawable(R.drawable.card_voice_play));
        }
        public void bindCard(final int position){
            // An out-of-range index binds nothing and leaves the recycled row unchanged.
            if(position >=0 && position < cards.size()){
                // A cardType outside 1 to 4 sets no badge, so imgLv keeps whatever image the
                // layout or an earlier bind gave it.
                if(cardType == 1){
                    imgLv.setImageResource(R.mipmap.card_lv_one);
                }else if(cardType == 2){
                    imgLv.setImageResource(R.mipmap.card_lv_two);
                }else if(cardType == 3){
                    imgLv.setImageResource(R.mipmap.card_lv_three);
                }else if(cardType == 4){
                    imgLv.setImageResource(R.mipmap.card_lv_four);
                }

                // A null or empty music list hides the voice area. Otherwise the row shows the
                // progress bar if it is the playing card, or the idle icon if not, and stores its
                // card index as the voice area's tag for the tap handler.
                if (cards.get(position).getRoleMusicList() == null){
                    llVoice.setVisibility(View.GONE);
                }else if (cards.get(position).getRoleMusicList().size() == 0){
                    llVoice.setVisibility(View.GONE);
                }else {
                    if (playingPosition == position) {
                        progressBar.setVisibility(View.VISIBLE);
                        imgVoice.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        imgVoice.setVisibility(View.VISIBLE);
                    }
                    llVoice.setVisibility(View.VISIBLE);
                    llVoice.setTag(position);
                }
                ImageLoad.getInstance().loadImage(context, 1, cards.get(position).getRoleImgUrl(), imgCard,true);
                txtName.setText(cards.get(position).getRoleNick());

                rlMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onCardClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                //语音区域的播放按钮
                llVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The tag is set whenever the voice area is made visible, and only a
                        // visible area can be tapped.
                        int realPosition = (int) view.getTag();
                        // Tapping the playing card stops it and resets playingPosition to -1.
                        // Tapping another card starts it only when a network is connected; with no
                        // network only the refresh below happens. For example, with card 2 playing
                        // and card 5 tapped online, playingPosition becomes 5, then onVoicePrepare
                        // and onPlayVoice(5) run in that order.
                        if (realPosition == playingPosition) {
                            playingPosition = -1;
                            if (listener != null) {
                                listener.onStopVoice();
                            }
                        } else {
                            if (NetworkUtil.isNetworkConnected(MyApplication.appContext)) {
                                playingPosition = realPosition;
                                if (listener != null) {
                                    listener.onVoicePrepare();
                                    listener.onPlayVoice(position);
                                }
                            }
                        }
                        // Rebinding every card makes the old playing row drop its progress bar and
                        // the new one show it.
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    /**
     * Card row used when cardType is 5: the same voice handling as RecyclerHolder, no level badge,
     * and an llHide area driven by the card's wear value.
     */
    class ForLoveHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.mycard_item_ll)
        public RelativeLayout rlMain;

        @BindView(R.id.fragment_mycard_item_card_img)
        public ImageView imgCard;      //卡牌图片

        @BindView(R.id.fragment_mycard_item_cardvoice_iv)
        public ImageView imgVoice;     //语音播放图标，未播放

        @BindView(R.id.fragment_mycard_item_cardname_txt)
        public TextView txtName;      //卡牌名称

        @BindView(R.id.fragment_mycard_item_cardvoice_ll)
        public LinearLayout llVoice;   //语音区域

        @BindView(R.id.fragment_mycard_item_cardvoice_iv_progressbar)
        public ProgressBar progressBar;  //语音播放图标，播放中

        @BindView(R.id.forlove_card_hideready_ll)
        public LinearLayout llHide;

        public ForLoveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            progressBar.setIndeterminateDrawable(context.getResources()
                    .getDrawable(R.drawable.card_voice_play));
        }

        public void bindCard(final int position){
            if(position <0 || position >= cards.size()){
                return;
            }
            if (cards.get(position).getRoleMusicList() == null){
                llVoice.setVisibility(View.GONE);
            }else if (cards.get(position).getRoleMusicList().size() == 0){
                llVoice.setVisibility(View.GONE);
            }else {
                if (playingPosition == position) {
                    progressBar.setVisibility(View.VISIBLE);
                    imgVoice.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    imgVoice.setVisibility(View.VISIBLE);
                }
                llVoice.setVisibility(View.VISIBLE);
                llVoice.setTag(position);
            }

            // Both branches set visibility, so a recycled row never keeps the previous card's
            // llHide state; a wear of 2 shows it.
            if(cards.get(position).getWear() == 2){
                llHide.setVisibility(View.VISIBLE);
            }else {
                llHide.setVisibility(View.GONE);
            }

            ImageLoad.getInstance().loadImage(context, 1, cards.get
                    (position).getRoleImgUrl(), imgCard,true);
            txtName.setText(cards.get(position).getRoleNick());

            rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCardClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            //语音区域的播放按钮
            llVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    int realPosition = (int) view.getTag();
                    if (realPosition == playingPosition) {
                        playingPosition = -1;
                        if (listener != null) {
                            listener.onStopVoice();
                        }
                    } else {
                        if (NetworkUtil.isNetworkConnected(MyApplication.appContext)) {
                            playingPosition = realPosition;
                            if (listener != null) {
                                listener.onVoicePrepare();
                                listener.onPlayVoice(position);
                            }
                        }
                    }
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
    /**
     * Header row found with findViewById instead of ButterKnife; it reads cardCount from the
     * adapter each time it is bound.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView emptyIcon;
        private View rootView;
        public HeadHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.mycard_item_head_txt);
            emptyIcon = (ImageView) itemView.findViewById(R.id.mycard_item_head_img);
        }

        public void showTitle(){
            // With no cards, the header gets MATCH_PARENT height so it fills the list and shows
            // the centred empty message and icon.
            if (cardCount == 0){
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rootView.setLayoutParams(layoutParams);
                titleText.setGravity(Gravity.CENTER);
                titleText.setText(ResourceHelper.getString2(R.string.mycard_item_nodata));
                emptyIcon.setVisibility(View.VISIBLE);
            }else {
                // Height goes back to WRAP_CONTENT and the icon is hidden, undoing the empty
                // settings on a recycled header.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rootView.setLayoutParams(layoutParams);
                emptyIcon.setVisibility(View.GONE);
                titleText.setGravity(Gravity.LEFT);
                String title = ResourceHelper.getString2(R.string.mycard_title_head1)+" "+String.valueOf(cardCount)+" "+ResourceHelper.getString2(R.string.mycard_title_head2);
                SpannableStringBuilder style = new SpannableStringBuilder(title);
                // The span runs from fixed index 4 to two characters before the end, so which
                // characters get the colour depends on the lengths of both string resources and of
                // the count. setSpan needs start <= end, so the title must be at least 6
                // characters long.
                style.setSpan(new ForegroundColorSpan(Color.rgb(255,172,41)),4,title.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleText.setText(style);
            }
        }
    }
}
