/*
 * Feeds a RecyclerView with a list of game entries followed by one footer row. The layout resource
 * id serves as the view type. getItemViewType returns the footer layout for the slot just past the
 * last game and the game item layout otherwise. onCreateViewHolder inflates that id and picks the
 * holder class from it, and onBindViewHolder dispatches on the holder class. Games accumulate
 * through addGames, and both holders pass game clicks and the footer's progress bar and text to
 * the enclosing adapter's optional AdapterListener.
 */
package main.opalyer.business.classicalgame.fragment.adapter;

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

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.business.classicalgame.fragment.data.GamesBean;

public class ClassicalGameAdapter extends RecyclerView.Adapter{

    /**
     * Because the footer sits at index games.size(), adapter positions and list indices match for
     * every game row.
     */
    private List<GamesBean> games = new ArrayList<>();
    private Context context;
    private AdapterListener listener;

    public ClassicalGameAdapter(Context context) {
        this.context = context;
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so successive batches stack up in order; a null list is
     * ignored and triggers no refresh.
     */
    public void addGames(List<GamesBean> games){
        if (games != null){
            this.games.addAll(games);
            notifyDataSetChanged();
        }
    }

    /**
     * Only empties the list and issues no change notification, so the RecyclerView updates on the
     * next notify, for example from addGames.
     */
    public void clearGames(){
        games.clear();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // the view type is the layout resource to inflate
        View view = LayoutInflater.from(context).inflate(viewType,parent,false);
        // Since the view type equals the layout id, the footer is recognised by comparing against
        // its layout resource.
        return viewType == R.layout.home_first_rank_item_footer
                ? new FooterViewHolder(view)
                : new ClassicalGameVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder){
            ((FooterViewHolder)holder).bindFooter();
        }else{
            ((ClassicalGameVH)holder).bindItem(position);
        }
    }

    /**
     * Example: with 3 games the count is 4, so positions 0 to 2 are games and 3 is the footer;
     * with no games only the footer is shown.
     */
    @Override
    public int getItemCount() {
        // one extra slot for the footer
        return games.size() +1;
    }

    @Override
    public int getItemViewType(int position) {
        // The slot equal to games.size() is the last one, which is the extra slot counted in
        // getItemCount.
        return position == games.size() ?R.layout.home_first_rank_item_footer : R.layout.edictor_rec_game_item;
    }

    /**
     * The footer leaves its progress bar and text untouched and hands both to the listener to
     * manage.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder{

        private ProgressBar progressBar ;
        private TextView footerText ;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.footer_progressBar);
            footerText = (TextView) view.findViewById(R.id.footer_tv);
        }

        public void bindFooter(){
            // Without a listener the footer stays as inflated.
            if (listener != null){
                listener.onFooterReady(progressBar,footerText);
            }
        }

    }

    /**
     * ButterKnife fills the annotated fields in the constructor through the matching ViewBinder.
     */
    public class ClassicalGameVH extends RecyclerView.ViewHolder{

        @BindView(R.id.channel_all_item_iv)
        ImageView channelAllItemIv;
        @BindView(R.id.channel_all_item_sign)
        ImageView channelAllItemSign;
        @BindView(R.id.edictor_rec_game_item_gname_tv)
        TextView edictorRecGameItemGnameTv;
        @BindView(R.id.edictor_rec_game_item_author_tv)
        TextView edictorRecGameItemAuthorTv;
        @BindView(R.id.edictor_rec_game_item_flower_tv)
        TextView edictorRecGameItemFlowerTv;
        @BindView(R.id.edictor_rec_game_item_word_num_tv)
        TextView edictorRecGameItemWordNumTv;
        @BindView(R.id.edictor_rec_game_item_ll)
        LinearLayout edictorRecGameItemLl;

        public ClassicalGameVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindItem(int position){
            // Guards the index range and null entries; if the check fails, the recycled row keeps
            // showing whatever it displayed before.
            if(position >= 0 && position < games.size() && games.get(position) != null){
                final GamesBean game = games.get(position);

                // A null thumbnail skips loading, so a recycled row can keep an earlier game's
                // image.
                if (game.getRealThumb() != null){
                    ImageLoad.getInstance().loadImage(context, 1, game.getRealThumb(), channelAllItemIv, false);
                }

                // The sign badge is hidden on every bound row of this list.
                channelAllItemSign.setVisibility(View.GONE);
                edictorRecGameItemAuthorTv.setText(ResourceHelper.getStringRes(context, R.string.author) + ": " + game.getAuthorUname());
                edictorRecGameItemGnameTv.setText(game.getGname());

                // The text begins with the word passed as the second argument, together with the
                // flower drawable and an 11dp by 11dp size converted to pixels.
                edictorRecGameItemFlowerTv.setText(ResourceHelper.createImageSpan("flower " + ResourceHelper.formatCount(game.getFlower()), "flower",
                        context, R.drawable.flower_push, DensityUtil2.dip2px(context, 11.0F), DensityUtil2.dip2px(context, 11.0F)));

                edictorRecGameItemWordNumTv.setText(ResourceHelper.createImageSpan("word_num " + ResourceHelper.formatCount(game.getReleaseWordSum()), "word_num",
                        context, R.drawable.word, DensityUtil2.dip2px(context, 11.0F), DensityUtil2.dip2px(context, 11.0F)));

                // game is captured as final, so each click reports this row's gindex and gname;
                // the listener is replaced on every bind.
                edictorRecGameItemLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (listener != null){listener.onGameClick(game.getGindex(),game.getGname());}
                        // The analytics call runs whether or not a listener is set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }

    }

    /**
     * Callbacks the host supplies through setListener; both may be left unset.
     */
    public interface AdapterListener{
        void onFooterReady(ProgressBar progressBar,TextView footerText);
        void onGameClick(String gindex,String gname);
    }

}
