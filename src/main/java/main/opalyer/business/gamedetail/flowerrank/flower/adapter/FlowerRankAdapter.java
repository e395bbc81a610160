/*
 * Shows a flower ranking as a RecyclerView list in which every row uses one layout and one holder
 * type. onBindViewHolder hands each position to its holder, which reads the bean from the shared
 * beans list. The holder fills the medal or rank number, the name and the flower count, and sets a
 * background that marks the logged-in user's own row. Clicks pass the row's uid and name to the
 * listener set through setOnItemClickListener. The list passed in is held, not copied, so edits
 * made through addItem show only after the adapter is notified.
 */
package main.opalyer.business.gamedetail.flowerrank.flower.adapter;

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

import main.opalyer.MyApplication;
import main.opalyer.util.StringUtil;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerRankBean;

public class FlowerRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FlowerRankBean> beans;
    private int type;

    public FlowerRankAdapter(List<FlowerRankBean> beans, Context context, int type) {
        this.beans = beans;
        this.context = context;
        this.type = type;
    }

    public void setData(List<FlowerRankBean> lists) {
        if (this.beans != null) {
            this.beans = lists;
        }
    }

    /**
     * Appends to the held list, which is the same object the caller passed in; nothing redraws
     * until the RecyclerView is notified.
     */
    public void addItem(FlowerRankBean item) {
        if (beans != null) {
            beans.add(item);
        }
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView;
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // keeping the parent's layout params.
        mView = LayoutInflater.from(context).inflate(R.layout.item_flower_rank_layout, parent, false);
        return new RankFlowerVH(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder creates only RankFlowerVH.
        RankFlowerVH vh = (RankFlowerVH) holder;
        vh.bindData(position);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Position 0 gets the first medal and 1 the second; any other value gets the third.
     * bindRankNumber calls this only up to position 2, so the third medal is reached only at 2.
     */
    private int getRankIcon(int position) {
        if (position == 0) {
            return R.mipmap.one_visirotflower;
        } else if (position == 1) {
            return R.mipmap.two_visirotflower;
        }
        return R.mipmap.three_visirotflower;
    }

    // The first three places show a medal icon, the others their rank number
    private void bindRankNumber(ImageView rankIc, TextView rankNum, int position, FlowerRankBean item) {
        // Both views are set on every branch because holders are recycled, so a row that once
        // showed a medal may later show a number.
        if (position <= 2) {
            rankIc.setVisibility(View.VISIBLE);
            rankIc.setImageResource(getRankIcon(position));
            rankNum.setVisibility(View.GONE);
        } else {
            rankIc.setVisibility(View.GONE);
            rankNum.setVisibility(View.VISIBLE);
            // A positive server rank wins over the position. For example, at position 4 a number
            // of 12 shows 12, while a number of 0 falls back to 4 + 1 = 5.
            if (item.number > 0) {
                rankNum.setText(StringUtil.formatNumber(item.number));
            } else {
                rankNum.setText(StringUtil.formatNumber(position + 1));
            }
        }
    }

    /**
     * The class is non-static so bindData can read the adapter's beans, listener and helpers
     * directly.
     */
    class RankFlowerVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_rank_num_ic_one)
        ImageView mIvIc1;
        @BindView(R.id.tv_rank_num_one)
        TextView mTvNum1;
        @BindView(R.id.tv_rank_username_one)
        TextView mTvName1;
        @BindView(R.id.tv_rank_flower_one)
        TextView mTvFlower1;
        @BindView(R.id.flower_rank_layout_one)
        LinearLayout mRankLayout1;

        RankFlowerVH(View itemView) {
            super(itemView);

            // This fills the annotated fields from itemView, so it must run before bindData
            // touches any of them.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            final FlowerRankBean rankBean = beans.get(position);
            bindRankNumber(mIvIc1, mTvNum1, position, rankBean);

            mTvName1.setText(rankBean.userName);
            mTvFlower1.setText(StringUtil.formatNumber(rankBean.flower));
            // Matching the logged-in uid highlights the user's own row. The else branch resets the
            // background that a recycled holder may still carry.
            if (rankBean.uid.equals(MyApplication.userData.login.uid)) {
                mRankLayout1.setBackgroundResource(R.drawable.xml_myvisitor_flower_background);
            } else {
                mRankLayout1.setBackgroundResource(R.drawable.xml_myvisitor_flower_background_ff);
            }

            // A new listener is set on each bind so the click captures this row's bean, replacing
            // the one from the holder's previous position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    itemClickListener.onItemClick(rankBean.uid, rankBean.userName);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(String uid, String name);
    }
}
