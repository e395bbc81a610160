/*
 * Drives the home page's choice list as a RecyclerView adapter with a fixed arrangement: eleven
 * head rows at positions 0 to 10, then one row per ChannelBundle, and near the end an album row
 * and a load-more footer. getItemViewType maps a position to an ItemType ordinal,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder hands the matching part of
 * channelData or channels to a new ViewHolderBinder. The row total is count, which callers keep in
 * step through setCount and addChannel; channels and channelData are only read at bind time. The
 * banner holder is kept so that setSAdWhiteVisible can toggle its overlay.
 */
package main.opalyer.homepager.first.nicechioce.adapter;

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
import main.opalyer.homepager.first.nicechioce.data.ChannelBundle;
import main.opalyer.homepager.first.nicechioce.data.ListState;
import main.opalyer.homepager.first.nicechioce.data.NiceChoiceData;

/**
 * 功能介绍
 * 1.编辑推荐
 * 2.编辑完本
 * 3.免费馆
 * 4.频道游戏列表
 */
public class FirstNiceChoiceAdapter extends RecyclerView.Adapter {

    /**
     * Handed to the binders for the classic, complete, recommend-list, channel and catalog rows;
     * it is null until setListener runs.
     */
    OnItemEventListener listener;

    public NiceChoiceData getChannelData() {
        return channelData;
    }

    public void setChannelData(NiceChoiceData channelData) {
        this.channelData = channelData;
    }

    /**
     * Section data read at bind time. setChannelData replaces it wholesale and sends no change
     * notification.
     */
    private NiceChoiceData channelData;
    /**
     * Channel rows in display order; the entry at index i is shown at position i + 11.
     */
    private List<ChannelBundle> channels;
    /**
     * Row total reported by getItemCount. It is kept apart from channels: setCount replaces it,
     * and addChannel adds one for each new channel.
     */
    private int count = 0;
    /**
     * Passed to the load-more footer's binder; setLoadMore changes it without any notification.
     */
    private boolean loadMore = false;

    public int getCount() {
        return count;
    }

    /**
     * Adds a channel only if no entry has the same customData.tid. It then raises count by one and
     * notifies an insert at channels.size() + 10, which after the add is the new entry's position.
     * With two channels already present, the third lands at index 2, which is position 13 = 3 +
     * 10.
     */
    public void addChannel(ChannelBundle channel) {
        if (!containsChannel(channel)) {
            channels.add(channel);
            count = count + 1;
            notifyItemInserted(channels.size() + 10);
        }
    }

