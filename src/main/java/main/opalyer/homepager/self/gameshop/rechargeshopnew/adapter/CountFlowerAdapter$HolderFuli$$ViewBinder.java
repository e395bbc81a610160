/*
 * Fills the six view fields of a HolderFuli welfare row. bind makes the unbinder, then for each
 * field finds the required view in the source by id, casts it with the Finder to the field's
 * declared type and assigns it. Here count5TextView is wired to tv_content and the price field to
 * tv_price, not to the ids the other holders use under the same field names. unbind nulls all six
 * fields once; a second call throws.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class CountFlowerAdapter$HolderFuli$$ViewBinder<T extends CountFlowerAdapter.HolderFuli> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'count5TextView'");
    target.count5TextView = finder.castView(view, R.id.tv_content, "field 'count5TextView'");
    view = finder.findRequiredView(source, R.id.tv_reward_content, "field 'rewardTextView'");
    target.rewardTextView = finder.castView(view, R.id.tv_reward_content, "field 'rewardTextView'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'priceTextView'");
    target.priceTextView = finder.castView(view, R.id.tv_price, "field 'priceTextView'");
    view = finder.findRequiredView(source, R.id.cash_desk_ll, "field 'cashDeskLl'");
    // cashDeskLl is cast to the field's type, a ConstraintLayout here, while Holder1's field of
    // the same name is a LinearLayout, so the cash_desk_ll view in each row layout has to match
    // its own holder's field type.
    target.cashDeskLl = finder.castView(view, R.id.cash_desk_ll, "field 'cashDeskLl'");
    view = finder.findRequiredView(source, R.id.iv_is_check, "field 'mIsCheck'");
    target.mIsCheck = finder.castView(view, R.id.iv_is_check, "field 'mIsCheck'");
    view = finder.findRequiredView(source, R.id.iv_sign, "field 'mIsSign'");
    target.mIsSign = finder.castView(view, R.id.iv_sign, "field 'mIsSign'");
    return unbinder;
  }

  protected HolderFuliUnbinder<T> createUnbinder(T target) {
    return new HolderFuliUnbinder<>(target);
  }

  protected static class HolderFuliUnbinder<T extends CountFlowerAdapter.HolderFuli> implements Unbinder {
    private T target;

    protected HolderFuliUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.count5TextView = null;
      target.rewardTextView = null;
      target.priceTextView = null;
      target.cashDeskLl = null;
      target.mIsCheck = null;
      target.mIsSign = null;
    }
  }
}
