/*
 * Drives a RecyclerView page built from a ForLoveDetail: a star-count header, optionally a ticket
 * card and a flower card, a ranking header, then one row per entry of data.hotComments, or a
 * single footer row when that list is empty. getItemViewType maps each position to a ViewType
 * ordinal, and onCreateViewHolder inflates the matching layout into a holder. onBindViewHolder
 * then passes the holder, the listener and the needed data to a new ForLoveItemBinder. showAllStar
 * decides whether the two cards exist, so it shifts every later position by two; loading reaches
 * only the footer.
 */
package main.opalyer.business.forlove.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;

import de.hdodenhof.circleimageview.CircleImageView;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.forlove.model.ForLoveDetail;
import main.opalyer.util.DensityUtil2;

public class ForLoveContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemCount and getItemViewType read data.hotComments directly, so both must be non-null
     * once the adapter is attached; only onBindViewHolder skips its work when data is null.
     */
    private ForLoveDetail data;
    /**
     * When true, the two gift cards occupy positions 1 and 2 and the ranking header sits at 3;
     * when false, the header sits at 1. The field is public, but inside this class only the
     * constructor changes it.
     */
    public boolean showAllStar = true;
    /**
     * Forwarded to the footer binding; changed only through setLoading, which redraws every row.
     */
    private boolean loading = false;

    /**
     * Callbacks handed to ForLoveItemBinder through the listener field; nothing in this adapter
     * calls them itself.
     */
    public interface ItemActionListener {
        void onTabSelected(int tab);

        void onSendRequested(String giftId, String count);

        void onSendCountChanged(int isFlower, int position);
    }

    /**
     * Null until setListener runs; each bind passes whatever value the field holds at that moment.
     */
    ItemActionListener listener;
    private BastManInfo bastManInfo;

    public ForLoveContentAdapter(ForLoveDetail data, BastManInfo bastManInfo) {
        this.data = data;
        this.bastManInfo = bastManInfo;
        // A characterStatus of 2 hides the gift cards. Any other status, or a null bastManInfo,
        // keeps the default layout with them.
        if (bastManInfo != null && bastManInfo.characterStatus == 2) {
            this.showAllStar = false;
        }
    }

    /**
     * Only item 0, the star header that bindAllStarHeader fills from bastManInfo, is refreshed.
     * showAllStar is not recomputed here, so the other rows keep their positions.
     */
    public void setBastManInfo(BastManInfo bastManInfo) {
        this.bastManInfo = bastManInfo;
        notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType is compared with ViewType ordinals, the same values getItemViewType returns, so
        // the enum's order defines the int codes.
        if (viewType == ViewType.TYPE_ALLSTAR.ordinal()) {
            View mDetail = LayoutInflater.from(parent.getContext()).inflate(R.layout.forlove_item_allstar, parent, false);
            holder = new ALLStarHolder(mDetail);
        } else if (viewType == ViewType.TYPE_SENDFLOWER.ordinal()) {
            View mDetail = LayoutInflater.from(parent.getContext()).inflate(R.layout.forlove_item_sendflower, parent, false);
            // Flower and ticket cards share one layout; isWhat picks the styling in
            // SendFlowerHolder, 0 for flowers and 1 for tickets.
            int isWhat = 0;
            holder = new SendFlowerHolder(mDetail, isWhat);
        } else if (viewType == ViewType.TYPE_SENDTICKET.ordinal()) {
            View mDetail = LayoutInflater.from(parent.getContext()).inflate(R.layout.forlove_item_sendflower, parent, false);
            int isWhat = 1;
            holder = new SendFlowerHolder(mDetail, isWhat);
        } else if (viewType == ViewType.TYPE_RANKTITLE.ordinal()) {
            View mDetail = LayoutInflater.from(parent.getContext()).inflate(R.layout.forlove_item_rank_title, parent, false);
            holder = new RankTitleHolder(mDetail);
        } else if (viewType == ViewType.TYPE_FOOTERSTATUS.ordinal()) {
            View mDetail = LayoutInflater.from(parent.getContext()).inflate(R.layout.forlove_item_rank_footer_view, parent, false);
            holder = new RankFooterHolder(mDetail);
        } else {
            // TYPE_RANKCONTENT and any unmatched value fall through to a ranking row.
            View mDetail = LayoutInflater.from(parent.getContext()).inflate(R.layout.forlove_rank_item, parent, false);
            holder = new RankHolder(mDetail);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no data nothing is bound, and each holder keeps what its layout and constructor
        // set.
        if (data != null) {
            if (getItemViewType(position) == ViewType.TYPE_ALLSTAR.ordinal()) {
                // A fresh ForLoveItemBinder is made for every bind and given only the listener;
                // the data each row needs is passed with each call.
                new ForLoveItemBinder(listener).bindAllStarHeader(holder, bastManInfo);
            } else if (getItemViewType(position) == ViewType.TYPE_SENDFLOWER.ordinal()) {
                new ForLoveItemBinder(listener).bindFlowerGifts(holder, data.giftConfig);
            } else if (getItemViewType(position) == ViewType.TYPE_SENDTICKET.ordinal()) {
                new ForLoveItemBinder(listener).bindPointGifts(holder, data.giftConfig);
            } else if (getItemViewType(position) == ViewType.TYPE_RANKTITLE.ordinal()) {
                new ForLoveItemBinder(listener).bindRankTitle(holder);
            } else if (getItemViewType(position) == ViewType.TYPE_FOOTERSTATUS.ordinal()) {
                // The footer exists only when hotComments is empty; it gets that list plus the
                // loading flag.
                new ForLoveItemBinder(listener).bindRankFooter(holder, data.hotComments, loading);
            } else {
                //减去排行榜之前的条目数
                new ForLoveItemBinder(listener).bindRankItem(holder, data.hotComments, showAllStar ? position - 4 : position - 2);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With showAllStar, position 0 is the header, 1 the ticket card, 2 the flower card, 3 the
        // ranking title and 4 onward the rows. Without it, 0 is the header, 1 the ranking title
        // and 2 onward the rows. Example: with showAllStar true and 3 comments, positions 4, 5 and
        // 6 are TYPE_RANKCONTENT and bind indices 0, 1 and 2 through position - 4.
        if (position == 0) {
            return ViewType.TYPE_ALLSTAR.ordinal();
        } else if (position == 1) {
            // The ticket card comes before the flower card when both are shown.
            return showAllStar ? ViewType.TYPE_SENDTICKET.ordinal() : ViewType.TYPE_RANKTITLE.ordinal();
        } else if (position == 2) {
            if (showAllStar) {
                return ViewType.TYPE_SENDFLOWER.ordinal();
            } else {
                // With showAllStar false and a non-empty list, no value is returned here and
                // control falls to TYPE_RANKCONTENT, making position 2 the first ranking row.
                if (data.hotComments.size() == 0)
                    return ViewType.TYPE_FOOTERSTATUS.ordinal();
            }
        } else if (position == 3&&showAllStar) {
            return ViewType.TYPE_RANKTITLE.ordinal();
        } else {
            // This covers position 3 without showAllStar and every position from 4 on; an empty
            // list turns that slot into the footer, and getItemCount allows just one such slot.
            if (data.hotComments.size() == 0)
                return ViewType.TYPE_FOOTERSTATUS.ordinal();
        }
        return ViewType.TYPE_RANKCONTENT.ordinal();
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer when there are no ranking rows. Example: showAllStar true
        // with 0 comments gives 0 + 4 + 1 = 5 items, the last being the footer at position 4;
        // showAllStar false with 5 comments gives 5 + 2 + 0 = 7.
        int otherItem = 0;
        if (data.hotComments.size() == 0) {
            otherItem = 1;
        }
        return showAllStar ? data.hotComments.size() + 4 + otherItem : data.hotComments.size() + 2 + otherItem;
    }

    public void setLoading(boolean loading) {
        // notifyDataSetChanged rebinds all rows, so the new flag reaches the footer wherever it
        // sits.
        this.loading = loading;
        notifyDataSetChanged();
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * The ordinals of these constants are the view type codes. Adding or reordering constants
     * changes the codes but stays consistent, since every comparison in this adapter goes through
     * ordinal().
     */
    public enum ViewType {
        TYPE_ALLSTAR,//总星数与本月星数
        TYPE_SENDFLOWER,//鲜花
        TYPE_SENDTICKET,//赠送入场券
        TYPE_RANKTITLE,//排行榜标题
        TYPE_RANKCONTENT,//排行榜内容
        TYPE_FOOTERSTATUS;//footerview 空显示
    }

    /**
     * Header holder; ButterKnife binds its three TextViews before the constructor decorates them.
     */
    public class ALLStarHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.forlove_allstar_count)
        TextView txtAllStarCount;
        @BindView(R.id.forlove_mouthstar_count)
        TextView txtMouthStarCount;
        @BindView(R.id.forlove_mouthstar_title)
        TextView txtMouthStarTitle;

        public ALLStarHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // setCompoundDrawables uses the bounds already on the drawable, so each icon's bounds
            // are set before it is attached. This star icon spans 0 to 12 dp across and 1 to 12 dp
            // down, and the same Drawable instance is attached to both count texts.
            Drawable headImageview = itemView.getContext().getResources().getDrawable(R.mipmap.love_starcount);
            headImageview.setBounds(ResourceHelper.dpToPx(0f, itemView.getContext()), ResourceHelper.dpToPx(1f, itemView.getContext()), ResourceHelper.dpToPx(12f, itemView.getContext()), ResourceHelper.dpToPx(12f, itemView.getContext()));
            Drawable txtSignHeadImageview = itemView.getContext().getResources().getDrawable(R.mipmap.game_confession_help);
            // The help icon is 14 dp wide and spans 1 to 15 dp down; it is shown to the right of
            // the monthly-star title.
            txtSignHeadImageview.setBounds(ResourceHelper.dpToPx(0f, itemView.getContext()), ResourceHelper.dpToPx(1f, itemView.getContext()), ResourceHelper.dpToPx(14f, itemView.getContext()), ResourceHelper.dpToPx(15f, itemView.getContext()));
            txtAllStarCount.setCompoundDrawables(null, null, headImageview, null);
            txtAllStarCount.setCompoundDrawablePadding(ResourceHelper.dpToPx(3f, itemView.getContext()));
            txtMouthStarCount.setCompoundDrawables(null, null, headImageview, null);
            txtMouthStarCount.setCompoundDrawablePadding(ResourceHelper.dpToPx(3f, itemView.getContext()));
            txtMouthStarTitle.setCompoundDrawables(null, null, txtSignHeadImageview, null);
            txtMouthStarTitle.setCompoundDrawablePadding(ResourceHelper.dpToPx(4f, itemView.getContext()));
        }
    }

    /**
     * Holder for both gift cards. isWhat chooses flower or ticket styling once, at creation, and
     * onCreateViewHolder makes a separate holder per view type.
     */
    public class SendFlowerHolder extends RecyclerView.ViewHolder {
        ImageView gifImage1;
        ImageView gifImage2;
        ImageView gifImage3;
        ImageView gifImage4;
        ImageView flowerImage1;
        ImageView flowerImage2;
        ImageView flowerImage3;
        ImageView flowerImage4;
        TextView flowerCount1;
        TextView flowerCount2;
        TextView flowerCount3;
        TextView flowerCount4;
        TextView gifCount1;
        TextView gifCount2;
        TextView gifCount3;
        TextView gifCount4;
        @BindView(R.id.txt_forlove_send_flower_show)
        TextView txtSendFlowerShow;
        @BindView(R.id.forlove_send_title_txt)
        TextView txtTitle;
        @BindView(R.id.txt_forlove_send_star)
        TextView txtSendStarShow;
        @BindView(R.id.forlove_send_btm_view)
        View viewBtmBack;
        @BindView(R.id.forlove_send_title_img)
        ImageView imgBackTitle;
        @BindView(R.id.ll_gif_list1)
        LinearLayout llGif1;
        @BindView(R.id.ll_gif_list2)
        LinearLayout llGif2;
        @BindView(R.id.ll_gif_list3)
        LinearLayout llGif3;
        @BindView(R.id.ll_gif_list4)
        LinearLayout llGif4;

        public SendFlowerHolder(View itemView, int isWhat) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Drawable headImageview = itemView.getContext().getResources().getDrawable(R.mipmap.love_starcount);
            headImageview.setBounds(ResourceHelper.dpToPx(0f, itemView.getContext()), ResourceHelper.dpToPx(0f, itemView.getContext()), ResourceHelper.dpToPx(12f, itemView.getContext()), ResourceHelper.dpToPx(12f, itemView.getContext()));
            // This must run after ButterKnife.bind, which fills llGif1 to llGif4. Each container
            // holds children with the same IDs, so searching from the container picks the child
            // that belongs to that slot.
            gifImage1 = (ImageView) llGif1.findViewById(R.id.img_gif);
            gifImage2 = (ImageView) llGif2.findViewById(R.id.img_gif);
            gifImage3 = (ImageView) llGif3.findViewById(R.id.img_gif);
            gifImage4 = (ImageView) llGif4.findViewById(R.id.img_gif);
            flowerImage1 = (ImageView) llGif1.findViewById(R.id.img_flower);
            flowerImage2 = (ImageView) llGif2.findViewById(R.id.img_flower);
            flowerImage3 = (ImageView) llGif3.findViewById(R.id.img_flower);
            flowerImage4 = (ImageView) llGif4.findViewById(R.id.img_flower);
            flowerCount1 = (TextView) llGif1.findViewById(R.id.txt_flower_count_showgif);
            flowerCount2 = (TextView) llGif2.findViewById(R.id.txt_flower_count_showgif);
            flowerCount3 = (TextView) llGif3.findViewById(R.id.txt_flower_count_showgif);
            flowerCount4 = (TextView) llGif4.findViewById(R.id.txt_flower_count_showgif);
            gifCount1 = (TextView) llGif1.findViewById(R.id.txt_gifcount_btm_send);
            gifCount2 = (TextView) llGif2.findViewById(R.id.txt_gifcount_btm_send);
            gifCount3 = (TextView) llGif3.findViewById(R.id.txt_gifcount_btm_send);
            gifCount4 = (TextView) llGif4.findViewById(R.id.txt_gifcount_btm_send);
            // Both icons get 12 by 12 dp bounds here, because setCompoundDrawables below relies on
            // existing bounds; only one of them is attached, depending on isWhat.
            Drawable flowerDrawable = itemView.getContext().getResources().getDrawable(R.mipmap.flower);
            flowerDrawable.setBounds(ResourceHelper.dpToPx(0f, itemView.getContext()), ResourceHelper.dpToPx(0f, itemView.getContext()), ResourceHelper.dpToPx(12f, itemView.getContext()), ResourceHelper.dpToPx(12f, itemView.getContext()));
            Drawable ticketDrawable = itemView.getContext().getResources().getDrawable(R.mipmap.love_ticket);
            ticketDrawable.setBounds(ResourceHelper.dpToPx(0f, itemView.getContext()), ResourceHelper.dpToPx(0f, itemView.getContext()), ResourceHelper.dpToPx(12f, itemView.getContext()), ResourceHelper.dpToPx(12f, itemView.getContext()));
            // isWhat 0 is the flower card: flower title, colours and icons, with the fourth slot's
            // flower count hidden.
            if (isWhat == 0) {
                txtTitle.setText(ResourceHelper.getString2(R.string.forlove_sendflowertitle));
                imgBackTitle.setImageResource(R.mipmap.love_flowertitle);
                txtTitle.setTextColor(ResourceHelper.getColor2(R.color.color_f9606c));
                viewBtmBack.setBackgroundResource(R.mipmap.love_flowertitleback);
                llGif1.setBackgroundResource(R.drawable.xml_change_fff8f9_ffeeef);
                llGif2.setBackgroundResource(R.drawable.xml_change_fff8f9_ffeeef);
                llGif3.setBackgroundResource(R.drawable.xml_change_fff8f9_ffeeef);
                llGif4.setBackgroundResource(R.drawable.xml_change_fff8f9_ffeeef);
                gifCount1.setBackgroundResource(R.drawable.xml_txtback_f9606c_6dp);
                gifCount2.setBackgroundResource(R.drawable.xml_txtback_f9606c_6dp);
                gifCount3.setBackgroundResource(R.drawable.xml_txtback_f9606c_6dp);
                gifCount4.setBackgroundResource(R.drawable.xml_txtback_f9606c_6dp);
                txtSendFlowerShow.setCompoundDrawables(null, null, flowerDrawable, null);
                flowerImage1.setImageResource(R.mipmap.flower);
                flowerImage2.setImageResource(R.mipmap.flower);
                flowerImage3.setImageResource(R.mipmap.flower);
                flowerImage4.setImageResource(R.mipmap.flower);
                flowerCount4.setVisibility(View.GONE);
            } else {
                // Any non-zero isWhat gives ticket styling and makes the fourth slot's count and
                // image visible.
                txtTitle.setText(ResourceHelper.getString2(R.string.forlove_sendtickettitle));
                imgBackTitle.setImageResource(R.mipmap.love_tickttitle);
                txtTitle.setTextColor(ResourceHelper.getColor2(R.color.color_B573D8));
                viewBtmBack.setBackgroundResource(R.mipmap.love_tickttitle_back);
                llGif1.setBackgroundResource(R.drawable.xml_change_fdf9ff_f9efff);
                llGif2.setBackgroundResource(R.drawable.xml_change_fdf9ff_f9efff);
                llGif3.setBackgroundResource(R.drawable.xml_change_fdf9ff_f9efff);
                llGif4.setBackgroundResource(R.drawable.xml_change_fdf9ff_f9efff);
                gifCount1.setBackgroundResource(R.drawable.xml_txtback_b573d8_6dp);
                gifCount2.setBackgroundResource(R.drawable.xml_txtback_b573d8_6dp);
                gifCount3.setBackgroundResource(R.drawable.xml_txtback_b573d8_6dp);
                gifCount4.setBackgroundResource(R.drawable.xml_txtback_b573d8_6dp);
                txtSendFlowerShow.setCompoundDrawables(null, null, ticketDrawable, null);
                flowerImage1.setImageResource(R.mipmap.love_ticket);
                flowerImage2.setImageResource(R.mipmap.love_ticket);
                flowerImage3.setImageResource(R.mipmap.love_ticket);
                flowerImage4.setImageResource(R.mipmap.love_ticket);
                flowerCount4.setVisibility(View.VISIBLE);
                flowerImage4.setVisibility(View.VISIBLE);
            }
            // Common to both cards: 2 dp padding beside the gift icon, and the star icon on the
            // star summary text.
            txtSendFlowerShow.setCompoundDrawablePadding(DensityUtil2.dpToPx(itemView.getContext(), 2f));
            txtSendStarShow.setCompoundDrawables(null, null, headImageview, null);
            txtSendStarShow.setCompoundDrawablePadding(DensityUtil2.dpToPx(itemView.getContext(), 2f));
        }
    }

    /**
     * Ranking header holder, with ButterKnife binding only; bindRankTitle receives it.
     */
    public class RankTitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.male_vote_title_rg)
        RadioGroup maleVoteTitleRg;
        @BindView(R.id.male_vote_title_week_rb)
        RadioButton maleVoteTitleWeekRb;
        @BindView(R.id.male_vote_title_total_rb)
        RadioButton maleVoteTitleTotalRb;
        @BindView(R.id.male_vote_title_introduction_ll)
        LinearLayout introductionll;
        @BindView(R.id.male_vote_title_introduction)
        TextView introductionTv;

        public RankTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * One ranking row, created for TYPE_RANKCONTENT and for any unmatched view type.
     */
    public class RankHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.male_vote_rank_item_rank_tv)
        TextView maleVoteRankItemRankTv;
        @BindView(R.id.male_vote_rank_item_face_iv)
        CircleImageView maleVoteRankItemFaceIv;
        @BindView(R.id.male_vote_rank_item_rank_iv)
        ImageView maleVoteRankItemRankIv;
        @BindView(R.id.male_vote_rank_item_name_tv)
        TextView maleVoteRankItemNameTv;
        @BindView(R.id.male_vote_rank_item_vote_num_tv)
        TextView maleVoteRankItemVoteNumTv;
        @BindView(R.id.male_vote_rank_item_comm_tv)
        TextView maleVoteRankItemCommTv;
        @BindView(R.id.male_vote_item_layout)
        RelativeLayout maleVoteItemLayout;
        @BindView(R.id.male_vote_rank_item_sign_badge)
        ImageView maleVoteRankItemSignBadge;
        @BindView(R.id.male_vote_rank_item_badge_one)
        ImageView maleVoteRankItemBadgeOne;
        @BindView(R.id.male_vote_rank_item_badge_two)
        ImageView maleVoteRankItemBadgeTwo;
        @BindView(R.id.male_vote_rank_item_level_tv)
        TextView maleVoteRankItemLevelTv;
        @BindView(R.id.img_headimage_title)
        ImageView maleVoteRankItemHeadImg;
        @BindView(R.id.male_vote_rank_item_rank_img)
        ImageView imgTitleVote;


        public RankHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The star-vote icon gets 12 by 12 dp bounds before it is placed left of the vote
            // count, because setCompoundDrawables does not size the drawable itself.
            Drawable titleHeadImageview = itemView.getContext().getResources().getDrawable(R.mipmap.love_starvote);
            titleHeadImageview.setBounds(ResourceHelper.dpToPx(0f, itemView.getContext()), ResourceHelper.dpToPx(0f, itemView.getContext()), ResourceHelper.dpToPx(12f, itemView.getContext()), ResourceHelper.dpToPx(12f, itemView.getContext()));
            maleVoteRankItemVoteNumTv.setCompoundDrawablePadding(DensityUtil2.dpToPx(itemView.getContext(), 1f));
            maleVoteRankItemVoteNumTv.setCompoundDrawables(titleHeadImageview, null, null, null);
        }
    }

    /**
     * Footer for an empty ranking list; it is only bound here, then filled by bindRankFooter with
     * the list and the loading flag.
     */
    public class RankFooterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.male_vote_item_footer_iv)
        ImageView maleVoteItemFooterIv;
        @BindView(R.id.male_vote_item_footer_tv)
        TextView maleVoteItemFooterTv;
        @BindView(R.id.male_vote_item_footer_pb)
        Material1ProgressBar maleVoteItemFooterPb;

        public RankFooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
