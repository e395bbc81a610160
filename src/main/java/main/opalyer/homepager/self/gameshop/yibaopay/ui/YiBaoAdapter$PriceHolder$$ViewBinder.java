/*
 * Looks up five views of a PriceHolder by id in source: the price list, the two count labels, and
 * the expand icon with its container. Each is cast to its field's type and assigned. The unbinder
 * is built first and returned at the end. It holds the target so unbind can null all five fields
 * through release and then drop the reference, after which another unbind throws
 * IllegalStateException.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class YiBaoAdapter$PriceHolder$$ViewBinder<T extends YiBaoAdapter.PriceHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups; if a lookup throws, no unbinder is returned.
    PriceHolderUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.yibao_item_prices_recycleview, "field 'recyclePrice'");
    target.recyclePrice = finder.castView(view, R.id.yibao_item_prices_recycleview, "field 'recyclePrice'");
    view = finder.findRequiredView(source, R.id.yibao_item_prices_count, "field 'txtCount'");
    target.txtCount = finder.castView(view, R.id.yibao_item_prices_count, "field 'txtCount'");
    view = finder.findRequiredView(source, R.id.yibao_item_noprices_count, "field 'txtNoCount'");
    target.txtNoCount = finder.castView(view, R.id.yibao_item_noprices_count, "field 'txtNoCount'");
    view = finder.findRequiredView(source, R.id.yibao_item_prices_more, "field 'imgMore'");
    target.imgMore = finder.castView(view, R.id.yibao_item_prices_more, "field 'imgMore'");
    view = finder.findRequiredView(source, R.id.yibao_item_prices_more_ll, "field 'llMore'");
    target.llMore = finder.castView(view, R.id.yibao_item_prices_more_ll, "field 'llMore'");
    return unbinder;
  }

  protected PriceHolderUnbinder<T> createUnbinder(T target) {
    return new PriceHolderUnbinder<T>(target);
  }

  protected static class PriceHolderUnbinder<T extends YiBaoAdapter.PriceHolder> implements Unbinder {
    private T target;

    protected PriceHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      release((target));
      target = null;
    }

    /**
     * Clears exactly the fields bind assigned, so the holder no longer references the released
     * views.
     */
    protected void release(T target) {
      target.recyclePrice = null;
      target.txtCount = null;
      target.txtNoCount = null;
      target.imgMore = null;
      target.llMore = null;
    }
  }
}
