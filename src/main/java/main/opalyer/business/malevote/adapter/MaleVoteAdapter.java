/*
 * Feeds a RecyclerView with vote-ranking rows from a caller-owned list, or with one footer row
 * while that list is empty. The view type equals the list size, so type 0 inflates the footer
 * holder and any other value inflates a ranking row. onBindViewHolder then dispatches on the
 * holder's class. The footer shows either a loading spinner or a no-votes message, depending on
 * noVoteTips, which setNoVoteTips changes before redrawing. Tapping a row passes that entry's name
 * and id to the OnVoteClickListener.
 */
package main.opalyer.business.malevote.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.malevote.data.RankBean;

public class MaleVoteAdapter extends RecyclerView.Adapter {

  private Context context;
  /**
   * The constructor stores the caller's list reference. The caller changes its contents and must
   * notify the adapter, because only setNoVoteTips triggers a redraw here.
   */
  private List<RankBean> rankList;
  /**
   * This may be null; the row click handler checks it before calling.
   */
  private OnVoteClickListener listener;
  /**
   * When false, the footer shows a progress bar and loading text. When true, it shows an image
   * with the no-votes tip.
   */
  private boolean noVoteTips;

  /**
   * The full refresh rebinds the footer, if it is showing, so it switches between spinner and tip
   * at once.
   */
  public void setNoVoteTips(boolean noVoteTips) {
    this.noVoteTips = noVoteTips;
    notifyDataSetChanged();
  }

