/*
 * Binds the single banner ImageView of a ChannelHallAdapter.InsertADViewHolder through
 * ButterKnife. It returns an Unbinder that clears that field once and throws IllegalStateException
 * if called again. The adapter uses this holder for the channel-page insert ad and for the single
 * custom A, B and C ads.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ChannelHallAdapter$InsertADViewHolder$$ViewBinder<T extends ChannelHallAdapter.InsertADViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InsertADViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // iv_cover_banner must exist in the inflated layout, or findRequiredView fails and the holder
    // is never built.
    view = finder.findRequiredView(source, R.id.iv_cover_banner, "field 'imgBanner'");
    target.imgBanner = finder.castView(view, R.id.iv_cover_banner, "field 'imgBanner'");
    return unbinder;
  }

  protected InsertADViewHolderUnbinder<T> createUnbinder(T target) {
    return new InsertADViewHolderUnbinder<T>(target);
  }

  protected static class InsertADViewHolderUnbinder<T extends ChannelHallAdapter.InsertADViewHolder> implements Unbinder {
    private T target;

    protected InsertADViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.imgBanner = null;
    }
  }
}
