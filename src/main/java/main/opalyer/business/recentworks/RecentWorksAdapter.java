/*
 * Binds a list of GameBean entries to rows of the channel_all_item layout and reports row taps to
 * an OnItemClickListener. The list is kept by reference, not copied, and getItemCount reads its
 * size directly, so the caller's list must not be null. onCreateViewHolder inflates a row and lets
 * RecentWorksVH bind its views. onBindViewHolder fills in the thumbnail, title, author, flower
 * count and word count for one position.
 */
package main.opalyer.business.recentworks;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.business.channeltype.fragments.channelfine.data.GameBean;

public class RecentWorksAdapter extends RecyclerView.Adapter {

    private List<GameBean> games;
    private Context context;
    private OnItemClickListener listener;

    public RecentWorksAdapter(Context context, List<GameBean> games, OnItemClickListener listener) {
        this.context = context;
        this.games = games;
        this.listener = listener;
    }

    @Override
    public RecentWorksVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.channel_all_item, parent, false);
        return new RecentWorksVH(view);
    }

    /**
     * The untyped override casts the holder and forwards it to the typed overload below. Every
     * holder comes from onCreateViewHolder, so the cast holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((RecentWorksVH) holder, position);
    }

    public void onBindViewHolder(RecentWorksVH holder, final int position) {
        // Out-of-range positions are ignored, and the row keeps whatever it showed before.
        if (position < 0 || position >= games.size()) {
            return;
        }
        // The sign icon is hidden on every bind, and no path here shows it.
        holder.channelAllItemSign.setVisibility(View.GONE);
        final GameBean game = games.get(position);
        // A null thumbnail skips the image load entirely.
        if (game.getRealThumb() != null) {
            ImageLoad.getInstance().loadImage(context, 1,
                    game.getRealThumb(), holder.channelAllItemIv, true);
        }

        holder.channelAllItemGnameTv.setText(game.getGname());
        // The author line is the localized author label, a colon and a space, then the uploader's
        // name, for example "Author: someone" in an English locale.
        holder.channelAllItemAuthorTv.setText(ResourceHelper.getStringRes(context,
                R.string.author) + ": " + game.getAuthorUname());
        // Both counts pass through ResourceHelper.formatCount and are prefixed by a placeholder
        // word. That word, the drawable and an 11dp by 11dp size go to createImageSpan together.
        holder.channelAllItemFlowerTv.setText(ResourceHelper.createImageSpan(
                "flower " + ResourceHelper.formatCount(game.getFlower()),
                "flower", context, R.drawable.flower_push,
                DensityUtil2.dpToPx(context, 11.0F), DensityUtil2.dpToPx(context, 11.0F)));
        holder.channelAllItemWordNumTv.setText(ResourceHelper.createImageSpan(
                "word_num " + ResourceHelper.formatCount(game.getReleaseWordSum()),
                "word_num", context, R.drawable.word,
                DensityUtil2.dpToPx(context, 11.0F), DensityUtil2.dpToPx(context, 11.0F)));

        // game is final, so the click handler captures the bean of this bind. A rebound row
        // replaces the listener with one for its new game.
        holder.channelAllItemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(game.getGindex(), game.getGname());
                }
                // The analytics click is recorded whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    static class RecentWorksVH extends RecyclerView.ViewHolder {
        @BindView(R.id.channel_all_item_iv)
        ImageView channelAllItemIv;
        @BindView(R.id.channel_all_item_gname_tv)
        TextView channelAllItemGnameTv;
        @BindView(R.id.channel_all_item_author_tv)
        TextView channelAllItemAuthorTv;
        @BindView(R.id.channel_all_item_flower_tv)
        TextView channelAllItemFlowerTv;
        @BindView(R.id.channel_all_item_word_num_tv)
        TextView channelAllItemWordNumTv;
        @BindView(R.id.channel_all_item_ll)
        LinearLayout channelAllItemLl;
        @BindView(R.id.channel_all_item_sign)
        ImageView channelAllItemSign;

        public RecentWorksVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(String gindex, String gname);
    }
}
