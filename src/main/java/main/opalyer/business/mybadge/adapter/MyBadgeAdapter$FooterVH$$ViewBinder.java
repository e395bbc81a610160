/*
 * Binds the two views of a footer holder by resource id and returns an Unbinder that can null them
 * again later. bind looks up each required view in the source, casts it into the matching holder
 * field, and returns the unbinder that createUnbinder made at the start. That unbinder keeps the
 * target until unbind clears the same two fields.
 */
package main.opalyer.business.mybadge.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class MyBadgeAdapter$FooterVH$$ViewBinder<T extends MyBadgeAdapter.FooterVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MyBadgeAdapter$FooterVH$$ViewBinder.FooterVHUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // The quoted field name only labels the view in the error raised when the id is missing. The
    // id alone decides which view is found.
    view = finder.findRequiredView(source, R.id.my_badge_footer_rv, "field 'myBadgeFooterRv'");
    target.myBadgeFooterRv = finder.castView(view, R.id.my_badge_footer_rv, "field 'myBadgeFooterRv'");
    view = finder.findRequiredView(source, R.id.my_badge_footer_ll, "field 'myBadgeFooterLl'");
    target.myBadgeFooterLl = finder.castView(view, R.id.my_badge_footer_ll, "field 'myBadgeFooterLl'");
    return viewBinding;
  }

  protected MyBadgeAdapter$FooterVH$$ViewBinder.FooterVHUnbinder<T> createUnbinder(T target) {
    return new MyBadgeAdapter$FooterVH$$ViewBinder.FooterVHUnbinder<T>(target);
  }

  protected static class FooterVHUnbinder<T extends MyBadgeAdapter.FooterVH> implements Unbinder {
    private T target;

    protected FooterVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Each binding can be unbound once. The target reference is nulled right after its fields
      // are cleared, so a second call fails here with IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.myBadgeFooterRv = null;
      target.myBadgeFooterLl = null;
    }
  }
}
