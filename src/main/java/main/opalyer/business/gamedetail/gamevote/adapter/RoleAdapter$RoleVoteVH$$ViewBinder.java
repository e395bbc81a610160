/*
 * Binds the six view fields of a RoleAdapter.RoleVoteVH holder to views found by id under the
 * given source, and returns an unbinder that later nulls those same fields. bind creates the
 * unbinder first through createUnbinder, so a subclass can supply its own. Each lookup uses
 * findRequiredView, so a layout that lacks any of these ids fails at bind time. unbind may run
 * only once per bind, because it clears its target reference after releasing the views.
 */
package main.opalyer.business.gamedetail.gamevote.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.CustomControl.BCSendScoreProgressBar;

public class RoleAdapter$RoleVoteVH$$ViewBinder<T extends RoleAdapter.RoleVoteVH>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    RoleVoteVHUnbinder<T> unbinder = createUnbinder(target);
    // Each field is looked up and cast with the same id and a field description; the description
    // is used in the error message when the view is missing or has the wrong type.
    target.mRoleName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_role_vote_name, "field 'mRoleName'"), R.id.tv_role_vote_name, "field 'mRoleName'"));
    target.mScorePro = ((BCSendScoreProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.role_vote_score_progress, "field 'mScorePro'"), R.id.role_vote_score_progress, "field 'mScorePro'"));
    target.mFlowerPro = ((BCSendScoreProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.role_vote_flower_progress, "field 'mFlowerPro'"), R.id.role_vote_flower_progress, "field 'mFlowerPro'"));
    target.mTvSFNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_role_score_num, "field 'mTvSFNum'"), R.id.tv_role_score_num, "field 'mTvSFNum'"));
    target.mIvFlower = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_role_vote_flower, "field 'mIvFlower'"), R.id.img_role_vote_flower, "field 'mIvFlower'"));
    target.mIvScore = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_role_vote_score, "field 'mIvScore'"), R.id.img_role_vote_score, "field 'mIvScore'"));
    return unbinder;
  }

  protected RoleVoteVHUnbinder<T> createUnbinder(T target)
  {
    return new RoleVoteVHUnbinder<>(target);
  }

  protected static class RoleVoteVHUnbinder<T extends RoleAdapter.RoleVoteVH>
    implements Unbinder
  {
    private T target;

    protected RoleVoteVHUnbinder(T target)
    {
      this.target = target;
    }

    @Override
    public final void unbind()
    {
      if (this.target == null)
        throw new IllegalStateException("Bindings already cleared.");
      releaseViews(this.target);
      this.target = null;
    }

    /**
     * Clears exactly the six fields that bind sets, so a field added to bind must also be cleared
     * here.
     */
    protected void releaseViews(T target)
    {
      target.mRoleName = null;
      target.mScorePro = null;
      target.mFlowerPro = null;
      target.mTvSFNum = null;
      target.mIvFlower = null;
      target.mIvScore = null;
    }
  }
}
