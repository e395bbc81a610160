/*
 * Shows a badge list in a RecyclerView whose rows read allBadges by position: each item's type
 * picks the row kind, so 0 is the count header, 3 to 6 are section headers, 2 is a badge image and
 * anything else is a footer. While shownBadges is shorter than allBadges, one extra footer row of
 * type 7 is reported, and binding it calls loadMore, which copies entries into shownBadges using
 * the shared loadLimit and loadedCount counters. Tapping a badge image logs analytics and opens a
 * WearBadgeDialog.
 */
package main.opalyer.business.friendly.mybadge.adapter;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.friendly.mybadge.data.CommonData;
import main.opalyer.business.friendly.mybadge.data.TotalBadgeBean;
import main.opalyer.business.gamedetail.dialog.WearBadgeDialog;
import main.opalyer.business.gamedetail.detail.data.WearBadgeBean;

public class BadgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CommonData> allBadges;
    /**
     * The constructor and setBadges point this at the same list object as allBadges; rows are
     * never read from it, but its size decides whether a loading footer is added.
     */
    private List<CommonData> shownBadges;
    /**
     * Exclusive upper index for the next copy in loadMore; it starts at 100 and grows by at most
     * 100 per call.
     */
    int loadLimit = 100;
    int loadedCount=0;

    public BadgeAdapter(List<CommonData> allBadges) {
        this.allBadges = allBadges;
        this.shownBadges = allBadges;
    }

    public void setBadges(List<CommonData> allBadges) {
        this.allBadges = allBadges;
        this.shownBadges=allBadges;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        View view = null;
        if (0 == viewType) {//头部
            view = LayoutInflater.from(context).inflate(R.layout.friendly_have_badge_headview, parent, false);
            return new BadgeHeadHolder(view);
        } else if (3 == viewType || 4 == viewType || 5 == viewType || 6 == viewType) //金银铜牌或者系统徽章头部
        {
            view = LayoutInflater.from(context).inflate(R.layout.item_friendly_have_badge, parent, false);
            return new MyBadgeHolder(view);
        } else if (2 == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.item_friendly_have_badge_other, parent, false);
            return new BadgeHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.no_more_data_layout, parent, false);
            return new BadgeFootHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BadgeHeadHolder) {
            ((BadgeHeadHolder) holder).bindHeader(position);
        } else if (holder instanceof MyBadgeHolder) {
            ((MyBadgeHolder) holder).bindBadgeCount(position);
        } else if (holder instanceof BadgeHolder) {
            ((BadgeHolder) holder).bindBadge(position);
        } else if (holder instanceof BadgeFootHolder) {
            if (position >= 0 && position < getItemCount()) {
                // A footer whose item has count 0 while both lists are the same size gets a fixed
                // message; any other footer, including the type 7 loading row, calls loadMore.
                if(allBadges.get(position).count==0 && allBadges.size()==shownBadges.size()) {
                    ((BadgeFootHolder) holder).bottomTv.setText("他没有获得徽章");
                }else {
                    ((BadgeFootHolder) holder).loadMore();
                }
            }
        }
    }

    @Override
    public int getItemCount() {

         // One row more than shownBadges while entries are still unshown, for the loading footer;
         // otherwise one row per allBadges entry. Example: 250 total and 100 shown gives 101 rows.
         return shownBadges.size()<allBadges.size()?shownBadges.size()+1:allBadges.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(position==shownBadges.size() && allBadges.size() > shownBadges.size()){
            return 7;
        }else {
            return allBadges.get(position).type;
        }
    }

    class BadgeHeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_friendly_have_badge_count)
        TextView mTvBadgeCount;

        public BadgeHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Writes the header title followed by this item's count in brackets; an out-of-range
         * position leaves the text as it was.
         */
        public void bindHeader(int pos) {
            if (pos >= 0 && pos < getItemCount()) {
                mTvBadgeCount.setText(ResourceHelper.getString2(R.string.firendly_have_badge) + ResourceHelper.getString2(R.string.left_bracket) + allBadges.get(pos).count
                        + ResourceHelper.getString2(R.string.right_bracket));
            }
        }
    }

    class MyBadgeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_friendly_have_badge)
        TextView mTvBadgeNum;
        @BindView(R.id.view_friendly_have_badge)
        View view;

        public MyBadgeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindBadgeCount(int pos) {
            if (pos >= 0 && pos < getItemCount()) {
                // Position 1 is the first row after the header at 0 and hides view; because
                // holders are recycled, every other position must set it back to VISIBLE.
                if (pos == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

                CommonData commonData = allBadges.get(pos);

                // Example: type 4 with count 7 reads as the silver title followed by 7 in
                // brackets.
                mTvBadgeNum.setText(
                        ResourceHelper.getString2(getBadgeTitleRes(commonData.type)) +
                        ResourceHelper.getString2(R.string.left_bracket) + commonData.count + ResourceHelper.getString2(R.string.right_bracket));
            }
        }
    }

    class BadgeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_friendly_have_badge)
        ImageView mIvBadge;

        public BadgeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindBadge(int pos) {
            DebugLog.logDebug(BadgeAdapter.this.getClass().getName(), "position:" + pos);
            if (pos >= 0 && pos < getItemCount()) {
                final Context context = itemView.getContext();
                final CommonData item = allBadges.get(pos);

                ImageLoad.getInstance().loadImageSkipMem(context, 2, item.badgeBean.bigPic, mIvBadge, true);

                // A new listener is set on each bind so that a recycled holder opens the badge it
                // currently shows, captured in item.
                mIvBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Analytics.onEvent(context, "我的徽章-徽章详情");
                        openBadgeDetail(item.badgeBean, context);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });


            }
        }
    }

    public class BadgeFootHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bottom_tv)
        TextView bottomTv;

        BadgeFootHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only while allBadges is longer than shownBadges does this hide the footer text and copy
         * allBadges entries from loadedCount up to loadLimit into shownBadges, then move
         * loadedCount to loadLimit; otherwise it makes the text visible.
         */
        public void loadMore() {
            if (allBadges.size() > shownBadges.size()) {
                bottomTv.setVisibility(View.INVISIBLE);
               if (allBadges.size()>loadedCount){
                   // loadLimit grows only when loadedCount is not exactly 100: by the unshown
                   // count if it is under 100, else by 100. Example: 130 total and 100 shown
                   // leaves 30, so loadLimit goes from 100 to 130.
                   if (loadedCount != 100){
                       if (allBadges.size() -shownBadges.size()<100){
                           loadLimit +=(allBadges.size() -shownBadges.size());
                       }else {
                           loadLimit +=100;
                       }
                   }
                   for (int i=loadedCount;i<loadLimit;i++){
                       shownBadges.add(allBadges.get(i));
                   }
                   loadedCount = loadLimit;
               }
            } else
                bottomTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty bType keeps type 1 and wearable true; otherwise bType is parsed as an int and only
     * type 2 stays wearable. Example: "2" gives type 2 and wearable, "5" gives type 5 and not
     * wearable.
     */
    private void openBadgeDetail(TotalBadgeBean badgeBean, Context context) {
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

    /**
     * Type 3 maps to the gold title, 4 to silver, 5 to copper, and any other type, such as 6, to
     * the system badge title.
     */
    private int getBadgeTitleRes(int type){
        return type == 3 ? R.string.gold_badge : (type == 4 ? R.string.silver_badge : (type == 5 ? R.string.copper_badge : R.string.system_badge));
    }

}
