/*
 * Shows a list of goods as tappable rows, with one row highlighted as selected. The constructor
 * stores the list and the starting selection and scans once for goods id 13013. onCreateViewHolder
 * inflates a row and ButterKnife fills its view fields; onBindViewHolder then hands the position
 * to Holder.bindData. bindData styles the row by whether it is selected, fills name, price,
 * description and a badge, and lays out up to four gift slots whose weights depend on how many
 * gifts there are and which ones mention 券. Tapping a row stores its position, tells the
 * registered OnItemSelectListener, and rebinds every row so only one stays highlighted.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.content.Context;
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

import main.opalyer.Data.DWebConfig;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder receives the base ViewHolder type and has to check
 * for Holder before casting.
 */
public class CountBaketAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, and getItemCount and bindData read it live; it must not be null, and its
     * items need a non-null goodsId.
     */
    List<DWebConfig.GoodsBean> goodsList;
    /**
     * Index of the highlighted row, shared by all holders and changed by row clicks and
     * setSelectedPosition; a value outside the list simply highlights no row.
     */
    private int selectedPosition;
    private OnItemSelectListener listener;
    /**
     * True when any item has goodsId 13013; bindData uses it to suppress the badge on 13009 items.
     * Computed only once, in the constructor.
     */
    private boolean hasWeekGoods = false;

    public CountBaketAdapter(Context context, List<DWebConfig.GoodsBean> goodsList, int position) {
        this.goodsList = goodsList;
        this.context = context;

        this.selectedPosition = position;

       // Stops at the first match; equals is called on goodsId, so an item with a null id throws
       // here.
       for( int i = 0; i < goodsList.size(); i++){
           if( goodsList.get(i).goodsId.equals("13013")){
               hasWeekGoods = true;
               break;
           }
       }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_revision_basket_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards the cast, since the raw adapter type lets any holder type be passed in.
        if (holder instanceof Holder) {
            ((Holder) holder).bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }


    /**
     * Inner class, so bindData can read goodsList, selectedPosition, hasWeekGoods and listener and
     * call notifyDataSetChanged on the adapter.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_goods_name)
        TextView mTvGoodsName;
        @BindView(R.id.tv_goods_price)
        TextView mTvGoodsPrice;
        @BindView(R.id.iv_overflow)
        ImageView mIvOverflow;
        @BindView(R.id.tv_basket_time)
        TextView mTvBasketTime;
        @BindView(R.id.reward_expand_layout)
        LinearLayout mRewardExpandLayout;
        @BindView(R.id.tv_reward_expand)
        TextView mTvRewardExpand;
        @BindView(R.id.iv_triangle)
        ImageView mIvTriangle;
        @BindView(R.id.iv_reward_one)
        ImageView mIvRewardOne;
        @BindView(R.id.tv_reward_one)
        TextView mTvRewardOne;
        @BindView(R.id.iv_reward_two)
        ImageView mIvRewardTwo;
        @BindView(R.id.tv_reward_two)
        TextView mTvRewardTwo;
        @BindView(R.id.iv_reward_three)
        ImageView mIvRewardThree;
        @BindView(R.id.tv_reward_three)
        TextView mTvRewardThree;
        @BindView(R.id.basket_extra_reward_layout)
        LinearLayout mExpandLayout;
        @BindView(R.id.goods_content_layout)
        LinearLayout mGoodsContentLayout;
        @BindView(R.id.basket_ll)
        LinearLayout llCHeck;
        @BindView(R.id.iv_is_check)
        ImageView mIsCheck;
        @BindView(R.id.view_btm)
        View viewLine;

        @BindView(R.id.iv_weekflow)
        ImageView imgWeekFlow;


        @BindView(R.id.iv_reward_one_ll)
        LinearLayout llOne;
        @BindView(R.id.iv_reward_two_ll)
        LinearLayout llTwo;
        @BindView(R.id.iv_reward_three_ll)
        LinearLayout llThree;
        @BindView(R.id.iv_reward_two_four_ll)
        LinearLayout llTwoFour;
        @BindView(R.id.iv_reward_three_four_ll)
        LinearLayout llThreeFour;
        @BindView(R.id.ll_revord)
        LinearLayout llrevordMain;
        @BindView(R.id.iv_reward_two_four)
        ImageView mIvRewardTwoFour;
        @BindView(R.id.tv_reward_two_four)
        TextView mTvRewardTwoFour;
        @BindView(R.id.iv_reward_three_four)
        ImageView mIvRewardThreeFour;
        @BindView(R.id.tv_reward_three_four)
        TextView mTvRewardThreeFour;

        public Holder(View view) {
            super(view);
            // Fills every @BindView field through the matching view binder; a layout missing one
            // of the ids fails here.
            ButterKnife.bind(this, view);
        }

        public void bindData(final int position) {
            // An out-of-range position leaves the row exactly as it was.
            if (position < 0 || position >= goodsList.size()) {
                return;
            }
            //选择的背景图片
            if (selectedPosition == position) {
                // Selected rows get the checked background, orange text and a visible tick; the
                // else branch resets all four, which matters because recycled holders carry the
                // look of their previous item.
                llCHeck.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                mTvGoodsName.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                mTvGoodsPrice.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                mIsCheck.setVisibility(View.VISIBLE);
            } else {
                llCHeck.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                mTvGoodsName.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                mTvGoodsPrice.setTextColor(ResourceHelper.getColor2(R.color.color_font_grey1_2C2C2C));
                mIsCheck.setVisibility(View.GONE);
            }

            DWebConfig.GoodsBean basketBean = goodsList.get(position);
            mTvGoodsName.setText(basketBean.name);
            // The price is divided by 100 and substituted for the {$price} placeholder in the
            // basket_price string.
            mTvGoodsPrice.setText(ResourceHelper.getString2(R.string.basket_price).replace("{$price}", "" + basketBean.price / 100));

            // At most one badge shows: imgWeekFlow for id 13013, mIvOverflow for 13009 only when
            // no 13013 item exists in the list, and neither for any other id.
            if( basketBean.goodsId.equals("13013")){
                imgWeekFlow.setVisibility(View.VISIBLE);
                mIvOverflow.setVisibility(View.GONE);
            }else if( basketBean.goodsId.equals("13009") && !hasWeekGoods){
                mIvOverflow.setVisibility(View.VISIBLE);
                imgWeekFlow.setVisibility(View.GONE);
            }else{
                mIvOverflow.setVisibility(View.GONE);
                imgWeekFlow.setVisibility(View.GONE);
            }

            mTvBasketTime.setText(basketBean.desc);
            // Rows without gifts go to the else branch, which hides both gift areas and shows the
            // bottom divider instead.
            if (basketBean.giftList != null && !basketBean.giftList.isEmpty()) {
                int reardCount = basketBean.giftList.size();//赠送道具的个数
                // With more than three gifts, the second and third gifts move to the TwoFour and
                // ThreeFour slots and llTwo is hidden, while llOne and llThree stay visible;
                // otherwise those two extra slots are hidden and llTwo is shown.
                if(reardCount > 3 ){
                    llThreeFour.setVisibility(View.VISIBLE);
                    llTwoFour.setVisibility(View.VISIBLE);
                    llTwo.setVisibility(View.GONE);
                    // The weight sum grows when giftMsg mentions 券, matching the extra weight a 券
                    // slot gets below: four gifts with one 券 gift give 1.7 + 1.0 + 1.0 + 1.0 =
                    // 4.7, and three gifts with one give 1.2 + 1.0 + 1.0 = 3.2.
                    if(basketBean.giftMsg.contains("券")){
                        llrevordMain.setWeightSum((float)4.7);
                    }else{
                        llrevordMain.setWeightSum((float)4.0);
                    }
                }else{
                    llThreeFour.setVisibility(View.GONE);
                    llTwoFour.setVisibility(View.GONE);
                    llTwo.setVisibility(View.VISIBLE);
                    if(basketBean.giftMsg.contains("券")){
                        llrevordMain.setWeightSum((float)3.2);
                    }else{
                        llrevordMain.setWeightSum((float)3.0);
                    }
                }

                // The index picks the slot: 0 goes to llOne; 1 and 2 go to the TwoFour/ThreeFour
                // slots in the four-gift layout and to llTwo/llThree otherwise; 3 goes to llThree;
                // gifts past the fourth match no branch and are not shown.
                for (int i = 0; i < reardCount; i++) {
                    DWebConfig.GoodsBean.BasketGiftBean basketGiftBean = basketBean.giftList.get(i);
                        //礼品数量大于3时，第二、三个礼品显示在另外两个元素中
                        if (i == 0){
                            // giftDesc must be non-null since contains is called on it; a 券 gift
                            // gets a wider first slot, 1.7 in the four-gift layout and 1.2 in the
                            // three-gift layout.
                            if( basketGiftBean.giftDesc.contains("券")){
                                if( reardCount > 3){
                                    ((LinearLayout.LayoutParams)llOne.getLayoutParams()).weight = (float)1.7;
                                }else{
                                    ((LinearLayout.LayoutParams)llOne.getLayoutParams()).weight = (float)1.2;
                                }
                            }else{
                                ((LinearLayout.LayoutParams)llOne.getLayoutParams()).weight = (float)1.0;
                            }

                            // The image loads only for a non-empty url; the text below is set
                            // either way.
                            if (!TextUtils.isEmpty(basketGiftBean.giftUrl)) {
                                ImageLoad.getInstance().loadImage(context, 13, basketGiftBean.giftUrl, mIvRewardOne, true);
                            }
                            mTvRewardOne.setText( basketGiftBean.giftDesc);
                        } else if (i == 1) {
                            // The count is checked again because the second gift's slot depends on
                            // which layout was chosen above.
                            if( reardCount > 3){
                                if( basketGiftBean.giftDesc.contains("券")){
                                    ((LinearLayout.LayoutParams)llTwoFour.getLayoutParams()).weight = (float)1.7;
                                }else{
                                    ((LinearLayout.LayoutParams)llTwoFour.getLayoutParams()).weight = (float)1.0;
                                }

                                if (!TextUtils.isEmpty(basketGiftBean.giftUrl)) {
                                    ImageLoad.getInstance().loadImage(context, 13, basketGiftBean.giftUrl, mIvRewardTwoFour, true);
                                }
                                mTvRewardTwoFour.setText(basketGiftBean.giftDesc);
                            }else{
                                if( basketGiftBean.giftDesc.contains("券")){
                                    ((LinearLayout.LayoutParams)llTwo.getLayoutParams()).weight = (float)1.2;
                                }else{
                                    ((LinearLayout.LayoutParams)llTwo.getLayoutParams()).weight = (float)1.0;
                                }

                                if (!TextUtils.isEmpty(basketGiftBean.giftUrl)) {
                                    ImageLoad.getInstance().loadImage(context, 13, basketGiftBean.giftUrl, mIvRewardTwo, true);
                                }
                                mTvRewardTwo.setText(basketGiftBean.giftDesc);
                            }
                        } else if (i == 2) {
                            // The third gift follows the same rule: the ThreeFour slot in the
                            // four-gift layout, llThree otherwise.
                            if( reardCount > 3){
                                if( basketGiftBean.giftDesc.contains("券")){
                                    ((LinearLayout.LayoutParams)llThreeFour.getLayoutParams()).weight = (float)1.7;
                                }else{
                                    ((LinearLayout.LayoutParams)llThreeFour.getLayoutParams()).weight = (float)1.0;
                                }

                                if (!TextUtils.isEmpty(basketGiftBean.giftUrl)) {
                                    ImageLoad.getInstance().loadImage(context, 13, basketGiftBean.giftUrl, mIvRewardThreeFour, true);
                                }
                                mTvRewardThreeFour.setText( basketGiftBean.giftDesc);
                            } else {
                                if( basketGiftBean.giftDesc.contains("券")){
                                    ((LinearLayout.LayoutParams)llThree.getLayoutParams()).weight = (float)1.2;
                                }else{
                                    ((LinearLayout.LayoutParams)llThree.getLayoutParams()).weight = (float)1.0;
                                }
                                if (!TextUtils.isEmpty(basketGiftBean.giftUrl)) {
                                    ImageLoad.getInstance().loadImage(context, 13, basketGiftBean.giftUrl, mIvRewardThree, true);
                                }
                                mTvRewardThree.setText(basketGiftBean.giftDesc);
                            }
                        } else if (i == 3) {
                            // In the four-gift layout llThree is still visible, so the fourth gift
                            // takes that slot, with the same 1.7/1.0 weights as the other
                            // four-gift slots.
                            if( basketGiftBean.giftDesc.contains("券")){
                                ((LinearLayout.LayoutParams)llThree.getLayoutParams()).weight = (float)1.7;
                            }else{
                                ((LinearLayout.LayoutParams)llThree.getLayoutParams()).weight = (float)1.0;
                            }
                            // Loads only when the url is neither empty nor null, the same test
                            // TextUtils.isEmpty makes in the branches above.
                            if (!""   .equals(basketGiftBean.giftUrl) &&
                                    basketGiftBean.giftUrl != null) {
                                ImageLoad.getInstance().loadImage(context, 13, basketGiftBean.giftUrl, mIvRewardThree, true);
                            }
                            mTvRewardThree.setText(basketGiftBean.giftDesc);
                        }
                }
                // Gift areas are shown and the divider is hidden; the else branch reverses all
                // three.
                mRewardExpandLayout.setVisibility(View.VISIBLE);
                mExpandLayout.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.GONE);

            } else {
                mRewardExpandLayout.setVisibility(View.GONE);
                mExpandLayout.setVisibility(View.GONE);
                viewLine.setVisibility(View.VISIBLE);
            }

            // A new listener is set on every bind and captures this bind's position, so it
            // replaces the one left by the row's previous item.
            llCHeck.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Stored before the callback, so both the listener and the rebind that follows
                    // see the new selection.
                    selectedPosition = position;

                    if (listener != null) {
                        listener.onItemSelected(selectedPosition);
                    }
                    // Rebinds every row so the old selection loses its highlight; this also
                    // rebuilds each row's gift layout.
                    notifyDataSetChanged();
                    // Reports the click to the Sensors Data analytics SDK after the adapter has
                    // handled it.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    /**
     * Replaces any earlier listener; with null, clicks still change the selection but nothing is
     * called back.
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // A value of -1 is ignored and the current selection stays; nothing is refreshed here, so
        // visible rows keep their old highlight until they are rebound.
        if (selectedPosition != -1) {
            this.selectedPosition = selectedPosition;
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int selectedPosition);
    }
}
