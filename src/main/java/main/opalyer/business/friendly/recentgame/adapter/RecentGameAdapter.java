/*
 * Recycler adapter that lays out recent games as a header row, one row per entry, and a trailing
 * footer that doubles as the load trigger. Position 0 is the header, positions 1 to n are entries
 * (entry index = position - 1), and n+1 is the footer. getItemViewType picks the holder type, and
 * onBindViewHolder either fills a game row or reports the footer's progress bar and text to the
 * OnGameClickListener. The entries list is the caller's own instance; addEntries appends to it and
 * refreshes the whole list, which also rebinds the footer.
 */
package main.opalyer.business.friendly.recentgame.adapter;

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

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.friendly.recentgame.data.RecentGameEntry;

public class RecentGameAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private Context context;
    private List<RecentGameEntry> entries;

    /**
     * Distinct tags for the three row kinds; only their being different matters.
     */
    private final int TYPE_ITEM = 0x121;
    private final int TYPE_FOOTER = 0x123;
    private final int TYPE_HEADER = 0x125;

    private OnGameClickListener onGameClickListener;

    /**
     * Stores the given list by reference, so entries appended later through addEntries land in the
     * caller's list too.
     */
    public RecentGameAdapter(List<RecentGameEntry> entries, Context context) {
        this.entries = entries;
        this.context = context;
    }

    /**
     * onLoadingViewsReady fires every time the footer is bound; onGameClick fires when a game row
     * is tapped.
     */
    public interface OnGameClickListener {
        void onLoadingViewsReady(ProgressBar pro, TextView txt);

        void onGameClick(String gindex,String gname);
    }

    /**
     * Must be set before the first bind, since both the footer bind and row clicks call the
     * listener without a null check.
     */
    public void setOnGameClickListener(OnGameClickListener onGameClickListener) {
        this.onGameClickListener = onGameClickListener;
    }

    public void addEntries(List<RecentGameEntry> entries) {
        // Appends after the existing rows and calls notifyDataSetChanged, so every visible row,
        // including the footer, is bound again.
        if (this.entries != null) {
            this.entries.addAll(entries);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Any type other than item or header falls through to the loading footer layout.
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.item_recent_game, parent, false);
            holder = new RecentViewHodler(view);
        }else if (viewType == TYPE_HEADER){
            view = LayoutInflater.from(context).inflate(R.layout.item_friendly_game_topview, parent, false);
            holder = new TopViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.recyclerview_loading_view, parent, false);
            holder = new LoadHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry index is position - 1 because position 0 is the header; the header holder
        // needs no binding.
        if (holder instanceof RecentViewHodler) {
            ((RecentViewHodler) holder).bindData(position-1);
        }else if (holder instanceof LoadHolder) {
            ((LoadHolder) holder).bindLoadingViews();
        }
    }

    @Override
    public int getItemCount() {
        // Both branches yield size + 2 (0 entries gives 2). For example, 3 entries give 5 rows:
        // header, three games, footer.
        return entries.size() != 0 ? entries.size() + 2 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return TYPE_HEADER;
        }else if (position == entries.size()+1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public class TopViewHolder extends RecyclerView.ViewHolder {
        public TopViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class RecentViewHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_recent_game_cover)
        ImageView mIvRecentGameCover;
        @BindView(R.id.tv_recent_game_name)
        TextView mTvRecentGameName;
        @BindView(R.id.tv_recent_author_name)
        TextView mTvRecentAuthorName;
        @BindView(R.id.tv_recent_game_word)
        TextView mTvRecentGameWord;
        @BindView(R.id.tv_recent_game_fav)
        TextView mTvRecentGameFav;
        @BindView(R.id.tv_recent_game_flower)
        TextView mTvRecentGameFlower;
        @BindView(R.id.recent_game_layout)
        LinearLayout mRecentGameLayout;

        public RecentViewHodler(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(int position) {
            // Out-of-range indexes are ignored, which leaves the recycled row's old content in
            // place.
            if (position >= 0 && position < entries.size()) {
                final RecentGameEntry entry = entries.get(position);
                // The cover is loaded from the entry's realThumb through the shared ImageLoad
                // instance.
                ImageLoad.getInstance().loadImage(context, 1,entry.realThumb,mIvRecentGameCover,true);
                mTvRecentGameName.setText(entry.gname);
                // The author line is the recent_game_author string followed directly by
                // authorUname, with no separator added.
                mTvRecentAuthorName.setText(ResourceHelper.getStringRes(context, R.string.recent_game_author)+entry.authorUname);
                mTvRecentGameWord.setText(entry.releaseWordSum);
                mTvRecentGameFav.setText(entry.fvTimes);
                mTvRecentGameFlower.setText(entry.flower);
                // A new listener replaces the one from the row's previous binding and captures
                // this entry, so a tap reports the right game.
                mRecentGameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        onGameClickListener.onGameClick(entry.gindex,entry.gname);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    public class LoadHolder extends RecyclerView.ViewHolder {
        @BindView(com.chad.library.R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(com.chad.library.R.id.loading_text)
        TextView mTvLoad;
        public LoadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindLoadingViews() {
            // Called on every footer bind; the listener decides whether to request data or show a
            // finished state.
            onGameClickListener.onLoadingViewsReady(mProgress, mTvLoad);
        }
    }
}
