/*
 * Wires the loading row's progress bar and text into a LoadVH, using ids from the com.chad.library
 * resources, and returns an Unbinder that nulls both fields. bind looks up and casts each required
 * view in turn. unbind clears them once and throws on a second call, because it sets its target to
 * null after the first.
 */
package main.opalyer.business.friendly.selfdynamic.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chad.library.R;

/** 加载条ViewBinder */
public class SelfDynamicAdapter$LoadVH$$ViewBinder<T extends SelfDynamicAdapter.LoadVH> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    LoadVHUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both views must exist in the inflated loading layout, or binding fails with the quoted field
    // text in the message.
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.loading_progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.loading_text, "field 'mTvLoad'");
    target.mTvLoad = finder.castView(view, R.id.loading_text, "field 'mTvLoad'");
    return unbinder;
  }

  protected LoadVHUnbinder<T> createUnbinder(T target) {
    return new LoadVHUnbinder<>(target);
  }

  protected static class LoadVHUnbinder<T extends SelfDynamicAdapter.LoadVH> implements Unbinder {
    private T target;

    protected LoadVHUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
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
