/*
 * Lists the studios or authors related to a game, one row each, and every row holds its own
 * two-column grid of that entry's games. Rows come from the studios list, which starts empty and
 * is replaced whole by setStudios. Each bind builds a fresh RelatedStudioItemAdapter and
 * GridLayoutManager for the nested RecyclerView.
 */
package main.opalyer.business.detailspager.relationgames.relategame.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.detailspager.relationgames.relategame.data.RelatedStudioList;

public class RelatedStudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RelatedStudioList> studios;
    private String source;

    public RelatedStudioAdapter(String source, Context context){
        this.context = context;
        studios = new ArrayList<>();
        this.source = source;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_studio, parent, false);
        return new StudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof StudioViewHolder){
            StudioViewHolder viewHolder = (StudioViewHolder) holder;
            viewHolder.bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return studios.size();
    }

    /**
     * A null list keeps the current one. A new list is used by reference and the adapter is not
     * notified here, so the caller refreshes it.
     */
    public void setStudios(List<RelatedStudioList> list){
        if(list != null)
            studios = list;
    }

    class StudioViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_related_studio_aname_txt)
        TextView txtName;
        @BindView(R.id.item_related_studio_info_recycleview)
        RecyclerView rlStudio;

        public StudioViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position){
            // The row title is the entry's aName followed by a fixed localized suffix.
            txtName.setText(studios.get(position).aName+ ResourceHelper.getString2(R.string.gamedetail_game_relate_other_title));
            final RelatedStudioItemAdapter itemAdapter = new RelatedStudioItemAdapter(studios.get(position).mList, context, source);
            // expanded is set only when the outer list has more than one row.
            itemAdapter.expanded = getItemCount() != 1;
            GridLayoutManager manager = new GridLayoutManager(context, 2);
            // with more than four games the last cell spans both columns
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // The size is read from studios on every layout pass. For an entry with six
                    // games, only the item adapter's last cell takes two spans and every other
                    // cell takes one.
                    return studios.get(position).mList.size()>4?(i == itemAdapter.getItemCount()-1?2:1):1;
                }
            });
            rlStudio.setLayoutManager(manager);
            rlStudio.setAdapter(itemAdapter);
        }
    }

}
