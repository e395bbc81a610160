/*
 * Shows a channel's featured page as a RecyclerView of three fixed sections built from one
 * DChannelData object. Each section has a header and up to eight game entries. Position 0 shows
 * the flower, dynamic or week list chosen by getTwoType; position 1 shows the update or completed
 * list chosen by getThreeType; position 2 shows up to four recent works. The inner view holder
 * copies the chosen games into its games list, binds them into a fixed set of GameItemHolder
 * objects and tags each entry with a list code. Clicks on entries go to OnGameClickListener and an
 * analytics event, while header clicks go to ChannelFineCallback. The holder's currentTab field
 * also picks each entry's badge, so showTab sets it before it binds any entry.
 */
package main.opalyer.business.channeltype.fragments.channelfine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.MessageUtils;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.channeltype.fragments.channelfine.ChannelFineCallback;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelData;
import main.opalyer.business.channeltype.fragments.channelfine.data.GameBean;

/**
 * 功能:精品频道
 */

public class ChannelFineAdapter extends RecyclerView.Adapter {

    /**
     * All three holders share this data object and read it again on every bind, so changes to it
     * appear when a position is bound again.
     */
    private DChannelData channelData;
    private Context context;
    /**
     * May be null; OnClick2 checks it before reporting a game.
     */
    private OnGameClickListener listener;
    /**
     * May be null; each header click in onClick checks it before calling.
     */
    private ChannelFineCallback callback;
    /**
     * A single Animation instance is loaded once and shared by every refresh icon that plays it.
     */
    private Animation animation;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only place holders are made.
        bindItemHolder((ChannelFineVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every position uses the same layout, and the section is chosen
        // later from the position.
        return createItemHolder(parent, viewType);
    }

    public void setCallback(ChannelFineCallback callback) {
        this.callback = callback;
    }

    public void setListener(OnGameClickListener listener) {
        this.listener = listener;
    }

    public ChannelFineAdapter(DChannelData channelData, Context context) {
        this.channelData = channelData;
        this.context = context;
        // The context is also kept for string lookups and image loading inside the holders.
        animation = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_big);
    }

