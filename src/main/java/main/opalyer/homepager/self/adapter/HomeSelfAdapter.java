/*
 * Fills the list on the user's self page: position 0 is a shop header row (ShopVH) and every other
 * position is a menu row (ItemViewHolder). getItemViewType returns a layout id, and
 * onCreateViewHolder inflates that id directly. Callers push display state such as award count,
 * message status, badge and dot flags, wifi and liveness through setters that each call
 * notifyDataSetChanged. onBindViewHolder combines that state with global settings in MyApplication
 * to decorate rows at fixed positions, and those positions move when an invest entry or a score
 * row is present. Row clicks go to ItemClickListener with the bound position, and taps on welfare
 * cells go to ChargeWelfareListener.
 */
package main.opalyer.homepager.self.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import main.opalyer.Root.ResourceHelper;
import main.opalyer.homepager.self.data.ChargeWelfareData;
import main.opalyer.homepager.self.data.DHomeSelf;
import main.opalyer.homepager.self.data.FirstChargeData;
import main.opalyer.splash.gameResPath.GameResPathHelper;

public class HomeSelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Backs both the row count and each row's icon and name; the adapter keeps the caller's list
     * reference rather than a copy.
     */
    private List<DHomeSelf> items;
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * Shown on the award row only when greater than zero.
     */
    private int awardCount;
    /**
     * Codes 100, 50 and 49 each pick an icon for the message row at position 3.
     */
    private int msgStatus = 0;
    private boolean showBadge;
    private boolean showDot;
    private boolean wifiOn;
    private boolean loaded;
    /**
     * Values 1 to 4 choose the text on row 2; any other value leaves that row's count text empty.
     */
    private int livenessState = 0;
    private FirstChargeData firstChargeData;
    private ChargeWelfareListener chargeWelfareListener;

    /**
     * Both listeners may be null; each is null-checked before use. msgStatus and livenessState
     * start at 0 from their declarations.
     */
    public HomeSelfAdapter(Context context, List<DHomeSelf> items, ItemClickListener itemClickListener,
                           ChargeWelfareListener chargeWelfareListener)
    {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.chargeWelfareListener = chargeWelfareListener;
        awardCount = 0;
        showBadge = false;
        showDot = false;
        wifiOn = false;
    }

    /**
     * Sets all four message and award values and then redraws once, instead of once per value.
     */
    public void updateState(int awardCount, boolean showBadge, boolean showDot, int msgStatus)
    {
        this.awardCount = awardCount;
        this.msgStatus = msgStatus;
        this.showBadge = showBadge;
        this.showDot = showDot;
        notifyDataSetChanged();
    }

    public void setShowBadge(boolean showBadge)
    {
        this.showBadge = showBadge;
        notifyDataSetChanged();
    }

    public void setShowDot(boolean showDot)
    {
        this.showDot = showDot;
        notifyDataSetChanged();
    }

    public void setWifiOn(boolean wifiOn)
    {
        this.wifiOn = wifiOn;
        notifyDataSetChanged();
    }

    public boolean isWifiOn()
    {
        return wifiOn;
    }

    public void setLoaded(boolean loaded)
    {
        this.loaded = loaded;
        notifyDataSetChanged();
    }

    /**
     * type is one of the liveness codes read in onBindViewHolder at position 2.
     */
    public void setLivenessState(int type)
    {
        this.livenessState = type;
        notifyDataSetChanged();
    }

    public void setAwardCount(int awardCount)
    {
        this.awardCount = awardCount;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // The view type is itself a layout resource id, so it can be passed to inflate without a
        // lookup table.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        if (viewType == R.layout.item_home_self_shop)
        {
            return new ShopVH(view);
        } else
        {
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // Only the menu-row branch uses this item; ShopVH.bindData reads the item again by
        // position.
        DHomeSelf homeSelfItem = items.get(position);
        if (holder instanceof ShopVH)
        {
            ShopVH mHolder = (ShopVH) holder;
            mHolder.bindData(position);
        } else if (holder instanceof ItemViewHolder)
        {
            ItemViewHolder mHolder = (ItemViewHolder) holder;
            //isShowSendFriend 为 0 时隐藏第 1 项的卡片
            int isShow = MyApplication.webConfig.isShowSendFriend;
            if (isShow == 0 && position == 1)
            {
                mHolder.cardView.setVisibility(View.GONE);
                mHolder.bottom.setVisibility(View.VISIBLE);
                mHolder.line.setVisibility(View.GONE);
            } else
            {
                // Holders are recycled, so every decoration is reset to its default first;
                // otherwise a wifi toggle, count text or dot left from another position would show
                // on this row.
                mHolder.cardView.setVisibility(View.VISIBLE);
                mHolder.line.setVisibility(View.VISIBLE);
                mHolder.icon.setImageResource(homeSelfItem.getImgId());
                mHolder.title.setText(homeSelfItem.getName());
                mHolder.count.setText("");
                mHolder.point.setVisibility(View.GONE);
                mHolder.arrow.setVisibility(View.VISIBLE);
                mHolder.arrow.setImageResource(R.mipmap.rank_top_arrow);
                mHolder.bottom.setVisibility(View.GONE);//用户空间下方分割线默认隐藏
                mHolder.bottomLine.setVisibility(View.GONE);//用户空间下方分割线默认隐藏
                mHolder.wifi.setVisibility(View.GONE);
                mHolder.livenessPoint.setVisibility(View.GONE);
                //强制刷新item的宽高度为0，伪造隐藏
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) mHolder.itemView.getLayoutParams();
                lp.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                lp.width = RecyclerView.LayoutParams.MATCH_PARENT;
                mHolder.itemView.setVisibility(View.VISIBLE);

                // The score row is found by comparing its name with the string resource, so it
                // collapses only if the item name matches that text exactly.
                if (homeSelfItem.getName().equals(ResourceHelper.getString2(R.string.userscore)))//积分
                {
                    lp.height = 0;
                    lp.width = 0;
                    mHolder.itemView.setVisibility(View.INVISIBLE);
                }

                // The coupon row collapses when the web config has no activity entry value, as
                // reported by hasActivityEntry.
                if (homeSelfItem.getImgId() == R.mipmap.self_quan && !hasActivityEntry())// 券
                {
                    lp.height = 0;
                    lp.width = 0;
                    mHolder.itemView.setVisibility(View.INVISIBLE);
                }


                // Row 1 swaps its divider for the bottom spacer, ending a group of rows.
                if (position == 1)
                {
                    mHolder.bottom.setVisibility(View.VISIBLE);
                    mHolder.line.setVisibility(View.GONE);
                }

                if (position == 2)
                {
                    // Example: livenessState 2 shows the unopened-chest text with the liveness
                    // dot; 1 and 4 show text without the dot.
                    switch (livenessState)
                    {
                        case 1:
                            mHolder.count.setText(ResourceHelper.getString2(R.string.up_liveness));
                            mHolder.livenessPoint.setVisibility(View.GONE);
                            break;
                        case 2:
                            mHolder.count.setText(ResourceHelper.getString2(R.string.have_no_open_chest));
                            mHolder.livenessPoint.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            mHolder.count.setText(ResourceHelper.getString2(R.string.have_no_open_reward));
                            mHolder.livenessPoint.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            mHolder.count.setText(ResourceHelper.getString2(R.string.up_liveness_ticket));
                            mHolder.livenessPoint.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }

                // The message icon is shown only if showBadge or showDot is set. Status 100, 50
                // and 49 are checked first, and showBadge is the fallback. For example, showDot
                // true with msgStatus 0 hides the point, while showBadge true with msgStatus 0
                // shows the red dot.
                if (position == 3)
                {
                    if (showBadge || showDot)
                    {
                        if (msgStatus == 100)
                        {
                            mHolder.point.setVisibility(View.VISIBLE);
                            mHolder.point.setImageResource(R.mipmap.allmsg_group);
                        } else if (msgStatus == 50)
                        {
                            mHolder.point.setVisibility(View.VISIBLE);
                            mHolder.point.setImageResource(R.mipmap.allmsg_acopy);
                        } else if (msgStatus == 49)
                        {
                            mHolder.point.setVisibility(View.VISIBLE);
                            mHolder.point.setImageResource(R.mipmap.allmsg_dotbred);
                        } else if (showBadge)
                        {
                            mHolder.point.setVisibility(View.VISIBLE);
                            mHolder.point.setImageResource(R.mipmap.allmsg_dotbred);
                        } else
                        {
                            mHolder.point.setVisibility(View.GONE);
                        }
                    }
                }

                // A new listener is attached on every bind and reports the position captured at
                // bind time, not the holder's current adapter position.
                mHolder.contentLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v)
                    {
                        if (itemClickListener != null)
                        {
                            itemClickListener.onItemClick(position, v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });


                // Without an invest entry, the award row is 6 and the group spacer is 10; with
                // one, each moves down to 7 and 11. The settings rows for wifi, storage,
                // notification and final spacer start at 13 to 16 and move down one more place
                // when the user has a score row. For example, an invest entry plus a score row
                // puts wifi at 15 and the spacer at 18.
                if (!hasInvestEntry())//没有投资功能
                {
                    if (position == 6)
                    {
                        if (awardCount > 0)
                        {
                            // Builds the awarded prefix, then the count, then the unit suffix; for
                            // example, awardCount 3 puts "3" between the two resource strings.
                            mHolder.count.setText(ResourceHelper.getStringRes(context, R.string.home_self_awarded) + awardCount + ResourceHelper.getStringRes(context, R.string.home_self_ge));
                        }
                    } else if (position == 10)
                    {
                        mHolder.bottom.setVisibility(View.VISIBLE);
                        mHolder.line.setVisibility(View.GONE);
                    }
                    // With a score row, the settings rows sit one position lower than in the else
                    // branch.
                    if (MyApplication.userData.isHaveScore)
                    {
                        if (position == 14)
                        {
                            mHolder.arrow.setVisibility(View.GONE);
                            mHolder.wifi.setVisibility(View.VISIBLE);
                            // The wifi row hides its arrow and shows an on or off toggle image
                            // taken from this adapter's wifiOn.
                            if (wifiOn)
                                mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_on);
                            else
                                mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_off);
                        } else if (position == 15)
                        {
                            // Storage shows the SD card text only when the resource flag is set
                            // and the card is ready; otherwise it shows the phone text.
                            if (GameResPathHelper.getInstance().isResFlagSet() && GameResPathHelper.getInstance().isSdcardReady())
                            {
                                mHolder.count.setText(R.string.store_sdcard);
                            } else
                            {
                                mHolder.count.setText(R.string.store_phone);
                            }
                            mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_off);
                        } else if (position == 16)
                        {
                            mHolder.arrow.setVisibility(View.GONE);
                            mHolder.wifi.setVisibility(View.VISIBLE);
                            // The notification toggle reads the global userData flag, not adapter
                            // state, so a change there shows only after the next rebind.
                            if (MyApplication.userData.isNotify)
                                mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_on);
                            else
                                mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_off);
                        } else if (position == 17)
                        {
                            mHolder.line.setVisibility(View.GONE);
                            mHolder.bottom.setVisibility(View.VISIBLE);
                        }
                    } else
                    {
                        if (position == 13)
                        {
                            mHolder.arrow.setVisibility(View.GONE);
                            mHolder.wifi.setVisibility(View.VISIBLE);
                            if (wifiOn)
                                mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_on);
                            else
                                mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_off);
                        } else if (position == 14)
                        {
                            if (GameResPathHelper.getInstance().isResFlagSet() && GameResPathHelper.getInstance().isSdcardReady())
                            {
                                mHolder.count.setText(R.string.store_sdcard);
                            } else
                            {
                                mHolder.count.setText(R.string.store_phone);
                            }
                            mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_off);
                        } else if (position == 15)
                        {
                            mHolder.arrow.setVisibility(View.GONE);
                            mHolder.wifi.setVisibility(View.VISIBLE);
                            if (MyApplication.userData.isNotify)
                                mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_on);
                            else
                                mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_off);
                        } else if (position == 16)
                        {
                            mHolder.line.setVisibility(View.GONE);
                            mHolder.bottom.setVisibility(View.VISIBLE);
                        }
                    }

                } else
                {
                    // These branches repeat the layout above with each position one higher, to
                    // make room for the invest row.
                    if (position == 7)
                    {
                        if (awardCount > 0)
                        {
                            mHolder.count.setText(ResourceHelper.getStringRes(context, R.string.home_self_awarded) + awardCount + ResourceHelper.getStringRes(context, R.string.home_self_ge));
                        }
                    } else if (position == 11)
                    {
                        mHolder.bottom.setVisibility(View.VISIBLE);
                        mHolder.line.setVisibility(View.GONE);
                    }
                    if (MyApplication.userData.isHaveScore)
                    {
                        if (position == 15)
                        {
                            mHolder.arrow.setVisibility(View.GONE);
                            mHolder.wifi.setVisibility(View.VISIBLE);
                            if (wifiOn)
                                mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_on);
                            else
                                mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_off);
                        } else if (position == 16)
                        {
                            if (GameResPathHelper.getInstance().isResFlagSet() && GameResPathHelper.getInstance().isSdcardReady())
                            {
                                mHolder.count.setText(R.string.store_sdcard);
                            } else
                            {
                                mHolder.count.setText(R.string.store_phone);
                            }
                            mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_off);
                        } else if (position == 17)
                        {
                            mHolder.arrow.setVisibility(View.GONE);
                            mHolder.wifi.setVisibility(View.VISIBLE);
                            if (MyApplication.userData.isNotify)
                                mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_on);
                            else
                                mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_off);
                        } else if (position == 18)
                        {
                            mHolder.line.setVisibility(View.GONE);
                            mHolder.bottom.setVisibility(View.VISIBLE);
                        }
                    } else
                    {
                        if (position == 14)
                        {
                            mHolder.arrow.setVisibility(View.GONE);
                            mHolder.wifi.setVisibility(View.VISIBLE);
                            if (wifiOn)
                                mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_on);
                            else
                                mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_off);
                        } else if (position == 15)
                        {
                            if (GameResPathHelper.getInstance().isResFlagSet() && GameResPathHelper.getInstance().isSdcardReady())
                            {
                                mHolder.count.setText(R.string.store_sdcard);
                            } else
                            {
                                mHolder.count.setText(R.string.store_phone);
                            }
                            mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_off);
                        } else if (position == 16)
                        {
                            mHolder.arrow.setVisibility(View.GONE);
                            mHolder.wifi.setVisibility(View.VISIBLE);
                            if (MyApplication.userData.isNotify)
                                mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_on);
                            else
                                mHolder.wifi.setImageResource(R.mipmap.home_self_wifi_off);
                        } else if (position == 17)
                        {
                            mHolder.line.setVisibility(View.GONE);
                            mHolder.bottom.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        }
    }

    @Override
    public int getItemCount()
    {
        // Includes the shop header at position 0, so a list of n items gives the header plus n - 1
        // menu rows.
        return items.size();
    }

    /**
     * Returns true only when the web config exists and its invest entry value is non-empty; any
     * exception is printed and treated as false. It is public and static, so other classes can use
     * the same position shift.
     */
    public static boolean hasInvestEntry()
    {
        boolean hasInvestEntry = false;
        try
        {
            if (MyApplication.webConfig != null && !TextUtils.isEmpty(MyApplication.webConfig.userGetWorksInvestEntry))
            {
                hasInvestEntry = true;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return hasInvestEntry;
    }

    /**
     * Uses the same rule as hasInvestEntry, applied to the activity entry value; it decides
     * whether the coupon row is collapsed.
     */
    private static boolean hasActivityEntry()
    {
        boolean hasActivityEntry = false;
        try
        {
            if (MyApplication.webConfig != null && !TextUtils.isEmpty(MyApplication.webConfig.userGetWorksActivityEntry))
            {
                hasActivityEntry = true;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return hasActivityEntry;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Position 0 always uses the shop layout, whatever item is stored there.
        return position == 0 ? R.layout.item_home_self_shop : R.layout.home_self_xrv_item;
    }

    /**
     * This is an inner, non-static class, so bindData can read the adapter's items,
     * firstChargeData and both listeners.
     */
    public class ShopVH extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_title_name)
        TextView mTvTitleName;
        @BindView(R.id.iv_arrow)
        ImageView mIvArrow;
        @BindView(R.id.charge_recycler)
        RecyclerView mChargeRecycler;
        @BindView(R.id.jump_shop_layout)
        LinearLayout mJumpShopLayout;
        @BindView(R.id.charge_double_layout)
        LinearLayout mChargeDoubleLayout;
        @BindView(R.id.view_btm_charge)
        View viewBtmCharge;
        @BindView(R.id.view_btm_shop)
        View viewBtmShop;
        /**
         * A new adapter is built on each bind that has welfare data; the previous one is replaced
         * on the RecyclerView.
         */
        private ChargeWelfareAdapter chargeAdapter;

        public ShopVH(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Only the welfare grid and the separators change with data; the shop click always reports
         * the given position, which is 0 for this holder.
         */
        public void bindData(final int position)
        {
            DHomeSelf homeSelfData = items.get(position);

            mIvIcon.setImageResource(homeSelfData.getImgId());
            mTvTitleName.setText(homeSelfData.getName());
            // The welfare grid appears only when firstChargeData and its list are non-null and the
            // list is non-empty; otherwise the whole double layout is hidden.
            if (firstChargeData != null && firstChargeData.mDataList != null && !firstChargeData.mDataList
                    .isEmpty())
            {
                mChargeDoubleLayout.setVisibility(View.VISIBLE);
                chargeAdapter = new ChargeWelfareAdapter(itemView.getContext());
                chargeAdapter.setOnItemClickListener(new ChargeWelfareAdapter.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(ChargeWelfareData mData)
                    {
                        if (chargeWelfareListener!=null){
                            chargeWelfareListener.onChargeWelfareClick(mData);
                        }
                    }
                });
                chargeAdapter.setData(firstChargeData.mDataList);
                // Three columns; nested scrolling is turned off so the inner grid does not scroll
                // on its own inside the outer list.
                GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 3);
                mChargeRecycler.setLayoutManager(manager);
                mChargeRecycler.setNestedScrollingEnabled(false);
                mChargeRecycler.setAdapter(chargeAdapter);

                // With welfare data, the shop separator always shows and the charge separator
                // follows the send-friend flag. Without welfare data, the shop separator follows
                // the flag. This matches row 1's card being hidden when the flag is 0.
                int isShow = MyApplication.webConfig.isShowSendFriend;
                if (isShow == 0)
                {
                    viewBtmCharge.setVisibility(View.GONE);
                } else
                {
                    viewBtmCharge.setVisibility(View.VISIBLE);
                }
                viewBtmShop.setVisibility(View.VISIBLE);
            } else
            {
                mChargeDoubleLayout.setVisibility(View.GONE);
                int isShow = MyApplication.webConfig.isShowSendFriend;
                if (isShow == 0)
                {
                    viewBtmShop.setVisibility(View.GONE);
                } else
                {
                    viewBtmShop.setVisibility(View.VISIBLE);
                }
            }
            mJumpShopLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v)
                {
                    if (itemClickListener != null)
                    {
                        itemClickListener.onItemClick(position, v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    /**
     * Receives the adapter position that was bound and the clicked view, for both the shop jump
     * area and menu rows.
     */
    public interface ItemClickListener
    {
        void onItemClick(int position, View view);
    }

    /**
     * Receives the welfare item from the tapped grid cell.
     */
    public interface ChargeWelfareListener
    {
        void onChargeWelfareClick(ChargeWelfareData mData);
    }

    /**
     * This is a static class, so it holds only view references; all state-based decoration happens
     * in onBindViewHolder.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon;
        public TextView title;
        public ImageView arrow;
        public ImageView point;
        public TextView count;
        public View line;
        public LinearLayout bottom;
        public LinearLayout contentLayout;
        public View bottomLine;
        public ImageView wifi;
        public ImageView livenessPoint;
        public CardView cardView;

        public ItemViewHolder(View view)
        {
            super(view);
            icon = (ImageView) view.findViewById(R.id.home_self_xrv_item_icon);
            title = (TextView) view.findViewById(R.id.home_self_xrv_item_tv);
            arrow = (ImageView) view.findViewById(R.id.home_self_xrv_item_arrow);
            point = (ImageView) view.findViewById(R.id.home_self_xrv_item_point);
            count = (TextView) view.findViewById(R.id.home_self_xrv_item_count);
            line = view.findViewById(R.id.home_self_xrv_item_line);
            bottom = (LinearLayout) view.findViewById(R.id.home_self_xrv_item_bottom);
            contentLayout = (LinearLayout) view.findViewById(R.id.home_self_xrv_item_ll);
            bottomLine = view.findViewById(R.id.home_self_xrv_item_bottom_line);
            wifi = (ImageView) view.findViewById(R.id.home_self_xrv_item_wifi);
            livenessPoint = (ImageView) view.findViewById(R.id.home_liveness_item_point);
            cardView = (CardView) view.findViewById(R.id.about_item_common_cv);
        }
    }
}
