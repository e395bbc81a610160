/*
 * Connects the loading row's progress bar and hint text to a LoadVH holder, then disconnects them
 * later. bind looks up each required view by id in the com.chad.library resources, casts it and
 * stores it on the holder. The unbinder it returns keeps the holder until unbind nulls both
 * fields.
 */
package main.opalyer.business.detailspager.relationgames.relategame.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chad.library.R;

public class RelatedAdapter$LoadVH$$ViewBinder<T extends RelatedAdapter.LoadVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    LoadVHUnbinder<T> unbinder = createUnbinder(target);
    // If the view is missing, findRequiredView fails and its message names the quoted field.
    target.mProgress = finder.castView(finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'"), R.id.loading_progress, "field 'mProgress'");
    target.mText = finder.castView(finder.findRequiredView(source, R.id.loading_text, "field 'mText'"), R.id.loading_text, "field 'mText'");
    return unbinder;
  }

  protected LoadVHUnbinder<T> createUnbinder(T target) {
    return new LoadVHUnbinder<T>(target);
  }

  protected static class LoadVHUnbinder<T extends RelatedAdapter.LoadVH> implements Unbinder {
    private T target;

    protected LoadVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mProgress = null;
      target.mText = null;
    }
  }
}
