/*
 * Butter Knife binder that fills a LoadHolder's progress bar and text fields from the loading-view
 * layout, and returns an unbinder that clears them again. The ids come from com.chad.library.R,
 * matching the ids declared on LoadHolder's fields.
 */
package main.opalyer.business.friendly.recentgame.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chad.library.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */

public class RecentGameAdapter$LoadHolder$$ViewBinder<T extends RecentGameAdapter.LoadHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RecentGameAdapter$LoadHolder$$ViewBinder.LoadHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the given field description when the id is absent, and castView
    // converts the found view to the field's type.
    target.mProgress = finder.castView(finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'"), R.id.loading_progress, "field 'mProgress'");
    target.mTvLoad = finder.castView(finder.findRequiredView(source, R.id.loading_text, "field 'mTvLoad'"), R.id.loading_text, "field 'mTvLoad'");
    return unbinder;
  }

  protected LoadHolderUnbinder<T> createUnbinder(T target) {
    return new LoadHolderUnbinder<T>(target);
  }

  protected static class LoadHolderUnbinder<T extends RecentGameAdapter.LoadHolder> implements Unbinder {
    private T target;

    protected LoadHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice is an error: the first call nulls target, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mProgress = null;
      target.mTvLoad = null;
    }
  }
}
