/*
 * Shows a ranked list of games in a RecyclerView: one row per game in list order, plus a trailing
 * footer row. The mode passed to the constructor or to setMode picks the row layout. Mode 5 gives
 * every game the detailed top layout; the others give the compact item layout, whose count area
 * depends on the mode. addGames and addGamesWithPlayed append data and refresh, and setTopInfo
 * supplies the tag and stats details for the one expanded top row. Row clicks go out through
 * RankItemListener with the row position, while footer binding and recovery from unusable data go
 * through LoadStateCallback.
 */
package main.opalyer.homepager.first.rank.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.FontAlignedImageSpan;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.homepager.first.rank.data.DFirstRankData;
import main.opalyer.homepager.first.rank.data.DTopRankTagDatailData;

public class FirstRankAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{
    /**
     * Log tag used when a bind catches an exception.
     */
    private String TAG="FirstRankAdapter";
    /**
     * These three layout resource ids double as view types: getItemViewType returns one of them
     * and onCreateViewHolder inflates it directly, so each must stay a distinct layout.
     */
    private static final int ITEM_RANK = R.layout.home_first_rank_item;
    private static final int TOP_RANK = R.layout.home_first_rank_top_item;
    private static final int FOOTER = R.layout.recycler_bottom;
    /**
     * Mode values compared against mode. PUSH_RANKING switches every game row to the top layout;
     * LOVE_RANKING, RENQI_RANKING and FLUSH_RANKING choose what the compact row's count area
     * shows.
     */
    private static final int FLUSH_RANKING = 4;
    private static final int PUSH_RANKING = 5;
    private static final int RENQI_RANKING = 2;
    private static final int LOVE_RANKING = 1;
    /**
     * Position of the single expanded top row, or -1 when none is expanded; being one int, at most
     * one row can be expanded at a time.
     */
    private int expandedPosition = -1;
    private int mode;
    private Context context;
    /**
     * Games in rank order; index i is drawn as rank i+1, and getItemCount adds one for the footer.
     */
    private List<DFirstRankData.GamesBean> games=new ArrayList<>();
    /**
     * Played-time strings matched to games by index and read only by top rows. A position past the
     * end of this list shows the not-played text.
     */
    private List<String> playedList=new ArrayList<>();
    private LoadStateCallback bottomCallback;
    private RankItemListener  itemListener;
    /**
     * Details for whichever row is expanded, shared by all rows. It starts as an empty bean so an
     * expanded bind has an object to read before setTopInfo is first called.
     */
    private DTopRankTagDatailData.DataBean topInfo=new DTopRankTagDatailData.DataBean();

    /**
     * Doesn't refresh the list; the expanded row shows the new details only once the owner
     * triggers a rebind.
     */
    public void setTopInfo(DTopRankTagDatailData.DataBean topInfo) {
        this.topInfo = topInfo;
    }

    /**
     * Must be set before the first bind, because the footer row always exists and its bind calls
     * bindFooter.
     */
    public void  setBottomCallback(LoadStateCallback bottomCallback){
        this.bottomCallback=bottomCallback;
    }
    public void setItemListener(RankItemListener itemListener) {
        this.itemListener = itemListener;
    }
    /**
     * Appends to the end, so new games take the next ranks, then redraws every row including the
     * footer.
     */
    public void addGames(List<DFirstRankData.GamesBean> datas){
        games.addAll(datas);
        notifyDataSetChanged();
    }
    /**
     * Played entries are added before addGames refreshes, so the redraw already sees them; they
     * stay aligned with games only if each call passes two lists of equal length.
     */
    public void addGamesWithPlayed(List<String> playeds,List<DFirstRankData.GamesBean> datas){
        playedList.addAll(playeds);
        addGames(datas);
    }

    /**
     * The view type depends on mode, but nothing is redrawn here; rows pick up the new layout on
     * the next notify.
     */
    public  void setMode(int mode) {
        this.mode = mode;
    }

