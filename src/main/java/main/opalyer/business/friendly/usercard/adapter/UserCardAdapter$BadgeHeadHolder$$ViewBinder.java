/*
 * Connects BadgeHeadHolder's mTvBadgeCount field to the TextView with id
 * tv_friendly_have_badge_count in a row view, and returns an Unbinder that nulls it again. The
 * header holder calls this through ButterKnife.bind in its constructor, so the field is set before
 * bindData writes the count text.
 */
package main.opalyer.business.friendly.usercard.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class UserCardAdapter$BadgeHeadHolder$$ViewBinder<T extends UserCardAdapter.BadgeHeadHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BadgeHeadHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookup fails when the id is absent from source; the quoted text only labels the field in
    // that failure message.
    view = finder.findRequiredView(source, R.id.tv_friendly_have_badge_count, "field 'mTvBadgeCount'");
    target.mTvBadgeCount = finder.castView(view, R.id.tv_friendly_have_badge_count, "field 'mTvBadgeCount'");
    return unbinder;
  }

  protected BadgeHeadHolderUnbinder<T> createUnbinder(T target) {
    return new BadgeHeadHolderUnbinder<T>(target);
  }

  protected static class BadgeHeadHolderUnbinder<T extends UserCardAdapter.BadgeHeadHolder> implements Unbinder {
    private T target;

    protected BadgeHeadHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each binding is cleared exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mTvBadgeCount = null;
    }
  }
}
