/*
 * Shows a list of DBadgeInfo in a RecyclerView as tappable cells, with at most one highlighted at
 * a time. The highlighted badge is kept as selectedBadge and matched by bid. The constructor seeds
 * it from the badge currently worn: the game badge for types 0–2, the system badge for
 * TYPE_OFFICE, and none for other types. Each tap either selects a cell or clears the current
 * selection, reports the position or -1 to OnPositionSelectListener, and rebinds the whole list so
 * that only one background stays highlighted.
 */
package main.opalyer.business.mybadge.dialog.badgeselector;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.mybadge.data.DAdornBadge;
import main.opalyer.business.mybadge.data.DBadgeInfo;
import main.opalyer.business.mybadge.data.MyBadgeConstant;

public class BadgeSelectorAdapter extends RecyclerView.Adapter<BadgeSelectorAdapter.BadgeSelectorVH> {

    private Context context;
    /**
     * Shared with the caller and never copied here. getItemCount reads its size directly, so the
     * list must not be null.
     */
    private List<DBadgeInfo> items;
    private OnPositionSelectListener listener;
    private int type;
    /**
     * Holds the badge itself, not a position, so the highlight follows the bid even if the list
     * order differs.
     */
    private DBadgeInfo selectedBadge;

    public BadgeSelectorAdapter(Context context, List<DBadgeInfo> items, OnPositionSelectListener listener, DAdornBadge adornBadge, int type) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.type = type;

        // Types other than 0–2 and TYPE_OFFICE fall through the switch, which leaves nothing
        // selected at start.
        if (adornBadge != null) {
            switch (type) {
                case 0:
                case 1:
                case 2:
                    if (adornBadge.game != null) {
                        selectedBadge = adornBadge.game;
                    }
                    break;
                case MyBadgeConstant.TYPE_OFFICE:
                    if (adornBadge.system != null) {
                        selectedBadge = adornBadge.system;
                    }
                    break;
            }
        }
    }

    @Override
    public BadgeSelectorVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_badge_selector_item, parent, false);
        return new BadgeSelectorVH(view);
    }

    @Override
    public void onBindViewHolder(BadgeSelectorVH holder, final int position) {
        final BadgeSelectorVH vh = holder;
        // Out-of-range positions and null entries return early. A recycled holder then keeps
        // whatever it last displayed.
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (items.get(position) == null) {
            return;
        }

        final DBadgeInfo badgeInfo = items.get(position);

        vh.myBadgeSelectorItemNameTv.setText(badgeInfo.bName);
        if (badgeInfo.bigPic != null) {
            ImageLoad.getInstance().loadImage(context, 2, badgeInfo.bigPic, vh.myBadgeSelectorItemIconIv, true);
        } else if (badgeInfo.smallPic != null) {
            ImageLoad.getInstance().loadImage(context, 2, badgeInfo.smallPic, vh.myBadgeSelectorItemIconIv, true);
        }

//            选中、未选中背景处理
        if (selectedBadge != null) {
            // Matching by bid lets the worn badge from DAdornBadge highlight the list entry that
            // has the same bid. An entry with a null bid is never highlighted.
            if (badgeInfo.bid != null && badgeInfo.bid.equals(selectedBadge.bid)) {//选中的徽章，显示为选中状态
                vh.myBadgeSelectorItemRl.setBackgroundResource(R.drawable.tv_shape_corner_grey_side_grey_cover);
            } else {//其他徽章，处理为未选中状态
                // The background must be reset explicitly because holders are recycled and may
                // still carry an earlier highlight.
                vh.myBadgeSelectorItemRl.setBackgroundResource(0);
            }
        } else {
            vh.myBadgeSelectorItemRl.setBackgroundResource(0);
        }

        // Tapping the selected badge clears the selection, and tapping any other badge selects it.
        // For example, with nothing selected, tapping position 3 reports 3, and tapping it again
        // reports -1.
        vh.myBadgeSelectorItemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
//                    判断点击的是不是选中的徽章
                if (selectedBadge != null && selectedBadge.bid != null && selectedBadge.bid.equals(badgeInfo.bid)) {//选中的徽章被取消
                    selectedBadge = null;
                    if (listener != null) {
                        listener.onPositionSelected(-1);
                    }
                } else {
                    selectedBadge = badgeInfo;
                    if (listener != null) {
                        // The position was captured when the cell was bound. notifyDataSetChanged
                        // rebinds every cell, so the captured positions are refreshed on each tap.
                        listener.onPositionSelected(position);
                    }
                }

                // A full refresh is needed because the previously highlighted cell, wherever it
                // is, must lose its background.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Its fields are filled by the ViewBinder through ButterKnife.bind in the constructor.
     */
    class BadgeSelectorVH extends RecyclerView.ViewHolder {

        @BindView(R.id.my_badge_selector_item_icon_iv)
        ImageView myBadgeSelectorItemIconIv;// 徽章ICON
        @BindView(R.id.my_badge_selector_item_name_tv)
        TextView myBadgeSelectorItemNameTv;// 徽章名字
        @BindView(R.id.my_badge_selector_item_rl)
        RelativeLayout myBadgeSelectorItemRl;
        @BindView(R.id.my_badge_selector_item_ll)
        LinearLayout myBadgeSelectorItemLl;

        public BadgeSelectorVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The position is either the index of the tapped badge or -1 when the selection was cleared.
     */
    public interface OnPositionSelectListener {
        void onPositionSelected(int position);
    }

}
