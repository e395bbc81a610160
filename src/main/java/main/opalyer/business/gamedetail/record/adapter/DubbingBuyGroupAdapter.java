/*
 * Binds each purchased dubbing group to one row layout, with the role name on one line and the mod
 * name joined to the audio name on the other. Every view type gets the same layout, and
 * onBindViewHolder forwards the position to the holder, which reads the shared buyGroups list
 * directly.
 */
package main.opalyer.business.gamedetail.record.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;

import java.util.List;

import main.opalyer.business.dubgroupmanage.data.DubGroupDownData;

/**
 * Lists the purchased dubbing groups one row each, with no footer row. The constructor sets
 * buyGroups and inflater.
 */
public class DubbingBuyGroupAdapter extends RecyclerView.Adapter {

    private List<DubGroupDownData.ListBean> buyGroups;
    private LayoutInflater inflater;

    public DubbingBuyGroupAdapter(Context context, List<DubGroupDownData.ListBean> buyGroups) {
        this.buyGroups = buyGroups;
        inflater = LayoutInflater.from(context);
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dub_buggroup_item_role_txt)
        TextView txtRole;
        @BindView(R.id.dub_buggroup_item_mod_txt)
        TextView txtMod;
        public RecyclerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        private void bindItem(int position){
            if(position>=0||position<buyGroups.size()){
                txtRole.setText(buyGroups.get(position).getRoleName());
                // Joined as mod name, " - ", audio name; a mod "M" with audio "V" shows "M - V",
                // and a null part appears as the text null.
                txtMod.setText(buyGroups.get(position).getWmodName()+" - "+buyGroups.get(position).getAudioName());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because the adapter has only one kind of row.
        View view=inflater.inflate(R.layout.dubbling_buygroup_item,parent,false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check always holds here since onCreateViewHolder creates only
        // RecyclerHolder.
        if(holder instanceof RecyclerHolder){
            ((RecyclerHolder)holder).bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list.
        return buyGroups.size();
    }
}
