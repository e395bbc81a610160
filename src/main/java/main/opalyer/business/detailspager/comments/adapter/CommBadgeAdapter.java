/*
 * Feeds a RecyclerView list whose first three rows are fixed and whose remaining rows show game
 * badges. Position 0 is a blank row, 1 shows the flower count, 2 the wild-flower count, and every
 * later position maps to the badge list at index position minus 3. getItemViewType picks a
 * ViewType ordinal per position, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the shared badge list and the two count strings.
 */
package main.opalyer.business.detailspager.comments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import main.opalyer.util.DensityUtil2;
import main.opalyer.business.friendly.palygame.data.PlayGameBadge;
import main.opalyer.business.gamedetail.dialog.PlayBadgeDialog;

public class CommBadgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PlayGameBadge> badges;
    private Context context;
    /**
     * Both counts start empty, which collapses their rows until a non-empty value is set; the
     * setters only store the string, so a row shows a new value only when it is bound again.
     */
    private String flowerCount = "";
    private String wildFlowerCount = "";

    public enum ViewType {
        TYPE_EMPTY, TYPE_FLOWER, TYPE_WILDFLOWER, TYPE_NORMOL
    }

    public CommBadgeAdapter(List<PlayGameBadge> badges, Context context) {
        this.badges = badges;
        this.context = context;
    }

    public void setFlowerCount(String flowerCount) {
        this.flowerCount = flowerCount;
    }

    public void setWildFlowerCount(String wildFlowerCount) {
        this.wildFlowerCount = wildFlowerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Flower and wild-flower rows share one layout and holder; which icon and count they show
        // is decided later from the position in onBindViewHolder.
        if (viewType == ViewType.TYPE_FLOWER.ordinal() || viewType == ViewType.TYPE_WILDFLOWER.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comm_badge_flower, parent, false);
            viewHolder = new FlowerHolder(view);
        } else if (viewType == ViewType.TYPE_EMPTY.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comm_badge_empty, parent, false);
            viewHolder = new EmptyHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comm_badge, parent, false);
            viewHolder = new PalyGameBadgeVH(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PalyGameBadgeVH) {
            PalyGameBadgeVH vh = (PalyGameBadgeVH) holder;
            // Shifts past the three fixed rows, so for example adapter position 5 loads
            // badges.get(2).
            vh.loadBadge(position-3);
        } else if (holder instanceof FlowerHolder) {
            if (position == 1) {
                ((FlowerHolder) holder).bind(flowerCount, R.mipmap.flower);
            } else if (position == 2) {
                ((FlowerHolder) holder).bind(wildFlowerCount, R.mipmap.wildflow);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View types are enum ordinals, and onCreateViewHolder compares against the same ordinals,
        // so reordering ViewType stays consistent on both sides.
        return position == 0 ? ViewType.TYPE_EMPTY.ordinal() : position == 1 ? ViewType.TYPE_FLOWER.ordinal() :
                position == 2 ? ViewType.TYPE_WILDFLOWER.ordinal() : ViewType.TYPE_NORMOL.ordinal();
    }

    @Override
    public int getItemCount() {
        // The three fixed rows are always counted, so an empty badge list still yields three rows;
        // a null list throws here.
        return badges.size() + 3;
    }

    public class PalyGameBadgeVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_comment_badge)
        ImageView mIvGameBadge;

        public PalyGameBadgeVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void loadBadge(final int position) {
            // Indexes outside the list are skipped without touching the view.
            if (position >= 0 &&position < badges.size()) {
                final PlayGameBadge badge = badges.get(position);
                // Loads the badge's medal picture into the image; tapping it opens a
                // PlayBadgeDialog for this badge and reports the click to the analytics helper.
                ImageLoad.getInstance().loadImage(context, 2, badge.medalPic, mIvGameBadge, true);
                mIvGameBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        new PlayBadgeDialog(context, badge).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    public class FlowerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comm_flower_img)
        ImageView imgCommFlower;
        @BindView(R.id.comm_flower_count)
        TextView txtCommFlower;

        public FlowerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String count, int id) {
            // A null or empty count hides the row and shrinks its layout size to zero so it takes
            // no space in the list.
            if (TextUtils.isEmpty(count)) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            } else {
                // Holders are recycled, so this branch must restore visibility and the 36dp height
                // that an earlier hidden binding may have zeroed.
                itemView.setVisibility(View.VISIBLE);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                layoutParams.height = DensityUtil2.dip2px(itemView.getContext(), 36f);
                layoutParams.width = RecyclerView.LayoutParams.WRAP_CONTENT;

                imgCommFlower.setImageResource(id);
                txtCommFlower.setText(count);
            }
        }
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
