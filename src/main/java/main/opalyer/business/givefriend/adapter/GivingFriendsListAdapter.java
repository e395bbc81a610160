/*
 * Shows the people a gift was shared with as recycler rows of avatar, name and time, optionally
 * collapsed to the first three. Each row is a ListHolder whose views are bound through
 * ButterKnife. onBindViewHolder hands the position to bindData, which reads the adapter's item
 * list and theme directly, so both must be set before rows are bound.
 */
package main.opalyer.business.givefriend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.givefriend.data.ShareListResponse;

public class GivingFriendsListAdapter extends RecyclerView.Adapter {
    private List<ShareListResponse.ShareItem.ShareUser> items;
    private Context context;
    private boolean showAll;
    /**
     * A value of 0 selects the dark-grey name and light-grey time colours; any other value paints
     * both texts the same grey.
     */
    private int theme;

    public GivingFriendsListAdapter(List<ShareListResponse.ShareItem.ShareUser> items, Context context, boolean showAll, int theme) {
        this.items = items;
        this.context = context;
        this.showAll = showAll;
        this.theme = theme;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.giving_friends_list_item,parent,false);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListHolder) {
            ((ListHolder) holder).bindData(position);
        }
    }

    /**
     * Five items with showAll false give 3, five with showAll true give 5, and two items give 2
     * either way.
     */
    @Override
    public int getItemCount() {
        // collapsed list shows at most three entries
        return items.size() <= 3 || showAll ? items.size() : 3;
    }

    class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.giving_friends_list_img_user)
        ImageView imgUser;
        @BindView(R.id.giving_friends_list_username_txt)
        TextView txtUserName;
        @BindView(R.id.giving_friends_list_endtime_txt)
        TextView txtEndTime;

        public ListHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields through the matching ViewBinder, which requires
            // every id to exist in the inflated row layout.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position){
            // Positions outside the list leave the recycled row showing whatever it held before.
            if (position < 0 || position >= items.size()) {
                return;
            }
            if (theme == 0) {
                txtUserName.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                txtEndTime.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey4_A9A9A9));
            } else {
                txtUserName.setTextColor(ResourceHelper.getColor2(R.color.color_C1C1C1));
                txtEndTime.setTextColor(ResourceHelper.getColor2(R.color.color_C1C1C1));
            }
            ImageLoad.getInstance().loadImage(itemView.getContext(), 3, items.get(position).getUserImage(), imgUser, true, false);
            txtUserName.setText(items.get(position).getUserName());
            txtEndTime.setText(items.get(position).getCreateTime());
        }
    }
}
