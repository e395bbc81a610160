/*
 * Binds the thirteen views of a ranking row onto a RankHolder: rank text and image, round face
 * image, name, vote count, comment text, outer layout, badge images, level text and two title
 * images. It also supplies an Unbinder that nulls the same thirteen fields once. bind reuses one
 * local View for every lookup and passes the matching field name to each lookup and cast, so a
 * missing or mistyped view is reported by field. clearFields must list every field that bind sets,
 * or a cleared holder would still reference that view.
 */
package main.opalyer.business.forlove.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ForLoveContentAdapter$RankHolder$$ViewBinder<T extends ForLoveContentAdapter.RankHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ForLoveContentAdapter$RankHolder$$ViewBinder.RankHolderUnbinder<T> unbinder = this.createUnbinder(target);
    // All thirteen lookups use the same source, so every ID below has to exist within that one
    // view tree.
    View view = finder.findRequiredView(source, R.id.male_vote_rank_item_rank_tv, "field 'maleVoteRankItemRankTv'");
    target.maleVoteRankItemRankTv = (TextView)finder.castView(view, R.id.male_vote_rank_item_rank_tv, "field 'maleVoteRankItemRankTv'");
    view = finder.findRequiredView(source, R.id.male_vote_rank_item_face_iv, "field 'maleVoteRankItemFaceIv'");
    // This field is a CircleImageView rather than a plain ImageView, so the view under this ID
    // must be of that class for the cast to succeed.
    target.maleVoteRankItemFaceIv = (CircleImageView)finder.castView(view, R.id.male_vote_rank_item_face_iv, "field 'maleVoteRankItemFaceIv'");
    view = finder.findRequiredView(source, R.id.male_vote_rank_item_rank_iv, "field 'maleVoteRankItemRankIv'");
    target.maleVoteRankItemRankIv = (ImageView)finder.castView(view, R.id.male_vote_rank_item_rank_iv, "field 'maleVoteRankItemRankIv'");
    view = finder.findRequiredView(source, R.id.male_vote_rank_item_name_tv, "field 'maleVoteRankItemNameTv'");
    target.maleVoteRankItemNameTv = (TextView)finder.castView(view, R.id.male_vote_rank_item_name_tv, "field 'maleVoteRankItemNameTv'");
    view = finder.findRequiredView(source, R.id.male_vote_rank_item_vote_num_tv, "field 'maleVoteRankItemVoteNumTv'");
    target.maleVoteRankItemVoteNumTv = (TextView)finder.castView(view, R.id.male_vote_rank_item_vote_num_tv, "field 'maleVoteRankItemVoteNumTv'");
    view = finder.findRequiredView(source, R.id.male_vote_rank_item_comm_tv, "field 'maleVoteRankItemCommTv'");
    target.maleVoteRankItemCommTv = (TextView)finder.castView(view, R.id.male_vote_rank_item_comm_tv, "field 'maleVoteRankItemCommTv'");
    view = finder.findRequiredView(source, R.id.male_vote_item_layout, "field 'maleVoteItemLayout'");
    target.maleVoteItemLayout = (RelativeLayout)finder.castView(view, R.id.male_vote_item_layout, "field 'maleVoteItemLayout'");
    view = finder.findRequiredView(source, R.id.male_vote_rank_item_sign_badge, "field 'maleVoteRankItemSignBadge'");
    target.maleVoteRankItemSignBadge = (ImageView)finder.castView(view, R.id.male_vote_rank_item_sign_badge, "field 'maleVoteRankItemSignBadge'");
    view = finder.findRequiredView(source, R.id.male_vote_rank_item_badge_one, "field 'maleVoteRankItemBadgeOne'");
    target.maleVoteRankItemBadgeOne = (ImageView)finder.castView(view, R.id.male_vote_rank_item_badge_one, "field 'maleVoteRankItemBadgeOne'");
    view = finder.findRequiredView(source, R.id.male_vote_rank_item_badge_two, "field 'maleVoteRankItemBadgeTwo'");
    target.maleVoteRankItemBadgeTwo = (ImageView)finder.castView(view, R.id.male_vote_rank_item_badge_two, "field 'maleVoteRankItemBadgeTwo'");
    view = finder.findRequiredView(source, R.id.male_vote_rank_item_level_tv, "field 'maleVoteRankItemLevelTv'");
    target.maleVoteRankItemLevelTv = (TextView)finder.castView(view, R.id.male_vote_rank_item_level_tv, "field 'maleVoteRankItemLevelTv'");
    // Field name and ID differ here: the view with ID img_headimage_title is stored in
    // maleVoteRankItemHeadImg, and the quoted name in the error text is the field, not the ID.
    view = finder.findRequiredView(source, R.id.img_headimage_title, "field 'maleVoteRankItemHeadImg'");
    target.maleVoteRankItemHeadImg = (ImageView)finder.castView(view, R.id.img_headimage_title, "field 'maleVoteRankItemHeadImg'");
    // Likewise the ID male_vote_rank_item_rank_img fills imgTitleVote; it is a separate view from
    // male_vote_rank_item_rank_iv bound above.
    view = finder.findRequiredView(source, R.id.male_vote_rank_item_rank_img, "field 'imgTitleVote'");
    target.imgTitleVote = (ImageView)finder.castView(view, R.id.male_vote_rank_item_rank_img, "field 'imgTitleVote'");
    return unbinder;
  }

  protected ForLoveContentAdapter$RankHolder$$ViewBinder.RankHolderUnbinder<T> createUnbinder(T target) {
    return new ForLoveContentAdapter$RankHolder$$ViewBinder.RankHolderUnbinder<>(target);
  }

  protected static class RankHolderUnbinder<T extends ForLoveContentAdapter.RankHolder> implements Unbinder {
    private T target;

    protected RankHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once: the null target left by the first call makes any later call throw.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        this.target = null;
      }
    }

    /**
     * Fields are cleared in the same order they were bound. The order has no effect, but the set
     * must match bind exactly.
     */
    protected void clearFields(T target) {
      target.maleVoteRankItemRankTv = null;
      target.maleVoteRankItemFaceIv = null;
      target.maleVoteRankItemRankIv = null;
      target.maleVoteRankItemNameTv = null;
      target.maleVoteRankItemVoteNumTv = null;
      target.maleVoteRankItemCommTv = null;
      target.maleVoteItemLayout = null;
      target.maleVoteRankItemSignBadge = null;
      target.maleVoteRankItemBadgeOne = null;
      target.maleVoteRankItemBadgeTwo = null;
      target.maleVoteRankItemLevelTv = null;
      target.maleVoteRankItemHeadImg = null;
      target.imgTitleVote = null;
    }
  }
}
