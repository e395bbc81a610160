/*
 * Feeds a RecyclerView with a ranked list of investor entries, optionally followed by one footer
 * row that shows loading progress or a no-more-data message. Callers append pages with addItems,
 * switch the footer with setShowBottom and setNoMore, and then notify the view themselves, because
 * none of these setters does. Each entry row shows rank styling for the top three positions, an
 * avatar, a name, a flower income line and a follow button chosen by follow status. It also holds
 * a horizontal nested list of games that snaps to each card, fades the leading card and asks for
 * more games at its end. Clicks and paging requests leave through OnInvestorClickListener.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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
import butterknife.OnClick;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.CenterSnapHelper;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.StringUtil;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.InvestorItem;

public class InvestorAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<InvestorItem> mItems ;
    private boolean mShowBottom = false;
    /**
     * The view type codes are 1 for an investor row and 0 for the footer. onCreateViewHolder
     * treats every code other than mNormalType as a footer.
     */
    private int mNormalType = 1;
    private int mBottomType = 0;
    private OnInvestorClickListener mListener;
    /**
     * Only bindBottom reads this flag, so a change shows up after the footer row is bound again.
     */
    private boolean mNoMore = false;
    /**
     * mFadeStart is a pixel threshold: the first visible game card fades while its right edge sits
     * less than this far past one item width.
     */
    private int mFadeStart;
    /**
     * mItemWidth is passed to CenterSnapHelper and also used in the fade calculation in
     * onScrolled.
     */
    private int mItemWidth;

    public InvestorAdapter(Context context, int FadeStart, int itemWidth) {
        mContext = context;
        mItems = new ArrayList<>();
        mFadeStart=FadeStart;
        mItemWidth=itemWidth;

    }

    /**
     * When the list is empty, the caller's list object replaces the adapter's list rather than
     * being copied, so later appends write into the caller's list. No notify call is made here.
     */
    public void addItems(List<InvestorItem> items) {
        if (mItems.isEmpty()) {
            mItems = items;
        } else {
            mItems.addAll(items);
        }
    }

    public List<InvestorItem> getItems() {
        return mItems;
    }

    public void setListener(OnInvestorClickListener listener) {
        mListener = listener;
    }

    public boolean getNoMore() {
        return mNoMore;
    }

    /**
     * Inflation is done without attaching to parent, as RecyclerView requires. The holder
     * constructors run ButterKnife.bind, which fills their view fields.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == mNormalType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_first_rank_list_invest_layout, parent, false);
            holder = new NormalViewHolder(view);

        } else {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.recycler_bottom, parent, false);
            holder = new BottomViewHolder(view);
        }
        return holder;
    }

    /**
     * Dispatch is done on the holder's runtime type rather than on viewType. A footer at position
     * mItems.size() is never passed to bindItem, which would index past the end of mItems.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof NormalViewHolder) {
            NormalViewHolder viewHolder = (NormalViewHolder) holder;
            viewHolder.bindItem(position);
        } else if (holder instanceof BottomViewHolder) {
            BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;
            bottomViewHolder.bindBottom();
        }

    }

    /**
     * The count is 0 when mItems is null. Otherwise it is the item count plus one when the footer
     * is shown. For example, 5 items with the footer give 6 rows.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (mShowBottom) {
            if (mItems != null) {
                count = mItems.size()+1;
            }
        } else {
            if (mItems != null) {
                count = mItems.size();
            }
        }
        return count;
    }

    public void setShowBottom(boolean showBottom) {
        mShowBottom = showBottom;
    }

    /**
     * The footer occupies the index just after the last item, so with 5 items position 5 is the
     * footer and positions 0 to 4 are rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (mShowBottom) {
            if (position == mItems.size()) {
                return mBottomType;
            } else {
                return mNormalType;
            }
        } else {
            return mNormalType;
        }
    }

    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
    }

    /**
     * Position 0 maps to the first-place icon and 1 to the second. Every other value falls through
     * to the third, and bindItem only calls this for positions 0 to 2.
     */
    private int getRankIcon(int position) {
        int rId ;
        if (position == 0) {
            rId=  R.mipmap.rank_first;
        } else if (position == 1) {
            rId =  R.mipmap.rank_second;
        } else {
            rId= R.mipmap.rank_third;
        }
        return rId;
    }

    private int getRankBackground(int position) {
        int rId;
        if (position == 0) {
            rId=  R.mipmap.rank_first_bg;
        } else if (position == 1) {
            rId=  R.mipmap.rank_secend_bg;
        } else {
            rId=  R.mipmap.rank_third_bg;
        }
        return rId;

    }

    /**
     * Out-of-range positions are ignored. Otherwise a range is derived from the count. With 5
     * items, the footer shown and position 2, the count is 6, position becomes 3 and end is 3, so
     * notifyItemRangeChanged(3, 3) runs. Any exception falls back to a full notifyDataSetChanged.
     */
    public void refreshItem(int position) {

        try {
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            // 如果有底部，增加position
            if (mShowBottom) {
                position++;
            }
            int end = getItemCount() - position;
            // Whenever the derived values leave the range 0 to count minus 1, the whole list is
            // refreshed instead of a range.
            if (end < 0 || end >= getItemCount()
                    || position < 0 || position >= getItemCount()) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeChanged(end, position);
            }

        } catch (Exception e) {
            e.printStackTrace();
            notifyDataSetChanged();
        }
    }

    /**
     * The footer row has two states chosen by mNoMore. It shows a spinner with loading text, or it
     * hides the spinner and shows the no-more text.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_bottom_pro)
        public Material1ProgressBar mBottomPro;
        @BindView(R.id.rv_bottom_tv)
        public TextView mBottomTips;
        @BindView(R.id.rv_bottom_ll)
        public LinearLayout mBottomLayout;

        public BottomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindBottom() {

            if (mNoMore) {
                mBottomPro.setVisibility(View.GONE);
                mBottomTips.setText(ResourceHelper.getString2(R.string.no_more_load));
                // When there is nothing more to load and the list is empty, the no-more text is
                // also hidden, which leaves the footer blank.
                if (mItems.isEmpty()){
                    mBottomTips.setVisibility(View.GONE);

                }else {
                    mBottomTips.setVisibility(View.VISIBLE);
                }

            } else {
                mBottomPro.setVisibility(View.VISIBLE);
                mBottomTips.setVisibility(View.VISIBLE);
                mBottomTips.setText(ResourceHelper.getString2(com.chad.library.R.string.loading));
            }
        }

    }


    public class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_investor_number)
        ImageView mIvInvestorNumber;
        @BindView(R.id.tv_investor_number)
        TextView mTvInvestorNumber;
        @BindView(R.id.investor_number_layout)
        RelativeLayout mInvestorNumberLayout;
        @BindView(R.id.iv_investor_head)
        CircleImageView mIvInvestorHead;
        @BindView(R.id.iv_user_head_second)
        CircleImageView mIvUserHeadSecond;
        @BindView(R.id.iv_user_head_third)
        CircleImageView mIvUserHeadThird;
        @BindView(R.id.tv_investor_name)
        TextView mTvInvestorName;
        @BindView(R.id.tv_investor_name_income)
        TextView mTvInvestorNameIncome;
        @BindView(R.id.tv_investor_attention)
        TextView mTvInvestorAttention;
        @BindView(R.id.iv_investor_sign)
        ImageView mIvInvestorSign;
        @BindView(R.id.investor_game_rv)
        public RecyclerView mInvestorGameRv;



        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every view state is set explicitly on each call, because holders are recycled and would
         * otherwise keep the visibility, border or listeners of the row they showed before.
         */
        public void bindItem(final int position) {

            final InvestorItem item = mItems.get(position);
            // Rows past the top three drop the rank artwork and show the flower count as text.
            // Counts of 100 or more use 8sp instead of 12sp so the longer number fits.
            if (position > 2) {
                mIvInvestorSign.setVisibility(View.GONE);
                mIvInvestorNumber.setVisibility(View.GONE);
                mTvInvestorNumber.setVisibility(View.VISIBLE);
                mIvInvestorHead.setBorderWidth(0);
                mIvUserHeadSecond.setVisibility(View.GONE);
                mIvUserHeadThird.setVisibility(View.GONE);
                if (item.data.flowerCount >= 100) {
                    mTvInvestorNumber.setTextSize(8);
                } else {
                    mTvInvestorNumber.setTextSize(12);
                }
                mTvInvestorNumber.setText(StringUtil.formatNumber(item.data.flowerCount));

            } else {
                mIvInvestorSign.setVisibility(View.VISIBLE);
                mIvInvestorNumber.setVisibility(View.VISIBLE);
                mTvInvestorNumber.setVisibility(View.GONE);
                // The top three avatars get a 2dp border, converted to pixels for the current
                // density. Lower rows reset the border to 0.
                mIvInvestorHead.setBorderWidth(DensityUtil2.dpToPx(mContext, 2.0F));
                mIvInvestorNumber.setImageResource(getRankIcon(position));
                mIvInvestorSign.setImageResource(getRankBackground(position));
                // Position 0 shows only the main avatar. Positions 1 and 2 also show and load the
                // same avatar into their own decorated head view.
                if (position == 0) {
                    mIvInvestorHead.setVisibility(View.VISIBLE);
                    mIvUserHeadSecond.setVisibility(View.GONE);
                    mIvUserHeadThird.setVisibility(View.GONE);
                } else if (position == 1) {
                    mIvUserHeadSecond.setVisibility(View.VISIBLE);
                    mIvUserHeadThird.setVisibility(View.GONE);
                    ImageLoad.getInstance().loadImage(mContext, 3, item.data.avatarUrl, mIvUserHeadSecond, true);
                } else if (position == 2) {
                    mIvUserHeadSecond.setVisibility(View.GONE);
                    mIvUserHeadThird.setVisibility(View.VISIBLE);
                    ImageLoad.getInstance().loadImage(mContext, 3, item.data.avatarUrl, mIvUserHeadThird, true);
                }
            }

            // The main avatar is loaded for every row, including those where the second or third
            // head view is also shown.
            ImageLoad.getInstance().loadImage(mContext, 3, item.data.avatarUrl, mIvInvestorHead, true);
            mTvInvestorName.setText(item.data.getUserName());
            // This builds text of the form "label:  count flowers". The count is rounded by
            // formatCountRounded, and the parts are joined with two spaces and then one.
            String incomeLabel = MessageFormat.format("{0}  {1} {2}"
                    , ResourceHelper.getString2((R.string.invest_income_no_colon)) + ":"
                    , ResourceHelper.formatCountRounded(item.data.getFlowerCount())
                    , ResourceHelper.getString2((R.string.invest_income_flower)));
            mTvInvestorNameIncome.setText(incomeLabel);

            // The server status string is mapped to a local state: "1" gives 0 (already followed),
            // "101" gives 1 (not followed), and "0" and "-201" give 2 and 3. Any other string
            // keeps -1, which also hides the button.
            int state = -1;
            switch (item.data.followStatus){
                case "0":
                    state = 2;
                    break;
                case "1":
                    state = 0;
                    break;
                case "101":
                    state = 1;
                    break;
                case "-201":
                    state = 3 ;
                    break;
            }
            switch (state) {

                case 0://关注
                    mTvInvestorAttention.setVisibility(View.VISIBLE);
                    mTvInvestorAttention.setText(ResourceHelper.getString2((R.string.my_follow_already_follow)));
                    mTvInvestorAttention.setTextColor(ResourceHelper.getColor2((R.color.text_color_999999)));
                    mTvInvestorAttention.setBackgroundResource(R.drawable.investor_is_attention_background);
                    break;
                case 1://未关注
                    mTvInvestorAttention.setVisibility(View.VISIBLE);
                    mTvInvestorAttention.setText(ResourceHelper.getString2((R.string.flower_rank_attention)));
                    mTvInvestorAttention.setTextColor(ResourceHelper.getColor2((R.color.white)));
                    mTvInvestorAttention.setBackgroundResource(R.drawable.investor_un_attention_background);
                    break;
                case 2:
                case 3:
                    mTvInvestorAttention.setVisibility(View.GONE);
                    break;
                default:
                    mTvInvestorAttention.setVisibility(View.GONE);
                    break;
            }


            // Position and item are captured when the row is bound. A click reports the values
            // from that bind, so callers that move rows must rebind them. Analytics tracking runs
            // whether or not a listener is set.
            mIvInvestorHead.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mListener == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    mListener.onItemClick(item, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mTvInvestorName.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mListener == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    mListener.onItemClick(item, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // A follow click reports type 1 for status "101" and type 0 for status "1". Other
            // statuses send no callback but are still tracked.
            mTvInvestorAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mListener == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (item.data.followStatus.equals("101")) {
                        mListener.onFollowClick(item, position,1);
                    } else if (item.data.followStatus.equals("1")) {
                        mListener.onFollowClick(item, position,0);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // A new game adapter and layout manager are built on every bind. Each row's games
            // therefore start at the first card, and nothing from the recycled row's nested list
            // carries over.
            final InvestorGameAdapter adapter = new InvestorGameAdapter(item.data.getGames(), mContext);
            // The row's selected flag seeds the game adapter's finished state, which the scroll
            // listener below checks before asking for more games.
            adapter.setFinished(item.selected);
            MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(mContext);
            myLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mInvestorGameRv.setLayoutManager(myLinearLayoutManager);

            // The old scroll and fling listeners are cleared first. Attaching a snap helper to a
            // RecyclerView that already has one fails, and recycled holders would still carry the
            // previous helper and the paging listener of the item they showed before.
            mInvestorGameRv.clearOnScrollListeners();
            mInvestorGameRv.setOnFlingListener(null);
            CenterSnapHelper centerSnapHelper = new CenterSnapHelper(mItemWidth);
            centerSnapHelper.attachToRecyclerView(mInvestorGameRv);
            mInvestorGameRv.setAdapter(adapter);
            // This listener handles paging and fading for this row only. It captures item,
            // position and adapter, which is why old listeners are cleared above before it is
            // added.
            mInvestorGameRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager viewManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = viewManager.findLastVisibleItemPosition();
                    // More games are requested once the last visible card index reaches the last
                    // item, on any scroll state change. The request is skipped while the item is
                    // loading, at its end or finished, or when no listener is set.
                    if (lastVisibleItem >= (viewManager.getItemCount() - 1)) {
                        if (mListener!=null&& !item.data.isEnd && !item.loading && !adapter.isFinished) {
                            mListener.onLoadMore(item, position);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager viewManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    View first = viewManager.getChildAt(0);
                    if (first!=null) {
                        // left1 is how far the first card's right edge lies past one item width.
                        // With mItemWidth 300, a right edge of 350 and mFadeStart 100, left1 is 50
                        // and alpha becomes 50 / 100 = 0.5. A negative left1 gives alpha 0, and a
                        // value of mFadeStart or more gives 1. The divisor is a fixed 100 rather
                        // than mFadeStart.
                        int left1 = first.getRight() - mItemWidth;
                        float percent = 0f;
                        if (left1 < mFadeStart) {
                            if (left1 >= 0) {
                                if (left1 < mFadeStart) {
                                    percent = (float) left1 * 1.0f / 100;
                                }
                            } else {
                                if (Math.abs(left1) >= mItemWidth) {
                                    percent = 0f;
                                } else {
                                    if (left1 >= 0) {
                                        percent = 1.0f;
                                    } else {
                                        percent = 0f;
                                    }
                                }
                            }
                        } else {
                            percent = 1.0f;
                        }
                        first.setAlpha(percent);
                    }

                    // The second and third children are reset to full opacity, because a child
                    // that was faded while first keeps its alpha after scrolling into a later
                    // slot.
                    View second = viewManager.getChildAt(1);
                    if (second != null) {
                        second.setAlpha(1.0f);
                    }

                    View third = viewManager.getChildAt(2);
                    if (third != null) {
                        third.setAlpha(1.0f);
                    }
                }
            });

        }
    }

    /**
     * Receives clicks on the head and name views through the InvestorAdapter$$ViewBinder binding.
     * Both cases currently return without any effect.
     */
    @OnClick({R.id.iv_investor_head, R.id.tv_investor_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_investor_head:
                break;
            case R.id.tv_investor_name:
                break;
        }
    }

    /**
     * All callbacks take the bound item and its adapter position. The follow type is 1 for
     * following a user and 0 for an already-followed user, matching the status check in bindItem.
     */
    public interface OnInvestorClickListener {
        void onItemClick(InvestorItem item, int position);

        void onFollowClick(InvestorItem item, int position, int type);
        void onLoadMore(InvestorItem item, int position);
    }
}
