/*
 * Shows a growing list of catalog games followed by one trailing footer row in a RecyclerView.
 * Layout resource ids serve as view types, so the type for a position also decides which layout
 * gets inflated and which holder wraps it. Game rows show a thumbnail, a name and three count
 * labels, and report taps through the callback. The footer row's content is decided entirely by
 * the callback, which receives its progress bar and text view on every bind. addGames appends a
 * page and refreshes the view, while clearGames only empties the backing list.
 */
package main.opalyer.business.recommendgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.recommendgame.data.DCatalogGames;
import main.opalyer.util.DensityUtil2;

public class CatalogGameAdapter extends RecyclerView.Adapter {

    /**
     * The host uses this to fill the footer, for example with a loading state, and to receive the
     * index and name of a tapped game.
     */
    public interface CatalogCallback {
        void onFooterBind(ProgressBar footerProgress, TextView footerText);
        void onGameClick(String gindex, String gname);
    }

    private Context context;
    /**
     * Games from every added page, in order; a game row's adapter position is its index in this
     * list.
     */
    private List<DCatalogGames.ListBean.FineBean> games;
    /**
     * May be null; each call site checks it before use, so no listener means taps and footer binds
     * do nothing.
     */
    private CatalogCallback listener;

    public CatalogGameAdapter(Context context) {
        this.context = context;
        this.games = new ArrayList<>();
    }

    /**
     * A null page is ignored; otherwise the games go after the existing ones and the whole list is
     * redrawn.
     */
    public void addGames(List<DCatalogGames.ListBean.FineBean> newGames) {
        if (newGames != null) {
            games.addAll(newGames);
            notifyDataSetChanged();
        }
    }

    public void setListener(CatalogCallback listener) {
        this.listener = listener;
    }

    /**
     * Does not notify the RecyclerView, so old rows stay on screen until something triggers a
     * refresh, such as the notify in a later addGames.
     */
    public void clearGames() {
        games.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id, so it is inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Every other type gets a footer holder, which in practice means the footer layout.
        if (viewType == R.layout.recommend_game_item) {
            return new GameViewHolder(view);
        }
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GameViewHolder) {
            ((GameViewHolder) holder).bind(position);
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).triggerFooterBind();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 games, positions 0 to 2 are game rows and position 3 is the footer.
        return position == games.size()
                ? R.layout.home_first_rank_item_footer
                : R.layout.recommend_game_item;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still shows a single footer row.
        return games.size() + 1;
    }

    class GameViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameText;
        private TextView renqiText;
        private TextView wordNumText;
        private TextView fvNumText;
        private LinearLayout container;

        public GameViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.recommend_game_item_iv);
            nameText = (TextView) view.findViewById(R.id.recommend_game_item_name_tv);
            renqiText = (TextView) view.findViewById(R.id.recommend_game_item_renqi_tv);
            wordNumText = (TextView) view.findViewById(R.id.recommend_game_item_word_num_tv);
            fvNumText = (TextView) view.findViewById(R.id.recommend_game_item_fv_num_tv);
            container = (LinearLayout) view.findViewById(R.id.recommend_game_item_ll);
        }

        public void bind(int position) {
            // Guards against a position that no longer matches the list, for example after
            // clearGames without a refresh.
            if (position < 0 || position >= games.size()) return;
            final DCatalogGames.ListBean.FineBean game = games.get(position);
            if (game == null) return;

            ImageLoad.getInstance().loadImage(context, 1, game.getRealThumb(), icon, false);
            // Each count label is built from a placeholder token plus the formatted count, with
            // that token and a drawable passed to createImageSpan at 11dp by 11dp.
            wordNumText.setText(ResourceHelper.createImageSpan(
                    "word_num " + ResourceHelper.formatCount(game.getWordSum()),
                    "word_num", context, R.drawable.word,
                    DensityUtil2.dpToPx(context, 11f), DensityUtil2.dpToPx(context, 11f)));
            fvNumText.setText(ResourceHelper.createImageSpan(
                    "fv_times " + ResourceHelper.formatCount(game.getFvTimes()),
                    "fv_times", context, R.drawable.tv_icon_fav,
                    DensityUtil2.dpToPx(context, 11f), DensityUtil2.dpToPx(context, 11f)));
            renqiText.setText(ResourceHelper.createImageSpan(
                    "popu " + ResourceHelper.formatCount(game.getPlayTimes()),
                    "popu", context, R.mipmap.rank_renqi,
                    DensityUtil2.dpToPx(context, 11f), DensityUtil2.dpToPx(context, 11f)));
            nameText.setText(game.getGname());

            // A new listener is set on every bind, so a recycled holder reports the game it
            // currently shows, captured in the final local.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGameClick(game.getGindex(), game.getGname());
                    }
                    // The tracking call runs after the callback whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar footerProgress;
        private TextView footerText;

        public FooterViewHolder(View view) {
            super(view);
            footerProgress = (ProgressBar) view.findViewById(R.id.footer_progressBar);
            footerText = (TextView) view.findViewById(R.id.footer_tv);
        }

        /**
         * Without a listener the footer keeps whatever its inflated layout shows by default.
         */
        public void triggerFooterBind() {
            if (listener != null) {
                listener.onFooterBind(footerProgress, footerText);
            }
        }
    }
}
