/*
 * Binds DataViewHolder's timeSeletorDataTv to the view with id time_seletor_data_tv inside the row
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

public class DateSelectorAdapter$DataViewHolder$$ViewBinder<T extends DateSelectorAdapter.DataViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    DataViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.time_seletor_data_tv, "field 'timeSeletorDataTv'");
    target.timeSeletorDataTv = (TextView) finder.castView(view, R.id.time_seletor_data_tv, "field 'timeSeletorDataTv'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder.
   */
  protected DataViewHolderUnbinder<T> createUnbinder(T target) {
    return new DataViewHolderUnbinder<T>(target);
  }

  protected static class DataViewHolderUnbinder<T extends DateSelectorAdapter.DataViewHolder> implements Unbinder {
    private T target;

    protected DataViewHolderUnbinder(T target) {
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
      target.timeSeletorDataTv = null;
    }
  }
}
