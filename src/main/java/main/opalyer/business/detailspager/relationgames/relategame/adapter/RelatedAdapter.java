/*
 * Shows related games in a RecyclerView, followed by one trailing loading row, and opens a game's
 * detail screen when a row is tapped. Counts, view types and binding all read the shared games
 * list; addGames appends to it and refreshes. The owner supplies a LoadingCallback that sets up
 * the loading row's progress bar and hint. Each tap attaches analytics properties, reports the
 * tapped game with the list on a background task, and starts DetailRevisionNewPager with the
 * game's gindex.
 */
package main.opalyer.business.detailspager.relationgames.relategame.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.executor.TaskExecutor;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.detailnewinfo.data.RelateGamesBean;
import main.opalyer.business.downgame.data.GameResourceStatistics;

public class RelatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is shared by reference with the caller and read live by every bind and click, so a
     * change made by either side shows on the next layout.
     */
    private List<RelateGamesBean> games;
    private final int viewTypeItem = 0;
    private final int viewTypeLoading = 1;
    private Context context;
    private String source;
    /**
     * Last field of the push report string built on each click; setSourceType changes it for later
     * taps.
     */
    private int sourceType;

    public RelatedAdapter(List<RelateGamesBean> gameList, Context context, String source, int sourceType){
        this.games = gameList;
        this.context = context;
        this.source = source;
        this.sourceType = sourceType;
    }

    /**
     * Does nothing when the adapter was built with a null list or is given a null list. Appending
     * refreshes the whole list.
     */
    public void addGames(List<RelateGamesBean> gameList){
        if(games != null && gameList != null) {
            games.addAll(gameList);
            notifyDataSetChanged();
        }
    }

    public void clearGames(){
        if(games != null)
            games.clear();
    }

    public void setLoadingCallback(LoadingCallback callback){
        this.loadingCallback = callback;
    }

    /**
     * showLoading calls this without a null check, so it must be set before the loading row is
     * first bound.
     */
    private LoadingCallback loadingCallback;

    public interface LoadingCallback{
        public void showProgress(ProgressBar progressBar, TextView hint);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only two layouts exist: viewTypeItem gets the game card and any other type gets the
        // shared loading layout.
        if(viewType == viewTypeItem){
            View view = LayoutInflater.from(context).inflate(R.layout.item_related_game_activity_all, parent, false);
            holder = new RelatedViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_no_background_loading_view, parent, false);
            holder = new LoadVH(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides how to bind, and it matches the type that getItemViewType
        // chose for this position.
        if(holder instanceof RelatedViewHolder) {
            RelatedViewHolder viewHolder = (RelatedViewHolder) holder;
            viewHolder.bind(position);
        } else {
            LoadVH loadVH = (LoadVH) holder;
            loadVH.showLoading();
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give games.size() + 1. For three games that is four rows: positions 0 to 2
        // are games and 3 is the loading row. An empty list yields just the loading row.
        return games.size()!=0?games.size()+1:1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last game, which getItemCount always adds, is the loading row.
        return position == games.size()?viewTypeLoading:viewTypeItem;
    }

    class RelatedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_related_cover_activity)
        ImageView mIvRelatedCover;
        @BindView(R.id.iv_related_game_sign)
        ImageView mIvRelatedSign;
        @BindView(R.id.tv_related_flower_num)
        TextView mTvReltedFlower;
        @BindView(R.id.tv_related_word_num)
        TextView mTvReltedWord;
        @BindView(R.id.tv_related_gName)
        TextView mTvRelatedGameName;
        @BindView(R.id.tv_related_author_name)
        TextView mTvRelatedAuthorName;

        public RelatedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind(int position){
            RelateGamesBean bean = games.get(position);
            // This list hides the flower count, word count and author name, so only the title, the
            // cover and at most one sign badge show.
            mTvReltedFlower.setVisibility(View.GONE);
            mTvRelatedGameName.setText(bean.getGname());
            mTvReltedWord.setVisibility(View.GONE);
            mTvRelatedAuthorName.setVisibility(View.GONE);
            ImageLoad.getInstance().loadImage(context,1,bean.getRealThumb(),mIvRelatedCover,true);
            int signId = getSignResId(bean);
            if(signId != -1){
                mIvRelatedSign.setVisibility(View.VISIBLE);
                mIvRelatedSign.setImageResource(signId);
            } else {
                mIvRelatedSign.setVisibility(View.GONE);
            }
            // Each bind creates a new listener that captures this position, so a recycled view
            // opens the game it currently shows.
            itemView.setOnClickListener(new ItemClickListener(position));

        }

        /**
         * Picks one badge by priority: finished first, then recommended, classic, new and updated.
         * -1 means no badge, so a game that is both new and finished shows only the finished mark.
         */
        private int getSignResId(RelateGamesBean bean){
            if(bean.isIfComplate()){
                return R.mipmap.mark_finish;
            } else if (bean.isIfFine()) {
                return R.mipmap.mark_recommend;
            } else if (bean.isIfClassic()) {
                return R.mipmap.mark_classic;
            } else if(bean.isIfNew()){
                return R.mipmap.mark_new;
            } else if (bean.isIfUpdate()) {
                return R.mipmap.mark_update;
            }
            return -1;
        }

        public class ItemClickListener implements View.OnClickListener{
            private int position;

            public ItemClickListener(int position){
                this.position = position;
            }

            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // The captured position can be past the end if the list was cleared or shortened
                // after binding. In that case no detail opens and no properties are set, but the
                // click is still tracked.
                if(this.position < games.size()) {
                    openDetail();
                    // Adds the game's gindex and its row index to the last screen's properties and
                    // attaches them to the tapped view.
                    HashMap<String, String> map = SensorsTracker.getLastScreenProperties();
                    map.put("$element_content",games.get(this.position).getGindex());
                    map.put("$element_position", String.valueOf(this.position));
                    SensorsTracker.setViewPropsFromMap(view,map);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            private void openDetail(){
                // The report runs on TaskExecutor, so the join and the report call stay off the
                // click path while the activity starts right away.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (games != null) {
                            // report the clicked game together with all games shown in the list
                            String gids = "";
                            for (int i = 0; i < games.size(); i++) {
                                if (i == games.size() - 1) {
                                    gids = gids + games.get(i).getGindex();
                                } else {
                                    gids = gids + games.get(i).getGindex() + ",";
                                }
                            }
                            // For source "detail", games with gindex 7 and 9, and sourceType 2,
                            // this gives "4|detail|7,9|2".
                            String sidType = "4|" + source +"|"+ gids + "|" + sourceType;
                            GameResourceStatistics.newInstance().reportPush(sidType,
                                    "4",
                                    games.get(position).getGindex());
                        }
                    }
                });
                // The detail screen receives the tapped game's gindex as its "gindex" extra.
                Intent intent = new Intent(context, DetailRevisionNewPager.class);
                intent.putExtra("gindex",games.get(position).getGindex());
                intent.putExtra("gName",games.get(position).getGindex());
                context.startActivity(intent);
            }
        }

    }

    class LoadVH extends RecyclerView.ViewHolder {

        @BindView(com.chad.library.R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(com.chad.library.R.id.loading_text)
        TextView mText;

        public LoadVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Styles the loading hint once per holder: grey text at 12 scaled pixels.
            mText.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey4_A9A9A9));
            mText.setTextSize(12);
        }

        public void showLoading(){
            // Hands every rebind of the loading row to the owner, which sets both views for the
            // current load state.
            loadingCallback.showProgress(mProgress,mText);
        }
    }

    /**
     * Affects only taps after this call, because the value is read when the report string is
     * built.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
