/*
 * Binds the two text fields of a GroupRolesItemAdapter.RecyclerHolder, txtRole and txtMod, by
 * looking up each ID with findRequiredView and casting it. It returns an Unbinder that nulls both
 * fields once. A missing ID or a second unbind ends in an exception.
 */
package main.opalyer.business.dubgroupmanage.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GroupRolesItemAdapter$RecyclerHolder$$ViewBinder<T extends GroupRolesItemAdapter.RecyclerHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GroupRolesItemAdapter$RecyclerHolder$$ViewBinder.RolesHolderUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.dub_buggroup_item_role_txt, "field 'txtRole'");
    target.txtRole = finder.castView(view, R.id.dub_buggroup_item_role_txt, "field 'txtRole'");
    view = finder.findRequiredView(source, R.id.dub_buggroup_item_mod_txt, "field 'txtMod'");
    target.txtMod = finder.castView(view, R.id.dub_buggroup_item_mod_txt, "field 'txtMod'");
    return viewBinding;
  }

  protected RolesHolderUnbinder<T> createUnbinder(T target) {
    return new RolesHolderUnbinder<T>(target);
  }

  /**
   * Holds the holder until unbind, which clears both fields and then drops the reference.
   */
  protected static class RolesHolderUnbinder<T extends GroupRolesItemAdapter.RecyclerHolder> implements Unbinder {
    private T target;

    protected RolesHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.txtRole = null;
      target.txtMod = null;
    }
  }
}
