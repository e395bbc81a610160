/*
 * Fills the six view fields of a GroupManagerAdapter.FirstHolder from its inflated row and returns
 * an Unbinder that later nulls them again. bind looks up each view by ID with findRequiredView and
 * casts it to the field's type with castView. createUnbinder supplies the returned object, so a
 * subclass can swap in its own unbinder. The holder's constructor calls ButterKnife.bind, which
 * fills these fields once for each created row.
 */
package main.opalyer.business.dubgroupmanage.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GroupManagerAdapter$FirstHolder$$ViewBinder<T extends GroupManagerAdapter.FirstHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GroupManagerAdapter$FirstHolder$$ViewBinder.FirstHolderUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the field when the layout lacks this ID, so
    // every ID here must exist in the inflated row layout.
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
    return viewBinding;
  }

  protected FirstHolderUnbinder<T> createUnbinder(T target) {
    return new FirstHolderUnbinder<T>(target);
  }

  protected static class FirstHolderUnbinder<T extends GroupManagerAdapter.FirstHolder> implements Unbinder {
    private T target;

    protected FirstHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Nulls every field that bind set, so the holder no longer points at the row's views.
     */
    protected void clearFields(T target) {
      target.checkBox = null;
      target.txtTitle = null;
      target.txtTime = null;
      target.recyviewRoles = null;
      target.rlTitle = null;
      target.downProgressPb = null;
    }
  }
}
