/*
 * Binds the footer row's progress bar, label and container into a LoadMoreViewHolder and returns
 * an unbinder that clears them exactly once. The progress and label IDs come from
 * com.chad.library.R, imported here as R, while the container uses the app's com.dalveto.R. The
 * inflated recyclerview_loading_view must therefore hold IDs from both resource sets.
 */
package main.opalyer.homepager.first.nicechioce.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chad.library.R;

public class FirstNiceChoiceAdapter$LoadMoreViewHolder$$ViewBinder<T extends FirstNiceChoiceAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    LoadMoreUnbinder<T> unbinder = createUnbinder(target);
    target.loadingProgress = finder.castView(finder.findRequiredView(source, R.id.loading_progress, "field 'loadingProgress'"), R.id.loading_progress, "field 'loadingProgress'");
    target.loadingText = finder.castView(finder.findRequiredView(source, R.id.loading_text, "field 'loadingText'"), R.id.loading_text, "field 'loadingText'");
    // Fully qualified because R in this file is com.chad.library.R, while loading_view is looked
    // up under the app's own resources.
    target.loadingView = finder.castView(finder.findRequiredView(source, com.dalveto.R.id.loading_view, "field 'loadingView'"), com.dalveto.R.id.loading_view, "field 'loadingView'");
    return unbinder;
  }

  protected LoadMoreUnbinder<T> createUnbinder(T target) {
    return new LoadMoreUnbinder<T>(target);
  }

  protected static class LoadMoreUnbinder<T extends FirstNiceChoiceAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    protected LoadMoreUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.loadingProgress = null;
      target.loadingText = null;
      target.loadingView = null;
    }
  }
}
