/*
 * Lists the roles of one dubbing group inside a row of GroupManagerAdapter, one item per RoleData,
 * each showing the role name and a "mod - audio" line.
 */
package main.opalyer.business.dubgroupmanage.ui;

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

import main.opalyer.business.downwmod.data.ModData.RoleData;

public class GroupRolesItemAdapter extends RecyclerView.Adapter {
    /**
     * Stored as passed in; getItemCount calls size on it, so a null list makes that call throw
     * NullPointerException.
     */
    private List<RoleData> roles;
    private Context context;
    private LayoutInflater inflater;

    public GroupRolesItemAdapter(Context context,List<RoleData> roles) {
        this.roles = roles;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Every item uses the same layout, so viewType is ignored.
        view = inflater.inflate(R.layout.dubbling_buygroup_item, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerHolder) {
            ((RecyclerHolder) holder).bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dub_buggroup_item_role_txt)
        TextView txtRole;
        @BindView(R.id.dub_buggroup_item_mod_txt)
        TextView txtMod;
        public RecyclerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(int position) {
            if (roles == null || position < 0 && position >= roles.size()) {
                return;
            }
            this.txtRole.setText(roles.get(position).roleName);
            // Joins the mod and audio names with " - ", so modName "A" and audioName "B" give "A -
            // B".
            this.txtMod.setText(roles.get(position).modName+" - "+roles.get(position).audioName);
        }
    }
}
