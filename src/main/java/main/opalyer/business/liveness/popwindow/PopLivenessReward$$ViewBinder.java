/*
 * Binds the eight star images and the tip text of a PopLivenessReward to its fields and clears
 * them through the returned Unbinder. bind creates the unbinder first, then finds each required
 * view in the source, casts it to the field's declared type and assigns it. unbind later nulls
 * exactly those nine fields.
 */
package main.opalyer.business.liveness.popwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PopLivenessReward$$ViewBinder<T extends PopLivenessReward> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PopLivenessReward$$ViewBinder<T> viewBinder = this;
    // The unbinder keeps the target reference from here on. If a lookup below fails, the exception
    // escapes and no unbinder is handed back.
    Unbinder unbinder = viewBinder.createUnbinder(target);
    View view;
    // The star fields are filled in order from one to eight. The third star's field is named
    // mIvStarThere and must be referred to by that name.
    view = finder.findRequiredView(source, R.id.iv_reward_star_one, "field 'mIvStarOne'");
    target.mIvStarOne = finder.castView(view, R.id.iv_reward_star_one, "field 'mIvStarOne'");
    view = finder.findRequiredView(source, R.id.iv_reward_star_two, "field 'mIvStarTwo'");
    target.mIvStarTwo = finder.castView(view, R.id.iv_reward_star_two, "field 'mIvStarTwo'");
    view = finder.findRequiredView(source, R.id.iv_reward_star_three, "field 'mIvStarThere'");
    target.mIvStarThere = finder.castView(view, R.id.iv_reward_star_three, "field 'mIvStarThere'");
    view = finder.findRequiredView(source, R.id.iv_reward_star_four, "field 'mIvStarFour'");
    target.mIvStarFour = finder.castView(view, R.id.iv_reward_star_four, "field 'mIvStarFour'");
    view = finder.findRequiredView(source, R.id.iv_reward_star_five, "field 'mIvStarFive'");
    target.mIvStarFive = finder.castView(view, R.id.iv_reward_star_five, "field 'mIvStarFive'");
    view = finder.findRequiredView(source, R.id.iv_reward_star_six, "field 'mIvStarSix'");
    target.mIvStarSix = finder.castView(view, R.id.iv_reward_star_six, "field 'mIvStarSix'");
    view = finder.findRequiredView(source, R.id.iv_reward_star_seven, "field 'mIvStarSeven'");
    target.mIvStarSeven = finder.castView(view, R.id.iv_reward_star_seven, "field 'mIvStarSeven'");
    view = finder.findRequiredView(source, R.id.iv_reward_star_eight, "field 'mIvStarEight'");
    target.mIvStarEight = finder.castView(view, R.id.iv_reward_star_eight, "field 'mIvStarEight'");
    // castView checks the found view against the field's declared type, which is a TextView here
    // rather than an ImageView.
    view = finder.findRequiredView(source, R.id.tv_liveness_reward, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_liveness_reward, "field 'mTvTips'");
    return unbinder;
  }

  protected PopLivenessReward$$ViewBinder.PopLivenessRewardUnbinder<T> createUnbinder(T target) {
    return new PopLivenessReward$$ViewBinder.PopLivenessRewardUnbinder<T>(target);
  }

  protected static class PopLivenessRewardUnbinder<T extends PopLivenessReward> implements Unbinder {
    private T target;

    protected PopLivenessRewardUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws because the first one set the target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Clears the same nine fields that bind fills, so after unbind the popup object no longer
     * references its views.
     */
    protected void unbindViews(T target) {
      target.mIvStarOne = null;
      target.mIvStarTwo = null;
      target.mIvStarThere = null;
      target.mIvStarFour = null;
      target.mIvStarFive = null;
      target.mIvStarSix = null;
      target.mIvStarSeven = null;
      target.mIvStarEight = null;
      target.mTvTips = null;
    }
  }
}
