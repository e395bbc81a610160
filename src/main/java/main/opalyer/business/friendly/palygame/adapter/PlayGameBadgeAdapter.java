/*
 * Shows one game's badge images in a list and opens a badge dialog when one is tapped.
 * PlayGameAdapter creates one of these for each game row that has badges, passing that game's
 * list. Every position uses the same item layout and PalyGameBadgeVH, and bindData loads the
 * picture of badges.get(position).
 */
package main.opalyer.business.friendly.palygame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.friendly.palygame.data.PlayGameBadge;
import main.opalyer.business.gamedetail.dialog.PlayBadgeDialog;

public  class PlayGameBadgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<PlayGameBadge> badges;
    private Context context;

    public PlayGameBadgeAdapter(List<PlayGameBadge> badges,Context context) {
        this.badges = badges;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is ignored and every badge uses the same
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_friendly_game_badge,parent,false);
        return new PalyGameBadgeVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PalyGameBadgeVH) holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        // Both branches give the badge count, so an empty list shows no items.
        return badges.size()!=0?badges.size():0;
    }

    public class PalyGameBadgeVH extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_friendly_game_badge)
        ImageView mIvFriendlyGameBadge;
        public PalyGameBadgeVH(View view){
            super(view);
            ButterKnife.bind(this,view);
        }

        public void bindData(int position){
            final PlayGameBadge badge = badges.get(position);
            // The click listener is reset on each bind and captures this badge, so a recycled
            // holder opens the dialog for the badge it now shows.
            ImageLoad.getInstance().loadImage(context,2,badge.medalPic,mIvFriendlyGameBadge,true);
            mIvFriendlyGameBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    new PlayBadgeDialog(context,badge).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
