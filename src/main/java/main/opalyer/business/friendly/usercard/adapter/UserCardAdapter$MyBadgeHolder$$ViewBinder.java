/*
 * Connects MyBadgeHolder's title TextView and a second view to its fields and returns an Unbinder
 * that nulls both. The section-title holder binds through this in its constructor, so bindData can
 * set the title text and toggle the second view's visibility.
 */
package main.opalyer.business.friendly.usercard.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class UserCardAdapter$MyBadgeHolder$$ViewBinder<T extends UserCardAdapter.MyBadgeHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MyBadgeHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails when its id is absent from source; the quoted text names the field in that
    // message.
    view = finder.findRequiredView(source, R.id.tv_friendly_have_badge, "field 'mTvBadgeNum'");
    target.mTvBadgeNum = finder.castView(view, R.id.tv_friendly_have_badge, "field 'mTvBadgeNum'");
    view = finder.findRequiredView(source, R.id.view_friendly_have_badge, "field 'view'");
    // The second view is assigned without castView because the field is declared as a plain View,
    // so any view type with this id fits.
    target.view = view;
    return unbinder;
  }

  protected MyBadgeHolderUnbinder<T> createUnbinder(T target) {
    return new MyBadgeHolderUnbinder<T>(target);
  }

  protected static class MyBadgeHolderUnbinder<T extends UserCardAdapter.MyBadgeHolder> implements Unbinder {
    private T target;

    protected MyBadgeHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mTvBadgeNum = null;
      target.view = null;
    }
  }
}