    public ChannelFineVH createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself; the parent
        // is passed only for layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.channel_fine_item, parent, false);
        return new ChannelFineVH(view);
    }

    public void bindItemHolder(ChannelFineVH holder, int position) {
        // The adapter position is used directly as the section type: 0, 1 or 2.
        holder.showTab(position);
    }

    @Override
    public int getItemCount() {
        // Fixed at three to match the three branches in showTab; a position above 2 would match no
        // branch and its item would stay hidden.
        return 3;
    }

    public void playItemAnimation(View view) {
        // Clearing first makes a tap during a running rotation restart it from the beginning
        // instead of being ignored.
        view.clearAnimation();
        view.startAnimation(animation);
    }

    /**
     * The holder is also the OnClickListener for the header controls, which showTab registers;
     * entry clicks go to OnClick2 instead.
     */
    class ChannelFineVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.channel_fine_games_title_tv)
        TextView channelFineGamesTitleTv;
        @BindView(R.id.channel_fine_games_title_over_tv)
        TextView channelFineGamesTitleOverTv;
        @BindView(R.id.channel_fine_games_title_two_iv)
        ImageView channelFineGamesTitleTwoIv;
        @BindView(R.id.channel_fine_games_title_two_ll)
        LinearLayout channelFineGamesTitleTwoLl;
        @BindView(R.id.channel_fine_games_title_speed_iv)
        ImageView channelFineGamesTitleSpeedIv;
        @BindView(R.id.channel_fine_games_title_speed_ll)
        LinearLayout channelFineGamesTitleSpeedLl;
        @BindView(R.id.channel_fine_games_title_dongtai_iv)
        ImageView channelFineGamesTitleDongtaiIv;
        @BindView(R.id.channel_fine_games_title_dongtai_ll)
        LinearLayout channelFineGamesTitleDongtaiLl;
        @BindView(R.id.channel_fine_games_title_hot_ll)
        LinearLayout channelFineGamesTitleHotLl;
        @BindView(R.id.channel_fine_games_title_flower_ll)
        LinearLayout channelFineGamesTitleFlowerLl;
        @BindView(R.id.channel_fine_games_title_new_ll)
        LinearLayout channelFineGamesTitleNewLl;
        @BindView(R.id.channel_fine_games_title_rl)
        RelativeLayout channelFineGamesTitleRl;
        @BindView(R.id.channel_fine_item_ll)
        LinearLayout channelFineItemLl;
        @BindView(R.id.channel_fine_item_view)
        View channelFineItemView;
        @BindView(R.id.channel_fine_games_title_speed_tv)
        TextView channelFineGamesTitleSpeedTv;
        @BindView(R.id.channel_fine_games_title_dongtai_tv)
        TextView channelFineGamesTitleDongtaiTv;
        @BindView(R.id.channel_fine_games_title_hot_tv)
        TextView channelFineGamesTitleHotTv;
        /**
         * The order of these ids sets the index shared by itemHolders, games and the position
         * lookup in OnClick2.
         */
        @BindViews({ R.id.channel_fine_item_ll_1, R.id.channel_fine_item_ll_2, R.id.channel_fine_item_ll_3,
                     R.id.channel_fine_item_ll_4, R.id.channel_fine_item_ll_5, R.id.channel_fine_item_ll_6,
                     R.id.channel_fine_item_ll_7, R.id.channel_fine_item_ll_8 }) List<LinearLayout> channelFineItemLls;

        /**
         * Hidden at the start of each showTab and shown again only when the section's data object
         * is present.
         */
        private View rootView;
        /**
         * Selects the badge in GameItemHolder.updateSignImage. It uses its own numbering (0 for
         * section 0, 1 update, 2 completed, 3 recent), which differs from the entry tag codes.
         */
        private int currentTab;

        /**
         * Holds the games now shown, where index i belongs to entry i; OnClick2 reads it to find
         * the clicked game.
         */
        public List<GameBean> games;
        private List<GameItemHolder> itemHolders;

        /**
         * The codes 0 to 3 serve as entry tags and as case labels in OnClick2; codes 4 and 5, for
         * completed and recent lists, are written as literals.
         */
        private final int tabFlower = 0;
        private final int tabDynamic = 1;
        private final int tabWeek = 2;
        private final int tabUpdate = 3;

        public ChannelFineVH(View itemView) {
            super(itemView);
            // The views must be bound before the loop below reads channelFineItemLls.
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
            this.currentTab = 0;
            this.itemHolders = new ArrayList<>();
            this.games = new ArrayList<>();

            // One GameItemHolder per entry in the same order, so itemHolders has one holder for
            // each of the eight entries.
            for (int i = 0; i < channelFineItemLls.size(); i++) {
                itemHolders.add(new GameItemHolder(channelFineItemLls.get(i)));
            }
        }

        /**
         * Resets the holder completely each time, because the same holder can be bound to a
         * different section. Everything starts hidden, and only what the section's data supports
         * is shown again.
         */
        public void showTab(int type) {
            rootView.setVisibility(View.GONE);
            // The header listeners are set again on every call; setting the same listener twice
            // has no extra effect.
            channelFineGamesTitleSpeedLl.setOnClickListener(this);
            channelFineGamesTitleDongtaiLl.setOnClickListener(this);
            channelFineGamesTitleHotLl.setOnClickListener(this);
            channelFineGamesTitleTwoLl.setOnClickListener(this);
            channelFineGamesTitleNewLl.setOnClickListener(this);

            channelFineGamesTitleTv.setTextColor(ResourceHelper.getColor2(R.color.grey_font));

            // Every entry is hidden, and bind shows only the ones that get a game. For example,
            // with five games, entries 6 to 8 stay hidden.
            for (int i = 0; i < channelFineItemLls.size(); i++) {
                itemHolders.get(i).rootLayout.setVisibility(View.GONE);
            }

            if (type == 0) {// 栏目
                //加载速递,动态,本周热点的内容
                channelFineGamesTitleFlowerLl.setVisibility(View.VISIBLE);
                channelFineGamesTitleTwoLl.setVisibility(View.GONE);
                channelFineGamesTitleNewLl.setVisibility(View.GONE);
                channelFineGamesTitleOverTv.setVisibility(View.GONE);
                channelFineItemView.setVisibility(View.VISIBLE);
                //加载数据
                games.clear();
                resetTabButtons();
                currentTab = tabFlower;
                // Without this list object the whole item stays hidden.
                if (channelData.getTwoListBean() != null) {
                    rootView.setVisibility(View.VISIBLE);
                    // The dynamic tab is hidden when its list is null or empty, even if another
                    // list is selected.
                    if (channelData.getTwoListBean().getDynamic() == null || channelData.getTwoListBean()
                            .getDynamic()
                            .size() == 0) {
                        channelFineGamesTitleDongtaiLl.setVisibility(View.GONE);
                    } else {
                        channelFineGamesTitleDongtaiLl.setVisibility(View.VISIBLE);
                    }
                    // If the selected list is null, no branch matches: games stays empty, every
                    // entry stays hidden and the tags keep their earlier values.
                    if (channelData.getTwoType() == DChannelData.TWO_TYPE_FLOWER && channelData.getTwoListBean().getFlower() != null) {
                        //显示速递
                        List<GameBean> flower = channelData.getTwoListBean().getFlower();
                        // Capped at eight, the number of entries; a list of 12 shows 8, a list of
                        // 3 shows 3.
                        int showNums = flower.size() > 8 ? 8 : flower.size();
                        for (int i = 0; i < showNums; i++) {
                            games.add(flower.get(i));
                        }
                        channelFineGamesTitleSpeedLl.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                        channelFineGamesTitleSpeedTv.setTextColor(Color.WHITE);
                        channelFineGamesTitleSpeedIv.setImageResource(R.mipmap.module_refresh_selected);
                        channelFineGamesTitleTv.setText(ResourceHelper.getStringRes(context, R.string.flower_speed));

                        //在各游戏条目上记录当前列表类型的tag
                        for (int i = 0; i < channelFineItemLls.size(); i++) {
                            // The tag records which list the entry came from; OnClick2 reads it to
                            // name the analytics event.
                            channelFineItemLls.get(i).setTag(tabFlower);
                        }
                    } else if (channelData.getTwoType() == DChannelData.TWO_TYPE_DONGTAI && channelData.getTwoListBean().getDynamic() != null) {
                        //显示动态
                        List<GameBean> dynamic = channelData.getTwoListBean().getDynamic();
                        int showNums = dynamic.size() > 8 ? 8 : dynamic.size();
                        for (int i = 0; i < showNums; i++) {
                            games.add(dynamic.get(i));
                        }
                        channelFineGamesTitleDongtaiLl.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                        channelFineGamesTitleDongtaiTv.setTextColor(Color.WHITE);
                        channelFineGamesTitleDongtaiIv.setImageResource(R.mipmap.module_refresh_selected);
                        channelFineGamesTitleTv.setText(ResourceHelper.getStringRes(context, R.string.channel_dynamics));

                        //在各游戏条目上记录当前列表类型的tag
                        for (int i = 0; i < channelFineItemLls.size(); i++) {
                            channelFineItemLls.get(i).setTag(tabDynamic);
                        }
                    } else if (channelData.getTwoType() == DChannelData.TWO_TYPE_HOT && channelData.getTwoListBean().getWeek() != null) {
                        //显示本周热点
                        List<GameBean> week = channelData.getTwoListBean().getWeek();
                        int showNums = week.size() > 8 ? 8 : week.size();
                        for (int i = 0; i < showNums; i++) {
                            games.add(week.get(i));
                        }
                        // Unlike the other two tabs, the week tab has no icon to swap.
                        channelFineGamesTitleHotLl.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                        channelFineGamesTitleHotTv.setTextColor(Color.WHITE);
                        channelFineGamesTitleTv.setText(ResourceHelper.getStringRes(context, R.string.hot_in_week));

                        //在各游戏条目上记录当前列表类型的tag
                        for (int i = 0; i < channelFineItemLls.size(); i++) {
                            channelFineItemLls.get(i).setTag(tabWeek);
                        }
                    }
                    //加载到item里
                    for (int i = 0; i < games.size(); i++) {
                        itemHolders.get(i).bind(games.get(i));
                    }
                }
            } else if (type == 1) {
                //加载更新的内容
                channelFineGamesTitleOverTv.setVisibility(View.VISIBLE);
                channelFineGamesTitleFlowerLl.setVisibility(View.GONE);
                channelFineGamesTitleNewLl.setVisibility(View.GONE);
                channelFineItemView.setVisibility(View.VISIBLE);

                channelFineGamesTitleOverTv.setText(ResourceHelper.getStringRes(context, R.string.over));
                channelFineGamesTitleTv.setText(ResourceHelper.getStringRes(context, R.string.update));

                // onClick sends these two views to onUpdateClick and onOverClick by their ids.
                channelFineGamesTitleOverTv.setOnClickListener(this);
                channelFineGamesTitleTv.setOnClickListener(this);
                //加载数据
                games.clear();
                if (channelData.getThreeListBean() != null) {
                    rootView.setVisibility(View.VISIBLE);
                    // The highlighted toggle is orange and the other is dark; currentTab 1 gives
                    // the entries the update badge.
                    if (channelData.getThreeType() == DChannelData.THREE_TYPE_UPDATE && channelData.getThreeListBean().getUpdate() != null) {
                        //显示更新
                        channelFineGamesTitleTwoLl.setVisibility(View.VISIBLE);
                        channelFineGamesTitleTv.setTextColor(ResourceHelper.getColor2(R.color.orange_FFAC28));
                        channelFineGamesTitleOverTv.setTextColor(Color.parseColor("#2E2F31"));
                        currentTab = 1;
                        List<GameBean> update = channelData.getThreeListBean().getUpdate();
                        int showNums = update.size() > 8 ? 8 : update.size();
                        for (int i = 0; i < showNums; i++) {
                            games.add(update.get(i));
                        }

                        //在各游戏条目上记录当前列表类型的tag
                        for (int i = 0; i < channelFineItemLls.size(); i++) {
                            channelFineItemLls.get(i).setTag(tabUpdate);
                        }
                    } else if (channelData.getThreeType() == DChannelData.THREE_TYPE_OVER && channelData.getThreeListBean()
                            .getCompleted() != null) {

                        // The completed list hides the refresh control and swaps the toggle
                        // colours.
                        channelFineGamesTitleTwoLl.setVisibility(View.GONE);
                        channelFineGamesTitleOverTv.setTextColor(ResourceHelper.getColor2(R.color.orange_FFAC28));
                        channelFineGamesTitleTv.setTextColor(Color.parseColor("#2E2F31"));
                        //显示已完结
                        currentTab = 2;
                        List<GameBean> completed = channelData.getThreeListBean().getCompleted();
                        int showNums = completed.size() > 8 ? 8 : completed.size();
                        for (int i = 0; i < showNums; i++) {
                            games.add(completed.get(i));
                        }
                        //在各游戏条目上记录当前列表类型的tag
                        for (int i = 0; i < channelFineItemLls.size(); i++) {
                            // Code 4 marks the completed list for OnClick2.
                            channelFineItemLls.get(i).setTag(4);
                        }
                    }
                    //加载到item里
                    for (int i = 0; i < games.size(); i++) {
                        itemHolders.get(i).bind(games.get(i));
                    }
                }
            } else if (type == 2) {
                //近期作品
                channelFineGamesTitleOverTv.setVisibility(View.GONE);
                channelFineGamesTitleFlowerLl.setVisibility(View.GONE);
                channelFineGamesTitleTwoLl.setVisibility(View.GONE);
                channelFineGamesTitleNewLl.setVisibility(View.VISIBLE);
                channelFineItemView.setVisibility(View.GONE);
                channelFineGamesTitleTv.setText(ResourceHelper.getStringRes(context, R.string.recent_works));
                // A resource id of 0 removes the title's background.
                channelFineGamesTitleTv.setBackgroundResource(0);
                games.clear();

                // Set before the data check, so the recent badge is chosen even when nothing is
                // bound.
                currentTab = 3;
                if (channelData.getFourListBean() != null && channelData.getFourListBean().getNewX() != null) {
                    rootView.setVisibility(View.VISIBLE);
                    //显示近期作品
                    int showNums = channelData.getFourListBean().getNewX().size() > 4 ? 4 : channelData.getFourListBean()
                            .getNewX()
                            .size();
                    for (int i = 0; i < showNums; i++) {
                        games.add(channelData.getFourListBean().getNewX().get(i));
                    }
                    //加载到item里
                    for (int i = 0; i < games.size(); i++) {
                        itemHolders.get(i).bind(games.get(i));
                    }

                    //在各游戏条目上记录当前列表类型的tag
                    for (int i = 0; i < channelFineItemLls.size(); i++) {
                        // The tags are set after binding here; the order does not matter because
                        // tags are read only on click.
                        channelFineItemLls.get(i).setTag(5);
                    }
                }
            }
        }

        /**
         * The ids may be listed in any order, because the position is found by matching the
         * clicked id against channelFineItemLls.
         */
        @OnClick({ R.id.channel_fine_item_ll_1, R.id.channel_fine_item_ll_5, R.id.channel_fine_item_ll_2,
                   R.id.channel_fine_item_ll_6, R.id.channel_fine_item_ll_3, R.id.channel_fine_item_ll_7,
                   R.id.channel_fine_item_ll_4, R.id.channel_fine_item_ll_8 }) void OnClick2(View view) {
            // -1 stands for no match and makes the check below skip the game lookup.
            int position = -1;
            for (int i = 0; i < channelFineItemLls.size(); i++) {
                if (view.getId() == channelFineItemLls.get(i).getId()) {
                    position = i;
                    break;
                }
            }
            String gindex = "";
            String gname = "";
            // A game is reported only when the position has a game behind it and its index text is
            // all digits; otherwise the name and index stay empty.
            if (position >= 0 && position < games.size() && TextUtils.isDigitsOnly(games.get(position).getGindex())) {
                gindex = games.get(position).getGindex();
                gname = games.get(position).getGname();
                if (listener != null) {
                    listener.onGameClick(gname, gindex);
                }
            }
            // The event text is built even when no game was found, in which case it carries empty
            // name and index.
            String trackingEvent = "";
            // The tag is unboxed to an int; the cases match the codes showTab stores on the
            // entries.
            switch ((int) view.getTag()) {
                case tabFlower:
                    trackingEvent = "鲜花速递游戏列表：" + gname + ", " + gindex;
                    break;
                case tabDynamic:
                    trackingEvent = "频道动态游戏列表：" + gname + ", " + gindex;
                    break;
                case tabWeek:
                    trackingEvent = "一周热点游戏列表：" + gname + ", " + gindex;
                    break;
                case tabUpdate:
                    trackingEvent = "更新游戏列表：" + gname + ", " + gindex;
                    break;
                case 4:
                    trackingEvent = "完结游戏列表：" + gname + ", " + gindex;
                    break;
                case 5:
                    trackingEvent = "最近新作游戏列表：" + gname + ", " + gindex;
                    break;
            }
            // Sent for every entry click, whether or not the listener was called.
            MessageUtils.Analytics.onEvent(context, trackingEvent);
        }

        //区分点击事件
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.channel_fine_games_title_tv:
                    //更新
                    if (callback != null) {
                        callback.onUpdateClick();
                    }
                    break;
                case R.id.channel_fine_games_title_over_tv:
                    //完结
                    if (callback != null) {
                        callback.onOverClick();
                    }
                    break;
                case R.id.channel_fine_games_title_two_ll:
                    // The icon spins before the callback, so the feedback appears right away.
                    playItemAnimation(channelFineGamesTitleTwoIv);
                    if (callback != null) {
                        callback.onUpdateRefresh();
                    }
                    break;
                case R.id.channel_fine_games_title_speed_ll:
                    //速递
                    resetTabButtons();
                    channelFineGamesTitleSpeedLl.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                    channelFineGamesTitleSpeedTv.setTextColor(Color.WHITE);
                    channelFineGamesTitleSpeedIv.setImageResource(R.mipmap.module_refresh_selected);
                    playItemAnimation(channelFineGamesTitleSpeedIv);
                    if (callback != null) {
                        callback.onFlowerSpeedRefresh();
                    }
                    break;
                case R.id.channel_fine_games_title_dongtai_ll:
                    //刷新动态
                    resetTabButtons();
                    channelFineGamesTitleDongtaiLl.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                    channelFineGamesTitleDongtaiTv.setTextColor(Color.WHITE);
                    channelFineGamesTitleDongtaiIv.setImageResource(R.mipmap.module_refresh_selected);
                    playItemAnimation(channelFineGamesTitleDongtaiIv);
                    if (callback != null) {
                        callback.onDynamicRefresh();
                    }
                    break;
                case R.id.channel_fine_games_title_hot_ll:
                    //本周热点
                    resetTabButtons();
                    channelFineGamesTitleHotLl.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                    channelFineGamesTitleHotTv.setTextColor(Color.WHITE);
                    if (callback != null) {
                        callback.onHotInWeekClick();
                    }
                    break;
                case R.id.channel_fine_games_title_new_ll:
                    //近期作品
                    if (callback != null) {
                        callback.onMoreRecentWorksClick();
                    }
                    break;
            }
            // The tracking call runs after every header click, including ids that no case handles.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        //重置速递,动态,本周热点背景,字体颜色,图标
        public void resetTabButtons() {
            channelFineGamesTitleSpeedLl.setBackgroundResource(0);//背景
            channelFineGamesTitleDongtaiLl.setBackgroundResource(0);
            channelFineGamesTitleHotLl.setBackgroundResource(0);

            channelFineGamesTitleSpeedTv.setTextColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5));//字体颜色
            channelFineGamesTitleDongtaiTv.setTextColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5));
            channelFineGamesTitleHotTv.setTextColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5));

            channelFineGamesTitleSpeedIv.setImageResource(R.mipmap.module_refresh);//图标
            channelFineGamesTitleDongtaiIv.setImageResource(R.mipmap.module_refresh);
        }

        /**
         * Wraps one entry view. Its child views are looked up once in the constructor, and bind
         * fills them for each game.
         */
        public class GameItemHolder {

            private ImageView coverImage;
            private ImageView signImage;

            private TextView wordCountText;
            private TextView flowerText;
            private TextView gameNameText;
            private TextView authorText;

            private LinearLayout rootLayout;

            public GameItemHolder(LinearLayout rootView) {
                this.rootLayout = rootView;
                // Starts hidden; only bind makes it visible.
                rootLayout.setVisibility(View.GONE);
                coverImage = (ImageView) rootLayout.findViewById(R.id.hall_game_item_img);
                signImage = (ImageView) rootLayout.findViewById(R.id.hall_game_item_sign_img);
                wordCountText = (TextView) rootLayout.findViewById(R.id.hall_game_item_wn_tv);
                flowerText = (TextView) rootLayout.findViewById(R.id.hall_game_item_fl_tv);
                gameNameText = (TextView) rootLayout.findViewById(R.id.hall_game_item_gname_tv);
                authorText = (TextView) rootLayout.findViewById(R.id.hall_game_item_aname_tv);
            }

            /**
             * When the author name or thumbnail is null, those views keep whatever they showed
             * before.
             */
            public void bind(GameBean gameBean) {
                rootLayout.setVisibility(View.VISIBLE);
                gameNameText.setText(gameBean.getGname());
                if (gameBean.getAuthorUname() != null) {
                    authorText.setText(ResourceHelper.getStringRes(context, R.string.author) + "：" + gameBean
                            .getAuthorUname());
                }
                // The flower count and word count are both formatted by
                // ResourceHelper.formatCount.
                flowerText.setText(ResourceHelper.formatCount(gameBean.getFlower()));
                wordCountText.setText(ResourceHelper.formatCount(gameBean.getReleaseWordSum()));
                if (gameBean.getRealThumb() != null) {
                    ImageLoad.getInstance().loadImage(context, 1, gameBean.getRealThumb(), coverImage, true);
                }
                // The badge comes from the holder's currentTab, which showTab sets before binding.
                updateSignImage();
            }

            /**
             * Maps currentTab to a badge: 0 hides it, 1 shows update, 2 shows finish and 3 shows
             * new.
             */
            private void updateSignImage() {

                if (currentTab == tabFlower) {
                    signImage.setVisibility(View.GONE);
                } else if (currentTab == 2) {
                    signImage.setVisibility(View.VISIBLE);
                    signImage.setImageResource(R.mipmap.mark_finish);
                } else if (currentTab == 1) {
                    signImage.setVisibility(View.VISIBLE);
                    signImage.setImageResource(R.mipmap.mark_update);
                } else if (currentTab == 3) {
                    signImage.setVisibility(View.VISIBLE);
                    signImage.setImageResource(R.mipmap.mark_new);
                }
            }
        }
    }

    /**
     * OnClick2 passes the game name first and the index second.
     */
    public interface OnGameClickListener {
        void onGameClick(String gameName, String gameId);
    }
}
