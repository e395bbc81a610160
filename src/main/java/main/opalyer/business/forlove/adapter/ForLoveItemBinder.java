/*
 * Fills the view holders of the for-love content list: a header with two star totals, two
 * four-slot gift rows, a ranking tab bar, ranked user rows and a footer. Each bind method casts
 * the generic holder to the matching ForLoveContentAdapter holder type, so callers must pass the
 * kind each method expects. Clicks on gifts, rank rows and tabs go to the one ItemActionListener
 * given at construction, and each handler that calls it checks for null first. Rows with missing
 * data are collapsed to zero size rather than removed from the list.
 */
package main.opalyer.business.forlove.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.forlove.dialog.ForLoveContentDialog;
import main.opalyer.business.forlove.model.CommentListResult;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;

public class ForLoveItemBinder {

   /**
    * Shared by every bind method and by each GiftClickListener; may be null, in which case clicks
    * are only tracked.
    */
   ForLoveContentAdapter.ItemActionListener listener;

    public ForLoveItemBinder(ForLoveContentAdapter.ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null entity shows "0" for both counts; the month count is shown only when voteTotal is a
     * non-empty string.
     */
    public void bindAllStarHeader(RecyclerView.ViewHolder holder, BastManInfo entity) {
        ForLoveContentAdapter.ALLStarHolder allStarHolder = (ForLoveContentAdapter.ALLStarHolder) holder;
        if (entity != null) {
            allStarHolder.txtAllStarCount.setText(ResourceHelper.formatCount(entity.totalLuckyNum));
        } else {
            allStarHolder.txtAllStarCount.setText("0");
        }
        if (entity != null && !TextUtils.isEmpty(entity.voteTotal)) {
            // voteTotal is parsed to a long before formatting, while totalLuckyNum is passed
            // straight to formatCount.
            allStarHolder.txtMouthStarCount.setText(ResourceHelper.formatCount(Long.valueOf(entity.voteTotal)));
        } else {
            allStarHolder.txtMouthStarCount.setText("0");
        }
        // The title opens a content dialog with the month-star name and its introduction text; it
        // does not call the action listener.
        allStarHolder.txtMouthStarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                new ForLoveContentDialog(allStarHolder.itemView.getContext(), ResourceHelper.getString2(R.string
                        .forlove_mouthstar), ResourceHelper.getString2(R.string.forlove_rank_introduction_star), "",
                        false).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Binds exactly four point-gift slots from indices 0 to 3 of point_gift; for example a list of
     * 3 gifts collapses the row, and a list of 5 shows only the first four.
     */
    public void bindPointGifts(RecyclerView.ViewHolder holder, GiftConfig giftConfig) {
        Context context = holder.itemView.getContext();
        ForLoveContentAdapter.SendFlowerHolder sendFlowerHolder = ((ForLoveContentAdapter.SendFlowerHolder) holder);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                holder.itemView
                        .getLayoutParams();
        // Setting width and height to 0 hides the row while it keeps its adapter position.
        if (giftConfig ==null || giftConfig.point_gift == null || giftConfig.point_gift.size() <4 )
        {
            layoutParams.width = 0;
            layoutParams.height = 0;
        }else {

            // Restored on every valid bind because holders are recycled and may arrive with the
            // zero size set by an earlier bind.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Shows the ratio after an equals sign, e.g. a point_ratio of 10 displays "= 10".
            sendFlowerHolder.txtSendStarShow.setText("= " + giftConfig.point_ratio);

            sendFlowerHolder.gifImage1.setImageResource(giftConfig.point_gift.get(0).picId);
            sendFlowerHolder.flowerCount1.setText(giftConfig.point_gift.get(0).price + "");
            sendFlowerHolder.gifCount1.setText(giftConfig.point_gift.get(0).gift_name);

            sendFlowerHolder.gifImage2.setImageResource(giftConfig.point_gift.get(1).picId);
            sendFlowerHolder.flowerCount2.setText(giftConfig.point_gift.get(1).price + "");
            sendFlowerHolder.gifCount2.setText(giftConfig.point_gift.get(1).gift_name);

            sendFlowerHolder.gifImage3.setImageResource(giftConfig.point_gift.get(2).picId);
            sendFlowerHolder.flowerCount3.setText(giftConfig.point_gift.get(2).price + "");
            sendFlowerHolder.gifCount3.setText(giftConfig.point_gift.get(2).gift_name);

            sendFlowerHolder.gifImage4.setImageResource(giftConfig.point_gift.get(3).picId);
            sendFlowerHolder.flowerCount4.setText(giftConfig.point_gift.get(3).price + "");
            sendFlowerHolder.gifCount4.setText(giftConfig.point_gift.get(3).gift_name);

            // Each slot gets its own listener carrying the slot index, so a tap on the third slot
            // reports index 2.
            sendFlowerHolder.llGif1.setOnClickListener(new GiftClickListener(11, 0, giftConfig));
            sendFlowerHolder.llGif2.setOnClickListener(new GiftClickListener(11, 1, giftConfig));
            sendFlowerHolder.llGif3.setOnClickListener(new GiftClickListener(11, 2, giftConfig));
            sendFlowerHolder.llGif4.setOnClickListener(new GiftClickListener(11, 3, giftConfig));
        }

    }

    /**
     * Same four-slot layout as bindPointGifts, but read from flower_gift and flower_ratio, and the
     * slot listeners report the other type code.
     */
    public void bindFlowerGifts(RecyclerView.ViewHolder holder, GiftConfig giftConfig) {
        Context context = holder.itemView.getContext();
        ForLoveContentAdapter.SendFlowerHolder sendFlowerHolder = ((ForLoveContentAdapter.SendFlowerHolder) holder);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                holder.itemView
                        .getLayoutParams();
        // Fewer than four flower gifts, or no config, collapses the row to zero size.
        if (giftConfig ==null || giftConfig.flower_gift == null || giftConfig.flower_gift.size() <4 )
        {
            layoutParams.width = 0;
            layoutParams.height = 0;
        }else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            sendFlowerHolder.txtSendStarShow.setText("= " + giftConfig.flower_ratio);
            sendFlowerHolder.gifImage1.setImageResource(giftConfig.flower_gift.get(0).picId);
            sendFlowerHolder.gifCount1.setText(giftConfig.flower_gift.get(0).gift_name);
            sendFlowerHolder.flowerCount1.setText(giftConfig.flower_gift.get(0).price + "");
            sendFlowerHolder.gifImage2.setImageResource(giftConfig.flower_gift.get(1).picId);
            sendFlowerHolder.flowerCount2.setText(giftConfig.flower_gift.get(1).price + "");
            sendFlowerHolder.gifCount2.setText(giftConfig.flower_gift.get(1).gift_name);
            sendFlowerHolder.gifImage3.setImageResource(giftConfig.flower_gift.get(2).picId);
            sendFlowerHolder.flowerCount3.setText(giftConfig.flower_gift.get(2).price + "");
            sendFlowerHolder.gifCount3.setText(giftConfig.flower_gift.get(2).gift_name);
            sendFlowerHolder.gifImage4.setImageResource(giftConfig.flower_gift.get(3).picId);
            sendFlowerHolder.flowerCount4.setText(giftConfig.flower_gift.get(3).price + "");
            sendFlowerHolder.gifCount4.setText(giftConfig.flower_gift.get(3).gift_name);
            sendFlowerHolder.llGif1.setOnClickListener(new GiftClickListener(10, 0, giftConfig));
            sendFlowerHolder.llGif2.setOnClickListener(new GiftClickListener(10, 1, giftConfig));
            sendFlowerHolder.llGif3.setOnClickListener(new GiftClickListener(10, 2, giftConfig));
            sendFlowerHolder.llGif4.setOnClickListener(new GiftClickListener(10, 3, giftConfig));
        }

    }

    // type is 11 for point gifts and 10 for flower gifts
    public class GiftClickListener implements View.OnClickListener {
        private GiftConfig config;
        private int type;
        private int index;

        /**
         * The index is the slot position from 0 to 3 and matches the gift's place in the list it
         * was built from.
         */
        public GiftClickListener(int type, int index, GiftConfig config) {
            this.type = type;
            this.index = index;
            this.config = config;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Only type and slot index reach the listener; the gift config itself is not passed
            // on.
            if (listener != null) {
                listener.onSendCountChanged(type, index);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    @SuppressLint("SetTextI18n")
    public void bindRankItem(RecyclerView.ViewHolder holder, final List<CommentListResult.CommentItem> list, int position) {
        final Context mContext = holder.itemView.getContext();
        final ForLoveContentAdapter.RankHolder rankHolder = ((ForLoveContentAdapter.RankHolder) holder);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                holder.itemView.getLayoutParams();
        // An out-of-range position or a null list collapses the row instead of reading the list.
        if (list == null || position < 0 || position >= list.size()) {
            layoutParams.width = 0;
            layoutParams.height = 0;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            final CommentListResult.CommentItem bean = list.get(position);
            rankHolder.maleVoteRankItemRankTv.setText(String.valueOf(position + 1));
            // Tapping a row hands the user's name and uid, as a string, to the listener.
            rankHolder.maleVoteItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSendRequested(bean.getUname(), String.valueOf(bean.getUid()));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The author level is converted with Integer.valueOf; 2 or higher shows the sign
            // badge.
            if (Integer.valueOf(bean.getAuthorLevel()) >= 2) {
                rankHolder.maleVoteRankItemSignBadge.setVisibility(View.VISIBLE);
            } else {
                rankHolder.maleVoteRankItemSignBadge.setVisibility(View.GONE);
            }

            // At most two badges are shown: none hides both views, one fills the first, and two or
            // more fill the first two from indices 0 and 1 and ignore the rest.
            if (bean.getBadges() == null || bean.getBadges().size() == 0) {
                rankHolder.maleVoteRankItemBadgeOne.setVisibility(View.GONE);
                rankHolder.maleVoteRankItemBadgeTwo.setVisibility(View.GONE);
            } else if (bean.getBadges().size() == 1) {
                rankHolder.maleVoteRankItemBadgeOne.setVisibility(View.VISIBLE);
                rankHolder.maleVoteRankItemBadgeTwo.setVisibility(View.GONE);
                ImageLoad.getInstance().loadImage(mContext, 2, bean.getBadges().get(0)
                        .getBigPic(), rankHolder.maleVoteRankItemBadgeOne, false);
            } else {
                rankHolder.maleVoteRankItemBadgeOne.setVisibility(View.VISIBLE);
                rankHolder.maleVoteRankItemBadgeTwo.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(mContext, 2, bean.getBadges().get(0)
                        .getBigPic(), rankHolder.maleVoteRankItemBadgeOne, false);
                ImageLoad.getInstance().loadImage(mContext, 2, bean.getBadges().get(1)
                        .getBigPic(), rankHolder.maleVoteRankItemBadgeTwo, false);
            }
            rankHolder.maleVoteRankItemLevelTv.setText(" Lv." + bean.getUserLevel());

            ImageLoad.getInstance().loadImage(mContext, 3, bean.getAvatar(), rankHolder
                    .maleVoteRankItemFaceIv, true);
            // The pendant frame is shown only when the pendant image string is non-empty, and
            // hidden otherwise so a recycled row does not keep an old one.
            if (!TextUtils.isEmpty(bean.getPendantImg())) {
                rankHolder.maleVoteRankItemHeadImg.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(mContext, 15, bean.getPendantImg(),
                        rankHolder.maleVoteRankItemHeadImg, true);
            } else {
                rankHolder.maleVoteRankItemHeadImg.setVisibility(View.GONE);
            }
            rankHolder.maleVoteRankItemNameTv.setText(bean.getUname());

            rankHolder.maleVoteRankItemVoteNumTv.setText(ResourceHelper.formatCount2(bean.getLuckNumTotal()));

            // selfMark 1 highlights the row and colours rank and name orange; the background set
            // here is later replaced by the uid check below, which runs last.
            if (bean.getSelfMark() == 1) {
                rankHolder.maleVoteItemLayout.setBackgroundResource(R.color.color_f5f6f8);
                rankHolder.maleVoteRankItemRankTv.setTextColor(ResourceHelper.getColor2(R.color.orange_2));
                rankHolder.maleVoteRankItemNameTv.setTextColor(ResourceHelper.getColor2(R.color.orange_2));
            } else {
                rankHolder.maleVoteItemLayout.setBackgroundResource(R.color.white);
                rankHolder.maleVoteRankItemRankTv.setTextColor(ResourceHelper.getColor2(R.color.color_C2C5C9));
                rankHolder.maleVoteRankItemNameTv.setTextColor(ResourceHelper.getColor2(R.color.grey_font));
            }

            // The top three ranks (positions 0, 1 and 2) show a medal image and may show the
            // user's comment; lower ranks show the plain number instead.
            if (position < 3) {
                // A comment appears only when commentMark is 1 and the comment text is non-empty.
                if (bean.getCommentMark() == 1 && !TextUtils.isEmpty(bean.getComment())) {
                    rankHolder.maleVoteRankItemCommTv.setText(bean.getComment());
                    rankHolder.maleVoteRankItemCommTv.setVisibility(View.VISIBLE);
                } else {
                    rankHolder.maleVoteRankItemCommTv.setVisibility(View.GONE);
                }
                if (position == 0) {
                    rankHolder.imgTitleVote.setImageResource(R.mipmap.one_rank);
                } else if (position == 1) {
                    rankHolder.imgTitleVote.setImageResource(R.mipmap.two_rank);
                } else {
                    rankHolder.imgTitleVote.setImageResource(R.mipmap.three_rank);
                }
                rankHolder.imgTitleVote.setVisibility(View.VISIBLE);

                // INVISIBLE rather than GONE keeps the number's space so the medal rows stay
                // aligned with the numbered rows.
                rankHolder.maleVoteRankItemRankTv.setVisibility(View.INVISIBLE);

            } else {
                // Lower ranks hide the medal, the rank icon and the comment, and clear the avatar
                // border colour.
                rankHolder.imgTitleVote.setVisibility(View.GONE);
                rankHolder.maleVoteRankItemRankTv.setVisibility(View.VISIBLE);
                rankHolder.maleVoteRankItemRankIv.setVisibility(View.GONE);
                rankHolder.maleVoteRankItemCommTv.setVisibility(View.GONE);

                rankHolder.maleVoteRankItemFaceIv.setBorderColor(ResourceHelper.getColor2(R.color.transparent));
            }
            // For the logged-in user's row the background is the highlight colour, and the avatar
            // view gets a second request for the locally stored face path after the bean's avatar
            // request; every other row gets a white background, whatever selfMark set.
            if (String.valueOf(bean.getUid()).equals(MyApplication.userData.login.uid))//是当前登录账号
            {
                rankHolder.maleVoteItemLayout.setBackgroundResource(R.color.color_f5f6f8);
                ImageLoad.getInstance().loadImage(mContext, 3, MyApplication.userData.login.facePath,
                        rankHolder.maleVoteRankItemFaceIv, true);
            } else {
                rankHolder.maleVoteItemLayout.setBackgroundResource(R.color.white);
            }

        }
    }

    /**
     * Installs the tab listener on the radio group; tab 0 and tab 1 each set their introduction
     * text and report the tab index.
     */
    public void bindRankTitle(RecyclerView.ViewHolder holder) {
        final Context context = holder.itemView.getContext();
        final ForLoveContentAdapter.RankTitleHolder rankTitleHolder = (ForLoveContentAdapter.RankTitleHolder)
                holder;
        rankTitleHolder.maleVoteTitleRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.male_vote_title_week_rb:
                        // The introduction text is updated only when a listener exists, together
                        // with the tab callback.
                        if (listener != null) {
                            rankTitleHolder.introductionTv.setText(ResourceHelper.getStringRes(context, R.string
                                    .forlove_rank_introduction_week));
                            listener.onTabSelected(0);
                        }
                        break;
                    case R.id.male_vote_title_total_rb:
                        if (listener != null) {
                            rankTitleHolder.introductionTv.setText(ResourceHelper.getStringRes(context, R.string
                                    .forlove_rank_introduction_total));
                            listener.onTabSelected(1);
                        }
                        break;
                }
                // Tracking runs for every checked change, including ids not matched above.
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
            }
        });

    }

    /**
     * isNoData true shows the icon with the no-vote tip; false shows the progress bar with the
     * loading text.
     */
    public void bindRankFooter(RecyclerView.ViewHolder holder, List<CommentListResult.CommentItem> mData, boolean isNoData) {
        Context mContext = holder.itemView.getContext();
        final ForLoveContentAdapter.RankFooterHolder footHolder = ((ForLoveContentAdapter.RankFooterHolder) holder);
        if (isNoData) {
            footHolder.maleVoteItemFooterIv.setVisibility(View.VISIBLE);
            footHolder.maleVoteItemFooterPb.setVisibility(View.GONE);
            footHolder.maleVoteItemFooterTv.setText(ResourceHelper.getStringRes(mContext, R.string
                    .forlove_no_vote_tips));
        } else {
            footHolder.maleVoteItemFooterIv.setVisibility(View.GONE);
            footHolder.maleVoteItemFooterPb.setVisibility(View.VISIBLE);
            footHolder.maleVoteItemFooterTv.setText(ResourceHelper.getStringRes(mContext,
                    com.chad.library.R.string.loading));
        }
    }
}
