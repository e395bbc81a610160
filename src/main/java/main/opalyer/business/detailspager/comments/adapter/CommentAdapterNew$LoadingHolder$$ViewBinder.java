/*
 * Binds a LoadingHolder's progress bar and text view, taking both ids from com.chad.library.R
 * rather than the app's own R. It returns an Unbinder that nulls the two fields and may be called
 * only once.
 */
package main.opalyer.business.detailspager.comments.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chad.library.R;

public class CommentAdapterNew$LoadingHolder$$ViewBinder<T extends CommentAdapterNew.LoadingHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    LoadingHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // These ids must match the holder's BindView annotations, which also use com.chad.library.R,
    // and the inflated loading layout must contain both views or the bind fails here.
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'");
    target.mProgress = (ProgressBar) finder.castView(view, R.id.loading_progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.loading_text, "field 'mText'");
    target.mText = (TextView) finder.castView(view, R.id.loading_text, "field 'mText'");
    return unbinder;
  }

  protected LoadingHolderUnbinder<T> createUnbinder(T target) {
    return new LoadingHolderUnbinder<T>(target);
  }

  protected static class LoadingHolderUnbinder<T extends CommentAdapterNew.LoadingHolder> implements Unbinder {
    private T target;

    protected LoadingHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      // Clears the same two fields that bind set, so the holder keeps no view reference after
      // unbind.
      target.mProgress = null;
      target.mText = null;
    }
  }
}
