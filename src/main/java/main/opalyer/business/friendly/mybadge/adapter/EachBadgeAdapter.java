/*
 * Displays a flat list of badge images, one row per TotalBadgeBean, and every row uses the
 * item_friendly_have_badge_other layout whatever the view type. Binding loads the badge's bigPic
 * into the row and sets a click listener that logs an analytics event and opens a WearBadgeDialog
 * using the Context given to the constructor.
 */
package main.opalyer.business.friendly.mybadge.adapter;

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
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.friendly.mybadge.data.TotalBadgeBean;
import main.opalyer.business.gamedetail.dialog.WearBadgeDialog;
import main.opalyer.business.gamedetail.detail.data.WearBadgeBean;

public class EachBadgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TotalBadgeBean> badges;
    /**
     * Used for inflation, image loading, analytics and the dialog, in place of each view's own
     * context.
     */
    private Context context;

    public EachBadgeAdapter(Context context,List<TotalBadgeBean> badges){
        this.context = context;
        this.badges = badges;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        view = LayoutInflater.from(context).inflate(R.layout.item_friendly_have_badge_other, parent, false);
        return new BadgeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BadgeHolder)holder).bindBadge(position);
    }

    @Override
    public int getItemCount() {
        // Always equal to badges.size(): an empty list gives 0 either way.
        return badges.size()!=0?badges.size():0;
    }

    class BadgeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_friendly_have_badge)
        ImageView mIvBadge;

        public BadgeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindBadge(int pos) {
            DebugLog.logDebug(EachBadgeAdapter.this.getClass().getName(), "position:" + pos);

            // Unlike BadgeAdapter there is no range check, so pos must be a valid index into
            // badges.
            final TotalBadgeBean badge = badges.get(pos);

            ImageLoad.getInstance().loadImageSkipMem(context, 2, badge.bigPic, mIvBadge, true);

            // The listener is reset on every bind so that a recycled holder opens the badge it now
            // shows.
            mIvBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Analytics.onEvent(context, "我的徽章-徽章详情");
                        openBadgeDetail(badge);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
            });

        }
    }

    /**
     * Same mapping as in BadgeAdapter: an empty bType keeps type 1 and wearable; otherwise the
     * parsed number decides and only 2 stays wearable, so "3" yields type 3, not wearable.
     */
    private void openBadgeDetail(TotalBadgeBean badgeBean) {
        int type = 1;
        boolean wearable = true;
        if (!badgeBean.bType.equals("")) {
            type = Integer.valueOf(badgeBean.bType);
            if (type != 2) {
                wearable = false;
            }
        }

        WearBadgeBean wearBadgeBean = new WearBadgeBean(badgeBean.description, "", type, badgeBean.gindex,
                badgeBean.gname, 0, "", "", "", "", badgeBean.bName, badgeBean.smallPic, badgeBean.bigPic, "", "",wearable);
        new WearBadgeDialog(context, wearBadgeBean, badgeBean.gindex, 1).show();
    }

}
