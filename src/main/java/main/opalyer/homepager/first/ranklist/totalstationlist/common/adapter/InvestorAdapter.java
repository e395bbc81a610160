/*
 * Supplies the rows of an investor rank list shown in a RecyclerView. Each row is inflated from
 * one layout and wrapped in a holder whose view fields ButterKnife binds when the holder is
 * constructed. The row count comes from items, and a null list counts as empty.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;

import java.util.List;

public class InvestorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. Passing parent still
        // lets the layout's root parameters resolve against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_first_rank_list_totalstation_investor_item, parent, false);
        return new InvestorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null items list gives zero rows rather than a NullPointerException.
        return items == null ? 0 : items.size();
    }

    static class InvestorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank_no_iv)
        ImageView rankNoIv;
        @BindView(R.id.rank_no_ll)
        LinearLayout rankNoLl;
        @BindView(R.id.investor_crown_iv)
        ImageView investorCrownIv;
        @BindView(R.id.investor_game_author_head_iv)
        ImageView investorGameAuthorHeadIv;
        @BindView(R.id.head_rl)
        RelativeLayout headRl;
        @BindView(R.id.investor_game_author_name_tv)
        TextView investorGameAuthorNameTv;
        @BindView(R.id.investor_game_flowers_tv)
        TextView investorGameFlowersTv;
        @BindView(R.id.investor_follow_tv)
        TextView investorFollowTv;
        @BindView(R.id.investor_games_rv)
        RecyclerView investorGamesRv;

        public InvestorViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills every @BindView field once per holder. Later bind
            // passes can then reuse these views without looking them up again.
            ButterKnife.bind(this, itemView);
        }
    }
}