    /**
     * Looks for an entry whose customData.tid matches according to TextUtils.equals, so two null
     * tids count as equal. An empty list gives false. Any exception during the scan, such as a
     * bundle without customData, is printed and false is returned, because status only turns true
     * at the break that ends the loop.
     */
    private boolean containsChannel(ChannelBundle bundle) {
        boolean status = false;
        try {
            if (channels == null || channels.size() == 0) {
                return false;
            }
            for (ChannelBundle channel : channels) {
                if (TextUtils.equals(channel.customData.tid, bundle.customData.tid)) {
                    status = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return status;
    }

    /**
     * Empties channels in place but leaves count and adapter notifications to the caller.
     */
    public void clearChannels() {

        if (channels != null && !channels.isEmpty()) {
            channels.clear();

        }

    }

    /**
     * Returns the live list, so changes made through it bypass addChannel's duplicate check and
     * its count update.
     */
    public List<ChannelBundle> getChannels() {
        return channels;
    }

    /**
     * Starts with empty section data and an empty channel list, so the first binds and channel
     * checks find objects rather than null.
     */
    public FirstNiceChoiceAdapter() {
        super();
        channelData = new NiceChoiceData();
        channels = new ArrayList<>();
    }

    /**
     * Picks a layout and a holder for each ItemType ordinal, and several types share a holder.
     * Editor-fav, editor-complete and tags use EditorFavHolder. Classic, complete and
     * recommend-list use ClassicHolder on the same editorfav layout, and orange-shop and album use
     * CMWelfateHolder. TYPE_A_AD, TYPE_CATALOG and any unmatched value, including the -1 that
     * getItemViewType returns out of range, all get SadItemHolder on the ad layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ItemType.TYPE_A_AD.ordinal()) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nice_choice_item_ad, parent, false);
            viewHolder = new SadItemHolder(view);
        } else if (viewType == ItemType.TYPE_EDITOR_FAV.ordinal() || viewType == ItemType.TYPE_EDITOR_COMPLETE.ordinal() || viewType == ItemType.TYPE_TAGS.ordinal()) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nice_choice_item_editorfav, parent, false);
            viewHolder = new EditorFavHolder(view);
        } else if (viewType == ItemType.TYPE_FREE_AD.ordinal()) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nice_choice_item_welfare, parent, false);
            viewHolder = new WelfateHolder(view);
        }else if (viewType == ItemType.TYPE_ORANGE_SHOP.ordinal() || viewType == ItemType.TYPE_ALBUM.ordinal()) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nice_choice_item_cm_welfare, parent, false);
            viewHolder = new CMWelfateHolder(view);
        } else if (viewType == ItemType.TYPE_CLASSIC.ordinal() || viewType == ItemType.TYPE_COMPLETE.ordinal() || viewType == ItemType.TYPE_RECOMMEND_GAME_LIST.ordinal()) {
            // Same layout as EditorFavHolder; the two holders differ in that ClassicHolder shows
            // condtion_rg.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nice_choice_item_editorfav, parent, false);
            viewHolder = new ClassicHolder(view);
        } else if (viewType == ItemType.TYPE_CHANNEL.ordinal()) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hall_channel_type, parent, false);
            viewHolder = new ChannelViewHolder(view);
        } else if (viewType == ItemType.TYPE_S_AD.ordinal()) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hall_s_ad_banner, parent, false);
            viewHolder = new SAdverVH(view);
        }else if (viewType==ItemType.TYPE_LOAD_MORE.ordinal()){
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_loading_view, parent, false);
            viewHolder = new LoadMoreViewHolder(view);
        }else if (viewType == ItemType.TYPE_CATALOG.ordinal()){
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nice_choice_item_ad, parent, false);
            viewHolder = new SadItemHolder(view);
        }else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nice_choice_item_ad, parent, false);
            viewHolder = new SadItemHolder(view);
        }
        return viewHolder;
    }

    /**
     * Maps a position to an ItemType ordinal, or to -1 outside 0..count-1. Positions 0 to 10 are
     * fixed head rows and win over every later test, even when count is small. Above 10, the last
     * position is the footer; positions 11 to 10 + channels.size() are channels; and count-2 is
     * the album unless it is already a channel. Example: count 15 with two channels gives channels
     * at 11 and 12, the album at 13 and the footer at 14; any other uncovered position stays -1.
     */
    @Override
    public int getItemViewType(int position) {
        int viewtype = -1;
        if (position < 0 || position >= getItemCount())
            return viewtype;
        if (position == 0) {
            viewtype = ItemType.TYPE_S_AD.ordinal();
        } else if (position == 1) {
            viewtype = ItemType.TYPE_CATALOG.ordinal();
        } else if (position == 2) {
            viewtype = ItemType.TYPE_EDITOR_FAV.ordinal();
        } else if (position == 3) {
            viewtype = ItemType.TYPE_EDITOR_COMPLETE.ordinal();
        } else if (position == 10) {
            viewtype = ItemType.TYPE_TAGS.ordinal();
        } else if (position == 5) {
            viewtype = ItemType.TYPE_FREE_AD.ordinal();
        } else if (position == 6) {
            viewtype = ItemType.TYPE_ORANGE_SHOP.ordinal();
        } else if (position == 7) {
            viewtype = ItemType.TYPE_CLASSIC.ordinal();
        } else if (position == 8) {
            viewtype = ItemType.TYPE_COMPLETE.ordinal();
        } else if (position == 9) {
            viewtype = ItemType.TYPE_RECOMMEND_GAME_LIST.ordinal();
        } else if (position == 4) {
            viewtype = ItemType.TYPE_A_AD.ordinal();
        }else if (position == getItemCount()-1){
            viewtype = ItemType.TYPE_LOAD_MORE.ordinal();
        } else if(channels.size()>0&&position - 11>= 0 && (position - 11) <channels.size()){
            viewtype = ItemType.TYPE_CHANNEL.ordinal();
        }else if(position == getItemCount()-2){
            viewtype = ItemType.TYPE_ALBUM.ordinal();
        }
        return viewtype;
    }

    /**
     * Recomputes the view type in each branch and passes the matching data to a new
     * ViewHolderBinder; types with no branch, including -1, bind nothing. Only the classic,
     * complete, recommend-list and channel binders receive listener through the constructor, while
     * the catalog binder gets it as an argument.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == ItemType.TYPE_S_AD.ordinal()) {
            new ViewHolderBinder().bindSAdver(holder, channelData.sAds);
            // The cast holds because TYPE_S_AD is created only as SAdverVH. The reference is kept
            // for setSAdWhiteVisible and is overwritten by each later banner bind.
            sAdHolder = (SAdverVH) holder;
        } else if (getItemViewType(position) == ItemType.TYPE_EDITOR_FAV.ordinal()) {
            new ViewHolderBinder().bindEditorFav(holder, position, channelData.editorFavGames, channelData.editorTemplate);
        } else if (getItemViewType(position) == ItemType.TYPE_EDITOR_COMPLETE.ordinal()) {
            new ViewHolderBinder().bindEditorComplete(holder, position, channelData.editorCompleteGames, channelData.editorTemplate);
        } else if (getItemViewType(position) == ItemType.TYPE_TAGS.ordinal()) {
            new ViewHolderBinder().bindTags(holder, position, channelData.tags);
        } else if (getItemViewType(position) == ItemType.TYPE_FREE_AD.ordinal()) {
            new ViewHolderBinder().bindWelfare(holder, position, channelData.welfareAd);
        }
        else if (getItemViewType(position) == ItemType.TYPE_ORANGE_SHOP.ordinal()) {
            new ViewHolderBinder().bindCmWelfare(holder, position, channelData.orangeShop);
        }
        else if(getItemViewType(position) == ItemType.TYPE_CLASSIC.ordinal()){
            // The three list sections share bindClassic and are told apart by the ordinal passed
            // last.
            new ViewHolderBinder(listener).bindClassic(holder, position, channelData.classicSection,ItemType.TYPE_CLASSIC.ordinal());
        }else if(getItemViewType(position) == ItemType.TYPE_COMPLETE.ordinal()){
            new ViewHolderBinder(listener).bindClassic(holder, position, channelData.completeSection,ItemType.TYPE_COMPLETE.ordinal());
        }
        else if(getItemViewType(position) == ItemType.TYPE_RECOMMEND_GAME_LIST.ordinal()){
            new ViewHolderBinder(listener).bindClassic(holder,position,channelData.recommendSection,ItemType.TYPE_RECOMMEND_GAME_LIST.ordinal());
        } else if(getItemViewType(position) == ItemType.TYPE_A_AD.ordinal()){
            new ViewHolderBinder().bindSadList(holder,position,channelData.aAds,ItemType.TYPE_A_AD.ordinal());
        }else if(getItemViewType(position) == ItemType.TYPE_ALBUM.ordinal()){
            new ViewHolderBinder().bindAlbum(holder,position,channelData.albumList);
        }
        else if (getItemViewType(position) == ItemType.TYPE_CHANNEL.ordinal()){
            // position - 11 reverses the offset that getItemViewType used, so position 12 binds
            // channels.get(1).
            new ViewHolderBinder(listener).bindChannel(holder,position,channels.get(position-11));
        }else if (getItemViewType(position) == ItemType.TYPE_LOAD_MORE.ordinal()){
            new ViewHolderBinder().bindLoadMore(holder,loadMore);
        }else if (getItemViewType(position) == ItemType.TYPE_CATALOG.ordinal()){
            new ViewHolderBinder().bindCatalog(holder,channelData.catLogs,listener);
        }
    }

    /**
     * Returns count as last set, independently of channels.size().
     */
    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Replaces the row total without notifying; getItemViewType reads it to place the album and
     * footer rows.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setLoadMore(boolean loadMore){
        this.loadMore=loadMore;
    }

    public void setListener(OnItemEventListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks this adapter passes on to ViewHolderBinder through listener; the adapter itself
     * calls none of them.
     */
    public interface OnItemEventListener {

        void onTagsClick();

        void onEditorFavClick(int type,int gid);

        void onEditorCompleteClick(int type, int gid);

        void onClassicItemClick(int type,ListState state, int gid);

        void onFavoriteClick(int type,int gid);

        void onItemExposed(int gid,int type);

        void onChannelTitleClick(ChannelBundle channel,int position);

        void onChannelItemClick(int gid, ChannelBundle channel,int itemPosition);

        void onStartRefresh();

        void onRefresh();

        void onLoadMore();
    }

    /**
     * Holder for the editor-pick, editor-complete and tags rows. It binds through ButterKnife and
     * then hides condtion_rg, which this shared layout also carries for ClassicHolder.
     */
    static class EditorFavHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_name_tv)
        TextView titleNameTv;
        @BindView(R.id.more_tv)
        TextView moreTv;
        @BindView(R.id.condtion_rg)
        RadioGroup condtionRg;
        @BindView(R.id.item_editorfav_rv)
        RecyclerView itemEditorfavRv;
        @BindView(R.id.title_layout)
        RelativeLayout mTitleLayout;
        @BindView(R.id.item_editorfav_line_iv)
        ImageView lineIv;

        public EditorFavHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            condtionRg.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for the orange-shop and album rows, on the cm_welfare layout.
     */
    static class CMWelfateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_name_tv)
        TextView titleNameTv;
        @BindView(R.id.more_tv)
        TextView moreTv;
        @BindView(R.id.item_editorfav_rv)
        RecyclerView itemEditorfavRv;
        @BindView(R.id.welfare_tv)
        TextView welfareTv;
        @BindView(R.id.text_bt_ll)
        LinearLayout textBtLl;
        public CMWelfateHolder(View viee) {
            super(viee);
            ButterKnife.bind(this, viee);
        }
    }

    /**
     * Holder for the TYPE_FREE_AD row; ButterKnife.bind fills its fields in the constructor.
     */
    static class WelfateHolder extends RecyclerView.ViewHolder {

        public WelfateHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.title_name_tv)
        TextView mTvTitleName;

        @BindView(R.id.tv_more)
        TextView mTvMore;

        @BindView(R.id.recycler_free)
        RecyclerView mRecyclerFree;

    }

