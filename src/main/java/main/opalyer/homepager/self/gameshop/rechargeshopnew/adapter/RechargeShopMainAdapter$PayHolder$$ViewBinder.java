/*
 * Binds the one payment list field of a pay holder by resource id and returns an unbinder that
 * nulls it; with no click targets, the unbinder stores only the holder.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RechargeShopMainAdapter$PayHolder$$ViewBinder<T extends RechargeShopMainAdapter.PayHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Throws if the id is missing, and castView fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.charge_rv, "field 'payRv'");
    target.payRv = finder.castView(view, R.id.charge_rv, "field 'payRv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RechargeShopMainAdapter.PayHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is nulled after the first.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.payRv = null;
    }
  }
}
