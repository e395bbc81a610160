/*
 * Binds the progress bar, text and container of a ChannelHallAdapter.LoadMoreViewHolder through
 * ButterKnife. Its Unbinder nulls all three fields once and throws IllegalStateException on a
 * second call.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chad.library.R;

public class ChannelHallAdapter$LoadMoreViewHolder$$ViewBinder<T extends ChannelHallAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    LoadMoreViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // R here is com.chad.library.R, so loading_progress and loading_text resolve to that library's
    // ids, while loading_view below uses the app's com.dalveto.R. All three must be found in the
    // same inflated layout.
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'loadingProgress'");
    target.loadingProgress = finder.castView(view, R.id.loading_progress, "field 'loadingProgress'");
    view = finder.findRequiredView(source, R.id.loading_text, "field 'loadingText'");
    target.loadingText = finder.castView(view, R.id.loading_text, "field 'loadingText'");
    view = finder.findRequiredView(source, com.dalveto.R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, com.dalveto.R.id.loading_view, "field 'loadingView'");
    return unbinder;
  }

  protected LoadMoreViewHolderUnbinder<T> createUnbinder(T target) {
    return new LoadMoreViewHolderUnbinder<T>(target);
  }

  protected static class LoadMoreViewHolderUnbinder<T extends ChannelHallAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    protected LoadMoreViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.loadingProgress = null;
      target.loadingText = null;
      target.loadingView = null;
    }
  }
}
