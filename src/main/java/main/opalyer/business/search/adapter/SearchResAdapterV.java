/*
 * Lists game search results in a RecyclerView, followed by one footer row that drives paging.
 * While noMoreData is false, each bind of the footer shows a spinner and asks the listener for
 * more results, which are appended with addGames. Once setNoMoreData(true) is called, the footer
 * shows an end-of-list or no-data message instead. Tapping a result row reports its name, id and
 * position to the same listener.
 */
package main.opalyer.business.search.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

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
import butterknife.OnClick;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.business.search.data.GamesData;

public class SearchResAdapterV extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Starts false, so the first time the footer is bound it requests a load.
     */
    private boolean noMoreData;
    public final int viewTypeItem = 0;
    public final int viewTypeFooter = 1;
    private OnSearchListener listener;
    private Context context;
    private List<GamesData> games;
    private String logTag = "SearchResAdapter";


    public SearchResAdapterV(Context context) {
        this.context = context;
        this.games = new ArrayList<>();
    }

    public List<GamesData> getGames() {
        return games;
    }

    /**
     * Appends to the current list, creating the list if it is absent and ignoring a null argument.
     * It does not notify the RecyclerView of the new rows.
     */
    public void addGames(List<GamesData> games) {
        if (this.games == null) {
            this.games = new ArrayList<>();
        }
        if (games != null) {
            this.games.addAll(games);
        }

    }


    /**
     * One row per game plus the footer. Ten games give eleven rows, with the footer at position
     * 10, and an empty list still gives the footer alone.
     */
    @Override
    public int getItemCount() {
        return games != null ? games.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // The position after the last game is the load-more footer
        if (position == games.size()) {
            return viewTypeFooter;
        } else {
            return viewTypeItem;
        }

    }


    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // Rebinds only the footer, which is the last row: with ten games that is position 10, and
        // with none it is position 0.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatch goes by holder class, matching the type created in onCreateViewHolder.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(position);
        } else if (holder instanceof ViewBottomHolder) {
            ((ViewBottomHolder) holder).bind(position);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Any view type other than viewTypeItem produces a footer.
        if (viewType == viewTypeItem) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_res_item_v, parent, false);
            holder = new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_bottom, parent, false);
            holder = new ViewBottomHolder(itemView);
        }

        return holder;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.search_img)
        public ImageView searchImg;
        @BindView(R.id.search_game_sign)
        public ImageView searchGameSign;
        @BindView(R.id.search_game_name_tv)
        public TextView searchGameNameTv;
        @BindView(R.id.search_author_name_tv)
        public TextView searchAuthorNameTv;
        @BindView(R.id.search_geme_renqi_tv)
        public TextView searchGemeRenqiTv;
        @BindView(R.id.search_geme_word_num_tv)
        public TextView searchGemeWordNumTv;
        @BindView(R.id.search_geme_flower_num_tv)
        public TextView searchGemeFlowerNumTv;
        @BindView(R.id.search_ll)
        public LinearLayout searchLl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {

            // For an out-of-range position, the row keeps showing its previous content.
            if (position >= 0 && position < games.size()) {
                GamesData game = games.get(position);
                ImageLoad.getInstance().loadImage(context, 1, game.title, searchImg, false);

                // The sign icon is hidden on every row.
                searchGameSign.setVisibility(View.GONE);

                // Each stat line passes ResourceHelper.createImageSpan a key word followed by the
                // formatted count, the same key word again, a drawable, and an 11 dp size
                // converted to pixels for both dimensions.
                searchGemeFlowerNumTv.setText(ResourceHelper.createImageSpan("flower " + ResourceHelper.formatCount(game.flower), "flower", context, R.drawable.flower_push, DensityUtil2.dpToPx(context, 11.0F), DensityUtil2.dpToPx(context, 11.0F)));
                searchGemeWordNumTv.setText(ResourceHelper.createImageSpan("word_num " + ResourceHelper.formatCount(game.wordNum), "word_num", context, R.drawable.word, DensityUtil2.dpToPx(context, 11.0F), DensityUtil2.dpToPx(context, 11.0F)));
                searchGemeRenqiTv.setText(ResourceHelper.createImageSpan("popu " + ResourceHelper.formatCount(game.entergame), "popu", context, R.mipmap.rank_renqi, DensityUtil2.dpToPx(context, 11.0F), DensityUtil2.dpToPx(context, 11.0F)));

                searchGameNameTv.setText(game.name);
                searchAuthorNameTv.setText(game.authorName);

                searchLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        if (listener != null) {
                            // The id is built by joining gindex onto an empty string, and the
                            // position passed is the one captured when the row was bound.
                            listener.onItemClick(game.name, "" + game.gindex, position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }


        }
    }

    public class ViewBottomHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_bottom_pro)
        public Material1ProgressBar rvBottomPro;
        @BindView(R.id.rv_bottom_tv)
        public TextView rvBottomTv;
        @BindView(R.id.rv_bottom_ll)
        public LinearLayout rvBottomLl;

        public ViewBottomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.rv_bottom_ll)
        void onClick() {
        }

        public void bind(int position) {
            // With no more data the spinner is hidden, and the message depends on whether any
            // results arrived at all.
            if (noMoreData) {
                rvBottomPro.setVisibility(View.GONE);
                if (games.size() == 0) {
                    rvBottomTv.setText(ResourceHelper.getStringRes(context, R.string.net_error_no_data));
                } else {
                    rvBottomTv.setText(ResourceHelper.getStringRes(context, R.string.no_more_load));
                }
            } else {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceHelper.getStringRes(context, com.chad.library.R.string.loading));
                // This runs on every bind of the footer while more data may exist, so every rebind
                // of the footer requests another load.
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        }

    }


    /**
     * onItemClick receives the game's name as title and its gindex as a string id.
     */
    public interface OnSearchListener {
        void onLoadMore();

        void onItemClick(String title, String id, int index);
    }

    /**
     * The listener may be null. Every call through it is checked at call time, so it can be set
     * after rows are bound.
     */
    public void setListener(OnSearchListener listener) {
        this.listener = listener;
    }


}