    /**
     * Footer holder. Its progress and label IDs come from com.chad.library.R, so the loading
     * layout must carry that library's IDs as well as the app's loading_view.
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
     * Holder for the classic, complete and recommend-list rows. It uses the same layout as
     * EditorFavHolder but makes condtion_rg visible.
     */
    public static class ClassicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_name_tv)
        TextView titleNameTv;
        @BindView(R.id.more_tv)
        TextView moreTv;
        @BindView(R.id.condtion_rg)
        RadioGroup condtionRg;
        @BindView(R.id.item_editorfav_rv)
        public RecyclerView itemEditorfavRv;
        @BindView(R.id.time_rb)
        RadioButton timeRb;
        @BindView(R.id.popularity_rb)
        RadioButton popularityRb;
        @BindView(R.id.sales_volume_rb)
        RadioButton salesVolumeRb;
        @BindView(R.id.tv_random_refresh)
        TextView mTvRandomRefresh;
        @BindView(R.id.iv_random_refresh)
        ImageView mIvRandomRefresh;
        @BindView(R.id.random_layout)
        LinearLayout mRandomLayout;

        public ClassicHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            condtionRg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for the A-ad, catalog and fallback rows. It uses findViewById rather than
     * ButterKnife, so a missing ID leaves its field null instead of failing.
     */
    public static class SadItemHolder extends RecyclerView.ViewHolder {
        public SadItemHolder(View view) {
            super(view);
            recycler = (RecyclerView) view.findViewById(R.id.item1_sad_rv);
            lineImage = (ImageView) view.findViewById(R.id.item1_sad_line_iv);
        }

        public RecyclerView recycler;
        public ImageView lineImage;
    }


    /**
     * Holder for one channel row; ButterKnife fills it before its two title layouts are sized and
     * wired.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_name_tv)
        TextView mTvChannelTitle;
        @BindView(R.id.tv_flower_refresh)
        TextView mTvFlowerRefresh;
        @BindView(R.id.iv_flower_refresh)
        ImageView mIvFlowerRefresh;
        @BindView(R.id.flower_layout)
        LinearLayout mFlowerLayout;
        @BindView(R.id.tv_new_refresh)
        TextView mTvNewRefresh;
        @BindView(R.id.iv_new_refresh)
        ImageView mIvNewRefresh;
        @BindView(R.id.new_layout)
        LinearLayout mNewLayout;
        @BindView(R.id.tv_random_refresh)
        TextView mTvRandomRefresh;
        @BindView(R.id.iv_random_refresh)
        ImageView mIvRandomRefresh;
        @BindView(R.id.random_layout)
        LinearLayout mRandomLayout;
        @BindView(R.id.tv_end_refresh)
        TextView mTvEndRefresh;
        @BindView(R.id.tv_all_refresh)
        TextView mTvAllRefresh;
        @BindView(R.id.iv_all)
        ImageView mIvAll;
        @BindView(R.id.all_layout)
        LinearLayout mAllLayout;
        @BindView(R.id.recycler_editor)
        public RecyclerView mRecyclerEditor;
        @BindView(R.id.recycler_all)
        public RecyclerView mRecyclerAll;
        @BindView(R.id.editor_title_layout)
        public LinearLayout mEditorTitleLayout;
        @BindView(R.id.all_title_layout)
        public LinearLayout mAllTitleLayout;
        @BindView(R.id.tv_custom_channel)
        public TextView mTvCustomChannel;
        @BindView(R.id.channel_layout)
        public RelativeLayout mChannelLayout;
        @BindView(R.id.editor_full_layout)
        public RelativeLayout mEditorFullLayout;
        @BindView(R.id.all_full_layout)
        public RelativeLayout mAllFullLayout;

        public ChannelViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // width is two 14dp margins and width1 is the channel tag width, both read from
            // dimension resources.
            float width=ResourceHelper.getDimension2(R.dimen.nice_choice_cell_14dp)*2f;
            float width1=ResourceHelper.getDimension2(R.dimen.channel_tag_width);
            // Height of the two title layouts: take what remains of the screen width after the tag
            // width and margins, halve it, subtract one more 14dp, and multiply by 0.5625. For a
            // 1080px screen with width1 = 100 and 14dp = 42px: (1080 - 100 - 84) * 0.5 = 448,
            // minus 42 gives 406, and times 0.5625 gives 228.375, truncated to 228.
            int maxWidth = (int) (((ScreenUtil.getScreenWidth(itemView.getContext())*1.0-width1-width)*0.5-ResourceHelper.getDimension2(R.dimen.nice_choice_cell_14dp))*0.5625);
            // One LayoutParams object, width1 wide and maxWidth tall, is set on both title
            // layouts.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)width1,maxWidth);
            mEditorTitleLayout.setLayoutParams(layoutParams);
            // Tapping the editor title scrolls its recycler back to the first item and reports the
            // click to the Sensors Data tracker; the all title below does the same for
            // mRecyclerAll.
            mEditorTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    mRecyclerEditor.smoothScrollToPosition(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mAllTitleLayout.setLayoutParams(layoutParams);
            mAllTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    mRecyclerAll.smoothScrollToPosition(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Drawable alpha runs from 0 to 255, so 230 leaves both backgrounds slightly
            // see-through; both layouts need a background here.
            mEditorTitleLayout.getBackground().setAlpha(230);
            mAllTitleLayout.getBackground().setAlpha(230);
        }
    }

    /**
     * The view type codes are these ordinals, read alike by getItemViewType, onCreateViewHolder
     * and onBindViewHolder. None of them equals -1, the code for an unplaced position.
     */
    public enum ItemType {
        TYPE_S_AD,
        TYPE_EDITOR_FAV,
        TYPE_EDITOR_COMPLETE,
        TYPE_TAGS,
        TYPE_FREE_AD,
        TYPE_ORANGE_SHOP,
        TYPE_CLASSIC,
        TYPE_COMPLETE,
        TYPE_RECOMMEND_GAME_LIST,
        TYPE_A_AD,
        TYPE_CHANNEL,
        TYPE_ALBUM,
        TYPE_LOAD_MORE,
        TYPE_CATALOG
    }
    /**
     * Holder for the top banner row. As an inner, non-static class, each instance keeps a
     * reference to its adapter.
     */
    public class SAdverVH extends RecyclerView.ViewHolder {

        @BindView(R.id.s_ad_banner)
        CustomBannerView mSAdBanner;

        @BindView(R.id.white_view)
        View mWhiteView;

        public SAdverVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mSAdBanner.setIndicatorVisible(false);
            // Banner height is (screen width - 40dp in px) * 173 / 320; on a 1080px screen where
            // 40dp = 120px, that is 960 * 173 / 320 = 519.
            int height = (int) ((ScreenUtil.getScreenWidth(view.getContext()) - DensityUtil2.dpToPx(view.getContext(), 40.0F)) * 173.0 / 320);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            mSAdBanner.setLayoutParams(layoutParams);
        }
    }

    /**
     * The SAdverVH most recently bound at position 0; it is null until the first bind.
     */
    private SAdverVH sAdHolder;

    /**
     * Shows or hides the banner's white overlay on the remembered holder. It does nothing before
     * the first bind and otherwise acts on whichever holder was bound last.
     */
    public void setSAdWhiteVisible(boolean visible) {
        if (sAdHolder != null) {
            if (visible) {
                sAdHolder.mWhiteView.setVisibility(View.VISIBLE);
            } else {
                sAdHolder.mWhiteView.setVisibility(View.GONE);
            }
        }
    }

}
