/*
 * Binds the basket-success dialog's tips text and its acknowledge button for ButterKnife. bind()
 * casts the tips view into the target's field and attaches a debouncing listener on the button
 * that forwards to target.onClicked. The returned unbinder clears both again, once only.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PopBuyBasketSuccess$$ViewBinder<T extends PopBuyBasketSuccess> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    BasketSuccessUnbinder<T> unbinder = this.createUnbinder(target);
    View view;
    // The tips view is only assigned to a field, so the unbinder does not keep a reference to it.
    target.mTvTips = finder.castView(finder.findRequiredView(source, R.id.tv_basket_tips, "field 'mTvTips'"), R.id.tv_basket_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.tv_i_know, "method 'onClicked'");
    // The button has no field on the target, so the unbinder's own reference is the only way to
    // clear its listener later.
    unbinder.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    return unbinder;
  }

  protected BasketSuccessUnbinder<T> createUnbinder(T target) {
    return new BasketSuccessUnbinder<T>(target);
  }

  protected static class BasketSuccessUnbinder<T extends PopBuyBasketSuccess> implements Unbinder {
    private T target;

    View view;

    protected BasketSuccessUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Nulling target after unbindViews makes a repeated unbind() throw instead of clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.mTvTips = null;
      view.setOnClickListener(null);
    }
  }
}
