/*
 * Wires the three views of a HistoryDialogItem.LoadingHolder to its fields and clears them again
 * through the returned Unbinder. bind looks up each required id in the source, casts it to the
 * field's type and stores it. The unbinder it creates first keeps the holder, so a single unbind
 * call can null those same fields.
 */
package main.opalyer.business.liveness.popwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chad.library.R;

public class HistoryDialogItem$LoadingHolder$$ViewBinder<T extends HistoryDialogItem.LoadingHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    HistoryDialogItem$LoadingHolder$$ViewBinder<T> viewBinder = this;
    Unbinder unbinder = viewBinder.createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.loading_progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.loading_text, "field 'mText'");
    target.mText = finder.castView(view, R.id.loading_text, "field 'mText'");
    // Unlike the two ids above, which come from the imported library R class, this id is read from
    // the app's own R class.
    view = finder.findRequiredView(source, com.dalveto.R.id.loading_view, "field 'llLoading'");
    target.llLoading = finder.castView(view, com.dalveto.R.id.loading_view, "field 'llLoading'");
    return unbinder;
  }

  protected HistoryDialogItem$LoadingHolder$$ViewBinder.LoadingHolderUnbinder<T> createUnbinder(T target) {
    return new HistoryDialogItem$LoadingHolder$$ViewBinder.LoadingHolderUnbinder<T>(target);
  }

  protected static class LoadingHolderUnbinder<T extends HistoryDialogItem.LoadingHolder> implements Unbinder {
    private T target;

    protected LoadingHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind on the same unbinder throws, since the first call already dropped the
      // target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.mProgress = null;
      target.mText = null;
      target.llLoading = null;
    }
  }
}
