/*
 * Feeds a RecyclerView with the home channel hall. The rows are a fixed run of header sections,
 * three runs of custom ad rows whose lengths come from customAdCounts, one row per channel bundle,
 * an album row and a trailing load-more row. getItemViewType maps a position to an ItemViewType
 * ordinal by walking these sections in order, and onBindViewHolder repeats the same offset
 * arithmetic to pick data from hallData or channelItems, so the two must change together.
 * onCreateViewHolder picks a layout and holder class per type, and each bind goes through a new
 * ChannelHallAdapterControl carrying the listener. The counters must match the banner lists in
 * hallData, because positions inside each ad run index those lists directly.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.banner.CustomBannerView;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallBanner;
import main.opalyer.homepager.first.nicechioce.data.ChannelBundle;
import main.opalyer.homepager.first.nicechioce.data.NiceChoiceData;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives a plain ViewHolder and
 * depends on onCreateViewHolder having built the holder class that matches the type.
 */
public class ChannelHallAdapter extends RecyclerView.Adapter {
    /***
     * 所有的适配器类型
     */
    public enum ItemViewType {
        /**
         * View types are these ordinals, but on-screen order is decided in getItemViewType, not by
         * this declaration order; for example, TYPE_EDITOR_FAV is placed before
         * TYPE_BEST_GAME_LIST.
         */
        TYPE_S_AD,//s级广告
        TYPE_TEN_CHANNEL,//十大频道
        TYPE_FOR_LOVE,//每日商务广告
        TYPE_RECOMMEND_GAME_LIST,// 我们推荐游戏
        TYPE_HOTE_GAME_LIST,//热门游戏列表
        TYPE_A_AD,//热门游戏列表下面AD
        TYPE_BEST_GAME_LIST,//精品推荐列表
        TYPE_EDITOR_FAV,//编辑喜欢列表
        TYPE_IMPORTANT_UP_GAME_LIST,//重点更新列表
        TYPE_FREE_AD,//最值得玩的免费游戏列表
        TYPE_CHANNEL,//十大频道之后的所有频道游戏
        TYPE_ALBUM,//最底部的专题
        TYPE_AD_CUSTOM_A,//自定义A广告
        TYPE_AD_CUSTOM_A_LIST,//自定义A左右广告列表
        TYPE_AD_CUSTOM_B,//自定义B广告
        TYPE_AD_CUSTOM_B_LIST,//自定义B左右广告列表
        TYPE_AD_CUSTOM_C,//自定义C广告
        TYPE_AD_CUSTOM_C_LIST,//自定义C左右广告列表
        TYPE_LOAD_MORE;
    }

    /**
     * Indexes 0, 1 and 2 hold the A, B and C ad runs as list size minus one. The start value -1
     * means an empty run, and 0 means one row. With all three at -1, getItemCount is gameItemCount
     * - 3 and the first channel row lands at position 10.
     */
    public int customAdCounts[] = new int[]{-1,-1,-1};//自定义广告的条目数量

    /**
     * Base row count. getItemCount adds the three ad counters to it, and addChannelItem raises it
     * by one for each new channel.
     */
    private int gameItemCount = 0;//总共条目数量

    /**
     * This is the position of the first channel row when every ad counter is 0, that is, one row
     * per run. Each counter above or below 0 shifts it by the same amount.
     */
    public int channelBaseIndex = 13; //遍历的频道标底index

    /**
     * Passed to bindLoadMore each time the last row binds; changing it does not rebind that row by
     * itself.
     */
    private boolean loadMoreVisible = false;//是否显示加载的默认位

    /**
     * Starts as an empty NiceChoiceData, so it is non-null until setHallData replaces it.
     * getItemViewType reads its topBanner, middleBanner and bottomBanner whenever a position falls
     * inside an ad run.
     */
    private NiceChoiceData hallData = new NiceChoiceData();//大厅数据


    /**
     * Handed to a new ChannelHallAdapterControl on every bind, so a listener set later reaches
     * only rows bound afterwards.
     */
    ChannelActionListener listener;//回调接口对象

