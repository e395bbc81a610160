/*
 * Binds the footer holder's progress bar and text view by resource id, and returns an Unbinder
 * that clears both fields once.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GameLoveWallAdapter$ProgressHolder$$ViewBinder<T extends GameLoveWallAdapter.ProgressHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ProgressHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both views are required, so a footer layout missing either id fails at bind time with the
    // quoted field name in the error.
    view = finder.findRequiredView(source, R.id.footer_pb, "field 'footerPb'");
    target.footerPb = finder.castView(view, R.id.footer_pb, "field 'footerPb'");
    view = finder.findRequiredView(source, R.id.footer_tv, "field 'footerTv'");
    target.footerTv = finder.castView(view, R.id.footer_tv, "field 'footerTv'");
    return unbinder;
  }

  protected ProgressHolderUnbinder<T> createUnbinder(T target) {
    return new ProgressHolderUnbinder<T>(target);
  }

  protected static class ProgressHolderUnbinder<T extends GameLoveWallAdapter.ProgressHolder> implements Unbinder {
    private T target;

    protected ProgressHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so calling unbind twice throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * This nulls the same two fields that bind filled, releasing the footer views.
     */
    protected void releaseViews(T target) {
      target.footerPb = null;
      target.footerTv = null;
    }
  }
}
