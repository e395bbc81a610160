/*
 * Feeds a RecyclerView with a flower ranking list, optionally followed by one footer row that
 * shows either loading progress or an end-of-list tip. getItemCount and getItemViewType both read
 * showFooter and the list size to place the footer. onCreateViewHolder inflates a row or footer
 * layout by that type, and onBindViewHolder hands off to NormalViewHolder.bindData or
 * BottomViewHolder.bindState. The first three positions get medal icons and backgrounds, later
 * ones show a text rank, and the signed-in user's row gets its own background. Apart from
 * clearData, the methods that change state make no notify call, so the list shows their changes
 * only after a later notify.
 */
package main.opalyer.business.detailspager.rankflower.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.content.Intent;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.StringUtil;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerRankBean;

public class RankFlowerAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate layouts, to load images into the head views and to start the profile screen
     * on click.
     */
    private Context context;
    private List<FlowerRankBean> rankList;
    private boolean showFooter = false;
    /**
     * Type codes shared by getItemViewType and onCreateViewHolder. Any type other than
     * NORMAL_VIEW_TYPE inflates the footer layout.
     */
    private int NORMAL_VIEW_TYPE = 1;
    private int BOTTOM_VIEW_TYPE = 0;
    /**
     * Read by bindState to choose between the spinner with loading text and the finished tip.
     */
    private boolean loadFinished = false;
    /**
     * Sent as the profile_name property with each row's click event.
     */
    private String profileName;
    public RankFlowerAdapter(Context context,String profileName) {
        this.context = context;
        this.profileName = profileName;
        rankList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference instead of copying it, so clearData and addItem later
     * change that same list.
     */
    public void setData(List<FlowerRankBean> data){
        rankList = data;
    }

    /**
     * Empties the list in place and always calls notifyDataSetChanged, even when the list was
     * already empty.
     */
    public void clearData() {
        if (!rankList.isEmpty()) {
            rankList.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * Appends without notifying, and does nothing when rankList is null.
     */
    public void addItem(FlowerRankBean flowerRankBean) {
        if (rankList != null) {
            rankList.add(flowerRankBean);
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == NORMAL_VIEW_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.item_rank_flower_layout, parent, false);
            holder = new NormalViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.recycler_bottom, parent, false);
            holder = new BottomViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses the bind path by holder class rather than by position, so footer rows never
        // reach rankList.get.
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            normalViewHolder.bindData(position);
        } else if (holder instanceof BottomViewHolder) {
            BottomViewHolder footerViewHolder = (BottomViewHolder) holder;
            footerViewHolder.bindState();
        }

    }

    /**
     * Worked example: with the footer on, 5 ranks give 6 rows and an empty list gives 1 row (only
     * the footer). With the footer off, 5 ranks give 5 rows.
     */
    @Override
    public int getItemCount() {
        // the footer row is appended after the list, or shown alone when the list is empty
        return showFooter ? rankList.size() == 0 ? 1 : rankList.size() + 1 : rankList.size();
    }

    /**
     * The footer always sits at index rankList.size(). With 5 ranks and the footer on, position 5
     * is BOTTOM_VIEW_TYPE and positions 0 to 4 are normal rows. With an empty list, position 0 is
     * the footer.
     */
    @Override
    public int getItemViewType(int position) {

        return showFooter ? (position == rankList.size() ? BOTTOM_VIEW_TYPE : NORMAL_VIEW_TYPE) : NORMAL_VIEW_TYPE;
    }

    /**
     * Changes the row count without notifying, so the footer appears or disappears only after the
     * caller refreshes the list.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_rank_icon)
        ImageView mIvRankIcon;
        @BindView(R.id.tv_rank_number)
        TextView mTvRankNumber;
        @BindView(R.id.iv_user_head)
        CircleImageView mIvUserHead;
        @BindView(R.id.iv_user_head_second)
        CircleImageView mIvUserHeadSecond;
        @BindView(R.id.iv_user_head_third)
        CircleImageView mIvUserHeadThird;
        @BindView(R.id.iv_user_head_avatar)
        ImageView mIvUserAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_send_flower)
        TextView mTvSendFlower;
        @BindView(R.id.tv_flower_number)
        TextView mTvFlowerNumber;
        @BindView(R.id.rank_flower_layout)
        RelativeLayout mRankFlowerLayout;

        public NormalViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below from itemView through the matching ViewBinder.
            ButterKnife.bind(this, itemView);
        }

        /**
         * position serves both as the index into rankList and as the zero-based rank. Holders are
         * recycled, so each branch resets the visibility of the shared views it uses.
         */
        public void bindData(final int position) {
            final FlowerRankBean bean = rankList.get(position);
            // Positions 0, 1 and 2 get the medal icon, the rank background and a 2dp head border,
            // and the numeric rank text is hidden.
            if (position <= 2){
                mIvRankIcon.setVisibility(View.VISIBLE);
                mIvUserAvatar.setVisibility(View.VISIBLE);
                mIvUserHead.setBorderWidth(DensityUtil2.dip2px(context,2.0F));
                mIvRankIcon.setImageResource(getRankIconRes(position));
                if (position == 0){
                    mIvUserHead.setVisibility(View.VISIBLE);
                    mIvUserHeadSecond.setVisibility(View.GONE);
                    mIvUserHeadThird.setVisibility(View.GONE);
                }else if (position == 1){
                    mIvUserHeadSecond.setVisibility(View.VISIBLE);
                    mIvUserHeadThird.setVisibility(View.GONE);
                    // The second-place head view gets the user's image here. The same image is
                    // also loaded into mIvUserHead further down for every row.
                    ImageLoad.getInstance().loadImage(context, 3, bean.imgUrl, mIvUserHeadSecond, true);
                }else if (position == 2){
                    mIvUserHeadSecond.setVisibility(View.GONE);
                    mIvUserHeadThird.setVisibility(View.VISIBLE);
                    ImageLoad.getInstance().loadImage(context, 3, bean.imgUrl, mIvUserHeadThird, true);
                }
                mIvUserAvatar.setImageResource(getRankBgRes(position));
                mTvRankNumber.setVisibility(View.GONE);
            }else {
                // Ranks from the fourth onward remove the border and the medal views that a
                // recycled top-three holder may still show.
                mIvUserHead.setBorderWidth(0);
                mIvRankIcon.setVisibility(View.GONE);
                mIvUserAvatar.setVisibility(View.GONE);
                mTvRankNumber.setVisibility(View.VISIBLE);
                mIvUserHeadSecond.setVisibility(View.GONE);
                mIvUserHeadThird.setVisibility(View.GONE);
                // A positive bean.number is shown as the rank. Otherwise the rank falls back to
                // position + 1, so position 3 shows 4.
                if (bean.number > 0){
                    mTvRankNumber.setText(StringUtil.formatNumber(bean.number));
                }else {
                    mTvRankNumber.setText(StringUtil.formatNumber(position + 1));
                }
            }
            // Compares the row's uid with the signed-in user's uid to highlight that user's own
            // entry, which needs bean.uid to be non-null.
            if (bean.uid.equals(MyApplication.userData.login.uid)){
                mRankFlowerLayout.setBackgroundResource(R.drawable.xml_myvisitor_flower_background);
            }else {
                mRankFlowerLayout.setBackgroundResource(R.drawable.xml_myvisitor_flower_background_ff);
            }
            mTvName.setText(bean.userName);
            ImageLoad.getInstance().loadImage(context, 3, bean.imgUrl, mIvUserHead, true);
            mTvFlowerNumber.setText(StringUtil.formatNumber(bean.flower));
            // A new listener is set on each bind and captures this bean and position, so a
            // recycled row opens the profile it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    jumpToProfile(bean.uid,bean.userName);
                    // Copies the last screen's analytics properties and adds the uid, the
                    // zero-based position and the profile name before the click is tracked.
                    HashMap<String,String> properties = SensorsTracker.getLastScreenProperties();
                    properties.put("$element_content",bean.uid);
                    properties.put("$element_position", String.valueOf(position));
                    properties.put("profile_name", profileName);
                    SensorsTracker.setViewPropsFromMap(v,properties);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 0 gives the first-place icon and 1 the second. Any other value gives the third, and bindData
     * calls this only for positions 0 to 2.
     */
    private int getRankIconRes(int position) {
        return position ==0 ? R.mipmap.rank_first : (position == 1 ? R.mipmap.rank_secend : R.mipmap.rank_third);
    }

    /**
     * Uses the same mapping as getRankIconRes, but for the background drawable shown behind the
     * medal head.
     */
    private int getRankBgRes(int position) {
        return position ==0 ? R.mipmap.rank_first_bg : (position == 1 ? R.mipmap.rank_secend_bg : R.mipmap.rank_third_bg);
    }

    /**
     * Footer row whose content depends on loadFinished and on whether the list is empty.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_bottom_pro)
        public Material1ProgressBar mBottomPro;
        @BindView(R.id.rv_bottom_tv)
        public TextView mBottomTips;
        @BindView(R.id.rv_bottom_ll)
        public LinearLayout mBottomLayout;

        public BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindState() {
            // When loading has finished, the spinner is hidden and the end tip is shown, but the
            // tip stays hidden if the list is empty, which leaves the footer blank.
            if (loadFinished) {
                mBottomPro.setVisibility(View.GONE);
                mBottomTips.setText(ResourceHelper.getString2(R.string.gamedetail_game_detail_btm));
                if (rankList.isEmpty()){
                    mBottomTips.setVisibility(View.GONE);
                }else {
                    mBottomTips.setVisibility(View.VISIBLE);
                }
            } else {
                // Sets both views visible again, since a recycled footer may have hidden them in
                // the finished state.
                mBottomPro.setVisibility(View.VISIBLE);
                mBottomTips.setVisibility(View.VISIBLE);
                mBottomTips.setText(ResourceHelper.getString2(com.chad.library.R.string.loading));
            }


        }
    }

    /**
     * Takes effect only the next time the footer is bound, because no notify call follows.
     */
    public void setLoadFinished(boolean finished) {
        loadFinished = finished;
    }

    /**
     * Opens FriendlyActivity through the stored context and passes the clicked row's uid and
     * userName as string extras.
     */
    private void jumpToProfile(String uid, String userName) {
        Intent intent = new Intent(context, FriendlyActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }
}
