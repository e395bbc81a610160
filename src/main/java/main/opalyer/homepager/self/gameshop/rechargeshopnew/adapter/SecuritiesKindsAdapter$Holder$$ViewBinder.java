/*
 * Binds the three views of a coupon-kind row holder to its fields by id, and clears them on
 * unbind. bind must run before the holder reads these fields. unbind nulls all three fields, and a
 * second unbind throws because the stored target is dropped after the first.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class SecuritiesKindsAdapter$Holder$$ViewBinder<T extends SecuritiesKindsAdapter.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // Each lookup fails when the id is missing from source or the view cannot be cast to the
    // field's type. A layout change to any of these ids therefore breaks binding.
    target.securitiesChooseTypeLl = finder.castView(finder.findRequiredView(source, R.id.securtieskinds_type_ll, "field 'securitiesChooseTypeLl'"), R.id.securtieskinds_type_ll, "field 'securitiesChooseTypeLl'");
    target.securitiesChooseTypeTxt = finder.castView(finder.findRequiredView(source, R.id.securtieskinds_type_iv, "field 'securitiesChooseTypeTxt'"), R.id.securtieskinds_type_iv, "field 'securitiesChooseTypeTxt'");
    target.securitiesChooseTypeUsedTxt = finder.castView(finder.findRequiredView(source, R.id.securtieskinds_type_used, "field 'securitiesChooseTypeUsedTxt'"), R.id.securtieskinds_type_used, "field 'securitiesChooseTypeUsedTxt'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SecuritiesKindsAdapter.Holder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.securitiesChooseTypeLl = null;
      target.securitiesChooseTypeTxt = null;
      target.securitiesChooseTypeUsedTxt = null;

    }
  }
}
