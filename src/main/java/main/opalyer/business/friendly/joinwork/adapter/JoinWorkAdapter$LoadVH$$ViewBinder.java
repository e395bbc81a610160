/*
 * Binds the progress bar and text of a LoadVH footer holder to views found by id, and returns an
 * Unbinder that clears both fields. The ids come from com.chad.library.R, matching the @BindView
 * annotations in LoadVH. A second unbind throws because the target is dropped after the first.
 */
package main.opalyer.business.friendly.joinwork.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chad.library.R;

public class JoinWorkAdapter$LoadVH$$ViewBinder<T extends JoinWorkAdapter.LoadVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    LoadVHUnbinder<T> unbinder = createUnbinder(target);
    // Both lookups fail with the quoted field description if the view is missing or of another
    // type.
    target.mProgress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'"), R.id.loading_progress, "field 'mProgress'");
    target.mTvLoad = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.loading_text, "field 'mTvLoad'"), R.id.loading_text, "field 'mTvLoad'");
    return unbinder;
  }

  protected LoadVHUnbinder<T> createUnbinder(T target) {
    return new LoadVHUnbinder<T>(target);
  }

  protected static class LoadVHUnbinder<T extends JoinWorkAdapter.LoadVH> implements Unbinder {
    private T target;

    protected LoadVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      target = null;
    }

    /**
     * This clears the same two fields that bind assigns, so the holder no longer references the
     * footer views.
     */
    protected void clearFields(T target) {
      target.mProgress = null;
      target.mTvLoad = null;
    }
  }
}
