/*
 * Binds the footer_pb progress bar and the footer_tv text view of a ProgressHolder through the
 * ButterKnife Finder. It returns a ProgressHolderUnbinder that nulls both fields on its first
 * unbind.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ChannelHallImpotantAdapter$ProgressHolder$$ViewBinder<T extends ChannelHallImpotantAdapter.ProgressHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ProgressHolderUnbinder unbinder = createUnbinder(target);
    // findRequiredView fails if footer_pb is missing from source; castView then types the view as
    // a Material1ProgressBar.
    target.footerPb = (Material1ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.footer_pb, "field 'footerPb'"), R.id.footer_pb, "field 'footerPb'");
    target.footerTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.footer_tv, "field 'footerTv'"), R.id.footer_tv, "field 'footerTv'");
    return unbinder;
  }

  protected ProgressHolderUnbinder<T> createUnbinder(T target) {
    return new ProgressHolderUnbinder<T>(target);
  }

  protected static class ProgressHolderUnbinder<T extends ChannelHallImpotantAdapter.ProgressHolder> implements Unbinder {
    private T target;

    protected ProgressHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because the first call drops the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      // Clears only the two fields that bind assigned.
      target.footerPb = null;
      target.footerTv = null;
    }
  }
}
