/*
 * Binds YearViewHolder's timeSeletorYearTv to the view with id time_seletor_year_tv inside the row
 * and returns an Unbinder that clears it. findRequiredView and castView take a field description
 * used in their error messages. unbind nulls the field and drops its target, so a second unbind
 * throws IllegalStateException.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class YearSelectorAdapter$YearViewHolder$$ViewBinder<T extends YearSelectorAdapter.YearViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    YearViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.time_seletor_year_tv, "field 'timeSeletorYearTv'");
    target.timeSeletorYearTv = (TextView) finder.castView(view, R.id.time_seletor_year_tv, "field 'timeSeletorYearTv'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder.
   */
  protected YearViewHolderUnbinder<T> createUnbinder(T target) {
    return new YearViewHolderUnbinder<T>(target);
  }

  protected static class YearViewHolderUnbinder<T extends YearSelectorAdapter.YearViewHolder> implements Unbinder {
    private T target;

    protected YearViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.timeSeletorYearTv = null;
    }
  }
}
