/*
 * Hooks the txtName text view of a DubHolder up to its item view, and returns an Unbinder that
 * releases it. bind requires a TextView with the row id to exist and then returns the Unbinder
 * from createUnbinder. The first unbind call sets the field to null, and any later call throws.
 */
package main.opalyer.business.gamedetail.report.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ReportChooseDubAdapter$DubHolder$$ViewBinder<T extends ReportChooseDubAdapter.DubHolder> implements ViewBinder<T> {
  public ReportChooseDubAdapter$DubHolder$$ViewBinder() {
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    DubHolderUnbinder<T> unbinder = this.createUnbinder(target);
    target.txtName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.fragemnet_gamereport_item_morelist_txt, "field \'txtName\'"), R.id.fragemnet_gamereport_item_morelist_txt, "field \'txtName\'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can supply an Unbinder that releases more fields.
   */
  protected DubHolderUnbinder<T> createUnbinder(T target) {
    return new DubHolderUnbinder<>(target);
  }

  protected static class DubHolderUnbinder<T extends ReportChooseDubAdapter.DubHolder> implements Unbinder {
    private T target;

    protected DubHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already released, so the exception blocks a repeat
      // release.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.releaseViews(this.target);
        this.target = null;
      }
    }

    protected void releaseViews(T target) {
      target.txtName = null;
    }
  }
}