    /**
     * Replaces the base count without notifying the RecyclerView.
     */
    public void setGameItemCount(int count) {
        gameItemCount = count;
    }

    public void setLoadMoreVisible(boolean visible) {
        loadMoreVisible = visible;
    }

    /**
     * Channel rows in display order: entry i sits at position channelBaseIndex + the three
     * counters + i.
     */
    private List<ChannelBundle> channelItems = new ArrayList<>();//频道数据

    /**
     * 添加频道数据
     */
    public void addChannelItem(ChannelBundle channelBundle) {
        // A bundle whose customData.tid is already present is dropped, and the list and count stay
        // unchanged.
        if (!containsChannel(channelBundle)) {
            channelItems.add(channelBundle);
            gameItemCount = gameItemCount + 1;
            // The new row's position is the channel base plus the ad counters plus the new last
            // index. For the first channel with all counters at -1, that gives 13 - 3 + 1 - 1 =
            // 10.
            notifyItemInserted(channelBaseIndex + customAdCounts[0] + customAdCounts[1] + customAdCounts[2] + channelItems.size() - 1);
        }
    }

    /**
     * 是否包含某个频道数据;
     */
    private boolean containsChannel(ChannelBundle channelBundle) {
        // Any exception during the scan, such as a bundle whose customData is null, is printed and
        // treated as not found, so addChannelItem then appends the bundle.
        try {
            if (channelItems == null || channelItems.size() == 0) {
                return false;
            }
            for (ChannelBundle bundle : channelItems) {
                // TextUtils.equals is null-safe, so two bundles whose tid is null count as the
                // same channel.
                if (TextUtils.equals(bundle.customData.tid, channelBundle.customData.tid)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 清空频道数据
     */
    public void clearChannelItems() {
        // Only empties the list; gameItemCount is not changed and the RecyclerView is not notified
        // here.
        if (channelItems == null || channelItems.isEmpty())
            return;
        else
            channelItems.clear();
    }

    public List<ChannelBundle> getChannelItems() {
        // Returns the live list, so changes made through it skip the tid check and leave
        // gameItemCount unchanged.
        return channelItems;
    }

    public int getGameItemCount() {
        return gameItemCount;
    }

    /**
     * 广告数据的更新
     */

    public void updateCustomAdCount(ChannelHallBanner banner,String tabName) {

        // A null or empty banner returns early and leaves the previous counter in place.
        if (banner == null
                || banner.getAdList() == null
                || banner.getAdList().size() == 0)
            return;
        // tabName must be non-null, because a switch on a null String throws NullPointerException.
        // Any name other than "A" or "B" sets the C counter. For example, three ads under "B" set
        // customAdCounts[1] to 2, which gives three B rows.
        switch (tabName){
            case "A":
                customAdCounts[0] = banner.getAdList().size() - 1;
                break;
            case "B":
                customAdCounts[1] = banner.getAdList().size() - 1;
                break;
            default:
                customAdCounts[2] = banner.getAdList().size() - 1;
                break;
        }


    }

    public void setListener(ChannelActionListener listener) {
        this.listener = listener;
    }

    public void setHallData(NiceChoiceData hallData) {
        // Replaces the data reference only; rows already bound keep their content until they bind
        // again.
        this.hallData = hallData;
    }

    /***
     * 创建每一个条目
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Several types share a layout and holder. The list sections, TYPE_ALBUM and the three
        // *_LIST ad types use ClassicHolder with the toppush layout. TYPE_FOR_LOVE and the single
        // custom ads use InsertADViewHolder. TYPE_TEN_CHANNEL and TYPE_A_AD use AdItemViewHolder.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ItemViewType.TYPE_S_AD.ordinal()) {
            View sAdver = LayoutInflater.from(parent.getContext()).inflate(R.layout.hall_newchannel_s_ad_banner, parent, false);
            holder = new SAdverVH(sAdver);
        } else if (viewType == ItemViewType.TYPE_TEN_CHANNEL.ordinal()) {
            View aAdver = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nice_choice_item_ad, parent, false);
            holder = new AdItemViewHolder(aAdver);
        } else if (viewType == ItemViewType.TYPE_FOR_LOVE.ordinal()) {
            View insertAdver = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_adv_one, parent, false);
            holder = new InsertADViewHolder(insertAdver);
        } else if (viewType == ItemViewType.TYPE_RECOMMEND_GAME_LIST.ordinal()) {
            View classicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            holder = new ClassicHolder(classicView);
        } else if (viewType == ItemViewType.TYPE_AD_CUSTOM_A.ordinal()
                || viewType == ItemViewType.TYPE_AD_CUSTOM_B.ordinal()
                || viewType == ItemViewType.TYPE_AD_CUSTOM_C.ordinal()) {
            View insertAdver = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_adv_one, parent, false);
            holder = new InsertADViewHolder(insertAdver);
        } else if (viewType == ItemViewType.TYPE_AD_CUSTOM_A_LIST.ordinal()
                || viewType == ItemViewType.TYPE_AD_CUSTOM_B_LIST.ordinal()
                || viewType == ItemViewType.TYPE_AD_CUSTOM_C_LIST.ordinal()) {
            View classicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            holder = new ClassicHolder(classicView);
        } else if (viewType == ItemViewType.TYPE_HOTE_GAME_LIST.ordinal()) {
            View classicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            holder = new ClassicHolder(classicView);
        } else if (viewType == ItemViewType.TYPE_A_AD.ordinal()) {
            View aAdver = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nice_choice_item_ad, parent, false);
            holder = new AdItemViewHolder(aAdver);
        } else if (viewType == ItemViewType.TYPE_BEST_GAME_LIST.ordinal()) {
            View classicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            holder = new ClassicHolder(classicView);
        } else if (viewType == ItemViewType.TYPE_EDITOR_FAV.ordinal()) {
            View classicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            holder = new ClassicHolder(classicView);
        } else if (viewType == ItemViewType.TYPE_IMPORTANT_UP_GAME_LIST.ordinal()) {
            View classicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            holder = new ClassicHolder(classicView);
        } else if (viewType == ItemViewType.TYPE_FREE_AD.ordinal()) {
            View classicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            holder = new ClassicHolder(classicView);
        } else if (viewType == ItemViewType.TYPE_LOAD_MORE.ordinal()) {

            View loadView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_loading_view, parent, false);
            holder = new LoadMoreViewHolder(loadView);
        } else if (viewType == ItemViewType.TYPE_CHANNEL.ordinal()) {
            View classicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_channel_type, parent, false);
            holder = new ChannelViewHolder(classicView);
        } else if (viewType == ItemViewType.TYPE_ALBUM.ordinal()) {
            View classicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_toppush, parent, false);
            holder = new ClassicHolder(classicView);
        }
        // A viewType that matches no branch, including the -1 that getItemViewType returns for
        // unmapped positions, leaves holder null.
        return holder;
    }

    /***
     * 根据类型展示不同的布局
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // getItemViewType is recomputed for each branch test. The ad-run branches below rebuild
        // the same list indices it used, so both methods must agree on every offset.
        if (getItemViewType(position) == ItemViewType.TYPE_S_AD.ordinal()) {
            new ChannelHallAdapterControl(listener).bindSAdBanner(holder, hallData.sAds);
                // Keeps the most recently bound S-ad holder so setWhiteViewVisible can reach its
                // white view later.
                sAdverHolder = (SAdverVH) holder;
        } else if (getItemViewType(position) == ItemViewType.TYPE_TEN_CHANNEL.ordinal()) {
            new ChannelHallAdapterControl(listener).bindCategory(holder, hallData.catLogs);
        } else if (getItemViewType(position) == ItemViewType.TYPE_FOR_LOVE.ordinal()) {
            ChannelHallAdapterControl control = new ChannelHallAdapterControl(listener);
            // The insert ad is filled only when channelPage has an image URL, a link URL and a
            // type; otherwise bindInsertAd gets null and false.
            if (hallData.channelPage == null
                    || TextUtils.isEmpty(hallData.channelPage.getImageUrl())
                    || TextUtils.isEmpty(hallData.channelPage.getLinkUrl())
                    || TextUtils.isEmpty(hallData.channelPage.getType())) {
                control.bindInsertAd(holder, null, false);
            } else {
                // Copies the three fields into ChannelHallBanner.InsertAdData so this row goes
                // through the same bindInsertAd call as the custom ads.
                ChannelHallBanner.InsertAdData insertAdData = new ChannelHallBanner.InsertAdData();
                insertAdData.setImageUrl(hallData.channelPage.getImageUrl());
                insertAdData.setLinkUrl(hallData.channelPage.getLinkUrl());
                insertAdData.setType(hallData.channelPage.getType());
                control.bindInsertAd(holder, insertAdData, true);
            }
        } else if (getItemViewType(position) == ItemViewType.TYPE_RECOMMEND_GAME_LIST.ordinal()) {
            new ChannelHallAdapterControl(listener).bindRecommend(holder, hallData.recommendSection);
        } else if (getItemViewType(position) == ItemViewType.TYPE_AD_CUSTOM_A.ordinal()) {
            // Custom A rows start at position 4, so position 4 reads topBanner ad 0.
            new ChannelHallAdapterControl(listener).bindInsertAd(holder, hallData.topBanner.getAdList().get(position - 4), false);
        } else if (getItemViewType(position) == ItemViewType.TYPE_AD_CUSTOM_A_LIST.ordinal()) {
            new ChannelHallAdapterControl(listener).bindAdvGames(holder, hallData.topBanner.getAdList().get(position - 4));
        } else if (getItemViewType(position) == ItemViewType.TYPE_HOTE_GAME_LIST.ordinal()) {
            new ChannelHallAdapterControl(listener).bindHotGames(holder, hallData.gameListData);
        } else if (getItemViewType(position) == ItemViewType.TYPE_A_AD.ordinal()) {
            new ChannelHallAdapterControl(listener).bindAdList(holder, hallData.aAds, ItemViewType.TYPE_A_AD.ordinal());
        } else if (getItemViewType(position) == ItemViewType.TYPE_BEST_GAME_LIST.ordinal()) {
            new ChannelHallAdapterControl(listener).bindBestGames(holder, hallData.floatConfig);
        } else if (getItemViewType(position) == ItemViewType.TYPE_EDITOR_FAV.ordinal()) {
            new ChannelHallAdapterControl(listener).bindEditorFav(holder, hallData.channelExtra, hallData.editorTemplate);
        } else if (getItemViewType(position) == ItemViewType.TYPE_AD_CUSTOM_B.ordinal()) {
            // B rows start at 9 + customAdCounts[0]. With one A ad (counter 0), position 9 reads
            // middleBanner ad 0; with two A ads (counter 1), position 10 does.
            new ChannelHallAdapterControl(listener).bindInsertAd(holder, hallData.middleBanner.getAdList().get(position - 9 - customAdCounts[0]), false);
        } else if (getItemViewType(position) == ItemViewType.TYPE_AD_CUSTOM_B_LIST.ordinal()) {
            new ChannelHallAdapterControl(listener).bindAdvGames(holder, hallData.middleBanner.getAdList().get(position - 9 - customAdCounts[0]));
        } else if (getItemViewType(position) == ItemViewType.TYPE_IMPORTANT_UP_GAME_LIST.ordinal()) {
            new ChannelHallAdapterControl(listener).bindImportant(holder, hallData.gameResponse);
        } else if (getItemViewType(position) == ItemViewType.TYPE_FREE_AD.ordinal()) {
            new ChannelHallAdapterControl(listener).bindWelfare(holder, hallData.welfareAd);
        } else if (getItemViewType(position) == ItemViewType.TYPE_AD_CUSTOM_C.ordinal()) {
            // C rows start at 12 plus the A and B counters.
            new ChannelHallAdapterControl(listener).bindInsertAd(holder, hallData.bottomBanner.getAdList().get(position - 12 - customAdCounts[0] - customAdCounts[1]), false);
        } else if (getItemViewType(position) == ItemViewType.TYPE_AD_CUSTOM_C_LIST.ordinal()) {
            new ChannelHallAdapterControl(listener).bindAdvGames(holder, hallData.bottomBanner.getAdList().get(position - 12 - customAdCounts[0] - customAdCounts[1]));
        } else if (getItemViewType(position) == ItemViewType.TYPE_LOAD_MORE.ordinal()) {
            new ChannelHallAdapterControl(listener).bindLoadMore(holder, loadMoreVisible);
        } else if (getItemViewType(position) == ItemViewType.TYPE_CHANNEL.ordinal()) {
            // bindChannel gets both the adapter position and the channel at index position minus
            // channelBaseIndex minus all three counters.
            new ChannelHallAdapterControl(listener).bindChannel(holder, position, channelItems.get(position - channelBaseIndex - customAdCounts[0] - customAdCounts[1] - customAdCounts[2]));
        } else if (getItemViewType(position) == ItemViewType.TYPE_ALBUM.ordinal()) {
            new ChannelHallAdapterControl(listener).bindAlbum(holder, hallData.albumList);

        }

    }

    @Override
    public int getItemCount() {
        // For example, gameItemCount 15 with counters {1, 0, -1} gives 15 + 1 + 0 - 1 = 15 rows.
        return gameItemCount +
                customAdCounts[0] +
                customAdCounts[1] +
                customAdCounts[2];
    }

    @Override
    public int getItemViewType(int position) {

        // Positions outside the list get -1.
        if (position < 0 || position >= getItemCount()) {
            return -1;
        }
        // switchIndex is the last A-run position and switchIndex4 the matching topBanner index.
        // With customAdCounts[0] = -1, switchIndex is 3, so the A branch is skipped and position 4
        // falls through to the hot list.
        int switchIndex = 4 + customAdCounts[0];
        int switchIndex4 = position - 4;
        if (position == 0) {
            return ItemViewType.TYPE_S_AD.ordinal();
        } else if (position == 1) {
            return ItemViewType.TYPE_TEN_CHANNEL.ordinal();
        } else if (position == 2) {
            return ItemViewType.TYPE_FOR_LOVE.ordinal();
        } else if (position == 3) {
            return ItemViewType.TYPE_RECOMMEND_GAME_LIST.ordinal();
        } else if (position <= switchIndex) {

            // An entry whose type equals "ad" gets the single-banner type; any other type gets the
            // list type.
            return hallData.topBanner.getAdList().get(switchIndex4).getType().equals("ad") ? ItemViewType.TYPE_AD_CUSTOM_A.ordinal() : ItemViewType.TYPE_AD_CUSTOM_A_LIST.ordinal();
        } else if (position == customAdCounts[0] + 5) {
            return ItemViewType.TYPE_HOTE_GAME_LIST.ordinal();
        } else if (position == customAdCounts[0] + 6) {
            return ItemViewType.TYPE_A_AD.ordinal();
        } else if (position == customAdCounts[0] + 7) {
            return ItemViewType.TYPE_EDITOR_FAV.ordinal();
        } else if (position == customAdCounts[0] + 8) {
            return ItemViewType.TYPE_BEST_GAME_LIST.ordinal();
        } else if (position <= customAdCounts[0] + 9 + customAdCounts[1]) {
            return hallData.middleBanner.getAdList().get(position - 9 - customAdCounts[0]).getType().equals("ad") ? ItemViewType.TYPE_AD_CUSTOM_B.ordinal() : ItemViewType.TYPE_AD_CUSTOM_B_LIST.ordinal();
        } else if (position == customAdCounts[0] + 10 + customAdCounts[1]) {
            return ItemViewType.TYPE_IMPORTANT_UP_GAME_LIST.ordinal();
        } else if (position == customAdCounts[0] + 11 + customAdCounts[1]) {
            return ItemViewType.TYPE_FREE_AD.ordinal();
        } else if (position <= customAdCounts[0] + 12 + customAdCounts[1] + customAdCounts[2]) {
            return hallData.bottomBanner.getAdList().get(position - 12 - customAdCounts[0] - customAdCounts[1]).getType().equals("ad") ? ItemViewType.TYPE_AD_CUSTOM_C.ordinal() : ItemViewType.TYPE_AD_CUSTOM_C_LIST.ordinal();
        } else if (position == getItemCount() - 1) {
            return ItemViewType.TYPE_LOAD_MORE.ordinal();
        } else if (channelItems.size() > 0 && position - channelBaseIndex - customAdCounts[0] - customAdCounts[1] - customAdCounts[2] >= 0 && position - channelBaseIndex - customAdCounts[0] - customAdCounts[1] - customAdCounts[2] < channelItems.size()) {
            return ItemViewType.TYPE_CHANNEL.ordinal();
        } else {
            // The album row is the second-to-last position, but only when no channel claims it;
            // any other unmatched position returns -1.
            if (position == getItemCount() - 2) {
                 return ItemViewType.TYPE_ALBUM.ordinal();
            }
        }
        return -1;
    }


    /**
     * 默认的大厂广告
     */
    public class SAdverVH extends RecyclerView.ViewHolder {
        @BindView(R.id.s_ad_banner)
        CustomBannerView mSAdBanner;
        @BindView(R.id.white_view)
        View mWhiteView;

        public SAdverVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The banner height keeps a 320:180 ratio of the screen width minus 20dp on each side.
            // On a 1080px screen at density 3, 120px is removed, and 960 * 180 / 320 gives 540px.
            int bannerHeight = (int) ((ScreenUtil.getScreenWidth(itemView.getContext()) - DensityUtil2.dpToPx(itemView.getContext(), 20 * 2)) * 180.0 / 320.0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
            // Margins are 20dp left and right, matching the width removed above, 10dp on top and
            // none below.
            params.setMargins(DensityUtil2.dpToPx(itemView.getContext(), 20), DensityUtil2.dpToPx(itemView.getContext(), 10), DensityUtil2.dpToPx(itemView.getContext(), 20), 0);
            mSAdBanner.setLayoutParams(params);
        }
    }

    /**
     * Null until an S-ad row binds. After that it points to the most recently bound S-ad holder,
     * even if that row has scrolled away.
     */
    private SAdverVH sAdverHolder;

    /**
     * Does nothing before the first S-ad bind. Otherwise it switches the white view between
     * VISIBLE and GONE, and GONE also gives up its layout space.
     */
    public void setWhiteViewVisible(boolean visible) {
        if (sAdverHolder != null) {
            if (visible) {
                sAdverHolder.mWhiteView.setVisibility(View.VISIBLE);
            } else {
                sAdverHolder.mWhiteView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up its two views with findViewById instead of ButterKnife, so a missing id leaves the
     * field null rather than failing.
     */
    public static class AdItemViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView itemRecycler;
        public ImageView lineImage;

        public AdItemViewHolder(View itemView) {
            super(itemView);
            this.itemRecycler = (RecyclerView) itemView.findViewById(R.id.item1_sad_rv);
            this.lineImage = (ImageView) itemView.findViewById(R.id.item1_sad_line_iv);
        }
    }

    /**
     * 经典榜单
     */
    public static class ClassicHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_ll)
        public LinearLayout llTitleAdv;
        @BindView(R.id.titleMain)
        public LinearLayout llTitleMain;
        @BindView(R.id.condtion_rg)
        RadioGroup condtionRG;
        @BindView(R.id.first_rb)
        RadioButton firstRb;
        @BindView(R.id.sencend_rb)
        RadioButton sencendRb;
        @BindView(R.id.third_rb)
        RadioButton thirdRb;
        @BindView(R.id.four_rb)
        RadioButton fourtRb;
        @BindView(R.id.five_rb)
        RadioButton fiveRb;
        @BindView(R.id.morecontent_tv)
        public TextView titleMoreTvAdv;
        @BindView(R.id.more_tv)
        TextView moreTv;

        @BindView(R.id.item_editorfav_rv)
        public RecyclerView itemEditorfavRv;
        /**
         * Not bound by ButterKnife. The constructor fills them after bind, because both title
         * blocks contain a view with the same id.
         */
        TextView titleMainTv;
        TextView titleAdvTv;


        public ClassicHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // Searching inside each container rather than itemView keeps the two title_name_tv
            // lookups apart, so each field gets the text view of its own block.
            titleMainTv = (TextView) llTitleMain.findViewById(R.id.title_name_tv);
            titleAdvTv = (TextView) llTitleAdv.findViewById(R.id.title_name_tv);

        }
    }

    public static class InsertADViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover_banner)
        ImageView imgBanner;

        public InsertADViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used only for TYPE_CHANNEL rows. The constructor sizes both title blocks and makes tapping a
     * block scroll its list back to the start.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_title)
        ImageView titleImg;
        @BindView(R.id.title_name_tv)
        TextView mTvChannelTitle;
        @BindView(R.id.condtion_rg)
        LinearLayout rgMain;
        @BindView(R.id.first_rb)
        TextView rbFirst;
        @BindView(R.id.sencend_rb)
        TextView rbSencend;
        @BindView(R.id.third_rb)
        TextView rbThird;

        @BindView(R.id.four_rb)
        TextView rbFive;

        @BindView(R.id.refresh_img)
        ImageView imgRefresh;
        @BindView(R.id.more_tv)
        TextView txtMore;
        @BindView(R.id.all_title_layout)
        public LinearLayout mAllTitleLayout;
        @BindView(R.id.editor_title_layout)
        public LinearLayout mEditorTitleLayout;
        @BindView(R.id.editor_full_layout)
        public RelativeLayout mEditorFullLayout;
        @BindView(R.id.recycler_all)
        public RecyclerView mRecyclerAll;
        @BindView(R.id.recycler_editor)
        public RecyclerView mRecyclerEditor;
        @BindView(R.id.all_full_layout)
        public RelativeLayout mAllFullLayout;

        @BindView(R.id.tv_custom_channel)
        public TextView mTvCustomChannel;

        public ChannelViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            float padding = ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 2;
            float width = ResourceHelper.getDimension2(R.dimen.channel_tag_width);
            // 标题块高度取半屏内容宽度的 9/16
            int height = (int) (((ScreenUtil.getScreenWidth(itemView.getContext()) * 1D - width - padding) * 0.5 - ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp)) * 0.5625);
            // The same params object is set on both title layouts, so both get this width and
            // height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, height);
            mEditorTitleLayout.setLayoutParams(params);
            mEditorTitleLayout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Scrolls the editor list back to its first item; trackViewOnClick then
                    // reports the click to the Sensors Data SDK.
                    mRecyclerEditor.smoothScrollToPosition(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mAllTitleLayout.setLayoutParams(params);
            mAllTitleLayout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    mRecyclerAll.smoothScrollToPosition(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // An alpha of 230 out of 255 leaves each title background about 90 percent opaque.
            mEditorTitleLayout.getBackground().setAlpha(230);
            mAllTitleLayout.getBackground().setAlpha(230);

        }
    }

    /**
     * Binds two ids from com.chad.library.R and one from the app's R, matching its ButterKnife
     * binder.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.chad.library.R.id.loading_progress)
        Material1ProgressBar loadingProgress;
        @BindView(com.chad.library.R.id.loading_text)
        TextView loadingText;
        @BindView(R.id.loading_view)
        LinearLayout loadingView;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 回调接口
     */
    public interface ChannelActionListener {

        void onRefreshRequested();

        void onMoreClicked();

        void onTabSelected(String tabName);

        void onRetry();

        void onLoadMore();

        void onGameItemClick(ChannelBundle channelBundle,int customAdCount);

        void onChannelItemClick(int l,ChannelBundle channelBundle,int customAdCount);
    }
}