    public FirstRankAdapter(Context context,int mode){
        this.context=context;
        this.mode=mode;

    }
    /**
     * Clears without notifying, so rows on screen stay until addGames or another notify call
     * redraws them.
     */
    public void clearGames(){
        games.clear();
    }
    /**
     * Like clearGames, this doesn't notify; clearing both before adding fresh pages keeps the two
     * lists aligned by index.
     */
    public void clearPlayed(){
        playedList.clear();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is a layout resource id from getItemViewType, so it is inflated as is.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Anything that is neither ITEM_RANK nor TOP_RANK, which means FOOTER, gets a
        // BottomViewHolder.
        return viewType==ITEM_RANK?new ItemViewHolder(view):viewType==TOP_RANK?new TopViewHolder(view):new BottomViewHolder(view);
    }
    @Override
    public int getItemViewType(int position) {
        // The position just past the last game is the footer: with 10 games, positions 0 to 9 are
        // games and position 10 is the footer.
        return position == games.size() ? FOOTER : mode==PUSH_RANKING?TOP_RANK:ITEM_RANK;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // One-based rank shown to the user and compared against last week's ranking in the top
        // branch.
        int  rankNum=position+1;

        // Compact row: used for every game in any mode other than PUSH_RANKING.
        if(holder instanceof ItemViewHolder){
            try {
                ItemViewHolder h= (ItemViewHolder) holder;
                DFirstRankData.GamesBean bean=games.get(position);
                h.authorText.setText(bean.getAuthorInfo().getUname());
                ImageLoad.getInstance().loadImage(context, 1,bean.getRealThumb(),h.gameImage,false);
                h.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The listener gets the position captured at bind time, which is the index
                        // into games.
                        itemListener.onItemClick(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                h.collectLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        itemListener.onCollectClick(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                h.positionText.setText(""+ (position+1));
                // The first three ranks get their own badge with white digits; rank 4 and below
                // share rank_no4 with gray digits.
                if (position==0){
                    h.positionImage.setImageResource(R.mipmap.rank_no1);
                    h.positionText.setTextColor(Color.WHITE);
                }else if (position==1){
                    h.positionImage.setImageResource(R.mipmap.rank_no2);
                    h.positionText.setTextColor(Color.WHITE);
                }else if (position==2) {
                    h.positionImage.setImageResource(R.mipmap.rank_no3);
                    h.positionText.setTextColor(Color.WHITE);
                }else {
                    h.positionImage.setImageResource(R.mipmap.rank_no4);
                    h.positionText.setTextColor(Color.GRAY);
                }
                h.nameText.setText(bean.getGname());
                // The same leading word goes in both as the start of the text and as the second
                // argument of createImageSpan, together with an 11dp square icon.
                h.timeText.setText(ResourceHelper.createImageSpan("tv_icon_update "+bean.getUpdateYmd(),"tv_icon_update", context, R.mipmap.rank_updatetime,
                        DensityUtil2.dpToPx(context,11.0F),DensityUtil2.dpToPx(context,11.0F)));
                if (bean.isIfComplate()){
                    h.overImage.setImageResource(R.mipmap.rank_wanjie);
                }else {
                    // Resource id 0 clears the image, so a recycled view doesn't keep a previous
                    // game's completed mark.
                    h.overImage.setImageResource(0);
                }

                // LOVE_RANKING parses the flower count as an integer before formatting it.
                // RENQI_RANKING shows the server's preformatted value. FLUSH_RANKING hides the
                // whole count area.
                if (mode==LOVE_RANKING){
                    h.flowerLayout.setVisibility(View.VISIBLE);
                    h.flowerText.setText(ResourceHelper.createImageSpan("flower "+ResourceHelper.formatCount(Integer.parseInt(bean.getRankFlower())),"flower", context, R.drawable.flower_push,
                            DensityUtil2.dpToPx(context,11.0F),DensityUtil2.dpToPx(context,11.0F)));
                }else if (mode==RENQI_RANKING){
                    h.flowerLayout.setVisibility(View.VISIBLE);
                    h.flowerText.setText(ResourceHelper.createImageSpan("popu "+bean.getRankFmtvalue(),"popu", context, R.mipmap.rank_renqi,
                            DensityUtil2.dpToPx(context,11.0F),DensityUtil2.dpToPx(context,11.0F)));
                }else if (mode==FLUSH_RANKING){
                    h.flowerLayout.setVisibility(View.GONE);
                }
                // The star reflects whether the game's index is in the logged-in user's favourite
                // list at bind time.
                if (MyApplication.userData.login.isFavListCotains(bean.getGindex())){
                    h.collectImage.setImageResource(R.mipmap.rank_shoucanghuang);
                }else {
                    h.collectImage.setImageResource(R.mipmap.rank_shoucanghui);
                }
            }catch (NullPointerException e){
                // A null field in the bean leaves this row partly bound; the owner is asked to
                // reload via onReload.
                Log.e(TAG, "onBindViewHolder: "+e.toString());
                bottomCallback.onReload();
            }
        }else if (holder instanceof BottomViewHolder){
            // The footer's progress bar and text are handed to the owner, which decides what
            // loading state they show.
            bottomCallback.bindFooter(((BottomViewHolder) holder).progressBar,((BottomViewHolder) holder).loadingText);

        }else if (holder instanceof TopViewHolder){
            // Detailed top row: used for every game when mode is PUSH_RANKING.
            DFirstRankData.GamesBean bean=games.get(position);
            TopViewHolder h=(TopViewHolder)holder;
            ImageLoad.getInstance().loadImage(context,1,bean.getRealThumb(),h.gameImage,false);
            h.positionText.setText(""+ (position+1));
            if (position==0){
                h.positionImage.setImageResource(R.mipmap.rank_no1);
                h.positionText.setTextColor(Color.WHITE);
            }else if (position==1){
                h.positionImage.setImageResource(R.mipmap.rank_no2);
                h.positionText.setTextColor(Color.WHITE);
            }else if (position==2) {
                h.positionImage.setImageResource(R.mipmap.rank_no3);
                h.positionText.setTextColor(Color.WHITE);
            }else {
                h.positionImage.setImageResource(R.mipmap.rank_no4);
                h.positionText.setTextColor(Color.GRAY);
            }
            // The expand toggle reads this tag in its click handler to learn which row it belongs
            // to.
            h.showImage.setTag(position);
            h.overImage.setVisibility(View.GONE);
            // The title may start with image badges for completed, recommended or classic games;
            // see setTitleSpan.
            setTitleSpan(h.nameText,bean);
            h.authorText.setText(bean.getUname());
            h.updateTimeText.setText(ResourceHelper.createImageSpan("popu "+bean.getPassedTime(),"popu", context, R.mipmap.rank_top_hour,
                    DensityUtil2.dpToPx(context,11.0F),DensityUtil2.dpToPx(context,11.0F)));
            // Weekly count, best ranking and flower count are shown as formatted numbers; the
            // first two come as strings and are parsed first.
            h.weekText.setText(ResourceHelper.createImageSpan("popu "+ResourceHelper.formatCount(Integer.parseInt(bean.getListWeek())),"popu", context, R.mipmap.rank_top_week,
                    DensityUtil2.dpToPx(context,11.0F),DensityUtil2.dpToPx(context,11.0F)));
            h.bestRankText.setText(ResourceHelper.createImageSpan("popu "+ResourceHelper.formatCount(Integer.parseInt(bean.getBestRanking())),"popu", context, R.mipmap.rank_top_bang,
                    DensityUtil2.dpToPx(context,11.0F),DensityUtil2.dpToPx(context,11.0F)));
            h.flowerText.setText(ResourceHelper.createImageSpan("flower "+ResourceHelper.formatCount(bean.getFlower()),"flower", context, R.drawable.flower_push,
                    DensityUtil2.dpToPx(context,11.0F),DensityUtil2.dpToPx(context,11.0F)));
            try {
                // Compares this rank with last week's. With rankNum 5: last "8" gives red (5 is a
                // better rank), "0" means not on the list (also red), "5" gives gray, and "3"
                // gives the rank_top_lv image. Zero can't reach the first branch because rankNum
                // is at least 1.
                if (rankNum<Integer.parseInt(bean.getLastRanking())){
                    h.rankText.setText (ResourceHelper.getStringRes(context,R.string.rank_last_week)+bean.getLastRanking());
                    h.trendImage.setImageResource(R.mipmap.rank_top_red);
                }else if (Integer.parseInt(bean.getLastRanking())==0){
                    h.rankText.setText (ResourceHelper.getStringRes(context,R.string.rank_last_week)+ResourceHelper.getStringRes(context,R.string.not_on_the_list));
                    h.trendImage.setImageResource(R.mipmap.rank_top_red);
                }else if (rankNum==Integer.parseInt(bean.getLastRanking())){
                    h.rankText.setText (ResourceHelper.getStringRes(context,R.string.rank_last_week)+bean.getLastRanking());
                    h.trendImage.setImageResource(R.mipmap.rank_top_huise);
                }else {
                    h.rankText.setText (ResourceHelper.getStringRes(context,R.string.rank_last_week)+bean.getLastRanking());
                    h.trendImage.setImageResource(R.mipmap.rank_top_lv);
                }
            }catch (NumberFormatException e){
                // An unparsable last-week ranking skips the trend text and asks the owner to
                // reload.
                Log.e(TAG, "onBindViewHolder: "+e.toString());
                bottomCallback.onReload();
            }

            h.container.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    itemListener.onItemClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            h.starImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    itemListener.onCollectClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Only the row at expandedPosition shows the tag area, and it fills it from the shared
            // topInfo.
            if (expandedPosition==position){
                h.tagLayout.setVisibility(View.VISIBLE);
                h.showImage.setImageResource(R.mipmap.rank_top_zhankai);
                setStatsSpan(h.otherText,topInfo);
                // Old tag views are removed before the new adapter builds views for topInfo's tag
                // list.
                h.tagFlow.removeAllViewsInLayout();
                h.tagFlow.setAdapter(new TagAdapter<DTopRankTagDatailData.DataBean.GameTagInfoBean>(topInfo.getGameTagInfo()) {
                    @Override
                    public View  getView(FlowLayout parent, int position, DTopRankTagDatailData.DataBean.GameTagInfoBean s) {
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.home_first_label_text_layout,
                h.tagFlow, false);
                        tv.setText(s.getTname());
                        return tv;
                    }

                });
                h.tagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Passes the id and name of the tapped tag from topInfo's tag list,
                        // indexed by the tag's position within the flow layout.
                        itemListener.onTagClick(topInfo.getGameTagInfo().get(position).getTid(), topInfo.getGameTagInfo().get(position).getTname());
                        // Returning false leaves the flow layout to carry on its own handling of
                        // the tap.
                        return false;
                    }
                });
            }else {
                h.showImage.setImageResource(R.mipmap.rank_top_shouqi);
                h.tagLayout.setVisibility(View.GONE);
            }
            h.showImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // tapping the expanded row collapses it; otherwise the listener loads the tag details
                    int tag= (int) v.getTag();
                    // Collapsing refreshes right away, so the tag area hides and the arrow resets.
                    if (tag==expandedPosition){
                        expandedPosition=-1;
                        notifyDataSetChanged();
                    }else {
                        // Expanding marks the row but doesn't refresh here. The row shows its tag
                        // area when the owner next notifies, with whatever topInfo holds at that
                        // time, so setTopInfo should come before that refresh.
                        expandedPosition=tag;
                        itemListener.onExpandClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            if (MyApplication.userData.login.isFavListCotains(bean.getGindex())){
                h.starImage.setImageResource(R.mipmap.rank_shoucanghuang);
            }else {
                h.starImage.setImageResource(R.mipmap.rank_shoucanghui);
            }


            // Played time is shown only to logged-in users and is hidden entirely otherwise.
            if (MyApplication.userData.login.isLogin){
                if (position<playedList.size()){
                    // An entry is shown only if it has more than one character and doesn't start
                    // with "0". For example, "12" is shown, while "05" and "5" fall back to the
                    // not-played text.
                    if (playedList.get(position).length()>1&&!playedList.get(position).substring(0,1).equals("0")){
                        h.playTimeText.setText(ResourceHelper.createImageSpan(
                                "flower "+ResourceHelper.getStringRes(context,R.string.rank_played)+playedList.get(position),
                                "flower", context, R.mipmap.rank_top_played,
                                DensityUtil2.dpToPx(context,11.0F),DensityUtil2.dpToPx(context,11.0F)));
                    }else {
                        h.playTimeText.setText(ResourceHelper.createImageSpan("flower "+ResourceHelper.getStringRes(context,R.string.rank_no_played),
                                "flower", context, R.mipmap.rank_top_played,
                                DensityUtil2.dpToPx(context,11.0F),DensityUtil2.dpToPx(context,11.0F)));
                    }
                }else {
                    h.playTimeText.setText(ResourceHelper.createImageSpan("flower "+ResourceHelper.getStringRes(context,R.string.rank_no_played),
                            "flower", context, R.mipmap.rank_top_played,
                            DensityUtil2.dpToPx(context,11.0F),DensityUtil2.dpToPx(context,11.0F)));
                }

                h.playTimeText.setVisibility(View.VISIBLE);
            }else {
                h.playTimeText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty game list still shows the footer alone.
        return games.size()+1;
    }

    /**
     * Holds the compact row's views, found once by id when the holder is created.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder  {
        public TextView authorText;
        public ImageView collectImage;
        public ImageView gameImage;
        public ImageView overImage;
        public ImageView positionImage;
        public TextView positionText;
        public TextView nameText;
        public TextView timeText;
        public LinearLayout container;
        public TextView flowerText;
        public RelativeLayout flowerLayout;
        public RelativeLayout collectLayout;
        public ItemViewHolder(View itemView) {
            super(itemView);
            authorText= (TextView) itemView.findViewById(R.id.rank_item_author_tv);
            collectImage= (ImageView) itemView.findViewById(R.id.rank_item_collect_iv);
            gameImage= (ImageView) itemView.findViewById(R.id.rank_item_game_iv);
            overImage= (ImageView) itemView.findViewById(R.id.rank_item_over_iv);
            positionImage= (ImageView) itemView.findViewById(R.id.rank_item_position_iv);
            positionText= (TextView) itemView.findViewById(R.id.rank_item_position_tv);
            nameText= (TextView) itemView.findViewById(R.id.rank_item_name_tv);
            timeText= (TextView) itemView.findViewById(R.id.rank_item_time_tv);
            container= (LinearLayout) itemView.findViewById(R.id.rank_item_ll);
            flowerText= (TextView) itemView.findViewById(R.id.rank_item_flower_tv);
            flowerLayout= (RelativeLayout) itemView.findViewById(R.id.rank_item_flower_rl);
            collectLayout= (RelativeLayout) itemView.findViewById(R.id.rank_item_collect_rl);
        }
    }
    /**
     * Holds the detailed row's views, including the collapsible tag area and its TagFlowLayout.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder{
        public TextView authorText;
        public TextView bestRankText;
        public LinearLayout container;
        public TextView flowerText;
        public ImageView gameImage;
        public LinearLayout tagLayout;
        public TextView nameText;
        public ImageView overImage;
        public TextView playTimeText;
        public ImageView positionImage;
        public TextView positionText;
        public TextView rankText;
        public ImageView showImage;
        public ImageView starImage;
        public ImageView trendImage;
        public TextView updateTimeText;
        public TextView weekText;
        public TagFlowLayout tagFlow;
        public TextView  otherText;
        public TopViewHolder(View itemView) {
            super(itemView);
            authorText= (TextView) itemView.findViewById(R.id.rank_top_item_author_tv);
            bestRankText= (TextView) itemView.findViewById(R.id.rank_top_item_bestrank_tv);
            container= (LinearLayout) itemView.findViewById(R.id.rank_top_item_ll);
            flowerText= (TextView) itemView.findViewById(R.id.rank_top_item_flower_tv);
            gameImage= (ImageView) itemView.findViewById(R.id.rank_top_item_game_iv);
            tagLayout= (LinearLayout) itemView.findViewById(R.id.rank_top_item_gametag_lv);
            nameText= (TextView) itemView.findViewById(R.id.rank_top_item_name_tv);
            overImage= (ImageView) itemView.findViewById(R.id.rank_top_item_over_iv);
            playTimeText= (TextView) itemView.findViewById(R.id.rank_top_item_playtime_tv);
            positionImage= (ImageView) itemView.findViewById(R.id.rank_top_item_position_iv);
            positionText= (TextView) itemView.findViewById(R.id.rank_top_item_position_tv);
            rankText= (TextView) itemView.findViewById(R.id.rank_top_item_rank_tv);
            showImage= (ImageView) itemView.findViewById(R.id.rank_top_item_show_iv);
            starImage= (ImageView) itemView.findViewById(R.id.rank_top_item_star_iv);
            trendImage= (ImageView) itemView.findViewById(R.id.rank_top_item_trend_iv);
            updateTimeText= (TextView) itemView.findViewById(R.id.rank_top_item_updatatime_tv);
            weekText= (TextView) itemView.findViewById(R.id.rank_top_item_week_tv);
            tagFlow= (TagFlowLayout) itemView.findViewById(R.id.flowlayout);
            otherText= (TextView) itemView.findViewById(R.id.rank_top_item_other_tv);
        }
    }
    /**
     * Holds the footer's progress bar and text, which are handed to LoadStateCallback.bindFooter.
     */
    static class BottomViewHolder extends RecyclerView.ViewHolder{
        public ProgressBar progressBar;
        public TextView loadingText;
        public BottomViewHolder(View itemView) {
            super(itemView);
            progressBar= (ProgressBar) itemView.findViewById(R.id.rv_bottom_pro);
            loadingText= (TextView) itemView.findViewById(R.id.rv_bottom_tv);
        }
    }
    /**
     * Fills the expanded row's stats line from topInfo, with six bracketed labels each followed by
     * a value.
     */
    private void setStatsSpan(TextView textView,DTopRankTagDatailData.DataBean data) {

        // Each bracketed label below is replaced by a 10dp square icon; the values stay as text.
        String typeText = "[字数] " + data.getReleaseWordSum()
                + "   [鲜花] " + data.getFlower()
                + "  [评论] " + data.getCommentCount()+
                "   [收藏] " + data.getFvTimes() +
                "   [点赞] " + data.getPraiseSum() +
                "   [人气] " + data.getPlayTimes();
        SpannableStringBuilder spannable = new SpannableStringBuilder(typeText);
        if (typeText.indexOf("[字数] ") >= 0) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.rank_top_zi);
            drawable.setBounds(0, 0, DensityUtil2.dpToPx(context,10.0F), DensityUtil2.dpToPx(context,10.0F));
            // The span covers the bracketed label itself, four characters, and leaves the
            // following space, so the icon and the value stay apart.
            spannable.setSpan(new FontAlignedImageSpan(drawable), typeText.indexOf("[字数] "), typeText.indexOf("[字数] ") + "[字数]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (typeText.indexOf("[鲜花] ") >= 0) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.rank_top_hua);
            drawable.setBounds(0, 0, DensityUtil2.dpToPx(context,10.0F), DensityUtil2.dpToPx(context,10.0F));
            spannable.setSpan(new FontAlignedImageSpan(drawable), typeText.indexOf("[鲜花] "), typeText.indexOf("[鲜花] ") + "[鲜花]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (typeText.indexOf("[评论] ") >= 0) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.rank_top_pl);
            drawable.setBounds(0, 0, DensityUtil2.dpToPx(context,10.0F), DensityUtil2.dpToPx(context,10.0F));
            spannable.setSpan(new FontAlignedImageSpan(drawable), typeText.indexOf("[评论] "), typeText.indexOf("[评论] ") + "[评论]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (typeText.indexOf("[收藏] ") >= 0) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.rank_top_hui);
            drawable.setBounds(0, 0, DensityUtil2.dpToPx(context,10.0F), DensityUtil2.dpToPx(context,10.0F));
            spannable.setSpan(new FontAlignedImageSpan(drawable), typeText.indexOf("[收藏] "), typeText.indexOf("[收藏] ") + "[收藏]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (typeText.indexOf("[点赞] ") >= 0) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.rank_top_zan);
            drawable.setBounds(0, 0, DensityUtil2.dpToPx(context,10.0F), DensityUtil2.dpToPx(context,10.0F));
            spannable.setSpan(new FontAlignedImageSpan(drawable), typeText.indexOf("[点赞] "), typeText.indexOf("[点赞] ") + "[点赞]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (typeText.indexOf("[人气] ") >= 0) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.rank_top_renqi);
            drawable.setBounds(0, 0, DensityUtil2.dpToPx(context,10.0F), DensityUtil2.dpToPx(context,10.0F));
            spannable.setSpan(new FontAlignedImageSpan(drawable), typeText.indexOf("[人气] "), typeText.indexOf("[人气] ") + "[人气]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannable);
    }
    /**
     * Puts badge text for the completed, recommended and classic flags in front of the game name
     * and turns each badge into an image.
     */
    private void setTitleSpan(TextView textView,DFirstRankData.GamesBean data) {
        String typeText;

        String finish=ResourceHelper.getStringRes(context,R.string.game_title_finish);
        String push=ResourceHelper.getStringRes(context,R.string.game_title_push);
        String classical=ResourceHelper.getStringRes(context,R.string.game_title_classical);
        // Each flag is compared to the strings "1" and "0". Prefix order is always finish, push,
        // classical, then the name. For example, complete "1", editor love "0" and classic "1"
        // give finish + classical + name.
        if (data.getCompleteFlag().equals("1") & data.getIsEditorLove().equals("0") & data.getClassicFlag().equals("0")) {
            typeText = finish  + data.getGname();
        } else if (data.getCompleteFlag().equals("1") & data.getIsEditorLove().equals("0") & data.getClassicFlag().equals("1")) {
            typeText = finish  + classical + data.getGname();
        } else if (data.getCompleteFlag().equals("1") & data.getIsEditorLove().equals("1") & data.getClassicFlag().equals("0")) {
            typeText = finish + push  + data.getGname();
        } else if (data.getCompleteFlag().equals("1") & data.getIsEditorLove().equals("1") & data.getClassicFlag().equals("1")) {
            typeText = finish + push + classical  + data.getGname();
        } else if (data.getCompleteFlag().equals("0") & data.getIsEditorLove().equals("0") & data.getClassicFlag().equals("1")) {
            typeText = classical +  data.getGname();
        } else if (data.getCompleteFlag().equals("0") & data.getIsEditorLove().equals("1") & data.getClassicFlag().equals("0")) {
            typeText = push + data.getGname();
        } else if (data.getCompleteFlag().equals("0") & data.getIsEditorLove().equals("1") & data.getClassicFlag().equals("1")) {
            typeText = push + classical + data.getGname();
        } else {
            // All flags "0", or any value other than "0" or "1", gives the bare name with no
            // badges.
            typeText =  data.getGname();
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(typeText);
        if (typeText.indexOf(finish) >= 0) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.game_finish);
            drawable.setBounds(0, 0, DensityUtil2.dpToPx(context,30.0F), DensityUtil2.dpToPx(context,15.0F));
            // Each badge image is 30 by 15 dp and covers four characters starting at the first
            // place its text appears.
            spannable.setSpan(new FontAlignedImageSpan(drawable), typeText.indexOf(finish), typeText.indexOf(finish) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        if (typeText.indexOf(push) >= 0) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.game_push);
            drawable.setBounds(0, 0, DensityUtil2.dpToPx(context,30.0F), DensityUtil2.dpToPx(context,15.0F));
            spannable.setSpan(new FontAlignedImageSpan(drawable), typeText.indexOf(push), typeText.indexOf(push) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (typeText.indexOf(classical) >= 0) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.game_classic);
            drawable.setBounds(0, 0, DensityUtil2.dpToPx(context,30.0F), DensityUtil2.dpToPx(context,15.0F));
            spannable.setSpan(new FontAlignedImageSpan(drawable), typeText.indexOf(classical), typeText.indexOf(classical) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
    /**
     * Implemented by the owner. onReload is called when a row bind hits unusable data, and
     * bindFooter is called on every footer bind.
     */
    public  interface LoadStateCallback{
        void onReload();
        void bindFooter(ProgressBar progressBar, TextView loadingText);

    }
    /**
     * Implemented by the owner. Positions are indices into the games list, and onExpandClick is
     * the cue to fetch details for setTopInfo.
     */
    public  interface  RankItemListener{
        void onItemClick(int position);
        void onCollectClick(int position);
        void onExpandClick(int position);
        void onTagClick(String id,String tagName);

    }

}
