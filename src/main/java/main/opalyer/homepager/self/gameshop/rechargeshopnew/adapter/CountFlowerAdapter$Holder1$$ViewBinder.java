/*
 * Connects a Holder1 row to its four views. bind creates the unbinder first. Then, for each field,
 * it asks the Finder for the required view by id in the source, casts it to the field's type and
 * stores it on the holder. The returned unbinder keeps the holder until unbind, which nulls the
 * same four fields and drops the holder, so a second unbind throws.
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

public class CountFlowerAdapter$Holder1$$ViewBinder<T extends CountFlowerAdapter.Holder1> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is absent, so every id looked up below must exist in the
    // row layout the source holds.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.count_5_TextView, "field 'count5TextView'");
    target.count5TextView = finder.castView(view, R.id.count_5_TextView, "field 'count5TextView'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'priceTextView'");
    target.priceTextView = finder.castView(view, R.id.txt_price, "field 'priceTextView'");
    view = finder.findRequiredView(source, R.id.cash_desk_ll, "field 'cashDeskLl'");
    target.cashDeskLl = finder.castView(view, R.id.cash_desk_ll, "field 'cashDeskLl'");
    view = finder.findRequiredView(source, R.id.iv_is_check, "field 'mIsCheck'");
    target.mIsCheck = finder.castView(view, R.id.iv_is_check, "field 'mIsCheck'");
    return unbinder;
  }

  protected Holder1Unbinder<T> createUnbinder(T target) {
    return new Holder1Unbinder<>(target);
  }

  protected static class Holder1Unbinder<T extends CountFlowerAdapter.Holder1> implements Unbinder {
    private T target;

    protected Holder1Unbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.count5TextView = null;
      target.priceTextView = null;
      target.cashDeskLl = null;
      target.mIsCheck = null;
    }
  }
}
