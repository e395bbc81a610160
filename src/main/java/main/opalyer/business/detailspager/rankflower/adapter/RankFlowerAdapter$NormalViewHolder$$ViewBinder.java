/*
 * Looks up the ten views of a normal rank row by id, stores each one in the matching
 * NormalViewHolder field, and returns an unbinder that clears the same ten fields. Each lookup
 * runs findRequiredView and then castView. The quoted field name is only a description for the
 * library's error message. A layout that lacks one of the ids, or has a view of another type under
 * it, stops binding at that field. The unbinder keeps a reference to the holder until unbind runs,
 * and unbind may run only once.
 */
package main.opalyer.business.detailspager.rankflower.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankFlowerAdapter$NormalViewHolder$$ViewBinder<T extends RankFlowerAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup but handed back only after all ten fields are
    // assigned.
    NormalViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_rank_icon, "field 'mIvRankIcon'");
    target.mIvRankIcon = (ImageView) finder.castView(view, R.id.iv_rank_icon, "field 'mIvRankIcon'");
    view = finder.findRequiredView(source, R.id.tv_rank_number, "field 'mTvRankNumber'");
    target.mTvRankNumber = (TextView) finder.castView(view, R.id.tv_rank_number, "field 'mTvRankNumber'");
    // This is the first of three circular head views. The adapter switches between them by rank
    // position, so all three must exist in the row layout even though only some are shown.
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'mIvUserHead'");
    target.mIvUserHead = (CircleImageView) finder.castView(view, R.id.iv_user_head, "field 'mIvUserHead'");
    view = finder.findRequiredView(source, R.id.iv_user_head_second, "field 'mIvUserHeadSecond'");
    target.mIvUserHeadSecond = (CircleImageView) finder.castView(view, R.id.iv_user_head_second, "field 'mIvUserHeadSecond'");
    view = finder.findRequiredView(source, R.id.iv_user_head_third, "field 'mIvUserHeadThird'");
    target.mIvUserHeadThird = (CircleImageView) finder.castView(view, R.id.iv_user_head_third, "field 'mIvUserHeadThird'");
    // Stored as a plain ImageView: the adapter sets a rank background drawable on it rather than
    // loading a user image.
    view = finder.findRequiredView(source, R.id.iv_user_head_avatar, "field 'mIvUserAvatar'");
    target.mIvUserAvatar = (ImageView) finder.castView(view, R.id.iv_user_head_avatar, "field 'mIvUserAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_send_flower, "field 'mTvSendFlower'");
    target.mTvSendFlower = (TextView) finder.castView(view, R.id.tv_send_flower, "field 'mTvSendFlower'");
    view = finder.findRequiredView(source, R.id.tv_flower_number, "field 'mTvFlowerNumber'");
    target.mTvFlowerNumber = (TextView) finder.castView(view, R.id.tv_flower_number, "field 'mTvFlowerNumber'");
    // The container whose background the adapter swaps to mark the signed-in user's own row.
    view = finder.findRequiredView(source, R.id.rank_flower_layout, "field 'mRankFlowerLayout'");
    target.mRankFlowerLayout = (RelativeLayout) finder.castView(view, R.id.rank_flower_layout, "field 'mRankFlowerLayout'");
    return unbinder;
  }

  protected NormalViewHolderUnbinder<T> createUnbinder(T target) {
    return new NormalViewHolderUnbinder<T>(target);
  }

  protected static class NormalViewHolderUnbinder<T extends RankFlowerAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    protected NormalViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null check relies on unbind setting target to null after the first release.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Clears every field that bind set, in the same order, so none of the holder's view references
     * outlive the unbind.
     */
    protected void releaseViews(T target) {
      target.mIvRankIcon = null;
      target.mTvRankNumber = null;
      target.mIvUserHead = null;
      target.mIvUserHeadSecond = null;
      target.mIvUserHeadThird = null;
      target.mIvUserAvatar = null;
      target.mTvName = null;
      target.mTvSendFlower = null;
      target.mTvFlowerNumber = null;
      target.mRankFlowerLayout = null;
    }
  }
}
