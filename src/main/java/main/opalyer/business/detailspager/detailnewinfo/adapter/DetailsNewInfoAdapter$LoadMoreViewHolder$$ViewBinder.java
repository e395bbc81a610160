/*
 * Binds the three views a LoadMoreViewHolder needs (loadingProgress, loadingText and loadingView)
 * and clears them on unbind. The holder's constructor styles loadingView and loadingText right
 * after binding, so all three lookups must succeed first. The unbinder works once; a second unbind
 * throws.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chad.library.R;

/**
 * In this file, R refers to com.chad.library.R, so the progress and text ids resolve from that
 * library. loadingView is named with the full com.dalveto.R path because it is one of the
 * app's own ids.
 */
public class DetailsNewInfoAdapter$LoadMoreViewHolder$$ViewBinder<T extends DetailsNewInfoAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    LoadMoreViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // The view at this id must be a Material1ProgressBar, because that is the type of the
    // loadingProgress field.
    target.loadingProgress = finder.castView((View) finder.findRequiredView(source, R.id.loading_progress, "field 'loadingProgress'"), R.id.loading_progress, "field 'loadingProgress'");
    target.loadingText = finder.castView((View) finder.findRequiredView(source, R.id.loading_text, "field 'loadingText'"), R.id.loading_text, "field 'loadingText'");
    // This id is written with the full class path because the bare R in this file points at a
    // different id set.
    target.loadingView = finder.castView((View) finder.findRequiredView(source, com.dalveto.R.id.loading_view, "field 'loadingView'"), com.dalveto.R.id.loading_view, "field 'loadingView'");
    return unbinder;
  }

  protected LoadMoreViewHolderUnbinder<T> createUnbinder(T target) {
    return new LoadMoreViewHolderUnbinder<T>(target);
  }

  protected static class LoadMoreViewHolderUnbinder<T extends DetailsNewInfoAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    protected LoadMoreViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * After the first unbind, target is null, so calling unbind again throws instead of
     * re-clearing the fields.
     */
    @Override public final void unbind() {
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
