/*
 * Binds a FirstHolder's three text views (detail, count and price). Each id is looked up in
 * source, cast to the field's type and assigned. It hands back an unbinder made for that target
 * before any lookup. unbind then clears those fields through release and forgets the target.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class YiBaoAdapter$FirstHolder$$ViewBinder<T extends YiBaoAdapter.FirstHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FirstHolderUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.yibaopaytitle_detail, "field 'txtDetail'");
    target.txtDetail = finder.castView(view, R.id.yibaopaytitle_detail, "field 'txtDetail'");
    view = finder.findRequiredView(source, R.id.yibaopaytitle_count, "field 'txtCount'");
    target.txtCount = finder.castView(view, R.id.yibaopaytitle_count, "field 'txtCount'");
    view = finder.findRequiredView(source, R.id.yibaopaytitle_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.yibaopaytitle_price, "field 'txtPrice'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can supply an unbinder whose release clears more fields.
   */
  protected FirstHolderUnbinder<T> createUnbinder(T target) {
    return new FirstHolderUnbinder<T>(target);
  }

  protected static class FirstHolderUnbinder<T extends YiBaoAdapter.FirstHolder> implements Unbinder {
    private T target;

    protected FirstHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared target marks the bindings as already released, so unbinding twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      release((target));
      target = null;
    }

    protected void release(T target) {
      target.txtDetail = null;
      target.txtCount = null;
      target.txtPrice = null;
    }
  }
}
