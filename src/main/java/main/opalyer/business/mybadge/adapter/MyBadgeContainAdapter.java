/*
 * Fills the grid for one badge group with one cell per entry in badges. Each cell shows the badge
 * image, its name, and a background that marks whether it is the badge in adornBadge. rank chooses
 * the comparison: rank 3 checks adornBadge.system, and any other rank checks adornBadge.game, with
 * highlight colors chosen by rank. Creation and binding are handed to createItemVH and bindItem. A
 * cell click reports the cell's index to the BadgeClickListener, then passes the view to the
 * analytics click tracker.
 */
package main.opalyer.business.mybadge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.mybadge.data.DAdornBadge;
import main.opalyer.business.mybadge.data.DBadgeInfo;

public class MyBadgeContainAdapter extends RecyclerView.Adapter<MyBadgeContainAdapter.MyBadgeContainVH> {
    private Context context;
    /**
     * 勋章集合
     */
    private List<DBadgeInfo> badges;
    private BadgeClickListener listener;
    private DAdornBadge adornBadge;
    /**
     * 勋章的等级
     */
    private int rank;
    /**
     * Defaults to true until setLoadEnabled is called. It goes unchanged as the last argument of
     * every loadImage call, so it should be set before the grid binds.
     */
    private boolean loadEnabled = true;

    public MyBadgeContainAdapter(Context context, List<DBadgeInfo> badges, BadgeClickListener listener, DAdornBadge adornBadge, int rank) {
        this.context = context;
        this.badges = badges;
        this.listener = listener;
        this.adornBadge = adornBadge;
        this.rank = rank;
    }

    public void setLoadEnabled(boolean loadEnabled) {
        this.loadEnabled = loadEnabled;
    }

    @Override
    public MyBadgeContainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemVH(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MyBadgeContainVH holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // badges must be non-null. A null entry still counts as a cell, but bindItem skips it, so
        // that cell keeps whatever a recycled holder last showed.
        return badges.size();
    }

    public interface BadgeClickListener {
        void onBadgeClick(int index);
    }

    class MyBadgeContainVH extends RecyclerView.ViewHolder {

        @BindView(R.id.my_badge_contain_item_icon_iv)
        ImageView myBadgeContainItemIconIv;
        @BindView(R.id.my_badge_contain_item_name_tv)
        TextView myBadgeContainItemNameTv;
        @BindView(R.id.my_badge_contain_item_rl)
        RelativeLayout myBadgeContainItemRl;

        public MyBadgeContainVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * viewType is ignored, and every cell inflates the same my_badge_contain_item layout.
     */
    public MyBadgeContainVH createItemVH(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_badge_contain_item, parent, false);
        return new MyBadgeContainVH(view);
    }

    public void bindItem(MyBadgeContainVH holder, final int position) {
        if (position >= 0 && position < badges.size() && badges.get(position) != null) {
            DBadgeInfo badge = badges.get(position);
            // bigPic is used before smallPic. If both are null, no load starts and a recycled cell
            // may keep its previous image.
            if (badge.bigPic != null) {
                ImageLoad.getInstance().loadImage(context, 2, badge.bigPic, holder.myBadgeContainItemIconIv, loadEnabled);
            } else if (badge.smallPic != null) {
                ImageLoad.getInstance().loadImage(context, 2, badge.smallPic, holder.myBadgeContainItemIconIv, loadEnabled);
            }
            holder.myBadgeContainItemNameTv.setText(badge.bName);
            // The name color is reset on every bind because a highlighted cell gets a different
            // color below and holders are reused.
            holder.myBadgeContainItemNameTv.setTextColor(ResourceHelper.getColor3(context,R.color.color_5C5C5C));

            // For rank 3, a badge whose bid equals adornBadge.system.bid gets the
            // color_office_choose_fffaf5e2 background and an rgb(253,178,34) name. Every other
            // badge in that group gets a white background.
            if (rank == 3) {
                if (adornBadge == null || adornBadge.system == null) {
                    holder.myBadgeContainItemRl.setBackgroundResource(R.color.white);
                } else if (adornBadge.system.bid != null && adornBadge.system.bid.equals(badge.bid)){
                    holder.myBadgeContainItemRl.setBackgroundResource(R.color.color_office_choose_fff5e2);
                    holder.myBadgeContainItemNameTv.setTextColor(Color.rgb(253, 178, 34));
                }else{
                    holder.myBadgeContainItemRl.setBackgroundResource(R.color.white);
                }
            }else {
                if (adornBadge == null || adornBadge.game == null) {
                    holder.myBadgeContainItemRl.setBackgroundResource(R.color.white);
                } else if (adornBadge.game.bid != null && adornBadge.game.bid.equals(badge.bid)){
                    //在金银铜的背景色中选取颜色
                    switch (rank) {
                        case 0:
                            holder.myBadgeContainItemNameTv.setTextColor(Color.rgb(254, 209, 86));
                            holder.myBadgeContainItemRl.setBackgroundResource(R.color.color_gold_choose_fffbeb);
                            break;
                        case 1:
                            holder.myBadgeContainItemNameTv.setTextColor(Color.rgb(86, 185, 254));
                            holder.myBadgeContainItemRl.setBackgroundResource(R.color.color_silver_choose_f2f7fa);
                            break;
                        case 2:
                            holder.myBadgeContainItemNameTv.setTextColor(Color.rgb(254, 141, 107));
                            holder.myBadgeContainItemRl.setBackgroundResource(R.color.color_copper_choose_fffaf7);
                            break;
                    }
                }else{
                    holder.myBadgeContainItemRl.setBackgroundResource(R.color.white);
                }

            }

            // The listener captures the position at bind time. It calls the listener when one is
            // set, then always passes the view to SensorsDataAutoTrackHelper.trackViewOnClick.
            holder.myBadgeContainItemRl.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBadgeClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