  public MaleVoteAdapter(Context context, List<RankBean> rankList, OnVoteClickListener listener) {
    this.context = context;
    this.rankList = rankList;
    this.listener = listener;
    noVoteTips = false;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    // Any non-zero type inflates the ranking row, for example type 5 for a five-entry list.
    if (viewType == 0) {
      View view = LayoutInflater.from(context).inflate(R.layout.male_vote_item_footer_view, parent
          , false);
      view.setTag(-1);
      holder = new NoDataVH(view);
    } else {
      View view = LayoutInflater.from(context).inflate(R.layout.male_vote_rank_item, parent, false);
      holder = new MaleVoteVH(view);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Dispatch uses the holder's class rather than the view type, so it matches whatever
    // onCreateViewHolder built.
    if (holder instanceof NoDataVH) {
      ((NoDataVH) holder).bindFooter();
    } else {
      ((MaleVoteVH) holder).bindItem(position);
    }
  }

  // The type is 0 only while the list is empty, which selects the footer view
  @Override
  public int getItemViewType(int position) {
    return rankList.size();
  }

  @Override
  public int getItemCount() {
    // An empty list still yields one row so the footer can appear. For example, 0 entries gives 1
    // row at position 0 with type 0, while 4 entries gives 4 ranking rows and no footer.
    return rankList.size() == 0 ? 1 : rankList.size();
  }

  class MaleVoteVH extends RecyclerView.ViewHolder {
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


    public MaleVoteVH(View view) {
      super(view);
      // Fills every @BindView field from the inflated view. Until this call runs, those fields are
      // null.
      ButterKnife.bind(this, view);

    }

    /**
     * Holders are recycled, so every visibility, color and image that depends on the entry is set
     * on each branch. This keeps one row's state from carrying over to the next.
     */
    public void bindItem(final int position) {
      final RankBean bean = rankList.get(position);
      // The rank text is taken from the entry's score, and concatenating with an empty string
      // turns the number into text.
      maleVoteRankItemRankTv.setText(bean.score + "");
      // The click listener captures this bind's bean, and rebinding the holder replaces it, so a
      // tap always reports the entry currently shown.
      maleVoteItemLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          if (listener != null) {
            listener.openUserPage(bean.uname, String.valueOf(bean.uid));
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
      // The signed-author badge shows for authorLevel 2 or higher; for example, 1 hides it.
      if (bean.authorLevel >= 2) {
        maleVoteRankItemSignBadge.setVisibility(View.VISIBLE);
      } else {
        maleVoteRankItemSignBadge.setVisibility(View.GONE);
      }
      // A null or empty list hides both badges, and a single entry shows only the first. With two
      // or more entries, the first two are shown; for example, a list of 3 loads entries 0 and 1
      // and ignores the third.
      if (bean.badgeList == null || bean.badgeList.size() == 0) {
        maleVoteRankItemBadgeOne.setVisibility(View.GONE);
        maleVoteRankItemBadgeTwo.setVisibility(View.GONE);
      } else if (bean.badgeList.size() == 1) {
        maleVoteRankItemBadgeOne.setVisibility(View.VISIBLE);
        maleVoteRankItemBadgeTwo.setVisibility(View.GONE);
        ImageLoad.getInstance().loadImage(context, 2,
            bean.badgeList.get(0).bigPic, maleVoteRankItemBadgeOne, false);
      } else {
        maleVoteRankItemBadgeOne.setVisibility(View.VISIBLE);
        maleVoteRankItemBadgeTwo.setVisibility(View.VISIBLE);
        ImageLoad.getInstance().loadImage(context, 2,
            bean.badgeList.get(0).bigPic, maleVoteRankItemBadgeOne, false);
        ImageLoad.getInstance().loadImage(context, 2,
            bean.badgeList.get(1).bigPic, maleVoteRankItemBadgeTwo, false);
      }

      // For example, userLevel 7 is shown as " Lv.7".
      maleVoteRankItemLevelTv.setText(" Lv." + bean.userLevel);
      ImageLoad.getInstance().loadImage(context, 3, bean.avatar,
          maleVoteRankItemFaceIv, true);
      maleVoteRankItemNameTv.setText(bean.uname);
      maleVoteRankItemVoteNumTv.setText(" " + ResourceHelper.formatCount(bean.voteCount));
      // For the first three positions, the rank-text color set here is replaced further down. The
      // background is also set again by the uid check at the end, and that check decides its final
      // value.
      if (bean.itsme == 1) {
        maleVoteItemLayout.setBackgroundResource(R.color.color_f5f6f8);
        maleVoteRankItemRankTv.setTextColor(ResourceHelper.getColor2(R.color.orange_2));
        maleVoteRankItemNameTv.setTextColor(ResourceHelper.getColor2(R.color.orange_2));
      } else {
        maleVoteItemLayout.setBackgroundResource(R.color.white);
        maleVoteRankItemRankTv.setTextColor(ResourceHelper.getColor2(R.color.color_C2C5C9));
        maleVoteRankItemNameTv.setTextColor(ResourceHelper.getColor2(R.color.grey_font));
      }
      // The medal styling depends on the adapter position, not on the score. Position 0 gets the
      // first medal image plus its matching border and rank-text color, and positions 1 and 2 get
      // the next two. From position 3 on, the medal and comment are hidden and the avatar border
      // is transparent.
      if (position < 3) {
        // The comment text is shown only when wordsMark is 1.
        if (bean.wordsMark == 1) {
          maleVoteRankItemCommTv.setText(bean.words);
          maleVoteRankItemCommTv.setVisibility(View.VISIBLE);
        } else {
          maleVoteRankItemCommTv.setVisibility(View.GONE);
        }

        if (position == 0) {
          maleVoteRankItemRankIv.setImageResource(R.mipmap.male_vote_jin);
          maleVoteRankItemFaceIv.setBorderColor(ResourceHelper.getColor2(R.color.color_C7B33D));
          maleVoteRankItemRankTv.setTextColor(ResourceHelper.getColor2(R.color.color_C7B33D));
        } else if (position == 1) {
          maleVoteRankItemRankIv.setImageResource(R.mipmap.male_vote_yin);
          maleVoteRankItemFaceIv.setBorderColor(ResourceHelper.getColor2(R.color.color_BDBDBD));
          maleVoteRankItemRankTv.setTextColor(ResourceHelper.getColor2(R.color.color_BDBDBD));
        } else {
          maleVoteRankItemRankIv.setImageResource(R.mipmap.male_vote_tong);
          maleVoteRankItemFaceIv.setBorderColor(ResourceHelper.getColor2(R.color.color_C7A559));
          maleVoteRankItemRankTv.setTextColor(ResourceHelper.getColor2(R.color.color_C7A559));
        }
        maleVoteRankItemRankIv.setVisibility(View.VISIBLE);
      } else {
        maleVoteRankItemRankIv.setVisibility(View.GONE);
        maleVoteRankItemCommTv.setVisibility(View.GONE);
        maleVoteRankItemFaceIv.setBorderColor(ResourceHelper.getColor2(R.color.transparent));
      }
      // The entry's numeric uid is compared as a string with the logged-in uid, which requires
      // MyApplication.userData.login to be set. On a match, the avatar is reloaded from the
      // login's face path, replacing the one loaded above.
      if (String.valueOf(bean.uid).equals(MyApplication.userData.login.uid)) {
        maleVoteItemLayout.setBackgroundResource(R.color.color_f5f6f8);
        ImageLoad.getInstance()
            .loadImage(context,
                3, MyApplication.userData.login.facePath, maleVoteRankItemFaceIv, true);
      } else {
        maleVoteItemLayout.setBackgroundResource(R.color.white);
      }
    }
  }

  class NoDataVH extends RecyclerView.ViewHolder {
    @BindView(R.id.male_vote_item_footer_iv)
    ImageView maleVoteItemFooterIv;
    @BindView(R.id.male_vote_item_footer_tv)
    TextView maleVoteItemFooterTv;
    @BindView(R.id.male_vote_item_footer_pb)
    Material1ProgressBar maleVoteItemFooterPb;

    public NoDataVH(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    /**
     * Each bind sets both the image and the progress bar's visibility, so a recycled footer never
     * shows both. The text switches between the no-vote tip and the loading string.
     */
    public void bindFooter() {
      if (noVoteTips) {
        maleVoteItemFooterIv.setVisibility(View.VISIBLE);
        maleVoteItemFooterPb.setVisibility(View.GONE);
        maleVoteItemFooterTv.setText(ResourceHelper.getStringRes(context, R.string
            .male_vote_no_vote_tips));
      } else {
        maleVoteItemFooterIv.setVisibility(View.GONE);
        maleVoteItemFooterPb.setVisibility(View.VISIBLE);
        maleVoteItemFooterTv.setText(ResourceHelper.getStringRes(context, com.chad.library.R.string.loading));
      }
    }
  }

  public interface OnVoteClickListener {
    /**
     * The click handler converts the uid to a String with String.valueOf before calling this.
     */
    void openUserPage(String name, String uid);
  }
}
