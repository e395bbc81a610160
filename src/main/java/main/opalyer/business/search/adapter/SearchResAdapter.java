/*
 * Shows search result games in a RecyclerView, one card per GamesData entry. onCreateViewHolder
 * inflates the row layout and the ViewHolder's constructor binds its views with ButterKnife;
 * onBindViewHolder hands the position to bindData, which reads the adapter's games list and fills
 * the card's image, counts, names and description. The keyword given to the constructor is used
 * only when a card is clicked, to log it.
 */
package main.opalyer.business.search.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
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

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.search.data.GamesData;

public class SearchResAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private String keyword;
    private List<GamesData> games;

    public SearchResAdapter(Context context, String keyword, List<GamesData> games) {
        this.context = context;
        this.keyword = keyword;
        this.games = games;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no binding happens for it.
        return games != null ? games.size() :0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Other holder types are left untouched.
        if (holder instanceof ViewHolder){
            ((ViewHolder) holder).bindData(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_res_item,
                parent, false);
        return new ViewHolder(view);
    }

    /**
     * An inner, non-static class, so bindData and onClick read the adapter's games, context and
     * keyword directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hall_game_item_img)
        public ImageView hallGameItemImg;
        @BindView(R.id.hall_game_item_sign_img)
        public ImageView hallGameItemSignImg;
        @BindView(R.id.hall_game_item_wn_tv)
        public TextView hallGameItemWnTv;
        @BindView(R.id.hall_game_item_fl_tv)
        public TextView hallGameItemFlTv;
        @BindView(R.id.hall_game_item_ll)
        public LinearLayout hallGameItemLl;
        @BindView(R.id.hall_game_item_gname_tv)
        public TextView hallGameItemGnameTv;
        @BindView(R.id.hall_game_item_aname_tv)
        public TextView hallGameItemAnameTv;
        @BindView(R.id.game_item_ll)
        public LinearLayout gameItemLl;
        @BindView(R.id.search_result)
        public CardView searchResult;
        @BindView(R.id.des_img)
        public ImageView desImg;
        @BindView(R.id.game_des_tv)
        public TextView gameDesTv;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields; this has to happen before bindData touches any of them.
            ButterKnife.bind(this, view);
        }

        public void bindData(int position){
            // Out-of-range positions leave the row as it was; with three games, position 3 returns
            // here.
            if (position < 0 || position >= games.size()){
                return;
            }
            // Below Lollipop the card's corner radius and elevation are both set to zero.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                searchResult.setRadius(0);
                searchResult.setCardElevation(0f);
            }
            GamesData game = games.get(position);
            // Loads the cover from game.title into the main image.
            ImageLoad.getInstance().loadImage(context,1,game.title,hallGameItemImg,false);
            // The sign image is hidden on every row and the description icon is always the same
            // drawable.
            hallGameItemSignImg.setVisibility(View.GONE);
            desImg.setImageResource(R.drawable.tv_icon_word_pop);
            // The flower count goes into the Wn text and the entergame count into the Fl text,
            // both formatted by formatCount.
            hallGameItemWnTv.setText(ResourceHelper.formatCount(game.flower));
            hallGameItemFlTv.setText(ResourceHelper.formatCount(game.entergame));
            hallGameItemGnameTv.setText(game.name);
            hallGameItemAnameTv.setText(game.authorName);
            gameDesTv.setText(game.description);

        }



        /**
         * A card click only writes a debug log of the search keyword with "CLICK".
         */
        @OnClick(R.id.search_result)
        void onClick() {

            DebugLog.logDebug(keyword,"CLICK");
        }
    }
}
