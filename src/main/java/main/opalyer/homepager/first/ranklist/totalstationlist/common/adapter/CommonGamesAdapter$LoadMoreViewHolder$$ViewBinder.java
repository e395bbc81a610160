/*
 * Connects the three views of the list's footer holder (a progress bar, a status text and their
 * container) and returns an Unbinder that nulls them once. bind looks up each view through the
 * Finder, casts it and stores it on the target. unbind may be called only once; the second call
 * throws. Lookup failures are reported with the field name passed alongside each id.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chad.library.R;

public class CommonGamesAdapter$LoadMoreViewHolder$$ViewBinder<T extends CommonGamesAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CommonGamesAdapter$LoadMoreViewHolder$$ViewBinder.LoadMoreViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The progress and text ids come from com.chad.library.R, while loading_view below uses
    // com.dalveto.R, so the inflated footer layout must carry ids from both resource sets.
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'loadingProgress'");
    target.loadingProgress = (Material1ProgressBar) finder.castView(view, R.id.loading_progress, "field 'loadingProgress'");
    view = finder.findRequiredView(source, R.id.loading_text, "field 'loadingText'");
    target.loadingText = (TextView) finder.castView(view, R.id.loading_text, "field 'loadingText'");
    view = finder.findRequiredView(source, com.dalveto.R.id.loading_view, "field 'loadingView'");
    target.loadingView = (LinearLayout) finder.castView(view, com.dalveto.R.id.loading_view, "field 'loadingView'");
    return unbinder;
  }

  protected CommonGamesAdapter$LoadMoreViewHolder$$ViewBinder.LoadMoreViewHolderUnbinder<T> createUnbinder(T target) {
    return new CommonGamesAdapter$LoadMoreViewHolder$$ViewBinder.LoadMoreViewHolderUnbinder<T>(target);
  }

  protected static class LoadMoreViewHolderUnbinder<T extends CommonGamesAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    protected LoadMoreViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws because the first call set target to null after clearing the views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Nulls the same three fields that bind filled.
     */
    protected void releaseViews(T target) {
      target.loadingProgress = null;

      target.loadingText = null;

      target.loadingView = null;
    }
  }
}
