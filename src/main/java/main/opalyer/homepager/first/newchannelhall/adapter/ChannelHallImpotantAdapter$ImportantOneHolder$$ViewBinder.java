/*
 * Binds the seven slot RelativeLayouts rl_one to rl_seven of an ImportantOneHolder from source
 * through the ButterKnife Finder, and returns a OneHolderUnbinder tied to that holder. Each lookup
 * is required, so every slot field is non-null once bind returns. Calling unbind once nulls all
 * seven fields and releases the holder; a second call throws.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ChannelHallImpotantAdapter$ImportantOneHolder$$ViewBinder<T extends ChannelHallImpotantAdapter.ImportantOneHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass can return its own OneHolderUnbinder; it runs
    // before the fields are assigned.
    OneHolderUnbinder unbinder = createUnbinder(target);
    // Each of the seven lines repeats the same pattern: a required lookup by id, with the field
    // name used in the failure message, then a cast to RelativeLayout.
    target.rlOne = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_one, "field 'rlOne'"), R.id.rl_one, "field 'rlOne'");
    target.rlTwo = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_two, "field 'rlTwo'"), R.id.rl_two, "field 'rlTwo'");
    target.rlThree = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_three, "field 'rlThree'"), R.id.rl_three, "field 'rlThree'");
    target.rlFour = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_four, "field 'rlFour'"), R.id.rl_four, "field 'rlFour'");
    target.rlFive = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_five, "field 'rlFive'"), R.id.rl_five, "field 'rlFive'");
    target.rlSix = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_six, "field 'rlSix'"), R.id.rl_six, "field 'rlSix'");
    target.rlSeven = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_seven, "field 'rlSeven'"), R.id.rl_seven, "field 'rlSeven'");
    return unbinder;
  }

  protected OneHolderUnbinder<T> createUnbinder(T target) {
    return new OneHolderUnbinder<T>(target);
  }

  protected static class OneHolderUnbinder<T extends ChannelHallImpotantAdapter.ImportantOneHolder> implements Unbinder {
    private T target;

    protected OneHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null check makes unbind single-use: releaseViews runs at most once per unbinder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Clears exactly the seven fields that bind assigned.
     */
    protected void releaseViews(T target) {
      target.rlOne = null;
      target.rlTwo = null;
      target.rlThree = null;
      target.rlFour = null;
      target.rlFive = null;
      target.rlSix = null;
      target.rlSeven = null;
    }
  }
}
