/*
 * Feeds a RecyclerView with a header row at position 0, one row per JoinWorkList at positions 1 to
 * n, and a loading footer at n+1. The view type returned for a position is the layout resource id
 * itself, so onCreateViewHolder inflates it directly and picks the holder class from it. Binding
 * the footer asks the JoinWorkCallback to load more, and addItems appends the next page. Taps on a
 * row's favourite area or body are forwarded to the same callback.
 */
package main.opalyer.business.friendly.joinwork.adapter;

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

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.StringUtil;
import main.opalyer.business.friendly.joinwork.data.JoinWorkList;

/*
 * 进驻作品的adapter
 * */
public class JoinWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private JoinWorkCallback listener;
    private Context context;

    public void setListener(JoinWorkCallback listener) {
        this.listener = listener;
    }

    public JoinWorkAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Holds only data rows. Every adapter position is one greater than its index here because of
     * the header.
     */
    private List<JoinWorkList> items;

    /**
     * Appends rather than replaces, so duplicates are kept. The full refresh rebinds visible rows,
     * and a footer still on screen calls requestLoadMore again.
     */
    public void addItems(List<JoinWorkList> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because the RecyclerView attaches the item view
        // itself.
        View itemView = LayoutInflater.from(context).inflate(viewType, parent, false);
        if (viewType == R.layout.item_friendly_game_topview) {
            return new TopViewHolder(itemView);
        } else if (viewType == R.layout.recyclerview_loading_view) {
            return new LoadVH(itemView);
        } else {
            return new JoinWorkVH(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof JoinWorkVH) {
            JoinWorkVH joinWorkVH = (JoinWorkVH) holder;
            // Subtracts one for the header, so adapter position 1 binds items[0].
            joinWorkVH.bindData(position - 1);
        } else if (holder instanceof LoadVH) {
            LoadVH loadVH = (LoadVH) holder;
            // The footer is bound when it scrolls into view, and that is used as the trigger to
            // request the next page.
            loadVH.requestLoadMore();
        }

    }

    @Override
    public int getItemCount() {
        // Both branches return size+2, so an empty list still shows the header and the footer.
        if (this.items.size() == 0) {
            return 2;
        } else {
            return this.items.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.item_friendly_game_topview;
        } else if ((position == this.items.size() + 1)) {
            return R.layout.recyclerview_loading_view;
        } else {
            return R.layout.item_friendly_push_game;
        }
    }

    /**
     * 进驻作品的最本条目
     */
    public class JoinWorkVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_push_game_cover)
        ImageView mIvJWCover;
        @BindView(R.id.iv_push_game_sign)
        ImageView mIvJwSign;
        @BindView(R.id.tv_game_push_title)
        TextView mTvJWTitle;
        @BindView(R.id.tv_push_game_word)
        TextView mTvJWWord;
        @BindView(R.id.tv_push_game_flower)
        TextView mTvJWFlower;
        @BindView(R.id.iv_push_game_collect)
        ImageView mIvJWCollect;
        @BindView(R.id.tv_push_game_collect)
        TextView mTvJWCollect;
        @BindView(R.id.push_game_fav_layout)
        LinearLayout mJWFavLayout;
        @BindView(R.id.tv_push_game_uptime)
        TextView mTvJWUptime;
        @BindView(R.id.push_game_layout)
        LinearLayout mJWLayout;


        public JoinWorkVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The argument is an index into items, not an adapter position.
         */
        public void bindData(int position) {
            final JoinWorkList item = items.get(position);
            ImageLoad.getInstance().loadImage(context, 1, item.realThumb, mIvJWCover, true);
            mTvJWTitle.setText(item.gname);
            mTvJWWord.setText(ResourceHelper.formatCount(item.releaseWordSum));
            mTvJWFlower.setText(ResourceHelper.formatCount(item.flower));
            mTvJWCollect.setText(ResourceHelper.formatCount(item.fvTimes));
            mTvJWUptime.setText(item.pubTime);
            mJWFavLayout.setOnClickListener(new ItemClickListener(item));
            mJWLayout.setOnClickListener(new ItemClickListener(item));
            // Visibility is restored first because holders are recycled, and a GONE from an
            // earlier row would otherwise persist. The editor-love flag takes precedence, so a
            // work with both flags set to "1" shows the recommend mark.
            mIvJwSign.setVisibility(View.VISIBLE);
            if ("1".equals(item.isEditorLove)) {
                mIvJwSign.setImageResource(R.mipmap.recommend_mark);
            } else if ("1".equals(item.isComplete)) {
                mIvJwSign.setImageResource(R.mipmap.mark_finish);
            } else {
                mIvJwSign.setVisibility(View.GONE);
            }
            // The collect icon is recomputed on every bind from whether the logged-in user's
            // FavGame contains this gindex.
            if (MyApplication.userData.login.FavGame.contains(item.gindex)) {
                mIvJWCollect.setImageResource(R.mipmap.shoucangtrue);
            } else {
                mIvJWCollect.setImageResource(R.mipmap.shoucangfalse);
            }
        }

        /**
         * One class serves both clickable layouts and holds the row's item captured at bind time.
         * It dispatches on the clicked view's id.
         */
        public class ItemClickListener implements View.OnClickListener {
            public ItemClickListener(JoinWorkList item) {
                this.item = item;
            }

            private JoinWorkList item;

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.push_game_fav_layout:
                        listener.onFavoriteClick(item);
                        break;
                    case R.id.push_game_layout:
                        // The game index is formatted through StringUtil before it is passed to
                        // the callback along with the title.
                        listener.onGameClick(StringUtil.formatGameIndex(item.gindex), item.gname);
                        break;
                }
                // Runs after the dispatch for every click, including ids that match no case.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

    public class LoadVH extends RecyclerView.ViewHolder {
        @BindView(com.chad.library.R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(com.chad.library.R.id.loading_text)
        TextView mTvLoad;

        public LoadVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Without a listener the footer keeps its inflated state and no load is requested.
         */
        public void requestLoadMore() {
            if (listener != null) {
                listener.onLoadingBound(mProgress, mTvLoad);
            }
        }
    }

    /**
     * This holder binds nothing, and onBindViewHolder leaves it untouched.
     */
    private class TopViewHolder extends RecyclerView.ViewHolder {

        public TopViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Implemented by the host to supply pages, open a game and toggle favourites.
     */
    public interface JoinWorkCallback {

        /**
         * 加载数据
         */
        void onLoadingBound(ProgressBar progressBar, TextView tvLoad);

        /**
         * mark Game Click
         */
        void onGameClick(String gameIndex, String gameTitle);

        /**
         * 收藏
         */
        void onFavoriteClick(JoinWorkList item);
    }
}
