/*
 * Binds the role and mod text views of DubbingBuyGroupAdapter.RecyclerHolder and clears them on
 * unbind. bind finds each view by id through the Finder, casts it to TextView and stores it on the
 * target. The returned unbinder keeps the target until its single allowed unbind, then nulls both
 * fields and drops the target, and any later unbind throws IllegalStateException.
 */
package main.opalyer.business.gamedetail.record.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class DubbingBuyGroupAdapter$RecyclerHolder$$ViewBinder<T extends DubbingBuyGroupAdapter.RecyclerHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    // A layout missing either id makes findRequiredView throw, naming the field.
    target.txtRole = finder.castView(finder.findRequiredView(source, R.id.dub_buggroup_item_role_txt, "field 'txtRole'"), R.id.dub_buggroup_item_role_txt, "field 'txtRole'");
    target.txtMod = finder.castView(finder.findRequiredView(source, R.id.dub_buggroup_item_mod_txt, "field 'txtMod'"), R.id.dub_buggroup_item_mod_txt, "field 'txtMod'");
    return unbinder;
  }

  protected BuyGroupHolderUnbinder<T> createUnbinder(T target) {
    return new BuyGroupHolderUnbinder<T>(target);
  }

  protected static class BuyGroupHolderUnbinder<T extends DubbingBuyGroupAdapter.RecyclerHolder> implements Unbinder {
    private T target;

    protected BuyGroupHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.txtRole = null;
      target.txtMod = null;
    }
  }
}
