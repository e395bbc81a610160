/*
 * Connects BadgeFootHolder's bottomTv field to the TextView with id bottom_tv inside a row view,
 * and returns an Unbinder that later sets that field back to null. bind has to run before the
 * holder reads bottomTv, and unbind may run only once per binding.
 */
package main.opalyer.business.friendly.usercard.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class UserCardAdapter$BadgeFootHolder$$ViewBinder<T extends UserCardAdapter.BadgeFootHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BadgeFootHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when bottom_tv is missing from source, and castView fails when the
    // view is not a TextView; the quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.bottom_tv, "field 'bottomTv'");
    target.bottomTv = finder.castView(view, R.id.bottom_tv, "field 'bottomTv'");
    return unbinder;
  }

  protected BadgeFootHolderUnbinder<T> createUnbinder(T target) {
    return new BadgeFootHolderUnbinder<T>(target);
  }

  protected static class BadgeFootHolderUnbinder<T extends UserCardAdapter.BadgeFootHolder> implements Unbinder {
    private T target;

    protected BadgeFootHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after clearing, a second unbind throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.bottomTv = null;
    }
  }
}
