/*
 * Shows a list of badges as footer rows in a RecyclerView. Each row loads the badge picture,
 * taking bigPic when it is non-null and otherwise smallPic, shows the badge name, and reports taps
 * on the whole row or on its button text to a listener by position. The list is kept as the
 * reference passed in, so a caller that changes it must also notify the adapter. Every bound row
 * gets fresh click listeners.
 */
package main.opalyer.business.mybadge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.mybadge.data.DBadgeInfo;

public class MyBadgeFooterAdapter extends RecyclerView.Adapter<MyBadgeFooterAdapter.MyBadgeBottomVH> {

    private Context context;
    /**
     * Must be non-null, because getItemCount and onBindViewHolder call size() on it without a
     * check.
     */
    private List<DBadgeInfo> badges;
    /**
     * May be null; taps are then only passed to the analytics tracker.
     */
    private OnBadgeClickListener listener;

    public MyBadgeFooterAdapter(Context context, List<DBadgeInfo> badges, OnBadgeClickListener listener) {
        this.context = context;
        this.badges = badges;
        this.listener = listener;
    }

    /**
     * onItemClick is fired by taps on the row layout and onActionClick by taps on the button text,
     * both with the adapter position at bind time.
     */
    public interface OnBadgeClickListener {
        void onItemClick(int position);

        void onActionClick(int position);
    }

    @Override
    public MyBadgeBottomVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.my_badge_footer_item, parent, false);
        return new MyBadgeBottomVH(view);
    }

    @Override
    public void onBindViewHolder(MyBadgeBottomVH vh, final int position) {
        // Skips a position outside the list, which can happen if the list shrank before the
        // adapter was notified.
        if (position < 0 || position >= badges.size()) {
            return;
        }

        DBadgeInfo badgeInfo = badges.get(position);
        if (null == badgeInfo) {
            return;
        }

        // Only null is checked, so an empty bigPic string still beats a real smallPic; if both are
        // null the image view keeps whatever this recycled holder showed before.
        if (null != badgeInfo.bigPic) {
            ImageLoad.getInstance().loadImage(context, 2, badgeInfo.bigPic, vh.myBadgeFooterItemIv, true);
        } else if (null != badgeInfo.smallPic) {
            ImageLoad.getInstance().loadImage(context, 2, badgeInfo.smallPic, vh.myBadgeFooterItemIv, true);
        }

        vh.myBadgeFooterItemTv.setText(badgeInfo.bName);

        // The listeners capture the position passed to this bind, so a row reports that value
        // until it is bound again.
        vh.myBadgeFooterItemBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != listener) {
                    listener.onActionClick(position);
                }
                // Runs after the listener callback, so the click is tracked even when no listener
                // is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        vh.myBadgeFooterItemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return badges.size();
    }

    /**
     * Non-static inner class with package-private fields, so the view binder in this package can
     * assign them directly.
     */
    class MyBadgeBottomVH extends RecyclerView.ViewHolder {

        @BindView(R.id.my_badge_footer_item_iv)
        ImageView myBadgeFooterItemIv;

        @BindView(R.id.my_badge_footer_item_tv)
        TextView myBadgeFooterItemTv;

        @BindView(R.id.my_badge_footer_item_btn_tv)
        TextView myBadgeFooterItemBtnTv;

        @BindView(R.id.my_badge_footer_item_ll)
        LinearLayout myBadgeFooterItemLl;

        public MyBadgeBottomVH(View itemView) {
            super(itemView);
            // Fills the four @BindView fields; onBindViewHolder relies on them being set by the
            // time it runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
