/*
 * Connects the toolbar and radio group of the flower rank screen to the activity's fields, and
 * clears them again on unbind. bind finds each view by id in the source, casts it and stores it on
 * the target. The returned unbinder keeps the target until unbind sets both fields to null.
 */
package main.opalyer.business.gamedetail.flowerrank.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class FlowerRankActivity$$ViewBinder<T extends FlowerRankActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.mRankToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.flower_rank_toolbar, "field 'mRankToolbar'"), R.id.flower_rank_toolbar, "field 'mRankToolbar'");
    // Each lookup throws if its id is absent from the content view set before binding, so these
    // ids must match that layout.
    target.mRadioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.Flower_rank_radiogroup, "field 'mRadioGroup'"), R.id.Flower_rank_radiogroup, "field 'mRadioGroup'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends FlowerRankActivity>
    implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind()  {
      // A second unbind throws here because the first one already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mRankToolbar = null;
      target.mRadioGroup = null;
    }
  }
}
