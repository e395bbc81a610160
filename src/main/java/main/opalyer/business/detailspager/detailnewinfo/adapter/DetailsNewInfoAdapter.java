/*
 * Feeds a RecyclerView a fixed list of eleven rows, one per section. getItemViewType turns a
 * position into an ItemViewType ordinal, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder hands that holder, the section's stored data and the
 * DetailsActionListener to a fresh DetailsNewInfoBinder. The section data lives in fields that the
 * setters, updateBastMen, clearMineData and reset change. None of these methods notifies the
 * RecyclerView, so callers must refresh rows themselves after changing data. Each nested holder
 * binds its views with ButterKnife in its constructor.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.banner.CustomBannerView;
import com.custom.widget.HeaderViewPager;
import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.InterruptRecyclerView;
import main.opalyer.CustomControl.VerticalTextView;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.detailspager.activity.ActivityBean;
import main.opalyer.business.detailspager.detailnewinfo.DetailInfoUtils;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.CommentCommunicationData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailAdverBean;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailEditRecomment;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMineRelation;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailRelateData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsNewStudioInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.GameLabelBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameScoreBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.detailnewinfo.data.WordsBean;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;

public class DetailsNewInfoAdapter extends RecyclerView.Adapter {


    /**
     * Handed to every DetailsNewInfoBinder built in onBindViewHolder. Until setHeaderViewPager
     * runs, each binder receives null.
     */
    HeaderViewPager mHeaderViewPager;
    /**
     * Studio list passed only to bindGameMessage for row 0; reset sets it back to null.
     */
    private List<DetailsNewStudioInfo> mStudioInfos;

    public void setHeaderViewPager(HeaderViewPager headerViewPager) {
        this.mHeaderViewPager = headerViewPager;
    }

    /**
     * Each constant's ordinal is the view type number. The first ten ordinals equal positions 0 to
     * 9, and TYPE_LOAD_MORE (ordinal 10) goes to the last row. Reordering the constants changes
     * the numbers, but creation and binding stay in step because both compare ordinal() values.
     * The position table in getItemViewType alone decides which row gets which type.
     */
    public static enum ItemViewType{
        TYPE_GAME_MESSAGE,
        TYPE_GAME_TAG,
        TYPE_GAME_DETAIL,
        TYPE_GAME_EDITRECOMMEND,
        TYPE_GAMR_MINE,
        TYPE_GAME_BADGE,
        TYPE_GAME_LOVEWALL,
        TYPE_ADVERTISE,
        TYPE_GAME_COMMENT,
        TYPE_GAME_RELATED,
        TYPE_LOAD_MORE,
    }

    /**
     * The adapter never calls these methods itself. It only forwards the listener into the
     * binder's bind methods, which decide when each callback fires.
     */
    public interface DetailsActionListener{
        void startMessageScroll(VerticalTextView verticalTextView);
        void openShare(String title, String url);
        void onLoginClick();
        void onCollectClick();
        void onShareClick();
        void onDiscountClick();
        void onPriseClick();
        void onHelpClick();
        void onSendFlowerClick();
        void onBuyClick();
        void onLoadMoreClick();
        void onRunTimeClick();
        void openChapter(String gameID,int lastSectionID,int newSectionID);
        void openRank(int header);
        void scrollToPosition(int position);
        void openTab(int position);
        void openLabel(GameLabelBean labelBean);
        void showBastManPage(int clickPosition, ArrayList<BastManInfo> allBastManInfos);
        void showBastManList(int clickPosition, ArrayList<BastManInfo> allBastManInfos);
        void bindLoveWall(String tag, GameLoveWallAdapter gameLoveWallAdapter);
        void setLoveWallVisible(boolean visible);
        void setLoading(boolean loading);

        void openUrl(String baseUrl, String titleName);

        void copyText(String origalUrl);

        void openPage(String url);
    }

    private DetailsActionListener listener;
    /**
     * Set once by the constructor. Every bind passes it to the binder's setItemPosition, and row 4
     * also passes it to bindMine.
     */
    private int source;
    public DetailsNewInfoAdapter(DetailsActionListener listener,int source) {
        this.listener = listener;
        this.source = source;
    }

    /**
     * The ActivityBean given here reaches bindGameMessage and bindMine. reset does not clear it.
     */
    public void setStudioListener(ActivityBean studioListener) {
        this.studioListener = studioListener;
    }

    ActivityBean studioListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every branch below assigns a holder, including the final else, so this method never
        // returns null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ItemViewType.TYPE_GAME_MESSAGE.ordinal()) {
            // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while
            // parent still supplies the layout params.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_gamemessage, parent, false);
            viewHolder = new GameMessageHolder(v);
        } else if (viewType == ItemViewType.TYPE_GAME_TAG.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_tags, parent, false);
            viewHolder = new GameTagsHolder(v);
        }else if(viewType == ItemViewType.TYPE_ADVERTISE.ordinal()){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_fragment_ad, parent, false);
            viewHolder = new AdvertiseViewHolder(v);
        } else if (viewType == ItemViewType.TYPE_GAME_DETAIL.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_gamedetail, parent, false);
            viewHolder = new GameDetailHolder(v);
        } else if (viewType == ItemViewType.TYPE_GAME_EDITRECOMMEND.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_edit_recomment, parent, false);
            viewHolder = new GameEditRecommentHolder(v);
        } else if (viewType == ItemViewType.TYPE_GAMR_MINE.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_mine, parent, false);
            viewHolder = new GameMineHolder(v);
        } else if (viewType == ItemViewType.TYPE_GAME_BADGE.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_badge, parent, false);
            viewHolder = new GameBadgeHolder(v);
        } else if (viewType == ItemViewType.TYPE_GAME_LOVEWALL.ordinal()) {
            // Besides returning the love wall holder, keeps a reference in loveWallHolder. A later
            // love wall holder replaces the earlier reference.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_lovewall_comment, parent, false);
            loveWallHolder = new GameLoveWallHolder(v);
            viewHolder = loveWallHolder;
        } else if (viewType == ItemViewType.TYPE_GAME_COMMENT.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_gamedetail, parent, false);
            viewHolder = new GameDetailHolder(v);
        } else if (viewType == ItemViewType.TYPE_GAME_RELATED.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_gamedetail, parent, false);
            viewHolder = new GameDetailHolder(v);
        }  else if (viewType == ItemViewType.TYPE_LOAD_MORE.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_loading_view, parent, false);
            viewHolder = new LoadMoreViewHolder(v);
        }else {
            // Any type not matched above, such as the -1 that getItemViewType can return, gets the
            // empty layout and a holder with no bound views.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_empty, parent, false);
            viewHolder = new EmptyViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new binder is built for every bind, so nothing carries over between rows. The header
        // pager and source are applied to it before any section is bound.
        DetailsNewInfoBinder detailsNewInfoBinder = new DetailsNewInfoBinder(mHeaderViewPager);
        detailsNewInfoBinder.setItemPosition(source);
        // getItemViewType is recomputed for each comparison; it depends only on position and
        // getItemCount, so every call for one bind gives the same answer.
        if (getItemViewType(position) == ItemViewType.TYPE_GAME_MESSAGE.ordinal()) {
            // This class check leaves the row unbound if the holder is of another class, instead
            // of passing a mismatched holder to the binder.
            if(holder instanceof DetailsNewInfoAdapter.GameMessageHolder){
                detailsNewInfoBinder.bindGameMessage(holder,gameDetail,flagE,mStudioInfos,listener,studioListener);
            }
        } else if (getItemViewType(position) == ItemViewType.TYPE_GAME_TAG.ordinal()){
            if(holder instanceof DetailsNewInfoAdapter.GameTagsHolder){
                detailsNewInfoBinder.bindGameTags(holder,labels,listener);
            }
        } else if (getItemViewType(position) == ItemViewType.TYPE_ADVERTISE.ordinal()) {
            if(holder instanceof DetailsNewInfoAdapter.AdvertiseViewHolder){
                detailsNewInfoBinder.bindAdvertise(holder,adverBean);
            }
        } else if (getItemViewType(position) == ItemViewType.TYPE_GAME_DETAIL.ordinal()){
            if(holder instanceof DetailsNewInfoAdapter.GameDetailHolder){
                detailsNewInfoBinder.bindGameDetail(holder,gameDetail,listener);
            }
        } else if (getItemViewType(position) == ItemViewType.TYPE_GAME_EDITRECOMMEND.ordinal()){
            if(holder instanceof DetailsNewInfoAdapter.GameEditRecommentHolder){
                detailsNewInfoBinder.bindEditRecomment(holder,editRecomment,listener);
            }
        } else if (getItemViewType(position) == ItemViewType.TYPE_GAMR_MINE.ordinal()){
            if(holder instanceof DetailsNewInfoAdapter.GameMineHolder){
                detailsNewInfoBinder.bindMine(holder,source,mineRelation,score,listener,gameDetail,studioListener);
            }
        } else if (getItemViewType(position) == ItemViewType.TYPE_GAME_BADGE.ordinal()) {
            if(holder instanceof DetailsNewInfoAdapter.GameBadgeHolder){
                detailsNewInfoBinder.bindBadge(holder,synopsisBadge,listener);
            }
        } else if (getItemViewType(position) == ItemViewType.TYPE_GAME_LOVEWALL.ordinal()) {
            if(holder instanceof DetailsNewInfoAdapter.GameLoveWallHolder){
                detailsNewInfoBinder.bindLoveWall(holder,bastMen,loveWallLoading,words,listener,loveWallText);
            }
        } else  if(getItemViewType(position) == ItemViewType.TYPE_GAME_COMMENT.ordinal()){
            // Unlike the rows above, comment and related rows have no holder class check, and this
            // call reads gameDetail.isCheckRes(). gameDetail must therefore be set before row 8
            // binds, and after reset it is null.
            detailsNewInfoBinder.bindCommentCommunication(holder,commentData,listener,gameDetail.isCheckRes());
        } else  if(getItemViewType(position) == ItemViewType.TYPE_GAME_RELATED.ordinal()){
            // Besides relateData, the related row also receives gameDetail and flagE.
            detailsNewInfoBinder.bindRelated(holder,relateData,listener,gameDetail,flagE);
        } else  if(getItemViewType(position) == ItemViewType.TYPE_LOAD_MORE.ordinal()){
            // The load-more row gets both flags. loadMoreVisible has no setter in this class and
            // stays true unless changed from inside the package.
            detailsNewInfoBinder.bindLoadMore(holder,loadMoreEnabled,loadMoreVisible);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 9 each map to one fixed type, and the last position maps to
        // TYPE_LOAD_MORE. With a count of 11, position 10 is count - 1, so -1 is never returned.
        // With a count of 13, positions 10 and 11 would return -1 and get empty holders, and
        // position 12 would be the load-more row.
        return position == 0 ? ItemViewType.TYPE_GAME_MESSAGE.ordinal()
                :  position == 1 ? ItemViewType.TYPE_GAME_TAG.ordinal()
                : position == 2 ? ItemViewType.TYPE_GAME_DETAIL.ordinal()
                : position == 3 ? ItemViewType.TYPE_GAME_EDITRECOMMEND.ordinal()
                : position == 4 ? ItemViewType.TYPE_GAMR_MINE.ordinal()
                : position == 5 ? ItemViewType.TYPE_GAME_BADGE.ordinal()
                : position == 6 ? ItemViewType.TYPE_GAME_LOVEWALL.ordinal()
                : position == 7 ? ItemViewType.TYPE_ADVERTISE.ordinal()
                : position == 8 ? ItemViewType.TYPE_GAME_COMMENT.ordinal()
                : position == 9 ? ItemViewType.TYPE_GAME_RELATED.ordinal()
                : position == getItemCount() - 1 ? ItemViewType.TYPE_LOAD_MORE.ordinal()
                : -1;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 11 whatever data is set, so sections whose data is null are
        // still created and passed to the binder with null values.
        return 11;
    }

    /**
     * 游戏简介专用的ViewHolder
     *
     */
    public  static class GameMessageHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are filled by ButterKnife.bind in the constructor and cleared to null by
         * the holder's unbinder.
         */
        @BindView(R.id.fragment_details_item_gamemessage_txt_gname)
        TextView txtGName;
        @BindView(R.id.fragment_details_item_gamemessage_txt_aname)
        TextView txtAName;
        @BindView(R.id.fragment_details_item_gamemessage_ll_studio)
        LinearLayout llStudio;
        @BindView(R.id.fragment_details_item_gamemessage_txt_lv)
        TextView txtLVName;
        @BindView(R.id.fragment_details_item_gamemessage_txt_lv_value)
        TextView txtLV;
        @BindView(R.id.fragment_details_item_gamemessage_txt_wordnum_value)
        TextView txtWordSum;
        @BindView(R.id.fragment_details_item_gamemessage_txt_flower_value)
        TextView txtFlower;
        @BindView(R.id.fragment_details_item_gamemessage_txt_popularity_value)
        TextView txtPopulartity;
        @BindView(R.id.author_credit_ll)
        LinearLayout llAuthorCredit;
        @BindView(R.id.author_credit_txttitle)
        TextView titleAuthorCreditTxt;
        @BindView(R.id.author_credit_txt_count)
        TextView countAuthorCreditTxt;

        @BindView(R.id.discount_count)
        public TextView discountCount;
        @BindView(R.id.discount_name)
        TextView discountName;
        @BindView(R.id.discount_rl)
        RelativeLayout discountRl;
        @BindView(R.id.discount_count_view)
        View discountCountView;
        boolean  expanded = false;

        /**
         * ButterKnife.bind must run first, because the posted task below reads txtLVName, txtGName
         * and txtAName.
         */
        public GameMessageHolder(final View view){
            super(view);
            ButterKnife.bind(this, view);
            // View.post queues the measurement on the UI thread, so it reads txtLVName's screen
            // position later, once the view can be attached and laid out, not during construction.
            txtLVName.post(new Runnable() {
                @Override
                public void run() {
                    // Any exception during measurement is printed and ignored, leaving whatever
                    // padding was already applied.
                    try {
                        int[] location = new int[2];
                        txtLVName.getLocationOnScreen(location);
                        // Only a positive x moves txtGName. For x = 120, it gets left padding 120
                        // and right padding 10dp; when x is 0, its padding stays as the layout set
                        // it.
                        if(location[0]>0){
                            txtGName.setPadding(location[0], 0, DensityUtil2.dpToPx(view.getContext(), 10.0f), 0);
                        }
                        // txtAName's left padding follows x even when x is 0, and its top and
                        // bottom padding are always set to 14dp and 17dp.
                        txtAName.setPadding(location[0], DensityUtil2.dpToPx(view.getContext(), 14.0f), 0, DensityUtil2.dpToPx(view.getContext(), 17.0f));

                    }catch (Exception e){e.printStackTrace();}
                }
            });
        }
    }

    /**
     * Holds only the tags list; all of its content comes from bindGameTags.
     */
    static  class GameTagsHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.fragment_details_tags_recycleview)
        InterruptRecyclerView recyclerviewTags;

        public GameTagsHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Created for three view types (detail, comment and related), so every binder method that
     * receives one of those rows gets a holder of this class.
     */
    public  static  class GameDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_gamedetail_recyclerview)
        public InterruptRecyclerView recyclerViewGameDetail;
        public GameDetailHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    /**
     * The title, the more label and its visibility, and the call to DetailInfoUtils.addArrowIcon
     * all happen once per holder at creation. A recycled holder keeps them, and binding does not
     * repeat them.
     */
    static class GameEditRecommentHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.fragment_details_item_gamedetail_item_title)
        TextView txtTitle;
        @BindView(R.id.fragment_details_item_gamedetail_item_more)
        TextView txtMore;
        @BindView(R.id.fragment_details_item_gamedetail_item_content)
        TextView txtComment;
        @BindView(R.id.fragment_details_item_gamedetail_item_ll)
        LinearLayout llMain;
        public boolean selected = false;

        public GameEditRecommentHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
            // Strings are read when the holder is built, so the text reflects the resources at
            // that moment and is not refreshed on rebind.
            txtTitle.setText(ResourceHelper.getString2(R.string.editor_fav_s));
            txtMore.setText(ResourceHelper.getString2(R.string.works_more));
            txtMore.setVisibility(View.VISIBLE);
            DetailInfoUtils.addArrowIcon(txtMore);
        }
    }

    /**
     * All view fields are required by the holder's binder. selected and count are plain state kept
     * on the holder.
     */
    static class GameMineHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.fragment_details_mine_invent_txt)
        TextView txtInvent;
        @BindView(R.id.fragment_details_mine_have_txt)
        TextView txtHave;
        @BindView(R.id.fragment_details_item_mine_txt_sendflower)
        TextView txtSendFlower;
        @BindView(R.id.fragment_details_item_mine_txt_needflower)
        TextView txtNeedFlower;
        @BindView(R.id.fragment_details_item_mine_txt_runtime)
        TextView txtRunTime;
        @BindView(R.id.fragment_details_item_mine_txt_runtime_next)
        TextView txtRunTimeNext;
        @BindView(R.id.fragment_details_item_mine_img_prise)
        ImageView imgPrise;
        @BindView(R.id.fragment_details_item_mine_txt_prise)
        TextView txtPrise;
        @BindView(R.id.fragment_details_item_mine_img_collect)
        ImageView imgCollect;
        @BindView(R.id.fragment_details_item_mine_txt_collect)
        TextView txtCollect;
        @BindView(R.id.fragment_details_item_mine_img_share)
        ImageView imgShare;

        @BindView(R.id.fragment_details_item_mine_ll_prise)
        LinearLayout llPrise;
        @BindView(R.id.fragment_details_item_mine_ll_collect)
        LinearLayout llCollect;
        @BindView(R.id.fragment_details_item_mine_ll_share)
        LinearLayout llShare;
        @BindView(R.id.fragment_details_mine_login_txt)
        TextView txtLogin;
        @BindView(R.id.fragment_details_mine_login_ll)
        LinearLayout llLogin;
        @BindView(R.id.fragment_details_mine_ll)
        LinearLayout llMine;
        @BindView(R.id.fragment_details_mine_view_back)
        View viewBack;
        @BindView(R.id.fragment_details_mine_help_ll)
        LinearLayout llHelp;
        @BindView(R.id.fragment_discount_help_ll)
        LinearLayout llHelpDiscount;
        @BindView(R.id.fragment_details_item_mine_ll_flower)
        LinearLayout llSendFlower;

        /**
         * selected starts false and count starts at 0; the holder's unbinder leaves both
         * unchanged.
         */
        public boolean selected = false;
        public Long count = 0L;

        public GameMineHolder(final View view){
            super(view);
            ButterKnife.bind(this,view);

        }
    }

    /**
     * The badge title is set once here. txtMore keeps whatever the layout defines unless the
     * binder changes it.
     */
    static class GameBadgeHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.fragment_details_item_gamedetail_item_title)
        TextView txtTitle;
        @BindView(R.id.fragment_details_item_gamedetail_item_more)
        TextView txtMore;
        @BindView(R.id.fragment_details_item_comment_recyclerview)
        RecyclerView rlBadge;

        public GameBadgeHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            txtTitle.setText(ResourceHelper.getString2(R.string.gamedetail_game_detail_badge_title));

        }
    }

    /**
     * Public, with a public rlLoveWall, so code outside this class can reach the love wall list.
     */
    public static class GameLoveWallHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fragment_details_item_lovewall_recyclerview)
        public RecyclerView rlLoveWall;
        @BindView(R.id.fragment_details_item_lovewall_help_ll)
        LinearLayout llHelp;
        @BindView(R.id.fragment_details_item_lovewall_msg_tv)
        VerticalTextView txtMsg;

        public GameLoveWallHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The banner height is fixed once, from the screen width, when the holder is created.
     */
    static class AdvertiseViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.adver_banner)
        CustomBannerView mAdverBanner;



        public AdvertiseViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            mAdverBanner.setIndicateMarginBottom(5);
            // Height is screen width × 79 / 360, truncated to int: a 1080-pixel-wide screen gives
            // 237, and a 720-pixel one gives 158.
            int height = (int) (ScreenUtil.getScreenWidth(view.getContext()) * 79.0 / 360.0);
            // Width matches the parent, so the banner keeps the 360:79 proportion across screen
            // widths.
            LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
            mAdverBanner.setLayoutParams(params);
        }
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder{

        @BindView(com.chad.library.R.id.loading_progress)
        Material1ProgressBar loadingProgress;
        @BindView(com.chad.library.R.id.loading_text)
        TextView loadingText;
        @BindView(R.id.loading_view)
        LinearLayout loadingView;

        public LoadMoreViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            // The background colour, text colour and 12sp text size are set once here, so the
            // binder always gets views already styled this way.
            loadingView.setBackgroundColor(ResourceHelper.getColor2(R.color.color_F4F4F6));
            loadingText.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey4_A9A9A9));
            loadingText.setTextSize(12);
        }
    }

    /**
     * Does no ButterKnife binding and has no fields; onBindViewHolder has no branch for it, so its
     * row stays as inflated.
     */
    static  class EmptyViewHolder extends RecyclerView.ViewHolder{
        public EmptyViewHolder(View view){
            super(view);
        }
    }

    //数据源
    private NewGameDetailBean gameDetail;
    /**
     * Passed to bindGameMessage and bindRelated; reset returns it to false.
     */
    private boolean flagE = false;
    private List<GameLabelBean> labels;
    private DetailEditRecomment editRecomment;
    private DetailMineRelation mineRelation;
    private GameScoreBean score;
    private GameSynopsisBadge synopsisBadge;
    /**
     * Starts as an empty list so the first updateBastMen can append to it. After reset sets it to
     * null, the next updateBastMen adopts the caller's list as its own.
     */
    private ArrayList<BastManInfo> bastMen = new ArrayList<>();
    private ArrayList<WordsBean> words;
    private boolean loveWallLoading = false;
    /**
     * Set only in onCreateViewHolder when a love wall row is created.
     */
    private GameLoveWallHolder loveWallHolder;
    boolean loadMoreVisible = true;
    /**
     * Starts empty and is replaced on every updateBastMen call; reset does not clear it.
     */
    private String loveWallText = "";
    /**
     * gameDetail is read when rows 0, 2, 4, 8 and 9 bind.
     */
    public void setGameDetail(NewGameDetailBean data){
        this.gameDetail = data;
    }
    public void setFlagE(boolean flagE){
        this.flagE  = flagE;
    }
    public void setStudioInfos(List<DetailsNewStudioInfo> data){
        this.mStudioInfos = data;
    }
    /**
     * Labels for row 1, passed to bindGameTags.
     */
    public void setLabels(List<GameLabelBean> data){
        this.labels = data;
    }
    /**
     * Data for row 3, passed to bindEditRecomment.
     */
    public void setEditRecomment(DetailEditRecomment editRecomment){this.editRecomment = editRecomment;}
    /**
     * Relation data for row 4; clearMineData and reset both null it.
     */
    public void setMineRelation(DetailMineRelation mineRelation){this.mineRelation = mineRelation;}
    /**
     * Score for row 4, passed to bindMine along with mineRelation.
     */
    public void setScore(GameScoreBean score){
        this.score = score;
    }
    /**
     * Badge data for row 5; clearMineData and reset both null it.
     */
    public  void  setSynopsisBadge(GameSynopsisBadge synopsisBadge){
        this.synopsisBadge = synopsisBadge;
    }
    /**
     * text always replaces loveWallText first. The list is then replaced or extended depending on
     * from.
     */
    public void updateBastMen(ArrayList<BastManInfo> badMen, int from, String text) {
        loveWallText = text;
        if(this.bastMen != null){
            // from == 1 empties the list before adding, so it acts as a replace. Any other value
            // appends: with [a, b], from 2 and [c] gives [a, b, c], while from 1 and [c] gives
            // [c].
            if(from == 1) {
                this.bastMen.clear();
            }
            // The early return keeps the existing list object, so earlier references to bastMen
            // see the new entries.
            if(badMen != null) {
                this.bastMen.addAll(badMen);
                return;
            }
        }
        // Reached when bastMen is null or badMen is null. For example, from 1 with a null badMen
        // clears the list and then replaces it with null, and a null bastMen simply takes the
        // caller's list.
        this.bastMen = badMen;
    }

    /**
     * Words for row 6, passed to bindLoveWall together with bastMen, loveWallLoading and
     * loveWallText.
     */
    public void setWords(ArrayList<WordsBean> words){
        this.words = words;
    }

    /**
     * Loading flag for row 6, reset to false by reset.
     */
    public void setLoveWallLoading(boolean loading){
        this.loveWallLoading = loading;
    }



    /**
     * False by default. setLoadMoreEnabled sets it to any value, clearMineData turns it on and
     * reset turns it off.
     */
    private boolean loadMoreEnabled;
    public void setLoadMoreEnabled(boolean enabled){
        loadMoreEnabled = enabled;
    }

    /**
     * Clears every section's data and both loading flags. It leaves the listener, source, header
     * pager, studio listener, loveWallText, loadMoreVisible and loveWallHolder as they are.
     */
    public void reset(){
        this.loadMoreEnabled = false;
        this.gameDetail = null;
        this.loveWallLoading = false;
        this.words = null;
        this.bastMen = null;
        this.synopsisBadge = null;
        this.commentData = null;
        this.score = null;
        this.mineRelation = null;
        this.editRecomment = null;
        this.relateData = null;
        this.labels = null;
        this.flagE = false;
        this.mStudioInfos = null;
        this.adverBean = null;
    }

    /**
     * Data for row 8, passed to bindCommentCommunication.
     */
    private CommentCommunicationData commentData;
    public void setCommentData(CommentCommunicationData data){
        this.commentData = data;
    }

    /**
     * Data for row 9, passed to bindRelated.
     */
    private DetailRelateData relateData;
    public void setRelateData(DetailRelateData relateData) {
        this.relateData = relateData;
    }
    /**
     * Drops the row 4 and row 5 data (mineRelation, score and synopsisBadge) but keeps everything
     * else. Unlike reset, it turns load more on.
     */
    public void clearMineData(){
        this.mineRelation = null;
        this.synopsisBadge =null;
        this.score = null;
        loadMoreEnabled = true;
    }

    /**
     * Reflects the last of setLoadMoreEnabled, clearMineData or reset to run.
     */
    public boolean isLoadMoreEnabled(){
        return loadMoreEnabled;
    }

    /**
     * Banner data for row 7, passed to bindAdvertise; reset sets it to null.
     */
    private DetailAdverBean adverBean;
    public void setAdverBean(DetailAdverBean adverBean) {
        this.adverBean  = adverBean;
    }
}
