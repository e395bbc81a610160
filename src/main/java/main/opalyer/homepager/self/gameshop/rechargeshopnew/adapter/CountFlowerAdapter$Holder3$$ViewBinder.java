/*
 * Binds the five views of a Holder3 row. bind builds the unbinder, then for each field finds the
 * required view by id in the source, casts it through the Finder and assigns it to the holder
 * field. unbind clears those five fields and forgets the holder; calling it again throws because
 * the stored holder is already null.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class CountFlowerAdapter$Holder3$$ViewBinder<T extends CountFlowerAdapter.Holder3> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cash_desk_charge_type_ll, "field 'cashDeskChargeTypeLl'");
    target.cashDeskChargeTypeLl = finder.castView(view, R.id.cash_desk_charge_type_ll, "field 'cashDeskChargeTypeLl'");
    view = finder.findRequiredView(source, R.id.count_5_TextView, "field 'count5TextView'");
    target.count5TextView = finder.castView(view, R.id.count_5_TextView, "field 'count5TextView'");
    view = finder.findRequiredView(source, R.id.iv_is_check, "field 'mIsCheck'");
    target.mIsCheck = finder.castView(view, R.id.iv_is_check, "field 'mIsCheck'");
    view = finder.findRequiredView(source, R.id.count_5_TextView_choose, "field 'count5TextViewChoose'");
    target.count5TextViewChoose = finder.castView(view, R.id.count_5_TextView_choose, "field 'count5TextViewChoose'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'priceTextView'");
    target.priceTextView = finder.castView(view, R.id.txt_price, "field 'priceTextView'");
    return unbinder;
  }

  protected Holder3Unbinder<T> createUnbinder(T target) {
    return new Holder3Unbinder<>(target);
  }

  protected static class Holder3Unbinder<T extends CountFlowerAdapter.Holder3> implements Unbinder {
    private T target;

    protected Holder3Unbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The null check turns a repeated unbind into an IllegalStateException rather than a silent
      // no-op. target is cleared only after releaseViews, so the fields are nulled on the real
      // holder first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      // This must list the same fields bind assigns, so that no view stays referenced by the
      // holder after unbind.
      target.cashDeskChargeTypeLl = null;
      target.count5TextView = null;
      target.mIsCheck = null;
      target.count5TextViewChoose = null;
      target.priceTextView = null;
    }
  }
}
