/*
 * Shows one card per ShareItem followed by a single footer row, and getItemViewType separates the
 * two by position. Each card fills its titles, counts and colours from its item, and builds a
 * nested list adapter for the item's users. Tapping the card's expand icon flips the item's
 * checked flag and rebinds that card. The footer's look depends on loadState, which setLoadState
 * changes before rebinding every row. The OnGivingActionListener receives send taps by card
 * position and a call each time the footer is bound.
 */
package main.opalyer.business.givefriend.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.business.givefriend.data.ShareListResponse.ShareItem;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;

public class GivingFriendsAdapter extends RecyclerView.Adapter {
    /**
     * Read by updateFooter. Value 1 shows the loading text and 0 the load-more text, both with the
     * spinner and the text kept invisible. Value 2 shows only the end-of-list text and 4 only the
     * network-error text, and any other value changes nothing. The start value 2 means an end
     * label shows until the caller sets another state.
     */
    public int loadState = 2;
    /**
     * The constructor keeps the caller's list itself, so changes the caller makes appear only
     * after a notify call.
     */
    private List<ShareItem> dataList;
    private Context context;
    private OnGivingActionListener listener;

    public GivingFriendsAdapter(List<ShareItem> forRecyList, Context context, OnGivingActionListener listener) {
        super();
        this.dataList = forRecyList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only type 0 gets a card; every other type, which in practice is 1, gets the footer.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.giving_friends_main_item, parent, false);
            holder = new GivingFriendHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.giving_friends_recycler_bottom, parent, false);
            holder = new LoadHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GivingFriendHolder) {
            ((GivingFriendHolder) holder).bindItem(position);
        } else if (holder instanceof LoadHolder) {
            ((LoadHolder) holder).updateFooter();
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still yields one row.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three items, positions 0 to 2 are cards (type 0) and position 3 is the footer (type
        // 1).
        return position >= dataList.size() ? 1 : 0;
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
            ButterKnife.bind(this, itemView);
        }

        public void updateFooter() {
            // Text is hidden first so that states 1 and 0 show only the spinner. Only states 2 and
            // 4 make it visible again.
            rvBottomTv.setVisibility(View.INVISIBLE);
            if (loadState == 1) {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceHelper.getString2(com.chad.library.R.string.loading));
            } else if (loadState == 0) {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceHelper.getString2(R.string.record_detail_load_more));
            } else if (loadState == 2) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceHelper.getString2(R.string.load_btm));
            } else if (loadState == 4) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceHelper.getString2(R.string.net_not_good));
                rvBottomTv.setVisibility(View.VISIBLE);
            }

            // This fires on every footer bind, including the full rebind from setLoadState. A
            // listener that calls setLoadState here therefore starts another rebind and another
            // callback.
            if (listener != null) {
                listener.onFooterBound();
            }

        }

        @OnClick(R.id.rv_bottom_ll)
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    class GivingFriendHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.giving_friends_main_back_view)
        View viewBackMian;
        @BindView(R.id.give_friend_title_txt)
        TextView txtTitle;
        @BindView(R.id.give_friend_content_txt)
        TextView txtTitleContent;
        @BindView(R.id.give_friend_count_txt)
        TextView txtTitleCount;
        @BindView(R.id.give_friend_count__unittxt)
        TextView txtTitleCountUnit;
        @BindView(R.id.give_friend_sendcount_txt)
        TextView txtTitleSendCount;

        @BindView(R.id.giving_friends_list)
        RecyclerView recyclerViewList;
        @BindView(R.id.give_friend_btm_show_img)
        ImageView imgShowStatus;
        @BindView(R.id.give_friend_order_status)
        ImageView imgOrderStatus;
        @BindView(R.id.give_friend_btm_surplus_txt)
        TextView txtBtmSurplus;
        @BindView(R.id.give_friend_btm_surplus_content_txt)
        TextView txtBtmSurplusContent;
        @BindView(R.id.give_friend_btm_send_txt)
        TextView txtBtmSend;
        @BindView(R.id.giving_friends_main_ll_btm)
        RelativeLayout rlBtm;
        @BindView(R.id.give_friend_btm_line)
        View viewLine;
        @BindView(R.id.give_friend_btm_line_1)
        View viewLine_less;


        /**
         * The layout manager is set once per holder. Auto-measure lets the nested list size itself
         * to its rows inside the card.
         */
        public GivingFriendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setAutoMeasureEnabled(true);
            recyclerViewList.setLayoutManager(linearLayoutManager);
        }

        public void bindItem(final int position) {
            // Positions outside the list leave the holder as it was.
            if (position >= 0 && position < dataList.size()) {
                // 0: still sendable, 1: all sent, 2: expired
                int state = 1;
                // Top margin is set on every bind because holders are recycled. The first card
                // gets 6 dp and all others 0, so a reused first-card holder loses its gap.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                if (position == 0) {
                    layoutParams.setMargins(0, DensityUtil2.dpToPx(itemView.getContext(), 6), 0, 0);
                } else {
                    layoutParams.setMargins(0, DensityUtil2.dpToPx(itemView.getContext(), 0), 0, 0);
                }
                int type = dataList.get(position).getType();
                // Expiry outranks counts: an expired item with 2 of 5 sent is state 2. An
                // unexpired one with 5 of 5 sent stays 1, and one with 3 of 5 sent becomes 0.
                if (dataList.get(position).getExpired() == 1) {
                    state = 2;
                } else if (dataList.get(position).getGoodsNum() != dataList.get(position).getGrantNum()) {
                    state = 0;
                }
                // Only a null user list hides the nested list; an empty one still gets a visible,
                // empty adapter.
                if (dataList.get(position).getUsers() == null) {
                    recyclerViewList.setVisibility(View.GONE);
                } else {
                    recyclerViewList.setVisibility(View.VISIBLE);
                    // A fresh adapter is built on every bind and receives the item's checked flag
                    // and the computed state. Change animations are turned off so rebinding after
                    // a toggle does not crossfade the rows.
                    GivingFriendsListAdapter givingFriendsListAdapter = new GivingFriendsListAdapter(dataList.get(position).getUsers(), itemView.getContext(), dataList.get(position).checked, state);
                    ((SimpleItemAnimator) recyclerViewList.getItemAnimator()).setSupportsChangeAnimations(false);
                    recyclerViewList.setAdapter(givingFriendsListAdapter);
                }
                // The listener is replaced each bind and carries the position from that bind,
                // which is what onSendClick reports.
                txtBtmSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSendClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // A non-empty server title wins. Otherwise type 4, 5, 6 or 8 gives the month
                // string, 7 the year string, 10 the seven-day string, and any other type the
                // default string.
                if (TextUtils.isEmpty(dataList.get(position).getTitle())) {
                    if (type == 4 || type == 5 || type == 6 || type == 8) {
                        txtTitle.setText(ResourceHelper.getString2(R.string.month_money_basket));
                    } else if (type == 7) {
                        txtTitle.setText(ResourceHelper.getString2(R.string.year_money_basket));
                    } else if (type == 10) {
                        txtTitle.setText(ResourceHelper.getString2(R.string.baseket_sevenday));
                    } else {
                        txtTitle.setText(ResourceHelper.getString2(R.string.givefriends_forloveadv_money));
                    }

                } else {
                    txtTitle.setText(dataList.get(position).getTitle());
                }
                txtTitleContent.setText(ResourceHelper.getString2(R.string.givefriends_end_time_content) + "：" + dataList.get(position).getExpireTime());
                // With grantNum 2 and goodsNum 5 this reads as the label, a tab, then "2/5".
                txtTitleSendCount.setText(ResourceHelper.getString2(R.string.givefriends_sendalready) + "\t" + dataList.get(position).getGrantNum() + "/" + dataList.get(position).getGoodsNum());
                txtTitleCount.setText(String.valueOf(dataList.get(position).getGoodsNum()));

                // States 1 and 2 share the greyed card, hide the bottom send bar and show a status
                // stamp. Only the stamp image tells them apart.
                if (state != 0) {
                    viewBackMian.setBackgroundColor(ResourceHelper.getColor2(R.color.color_CBCBCB));
                    txtTitle.setTextColor(ResourceHelper.getColor2(R.color.color_C1C1C1));
                    txtTitleContent.setTextColor(ResourceHelper.getColor2(R.color.color_C1C1C1));
                    txtTitleCount.setTextColor(ResourceHelper.getColor2(R.color.text_color_999999));
                    txtTitleCountUnit.setTextColor(ResourceHelper.getColor2(R.color.text_color_999999));
                    txtTitleSendCount.setTextColor(ResourceHelper.getColor2(R.color.color_C1C1C1));

                    rlBtm.setVisibility(View.GONE);
                    imgOrderStatus.setVisibility(View.VISIBLE);
                    if (state == 2) {
                        imgOrderStatus.setImageResource(R.mipmap.giving_friends_end);
                    } else {
                        // A fully sent card gets the ticket stamp for type 9 and the basket stamp
                        // for every other type.
                        if (type == 9) {
                            imgOrderStatus.setImageResource(R.mipmap.giving_friends_tickt_end);
                        } else {
                            imgOrderStatus.setImageResource(R.mipmap.giving_friends_baseket_end);
                        }
                    }

                } else {
                    // A sendable card of type 9 gets its own background colour, and all other
                    // types share the second one.
                    if (type == 9) {
                        viewBackMian.setBackgroundColor(ResourceHelper.getColor2(R.color.color_C287E2));
                    } else {
                        viewBackMian.setBackgroundColor(ResourceHelper.getColor2(R.color.color_FB748A));
                    }

                    txtTitle.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                    txtTitleContent.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey4_A9A9A9));
                    txtTitleCount.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    txtTitleCountUnit.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                    txtTitleSendCount.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));

                    rlBtm.setVisibility(View.VISIBLE);
                    imgOrderStatus.setVisibility(View.GONE);

                    // Remaining count fills the "count" placeholder in the string. With goodsNum 5
                    // and grantNum 3 it shows 2.
                    int count = dataList.get(position).getGoodsNum() - dataList.get(position).getGrantNum();
                    txtBtmSurplus.setText(ResourceHelper.getString2(R.string.givefriends_surplus).replace("count", count + ""));
                }

                // The expand icon appears only with more than three users, and its image follows
                // checked. Cards with the icon or with no users show viewLine, and cards with one
                // to three users show viewLine_less.
                if (dataList.get(position).getUsers() != null && dataList.get(position).getUsers().size() > 3) {
                    //显示
                    imgShowStatus.setVisibility(View.VISIBLE);
                    if (dataList.get(position).checked) {
                        imgShowStatus.setImageResource(R.mipmap.giving_friends_close);
                    } else {
                        imgShowStatus.setImageResource(R.mipmap.giving_friends_open);
                    }
                    viewLine.setVisibility(View.VISIBLE);
                    viewLine_less.setVisibility(View.GONE);
                } else {
                    //隐藏
                    imgShowStatus.setVisibility(View.GONE);
                    if (dataList.get(position).getUsers() == null || dataList.get(position).getUsers().size() == 0) {
                        viewLine.setVisibility(View.VISIBLE);
                        viewLine_less.setVisibility(View.GONE);
                    } else {
                        viewLine.setVisibility(View.GONE);
                        viewLine_less.setVisibility(View.VISIBLE);
                    }

                }

                imgShowStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Flips the flag on the shared item and rebinds only this card. That bind
                        // builds a new nested adapter carrying the new flag and swaps the icon.
                        dataList.get(position).checked = !dataList.get(position).checked;
                        notifyItemChanged(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Implemented by the screen that owns the adapter; it may be null, and every call site checks
     * for that.
     */
    public interface OnGivingActionListener {
        void onSendClick(int postion);

        void onFooterBound();
    }

    /**
     * notifyDataSetChanged rebinds every card as well as the footer, so each card's nested adapter
     * is rebuilt too.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }
}
