/*
 * Fills the seven view fields of a GroupManagerAdapter.RecyclerHolder from its row view and
 * returns an Unbinder that clears them. It matches the first-row binder field for field, since
 * both read the same row layout, and adds the bottom divider viewLine. Each findRequiredView is
 * followed by castView on the same ID. The returned Unbinder keeps a reference to the holder until
 * unbind runs.
 */
package main.opalyer.business.dubgroupmanage.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GroupManagerAdapter$RecyclerHolder$$ViewBinder<T extends GroupManagerAdapter.RecyclerHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GroupManagerAdapter$RecyclerHolder$$ViewBinder.RecyclerHolderUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.groupdown_item_checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.groupdown_item_checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.groupdown_item_txttitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.groupdown_item_txttitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.groupdown_item_txttime, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.groupdown_item_txttime, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.groupdown_item_recycleview, "field 'recyviewRoles'");
    target.recyviewRoles = finder.castView(view, R.id.groupdown_item_recycleview, "field 'recyviewRoles'");
    view = finder.findRequiredView(source, R.id.groupdown_item_txttitlerl, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.groupdown_item_txttitlerl, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.groupdown_item_progress_pb, "field 'downProgressPb'");
    target.downProgressPb = finder.castView(view, R.id.groupdown_item_progress_pb, "field 'downProgressPb'");
    // viewLine is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.groupdown_item_btm_line, "field 'viewLine'");
    target.viewLine = view;
    return viewBinding;
  }

  protected RecyclerHolderUnbinder<T> createUnbinder(T target) {
    return new RecyclerHolderUnbinder<T>(target);
  }

  protected static class RecyclerHolderUnbinder<T extends GroupManagerAdapter.RecyclerHolder> implements Unbinder {
    private T target;

    protected RecyclerHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run only once; the null check turns a repeat call into an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Clears every bound field, viewLine included, so the holder no longer references the row's
     * views.
     */
    protected void clearFields(T target) {
      target.checkBox = null;
      target.txtTitle = null;
      target.txtTime = null;
      target.recyviewRoles = null;
      target.rlTitle = null;
      target.downProgressPb = null;
      target.viewLine = null;
    }
  }
}
