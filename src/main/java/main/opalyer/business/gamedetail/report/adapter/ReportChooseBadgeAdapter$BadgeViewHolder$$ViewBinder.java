/*
 * Hooks the txtName text view of a BadgeViewHolder up to its item view, and returns an Unbinder
 * that clears it again. bind looks the view up by id, which requires it to exist and be a
 * TextView. It then returns the Unbinder from createUnbinder. Calling unbind once sets the field
 * to null, and calling it a second time throws.
 */
package main.opalyer.business.gamedetail.report.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ReportChooseBadgeAdapter$BadgeViewHolder$$ViewBinder<T extends ReportChooseBadgeAdapter.BadgeViewHolder> implements ViewBinder<T> {
  public ReportChooseBadgeAdapter$BadgeViewHolder$$ViewBinder() {
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BadgeViewHolderUnbinder<T> unbinder = this.createUnbinder(target);
    target.txtName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.fragemnet_gamereport_item_morelist_txt, "field \'txtName\'"), R.id.fragemnet_gamereport_item_morelist_txt, "field \'txtName\'");
    return unbinder;
  }

  /**
   * Kept as a separate protected method, so a subclass can return its own Unbinder that also
   * releases extra fields.
   */
  protected BadgeViewHolderUnbinder<T> createUnbinder(T target) {
    return new BadgeViewHolderUnbinder<>(target);
  }

  protected static class BadgeViewHolderUnbinder<T extends ReportChooseBadgeAdapter.BadgeViewHolder> implements Unbinder {
    private T target;

    protected BadgeViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so the state exception stops the views from
      // being released twice.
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
