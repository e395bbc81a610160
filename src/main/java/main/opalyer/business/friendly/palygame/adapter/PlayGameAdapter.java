/*
 * Shows a list of played games in a RecyclerView with a header row on top and a loading row at the
 * bottom, and passes user actions to an OnGameActionListener. getItemViewType returns layout ids
 * as view types, onCreateViewHolder inflates the matching layout into HeadViewHolder, PlayGameVH
 * or LoadingVH, and onBindViewHolder maps an adapter position to a list index by subtracting one
 * for the header. The games list is the caller's own and is changed in place by addGames and
 * clearGames; setTotalRunTime refreshes only the header. setListener must be called before rows
 * are bound, since binding the loading row calls the listener.
 */
package main.opalyer.business.friendly.palygame.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.friendly.palygame.data.PlayGameBean;
import main.opalyer.business.friendly.palygame.data.TotalRunTimeBean;

public class PlayGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Held by reference, so changes made by addGames and clearGames are visible to the caller too.
     */
    private List<PlayGameBean> games;
    private OnGameActionListener listener;
    /**
     * Null until setTotalRunTime is called; bindHeader then leaves the runtime text unchanged.
     */
    private TotalRunTimeBean totalRunTime;

    public PlayGameAdapter(List<PlayGameBean> games,Context context){
        this.games = games;
        this.context = context;
    }

    public void setListener(OnGameActionListener listener){
        this.listener = listener;
    }

    public void addGames(List<PlayGameBean> newGames){
        // notifyDataSetChanged rebinds the visible rows; if the loading row is on screen, its
        // binding calls onLoadMore again.
        games.addAll(newGames);
        notifyDataSetChanged();
    }

    public void setTotalRunTime(TotalRunTimeBean totalRunTime){
        this.totalRunTime = totalRunTime;
        // Position 0 is always the header, so only that row is rebound to show the new total.
        notifyItemChanged(0);
    }

    public void clearGames(){
        // Nothing is notified when the list is already empty, so clearing an empty list rebinds no
        // rows.
        if (games!=null&&!games.isEmpty()){
            games.clear();
            notifyDataSetChanged();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // viewType is the layout id chosen by getItemViewType, so the same value names the layout
        // to inflate.
        if (viewType==R.layout.friendly_play_game_headview){
            View view = LayoutInflater.from(context).inflate(R.layout.friendly_play_game_headview,parent,false);
            viewHolder = new HeadViewHolder(view);
        }else if (viewType==R.layout.item_friendly_paly_game){
            View view = LayoutInflater.from(context).inflate(R.layout.item_friendly_paly_game,parent,false);
             viewHolder = new PlayGameVH(view);
        }else {
            // Any other view type falls through to the loading row.
            View loadingView = LayoutInflater.from(context).inflate(R.layout.recyclerview_loading_view,parent,false);
            viewHolder = new LoadingVH(loadingView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlayGameVH){
            // Row 0 is the header, so the game row at position 3 shows games.get(2).
            int pos = position-1;
            ((PlayGameVH) holder).bindData(pos);
        }else if (holder instanceof LoadingVH){
            ((LoadingVH) holder).loadMore();
        }else {
            ((HeadViewHolder) holder).bindHeader();
        }
    }

    @Override
    public int getItemCount() {
        // The header and the loading row are counted on top of the games: 5 games give 7 rows, and
        // an empty list gives 2, the header and the loading row.
        return games.size() != 0 ? games.size()+2 : 2;
    }

    // view types are layout ids: header first, loading row last, games in between
    @Override
    public int getItemViewType(int position) {
        if (position==0){
            return R.layout.friendly_play_game_headview;
        }else if (position==games.size()+1){
            return R.layout.recyclerview_loading_view;
        }else {
            return R.layout.item_friendly_paly_game;
        }
    }

    class PlayGameVH extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_play_game_cover)
        ImageView mIvPlayGameCover;
        @BindView(R.id.iv_play_game_sign)
        ImageView mIvPlayGameSign;
        @BindView(R.id.tv_game_play_title)
        TextView mTvGamePlayTitle;
        @BindView(R.id.iv_game_play_collect)
        ImageView mIvGamePlayCollect;
        @BindView(R.id.tv_play_game_time)
        TextView mTvPlayGameTime;
        @BindView(R.id.tv_play_game_flower)
        TextView mTvPlayGameFlower;
        @BindView(R.id.tv_play_game_share)
        TextView mTvPlayGameShare;
        @BindView(R.id.play_game_share_layout)
        LinearLayout mPlayGameShareLayout;
        @BindView(R.id.tv_play_game_comment)
        TextView mTvPlayGameComment;
        @BindView(R.id.paly_game_comment_layout)
        LinearLayout mPalyGameCommentLayout;
        @BindView(R.id.view_space_badge)
        View mViewSpaceLine;
        @BindView(R.id.friendly_play_game_recyclerview)
        RecyclerView mBadgeRecyclerview;
        @BindView(R.id.friendly_badge_layout)
        LinearLayout mBadgeLayout;

        /**
         * A new badge adapter is made on each bind that has badges; a bind without badges leaves
         * the old one attached and only hides the layout.
         */
        private PlayGameBadgeAdapter badgeAdapter;

        PlayGameVH(View view){
            super(view);
            ButterKnife.bind(this,view);
        }

        public void bindData(int position){

            // position has already been shifted past the header by onBindViewHolder.
            final PlayGameBean bean = games.get(position);
            ImageLoad.getInstance().loadImage(context,1,bean.realThumb,mIvPlayGameCover,true);
            // Each branch sets the visibility both ways because holders are recycled between
            // games; dropping one branch would carry the previous game's state over.
            if (bean.isEditorLove.equals("1")){
                mIvPlayGameSign.setImageResource(R.mipmap.recommend_mark);
                mIvPlayGameSign.setVisibility(View.VISIBLE);
            }else {
                mIvPlayGameSign.setVisibility(View.GONE);
            }

            mTvGamePlayTitle.setText(bean.gname);
            // Any non-empty isFav value counts as collected and shows the collect icon.
            if (!bean.isFav.equals("")){
                mIvGamePlayCollect.setVisibility(View.VISIBLE);
            }else {
                mIvGamePlayCollect.setVisibility(View.GONE);
            }
            // Empty runtime and flower values are shown as 0, while empty share and comment counts
            // hide their whole layout instead.
            if (bean.runtime.equals("")){
                mTvPlayGameTime.setText("0");
            }else {
                mTvPlayGameTime.setText(bean.runtime);
            }
            if (bean.flower.equals("")){
                mTvPlayGameFlower.setText("0");
            }else {
                mTvPlayGameFlower.setText(bean.flower);
            }
            if (bean.shareTime.equals("")){
                mPlayGameShareLayout.setVisibility(View.GONE);
            }else {
                mTvPlayGameShare.setText(bean.shareTime);
                mPlayGameShareLayout.setVisibility(View.VISIBLE);
            }
            if (bean.commentCount.equals("")){
                mPalyGameCommentLayout.setVisibility(View.GONE);
            }else {
                mPalyGameCommentLayout.setVisibility(View.VISIBLE);
                mTvPlayGameComment.setText(bean.commentCount);
            }
            //  badge
            if (bean.badges.size()!=0){
                mBadgeLayout.setVisibility(View.VISIBLE);
                mViewSpaceLine.setVisibility(View.VISIBLE);
                MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mBadgeRecyclerview.setLayoutManager(manager);
                badgeAdapter = new PlayGameBadgeAdapter(bean.badges,context);
                mBadgeRecyclerview.setAdapter(badgeAdapter);
            }else {
                mViewSpaceLine.setVisibility(View.GONE);
                mBadgeLayout.setVisibility(View.GONE);
            }

            // The click listener is replaced on each bind and captures this bean, so a click
            // reports the game now shown; gindex becomes a String by concatenation.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    listener.onItemClick(bean.gindex+"",bean.gname);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }


    class HeadViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_all_runtime)
        TextView mTvRuntime;
        @BindView(R.id.tv_runtime_sort)
        TextView mTvRuntimeSort;
        @BindView(R.id.runtime_sort_layout)
        LinearLayout mRSLayout;
        @BindView(R.id.tv_sendflower_sort)
        TextView mTvflowerSort;
        @BindView(R.id.sendflower_sort_layout)
        LinearLayout mFSLayout;


        HeadViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }

        public void bindHeader(){
            // Without a total the text view keeps whatever it showed before.
            if (totalRunTime!=null){
                mTvRuntime.setText(ResourceHelper.getString2(R.string.game_total_time)+" "+totalRunTime.runtime);
            }

            // Both sort layouts pass the same two TextViews and differ only in the flag: true asks
            // for the runtime sort, false for the flower sort, and the listener restyles the
            // views.
            mRSLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {

                    // Sorting is skipped while the list is empty, but the click is still tracked.
                    if (games.size()!=0)
                    listener.onSortChanged(true,mTvRuntimeSort,mTvflowerSort);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            mFSLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (games.size()!=0)
                    listener.onSortChanged(false,mTvRuntimeSort,mTvflowerSort);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    class LoadingVH extends RecyclerView.ViewHolder{
        /**
         * These ids are qualified with the list library's R class, unlike the other holders.
         */
        @BindView(com.chad.library.R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(com.chad.library.R.id.loading_text)
        TextView mTvLoad;

        LoadingVH(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Runs each time onBindViewHolder binds the loading row, passing the row's progress bar
         * and text view to the listener's onLoadMore.
         */
        public void loadMore(){
            listener.onLoadMore(mProgress,mTvLoad);
        }
    }

    /**
     * onSortChanged gets both sort TextViews so it can restyle them, onItemClick gets gindex as a
     * String with the game name, and onLoadMore gets the loading row's views.
     */
    public interface OnGameActionListener{
        public void onSortChanged(boolean isRuntimeSort,TextView RuntimeTV,TextView flowerTV);

        public void onItemClick(String gameId,String gameName);

        public void onLoadMore(ProgressBar progress,TextView textView);
    }
}
