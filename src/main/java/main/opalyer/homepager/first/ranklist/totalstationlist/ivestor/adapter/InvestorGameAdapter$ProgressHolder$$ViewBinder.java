/*
 * Binds the footer holder's progress bar and text view by resource id and returns an unbinder that
 * nulls both fields. findRequiredView makes a missing id fail at bind time with the quoted field
 * name, and castView converts each view to the field's type.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class InvestorGameAdapter$ProgressHolder$$ViewBinder<T extends InvestorGameAdapter.ProgressHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ProgressHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.footer_pb, "field 'mFootPro'");
    target.mFootPro = finder.castView(view, R.id.footer_pb, "field 'mFootPro'");
    view = finder.findRequiredView(source, R.id.footer_tv, "field 'mFootText'");
    target.mFootText = finder.castView(view, R.id.footer_tv, "field 'mFootText'");
    return unbinder;
  }

  /**
   * Overridable so a subclass can supply an unbinder that clears further fields.
   */
  protected ProgressHolderUnbinder<T> createUnbinder(T target) {
    return new ProgressHolderUnbinder<T>(target);
  }

  protected static class ProgressHolderUnbinder<T extends InvestorGameAdapter.ProgressHolder> implements Unbinder {
    private T target;

    protected ProgressHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second call because the first one set target to null after clearing the views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target); target = null;
    }

    protected void clearViews(T target) {
      target.mFootPro = null;
      target.mFootText = null;
    }
  }
}
