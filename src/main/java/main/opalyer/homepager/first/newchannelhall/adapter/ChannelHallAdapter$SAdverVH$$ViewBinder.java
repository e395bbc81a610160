/*
 * Binds the white overlay view and the banner of a ChannelHallAdapter.SAdverVH through
 * ButterKnife. The returned Unbinder nulls both fields once and throws IllegalStateException if
 * called again.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ChannelHallAdapter$SAdverVH$$ViewBinder<T extends ChannelHallAdapter.SAdverVH> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    SAdverVHUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.white_view, "field 'mWhiteView'");
    // mWhiteView is declared as a plain View, so the found view is stored without a castView step.
    target.mWhiteView = view;
    view = finder.findRequiredView(source, R.id.s_ad_banner, "field 'mSAdBanner'");
    // mSAdBanner is set here before the holder's constructor changes its layout params.
    target.mSAdBanner = finder.castView(view, R.id.s_ad_banner, "field 'mSAdBanner'");
    return unbinder;
  }

  protected SAdverVHUnbinder<T> createUnbinder(T target) {
    return new SAdverVHUnbinder<T>(target);
  }

  protected static class SAdverVHUnbinder<T extends ChannelHallAdapter.SAdverVH> implements Unbinder {
    private T target;

    protected SAdverVHUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mWhiteView = null;
      target.mSAdBanner = null;
    }
  }
}
